/*
 * Holds the state and shot logic of a tennis match screen. Every shot method (serve, forehand,
 * backhand, smash, toss and the scripted enemy shots) resets the shared ball fields in the same
 * way: launch point, radius travelled, height, vertical speed, angle and the hitBall flag. The
 * enemy's target point is set by makeEnemyShotDestination. The static mode picks which key handler
 * and overlay apply, and the menus wrap their selection. Tutorial and instruction text are laid
 * out into one panel whose geometry lives in shared static fields. loadCourt picks court graphics
 * by surface type and falls back to defaults when a resource fails to load.
 */
package sk.minotra;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.fx.SoundManager;
import sk.minotra.screen.IScreen;
import sk.minotra.text.PreparedText;
import sk.minotra.util.Keys;
import sk.minotra.util.RandomNum;
import sk.minotra.util.Rectangle;

public class screenGame implements IScreen {

	public static int mode = 0; //0 - game mode, 1 - game menu (in game), 2 - instructions, 3 - quit game menu

	public static String[] tutorialText;
	/**
	 * Sentinel meaning "nothing chosen": used as the no-highlight value of menuSelected and the
	 * unset value of serveSpeed.
	 */
	public static int INT_NULL = -9999;
	public static int menuSelected = INT_NULL;
	public static int tutorialStep;
	public static boolean tutorial;
	/**
	 * Tutorial counters, all zeroed by resetTutorial; serve increments serveCount only while
	 * tutorial is true.
	 */
	public static int goodServeCount;
	public static int goodHitCount;
	public static int goodAimCount;
	public static int goodLobCount;
	public static int serveCount;

	/**
	 * Panel geometry written by prepareTutorialText and prepareInstructions; static, so both
	 * layouts overwrite the same values.
	 */
	public static int instX, instY, instW, instH, instOffset;
	public static int instTextH;
	public char[][] menuItems;
	public char[][] quitItems;
	public PreparedText tutorialPreparedText;
	public static Sprite sprCourt;

	Rectangle screen;
	Player player, enemy;
	Rectangle enemyBaselineArea;
	Image imgCourtDecor;
	int ballX = 0;
	int ballY = 0;
	int ballZ = 0;
	/**
	 * Used to centre the ball when stepping its path (half of it is subtracted) and to offset the
	 * serve position from the screen centre.
	 */
	int ballW = 4; 
	int ballSpeed = 0;
	int speedBuffer = 0;
	int ballZSpeed = 0;
	int ballZBuffer = 0;
	int ballRadius = 0;
	int shotX = 0;
	int shotY = 0;
	int checkX = 0;
	int checkY = 0;
	/**
	 * Direction of travel in degrees; makeShot reverses it by adding 180 modulo 360.
	 */
	int ballAngle = 90;
	int leftAngle;
	int rightAngle;
	int enemyLeftAngle;
	int enemyRightAngle;
	int playerAim = 90;
	int enemyAim = 90;
	int BASE_BALL_ELEVATION = 0;
	int BASE_SERVE_ELEVATION = 0;
	int BASE_BALL_Z = 35;
	/**
	 * Set to false after a role-0 shot and true after a role-1 shot; throwBall sets the opposite
	 * value for the same roles.
	 */
	public boolean hitBall = true;
	public int dropBall = 0;


	/**
	 * Stays INT_NULL until set elsewhere; setPositionForServe resets it, and serve turns it into
	 * the speed text for role PLAYER.
	 */
	public int serveSpeed = INT_NULL;
	public int SERVE_OFFSET = 0;
	public int TUTORIAL_SHOT_SPEED = 350;
	public int SHOT_SERVE = 1;
	public int SHOT_DIRECT = 2;

	public int servingPrecission = 0;

	public boolean lob = false;
	public boolean screenMoveDisabled = false;
	public int courtW = 0;
	public int courtH = 0;
	public int courtTopW = 0;
	public int courtTopH = 0;
	public int courtBottomW = 0;
	public int courtBottomH = 0;
    	public int enemyReactionDelay = 0;
    	public int serveKMcount = 0;
    	public String serveKMstr = "";

    	public int SIDE_LEFT = 0;

    	public boolean serveMeter = false;

	public int PLAYER = 0;
                
        public char[] messageStr = null;
        public boolean blinkDown = false;
        public boolean blinkUp = false;

