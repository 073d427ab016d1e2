/*
 * Runs the game's single canvas. The constructor starts a loop thread, creates the sound manager
 * and loads saved settings, and the first paint measures the screen and shows the menu. The loop
 * thread calls update on the active screen once per SKIP_TICKS milliseconds, sleeps out the rest
 * of each tick and measures updates per second. paint draws the active screen and counts frames
 * per second. Key and pointer events are filtered, then passed to Keys and the active screen, and
 * setActiveScreen swaps screens with painting paused.
 */
package sk.minotra;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import sk.minotra.fx.SoundManager;
import sk.minotra.screen.IScreen;
import sk.minotra.text.ResourceBundle;
import sk.minotra.util.Keys;

public class MainCanvas extends GameCanvas implements Runnable {
	
	public static final int SCREEN_GAME = 0;
	public static final int SCREEN_MENU = 1;
	public static final int TOTAL_SCREENS = 2;
	
	public static int callResumeCounter = 0;
	
	public static int FPS = 25;
	public static int WIDTH = 0;
	public static int HEIGHT = 0;
	public static SoundManager soundManager;
	public static int WIDTH_FROM_DC = 0;
	public static int HEIGHT_FROM_DC = 0;
	public static ResourceBundle texts;
	
	private static IScreen activeScreen;
	private boolean bScreenSizeAdjusted;
	/**
	 * One slot per screen constant; setActiveScreen builds a fresh instance into its slot on each
	 * call and clears the slot of the screen it replaces.
	 */
	private IScreen[] screens = new IScreen[TOTAL_SCREENS];
	private static Thread mainThread;
	private boolean interuptionIn;

	private static State state = new State();
	
	public static boolean music = false;
	
	public static boolean touchActivated = true;
	public static boolean sentMessages = false;
	
	//skip ticks
	static int FRAMES_PER_SECOND = 10;
	/**
	 * Tick length in milliseconds for the update loop; hideNotify sets it to 100 (10 per second)
	 * and pointerPressed sets it to 40 (25 per second).
	 */
	static int SKIP_TICKS = 1000 / FRAMES_PER_SECOND;
	public long lLastRun;
	public static int UPS = 0;
	/**
	 * Updates per second divided by 10, smoothed against the previous value once a second in run.
	 */
	public static float delayRatio = 0;
	public static float lastDelayRatio = 0;
	long sleep_time = 0;
	long start_time = 0;
	
	public static long fpsControlLen = 0;
	public static int fpsCount = 0;
	public static long fpsLastRun = 0;
	
	long upsControlLen = 0;
	int upsCount = 0;
	long upsStartTime = 0;
	
	String sounds[] = {"0_15.wav", "0_30.wav", "0_40.wav" , "15_0.wav", "15_15.wav", "15_30.wav", "15_40.wav" , "30_0.wav", "30_15.wav", "30_30.wav", "30_40.wav" , "40_0.wav", "40_15.wav", "40_30.wav"};
	public int loaded = 0;
	public int loadCount = 0;
	public int startCounter = 100;
	
	public static float averageTick = 0;
	int tickindex = 0;
	int ticksum = 0;
	/**
	 * Ring buffer of the last 100 tick lengths, read by calcAverageTick together with the running
	 * ticksum.
	 */
	int[] ticklist = new int[100];

	private boolean paintIn;
	private boolean paintPaused;
	boolean rotated = false;
	public boolean isPressed = false;
	
	public MainCanvas()
	{
		super(false);

		// initCanvas already starts the loop thread, but until the first paint measures the screen
		// that loop only requests repaints, so no screen is updated yet.
		initCanvas();

		Keys.canvas = this;
		// The sound manager must exist before loadSettings, which may switch music on through it.
		soundManager = new SoundManager();
		
		soundManager.LoadPlayList(Sounds.GAME_SOUND_FILES);
		
		loadSettings();
		
		touchActivated = true;
		
	}
	
