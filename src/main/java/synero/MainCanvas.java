/*
 * A full-screen MIDP canvas that loads every image and one WAV player when constructed, opens a
 * record store for the high score, and then runs the whole game through the static state number.
 * Pointer and key events branch on state and go either to the menu, pause and home handlers here
 * or to a GamePlayCanvas created on each Play. paint draws the current screen, asks for another
 * repaint and then sleeps, so painting sets both the logo-to-splash-to-menu timing and the frame
 * rate. The shared selection field links input to paint's highlights. The high score is read from
 * the store's records and replaced by deleting and recreating the store.
 */
package synero;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Owns the screen state machine in the static field state: 0 logo, 9 splash, 2 menu, 1
 * gameplay, 3 help, 4 high score, 7 about, 6 pause, 8 game over. Input, painting and timing all
 * branch on these numbers, so a new screen needs a case in each.
 */
public final class MainCanvas extends Canvas implements Runnable {

    /**
     * Kept only so Exit can call notifyDestroyed.
     */
    private MIDlet midlet;
    /**
     * Stays null if opening fails; loadHighScore then throws inside its own catch and returns the
     * last stored value, 0 at start.
     */
    private RecordStore recordStore = null;
    /**
     * Toggled by menu item 6 or the star key. It gates playSound and picks the sound icon that
     * paint draws.
     */
    private boolean soundOn = true;
    // Game states
    static int state;
    /**
     * Read once in the constructor, after full-screen mode is set. Layout and hit boxes use these
     * cached sizes.
     */
    float screenWidth;
    float screenHeight;
    /**
     * Startup timing in paint: 0 while the splash shows, 1 for the first menu frame, 2 afterwards.
     */
    private int phase = 0;
    /**
     * Its meaning depends on state: menu items 1 to 6, home screens 0 or 1 (used mod 2 to pick a
     * home image), pause 1 resume or 2 home, and 0 for no highlight.
     */
    int selection;
    // Game objects
    private GamePlayCanvas gameScreen; // Main gameplay instance
    /**
     * Digit strip that drawNumber cuts into 11 equal-width cells. Digit n uses cell n.
     */
    private Image fontStrip;
    Image flyFrames[];
    /**
     * Mirrored copies of flyFrames, built in loadImages.
     */
    Image flyFramesFlipped[];
    Image upExplosionFrames[];
    Image circleFrames[];
    Image explosionFrames[];
    private Image soundIcons[];
    Image homeButtons[];
    Image pauseButtons[];
    Image nest;
    Image eggNest;
    Image egg;
    Image wings;
    Image backgrounds[];
    Image wings01;
    Image star;
    Image wingsNest;
    private Image logoImage;
    private Image splashImage;
    private Image gameOverImage;
    private Image highScoreImage;
    private Image menuBackground;
    private Image aboutButton;
    private Image aboutSelected;
    private Image helpButton;
    private Image helpSelected;
    private Image playButton;
    private Image playSelected;
    private Image highScoreButton;
    private Image highScoreSelected;
    private Image exitButton;
    private Image exitSelected;
    private Image pauseImage;
    private Image helpScreen;
    private Image aboutScreen;
    Random random = new Random();
    /**
     * Drawn on the game-over screen and compared with the stored value in saveHighScore.
     */
    int score;
    /**
     * The value shown on the high-score screen. It is set from the store at construction and
     * raised by saveHighScore.
     */
    int highScore;
    float offsetX = 0;
    float scale = 1;
    /**
     * Six GameSprite objects, made at the end of loadImages, so an earlier load failure leaves
     * this null.
     */
    GameSprite sprites[];
    /**
     * One player. playSound only ever starts entry 0.
     */
    public Player sounds[];
    /**
     * Holds the last record that parsed, so a record that fails to parse leaves the previous value
     * in place.
     */
    private int storedHighScore;
    /**
     * Chooses which of the three backgrounds sits behind the help, high-score, about, pause and
     * game-over screens.
     */
    int backgroundIndex = 0;