    /**
     * With touch input no item is highlighted; with keys the first item is preselected so up/down
     * navigation has a start point.
     */
    public static void modeMenu() {
        if(MainCanvas.touchActivated) {
                menuSelected = INT_NULL;
        } else {
                menuSelected = 0;
        }
        mode = 1;
    }

    
        public int textMove = 0;
        boolean scroll = false;

	/**
	 * Only sets the arrow blink flags, and only in tutorial or the in-game menu; action 1 lights
	 * the up arrow and action 2 the down arrow.
	 */
	public void keyPressed(int key)
	{
            if(tutorial || mode==1) {
                    if (Keys.isActionGeneratedByKey(1, key)) blinkUp = true;
                    else if (Keys.isActionGeneratedByKey(2, key)) blinkDown = true;

            }
	}

	/**
	 * Both blink flags are cleared after the release has been dispatched, so the arrows stop
	 * blinking on any key release.
	 */
	public void keyReleased(int key) {
		keyReleased_mainMenu(key);

                blinkUp = false;
                blinkDown = false;
	}

	/**
	 * Selection wraps at both ends: with three items, action 1 on item 0 moves to item 2. Action 5
	 * or the left soft key activates the item, and the right soft key returns straight to play
	 * (mode 0).
	 */
	public void keyReleasedGameMenu(int key) {
		if(Keys.isActionGeneratedByKey(1, key)) {
			if(menuSelected > 0) menuSelected--;
			else menuSelected = menuItems.length-1;
		}
		else if(Keys.isActionGeneratedByKey(2, key))
		{
			if(menuSelected < menuItems.length-1) menuSelected++;
			else menuSelected = 0;
		} else if(Keys.isActionGeneratedByKey(5, key) || Keys.isFKLeft(key))
		{
			enterGameMenuItem(menuSelected);
		} else if(Keys.isFKRight(key))
		{
			mode = 0;
		}
	}

	/**
	 * Item 0 returns to the in-game menu and item 1 leaves to screen 1 in main-menu mode; the
	 * right soft key behaves like item 0.
	 */
	public void keyReleasedQuit(int key) {
		if(Keys.isActionGeneratedByKey(1, key)) {
			if(menuSelected > 0) menuSelected--;
			else menuSelected = quitItems.length-1;
		}
		else if(Keys.isActionGeneratedByKey(2, key))
		{
			if(menuSelected < quitItems.length-1) menuSelected++;
			else menuSelected = 0;
		} else if(Keys.isActionGeneratedByKey(5, key) || Keys.isFKLeft(key))
		{
			if(menuSelected == 0)
			{
				modeMenu();
                // Called after modeMenu, so it runs with mode already set to 1.
                calculateMenuY();
			} else if(menuSelected == 1)
			{
				X.mainCanvas.setActiveScreen(1, null);
				ScreenMenu.modeMainMenu();
			}
		} else if(Keys.isFKRight(key))
		{
			modeMenu();
            calculateMenuY();
		}
	}

    /**
     * Item 0 opens instructions, item 1 toggles music and relabels itself, and item 2 opens the
     * quit menu with its first entry selected.
     */
    public void enterGameMenuItem(int itemID) {
        switch(itemID) {
            case 0:
                modeInstructions();
                break;
            case 1:
                Common.changeMusic();
                // The label is rebuilt after the toggle, so it shows the state the sound is now in
                // rather than the previous one.
                if(MainCanvas.soundManager.IsSoundOn()) menuItems[1] = (MainCanvas.texts.getString("SOUNDS") + " " + MainCanvas.texts.getString("ON")).toCharArray();
                else menuItems[1] = (MainCanvas.texts.getString("SOUNDS") + " " + MainCanvas.texts.getString("OFF")).toCharArray();
                break;
            case 2:
                menuSelected = 0;
                mode = 3;
                calculateMenuY();
                break;
            case 5:
                mode = 0;
                break;
        }
    }

    public void modeInstructions()
    {
        prepareInstructions();
        mode = 2;
    }