	public void startCanvas()
	{
		// Replacing mainThread makes any earlier loop thread leave run, because its loop continues
		// only while it is the thread stored here.
		mainThread = new Thread(this);
		mainThread.start();
	}
	
	public static void saveSettings()
	{
		state.saveGame(State.RS_SETTINGS);
	}
	
	public static void loadSettings()
	{
		// With no settings record yet, music defaults to on.
		if(State.canLoadGame(State.RS_SETTINGS))
			state.loadGame(State.RS_SETTINGS);
		else
			soundManager.SetMusicOn(true);
	}
	
	public static void trace(String s)
	{
		System.out.println(s);
	}
	
	static public void loadGame() 
	{
		if(State.canLoadGame(State.RS_LOADSAVE))
			state.loadGame(State.RS_LOADSAVE);
		// The saved fields are copied back even when no save record exists, so the live values
		// then take whatever the saved fields already hold.
		Common.numOfSets = Common.savedNumOfSets;
		Common.cup = Common.savedChampionship;
		Common.championshipGrade = Common.savedGrade; 
	}
	
	static public void saveGame() 
	{
		
		// Opponents default to four Common.INT_NULL entries, so the saved
		// fields are never read from a null array.
		if (Common.oponents==null)  Common.oponents = new int[]{Common.INT_NULL,Common.INT_NULL,Common.INT_NULL,Common.INT_NULL};
		Common.savedChampionship = Common.cup;
		Common.savedGrade = Common.championshipGrade;
		Common.savedOponent1 = Common.oponents[0];
		Common.savedOponent2 = Common.oponents[1];
		Common.savedOponent3 = Common.oponents[2];
		Common.savedOponent4 = Common.oponents[3];
		Common.savedDifficulty = Common.difficulty;
		Common.savedSurface = Common.surfaceType;
		Common.savedNumOfSets = Common.numOfSets;

		state.saveGame(State.RS_LOADSAVE);
	}
	
	private void initCanvas()
	{
		super.setFullScreenMode(true);

		mainThread = new Thread(this);
		mainThread.start();
		interuptionIn = false;
		paintIn = false;
		paintPaused = false;
		bScreenSizeAdjusted = false;
		lLastRun = 0;
	}
	
	private IScreen createScreen(int eScreen, Object screenCfgData)
	{
		IScreen newScreen = null;
		switch (eScreen)
		{
			case SCREEN_MENU:
				newScreen = new ScreenMenu(this);
				break;
			case SCREEN_GAME:
				newScreen = new screenGame(this);
				break;
		}
		return newScreen;
	}
	
	public void setActiveScreen(int eScreen, Object screenCfgData)
	{
		Keys.resetAllPressedKeysAndActions();
		// A new screen is built on every call; an unknown eScreen yields null, which overwrites
		// that slot and leaves the active screen unchanged.
		screens[eScreen] = createScreen(eScreen, screenCfgData);
		if (screens[eScreen] != null)
		{
			// paint returns at once while this is set, so no frame is drawn during the swap.
			paintPaused = true;
			if (activeScreen != null)
			{
				activeScreen.afterHide();
				// The new screen already sits in screens[eScreen], so this loop clears only the
				// old screen's slot, even when both screens use the same index.
				for (int i=0;i<TOTAL_SCREENS;i++) if (activeScreen==screens[i]) screens[i] = null;
				activeScreen = null;
				System.gc();
			}
			// beforeShow runs before the screen becomes active, so the loop thread cannot update
			// it first.
			screens[eScreen].beforeShow();
			activeScreen = screens[eScreen];
			paintPaused = false;
		}
	}
	
	public void hideNotify()
	{
		//small fps number
		FRAMES_PER_SECOND = 10;
		SKIP_TICKS = 1000 / FRAMES_PER_SECOND;
		// interuptionIn makes repeated hide notifications act only once, and it also stops run
		// from updating the screen until showNotify clears it.
		if (!interuptionIn)
		{
			if (ScreenMenu.mode != ScreenMenu.MODE_LOGO) soundManager.Stop();
			if (activeScreen == screens[SCREEN_GAME])
		    	screenGame.modeMenu();
			interuptionIn = true;
		}
	}
	
