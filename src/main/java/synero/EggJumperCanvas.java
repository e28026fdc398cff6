/*
 * A full-screen MIDP canvas that runs every screen except gameplay and routes input to whichever
 * screen is showing. The static field state picks what paint draws and where key and pointer
 * events go: 0 shows the intro image, 9 the splash, 2 the main menu, 1 hands painting and input to
 * a GameScreen, and 3, 4, 7, 8 and 6 draw the help, high-score, about, game-over and pause images.
 * The field selection is shared by the key handlers, the touch handlers and paint, which draws a
 * highlighted button for the current value. paint calls repaint itself and sleeps, so each frame
 * schedules the next; the intro and splash timings are counted there. The best score is kept as
 * decimal text in a record store. It is read once at construction and rewritten by saveScore.
 */
package synero;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public final class EggJumperCanvas extends Canvas implements Runnable
{

	/**
	 * Kept so the exit path can hand the MIDlet to the ad manager.
	 */
	private MIDlet midlet;
	/**
	 * Stays null if opening fails; loadHighScore then ends in its catch and returns the default
	 * score.
	 */
	private RecordStore recordStore=null;  
	/**
	 * Read by playJumpSound. It is flipped by '*', by touching the sound icon, or by FIRE when
	 * selection is 6.
	 */
	private boolean soundEnabled = true;

	//Game States
	static int state;

	float screenWidth;
	float screenHeight;
	/**
	 * Splash timing counter used by paint: 0 while the splash waits, 1 for the first menu frame's
	 * pause, 2 afterwards.
	 */
	private int phase = 0 ;
	
	/**
	 * Meaning depends on state. In the menu, 1 to 6 are play, high score, help, about, exit and
	 * sound, and 0 is none. On the help, high-score, about and game-over screens, 1 highlights
	 * home. On pause, 1 is the left button and 2 is home.
	 */
	int selection;
	private GameScreen gameScreen;
	/**
	 * The strip is split into eleven equal cells, and digit d is drawn from cell d (see
	 * drawNumber).
	 */
	private Image fontStrip;
	Image[] flyImages;
	Image[] mirroredFlyImages;
	Image[] explosionUpImages;
	Image[] circleImages;
	Image[] explosionImages;
	private Image[] soundIcons;

	Image[] homeButtons;
	Image[] pauseButtons;

	Image nest;
	Image eggNest;
	Image egg;
	Image wings;

	Image[] backgrounds;
	Image altWings;
	Image star;
	Image wingsNest;

	private Image introImage;
	private Image splashImage;
	private Image gameOverImage;
	private Image highScoreBoard;
    private Image background;
    
    private Image aboutUsButton;
    private Image aboutUsButtonSelected;
    private Image helpButton;
    private Image helpButtonSelected;
    private Image playButton;
    private Image playButtonSelected;
    private Image highScoreButton;
    private Image highScoreButtonSelected;
    private Image exitButton;
    private Image exitButtonSelected;
    private Image pauseOverlay;
    private Image helpScreen;
    private Image aboutScreen;
    
    Random random = new Random();

	int score;
	int highScore;

	float originX = 0;
	float scale = 1.0f;

	Sprite[] sprites;
	public Player[] jumpSounds;
	/**
	 * Holds the last value parsed from the store and is returned even when a later read throws.
	 */
	private int savedScore;

	/**
	 * Index into backgrounds, so it must stay in 0..2. Screens 3, 4, 6, 7 and 8 draw with it.
	 */
	int backgroundIndex = 0;
	
	/**
	 * Creates a new instance of EggJumperCanvas
	 */
	public EggJumperCanvas(MIDlet midlet)
	{
		
		this.midlet = midlet;
		setFullScreenMode(true);

		state = 0;
		// Sizes are read after switching to full-screen mode so they cover the whole display. All
		// centring in paint uses these values.
		screenWidth = getWidth();
		screenHeight = getHeight();
		
		// Images must be loaded before the first paint, which draws introImage while state is 0.
		loadImages();

		 try
	        {
	              // A single player; playJumpSound always starts element 0. If creation fails the
	              // exception is only printed, and later starts fail silently.
	              jumpSounds = new Player[1];
	              jumpSounds[0] = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/jumpsound.wav"),"audio/x-wav");   
	             
	        }
	        catch(Exception e)
				{
					System.out.println("_________"+e); 
				}
		
		

		try {
			// The true flag creates the store when it does not exist.
			recordStore = RecordStore.openRecordStore("Egg Jumper",true);
		} catch (Exception exc) {
		}
        // Read once here; saveScore updates it when it stores a new best.
        highScore=loadHighScore();


		// Play is highlighted when the menu first appears.
		selection = 1;
	}

	/**
	 * Loads every image inside one try block. Any exception ends the loading there, so fields
	 * assigned after the failing line stay null, and that includes the sprites array.
	 */
	private void loadImages()
	{
		try
		{
			Image temp;
			System.out.println("~~~~~~~~~~~~~~~~~~~0~~~~~~~~~~~~~~~~~~~");
			introImage = loadImage("gameneeti.jpg");
			splashImage = loadImage("splash.jpg");
			// Unlike the others, this image uses Image.createImage directly, so a missing font
			// strip throws and skips all remaining loads.
			fontStrip = Image.createImage("/font_strip.png");
			background = loadImage("bg_0.jpg");
	        aboutUsButton=loadImage("aboutus.png");
	        aboutUsButtonSelected=loadImage("aboutus_0.png");
	        helpButton=loadImage("help.png");
	        helpButtonSelected=loadImage("help_0.png");
	        playButton=loadImage("play.png");
	        playButtonSelected=loadImage("playselect.png");
	        highScoreButton=loadImage("highscore.png");
	        highScoreButtonSelected=loadImage("high_score.png");
	        exitButton=loadImage("exit.png");
	        exitButtonSelected=loadImage("exit_select.png");

			soundIcons = new Image[3];
			for(int i=0; i<soundIcons.length; i++)
				soundIcons[i] = loadImage("s" + i + ".png");
			gameOverImage = loadImage("over.png");
			highScoreBoard = loadImage("hs.png");
			
		    pauseOverlay= loadImage("game_pause.png");


			homeButtons = new Image[2];
			homeButtons[0] = loadImage("home.png");
			homeButtons[1] = loadImage("home_select.png");
			pauseButtons = new Image[3];
			pauseButtons[0] = loadImage("pause.png");
			pauseButtons[1] = loadImage("pause_select.png");
			pauseButtons[2]=loadImage("play_png.png");
			backgrounds = new Image[3];
			for(int i=0; i<=2; i++)
				backgrounds[i] = loadImage("bg" + i + ".jpg");

			nest = loadImage("nest.png");
			eggNest = loadImage("egg_nest.png");
			helpScreen=loadImage("help_screen.jpg");
			aboutScreen=loadImage("about.jpg");
			flyImages = new Image[7];
			for(int i=0; i<flyImages.length; i++)
				flyImages[i] = loadImage("power/fly" + (i + 1) + ".png");

			mirroredFlyImages = new Image[7];
			for(int i=0; i<mirroredFlyImages.length; i++)
			{
				// The frames are loaded a second time and copied with TRANS_MIRROR to give
				// horizontally flipped versions. A null from loadImage makes getWidth throw here.
				temp = loadImage("power/fly" + (i + 1) + ".png");
				mirroredFlyImages[i] = Image.createImage(temp, 0, 0,
						temp.getWidth(), temp.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_MIRROR);
			}

			egg = loadImage("egg.png");

			explosionUpImages = new Image[5];
			for(int i=0; i<explosionUpImages.length; i++)
				explosionUpImages[i] = loadImage("exp/up" + i + ".png");

			explosionImages = new Image[12];
			for(int i=0; i<explosionImages.length; i++)
				explosionImages[i] = loadImage("exp/" + i + ".png");

			wings = loadImage("exp/wings.png");
			altWings = loadImage("exp/wings01.png");
			circleImages = new Image[10];
			for(int i=0; i<circleImages.length; i++)
				circleImages[i] = loadImage("power/circal" + (i + 1) + ".png");
			star = loadImage("star.png");
			wingsNest = loadImage("wings_nest.png");
			
		
			sprites = new Sprite[6];
			for(int i=0; i<sprites.length; i++)
				sprites[i] = new Sprite();
		}
		catch(Exception e)
		{
			System.out.println("    eeeeee     "+e);
		}
	}

	/**
	 * Returns null instead of throwing when a resource cannot be read, so a missing file leaves
	 * its field null without stopping the loading.
	 */
	private static Image loadImage(final String name)
	{
		try
		{
			return Image.createImage("/" + name);
		}
		catch(Exception e)
		{
			return null;
		}
	}

	/**
	 * Release is passed on as event code 2, which is the only code on which the menu, pause and
	 * home handlers act.
	 */
	public final void pointerReleased(int x, int y)
	{
		switch(state)
		{
			case 1:
				gameScreen.handleTouch(2, x, y);
				break;
			case 2:
				handleMainMenuTouch(2, x, y);
				break;
			case 3:
			case 4:
	        case 7:
			case 8:
				handleHomeTouch(2, x, y);
				break;
			case 6:
				handlePauseTouch(2, x, y);
				break;
		}
	}

	/**
	 * Only gameplay receives drags (event code 1).
	 */
	protected final void pointerDragged(int x, int y)
	{
		switch(state)
		{
			case 1:
				gameScreen.handleTouch(1, x, y);
				break;
		}
	}



	/**
	 * Press is passed on as event code 0: the touch handlers only move the highlight, and gameplay
	 * decides for itself.
	 */
	public final void pointerPressed(int x, int y)
	{
		switch(state)
		{
			case 1:
				gameScreen.handleTouch(0, x, y);
				break;
			case 2:
				handleMainMenuTouch(0, x, y);
				break;
			case 3:
			case 4:
			case 7:
			case 8:
				handleHomeTouch(0, x, y);
				break;
			case 6:
				handlePauseTouch(0, x, y);
				break;
		}
	}


	protected final void keyReleased(int keyCode)
	{
	}

	/**
	 * Key input for each state. Gameplay keys go to the GameScreen, and the other states map game
	 * actions and raw key codes to state changes.
	 */
	protected final void keyPressed(int keyCode)
	{
		switch(state)
		{
			case 1:
				gameScreen.keyPressed(keyCode);
				break;
			case 2:
				switch(getGameAction(keyCode))
				{
					case UP:
						// UP and DOWN move through items 1 to 5 and wrap, e.g. UP from 1 goes to
						// 5. The sound item 6 is reachable only by touch.
						if(selection <= 1)
							selection = 5;
						else
							selection--;
						break;
					case DOWN:
						if(selection == 5)
							selection = 1;
						else
							selection++;
						break;

					case FIRE:
						switch(selection)
						{
							case 1:
								try
								{
									// The game screen is built fresh on each start. If its
									// constructor throws IOException the state stays 2.
									gameScreen = new GameScreen(this);
									state = 1;
								}
								catch(IOException e)
								{
									e.printStackTrace();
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
					        	// The exit path stores the MIDlet in a static field, sets a guard
					        	// so that repeated requests return at once, builds the ad
					        	// configuration and asks the ad manager to show its exit ad. The
					        	// early return skips the reset of selection and the '*' check
					        	// below.
					        	vservMidlet = midlet;
					            if(isEndInstanceRunning)
					                 return;
					        	
					          isEndInstanceRunning = true;
					          
					          
					          //Show the static ad before exit
					          configHashTable = new Hashtable();
					          configHashTable.put("staticAdOnlyOnFailure", "false");
					          configHashTable.put("zoneId", "YOUR_ZONE_ID");
					          configHashTable.put("viewMandatory", "true");
					          configHashTable.put("showAt", "both");
					          configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
					          configHashTable.put("supportedScreens","352x288|300x250|216x162|168x126|120x90");
					          configHashTable.put("staticAdPosition", "0");            
					          configHashTable.put("staticAdTemplate", "staticAd_end.txt");
					          configHashTable.put("showAds", "true");
					          VservManager myVservManager = new VservManager(vservMidlet, configHashTable);      
					          myVservManager.showAtEnd();    
				              return;

							case 6:
								soundEnabled = !soundEnabled;
								break;
						}
						// The screen opened starts with its home button not highlighted
						selection = 0;
						break;
				}
				// '*' toggles the sound
				if(keyCode == Canvas.KEY_STAR)
					soundEnabled = !soundEnabled;
				break;
			case 3:
			case 4:
	        case 7:
			case 8:
				// FIRE on any of these screens returns to the menu with Play highlighted.
				switch(getGameAction(keyCode))
				{
					case FIRE:
						state = 2;
						selection = 1;
						break;
				}
				// Key code -7 returns to the menu with the item that opened the screen
				// highlighted, e.g. help (3) goes back with selection 3. State is already 2 after
				// the first matching branch, so at most one branch runs.
				if(keyCode == -7)
				{
		       		if(state == 7)
		      		{
 						state = 2;
			            selection = 4;
		      		}					       
				if (state == 8)
				{
					state = 2;
					selection = 1;
				}
				if (state == 3)
				{
					state = 2;
					selection = 3;

				}
				if (state == 4)
				{
					state = 2;
					selection = 2;
				}
			}
				break;
			case 6:
				// On pause, FIRE or key code -6 resumes gameplay, and key code -7 goes to the
				// menu.
				switch(getGameAction(keyCode))
				{
					case FIRE:
						state = 1;
						selection = 0;
						break;
				}
				if(keyCode == -7)
				{
					state = 2;
					selection = 1;
				}
				if(keyCode == -6)
				{
					state = 1;
					selection = 0;
				}
				break;
		}
	}

	/**
	 * Draws a non-negative number digit by digit from the font strip. Each glyph is a cell one
	 * eleventh of the strip's width. Example: with a 110-pixel strip, 42 draws cell 4 at x and
	 * cell 2 at x+10.
	 */
	final void drawNumber(Graphics g, final int num, final int x, final int y)
	{
		final String s = String.valueOf(num);
		for(int i=0; i<s.length(); i++)
		{
			final char c = s.charAt(i);
			g.drawRegion(fontStrip, (c - '0') * fontStrip.getWidth() / 11,
					0, fontStrip.getWidth() / 11, fontStrip.getHeight(),
					0, x + i * fontStrip.getWidth() / 11, y,
					0);
		}
	}
	/**
	 * Each call clears to white, draws the current state and requests the next repaint. For the
	 * intro, splash and menu it also sleeps to set how long they show.
	 */
	public final void paint(Graphics g)
	{
		g.setColor(255,255,255);
		g.fillRect(0, 0, getWidth(), getHeight());
		switch(state)
		{
			case 0:
            	g.drawImage(introImage,(int)screenWidth/2,(int)screenHeight/2,Graphics.HCENTER|Graphics.VCENTER);
                break;

			case 1:
				gameScreen.paint(g);
				break;
			case 2:
				g.drawImage(background,0,0,Graphics.TOP| Graphics.LEFT);
	            g.drawImage(playButton,65,20,Graphics.HCENTER|Graphics.VCENTER);
	            g.drawImage(highScoreButton,65,40,Graphics.HCENTER|Graphics.VCENTER);
	            g.drawImage(helpButton, 65,60,Graphics.HCENTER|Graphics.VCENTER);
	            g.drawImage(aboutUsButton, 65,80,Graphics.HCENTER|Graphics.VCENTER);
	            g.drawImage(exitButton,65,100,Graphics.HCENTER|Graphics.VCENTER);
                g.drawImage(soundIcons[0], 15,110,Graphics.HCENTER|Graphics.VCENTER);

				
				// With sound off, icon 1 is drawn over icon 0.
				if(!soundEnabled)
					g.drawImage(soundIcons[1],15,110, Graphics.HCENTER|Graphics.VCENTER);
				switch(selection)
				{
					case 1:
	                    g.drawImage(playButtonSelected, 65,20,Graphics.HCENTER|Graphics.VCENTER);
	                    break;
	                case 2:
	                	g.drawImage(highScoreButtonSelected, 65,40, Graphics.HCENTER|Graphics.VCENTER);
	                    break;
	                case 3:
	                	g.drawImage(helpButtonSelected, 65,60,Graphics.HCENTER|Graphics.VCENTER);
	                    break;   
	                case 4:
	                	g.drawImage(aboutUsButtonSelected, 65,80,Graphics.HCENTER|Graphics.VCENTER);
	                    break;
				
	                case 5:
	                	g.drawImage(exitButtonSelected, 65,100,Graphics.HCENTER|Graphics.VCENTER);
	                   break;

					// The sound item has no separate highlight image; the current icon is drawn
					// again.
					case 6:
						if(soundEnabled)
							g.drawImage(soundIcons[0], 15, 110,Graphics.HCENTER|Graphics.VCENTER);
						else
							g.drawImage(soundIcons[1], 15, 110,Graphics.HCENTER|Graphics.VCENTER);
						break;
				}
				break;
			case 3:
			
				g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
	            g.drawImage(helpScreen,(int)(screenWidth/2.0f),(int)(screenHeight/2.0f),Graphics.HCENTER|Graphics.VCENTER);
			    // selection%2 turns 0 into the plain home button and 1 into the highlighted one.
			    g.drawImage(homeButtons[selection%2],(int)(screenWidth - homeButtons[0].getWidth()), (int)(screenHeight - homeButtons[0].getHeight()),Graphics.TOP | Graphics.LEFT);
				break;

			case 4:

			    g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
	            g.drawImage(highScoreBoard,(int)(screenWidth/2.0f),(int)(screenHeight/2.0f),Graphics.HCENTER|Graphics.VCENTER);


				// The text is roughly centred by subtracting about half its drawn width. Example:
				// a 110-pixel strip and a 3-digit score give 330/20 = 16, so drawing starts 16
				// pixels left of centre, while the digits span 30 pixels.
				final int width = String.valueOf(highScore).length() * fontStrip.getWidth() / 20;
				final int x = (int)(screenWidth / 2.0f) - width;
				drawNumber(g, highScore, x, (int)screenHeight / 2 + 10);
				g.drawImage(homeButtons[selection%2],(int)(screenWidth - homeButtons[0].getWidth()), (int)(screenHeight - homeButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);



				break;
			case 6:
				g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
	            g.drawImage(pauseOverlay,(int)(screenWidth/2.0f),(int)(screenHeight/2.0f),Graphics.HCENTER|Graphics.VCENTER);
	            // The left button is placed using the height of pauseButtons[0]. Selection 1
	            // overlays pauseButtons[1] at the same spot below.
	            g.drawImage(pauseButtons[2],0,(int)(screenHeight - pauseButtons[0].getHeight()),Graphics.TOP | Graphics.LEFT);
				g.drawImage(homeButtons[0], (int)(screenWidth - homeButtons[0].getWidth()), (int)(screenHeight - homeButtons[0].getHeight()),Graphics.TOP | Graphics.LEFT);
				switch(selection)
				{
					case 1:
						g.drawImage(pauseButtons[1],0,(int)(screenHeight - pauseButtons[0].getHeight()),Graphics.TOP | Graphics.LEFT);
						break;
					case 2:
						g.drawImage(homeButtons[1],(int)(screenWidth - homeButtons[0].getWidth()), (int)(screenHeight - homeButtons[0].getHeight()),Graphics.TOP | Graphics.LEFT);
						break;
				}
				break;

			case 7:
			   g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
	           g.drawImage(aboutScreen,(int)(screenWidth/2.0f),(int)(screenHeight/2.0f),Graphics.HCENTER|Graphics.VCENTER);
			   g.drawImage(homeButtons[selection%2],(int)(screenWidth - homeButtons[0].getWidth()), (int)(screenHeight - homeButtons[0].getHeight()),Graphics.TOP | Graphics.LEFT);
				break;
			case 8:
                g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
	            g.drawImage(gameOverImage,(int)(screenWidth/2.0f),(int)(screenHeight/2.0f),Graphics.HCENTER|Graphics.VCENTER);

				final int scoreWidth=String.valueOf(score).length() * fontStrip.getWidth() /20;
				final int scoreX=(int)(screenWidth / 2.0f)-scoreWidth;
				drawNumber(g, score, scoreX, (int)screenHeight / 2 + 10);
				g.drawImage(homeButtons[selection%2],(int)(screenWidth - homeButtons[0].getWidth()), (int)(screenHeight - homeButtons[0].getHeight()),Graphics.TOP | Graphics.LEFT);


				break;
			case 9:
           		g.drawImage(splashImage,(int)screenWidth/2,(int)screenHeight/2,Graphics.HCENTER|Graphics.VCENTER);
            	break;

		}

		// Requesting a repaint from inside paint keeps frames coming without a loop thread. The
		// sleeps below pace them.
		repaint();

		try
		{
			// The intro shows for one 50 ms frame and then switches to the splash. The splash
			// waits 1500 ms before the menu, the first menu frame waits another 1500 ms, and later
			// frames sleep 20 ms.
			if(state == 0)
				{Thread.sleep(50);
				 state=9;
				 phase =0;
				 return;
				}
        if(phase==0)
			{Thread.sleep(1500);
				state=2;
				phase=1;
		        return;
			}

		else if(phase == 1)
        {
        	Thread.sleep(1500);
	        phase = 2;
		    return;
		}
	    else
			Thread.sleep(20);
		}
		catch(InterruptedException e){}
	}

	/**
	 * Requests one repaint; the continuing refresh comes from paint.
	 */
	public final void run()
	{
		try
		{
			Thread.sleep(0);
			repaint();
		}
		catch(InterruptedException e){}
	}
	
	
   /**
    * Treats (screenX, screenY) as a centre and width and height as half-extents, padded by
    * touchSize. Example: Play at (65,20) with a 60x16 image gives half-sizes 30 and 8, so a touch
    * at (90,25) passes (25<=32, 5<=10).
    */
   private static boolean isOverlapping(final float screenX, final float screenY, final float width, final float height, final float touchX, final float touchY, final float touchSize)
	{
		if(Math.abs(touchX - screenX) <= width + touchSize && Math.abs( touchY - screenY) <= height + touchSize)
			return true;
		else 
			return false;
	}

/**
 * Touch numbers the items as the keypad does, so paint highlights the one pressed: 1 play, 2 high
 * score, 3 help, 4 about, 5 exit, 6 sound. A later match overrides an earlier one where areas
 * overlap. A press only records the choice; the action runs on release (event 2), and selection
 * is then cleared to 0.
 */
private boolean handleMainMenuTouch(final int event, final int x, final int y)
	{
		
		// Clearing first means a touch outside every item leaves nothing highlighted.
		selection = 0;
		if(isOverlapping(65.0f,80.0f,aboutUsButton.getWidth()/2 , aboutUsButton.getHeight()/2,x, y, 2.0f))
			selection=4;
	    if(isOverlapping(65.0f,60.0f,helpButton.getWidth()/2 , helpButton.getHeight()/2,x, y, 2.0f))
            selection =3;
        if(isOverlapping(65.0f,20.0f,playButton.getWidth()/2 , playButton.getHeight()/2,x, y, 2.0f))
            selection =1;
        if(isOverlapping(65.0f,40.0f,highScoreButton.getWidth()/2 , highScoreButton.getHeight()/2,x, y, 2.0f))
            selection =2;
        if(isOverlapping(65.0f,100.0f,exitButton.getWidth()/2 , exitButton.getHeight()/2,x, y, 2.0f))
            selection =5;     	
		if(isOverlapping(15.0f, 110.0f, soundIcons[0].getWidth()/2, soundIcons[0].getHeight()/2, x, y, 2.0f))
			selection = 6;

		if(event == 2)
		{
			switch(selection)
			{
			case 4:
				state = 7;
				break;
			case 3:
				state = 3;
				break;
			case 1:
				try
				{
					gameScreen = new GameScreen(this);
					state = 1;
				}
				catch(IOException e)
				{
				}
				break;
			case 2:
			
				state = 4;
				break;
            	
			// The touch exit path mirrors the keypad one, but it breaks instead of returning, so
			// selection is still reset afterwards.
			case 5:
				vservMidlet = midlet;
	            if(isEndInstanceRunning)
	                 return false;
	          isEndInstanceRunning = true;
	          
	          
	          //Show the static ad before exit
	          configHashTable = new Hashtable();
	          configHashTable.put("staticAdOnlyOnFailure", "false");
	          configHashTable.put("zoneId", "YOUR_ZONE_ID");
	          configHashTable.put("viewMandatory", "true");
	          configHashTable.put("showAt", "both");
	          configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
	          configHashTable.put("supportedScreens","352x288|300x250|216x162|168x126|120x90");
	          configHashTable.put("staticAdPosition", "0");            
	          configHashTable.put("staticAdTemplate", "staticAd_end.txt");
	          configHashTable.put("showAds", "true");
	          VservManager myVservManager = new VservManager(vservMidlet, configHashTable);      
	          myVservManager.showAtEnd();    
            break;

			case 6:
				soundEnabled = !soundEnabled;
				break;
			}
			selection = 0;
		}
        return true;
	}

	/**
	 * Picks the pause button under the touch and, on release, acts on it: 1 resumes gameplay and 2
	 * goes to the menu.
	 */
	private boolean handlePauseTouch(final int event, final int x, final int y)
	{
		selection = 0;
		// The drawn top-left corner is passed as the centre, with full width and height. The
		// accepted area therefore spans a whole button size in each direction from that corner,
		// and both buttons are sized by the home image.
		if(isOverlapping(0, screenHeight - homeButtons[0].getHeight(), homeButtons[0].getWidth(), homeButtons[0].getHeight(), x, y, 2.0f))
			selection = 1;
		if(isOverlapping(screenWidth - homeButtons[0].getWidth(), screenHeight - homeButtons[0].getHeight(), homeButtons[0].getWidth(), homeButtons[0].getHeight(), x, y, 2.0f))
			selection = 2;
		if(event == 2)
		{
			switch(selection)
			{
				case 1:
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
	 * Used by the help, high-score, about and game-over screens. Only the bottom-right home button
	 * responds, and releasing on it returns to the menu.
	 */
	private boolean handleHomeTouch(final int event, final int x, final int y)
	{
		selection = 0;
		if(isOverlapping(screenWidth - homeButtons[0].getWidth(), screenHeight - homeButtons[0].getHeight(), homeButtons[0].getWidth(), homeButtons[0].getHeight(), x, y, 2.0f))
			selection = 1;
		if(event == 2)
		{
			switch(selection)
			{
				case 1:
					state = 2;
					break;
			}
			selection = 0;
		}
		return true;
	}

	/**
	 * The index argument is not used, and element 0 always plays. Any exception, such as a player
	 * that was never created, is ignored.
	 */
	public final void playJumpSound(int index)
	{
		try {
			if(soundEnabled)
		         {
		         	jumpSounds[0].start();
		         } 
		} catch(Exception e) {}
	}

	/**
	 * Reads the best score from the record store. The method walks record ids 1 to n, grows the
	 * buffer when a record is longer, and parses each record as a decimal integer.
	 */
	private int loadHighScore()
	{
	
		try
        {
            byte[] inputBuf=new byte[5];
		    for(int i=1;i<=recordStore.getNumRecords();i++)
			{
		        if(recordStore.getRecordSize(i)>inputBuf.length)
				{
                     inputBuf=new byte[recordStore.getRecordSize(i)];
				}
	            int len=recordStore.getRecord(i,inputBuf,0);
                // Each record overwrites savedScore, so the last readable record wins. A parse or
                // read failure stops the loop and keeps the value reached so far.
                savedScore=Integer.parseInt(new String(inputBuf,0,len));
			}
        }
		catch(Exception e)
		{
		}
		return savedScore;
	}

	/**
	 * Re-reads the stored best before comparing. Example: stored "95" and score 120 give 120 > 95,
	 * so the store is replaced with a single record "120" and highScore becomes 120.
	 */
	public final void saveScore()
	{
		if(score > loadHighScore()){
		    
				// The whole store is closed and deleted rather than updated, so the store reopened
				// below holds only the new record.
				if(RecordStore.listRecordStores()!=null)
		            try {
		                recordStore.closeRecordStore();
		                RecordStore.deleteRecordStore("Egg Jumper");
		            } catch(Exception exc) {
		            }
				highScore = score;
				byte[] bytes=String.valueOf(score).getBytes();
				try
	            {
					// Reopening with true creates the store again. If this fails, recordStore may
					// be a closed store and later reads fall into the catch in loadHighScore.
					recordStore = RecordStore.openRecordStore("Egg Jumper",true);
					recordStore.addRecord(bytes,0,bytes.length);
				}
	            catch(Exception e)
				{
				}
		}
	}
	
	// Vserv ad integration
	/** Application reference defined */
	static MIDlet vservMidlet;
	/** Application instance flag to avoid multiple instances */
	static boolean isEndInstanceRunning = false;

	/** Configuration hashtable */
	static Hashtable configHashTable;
}