	/**
	 * Surface types 0 to 3 each map to a court sprite and decor image; any other value leaves both
	 * IDs at 0.
	 */
	public void loadCourt(){
            int courtSprID = 0;
            int decorImgID = 0;

            if(Common.surfaceType==0) { courtSprID = 5; decorImgID = 13; }
            else if(Common.surfaceType==1) { courtSprID = 6; decorImgID = 12; }
            else if(Common.surfaceType==2) { courtSprID = 8; decorImgID = 14; }
            else if(Common.surfaceType==3) { courtSprID = 7; decorImgID = 15; }

            // The previous court sprite is released and a collection requested before the new one
            // is loaded, so both are not held at once.
            sprCourt = null;
            System.gc();

            Resources.loadSprite(courtSprID);
            Resources.loadSprite(9); // court top
            Resources.loadSprite(10); // court bottom

            Resources.loadImage(decorImgID);

            sprCourt = Resources.resSprs[courtSprID];
            imgCourtDecor = Resources.resImgs[decorImgID];
            // Without the court top sprite, screen movement is disabled and the top and bottom
            // sizes keep their previous values.
            if(Resources.resSprs[9]==null) screenMoveDisabled = true;
            else {
                courtTopW = Resources.resSprs[9].getWidth();
                courtTopH = Resources.resSprs[9].getHeight();

                courtBottomW = Resources.resSprs[10].getWidth();
                courtBottomH = Resources.resSprs[10].getHeight();
            }
            // A missing decor image falls back to image 13, and a missing court sprite falls back
            // to sprite 8.
            if(imgCourtDecor==null) {
                Resources.loadImage(13);
                imgCourtDecor = Resources.resImgs[13];
            }
            if(sprCourt==null) {
                Resources.loadSprite(8);
                sprCourt = Resources.resSprs[8];
            }
        
        sprCourt.setFrame(0);
        // courtW holds half the sprite width, while courtH holds the full height.
        courtW = sprCourt.getWidth()>>1;
        courtH = sprCourt.getHeight();
    }

/**
 * Launches the ball from the horizontal screen centre, just below the enemy baseline area shifted
 * by Common.moveY, at TUTORIAL_SHOT_SPEED with no radius travelled yet.
 */
public void makeShot(){
	    ballX = MainCanvas.WIDTH>>1;
	    ballY = Common.moveY+enemyBaselineArea.y+enemyBaselineArea.height;
	    shotX = ballX;
	    shotY = ballY;
	    ballX = shotX;
	    ballY = shotY;
	    //Speeds
		ballSpeed = TUTORIAL_SHOT_SPEED;
		ballRadius = 0;
		ballZ = BASE_BALL_Z;
		ballZSpeed = BASE_BALL_ELEVATION;
		// For example, 90 becomes 270 and 300 becomes 120.
		ballAngle = (ballAngle+180)%360;
		hitBall = true;
}

    /**
     * Does nothing in tutorial. It walks the ball's path in steps of half the player's
     * forehand-possible width (a width of 20 gives 10 px per step) from the current ballRadius.
     * The walk stops when the point enters the enemy baseline or leaves the screen. The enemy then
     * faces that point and is sent there.
     */
    public void makeEnemyShotDestination() {
    	if(!tutorial){
				int checkX = shotX;
				int checkY = shotY;
				int i = 0;
					// step along the ball's path until it reaches the enemy baseline or leaves the screen
					while(!enemyBaselineArea.contains(checkX, checkY) && screen.contains(checkX, checkY)){
						// Y is subtracted because screen y grows downward; both coordinates drop
						// half of ballW to match the ball's top-left corner.
						checkX = shotX + Common.getArcX(ballAngle, ballRadius+(player.getForehandPossibleArea().width>>1)*i)-(ballW>>1);
						checkY = shotY - Common.getArcY(ballAngle, ballRadius+(player.getForehandPossibleArea().width>>1)*i)-(ballW>>1);
						i++;
					}
			
				enemy.resetPlayerMove();
				enemy.setAngle(atan(checkY-enemy.getPlayerY(), checkX-enemy.getPlayerX()));
				updateEnemyState();
				// The destination is moved half a forehand width toward the enemy's side of the
				// ball, so the enemy stops beside the ball rather than on it.
				if(ballX<enemy.getPlayerX()) checkX += enemy.getForehandArea().width>>1;
				else checkX -= enemy.getForehandArea().width>>1;
			
			enemy.setDestination(checkX, checkY);
    	}                    
    }