	public void showNotify()
	{
		if (interuptionIn)
		{
			if (activeScreen == screens[SCREEN_GAME])
		    	screenGame.playMusic = 25;
			else
			if (activeScreen == screens[SCREEN_MENU])
				ScreenMenu.playMusic = 25;
			interuptionIn = false;
			Keys.resetAllPressedKeysAndActions();
			repaint();
		}
	}
	
	public void loadSounds(){
		// Waits 100 calls, then plays one entry of sounds every 61 calls until each entry has been
		// played once.
		if (startCounter==0){
			if (this.loaded<this.sounds.length){
				this.loadCount++;
				if (this.loadCount>60){
					System.out.println("LOADING SOUND "+this.sounds[this.loaded]);
					MainCanvas.soundManager.playSfx(this.sounds[this.loaded], 0);
					this.loaded++;
					this.loadCount=0;
				}
			}
		}else{
			startCounter--;
		}
	}
	
	//main thread loop
	public void run()
	{
		while (Thread.currentThread() == mainThread)
		{
			start_time = System.currentTimeMillis();
			upsStartTime=start_time;

			// Until the first paint has measured the screen, the loop only asks for repaints and
			// neither updates nor sleeps.
			if (!bScreenSizeAdjusted)
			{
				repaint();
			}
			else
			{
				if (activeScreen != null && !interuptionIn)
				{
					activeScreen.update(0);
				}
		        
				// Sleeps out the rest of the tick; when the update took longer than SKIP_TICKS,
				// the negative result skips sleeping.
				start_time += SKIP_TICKS;
		        sleep_time = start_time - System.currentTimeMillis();
		        if (sleep_time >= 0) {
		            try {
		                Thread.sleep(sleep_time);
		            } catch (Exception e) {}
		        }
				
			    if(upsStartTime!=0)
				{
			    	// Each iteration adds its full length, sleep included, so after one second of
			    	// ticks UPS holds how many ticks ran.
			    	upsControlLen += System.currentTimeMillis() - upsStartTime;
					upsCount++;
					if(upsControlLen >= 1000)//1 second
					{
						UPS = upsCount;
						upsCount = 0;
						
						//engine pre vypocet zrychlovania/spomalovania hracov
						MainCanvas.delayRatio = (float)MainCanvas.UPS / 10 ;
						MainCanvas.delayRatio = MainCanvas.delayRatio * 0.9f + MainCanvas.lastDelayRatio * 0.1f;
						MainCanvas.lastDelayRatio = MainCanvas.delayRatio;
						
						upsControlLen = 0;
					}
				}
				averageTick = calcAverageTick((int) (System.currentTimeMillis() - upsStartTime));
			}
		}
	}
	
	/**
	 * The sum is always divided by 100, so until 100 ticks have been recorded the unused slots
	 * count as zero; a first tick of 40 ms returns 0.4.
	 */
	float calcAverageTick(int newtick)
	{
		ticksum -= ticklist[tickindex];  /* subtract value falling off */
		ticksum += newtick;              /* add new value */
		ticklist[tickindex] = newtick;   /* save new value so it can be subtracted later */
		if(++tickindex==100) tickindex=0;    /* inc buffer index */

		/* return average */
		return ((float)ticksum)/100.0f;
	}
	
