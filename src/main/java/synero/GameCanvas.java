/*
 * Runs a small game's screens on a full-screen MIDP canvas: the constructor loads every image, one
 * sound and the saved best score, then paint draws whichever screen the static screenState selects
 * and calls repaint again, so it redraws in a loop. Key and pointer callbacks also switch on
 * screenState. During play they forward input to PlayScreen; on the menu, pause and info screens
 * they set menuIndex, which paint uses to highlight an item, and change screenState. paint also
 * paces the intro by sleeping, moving from logo to splash to menu. The best score is kept as a
 * decimal-text record, and saveScore rewrites it when currentScore beats it.
 */
package synero;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public final class GameCanvas extends Canvas implements Runnable 
{

	
	private MIDlet										midlet;
	/**
	 * Stays null if opening fails in the constructor; readBestScore and saveScore then swallow the
	 * resulting exceptions.
	 */
	private RecordStore									recordStore = null;
	private boolean										soundEnabled =true;
	/**
	 * Selects what paint draws and where input goes: 0 logo, 1 play, 2 menu, 3 help, 4 high score,
	 * 6 pause, 7 about, 8 game-over score, 9 splash. Being static, it is shared by every instance.
	 */
	static int								screenState;
	// window width & height
	float width;
	float height;
	/**
	 * 0 means the splash delay is still pending, 1 means the menu has just appeared and gets one
	 * more long pause, and 2 means normal 20 ms frames.
	 */
	private int											introStep	= 0;
	/**
	 * On the menu, 1 to 5 are the buttons from top to bottom, 6 is the sound icon and 0 highlights
	 * nothing. The info screens pick the home button image by menuIndex % 2, and the pause screen
	 * highlights resume on 1 and home on 2.
	 */
	int menuIndex;
	private PlayScreen									playScreen;
	private Image										fontStrip;
	// Power 
	Image[] flyFrames, mirroredFlyFrames, explosionUpFrames, circleFrames;
	
	Image[] explosionFrames;

	private Image[] 									soundIcons;
	Image[] menuButtons,pauseButtons;
	Image nest, eggNest;
	Image egg, wings;
	Image[] backgrounds;
	Image wings01,star,wingsNest;
	
	private Image										logoImage, splashImage, gameOverImage,highScoreImage, mainBackground,
														aboutUsImage, aboutUsSelected,
														helpImage, helpSelected,playImage,playSelected,
														highScoreButton,highScoreSelected,
														exitImage,exitSelected,pauseImage,helpScreen,aboutImage;
	Random  random = new Random();
	/**
	 * highScore is shown on the high-score screen and updated by saveScore; currentScore is shown
	 * on the game-over screen and compared by saveScore.
	 */
	int currentScore,highScore;
	
	
	
	float speed = 0f;
	
	
	float scale = 1f;
	Particle[] particles;

	

	public Player[] sounds;
	/**
	 * Keeps the last value that readBestScore parsed, so a failed read returns the previous value
	 * (0 at first).
	 */
	private int bestScore;


	/**
	 * Index into backgrounds, which holds three images (0 to 2), used by the info and pause
	 * screens.
	 */
	int backgroundIndex = 0;
	public GameCanvas(MIDlet m)
	{
		midlet = m;
		setFullScreenMode(true);
		// Read after full screen mode is set, so the size is the whole screen
		width = getWidth();
		height = getHeight();
		// State 0 makes the first paint show the logo, which starts the intro sequence.
		screenState = 0;
		loadImages();
		try 
		{
			// The array exists before the player is created, so if createPlayer throws, sounds[0]
			// stays null and playJumpSound's catch absorbs the failure.
			sounds = new Player[1];
			sounds[0] = Manager.createPlayer(getClass().getResourceAsStream("/sound/jumpsound.wav"),"audio/x-wav");
				
		} 
		catch (Exception ex) 
		{
			System.out.println("_________" + ex);
		}
		try 
		{
			// Passing true creates the store on first run.
			recordStore = RecordStore.openRecordStore("Egg Jumper", true);
		} 
		catch (Exception e) 
		{
		}
		highScore = readBestScore();
		// Play is highlighted when the menu first appears.
		menuIndex = 1;
	}
	private void loadImages() {
	
		// All loading shares one try, so an exception stops the remaining loads and leaves those
		// fields null.
		try 
		{
			System.out.println("~~~~~~~~~~~~~~~~~~~0~~~~~~~~~~~~~~~~~~~");
			
			logoImage = loadImage("gameneeti.jpg");
			splashImage = loadImage("splash.jpg");
			// Unlike loadImage, this call throws when the file is missing, which aborts every load
			// after it.
			fontStrip = Image.createImage("/font_strip.png");
			
			mainBackground = loadImage("bg_0.jpg");
			aboutUsImage = loadImage("aboutus.png");
			aboutUsSelected = loadImage("aboutus_0.png");
			helpImage = loadImage("help.png");
			helpSelected = loadImage("help_0.png");
			playImage = loadImage("play.png");
			playSelected = loadImage("playselect.png");
			highScoreButton = loadImage("high-score.png");
			highScoreSelected = loadImage("high_score.png");
			exitImage = loadImage("exit.png");
			exitSelected = loadImage("exit_select.png");
			soundIcons = new Image[2];
			for (int i = 0; i < soundIcons.length; i++) 
			{
				soundIcons[i] = loadImage("s" + i + ".png");
			}
			gameOverImage = loadImage("over.png");
			highScoreImage = loadImage("hs.png");
			pauseImage = loadImage("game_pause.png");
		
			menuButtons = new Image[2];
			menuButtons[0] = loadImage("home.png");
			menuButtons[1] = loadImage("home_select.png");
			
			pauseButtons = new Image[3];
			pauseButtons[0] = loadImage("pause.png");
			pauseButtons[1] = loadImage("pause_select.png");
			pauseButtons[2] = loadImage("play_png.png");
			
			backgrounds = new Image[3];
			for (int i = 0; i <= 2; i++) 
			{
				backgrounds[i] = loadImage("bg" + i + ".jpg");
			}
			nest = loadImage("nest.png");
			eggNest = loadImage("egg_nest.png");
			helpScreen = loadImage("help.jpg");
			aboutImage = loadImage("about.png");
		
			
		
			flyFrames = new Image[7];
			for (int i = 0; i < flyFrames.length; i++) 
			{
				flyFrames[i] = loadImage("power/fly" + (i + 1) + ".png");
			}
			mirroredFlyFrames = new Image[7];
			for (int i = 0; i < mirroredFlyFrames.length; i++) 
			{
				Image img = loadImage("power/fly" + (i + 1) + ".png");
				// Each frame is loaded again and copied with TRANS_MIRROR. A missing file gives
				// null here, and the getWidth call then throws and ends loading.
				mirroredFlyFrames[i] = Image.createImage(img, 0, 0, img.getWidth(), img.getHeight(), Sprite.TRANS_MIRROR);
			}
			egg = loadImage("egg.png");
			explosionUpFrames = new Image[5];
			for (int i = 0; i < explosionUpFrames.length; i++) 
			{
				explosionUpFrames[i] = loadImage("exp/up" + i + ".png");
			}
			explosionFrames = new Image[12];
			for (int i = 0; i < explosionFrames.length; i++) 
			{
				explosionFrames[i] = loadImage("exp/" + i + ".png");
			}
			wings = loadImage("exp/wings.png");
			wings01 = loadImage("exp/wings01.png");
			circleFrames = new Image[10];
			for (int i = 0; i < circleFrames.length; i++) 
			{
				circleFrames[i] = loadImage("power/circal" + (i + 1) + ".png");
			}
			star = loadImage("star.png");
			wingsNest = loadImage("wings_nest.png");
			particles = new Particle[6];
			for (int i = 0; i < particles.length; i++) 
			{
				particles[i] = new Particle();
			}

		}
		catch (Exception e) 
		{
			System.out.println("    eeeeee     " + e);
		}
	
	}

	/**
	 * The leading "/" makes the name relative to the resource root. Any failure yields null
	 * instead of an exception, so one missing file only nulls its own field.
	 */
	private static Image loadImage(String name) {
		try 
		{
			return Image.createImage("/" + name);
		} 
		catch (Exception e) 
		{
			return null;
		}
	}
	// touch types: 0 = pressed, 1 = dragged, 2 = released
	public final void pointerReleased(int px, int py) 
	{
		// Release is touch type 2. The menu, pause and info handlers act only on a release; a
		// press just highlights.
		switch (screenState)
		{
		
		case 1:
			playScreen.handleTouch(2, px, py);
			break;
		
		case 2:
			handleMenuTouch(2, px, py);
			break;
		
		case 6:
			handlePauseTouch(2, px, py);
			break;
		
		case 3:
		case 4:
		case 7:
		case 8:
			handleSubScreenTouch(2, px, py);
			break;
		}
	}
	protected final void pointerDragged(int px, int py) 
	{
			// Only the play screen receives drag events.
			switch (screenState) 
			{
			
			case 1:
				playScreen.handleTouch(1, px, py);
				break;	
			}
	}

	public final void pointerPressed(int px, int py) 
	{

		switch (screenState) 
		{
		case 1:
			playScreen.handleTouch(0, px, py);
			break;
		
		case 2:
			handleMenuTouch(0, px, py);
			break;
		case 6:
			handlePauseTouch(0, px, py);
			break;
			
		case 3:
		case 4:
		case 7:
		case 8:
			handleSubScreenTouch(0, px, py);
			break;
		}
	}

	protected final void keyReleased(int keyCode) 
	{
	}
	protected final void keyPressed(int keyCode) 
	{
		switch (screenState)
		{
			
		case 1:	
			playScreen.keyPressed(keyCode);
			break;
			
		case 2:
			// UP and DOWN wrap within 1 to 5, so from 5 DOWN gives 1 and from 1 UP gives 5. The
			// sound icon (6) is reached only by touch.
			switch (getGameAction(keyCode)) 
			{
			case Canvas.DOWN:
				if (menuIndex != 5) 
				{
					menuIndex++;
				} 
				else 
					menuIndex = 1;
				break;
		
			case Canvas.UP:
				if (menuIndex > 1) 
				{
					menuIndex--;
				} 
				else 
					menuIndex = 5;
				break;
		
			case Canvas.FIRE:

				switch (menuIndex)
				{
					case 1:
						try 
						{
							// A new PlayScreen is built on every start. If its constructor throws
							// IOException, screenState stays at the menu.
							playScreen = new PlayScreen(this);
							screenState = 1;
						}
						catch (IOException e) 
						{
							e.printStackTrace();
						}
						break;
				
					case 2:
						screenState = 4;
						break;
						
				
					case 3:
			 			screenState = 3;
						break;
				
					case 4:
						screenState = 7;
						break;
				
					case 5:
						midlet.notifyDestroyed();
						break;
				
					case 6:
						soundEnabled = !soundEnabled;
						break;
				}
				// The screen opened starts with its home button not highlighted
				menuIndex = 0;
				break;
			}

			 // This is checked against the raw key code, outside the game-action switch, so STAR
			 // toggles sound on every menu key press.
			 if (keyCode == Canvas.KEY_STAR) 
			 {
			 	soundEnabled = !soundEnabled;
			}
			
			break;
			
		case 6:
			switch (getGameAction(keyCode)) 
			{
			
			// FIRE resumes play with nothing highlighted.
			case Canvas.FIRE:
				screenState = 1;
				menuIndex = 0;
				break;
			}


			// right soft key
			if(keyCode == -7) 
			{
			
				screenState = 2;
				menuIndex = 1;
			}
			
			// left soft key
			if(keyCode == -6) 
			{
				screenState = 1;
				menuIndex = 0;
			}
			break;
			
		
			
			case 3:
			case 4:
			case 7:
			case 8:
				
				// FIRE returns to the menu with Play highlighted, whichever info screen is open.
				switch (getGameAction(keyCode)) 
				{
				
				case Canvas.FIRE:
					screenState = 2;
					menuIndex = 1;
					break;
				}
				// right soft key returns to the menu item of the current screen
				if (keyCode == -7)
				{
					// After one branch sets screenState to 2, the later checks fail, so at most
					// one branch runs. The game-over screen (8) returns with Play highlighted.
					if (screenState == 7) 
					{
						screenState = 2;
						menuIndex = 4;
					}
					if (screenState == 8) 
					{
						screenState = 2;
						menuIndex = 1;
					}
					if (screenState == 3) 
					{
						screenState = 2;
						menuIndex = 3;
					}
					if (screenState == 4) 
					{
						screenState = 2;
						menuIndex = 2;
					}
				}
		
		}
	}
	// draws the digits of a number from the font strip (11 glyphs)
	void drawNumber(Graphics g, int number, int x, int y) 
	{
		// Each digit is cut from the strip at width/11 per glyph. For example, a 110-pixel strip
		// gives 10-pixel glyphs, and 42 draws '4' from source x 40 at x, then '2' from source x 20
		// at x+10.
		String s = number + "";
		for (int k = 0; k < s.length(); k++) 
		{
			char c = s.charAt(k);
			g.drawRegion(fontStrip, (c - '0') * fontStrip.getWidth() / 11, 0, fontStrip
					.getWidth()
					/ 11, fontStrip.getHeight(), 0, x + k * fontStrip.getWidth()
					/ 11, y, 0);
		}
	}
	
	public final void paint(Graphics g) 
	{
		// The screen is cleared to white each frame before the current screen is drawn.
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		switch (screenState)
		{
			case 0: 
				g.drawImage(logoImage, (int) width / 2, (int) height / 2,Graphics.HCENTER | Graphics.VCENTER);
				break;
			case 1:
				playScreen.paint(g);
				break;
				
			case 2:
				g.drawImage(mainBackground, 0, 0,Graphics.TOP | Graphics.LEFT);
				// Menu positions are fixed pixels, x 100 and y 60 to 220 in steps of 40, with
				// sound at (26, 285), not scaled to the screen. handleMenuTouch tests the same
				// centres.
				g.drawImage(playImage, 100, 60,Graphics.HCENTER | Graphics.VCENTER);
				
				g.drawImage(highScoreButton, 100, 100,Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(helpImage, 100, 140,Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(aboutUsImage, 100, 180,Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(exitImage, 100, 220,Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(soundIcons[0], 26, 285,Graphics.HCENTER | Graphics.VCENTER);
				// The "off" icon is drawn over the "on" icon when sound is disabled.
				if (!soundEnabled) g.drawImage(soundIcons[1], 26,285,Graphics.HCENTER | Graphics.VCENTER);
				// The selected variant is drawn on top of the normal button at the same spot.
				switch (menuIndex) 
				{
				case 1:
					g.drawImage(playSelected, 100, 60,Graphics.HCENTER | Graphics.VCENTER);
					break;
				case 2:
					g.drawImage(highScoreSelected, 100, 100,Graphics.HCENTER | Graphics.VCENTER);
					break;
				case 3:
					g.drawImage(helpSelected, 100, 140,Graphics.HCENTER | Graphics.VCENTER);
					break;
				case 4:
					g.drawImage(aboutUsSelected, 100, 180,Graphics.HCENTER | Graphics.VCENTER);
					break;
				case 5:
					g.drawImage(exitSelected, 100, 220,Graphics.HCENTER | Graphics.VCENTER);
					break;
				case 6:
					if (soundEnabled) g.drawImage(soundIcons[0], 26, 285,Graphics.HCENTER| Graphics.VCENTER);
					else g.drawImage(soundIcons[1], 26, 285,Graphics.HCENTER| Graphics.VCENTER);
					break;
				}
				break;
			case 4:
				g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(highScoreImage, (int) (width / 2.0f), (int) (height / 2.0f),Graphics.VCENTER | Graphics.HCENTER);
				// Digits times strip width / 20 is about half the drawn width, since each glyph is
				// width/11, so the number sits near the centre. For example, a 110-pixel strip and
				// 3 digits give 16, so drawing starts 16 pixels left of centre for 30 pixels of
				// text.
				int highScoreWidth = String.valueOf(highScore).length() * fontStrip.getWidth() / 20;
				drawNumber(g, highScore,(int) (width / 2.0f) - highScoreWidth, (int) height/2+10);
				// The home button sits at the bottom-right corner and uses its selected image when
				// menuIndex is odd.
				g.drawImage(menuButtons[menuIndex % 2],(int) (width - menuButtons[0].getWidth()), (int) (height - menuButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
				break;	
			case 8:
				g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(gameOverImage, (int) (width / 2.0f), (int) (height / 2.0f),Graphics.VCENTER | Graphics.HCENTER);
				int scoreWidth = String.valueOf(currentScore).length() * fontStrip.getWidth() / 20;
				drawNumber(g, currentScore,(int) (width / 2.0f) - scoreWidth, (int) height/2+20);
				g.drawImage(menuButtons[menuIndex % 2],(int) (width - menuButtons[0].getWidth()), (int) (height - menuButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
				break;
				
			case 3:
				g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(helpScreen, (int) (width / 2.0f), (int) (height / 2.0f),Graphics.VCENTER | Graphics.HCENTER);
				g.drawImage(menuButtons[menuIndex % 2],(int) (width - menuButtons[0].getWidth()), (int) (height - menuButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
				break;
				
			case 7:
				g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(aboutImage,(int) (width / 2.0f), (int) (height / 2.0f),Graphics.VCENTER | Graphics.HCENTER);
				g.drawImage(menuButtons[menuIndex % 2],(int) (width - menuButtons[0].getWidth()), (int) (height - menuButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
				break;
				
			case 6:
				g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(pauseImage,(int) (width / 2.0f), (int) (height / 2.0f),Graphics.VCENTER | Graphics.HCENTER);
				// The resume button sits at the bottom-left, with the home button at the
				// bottom-right.
				g.drawImage(pauseButtons[2], 0, (int) (height - pauseButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
				g.drawImage(menuButtons[0],(int) (width - menuButtons[0].getWidth()), 
						(int) (height - menuButtons[0].getHeight()), 
						Graphics.TOP | Graphics.LEFT);
				switch (menuIndex)
				{
				case 1:
					// Selection 1 swaps in the selected resume button; selection 2 the selected
					// home button.
					g.drawImage(pauseButtons[1], 0, (int) (height - pauseButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
					break;
				case 2:
					g.drawImage(menuButtons[1],(int) (width - menuButtons[0].getWidth()), 
							(int) (height - menuButtons[0].getHeight()), 
							Graphics.TOP | Graphics.LEFT);
				}
				break;
				
			case 9:
				g.drawImage(splashImage, (int) width / 2, (int) height / 2,Graphics.HCENTER | Graphics.VCENTER);
				break;
		
		}
				
		// Requesting the next repaint from inside paint keeps the redraw loop running; the sleeps
		// below set its pace.
		repaint();
		try
		{
			// Logo lasts one 50 ms frame, then the splash shows for 1.5 s, then the menu appears
			// and its first frame holds another 1.5 s. After that each frame sleeps 20 ms.
			if (screenState == 0) 
			{
				Thread.sleep(50L);
				showSplash();
			}
			else
			if (introStep == 0)
			{
				Thread.sleep(1500L);
				screenState = 2;
				introStep = 1;
			}
			else
			if (introStep == 1)
			{
				Thread.sleep(1500L);
				introStep = 2;
			}
			else
			{
				Thread.sleep(20L);
			}
		}
		catch (InterruptedException e) 
		{
			
		}

		
	}
	private void showSplash() 
	{
		screenState = 9;
		introStep = 0;
	}
	/**
	 * Sleeps zero and asks for one repaint; the loop then continues through paint.
	 */
	public final void run() 
	{
		try 
		{
			Thread.sleep(0L);
			repaint();
		}
    	catch (InterruptedException e) 
    	{  
    	}
	}
	
	// the last parameter is not used; a fixed margin of 2 is applied
	private static boolean isTouching(float x, float y, float halfWidth,float halfHeight, float touchX, float touchY, float margin) 
    {
        // Tests a box centred on (x, y) that reaches halfWidth + 2 and halfHeight + 2 each way.
        // For example, centre (100, 60) with half-width 40 accepts touch x from 58 to 142.
        if (Math.abs(touchX - x) > halfWidth + 2.0F) return false;
        if (Math.abs(touchY - y) > halfHeight + 2.0F) return false;
        return true;
    }

	/**
	 * Touch numbers the items in the key order, so paint highlights the one touched: 1 play, 2
	 * high score, 3 help, 4 about, 5 exit, 6 sound. When hit boxes overlap, the later check wins.
	 * Only a release (type 2) acts, and menuIndex is then reset to 0.
	 */
	private boolean handleMenuTouch(int type, int px, int py) 
	{
		// Clearing first means a touch outside every item leaves nothing highlighted.
		menuIndex = 0;
		if (isTouching(100, 180, aboutUsImage.getWidth()/2, aboutUsImage
				.getHeight()/2, px, py, 2)) 
		{
			menuIndex = 4;
		
		}
			if (isTouching(100, 140, helpImage.getWidth()/2, helpImage
					.getHeight()/2, px, py, 2)) 
			{
			menuIndex = 3;
			}
			if (isTouching(100, 60, playImage.getWidth()/2, playImage
					.getHeight()/2, px, py, 2)) 
			{
			menuIndex = 1;
			}
			if (isTouching(100, 100, highScoreButton.getWidth()/2, highScoreButton
					.getHeight()/2, px, py, 2)) 
			{
			menuIndex = 2;
			}

			if (isTouching(100, 220, exitImage.getWidth()/2, exitImage
					.getHeight()/2, px, py, 2)) 
			{
			menuIndex = 5;
			}
			if (isTouching(26, 285, soundIcons[0].getWidth()/ 2, soundIcons[0].getHeight()/ 2, px,py, 2)) 
			{
			menuIndex = 6;
			}
		

		if (type == 2) 
		{
			switch (menuIndex) {

			case 4:
				screenState = 7;
				break;

			case 3:
				screenState = 3;
				break;

			case 1: 
				try 
				{
					// If PlayScreen throws IOException, the game stays on the menu without notice.
					playScreen = new PlayScreen(this);
					screenState = 1;
				}
				catch (IOException e) 
				{
				}
				
				break;
			case 2:
				screenState = 4;
				break;

			case 5:
				midlet.notifyDestroyed();
				break;

			case 6:
				soundEnabled = !soundEnabled;
				break;
			}
			menuIndex = 0;
		}
		return true;

	}

	private boolean handlePauseTouch(int type, int px, int py) 
	{
		// Both boxes are centred on each button's top-left corner and reach its full width and
		// height each way. On a 240×320 screen with a 40×40 button, the right box is centred at
		// (200, 280) and accepts x 158 to 242.
		menuIndex = 0;
		if (isTouching(0, height - menuButtons[0].getHeight(), menuButtons[0]
		     .getWidth(), menuButtons[0].getHeight(), px, py, 2)) 
		{
		menuIndex = 1;
		}

		if (isTouching(width - menuButtons[0].getWidth(),
			 height - menuButtons[0].getHeight(), menuButtons[0]
		     .getWidth(), menuButtons[0].getHeight(), px, py, 2)) 
		{
		menuIndex = 2;
		}
		// Release on the left area resumes play; on the right it returns to the menu with
		// menuIndex reset to 0.
		if (type == 2) 
		{
			switch (menuIndex) 
			{
			
				case 1:
					screenState = 1;
					break;
					
				case 2:
					screenState = 2;	
				
			}
			menuIndex = 0;
		}
		return true;
	}
	private boolean handleSubScreenTouch(int type, int px, int py) 
	{
		menuIndex = 0;
		// There is one target, the home button, centred on its top-left corner like in
		// handlePauseTouch. Releasing over it returns to the menu.
		if (isTouching(width - menuButtons[0].getWidth(), 
				height - menuButtons[0].getHeight(), menuButtons[0]
		     	.getWidth(), menuButtons[0].getHeight(), px, py, 2)) 
		{
		menuIndex = 1;
		}
		if (type == 2) 
		{
			switch (menuIndex) 
			{				
				case 1:
					screenState = 2;
					break;
			}
			menuIndex = 0;
		}
		return true;
	}
	
// sounds
	
	public final void playJumpSound(int index) 
	{
		try 
		{
			// The index argument is ignored; sounds[0] is always the one started. Any failure,
			// including a missing player, is swallowed.
			if (soundEnabled)
				sounds[0].start();
		}
		catch (Exception e)
		{
			
		}
	}
		// HIGH SCORE
	private int readBestScore()
	{
		// Read the stored best score; the last record wins
		try
		{
			// Record ids start at 1, and the buffer grows when a record is longer than 5 bytes.
			// Each record is parsed as decimal text, and a null store or non-numeric record ends
			// the loop through the catch.
			byte[] data = new byte[5];
	        for (int i = 1; i <= recordStore.getNumRecords(); i++)
	        {
	            if (recordStore.getRecordSize(i) > data.length)
	                data = new byte[recordStore.getRecordSize(i)];
	            int len = recordStore.getRecord(i, data, 0);
	            bestScore = Integer.parseInt(new String(data, 0, len));
	        }
		}
		catch(Exception e)
		{
		}
		return bestScore;
	}
	public final void saveScore()
	{
		// Nothing is written unless currentScore exceeds the stored best.
		if (currentScore > readBestScore()) {
			// listRecordStores returns null when this application owns no stores. Otherwise the
			// whole store is closed and deleted, so it holds only the new record.
			if (RecordStore.listRecordStores() != null) {

				try {
					recordStore.closeRecordStore();
					RecordStore.deleteRecordStore("Egg Jumper");
				} 
				catch (Exception e)
				{
				}
			}
			highScore = currentScore;
			// The score is saved as decimal text, for example 120 as three bytes, which is the
			// format readBestScore parses.
			byte[] bytes = (currentScore + "").getBytes();
			try
			{
				// Reopening with true recreates the deleted store before the record is added.
				recordStore = RecordStore.openRecordStore("Egg Jumper", true);
				recordStore.addRecord(bytes, 0,bytes.length);
			} 
			catch (Exception e) 
			{
			}

		}
	}

}