    /**
     * Same targeting as the path-walking version, but the landing point is given. It first draws a
     * random reaction delay with bound 20, 15 or 10 for difficulty 0, 1 or 2; other difficulties
     * keep the previous delay.
     */
    public void makeEnemyShotDestination(int shotX, int shotY) {
    	if(!tutorial){
    		if(Common.difficulty==0) enemyReactionDelay = RandomNum.getRandomUInt(20);
			else if(Common.difficulty==1) enemyReactionDelay = RandomNum.getRandomUInt(15);
			else if(Common.difficulty==2) enemyReactionDelay = RandomNum.getRandomUInt(10);
				int checkX = shotX;
				int checkY = shotY;
			
				enemy.resetPlayerMove();
				enemy.setAngle(atan(checkY-enemy.getPlayerY(), checkX-enemy.getPlayerX()));
				updateEnemyState();
				if(ballX<enemy.getPlayerX()) checkX += enemy.getForehandArea().width>>1;
				else checkX -= enemy.getForehandArea().width>>1;
			
			enemy.setDestination(checkX, checkY);
    	}                    
    }

/**
 * The ball leaves from three quarters down the forehand area; for a height of 40 that is 30 px
 * below its top. A lob doubles the elevation only for role 0.
 */
public void forehandShot(Player player){
	    resetBallBuffers();
	    dropBall = 0;
	    shotY = player.getPlayerY()+player.getForehandArea().y + (player.getForehandArea().height>>2)*3;
	    shotX = ballX;
	    ballY = shotY;
	    ballRadius = 0;
	    ballZ = BASE_BALL_Z;
	    if(lob && player.getRole() == 0) ballZSpeed = BASE_BALL_ELEVATION*2;
		else ballZSpeed = BASE_BALL_ELEVATION;
	    
	    if(player.getRole()==1)
		{
                    // The jitter bound grows with difficulty (20 at difficulty 1). enemyAim is
                    // never reset here, so jitter accumulates across shots until the clamp stops
                    // it.
                    int randVal = RandomNum.getRandomInt(Common.difficulty*10+10);
                    enemyAim += randVal;
                    // Clamps enemyAim into the range from Math.abs(enemyLeftAngle-360) to
                    // Math.abs(enemyRightAngle-360), checking the lower bound first.
                    if(enemyAim < Math.abs(enemyLeftAngle-360)) enemyAim = Math.abs(enemyLeftAngle-360);
                    if(enemyAim > Math.abs(enemyRightAngle-360)) enemyAim = Math.abs(enemyRightAngle-360);
                    ballAngle = enemyAim;
		} else ballAngle = playerAim;
                
                ballSpeed = getShotSpeed(SHOT_DIRECT, player);
                            
	    if(player.getRole()==0) hitBall = false;
	    else hitBall = true;                    
            
            SoundManager.playSfx("uder.wav", 1.0F);
	}

	/**
	 * Like forehandShot but with serve elevation, no lob, and the enemy's current aim used without
	 * jitter or clamping.
	 */
	public void smatchShot(Player player){
	    resetBallBuffers();
	    dropBall = 0;
	    shotY = player.getPlayerY()+player.getForehandArea().y + (player.getForehandArea().height>>2)*3;
	    shotX = ballX;
	    ballY = shotY;
	    ballRadius = 0;
	    ballZ = BASE_BALL_Z;
		ballZSpeed = BASE_SERVE_ELEVATION;
		
	    if(player.getRole()==1) ballAngle = enemyAim;
	    else ballAngle = playerAim;

                ballSpeed = getShotSpeed(SHOT_DIRECT, player);

            if(player.getRole()==0) hitBall = false;
            else hitBall = true;


                SoundManager.playSfx("uder.wav", 1.0F);
	}

	
	/**
	 * Mirrors forehandShot from the backhand area, with a wider enemy jitter bound of
	 * difficulty*15+10.
	 */
	public void backhandShot(Player player){
	    resetBallBuffers();
	    dropBall = 0;
	    dropBall = 0;
	    shotY = player.getPlayerY()+player.getBackhandArea().y + (player.getBackhandArea().height>>2)*3;
	    shotX = ballX;
	    ballY = shotY;
	    ballRadius = 0;
	    ballZ = BASE_BALL_Z;
	    if(lob && player.getRole() == 0) ballZSpeed = BASE_BALL_ELEVATION*2;
		else ballZSpeed = BASE_BALL_ELEVATION;
	    
	    if(player.getRole()==1)
		{
		    int randVal = RandomNum.getRandomInt(Common.difficulty*15+10);
		    enemyAim += randVal;
		    if(enemyAim < Math.abs(enemyLeftAngle-360)) enemyAim = Math.abs(enemyLeftAngle-360);
		    if(enemyAim > Math.abs(enemyRightAngle-360)) enemyAim = Math.abs(enemyRightAngle-360);
		    ballAngle = enemyAim;
		} else ballAngle = playerAim;
                
                ballSpeed = getShotSpeed(SHOT_DIRECT, player);

            if(player.getRole()==0) hitBall = false;
            else hitBall = true;

                SoundManager.playSfx("uder.wav", 1.0F);
	}