    public MainCanvas(MIDlet midlet) {
        this.midlet = midlet;
        // Must come before getWidth/getHeight so the cached size is the full-screen size.
        this.setFullScreenMode(true);
        state = 0;
        screenWidth = getWidth();
        screenHeight = getHeight();
        // Failures are caught inside loadImages and never reach this constructor.
        this.loadImages();
try{
	// If creating the player throws, the exception is printed and sounds[0] stays null. playSound
	// swallows the error that follows.
	sounds = new Player[1];
	sounds[0] = Manager.createPlayer(getClass().getResourceAsStream("/sound/jumpsound.wav"),"audio/x-wav");
    }catch(Exception e){System.out.println("_________"+e);}

        try {
            // true creates the store if it does not exist. It must be open before loadHighScore
            // reads it.
            recordStore = RecordStore.openRecordStore("Egg Jumper", true);
        } catch (Exception e) {
        }
        highScore = loadHighScore();
        // The menu opens with Play highlighted.
        selection = 1;
    }

    /**
     * loadImage returns null instead of throwing, so the outer catch mostly sees the direct font
     * load or the mirror step on a null source. Either one abandons every later asset, including
     * sprites.
     */
    private void loadImages() {
        try {
		System.out.println("~~~~~~~~~~~~~~~~~~~0~~~~~~~~~~~~~~~~~~~");
		    logoImage = loadImage("gameneeti.jpg");
            splashImage = loadImage("splash.jpg");
            // Loaded directly rather than through loadImage, so a missing font strip throws here
            // and skips the rest of loading.
            fontStrip = Image.createImage("/font_strip.png");
            menuBackground = loadImage("bg_0.jpg");
            aboutButton = loadImage("aboutus.png");
            aboutSelected = loadImage("aboutus_0.png");
            helpButton = loadImage("help.png");
            helpSelected = loadImage("help_0.png");
            playButton = loadImage("play.png");
            playSelected = loadImage("playselect.png");
            highScoreButton = loadImage("high-score.png");
            highScoreSelected = loadImage("high_score.png");
            exitButton = loadImage("exit.png");
            exitSelected = loadImage("exit_select.png");
            soundIcons = new Image[2];
            for (int i = 0; i < soundIcons.length; i++) {
                soundIcons[i] = loadImage("s" + i + ".png");
            }
            gameOverImage = loadImage("over.png");
            highScoreImage = loadImage("hs.png");
            pauseImage = loadImage("game_pause.png");
            homeButtons = new Image[2];
            homeButtons[0] = loadImage("home.png");
            homeButtons[1] = loadImage("home_select.png");
            pauseButtons = new Image[3];
            pauseButtons[0] = loadImage("pause.png");
            pauseButtons[1] = loadImage("pause_select.png");
            pauseButtons[2] = loadImage("play_png.png");
            backgrounds = new Image[3];
            // i runs 0 to 2, which matches the array length of 3.
            for (int i = 0; i <= 2; i++) {
                backgrounds[i] = loadImage("bg" + i + ".jpg");
            }
            nest = loadImage("nest.png");
            eggNest = loadImage("egg_nest.png");
            helpScreen = loadImage("help.jpg");
            aboutScreen = loadImage("about.png");
            flyFrames = new Image[7];
            for (int i = 0; i < flyFrames.length; i++) {
                // The files are numbered from 1 while the array starts at 0: fly1 goes to index 0.
                flyFrames[i] = loadImage("power/fly" + (i + 1) + ".png");
            }
            flyFramesFlipped = new Image[7];
            for (int i = 0; i < flyFramesFlipped.length; i++) {
                Image src = loadImage("power/fly" + (i + 1) + ".png");
                // TRANS_MIRROR makes a horizontally flipped immutable copy of each frame.
                flyFramesFlipped[i] = Image.createImage(src, 0, 0, src.getWidth(), src.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_MIRROR);
            }
            egg = loadImage("egg.png");
            upExplosionFrames = new Image[5];
            for (int i = 0; i < upExplosionFrames.length; i++) {
                // The files are exp/up0 to exp/up4.
                upExplosionFrames[i] = loadImage("exp/up" + i + ".png");
            }
            explosionFrames = new Image[12];
            for (int i = 0; i < explosionFrames.length; i++) {
                // The files are exp/0 to exp/11.
                explosionFrames[i] = loadImage("exp/" + i + ".png");
            }
            wings = loadImage("exp/wings.png");
            wings01 = loadImage("exp/wings01.png");


            circleFrames = new Image[10];
            for (int i = 0; i < circleFrames.length; i++) {
                // The files are circal1 to circal10, stored at indexes 0 to 9.
                circleFrames[i] = loadImage("power/circal" + (i + 1) + ".png");
            }
            star = loadImage("star.png");
            wingsNest = loadImage("wings_nest.png");

            sprites = new GameSprite[6];

            for (int i = 0; i < sprites.length; i++) {
                sprites[i] = new GameSprite();
            }

        } catch (Exception e) {
			System.out.println("    eeeeee     "+e);
        }
    }