	public void paint(Graphics g)
	{
		// Frame time runs from the end of one drawn frame to the start of the next paint, and it
		// is not counted until fpsLastRun has been set once.
		if(fpsLastRun != 0)
		{
			fpsControlLen += System.currentTimeMillis() - fpsLastRun;
			fpsCount++;
			if(fpsControlLen >= 1000)//1 second
			{
				FPS = fpsCount;
				fpsCount = 0;
				fpsControlLen = 0;
			}
		}
		
		if (paintPaused) return;
		if (!bScreenSizeAdjusted)
		{
			// The first clip size is taken as the whole screen; the menu built here is drawn later
			// in this same call.
			HEIGHT = g.getClipHeight();
			WIDTH = g.getClipWidth();
			Resources.initGraphicsDirs(WIDTH, HEIGHT);
			bScreenSizeAdjusted = true;
			setActiveScreen(SCREEN_MENU, null);
		}
			
        // Takes the rotation path only when the orientation given by WIDTH_FROM_DC and
        // HEIGHT_FROM_DC differs from the measured one; while both are 0, neither test holds and
        // the screen is drawn normally.
        if ((WIDTH_FROM_DC < HEIGHT_FROM_DC && WIDTH > HEIGHT) || (WIDTH_FROM_DC > HEIGHT_FROM_DC && WIDTH < HEIGHT) )
        {
			paintResRotation(g);
		}
		else
		{
			if (activeScreen != null)
			{
				paintIn = true;
				g.setClip(0, 0, WIDTH, HEIGHT);
				// An exception from the screen is printed and swallowed, so later frames still
				// paint.
				try { activeScreen.paint(g); } catch (Exception e) { System.out.println("paint exception : " + e); }
				paintIn = false;
			}
			fpsLastRun = System.currentTimeMillis();
		}
	}
	
	private void paintResRotation(Graphics g)
	{
	}
	
	protected void keyPressed( int keyCode )
	{
		if (!ScreenMenu.nookReturn)
		{
			// With touchActivated set, a key passes only while the pointer is held; without it, a
			// held pointer or key code -7 lets the key through.
			if((isPressed || keyCode == -7) && (!touchActivated || (touchActivated && isPressed)))
			{
				Keys.keyPressed(keyCode);

				if (activeScreen != null)
					activeScreen.keyPressed(keyCode);
			}
		}
	}

	private void onKeyReleased(int keyCode)
	{
		// Releases pass the same held-pointer or -7 test but ignore touchActivated, and the screen
		// sees the release before Keys clears the key.
		if(isPressed || keyCode == -7)
		{
			if (activeScreen != null)
				activeScreen.keyReleased(keyCode);

			Keys.keyReleased(keyCode);
		}
	}
	
	protected void keyReleased( int keyCode )
	{
		// While ScreenMenu.nookReturn is set, keyPressed ignores presses, and the next release is
		// swallowed and clears the flag.
		if (!ScreenMenu.nookReturn) onKeyReleased(keyCode);
		else ScreenMenu.nookReturn = false;
	}
	
	protected void pointerPressed(int x, int y) 
	{
		try
		{			
			//big number
			FRAMES_PER_SECOND = 25;
			SKIP_TICKS = 1000 / FRAMES_PER_SECOND;
				
			// isPressed gates key handling in keyPressed and onKeyReleased until pointerReleased
			// clears it.
			isPressed = true;
			touchActivated = true;
				
			if (activeScreen != null)
			{
				activeScreen.pointerPressed(x,y);
			}
		}
		catch (Exception e)
		{
			System.out.println("pointer pressed: "+e);
		}
	}

	protected void pointerDragged(int x, int y) 
	{
		try 
		{
			if (activeScreen != null)
			{
				activeScreen.pointerDragged(x,y);
			}
		} 
		catch (Exception e) 
		{
			System.out.println("pointer dragged: "+e);
		}
	}

	protected void pointerReleased(int x, int y) 
	{
		try 
		{
			// Cleared before the screen handler runs, so it is cleared even if that handler
			// throws.
			isPressed = false;
			if (activeScreen != null)
			{
				activeScreen.pointerReleased(x,y);
			}
		} 
		catch (Exception e) 
		{
			System.out.println("pointer released: "+e);
		}
	}
}