	/**
	 * Tosses the ball straight up: no forward speed, vertical speed 80, buffers cleared. Unlike
	 * the shot methods it leaves dropBall untouched.
	 */
	public void throwBall(Player player){
                shotY = player.getPlayerY()+player.getBackhandArea().y + (player.getBackhandArea().height>>2)*3;
                shotX = player.getPlayerX();
                ballY = shotY;
                ballSpeed = 0;
                ballRadius = 0;
                ballZ = BASE_BALL_Z;
                ballZSpeed = 80;

                if(player.getRole()==1) ballAngle = enemyAim;
                else ballAngle = playerAim;

                ballZBuffer = 0;
                speedBuffer = 0;

                if(player.getRole()==0) hitBall = true;
                else hitBall = false;
	}
	
	/**
	 * Must run before either text layout method, because it creates the PreparedText object they
	 * both fill.
	 */
	public void resetTutorial(){
		messageStr = " 0/5 ".toCharArray();
                tutorialPreparedText = new PreparedText(Resources.resGFonts[2]);
                tutorialPreparedText.setFont(Resources.resGFonts[2]);
		goodServeCount = 0;
		goodAimCount = 0;
		goodHitCount = 0;
		goodLobCount = 0;
		serveCount = 0;
	}
        
        /**
         * The panel is inset by one sprite-21 size on each side and reserves 5/4 of sprite 14's
         * height below. instTextH is what remains after the inner offsets, the font-4 line and
         * half of sprite 14. Screens narrower than 240 get uppercase text.
         */
        public void prepareTutorialText() {
            Sprite spr = Resources.resSprs[21];
            instX = spr.getWidth();
            instY = spr.getHeight();
            instW = MainCanvas.WIDTH - (spr.getWidth()<<1);
            instH = MainCanvas.HEIGHT - (spr.getHeight()<<1) - ((Resources.resSprs[14].getHeight()*5)/4);
            instOffset = instX;
            instTextH = instH - (instOffset<<1) - Resources.resGFonts[4].getHeight()-(Resources.resSprs[14].getHeight()>>1);

            textMove = 0;
            if(MainCanvas.WIDTH < 240) tutorialPreparedText.prepareText(tutorialText[tutorialStep].toUpperCase(), instW-(instOffset<<1));
            else tutorialPreparedText.prepareText(tutorialText[tutorialStep], instW-(instOffset<<1));

            // If the text fits, the panel shrinks by the spare height (instTextH 200 with text 150
            // takes 50 off instH); otherwise scrolling is enabled and the panel keeps its full
            // size.
            if(instTextH >= tutorialPreparedText.getTextHeight()){
                    scroll = false;
                    instH -= instTextH - tutorialPreparedText.getTextHeight();
            } else {
                    scroll = true;
            }
        }
        
        /**
         * Same layout as prepareTutorialText, filled with the header and either the touch or the
         * key instructions.
         */
        public void prepareInstructions() {
            Sprite spr = Resources.resSprs[21];
            instX = spr.getWidth();
            instY = spr.getHeight();
            instW = MainCanvas.WIDTH - (spr.getWidth()<<1);
            instH = MainCanvas.HEIGHT - (spr.getHeight()<<1) - ((Resources.resSprs[14].getHeight()*5)/4);
            instOffset = instX;
            instTextH = instH - (instOffset<<1) - Resources.resGFonts[4].getHeight()-(Resources.resSprs[14].getHeight()>>1);

            String instTxt = MainCanvas.texts.getString("INST_HEAD")+"\n\n"+
              ((MainCanvas.touchActivated)? MainCanvas.texts.getString("INST_TOUCH") : MainCanvas.texts.getString("INST_NOTOUCH"));

            if(MainCanvas.WIDTH < 240) instTxt = instTxt.toUpperCase();
            tutorialPreparedText.prepareText(instTxt, instW-(instOffset<<1));

            if(instTextH >= tutorialPreparedText.getTextHeight()){
                    scroll = false;
                    instH -= instTextH - tutorialPreparedText.getTextHeight();
            } else {
                    scroll = true;
            }
               
        }