    /**
     * The leading slash makes the path absolute from the resource root. Any failure gives null,
     * which shows up later as a NullPointerException when the image is drawn or measured.
     */
    private static Image loadImage(String path) {
        try {

            return Image.createImage("/" + path);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Action codes are 0 press, 1 drag and 2 release. Only a release makes the menu, pause and
     * home handlers act. States 0 and 9 ignore the pointer.
     */
    public final void pointerReleased(int x, int y) {
        switch (state) {
            case 1:

                gameScreen.handlePointer(2, x, y);
                break;
            case 2:
                handleMenuPointer(2, x, y);
                break;
            case 8:
            case 7:
            case 4:
            case 3:
                handleHomePointer(2, x, y);
                break;
            case 6:
                handlePausePointer(2, x, y);
                break;
        }
    }

    /**
     * Drags matter only during gameplay.
     */
    protected final void pointerDragged(int x, int y) {
        switch (state) {
            case 1:

                gameScreen.handlePointer(1, x, y);
                break;
        }
    }

    public final void pointerPressed(int x, int y) {
        switch (state) {
            case 1:

                gameScreen.handlePointer(0, x, y);
                break;
            case 2:
                handleMenuPointer(0, x, y);
                break;
            case 8:
            case 7:
            case 4:
            case 3:
                handleHomePointer(0, x, y);
                break;
            case 6:
                handlePausePointer(0, x, y);
                break;
        }

    }

    protected final void keyReleased(int keyCode) {
    }


    protected final void keyPressed(int keyCode) {

        // Turns the device key into UP, DOWN or FIRE for the menu and screen cases. Gameplay gets
        // the raw keyCode instead.
        int gameAction = getGameAction(keyCode);
        switch (state) {
            case 1:
                gameScreen.keyPressed(keyCode);
                break;
            case 2:
                switch (gameAction) {
                    case UP:
                        // Wraps from 1 to 5. After a pointer release selection is 0, and UP from 0
                        // goes to 5 because 0 > 1 fails.
                        if (this.selection > 1) {
                            this.selection--;
                        } else {
                            this.selection = 5;
                        }
                        break;
                    case DOWN:
                        // Wraps from 5 to 1. From 0 it goes to 1, and it never reaches 6, which
                        // only a pointer press sets.
                        if (this.selection != 5) {
                            this.selection++;
                        } else {
                            this.selection = 1;
                        }
                        break;
                    case FIRE:
                        switch (this.selection) {
                            case 1:
                                try {
                                    // If construction fails, the menu stays.
                                    gameScreen = new GamePlayCanvas(this);
                                    state = 1;
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                                break;
                            case 2:
                                state = 4;
                                break;
                            case 3:
                                state = 3;
                                break;
                            case 4:
                                state = 7;
                                break;
                            case 5:
                                midlet.notifyDestroyed();
                                break;
                            case 6:
                                soundOn = !soundOn;
                                break;
                        }
                        // The screen opened starts with its home button not highlighted
                        selection = 0;
                        break;
                }
                // The star key toggles sound in the menu whatever is highlighted.
                switch (keyCode) {
                    case KEY_STAR:
                        soundOn = !soundOn;
                        break;
                }
                break;
            case 4:
            case 3:
            case 8:
            case 7:
                // FIRE on any of these screens returns to the menu with Play highlighted.
                switch (gameAction) {
                    case FIRE:


                        state = 2;
                        selection = 1;
                        break;
                }
                switch (keyCode) {
                    case -7: // right soft key

                        // The checks test state after each change. Once one sets state to 2, none
                        // of the later checks match, so exactly one runs. For example, about (7)
                        // returns with About (4) highlighted.
                        if (state == 7) {
                            state = 2;
                            selection = 4;
                        }
                        if (state == 8) {
                            state = 2;
                            selection = 1;
                        }
                        if (state == 3) {
                            state = 2;
                            selection = 3;
                        }
                        if (state == 4) {
                            state = 2;
                            selection = 2;
                        }
                        break;
                }
                break;
            case 6:
                // FIRE or the left soft key resumes the existing gameScreen. The right soft key
                // goes to the menu.
                switch (gameAction) {
                    case FIRE:
                        state = 1;
                        selection = 0;
                        break;
                }
                switch (keyCode) {
                    case -7: // right soft key


                        state = 2;
                        selection = 1;
                        break;
                    case -6: // left soft key

                        state = 1;
                        selection = 0;
                        break;
                }
                break;
        }
    }

    /**
     * Writes the number's decimal digits left to right. Each cell is width/11 wide. With a 110 px
     * strip and 123, the source x values are 10, 20 and 30, and the digits are drawn at x, x+10
     * and x+20. Only the characters 0 to 9 map to cells.
     */
    final void drawNumber(Graphics g, int number, int x, int y) {
        String text = "" + number;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            g.drawRegion(fontStrip,
                    (c - '0') * fontStrip.getWidth() / 11, 0,
                    fontStrip.getWidth() / 11, fontStrip.getHeight(),
                    0,
                    x + i * fontStrip.getWidth() / 11, y,
                    0);
        }
    }

    public final void paint(Graphics g) {
        // Clears to white, so any area a screen does not cover shows white.
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        switch (state) {
            case 0:
                g.drawImage(logoImage, (int) screenWidth / 2, (int) screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 9:
                g.drawImage(splashImage, (int) screenWidth / 2, (int) screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 2:
                g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                // The menu is placed at fixed pixels (x 90, y 30 to 170), not scaled to the
                // screen. handleMenuPointer tests the same centres.
                g.drawImage(playButton, 90, 30, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(highScoreButton, 90, 65, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(helpButton, 90, 100, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(aboutButton, 90, 135, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(exitButton, 90, 170, Graphics.HCENTER | Graphics.VCENTER);
                // The "on" icon is always drawn. The "off" icon is laid over it when sound is
                // disabled.
                g.drawImage(soundIcons[0], 26, 200, Graphics.HCENTER | Graphics.VCENTER);
                if (!soundOn) {
                    g.drawImage(soundIcons[1], 26, 200, Graphics.HCENTER | Graphics.VCENTER);
                }
                switch (selection) {
                    case 1:
                        g.drawImage(playSelected, 90, 30, Graphics.HCENTER | Graphics.VCENTER);
                        break;
                    case 2:
                        g.drawImage(highScoreSelected, 90, 65, Graphics.HCENTER | Graphics.VCENTER);
                        break;
                    case 3:
                        g.drawImage(helpSelected, 90, 100, Graphics.HCENTER | Graphics.VCENTER);
                        break;
                    case 4:
                        g.drawImage(aboutSelected, 90, 135, Graphics.HCENTER | Graphics.VCENTER);
                        break;
                    case 5:
                        g.drawImage(exitSelected, 90, 170, Graphics.HCENTER | Graphics.VCENTER);
                        break;
                    // There is no separate highlight image for sound, so item 6 only redraws the
                    // current icon.
                    case 6:
                        if (soundOn) {
                            g.drawImage(soundIcons[0], 26, 200, Graphics.HCENTER | Graphics.VCENTER);
                        } else {
                            g.drawImage(soundIcons[1], 26, 200, Graphics.HCENTER | Graphics.VCENTER);
                        }
                        break;
                }
                break;
            case 1:
                gameScreen.paint(g);
                break;
            case 3:
                g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(helpScreen, (int) (screenWidth / 2), (int) screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(homeButtons[selection % 2], (int) (screenWidth - homeButtons[0].getWidth()), (int) (screenHeight - homeButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
                break;
            case 4:
                g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(highScoreImage, (int) (screenWidth / 2), (int) (screenHeight / 3) + 30, Graphics.HCENTER | Graphics.VCENTER);
                // digits × width/20 is about half the drawn width (digits × width/11). For 3
                // digits on a 110 px strip that is 16 against 30, so the number sits roughly
                // centred.
                int highScoreWidth = (highScore + "").length() * fontStrip.getWidth() / 20;
                drawNumber(g, highScore, (int)(screenWidth/2) - highScoreWidth, (int)screenHeight / 2 + 5);
                g.drawImage(homeButtons[selection % 2], (int) (screenWidth - homeButtons[0].getWidth()), (int) (screenHeight - homeButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
                break;
            case 7:
                g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(aboutScreen, (int) (screenWidth / 2), (int) (screenHeight / 2), Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(homeButtons[selection % 2], (int) (screenWidth - homeButtons[0].getWidth()), (int) (screenHeight - homeButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
                break;
            case 6:
                g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(pauseImage, (int) (screenWidth / 2), (int) (screenHeight / 2), Graphics.HCENTER | Graphics.VCENTER);
                // The resume image sits bottom-left and home bottom-right. The selected versions
                // are drawn over them for selection 1 or 2.
                g.drawImage(pauseButtons[2], 0, (int) (screenHeight - pauseButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
                g.drawImage(homeButtons[0], (int) (screenWidth - homeButtons[0].getWidth()), (int) (screenHeight - homeButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
                switch (selection) {
                    case 1:
                        g.drawImage(pauseButtons[1], 0, (int) (screenHeight - pauseButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
                        break;
                    case 2:
                        g.drawImage(homeButtons[1], (int) (screenWidth - homeButtons[0].getWidth()), (int) (screenHeight - homeButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
                        break;
                }
                break;
            case 8:
                g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(gameOverImage, (int) (screenWidth / 2), (int) (screenHeight / 3) + 25, Graphics.HCENTER | Graphics.VCENTER);
                int scoreWidth = (score + "").length() * fontStrip.getWidth() / 20;
                drawNumber(g, score, (int)(screenWidth/2) - scoreWidth, (int)screenHeight / 2 + 20);
                g.drawImage(homeButtons[selection % 2], (int) (screenWidth - homeButtons[0].getWidth()), (int) (screenHeight - homeButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
                break;
        }
        // Asking for the next frame from inside paint keeps the render loop going without a
        // separate thread.
        repaint();
        try {
            // State 0 waits 50 ms and switches to the splash. The splash frame waits 1500 ms and
            // switches to the menu. The first menu frame waits another 1500 ms. After that each
            // frame sleeps 20 ms.
            if (state == 0) {
                Thread.sleep(50);
                state = 9;
                phase = 0;
            } else if (phase == 0) {
                Thread.sleep(1500);
                state = 2;
                phase = 1;
            } else if (phase == 1) {
                Thread.sleep(1500);
                phase = 2;
            } else {
                Thread.sleep(20);
            }
        } catch (InterruptedException ex) {
        }
    }

    /**
     * Asks for a single repaint. The ongoing loop comes from paint calling repaint.
     */
    public final void run() {
        try {
            Thread.sleep(0);
            repaint();
        } catch (InterruptedException ex) {
        }
    }

    /**
     * Tests a box centred on (x, y) with half-sizes w and h, widened by d on every side, edges
     * included. With centre 90, w 40 and d 2, px 132 hits and 133 misses.
     */
    private static boolean hitTest(float x, float y, float w, float h, float tx, float ty, float d) {

        if (Math.abs(tx - x) <= w + d && Math.abs(ty - y) <= h + d) {
            return true;
        }

        return false;
    }


    /**
     * On a pointer, selection numbers the items in the key order that paint highlights: 1 play, 2
     * high score, 3 help, 4 about, 5 exit, 6 sound. Where boxes overlap, the later test wins. Only
     * a release (action 2) acts, and it then resets selection to 0.
     */
    private boolean handleMenuPointer(int action, int px, int py) {
        // Clearing first means a touch outside every box removes the highlight.
        selection = 0;
        // About and Help get 10 px of extra padding on top of their half-sizes. The later tests
        // still win where boxes overlap.
        if (hitTest(90, 135, aboutButton.getWidth() / 2 + 10, aboutButton.getHeight() / 2 + 10, px, py, 2)) {//About
            selection = 4;
        }
        if (hitTest(90, 100, helpButton.getWidth() / 2 + 10, helpButton.getHeight() / 2 + 10, px, py, 2)) {//Help
            selection = 3;
        }
        if (hitTest(90, 30, playButton.getWidth() / 2, playButton.getHeight() / 2, px, py, 2)) {//Play
            selection = 1;
        }
        if (hitTest(90, 65, highScoreButton.getWidth() / 2, highScoreButton.getHeight() / 2, px, py, 2)) {//High Score
            selection = 2;
        }
        if (hitTest(90, 170, exitButton.getWidth() / 2, exitButton.getHeight() / 2, px, py, 2)) {//Exit
            selection = 5;
        }
        if (hitTest(26, 200, soundIcons[0].getWidth() / 2, soundIcons[0].getHeight() / 2, px, py, 2)) {//Sound
            selection = 6;
        }
        if (action == 2) {
            switch (selection) {
                case 4:
                    state = 7;
                    break;
                case 3:
                    state = 3;
                    break;
                case 1:
                    try {
                        // Every Play builds a new game. If construction throws, the menu stays.
                        gameScreen = new GamePlayCanvas(this);
                        state = 1;
                    } catch (IOException e) {
                    }
                    break;
                case 2:
                    state = 4;
                    break;
                case 5:
                    midlet.notifyDestroyed();
                    break;
                case 6:
                    soundOn = !soundOn;
                    break;
            }
            // On release the highlight clears even when an item opened another screen.
            selection = 0;
        }
        return true;
    }

    private boolean handlePausePointer(int action, int px, int py) {
        // The drawn top-left corner is passed as the centre and the full width as the half-size.
        // Each hot area therefore runs one button width either side of that corner.
        selection = 0;
        if (hitTest(0, screenHeight - homeButtons[0].getHeight(), homeButtons[0].getWidth(), homeButtons[0].getHeight(), px, py, 2)) {
            selection = 1;
        }
        if (hitTest(screenWidth - homeButtons[0].getWidth(), screenHeight - homeButtons[0].getHeight(), homeButtons[0].getWidth(), homeButtons[0].getHeight(), px, py, 2)) {
            selection = 2;
        }
        if (action == 2) {
            switch (selection) {
                case 1:
                    // The existing gameScreen continues. Home leaves it unused until Play replaces
                    // it.
                    state = 1;
                    break;
                case 2:
                    state = 2;
                    break;
            }
            selection = 0;
        }
        return true;
    }

    /**
     * Shared by help, high score, about and game over. A release on the bottom-right button always
     * returns to the menu.
     */
    private boolean handleHomePointer(int action, int px, int py) {
        selection = 0;
        if (hitTest(screenWidth - homeButtons[0].getWidth(), screenHeight - homeButtons[0].getHeight(), homeButtons[0].getWidth(), homeButtons[0].getHeight(), px, py, 2)) {
            selection = 1;
        }
        if (action == 2) {
            switch (selection) {
                case 1:
                    state = 2;
                    break;
            }
            selection = 0;
        }
        return true;
    }

    public final void playSound(int index) {

        try {
            if (soundOn) {
                // The index is not consulted. Errors, including a missing player, are swallowed.
                sounds[0].start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Walks record ids 1 to getNumRecords() and grows the buffer past 5 bytes when a record is
     * larger. Each record is parsed as decimal text, so the last readable one wins: a record
     * holding "1234" gives 1234.
     */
    private int loadHighScore() {
        byte data[] = new byte[5];
        try {

            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                if (recordStore.getRecordSize(i) > data.length) {
                    data = new byte[recordStore.getRecordSize(i)];
                }
                int len = recordStore.getRecord(i, data, 0); //recordNumber, data array, offset in data array to start storing data
                storedHighScore = Integer.parseInt(new String(data, 0, len));//This is the loaded data. In this case highscore of user
            }
        } catch (Exception e) {
        }
        return storedHighScore;
    }

    public final void saveHighScore() {
        // Reloads from the store instead of trusting the field, so the comparison is against what
        // is persisted.
        if (score > loadHighScore()) {

            //deleting existing highscore
            if (RecordStore.listRecordStores() != null) {
                try {
                    // The store is closed before it is deleted, then reopened empty below, so it
                    // ends up holding exactly one record.
                    recordStore.closeRecordStore();
                    RecordStore.deleteRecordStore("Egg Jumper");
                } catch (Exception e) {
                }
            }
            // Updated before the write, so the screen shows the new score even if saving fails.
            highScore = score;
            try {//updating the score
                byte b[] = (score + "").getBytes();
                recordStore = RecordStore.openRecordStore("Egg Jumper", true);
                recordStore.addRecord(b, 0, b.length); //this is how we actual add the score to the record store
            } catch (Exception e) {
            }
        }
    }
}// class end