	public void resetBallBuffers(){
		speedBuffer = 0;
		ballZBuffer = 0;
	}

		/**
		 * Keeps Math.abs(playerAim-360) between leftAngle and rightAngle. With leftAngle 60, an
		 * aim of 310 gives 50, which is below 60, so the aim becomes 300.
		 */
		public void updatePlayerAim(int inc){
		playerAim += inc;
		if(Math.abs(playerAim-360) < leftAngle) playerAim = Math.abs(leftAngle-360);
		if(Math.abs(playerAim-360) > rightAngle) playerAim = Math.abs(rightAngle-360);
	}

    private void paintAim(Graphics g) {
    }


	/**
	 * Places the player ballW left or right of centre, just below the bottom of their hit area
	 * plus SERVE_OFFSET, and clears the serve speed and meter for a new serve.
	 */
	public void setPositionForServe(int pos){
		if(pos == SIDE_LEFT) player.setPlayerPosition((MainCanvas.WIDTH>>1)-ballW, player.getHitArea().y+player.getHitArea().height+SERVE_OFFSET);
		else player.setPlayerPosition((MainCanvas.WIDTH>>1)+ballW, player.getHitArea().y+player.getHitArea().height+SERVE_OFFSET);
		
		serveSpeed = INT_NULL;
		serveMeter = false;
	}

	/**
	 * The ball starts at half the base height with serve elevation. For role 1, a random precision
	 * penalty with bound 4-difficulty removes 1/30 of the speed per point: speed 300 with penalty
	 * 2 becomes 280.
	 */
	public void serve(Player player){
		resetBallBuffers();
		dropBall = 0;
	    shotY = player.getPlayerY() + player.getBackhandArea().y + (player.getBackhandArea().height>>2)*3;
	    shotX = player.getPlayerX();
	    ballY = shotY;
	    
            ballSpeed = getShotSpeed(SHOT_SERVE, player);

            if(player.getRole()==1) servingPrecission = RandomNum.getRandomInt(4-Common.difficulty);
            ballSpeed -= servingPrecission*(ballSpeed/30);

            serveKMcount = 40;
            // serveSpeed 100 gives (150-100)/5+180 = 190, so the text reads " 190KM ".
            // serveKMcount sets how long it stays up.
            if(player.getRole()==PLAYER) serveKMstr = " "+((150-serveSpeed)/5+180)+"KM ";
            else serveKMstr = " "+(RandomNum.getRandomInt(4-Common.difficulty)*10+180)+"KM ";
            servingPrecission = 0;

            ballRadius = 0;
            ballZ = BASE_BALL_Z>>1;
            ballZSpeed = BASE_SERVE_ELEVATION;

	    if(player.getRole()==1) ballAngle = enemyAim;
	    else ballAngle = playerAim;

	    if(player.getRole()==0) hitBall = false;
	    else
	    {
		// After a role-1 serve, playerAim is pulled into 75 to 105 so the return starts near
		// straight ahead.
		if(playerAim>105) playerAim = 105;
		else if(playerAim<75) playerAim = 75;
			hitBall = true;
	    }
	    if(tutorial) serveCount++;

            SoundManager.playSfx("uder.wav", 1.0F);
	}
        
	/**
	 * Scripted enemy shot from the centre of the top of the enemy's hit area, aimed randomly in
	 * the 30 degrees starting at 270.
	 */
	public void makeEnemyShot()
	{
	    shotX = MainCanvas.WIDTH>>1;
	    shotY = enemy.getHitArea().y;
	    ballX = shotX;
	    ballY = shotY;

		ballSpeed = 350;
		ballRadius = 0;
		ballZ = 35;
		ballZSpeed = 6;
		ballAngle = RandomNum.getRandomInt(30)+270;
		hitBall = true;
	}

}
