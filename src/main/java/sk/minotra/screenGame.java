/*
 * Holds the state of a tennis match screen: the ball's position and speeds, each side's animation
 * state, set and game scores, serve and tutorial progress, menu mode and the layout offsets for
 * court, judges and tables. It also holds the lookup tables and constant sets that index into that
 * state, including a cosine table scaled by 1024. Many values start at the sentinel INT_NULL
 * (-9999) rather than zero. Static fields such as mode, tutorialStep and the ranking arrays are
 * shared by every instance. Both constructors only store the MainCanvas, so all other state comes
 * from the field initializers below.
 */
package sk.minotra;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.fx.SoundManager;
import sk.minotra.graphics.GFont;
import sk.minotra.screen.IScreen;
import sk.minotra.text.PreparedText;
import sk.minotra.util.Keys;
import sk.minotra.util.RandomNum;
import sk.minotra.util.Rectangle;

/**
 * Implements IScreen; the state below is plain fields, most of them public and read or written
 * directly by other code.
 */
public class screenGame implements IScreen 
{
    
    
    /**
     * Court surface identifiers, numbered 0 to 3.
     */
    public static final int SURFACE_CLAY = 0;
    public static final int SURFACE_GRASS = 1;
    public static final int SURFACE_INDOOR = 2;
    public static final int SURFACE_HARD = 3;
   
    
    /**
     * Static, so one court sprite is shared by every instance of this screen.
     */
    public static Sprite sprCourt;

    Image imgCourtDecor;
    
    public boolean screenMoveDisabled = false;

    
    public int setTableH;
    
    public static int playMusic = 0;


    /**
     * Player animation states, numbered independently of the ENEMY_STATE_ set below.
     */
    public static final int
            STATE_IDLE = 0,
            STATE_RUN_FORWARD = 1,
            STATE_RUN_BACKWARD = 2,
            STATE_FORE_HAND = 3,
            STATE_SERVE1 = 4,
            STATE_BACK_HAND = 5,
            STATE_SERVE_LEFT = 6,
            STATE_RUN_LEFT = 7,
            STATE_RUN_RIGHT = 8,
            STATE_SERVE2 = 9,
            STATE_RUN_BACKWARD_2 = 6,
            STATE_BEFORE_SERVE = 10,
            STATE_SMATCH = 11,
            STATE_FOREHAND_SHORT = 12,
            STATE_BACKHAND_SHORT = 13;

    /**
     * Opponent states use their own numbering, so the same number differs between the two sets: 5
     * is STATE_BACK_HAND for the player but ENEMY_STATE_FOREHAND here.
     */
    public static final int
            ENEMY_STATE_RUN_LEFT = 0,
            ENEMY_STATE_IDLE = 1,
            ENEMY_STATE_RUN_RIGHT = 2,
            ENEMY_STATE_RUN_BACKWARD = 3,
            ENEMY_STATE_RUN_FORWARD = 4,
            ENEMY_STATE_FOREHAND = 5,
            ENEMY_STATE_BACKHAND = 6,
            ENEMY_STATE_SERVE1 = 7,
            ENEMY_STATE_SERVE2 = 8,
            ENEMY_BEFORE_SERVE = 9,
            ENEMY_STATE_SMATCH = 10,
            ENEMY_STATE_FOREHAND_SHORT = 11,
            ENEMY_STATE_BACKHAND_SHORT = 12;

    public boolean tieBreak = false;
    /**
     * Ball position and motion values start at zero; only the size (ballW) and gravity have
     * non-zero defaults.
     */
    int ballX = 0;
    int ballY = 0;
    int ballZ = 0;
    int ballW = 4;
    int ballSpeed = 0;
    int speedBuffer = 0;
    int ballZSpeed = 0;
    int ballZBuffer = 0;
    int gravity = 4;
    int ballRadius = 0;
    int shotX = 0;
    int shotY = 0;
    Player player, enemy;
    int middleLineY = 0;
    Rectangle shotCollisionRect = new Rectangle(0, 0, 0, 0);

    int checkX = 0;
    int checkY = 0;
    /**
     * Angles default to 90, the last valid index of CosTable90, whose value there is 0.
     */
    int ballAngle = 90;
    int ballAim = 90;
    int playerAim = 90;
    int enemyAim = 90;

    int BASE_BALL_ELEVATION = 0;
    int BASE_SERVE_ELEVATION = 0;
    int BASE_BALL_Z = 35;

    int BASE_SERVE_THROW_ELEVATION = 20;
    int windowH = 0;
    int windowOffset = 0;
    int shotOffset = 0;

    /**
     * One row of five set scores per side; row 0 matches PLAYER (0) and row 1 matches ENEMY (1).
     */
    public int[][] setScore = {new int[5], new int[5]};

    /**
     * sctualSet and actualSet (declared further down) are separate fields, and both start at 0.
     */
    public int sctualSet = 0;

    /**
     * Per-side point counters used as indexes into pointString: 0 gives "0", 3 gives "40", 4 gives
     * "a". A counter above 4 would index past the array.
     */
    public int[] gamePoints = new int[2];
    public String pointString[] = {"0", "15", "30", "40", "a"};

    public String playerName = " PLAYER ";
    
    /**
     * INT_NULL is static, so it already holds -9999 when this instance initializer runs, even
     * though it is declared further down.
     */
    public int serving = INT_NULL;

    int enemyState = ENEMY_STATE_IDLE;

    public boolean showChampionshipTable = false;

    public boolean hitBall = true;

    public int dropBall = 0;

    public int serveSpeed = INT_NULL;

    public int SERVE_OFFSET = 0;

    public int ENEMY_SERVE_HIT_H = 0;
    public int PLAYER_SERVE_HIT_H = 0;

    public int ENEMY_SERVE_OFFSET = 0;

    public int PLAYER_SERVE_AREA_H = 0;

    public int ENEMY_SERVE_AREA_H = 0;

    public int DECOR_OFFSET = 0;

    public int COLLECOTR1X_OFFSET = 0;
    public int COLLECOTR1Y_OFFSET = 0;

    public int COLLECOTR2X_OFFSET = 0;
    public int COLLECOTR2Y_OFFSET = 0;

    public int JUDGE1Y_OFFSET = 0;

    public int JUDGE2X1_OFFSET = 0;
    public int JUDGE2Y1_OFFSET = 0;
    public int JUDGE2X2_OFFSET = 0;
    public int JUDGE2Y2_OFFSET = 0;
    public int JUDGE2X3_OFFSET = 0;
    public int JUDGE2Y3_OFFSET = 0;
    public int JUDGE2X4_OFFSET = 0;
    public int JUDGE2Y4_OFFSET = 0;

    public int SCORE_BORDER = 0;
    public int SCORE_OFFSET = 0;

    /**
     * Sentinel for "no value". It is not final, so changing it later would not alter fields that
     * already copied -9999 during construction.
     */
    public static int INT_NULL = -9999;
    public static int menuSelected = INT_NULL;

    public int PLAYER_HIT_AREA_X = 0;
    public int PLAYER_HIT_AREA_Y = 0;
    public int PLAYER_HIT_AREA_W = 0;
    public int PLAYER_HIT_AREA_H = 0;

    public int ENEMY_HIT_AREA_X = 0;
    public int ENEMY_HIT_AREA_Y = 0;
    public int ENEMY_HIT_AREA_W = 0;
    public int ENEMY_HIT_AREA_H = 0;

    public int AREA_Y;
    public int AREA_W;
    public int AREA_H;

    public int MIDDLE_LINE_Y;
    public int MOVE_TOP_BOUND;
    public int MOVE_BOTTOM_BOUND;

    Rectangle screen;
    Rectangle enemyBaselineArea;

    public int TUTORIAL_SHOT_SPEED = 350;

    /**
     * Evaluated at construction, so MainCanvas.texts must already be loaded before any screenGame
     * is created. The first title is a fixed literal and the other three are localized.
     */
    public String finalsTitle[] = {"R16", MainCanvas.texts.getString("QUARTERFINAL"), MainCanvas.texts.getString("SEMIFINAL"), MainCanvas.texts.getString("FINAL")};

    /**
     * Tutorial steps in order; TUTORIAL_COMPLETE (4) follows the last exercise.
     */
    public static final int TUTORIAL_SERVING = 0,
            TUTORIAL_HITTING = 1,
            TUTORIAL_AIMING = 2,
            TUTORIAL_LOB = 3,
            TUTORIAL_COMPLETE = 4;

    Rectangle playerServeLeft;
    Rectangle playerServeRight;

    Rectangle enemyServeLeft;
    Rectangle enemyServeRight;

    /**
     * The contact point stays at INT_NULL until a value is assigned.
     */
    int contactX = INT_NULL;
    int contactY = INT_NULL;

    public int chckAngle = 0;
    public int chckRadius = 0;
    public int chckY = 0;
    public int chckX = 0;

    /**
     * Shot kinds 0 to 2. Each kind has its own pair of premade speed and radius arrays further
     * down.
     */
    public int SHOT_LOOP = 0;
    public int SHOT_SERVE = 1;
    public int SHOT_DIRECT = 2;

    /**
     * INT_NULL here marks that no touch correction has been recorded.
     */
    public int touchCorrectionX = INT_NULL;
    public int touchCorrectionY = INT_NULL;

    int menuItemH = 0;

    public int actualSet = 0;

    /**
     * Holds the same values as defaultATPPoints but is a separate array object, so writing to one
     * leaves the other unchanged. Its 16 rows match the 16 entries of playerNames.
     */
    public static int playerATPPoints[][] =
    {
        {4, 4, 4, 3},
        {3, 3, 2, 4},
        {2, 1, 3, 0},
        {2, 1, 1, 2},
        {1, 2, 0, 0},
        {1, 1, 2, 1},
        {0, 2, 0, 0},
        {1, 1, 0, 1},
        {0, 1, 1, 0},
        {1, 1, 0, 0},
        {0, 0, 1, 0},
        {0, 0, 1, 1},
        {0, 0, 0, 2},
        {0, 0, 1, 0},
        {0, 0, 0, 1},
        {0, 0, 0, 0}
    };
    int updateCounter = 0;

    public int serveMeterInc = 15;

    public int servingPrecission = 0;

    public int checkShotPossible = 0;

    public boolean lob = false;

    public int enemyServeTimer = 0;

    /**
     * Entry i is cos(i degrees) * 1024, with i from 0 to 90 (91 entries). For example, entry 60 is
     * 512, so 100 * 512 >> 10 gives 50. Sine of d degrees is the entry at 90 - d.
     */
    public static final int[] CosTable90 =
    {
        // cosine of 0 (top) to 90 degrees (bottom), scaled by 1024
        1024,
        1023,
        1023,
        1022,
        1021,
        1020,
        1018,
        1016,
        1014,
        1011,
        1008,
        1005,
        1001,
        997,
        993,
        989,
        984,
        979,
        973,
        968,
        962,
        955,
        949,
        942,
        935,
        928,
        920,
        912,
        904,
        895,
        886,
        877,
        868,
        858,
        848,
        838,
        828,
        817,
        806,
        795,
        784,
        772,
        760,
        748,
        736,
        724,
        711,
        698,
        685,
        671,
        658,
        644,
        630,
        616,
        601,
        587,
        572,
        557,
        542,
        527,
        512,
        496,
        480,
        464,
        448,
        432,
        416,
        400,
        383,
        366,
        350,
        333,
        316,
        299,
        282,
        265,
        247,
        230,
        212,
        195,
        177,
        160,
        142,
        124,
        107,
        89,
        71,
        53,
        35,
        17,
        0
    };

    // arctangent lookup, values in degrees (0 to 45)
    public static final int[] AtanTable = {0, 1, 2, 3,
        5, 6, 7, 8,
        10, 11, 12, 13, 14,
        16, 17, 18, 19, 20, 21, 22, 23,
        25, 26, 27, 28, 29, 30, 30, 31, 32, 33, 34, 35, 36, 37, 37, 38, 39, 40, 40, 41, 42, 43, 43, 44,
        45};

    public boolean showScore = false;

    public int judgeFrame = 0;

    /**
     * Built during construction from Resources.resGFonts[2], so the font resources must already
     * exist by then.
     */
    public PreparedText txtInstructions = new PreparedText(Resources.resGFonts[2]);

    public int instClipH = 0;
    public int instMove = 0;

    public int courtW = 0;
    public int courtH = 0;
    public int courtTopW = 0;
    public int courtTopH = 0;
    public int courtBottomW = 0;
    public int courtBottomH = 0;

    public int enemyReactionDelay = 0;

    public Rectangle rectInstr = new Rectangle(0, 0, 0, 0);

    public boolean servedShot = false;

    public String serveKMstr = "";

    public int SIDE_LEFT = 0;
    public int SIDE_RIGHT = 1;

    public boolean serveMeter = false;

    MainCanvas mainCanvas;

    //BALL
    public int ballPremadeX[] = {0, 0, 0, 0, 0};
    public int ballPremadeY[] = {0, 0, 0, 0, 0};

    /**
     * Left null by the field initializers; they must be allocated before they are indexed.
     */
    public int[] premadeShotSpeed;
    public int[] premadeShotRadius;
    public int[] premadeShotSpeedLoop;
    public int[] premadeShotRadiusLoop;
    public int[] premadeShotSpeedServe;
    public int[] premadeShotRadiusServe;

    /**
     * Serve phases: a preparation step, then the first and second serve.
     */
    public static final int
            SERVE_PREPARE = 0,
            SERVE1 = 1,
            SERVE2 = 2;

    
    public char[][] menuItems;
    public char[][] quitItems;

    
    /**
     * Menu item identifiers; the numbering jumps from 2 to 5 for MI_CONTINUE.
     */
    public static final int 
            MI_INSTRUCTIONS = 0, 
            MI_SOUND = 1,
            MI_MENU = 2,  
            MI_CONTINUE = 5;
    
    public static final int
            MODE_GAME = 0,
            MODE_MENU = 1,
            MODE_INSTRUCTIONS = 2,
            MODE_QUIT = 3;
    /**
     * Static, so the current mode is shared by every instance and survives from one instance to
     * the next.
     */
    public static int mode = MODE_GAME;
    long modeDelay;


    public boolean interuptOnNextDrop = false;

    /**
     * Indexes 0 to 13 into wasPlayed, which has exactly 14 slots, one per constant.
     */
    public int SND_15_0 = 0;
    public int SND_15_15 = 1;
    public int SND_15_30 = 2;
    public int SND_15_40 = 3;
    public int SND_30_0 = 4;
    public int SND_30_15 = 5;
    public int SND_30_30 = 6;
    public int SND_30_40 = 7;
    public int SND_0_15 = 8;
    public int SND_0_30 = 9;
    public int SND_0_40 = 10;
    public int SND_4_40 = 11;
    public int SND_40_0 = 12;
    public int SND_40_15 = 13;

    /**
     * All entries start false, since Java fills new boolean arrays with false.
     */
    public boolean wasPlayed[] = new boolean[14];

    public int MSG_DELAY = 40;
    
    
    int leftAngle, rightAngle;
    
    int enemyLeftAngle, enemyRightAngle;

    public int winner = INT_NULL;
    
    /**
     * Starts at 0, which equals PLAYER; servingSide likewise starts at SIDE_LEFT.
     */
    public int servingPlayer = 0;
    public int PLAYER = 0;
    public int ENEMY = 1;

    public int servingSide = SIDE_LEFT;

    /**
     * Sixteen display names padded with spaces at both ends. The last entry equals the default
     * playerName, and its row in the ranking arrays is all zeros.
     */
    public static String[] playerNames =
    {
        " N.DJOVAK ",
        " R.ADEL ",
        " M.ARRY ",
        " D.FERR ",
        " R.FEDRE ",
        " T.BRDCH ",
        " D.JUAN ",
        " W.TOSG ",
        " R.GUSQ ",
        " T.ROMAN ",
        " M.RONIK ",
        " K.NEES ",
        " H.TAAS ",
        " S.GIMN ",
        " J.JER ",
        " PLAYER "
    };

    /**
     * Five ascending values, while each ranking row has four columns.
     */
    public static int grandSlamPoints[] = {200, 320, 720, 1200, 2000};
    /**
     * The same numbers as playerATPPoints, kept in its own array object.
     */
    public static int defaultATPPoints[][] =
    {
        {4, 4, 4, 3},
        {3, 3, 2, 4},
        {2, 1, 3, 0},
        {2, 1, 1, 2},
        {1, 2, 0, 0},
        {1, 1, 2, 1},
        {0, 2, 0, 0},
        {1, 1, 0, 1},
        {0, 1, 1, 0},
        {1, 1, 0, 0},
        {0, 0, 1, 0},
        {0, 0, 1, 1},
        {0, 0, 0, 2},
        {0, 0, 1, 0},
        {0, 0, 0, 1},
        {0, 0, 0, 0}
    };
    public int lastX = 0;
    public int lastY = 0;

    public int playerStandX = 0;
    public int playerStandY = 0;

    public int scoreMove = 0;
    public int scoreInc = 0;

    public char[] scoreStr = null;

    /**
     * Static tutorial progress and counters, so they are shared by every instance and are not
     * reset by the constructors.
     */
    public static int tutorialStep = TUTORIAL_SERVING;
    public static boolean tutorial = false;
    public static boolean showTutorialTable = false;
    
    public static char[] tutorialTitle;

    public static int goodServeCount = 0;
    public static int goodHitCount = 0;

    public static int goodAimCount = 0;
    public static int goodLobCount = 0;

    public static int serveCount = 0;

    int tutorialTextW = 0;
    public static String[] tutorialText;

    public static int machineShotCounter = 0;

    public static boolean aimedShot = false;
    public static boolean lobedShot = false;

    public int messageCounter = 0;
    public char[] messageStr = null;

    /**
     * Obtained once per instance from the platform's small plain system font.
     */
    public Font sysFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    Rectangle textBounds = new Rectangle(0, 0, 0, 0);

    public boolean blinkDown = false;
    public boolean blinkUp = false;

    public int textMove = 0;
    public static char[] winTitle;

    public static int BASE_PLAYER_SPEED = 0;

    public static int PLAYER_NET_OFFSET = 0;

    public int tableW = 0;
    public int tableH = 0;

    public int tableY = 0;
    public int tableX = 0;
    public int setTableX;
    public int setTableY;
    public int setTableW;

    public int itemW = 0;
    public int setItemW;
    
    public int setPlayerW, setPlayerH;

    public static int CAMERA_Y_OFFSET = 0;

    /**
     * A fixed limit of 700, unlike the other static layout values, which start at 0.
     */
    public static int MAX_PLAYER_Y = 700;

    boolean scroll = false;
    int scrolledTableClipH = 0;
    int menuY = 0;
    
    public int imgTopH = 0;
    
    /**
     * Last touch and drag positions start at INT_NULL, meaning no pointer event has been recorded.
     */
    int lastTouchX = INT_NULL;
    int lastTouchY = INT_NULL;
    
    int dragXBuffer = INT_NULL;
    int dragYBuffer = INT_NULL;
    
    int pointerCounter = 5;
    
    /**
     * Static, so the count is shared across instances rather than reset with a new screen.
     */
    public static int tieBreakServes = 0;


    public int winTableContentH = 0;
    

	public String strInstructions;    

	public PreparedText tutorialPreparedText;    

	public static int instX, instY, instW, instH, instOffset, instTextH;
	
	
	boolean changeDirectionOnRelease=false;    
        
        
        public Rectangle shootingRect;
        
        public static boolean playSounds = true;


    private int nameLength;
    private int bigScoreW;

    /**
     * Stores only the canvas; every other field keeps its declared initializer.
     */
    public screenGame(MainCanvas mainCanvas)
    {
        this.mainCanvas = mainCanvas;

        
    }

    private int messageH;
    private int menuFontH;
    public static boolean gameInterruption = false;
    

    /**
     * Stores the canvas exactly as the one-argument constructor does.
     */
    public screenGame(MainCanvas mainCanvas, int surface)
    {
        
        this.mainCanvas = mainCanvas;

    }


    /**
     * Serve counters start at zero for each new instance.
     */
    public int serveKMcount = 0;
    public int serveFaults = 0;

	/*
	 * Sets up court geometry and the ball's flight model for a tennis match screen, and turns a target
	 * area into a shot speed. setPort fills the size-dependent constants from MainCanvas.WIDTH, the
	 * court sprite height and the touch flag. calculateShotPowers then runs the frame step
	 * simulateBall many times to build tables for direct, serve and loop shots, each pairing a speed
	 * with the radius where the ball first touches ground. getShotSpeed walks a ray from shotX, shotY
	 * along ballAngle through a target rectangle and picks a speed from those tables. Precomputation
	 * and live play share the same ball fields, so precomputing overwrites any ball in flight.
	 */
	/**
	 * Court geometry sits in instance fields, while a few values read across instances are static and
	 * are also written by setPort and setTieBreak.
	 */
	/**
	 * Must be assigned before setPort runs, because setPort chooses MAX_PLAYER_Y from this
	 * sprite's height.
	 */
	

	/*
	 * The value of the variable for which a process is inactive
	 */
	
	/**
	 * setPort sets it to 200, 280 or 400 for widths 240, 360 and 480.
	 */
	
	
	/**
	 * setPort writes it only on a 360 by 400 screen, as -55; otherwise it keeps its earlier value,
	 * zero at first. getShotSpeed adds it to the ray's Y before testing against screen.
	 */
	
	/**
	 * Picked by court sprite height: 196 gives 190, 268 gives 270, 360 gives 360, 540 gives 550,
	 * 720 gives 700; any other height leaves it unchanged.
	 */
	
	/**
	 * setTieBreak sets it to 1.
	 */
	
	
	
	
	/*
	 * Height of hit area of enemy player
	 */
	
	/*
	 * Width of hit area of enemy player
	 */
	
	/*
	 * X cord of hit area of enemy player
	 */
	
	/*
	 * Y cord of hit area of enemy player
	 */
	
	
	/*
	 * Height of hit area of player's half
	 */
	
	/*
	 * Width of hit area of player's half
	 */
	
	/*
	 * X cord of hit area of player's half
	 */
	
	/*
	 * Y cord of hit area of player's half
	 */
	
	/**
	 * getShotSpeed uses their hit areas as the targets of direct shots.
	 */
	
	/**
	 * One serve box is the target of a serve; for loop shots the target starts at the left box and
	 * spans twice its width.
	 */
	
	
	
	
	
	/**
	 * Parallel with premadeShotSpeed: entry k pairs speed 10*(k+1) with the radius at which that
	 * direct shot first reaches the ground.
	 */
	
	/**
	 * Same pairing as the direct tables, but simulated with doubled elevation.
	 */
	
	/**
	 * Same pairing for serves, simulated from half BASE_BALL_Z with BASE_SERVE_ELEVATION.
	 */
	
	
	
	
	/*
	 * The game's screen
	 */
	
	/**
	 * getShotSpeed copies the chosen target into it field by field, so it must already be
	 * non-null; shotCollisionRect holds the target object itself.
	 */
	
	// flag if in a tie break
	

	/*
	 * X cord of ball
	 */
	

	/*
	 * Y cord of ball
	 */
	

	/*
	 * Z cord of ball
	 */
	

	/*
	 * Width of ball sprite
	 */
	

	/**
	 * Forward speed in 1/16 radius units per frame; speedBuffer carries the leftover fraction from
	 * frame to frame.
	 */
	
	
	/**
	 * Vertical speed and its 1/16 leftover; gravity is taken from ballZSpeed each frame before it
	 * is added to the buffer.
	 */
	
	
	
	/**
	 * Distance travelled along ballAngle from the origin shotX, shotY.
	 */
	
	
	
	
	/**
	 * Heading used by simulateBall and by the ray in getShotSpeed; both simulation starters set it
	 * to 270.
	 */
	
	/*
	 * The default ball elevation of direct shot
	 */
	
	/*
	 * The default ball elevation of serve
	 */
	

	/*
	 * Default Z coordinate of ball
	 */
	

	/*
	 * The flag if a ball is being hit
	 */
	

	/*
	 * The distance of serve from hit area of player
	 */
	
	/*
	 * Height of the hit area of enemy player serve
	 */
	
	/*
	 * Height of the hit area the player serve
	 */
	
	/*
	 * The offset of serve area of enemy towards the player
	 */
	
	/*
	 * The height of the serve area of player
	 */
	
	/*
	 * The height of the serve area of enemy
	 */
	
	/*
	 * The constant offset of decor
	 */
	
	/*
	 * X cord of 1st collector
	 */
	
	/*
	 * Y cord of 1st collector
	 */
	
	/*
	 * X cord of 2nd collector
	 */
	
	/*
	 * Y cord of 2nd collector
	 */
	
	/*
	 * Line judge position
	 */
	
	
	
	
	
	
	
	
	

	/*
	 * Score border
	 */
	
	
	/*
	 * Tutorial settings
	 */
	

	/**
	 * Landing point of the current simulation. INT_NULL means not landed yet, and
	 * calculateShotPowers waits for contactX to change, so it must be reset before each run.
	 */
	
	

	/**
	 * Written by getShotSpeed: the shot origin, its angle and the premade radius that matches the
	 * speed it returns.
	 */
	
	
	
	

	/**
	 * Shot types passed to getShotSpeed.
	 */
	
	
	

	/*
	 * Position for hitting the ball in touch mode if the user isn't pushing
	 * the screen
	 */
	
	

	/**
	 * If set when a role 0 shooter asks for a speed, getShotSpeed turns any non-serve shot into a
	 * loop shot and clears the flag.
	 */
	
	/**
	 * getShotSpeed clears it on entry and sets it only when it uses the serve tables.
	 */
	

	/**
	 * Combined with servingPlayer and servingSide to choose the serve box.
	 */
	
	
	
	
	
	

	/**
	 * setTieBreak sets it to 50 together with the tie break text.
	 */
	
	

	/*
	 * Setting the global constants according to the device's dimensions
	 */
	public void setPort() {
		// Only widths 240, 480 and 360 are handled; any other width leaves these fields at their
		// initial values.
		if (MainCanvas.WIDTH == 240) {
			AREA_W = 50;
			AREA_H = 60;
			AREA_Y = 0;
			MIDDLE_LINE_Y = 185;
			PLAYER_HIT_AREA_X = 52;
			PLAYER_HIT_AREA_Y = 175;
			PLAYER_HIT_AREA_W = 135;
			PLAYER_HIT_AREA_H = 113;
			ENEMY_HIT_AREA_X = 57;
			ENEMY_HIT_AREA_Y = 71;
			ENEMY_HIT_AREA_W = 126;
			ENEMY_HIT_AREA_H = 103;
			BASE_BALL_ELEVATION = 14;
			BASE_SERVE_ELEVATION = 10;
			BASE_BALL_Z = 35;
			SERVE_OFFSET = 20;
			ENEMY_SERVE_HIT_H = BASE_BALL_Z;
			// Twice BASE_BALL_Z: 70 on this width and 94 on the two larger ones.
			PLAYER_SERVE_HIT_H = BASE_BALL_Z << 1;
			ENEMY_SERVE_OFFSET = 5;
			PLAYER_SERVE_AREA_H = 56;
			ENEMY_SERVE_AREA_H = 61;
			DECOR_OFFSET = -26;
			PLAYER_NET_OFFSET = 20;
			COLLECOTR1X_OFFSET = -10;
			COLLECOTR1Y_OFFSET = -10;
			COLLECOTR2X_OFFSET = 120;
			COLLECOTR2Y_OFFSET = 15;
			JUDGE1Y_OFFSET = 12;
			JUDGE2X1_OFFSET = 1;
			JUDGE2Y1_OFFSET = 63;
			JUDGE2X2_OFFSET = 5;
			JUDGE2Y2_OFFSET = 110;
			JUDGE2X3_OFFSET = 13;
			JUDGE2Y3_OFFSET = 230;
			JUDGE2X4_OFFSET = 18;
			JUDGE2Y4_OFFSET = 280;
			SCORE_BORDER = 3;
			SCORE_OFFSET = 35;
			BASE_PLAYER_SPEED = 200;
			if (MainCanvas.touchActivated) {
				TUTORIAL_SHOT_SPEED = 250;
			} else {
				TUTORIAL_SHOT_SPEED = 320;
			}
		} else if (MainCanvas.WIDTH == 480) {
			AREA_W = 80;
			AREA_H = 90;
			AREA_Y = 0;
			MIDDLE_LINE_Y = 350;
			PLAYER_HIT_AREA_X = 104;
			PLAYER_HIT_AREA_Y = 350;
			PLAYER_HIT_AREA_W = 271;
			PLAYER_HIT_AREA_H = 230;
			ENEMY_HIT_AREA_X = 114;
			ENEMY_HIT_AREA_Y = 142;
			ENEMY_HIT_AREA_W = 252;
			ENEMY_HIT_AREA_H = 206;
			BASE_BALL_ELEVATION = 21;
			BASE_SERVE_ELEVATION = 15;
			BASE_BALL_Z = 47;
			SERVE_OFFSET = 30;
			ENEMY_SERVE_HIT_H = BASE_BALL_Z;
			PLAYER_SERVE_HIT_H = BASE_BALL_Z << 1;
			ENEMY_SERVE_OFFSET = 5;
			PLAYER_SERVE_AREA_H = 112;
			ENEMY_SERVE_AREA_H = 122;
			DECOR_OFFSET = -26;
			PLAYER_NET_OFFSET = 20;
			COLLECOTR1X_OFFSET = -10;
			COLLECOTR1Y_OFFSET = -10;
			COLLECOTR2X_OFFSET = 240;
			COLLECOTR2Y_OFFSET = 30;
			JUDGE1Y_OFFSET = 24;
			JUDGE2X1_OFFSET = 1;
			JUDGE2Y1_OFFSET = 126;
			JUDGE2X2_OFFSET = 5;
			JUDGE2Y2_OFFSET = 220;
			JUDGE2X3_OFFSET = 13;
			JUDGE2Y3_OFFSET = 460;
			JUDGE2X4_OFFSET = 18;
			JUDGE2Y4_OFFSET = 560;
			SCORE_BORDER = 3;
			SCORE_OFFSET = 70;
			BASE_PLAYER_SPEED = 400;
			TUTORIAL_SHOT_SPEED = 400;
		} else if (MainCanvas.WIDTH == 360) {
			AREA_W = 80;
			AREA_H = 90;
			AREA_Y = 0;
			MIDDLE_LINE_Y = 265;
			PLAYER_HIT_AREA_X = 78;
			PLAYER_HIT_AREA_Y = 265;
			PLAYER_HIT_AREA_W = 205;
			PLAYER_HIT_AREA_H = 170;
			ENEMY_HIT_AREA_X = 86;
			ENEMY_HIT_AREA_Y = 107;
			ENEMY_HIT_AREA_W = 187;
			ENEMY_HIT_AREA_H = 160;
			BASE_BALL_ELEVATION = 21;
			BASE_SERVE_ELEVATION = 15;
			BASE_BALL_Z = 47;
			SERVE_OFFSET = 30;
			ENEMY_SERVE_HIT_H = BASE_BALL_Z;
			PLAYER_SERVE_HIT_H = BASE_BALL_Z << 1;
			ENEMY_SERVE_OFFSET = 5;
			PLAYER_SERVE_AREA_H = 86;
			ENEMY_SERVE_AREA_H = 89;
			DECOR_OFFSET = -26;
			PLAYER_NET_OFFSET = 20;
			COLLECOTR1X_OFFSET = -10;
			COLLECOTR1Y_OFFSET = -10;
			COLLECOTR2X_OFFSET = 240;
			COLLECOTR2Y_OFFSET = 30;
			JUDGE1Y_OFFSET = 24;
			JUDGE2X1_OFFSET = 1;
			JUDGE2Y1_OFFSET = 126;
			JUDGE2X2_OFFSET = 5;
			JUDGE2Y2_OFFSET = 220;
			JUDGE2X3_OFFSET = 13;
			JUDGE2Y3_OFFSET = 460;
			JUDGE2X4_OFFSET = 18;
			JUDGE2Y4_OFFSET = 560;
			SCORE_BORDER = 3;
			SCORE_OFFSET = 52;

			BASE_PLAYER_SPEED = 280;
			TUTORIAL_SHOT_SPEED = 300;
			if (MainCanvas.HEIGHT == 400) {
				CAMERA_Y_OFFSET = -55;
			}
		}
		// Reads sprCourt, so the sprite must be loaded before this call.
		if (sprCourt.getHeight() == 196) {
			MAX_PLAYER_Y = 190;
		} else if (sprCourt.getHeight() == 268) {
			MAX_PLAYER_Y = 270;
		} else if (sprCourt.getHeight() == 360) {
			MAX_PLAYER_Y = 360;
		} else if (sprCourt.getHeight() == 540) {
			MAX_PLAYER_Y = 550;
		} else if (sprCourt.getHeight() == 720) {
			MAX_PLAYER_Y = 700;
		}
		// Comes after the width branch so touch mode doubles whichever elevations were chosen,
		// e.g. 14 and 10 become 28 and 20 at width 240. calculateShotPowers must run afterwards so
		// its tables use the doubled values.
		if (MainCanvas.touchActivated) {
			BASE_BALL_ELEVATION <<= 1;
			BASE_SERVE_ELEVATION <<= 1;

		}
	}

	/*
	 * Simulating the new position of ball (1 frame ahead)
	 */
	private void simulateBall() {
		// Height slows forward travel, since half of ballZ is taken from the speed. With ballSpeed
		// 100 and ballZ 35 the buffer gains 83, the radius grows by 83>>4 = 5, and 3 is carried
		// over.
		speedBuffer += ballSpeed - (ballZ >> 1);
		ballRadius += speedBuffer >> 4;
		speedBuffer = speedBuffer % 16;
		// Half the ball width is subtracted from both coordinates of the arc point.
		ballX = shotX + Common.getArcX(ballAngle, ballRadius) - (ballW >> 1);
		ballY = shotY - Common.getArcY(ballAngle, ballRadius) - (ballW >> 1);
		// With ballZSpeed 14 and gravity 4, the first frame leaves speed 10 and buffer 10 with no
		// height change; the next frame brings the buffer to 16, raises ballZ by 1 and carries 0.
		ballZSpeed -= gravity;
		ballZBuffer += ballZSpeed;
		ballZ += ballZBuffer >> 4;
		ballZBuffer %= 16;
		// The first frame at or below ground records the landing point. A zero speed never records
		// one, so calculateShotPowers always starts at 10.
		if (ballZ <= 0 && ballSpeed != 0) {
			contactX = ballX;
			contactY = ballY;
		}
	}

	/*
	 * Simulation of a direct shot
	 */
	public void simulateShot(int speed, int zSpeed) {
		// Starts a direct shot from origin 0,0 at full BASE_BALL_Z, heading along angle 270.
		resetBallBuffers();
		// set all to default values
		shotY = 0;
		shotX = 0;
		ballY = 0;
		ballX = 0;
		ballSpeed = speed;
		ballRadius = 0;
		ballZ = BASE_BALL_Z;
		ballZSpeed = zSpeed;
		ballAngle = 270;
	}

	public void simulateServe(int speed, int zSpeed) {
		resetBallBuffers();
		// set all to default values
		shotY = 0;
		shotX = 0;
		ballY = 0;
		ballX = 0;
		ballSpeed = speed;
		ballRadius = 0;
		// Differs from simulateShot only in starting at half BASE_BALL_Z.
		ballZ = BASE_BALL_Z >> 1;
		ballZSpeed = zSpeed;
		ballAngle = 270;
	}

	/*
	 * Pre-calculating the landing radius for every shot speed of each shot
	 * type
	 */
	public void calculateShotPowers() {
		// Each shot type takes two passes. The first counts speeds 10, 20, ... until a landing
		// point lies below MainCanvas.HEIGHT; the second sizes the arrays and fills them in the
		// same order. It needs setPort first.
		int cnt = 0;
		int speed = 10;
		contactX = INT_NULL;
		contactY = INT_NULL;
		// calculating of direct shots
		while (true) {
			simulateShot(speed, BASE_BALL_ELEVATION);
			// Steps frames until simulateBall records a landing.
			while (contactX == INT_NULL) {
				simulateBall();
			}
			// until the contact point lies below the screen
			if (contactY > MainCanvas.HEIGHT) {
				break;
			}
			// Cleared so that the next speed waits for its own landing.
			contactX = INT_NULL;
			contactY = INT_NULL;
			speed += 10;
			cnt++;
		}
		premadeShotRadius = new int[cnt];
		premadeShotSpeed = new int[cnt];
		contactX = INT_NULL;
		contactY = INT_NULL;
		cnt = 0;
		speed = 10;
		while (true) {
			simulateShot(speed, BASE_BALL_ELEVATION);
			while (contactX == INT_NULL) {
				simulateBall();
			}
			// until the contact point lies below the screen
			if (contactY > MainCanvas.HEIGHT) {
				break;
			}
			premadeShotRadius[cnt] = ballRadius;
			premadeShotSpeed[cnt] = speed;
			contactX = INT_NULL;
			contactY = INT_NULL;
			speed += 10;
			cnt++;
		}
		// calculating of serving shots
		cnt = 0;
		speed = 10;
		contactX = INT_NULL;
		contactY = INT_NULL;
		while (true) {
			simulateServe(speed, BASE_SERVE_ELEVATION);
			while (contactX == INT_NULL) {
				simulateBall();
			}
			// until the contact point lies below the screen
			if (contactY > MainCanvas.HEIGHT) {
				break;
			}
			contactX = INT_NULL;
			contactY = INT_NULL;
			speed += 10;
			cnt++;
		}
		premadeShotRadiusServe = new int[cnt];
		premadeShotSpeedServe = new int[cnt];
		contactX = INT_NULL;
		contactY = INT_NULL;
		cnt = 0;
		speed = 10;
		while (true) {
			simulateServe(speed, BASE_SERVE_ELEVATION);
			while (contactX == INT_NULL) {
				simulateBall();
			}
			// until the contact point lies below the screen
			if (contactY > MainCanvas.HEIGHT) {
				break;
			}
			premadeShotRadiusServe[cnt] = ballRadius;
			premadeShotSpeedServe[cnt] = speed;
			contactX = INT_NULL;
			contactY = INT_NULL;
			speed += 10;
			cnt++;
		}
		// calculating of loop shots
		cnt = 0;
		speed = 10;
		contactX = INT_NULL;
		contactY = INT_NULL;
		while (true) {
			// Loop shots take double the direct elevation.
			simulateShot(speed, BASE_BALL_ELEVATION << 1);
			while (contactX == INT_NULL) {
				simulateBall();
			}
			// until the contact point lies below the screen
			if (contactY > MainCanvas.HEIGHT) {
				break;
			}
			contactX = INT_NULL;
			contactY = INT_NULL;
			speed += 10;
			cnt++;
		}
		premadeShotRadiusLoop = new int[cnt];
		premadeShotSpeedLoop = new int[cnt];
		contactX = INT_NULL;
		contactY = INT_NULL;
		cnt = 0;
		speed = 10;
		while (true) {
			simulateShot(speed, BASE_BALL_ELEVATION << 1);
			while (contactX == INT_NULL) {
				simulateBall();
			}
			// until the contact point lies below the screen
			if (contactY > MainCanvas.HEIGHT) {
				break;
			}
			premadeShotRadiusLoop[cnt] = ballRadius;
			premadeShotSpeedLoop[cnt] = speed;
			contactX = INT_NULL;
			contactY = INT_NULL;
			speed += 10;
			cnt++;
		}
	}

	/*
	 * Calculate the speed of the ball according to the given parameters
	 */
	public int getShotSpeed(int shotType, Player shooter) {
		// Expects shotX, shotY and ballAngle to already describe the coming shot, and the premade
		// tables to exist.
		servedShot = false;
		int[] premadeRadius = new int[2];
		int[] premadeSpeed = new int[2];
		// If no branch below assigns a target, this empty rectangle remains the target.
		Rectangle rect = new Rectangle(0, 0, 0, 0);
		// A pending lob applies only to role 0 and is used up even when the shot is a serve.
		if (lob && shooter.getRole() == Player.ROLE_PLAYER) {
			if (shotType != SHOT_SERVE) {
				shotType = SHOT_LOOP;
			}
			lob = false;
		}
		if (shooter.getRole() == Player.ROLE_ENEMY) {
		}
		if (shotType == SHOT_DIRECT) {
			premadeRadius = premadeShotRadius;
			premadeSpeed = premadeShotSpeed;
			// Role 1 aims at player's hit area; any other role aims at enemy's.
			if (shooter.getRole() == Player.ROLE_ENEMY) {
				rect = player.getHitArea();
			} else {
				rect = enemy.getHitArea();
			}
		} else if (shotType == SHOT_LOOP) {
			premadeRadius = premadeShotRadiusLoop;
			premadeSpeed = premadeShotSpeedLoop;
			if (shooter.getRole() == Player.ROLE_ENEMY) {
				rect = new Rectangle(enemyServeLeft.x, enemyServeLeft.y,
						enemyServeLeft.width << 1, enemyServeLeft.height);
			} else {
				rect = new Rectangle(playerServeLeft.x, playerServeLeft.y,
						playerServeLeft.width << 1, playerServeLeft.height);
			}
		} else if (shotType == SHOT_SERVE) {
			servedShot = true;
			premadeRadius = premadeShotRadiusServe;
			premadeSpeed = premadeShotSpeedServe;
			// The serve box follows servingPlayer and servingSide; a pair matching none keeps the
			// empty target.
			if (servingPlayer == PLAYER && servingSide == SIDE_LEFT) {
				rect = playerServeLeft;
			} else if (servingPlayer == PLAYER && servingSide == SIDE_RIGHT) {
				rect = playerServeRight;
			} else if (servingPlayer == ENEMY && servingSide == SIDE_LEFT) {
				rect = enemyServeLeft;
			} else if (servingPlayer == ENEMY && servingSide == SIDE_RIGHT) {
				rect = enemyServeRight;
			}
		}
		if (shotType != SHOT_DIRECT && shotType != SHOT_LOOP) {
		}
		shotCollisionRect = rect;
		shootingRect.x = shotCollisionRect.x;
		shootingRect.y = shotCollisionRect.y;
		shootingRect.width = shotCollisionRect.width;
		shootingRect.height = shotCollisionRect.height;
		int radius = 0;
		boolean rectangleCollision = false;
		int x;
		int y;
		// smaller step back in the premade table for loop shots
		int diff = 4;
		if (shotType == SHOT_LOOP) {
			diff = 1;
		}
		// Steps the ray one radius unit at a time from the origin. It stops when the ray leaves
		// the target after entering it, or leaves the screen while outside the target.
		while (true) {
			x = shotX + Common.getArcX(ballAngle, radius) - (ballW >> 1);
			y = shotY - Common.getArcY(ballAngle, radius) - (ballW >> 1);
			if (rect.contains(x, y)) {
				rectangleCollision = true;
			} else {
				if (!rect.contains(x, y) && rectangleCollision) {
					// Finds the first premade radius past the exit point, then steps back diff
					// entries. Exit at 57 with the first larger radius at index 9 gives
					// premadeSpeed[5] = 60 for direct or serve and premadeSpeed[8] = 90 for a
					// loop; i must be at least diff to stay in range.
					for (int i = 0; i < premadeRadius.length; i++) {
						if (premadeRadius[i] > radius) {
							chckX = shotX;
							chckY = shotY;
							chckAngle = ballAngle;
							chckRadius = premadeRadius[i - diff];
							if (shooter.getRole() == Player.ROLE_PLAYER
									&& shotType != SHOT_SERVE) {
								// For role 0 non-serve shots, the point 4 units past the exit goes
								// to makeEnemyShotDestination.
								makeEnemyShotDestination(
										shotX
												+ Common.getArcX(ballAngle,
														radius + 4) - (ballW >> 1),
										shotY
												- Common.getArcY(ballAngle,
														radius + 4) - (ballW >> 1));
							}
							// touch mode - ball stops on place if player isn't
							// trying to hit it
							if (shooter.getRole() == Player.ROLE_ENEMY) {
								// Role 1 gets the exit point as its touch correction; other roles
								// get INT_NULL.
								touchCorrectionX = shotX
										+ Common.getArcX(ballAngle, radius)
										- (ballW >> 1);
								touchCorrectionY = shotY
										- Common.getArcY(ballAngle, radius)
										- (ballW >> 1);
							} else {
								touchCorrectionX = INT_NULL;
								touchCorrectionY = INT_NULL;
							}

							return premadeSpeed[i - diff];
						}
					}
					// No premade radius reaches past the exit, so the second-largest speed is
					// used; the table needs at least two entries.
					if (shooter.getRole() == Player.ROLE_PLAYER
							&& shotType != SHOT_SERVE) {
						makeEnemyShotDestination(
								shotX + Common.getArcX(ballAngle, radius + 4)
										- (ballW >> 1),
								shotY - Common.getArcY(ballAngle, radius + 4)
										- (ballW >> 1));
						touchCorrectionX = INT_NULL;
						touchCorrectionY = INT_NULL;
					} else {
						// The other shots get the exit point as their touch correction.
						touchCorrectionX = shotX
								+ Common.getArcX(ballAngle, radius)
								- (ballW >> 1);
						touchCorrectionY = shotY
								- Common.getArcY(ballAngle, radius)
								- (ballW >> 1);
					}
					return premadeSpeed[premadeSpeed.length - 2];
				}
				// out of bounds
				if (!screen.contains(x, y + CAMERA_Y_OFFSET)) {
					return premadeSpeed[premadeSpeed.length - 2];
				}
			}
			radius++;
		}
	}

	public void setServingPlayer(int pl) {
		servingPlayer = pl;
		// hitBall ends true only when PLAYER is the server.
		if (servingPlayer == PLAYER) {
			hitBall = true;
		} else {
			hitBall = false;
		}
	}

	public void setTieBreak() {
		// Sets the shared serve counter to 1 and queues the tie break text with a counter of 50.
		tieBreak = true;
		tieBreakServes = 1;
		messageCounter = 50;
		messageStr = " TIE BREAK ".toCharArray();
	}

	/*
	 * Runs the tennis match screen: beforeShow loads texts, images, sprites and fonts, builds both
	 * players, lays out their hit and serve rectangles and resets the score, and afterHide frees that
	 * memory again. On each tick, updatePlayer and updateEnemy advance the player animations and call
	 * the shot routines when a swing animation is on its contact frames. The shared hitBall flag
	 * decides whose turn it is: the player only strikes while it is true and the enemy only while it
	 * is false. updateServe moves the serve power meter, and paintScoreButton draws the current game
	 * score from gamePoints. Static fields such as sprCourt, tutorial and gameInterruption carry state
	 * that outlives a single screen instance.
	 */

    /**
     * Sentinel meaning "no value", used for serveSpeed, winner and the enemy's chosen shot state.
     */
    
    
    
    /**
     * Turn flag tested by both update loops: true lets the player's swing frames trigger a shot,
     * false lets the enemy's.
     */
    

    
    
    
    
    

    
    
    
    
    
    
    
    
    
    
    
    
    /**
     * Games won per set, one row per side; resetPoints reallocates it with one column per set in
     * Common.numOfSets.
     */
    
    /**
     * Point index per side into pointString, so 0..3 show "0".."40" and 4 marks advantage in
     * paintScoreButton.
     */
    
    
    
    
    
    
    /**
     * Serve meter value, stepped by serveMeterInc in updateServe while serveMeter is true.
     */
    
    
    
    

    
    
    
    
    /**
     * The sign flips at the meter bounds, so this holds the current direction as well as the step
     * size.
     */
    
    
    
    
    
    
    /**
     * Ticks the enemy waits before reacting; updateEnemy counts it down and calls updateEnemyState
     * when it reaches zero.
     */
    
    /**
     * Computed once while still zero, so it keeps its first value across later shows of the
     * screen.
     */
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    /**
     * Index of the human side, passed to setServingPlayer so the player serves first.
     */
    
    
    
    
    
    
    
    
    
    
    
    
    

    public void loadEnemy() {
        // The tutorial enemy loads image 3 and the "/plain" resource and starts at a quarter of
        // the screen height, while a match enemy loads the animation file for the current screen
        // size and starts at half height.
        if (tutorial) {
            Resources.loadImages(new int[]{3});
            enemy = new Player("/plain", ENEMY_STATE_IDLE, Player.ROLE_ENEMY);
            enemy.setDifficulty(Common.difficulty);
            enemy.setPlayerPosition(MainCanvas.WIDTH, MainCanvas.HEIGHT >> 2);
        } else {
            enemy = new Player("/assets/" + MainCanvas.WIDTH + "x" + MainCanvas.HEIGHT + "/tennis_enemy.anu", ENEMY_STATE_IDLE, Player.ROLE_ENEMY);
            enemy.setDifficulty(Common.difficulty);
            enemy.setPlayerPosition(MainCanvas.WIDTH, MainCanvas.HEIGHT >> 1);
        }
    }

    public void loadPlayer() {
        player = null;
        // Player animation file is chosen by screen size, for example a 240x320 screen gives
        // "/assets/240x320/tennis.anu".
        player = new Player("/assets/" + MainCanvas.WIDTH + "x" + MainCanvas.HEIGHT + "/tennis.anu", STATE_BEFORE_SERVE, Player.ROLE_PLAYER);
        player.setPlayerPosition(MainCanvas.WIDTH, (MainCanvas.HEIGHT >> 2) * 3);
        // Speed is 1.5 times the base speed, so a base of 4 gives 4 + 2 = 6.
        player.setSpeed(BASE_PLAYER_SPEED + (BASE_PLAYER_SPEED >> 1));
    }

    public void loadDecors() {
        Resources.loadImages(new int[]{16, 17, 18});
        Resources.loadSprites(new int[]{13});
    }

    // Loads texts and resources and resets the match before the screen is shown
    @Override
    public void beforeShow() {
        // Menu and title texts are rebuilt on every show; the sound item holds the ON or OFF state
        // as it was when this method ran.
        winTitle = MainCanvas.texts.getString("YOU_WIN").toCharArray();
        tutorialTitle = MainCanvas.texts.getString("TUTORIAL").toCharArray();

        menuItems = new char[3][];
        menuItems[0] = MainCanvas.texts.getString("INSTRUCTIONS").toCharArray();
        menuItems[1] = (MainCanvas.texts.getString("SOUNDS") + " " + MainCanvas.texts.getString(MainCanvas.soundManager.IsSoundOn() ? "ON" : "OFF")).toCharArray();
        menuItems[2] = MainCanvas.texts.getString("MAIN_MENU").toCharArray();

        quitItems = new char[2][];
        quitItems[0] = MainCanvas.texts.getString("NO").toCharArray();
        quitItems[1] = MainCanvas.texts.getString("YES").toCharArray();

        // Tutorial pages pair each topic with the instructions for the active input method, touch
        // or keys.
        if (tutorial) {
            if (!MainCanvas.touchActivated) {
                tutorialText = new String[]{MainCanvas.texts.getString("SERVING") + "\n\n" + MainCanvas.texts.getString("SERVING_NOTOUCH"),
                            MainCanvas.texts.getString("HITTING") + "\n\n" + MainCanvas.texts.getString("HITTING_NOTOUCH"),
                            MainCanvas.texts.getString("AIMING") + "\n\n" + MainCanvas.texts.getString("AIMING_NOTOUCH"),
                            MainCanvas.texts.getString("LOBBING") + "\n\n" + MainCanvas.texts.getString("LOBBING_NOTOUCH"),
                            MainCanvas.texts.getString("TUTORIAL_COMPLETE")};
            } else {
                tutorialText = new String[]{MainCanvas.texts.getString("SERVING") + "\n\n" + MainCanvas.texts.getString("SERVING_TOUCH"),
                            MainCanvas.texts.getString("HITTING") + "\n\n" + MainCanvas.texts.getString("HITTING_TOUCH"),
                            MainCanvas.texts.getString("AIMING") + "\n\n" + MainCanvas.texts.getString("AIMING_TOUCH"),
                            MainCanvas.texts.getString("LOBBING") + "\n\n" + MainCanvas.texts.getString("LOBBING_TOUCH"),
                            MainCanvas.texts.getString("TUTORIAL_COMPLETE")};
            }
        }

        loadCourt();
        setPort();

        Resources.loadImages(new int[]{24, 26, 27, 29, 30, 31, 33, 34, 35});
        Resources.loadSprites(new int[]{12, 22, 23, 24, 25, 26});

        Resources.loadGFonts(new int[]{5});
        Resources.loadGFonts(new int[]{6});
        Resources.loadGFonts(new int[]{7});

        menuItemH = Resources.resSprs[19].getHeight();
        //tutorial
        if (tutorialTextW == 0) {
            tutorialTextW = MainCanvas.WIDTH - menuItemH;
        }

        resetTutorial();

        loadDecors();

        // Both players must exist before initGameAreas, which sets their hit areas and reads their
        // hit rectangles.
        loadPlayer();
        loadEnemy();
        // Starts the match interrupted; while this is true updatePlayer always moves the player
        // and updateEnemy skips shot handling.
        gameInterruption = true;
        if (!Common.exhibition && !tutorial) {
            showChampionshipTable = true;
            prepareChampionshipTable();
        }
        initGameAreas();
        setServingPlayer(PLAYER);
        moveToServePosition(SIDE_LEFT);
        // Ball and shot origin start on the player, who was just placed at the left serve
        // position.
        ballX = player.getPlayerX();
        ballY = player.getPlayerY();
        shotX = player.getPlayerX();
        shotY = player.getPlayerY();
        ballW = Resources.resSprs[12].getWidth();
        resetPoints();
        calculatePositions();
        calculateShotPowers();
        setNullBall();
        winner = INT_NULL;
        mode = MODE_GAME;

        if (Resources.resSprs[9] != null) {
            // Vertical move limits are the distance from the court's top edge to the height of
            // sprites 9 and 10, kept positive by Math.abs.
            MOVE_TOP_BOUND = Math.abs((MainCanvas.HEIGHT >> 1) - (sprCourt.getHeight() >> 1) - Resources.resSprs[9].getHeight());
            MOVE_BOTTOM_BOUND = Math.abs((MainCanvas.HEIGHT >> 1) - (sprCourt.getHeight() >> 1) - Resources.resSprs[10].getHeight());
        }

        calculateMenuY();
        machineShotCounter = 0;
        // An empty rectangle at the origin until a shot sets it.
        shootingRect = new Rectangle(0, 0, 0, 0);
    }

    public void calculatePositions() {
        // Derives the layout of the set table, score box and message window from sprite, image and
        // font sizes, so those resources must be loaded first.
        messageH = Resources.resSprs[20].getHeight();

        setTableX = SCORE_BORDER;
        setTableY = SCORE_BORDER * 2;

        // One border around and between each column plus the name column and one item per set;
        // with 3 sets, border 2, name width 40 and item width 10 this gives 2*5 + 40 + 30 = 80.
        setTableW = SCORE_BORDER * (Common.numOfSets + 2) + setPlayerW + setItemW * Common.numOfSets;
        // Two rows of player height with a border above, between and below.
        setTableH = SCORE_BORDER * 3 + (setPlayerH << 1);

        // Twice the width of image 30; shifting after the multiplication keeps odd widths exact,
        // so a 41 pixel image gives 82.
        bigScoreW = Resources.resImgs[30].getWidth() * 4 >> 1;

        //calculate player name size
        GFont nameFont = Resources.resGFonts[5];
        // nameLength is the wider of the opponent's name and the player label in font 5, so both
        // rows fit one column width.
        if (nameFont.stringWidth2(playerNames[Common.Oponent]) > nameFont
                .stringWidth2(playerName)) {
            nameLength = nameFont.stringWidth2(playerNames[Common.Oponent]);
        } else {
            nameLength = nameFont.stringWidth2(playerName);
        }

        windowH = MainCanvas.HEIGHT - (Resources.resSprs[21].getHeight() << 1) - Resources.resSprs[14].getHeight() * 5 / 4;
        // Integer division first, so a height of 10 gives 10 / 4 * 3 = 6.
        windowOffset = Resources.resSprs[21].getHeight() / 4 * 3;

        menuFontH = Resources.resGFonts[4].getHeight();
    }

    public void paintScoreButton(Graphics g) {
        Sprite spr1 = Resources.resSprs[19];

        Sprite spr2 = Resources.resSprs[20];

        // At deuce both halves use sprite 20, so the score box changes look.
        if (gamePoints[0] == 3
                && gamePoints[1] == 3) {
            spr1 = spr2;
        }

        int sprW = spr1.getWidth();
        // Number of middle tiles per half, rounded up by one; with bigScoreW 80 and a tile width
        // of 10 this is 40 / 10 + 1 = 5.
        int tilesPerHalf = (bigScoreW >> 1) / sprW + 1;
        // The clip keeps middle tiles between the end caps, so the extra tile from rounding up
        // never covers them.
        g.setClip(setTableX + sprW, 0, bigScoreW - (sprW << 1), MainCanvas.HEIGHT);

        spr1.setFrame(1);
        spr2.setFrame(1);
        int y = MainCanvas.HEIGHT - spr1.getHeight() - setTableY;
        for (int i = 0; i < tilesPerHalf; i++) {
            // Tiles grow outward from the centre, spr2 to the left and spr1 to the right.
            spr2.setPosition(setTableX + (bigScoreW >> 1) - sprW - sprW * i, y);
            spr2.paint(g);
            spr1.setPosition(setTableX + (bigScoreW >> 1) + sprW * i, y);
            spr1.paint(g);
        }
        // Clip is reset to the full screen so the end caps and score texts are not cut.
        g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
        spr2.setFrame(0);
        spr2.setPosition(setTableX, y);
        spr2.paint(g);

        spr1.setFrame(2);
        spr1.setPosition(setTableX + bigScoreW - sprW, y);
        spr1.paint(g);

        // 3:3 shows the deuce image centred; otherwise the side with 4 (advantage) gets image 31
        // and the other side its point text from pointString.
        if (gamePoints[0] == 3 && gamePoints[1] == 3) {
            // deuce
            g.drawImage(Resources.resImgs[30], setTableX + (bigScoreW >> 1), (spr1.getHeight() >> 1) + y, 96);
        } else if (gamePoints[0] == 4) {
            g.drawImage(Resources.resImgs[31], setTableX + (bigScoreW >> 2), (spr1.getHeight() >> 1) + y, 96);
            Resources.resGFonts[7].drawString2(g, pointString[gamePoints[1]], setTableX + bigScoreW - (bigScoreW >> 2), y + (spr1.getHeight() >> 1), 96);
        } else if (gamePoints[1] == 4) {
            Resources.resGFonts[7].drawString2(g, pointString[gamePoints[0]], setTableX + (bigScoreW >> 2), y + (spr1.getHeight() >> 1), 96);
            g.drawImage(Resources.resImgs[31], setTableX + bigScoreW - (bigScoreW >> 2), (spr1.getHeight() >> 1) + y, 96);
        } else {
            // both scores as text
            Resources.resGFonts[7].drawString2(g, pointString[gamePoints[0]], setTableX + (bigScoreW >> 2), y + (spr1.getHeight() >> 1), 96);
            Resources.resGFonts[7].drawString2(g, pointString[gamePoints[1]], setTableX + bigScoreW - (bigScoreW >> 2), y + (spr1.getHeight() >> 1), 96);
        }

    }

    public void initGameAreas() {
        // Hit areas are offsets from each player's position, which updateEnemy relies on by
        // subtracting the player position from the ball position before contains.
        int areaW = AREA_W;
        int areaH = AREA_H;
        // Enemy areas are three fifths of the player's, dividing first, so a width of 52 gives 10
        // * 3 = 30.
        int enemyAreaW = ((areaW / 5) * 3);
        int enemyAreaH = ((areaH / 5) * 3);
        int areaY = AREA_Y;
        middleLineY = MIDDLE_LINE_Y;

        screen = new Rectangle(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

        //PLAYER
        player.setHitArea(PLAYER_HIT_AREA_X, PLAYER_HIT_AREA_Y, PLAYER_HIT_AREA_W, PLAYER_HIT_AREA_H);
        // The player's forehand lies right of the player and the backhand left, both ending areaY
        // below the player position; the possible areas are double sized.
        player.setForehandArea(0, -areaH + areaY, areaW, areaH);
        player.setBackhandArea(-areaW, -areaH + areaY, areaW, areaH);
        player.setBackhandPossibleArea(-(areaW << 1), -(areaH << 1) + areaY, areaW << 1, areaH << 1);
        player.setForehandPossibleArea(0, -(areaH << 1) + areaY, areaW << 1, areaH << 1);

        //ENEMY
        enemy.setHitArea(ENEMY_HIT_AREA_X, ENEMY_HIT_AREA_Y, ENEMY_HIT_AREA_W, ENEMY_HIT_AREA_H);
        // The player's serve targets are the left and right halves of a strip PLAYER_SERVE_AREA_H
        // high along the bottom of the enemy's hit area.
        playerServeLeft = new Rectangle(enemy.getHitArea().x, enemy.getHitArea().y + enemy.getHitArea().height - PLAYER_SERVE_AREA_H, enemy.getHitArea().width >> 1, PLAYER_SERVE_AREA_H);
        playerServeRight = new Rectangle(enemy.getHitArea().x + (enemy.getHitArea().width >> 1), enemy.getHitArea().y + enemy.getHitArea().height - PLAYER_SERVE_AREA_H, enemy.getHitArea().width >> 1, PLAYER_SERVE_AREA_H);
        // Enemy areas are mirrored: forehand on the left, backhand on the right, both starting
        // areaY from the enemy position.
        enemy.setForehandArea(-enemyAreaW, areaY, enemyAreaW, enemyAreaH);
        enemy.setBackhandArea(0, areaY, enemyAreaW, enemyAreaH);
        enemy.setForehandPossibleArea(-(enemyAreaW << 1), areaY, enemyAreaW << 1, enemyAreaH << 1);
        enemy.setBackhandPossibleArea(0, areaY, enemyAreaW << 1, enemyAreaH << 1);
        // Full width strip one sixth as high as the enemy hit area, placed just above it.
        enemyBaselineArea = new Rectangle(0, enemy.getHitArea().y - enemy.getHitArea().height / 6, MainCanvas.WIDTH, enemy.getHitArea().height / 6);
        // The enemy's serve targets are the two halves of a strip ENEMY_SERVE_AREA_H high at the
        // top of the player's hit area.
        enemyServeLeft = new Rectangle(player.getHitArea().x, player.getHitArea().y, player.getHitArea().width >> 1, ENEMY_SERVE_AREA_H);
        enemyServeRight = new Rectangle(player.getHitArea().x + (player.getHitArea().width >> 1), player.getHitArea().y, player.getHitArea().width >> 1, ENEMY_SERVE_AREA_H);
    }

    public void resetPoints() {
        actualSet = 0;
        // Both rows are reallocated to the current set count, so changing Common.numOfSets between
        // matches resizes the table.
        setScore = new int[2][Common.numOfSets];
        for (int i = 0; i < Common.numOfSets; i++) {
            setScore[0][i] = 0;
            setScore[1][i] = 0;
        }
        gamePoints = new int[2];
    }

    // Stopne sa z obrazovky, uvolni sa pamat.
    @Override
    public void afterHide() {
        // The screen's sprites and images are released and the references are cleared, so
        // beforeShow must run again before the next update or paint.
        Resources.freeSprites(new int[]{5,7,8,6,9,10});
        Resources.freeImages(new int[]{16, 17, 18});
        Resources.freeSprites(new int[]{13});
        Resources.freeImages(new int[]{24,26,27});
        Resources.freeSprites(new int[]{12});
        Resources.freeImages(new int[]{29, 30, 31, 33, 34, 35});
        Resources.freeSprites(new int[]{22, 23, 24, 25, 26});
        Resources.freeGFonts(new int[]{5, 6, 7});

        sprCourt = null;
        imgCourtDecor = null;
        player = null;
        enemy = null;
        System.gc();
    }

    public void trace(String s) {
        System.out.println(s);
    }

    public void updateServe() {
        if (serveMeter) {
            // Starting from 0 with step 15 the value climbs 15, 30 … 150, the step flips to -15
            // and it falls back to 0 where it flips again; the test is exact equality, so the
            // bounds only turn the meter when it lands on them.
            serveSpeed += serveMeterInc;
            if (serveSpeed == 150 || serveSpeed == 0) {
                serveMeterInc = -serveMeterInc;
            }
        }
    }

    // game loop - player
    public void updatePlayer() {
        player.update();
        // The player moves while play is interrupted, or when touch input has set a movement
        // angle.
        if (gameInterruption || (player.getAngle() != Player.INT_NULL && MainCanvas.touchActivated)) {
            player.updateMove();
        }
        // Each swing state calls its shot routine only during its contact frames, 1 to 6 for
        // states 3 and 5 and 1 to 3 for states 11, 12 and 13; each tick spent in that window with
        // hitBall still true calls it again.
        if (player.getState() == STATE_FORE_HAND && hitBall) {
            if (player.getCurrentFrame() == 1 || player.getCurrentFrame() == 2 || player.getCurrentFrame() == 3 || player.getCurrentFrame() == 4 || player.getCurrentFrame() == 5 || player.getCurrentFrame() == 6) {
                forehand(player);
            }
        } else if (player.getState() == STATE_BACK_HAND && hitBall) {
            if (player.getCurrentFrame() == 1 || player.getCurrentFrame() == 2 || player.getCurrentFrame() == 3 || player.getCurrentFrame() == 4 || player.getCurrentFrame() == 5 || player.getCurrentFrame() == 6) {
                backhand(player);
            }
        } else if (player.getState() == STATE_SMATCH && hitBall) {
            if (player.getCurrentFrame() == 1 || player.getCurrentFrame() == 2 || player.getCurrentFrame() == 3) {
                smatch(player);
            }
        } else if (player.getState() == STATE_FOREHAND_SHORT && hitBall) {
            if (player.getCurrentFrame() == 1 || player.getCurrentFrame() == 2 || player.getCurrentFrame() == 3) {
                forehand(player);
            }
        } else if (player.getState() == STATE_BACKHAND_SHORT && hitBall) {
            if (player.getCurrentFrame() == 1 || player.getCurrentFrame() == 2 || player.getCurrentFrame() == 3) {
                forehand(player);
            }
        } else if (player.getState() == STATE_SERVE2 && player.getCurrentFrame() == 2 && hitBall) {
            serve(player);
        }
    }

    // game loop - enemy
    public void updateEnemy() {
        // The whole enemy update is skipped in the tutorial.
        if (!tutorial) {
            if (enemyServeTimer > 0) {
                enemyServeTimer--;
                // With a timer of 40, the score hides after 30 ticks and the ball is thrown 10
                // ticks later, when the enemy enters state 7.
                if (enemyServeTimer == 0) {
                    enemy.setState(ENEMY_STATE_SERVE1);
                    enemy.setLoopOffset(-1);
                    throwBall(enemy);
                } else if (enemyServeTimer == 10) {
                    showScore = false;
                    System.gc();
                }
            }
            // The enemy moves only outside its swing and serve states 5 to 9, 11 and 12.
            if (enemy.getState() != ENEMY_STATE_FOREHAND && enemy.getState() != ENEMY_STATE_BACKHAND && enemy.getState() != ENEMY_BEFORE_SERVE && enemy.getState() != ENEMY_STATE_SERVE1 && enemy.getState() != ENEMY_STATE_SERVE2 && enemy.getState() != ENEMY_STATE_FOREHAND_SHORT && enemy.getState() != ENEMY_STATE_BACKHAND_SHORT) {
                if (enemyReactionDelay == 0) {
                    enemy.updateMove();
                } else if (enemyReactionDelay > 0) {
                    enemyReactionDelay--;
                    if (enemyReactionDelay == 0) {
                        updateEnemyState();
                    }
                }
            }
            enemy.update();
            if (!gameInterruption) {
                // Enemy contact frames are 2 to 6 for states 5 and 6, 1 to 3 for states 11 and 12,
                // and frame 2 of state 8 for the serve; all need hitBall false.
                if (enemy.getState() == ENEMY_STATE_FOREHAND && !hitBall) {
                    if (enemy.getCurrentFrame() == 2
                            || enemy.getCurrentFrame() == 3
                            || enemy.getCurrentFrame() == 4
                            || enemy.getCurrentFrame() == 5
                            || enemy.getCurrentFrame() == 6) {
                        forehand(enemy);
                    }
                } else if (enemy.getState() == ENEMY_STATE_BACKHAND && !hitBall) {
                    if (enemy.getCurrentFrame() == 2
                            || enemy.getCurrentFrame() == 3
                            || enemy.getCurrentFrame() == 4
                            || enemy.getCurrentFrame() == 5
                            || enemy.getCurrentFrame() == 6) {
                        backhand(enemy);
                    }
                } else if (enemy.getState() == ENEMY_STATE_BACKHAND_SHORT && !hitBall) {
                    if (enemy.getCurrentFrame() == 1 || enemy.getCurrentFrame() == 2 || enemy.getCurrentFrame() == 3) {
                        forehand(enemy);
                    }
                } else if (enemy.getState() == ENEMY_STATE_FOREHAND_SHORT && !hitBall) {
                    if (enemy.getCurrentFrame() == 1 || enemy.getCurrentFrame() == 2 || enemy.getCurrentFrame() == 3) {
                        forehand(enemy);
                    }
                } else if (enemy.getState() == ENEMY_STATE_SERVE2 && enemy.getCurrentFrame() == 2 && !hitBall) {
                    serve(enemy);
                }
                if (enemy.getState() != ENEMY_STATE_FOREHAND && enemy.getState() != ENEMY_STATE_BACKHAND && enemy.getState() != ENEMY_STATE_SERVE1 && enemy.getState() != ENEMY_STATE_SERVE2 && enemy.getState() != ENEMY_BEFORE_SERVE) {
                    int state = INT_NULL;
                    // A new shot is chosen only when the enemy has no movement angle, the ball
                    // lies in either possible area relative to the enemy, and it is the enemy's
                    // turn.
                    if (enemy.getAngle() == INT_NULL && (enemy.getForehandPossibleArea().contains(getBallScreenX() - enemy.getPlayerX(), getBallScreenY() - enemy.getPlayerY()) || enemy.getBackhandPossibleArea().contains(getBallScreenX() - enemy.getPlayerX(), getBallScreenY() - enemy.getPlayerY())) && !hitBall && !gameInterruption) {
                        state = getEnemyShotType();
                    }
                    if (state != enemy.getState() && state != INT_NULL) {
                        enemy.setState(state);
                        ballAim = ballAngle;
                        // The enemy faces opposite the ball's travel, so a ball angle of 270 gives
                        // (270 + 180) % 360 = 90.
                        enemyAim = (ballAngle + 180) % 360;
                        playerAim = ballAngle;
                        enemy.setLoopOffset(-1);
                    }
                }
            }
        }
    }

	/*
	 * Runs one tennis match screen: update advances a frame by reading keys or touch into player
	 * states, moving both players, the serve, the ball and the camera, while keyReleased_mainMenu
	 * handles serve presses, score tables and match exit. Player angles drive animation states, and
	 * shot states freeze the aim values used for the return. Static fields carry tutorial progress and
	 * ATP points across screens, and gameInterruption pauses play until both players stand still, when
	 * updateInterruption sets up the next serve. The mode field picks which of game, menu,
	 * instructions or quit handling runs on each update and key release.
	 */

  /**
   * Sentinel for "not set", used for serveSpeed, winner, ballX and ballAngle and compared against
   * Player angles; any real value must differ from it.
   */
  
  /**
   * Dispatch value: 0 plays the match, 1 routes keys to keyReleasedGameMenu, 2 scrolls instruction
   * text, 3 routes keys to keyReleasedQuit.
   */
  
  /**
   * Indexed [player][cup]; on a cup win, row 15 and the opponent's row get fixed entries.
   */
  
  
  
  
  
  
  
  
  /**
   * Countdown set to 20 when a tutorial hitting step starts; reaching zero in update fires
   * makeShot.
   */
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  

  
  
  
  
  
  
  
  
  
  
  /**
   * INT_NULL until the first serve press starts the meter at 0; the second press reads it into
   * servingPrecission.
   */
  
  
  
  
  /**
   * Countdown of updates during which reachability is rechecked after a shot press found the ball
   * out of reach.
   */
  
  
  
  
  /**
   * Judge animation frame, kept in 0..2 by updateJudges.
   */
  
  
  
  
  
  
  
  
  /**
   * INT_NULL while the match runs; otherwise PLAYER or ENEMY, which enables end-of-match text
   * scrolling and exit.
   */
  
  
  /**
   * PLAYER and ENEMY are the values compared with servingPlayer and winner.
   */
  
  
  /**
   * Vertical slide of the score table; scoreInc is its growing step.
   */
  
  
  
  
  
  
  
  
  
  

  /**
   * Enemy is left alone in the tutorial, during its reaction delay, and in states 7 and 8. The
   * angle bands match the player's, but the states differ and the fallback is 1, so a stopped
   * enemy (no band matches) idles in state 1.
   */
  public void updateEnemyState() {
    if(!tutorial && enemyReactionDelay == 0 &&
       enemy.getState() != ENEMY_STATE_SERVE1 && enemy.getState() != ENEMY_STATE_SERVE2) {
      int state = ENEMY_STATE_IDLE;
      int angle = enemy.getAngle();
      // Bands are tested in order, so overlaps go to the earlier one: 100..115 is already state 4,
      // and 280..285 is already state 3.
      if(angle > 255 && angle < 285) {
        state = ENEMY_STATE_RUN_BACKWARD;
      } else if(angle > 75 && angle < 115) {
        state = ENEMY_STATE_RUN_FORWARD;
      } else if(angle >= 100 && angle <= 260) {
        state = ENEMY_STATE_RUN_LEFT;
      } else if((angle >= 280 && angle <= 360) || (angle >= 0 && angle <= 80)) {
        state = ENEMY_STATE_RUN_RIGHT;
      }
      if(state != enemy.getState()) {
        enemy.setState(state);
      }
    }
  }

  public void updatePlayerState() {
    // Angle to state, tested in order: 270 gives 1, 90 gives 2, 180 gives 7, 0 or 300 gives 8. A
    // stopped player (INT_NULL angle) matches no band and gets 0.
    int state = STATE_IDLE;
    int angle = player.getAngle();
    if(angle > 255 && angle < 285) {
      state = STATE_RUN_FORWARD;
    } else if(angle > 75 && angle < 115) {
      state = STATE_RUN_BACKWARD;
    } else if(angle >= 100 && angle <= 260) {
      state = STATE_RUN_LEFT;
    } else if((angle >= 280 && angle <= 360) || (angle >= 0 && angle <= 80)) {
      state = STATE_RUN_RIGHT;
    }

    // Animation restarts only on a real change; setting the same state every frame would otherwise
    // freeze it on its first frame.
    if(state != player.getState()) {
      player.setState(state);
      player.setLoopOffset(0);
    }
  }

  /**
   * Runs before updatePlayer each frame. It turns keys into a player state: directions give walk
   * states 1, 2, 7 and 8, or steer the aim while in shot states 3, 5, 11, 12 and 13, and action 5
   * picks a shot through getShotType once the ball is in reach.
   */
  public void updateState() {
    // Counts down the window armed below, so a shot press a few updates early can still connect.
    if(checkShotPossible > 0) {
      checkShotPossible--;
    }
    // States 4, 9 and 10 and pauses ignore the normal controls; in state 9 only fine aim steps
    // apply.
    if(player.getState() != STATE_SERVE1 &&
       player.getState() != STATE_BEFORE_SERVE &&
       player.getState() != STATE_SERVE2 &&
       !gameInterruption) {
      int state = STATE_IDLE;
      // With touch movement under way the current state is kept as the default, rather than
      // falling back to 0.
      if(MainCanvas.touchActivated && player.getAngle() != Player.INT_NULL) {
        state = player.getState();
      }
      if(!Keys.isActionPressed(3) && !Keys.isKeyPressed(8) && !Keys.isKeyPressed(14)) {
        if(!Keys.isActionPressed(4) && !Keys.isKeyPressed(10) && !Keys.isKeyPressed(16)) {
          if(Keys.isActionPressed(1)) {
            if(player.getState() != STATE_BACK_HAND && player.getState() != STATE_FORE_HAND) {
              if(player.getState() != STATE_SMATCH && player.getState() != STATE_FOREHAND_SHORT && player.getState() != STATE_BACKHAND_SHORT) {
                state = STATE_RUN_FORWARD;
              } else {
                state = player.getState();
              }
            } else {
              state = player.getState();
            }
          } else if(Keys.isActionPressed(2)) {
            if(player.getState() != STATE_BACK_HAND && player.getState() != STATE_FORE_HAND) {
              if(player.getState() != STATE_SMATCH && player.getState() != STATE_FOREHAND_SHORT && player.getState() != STATE_BACKHAND_SHORT) {
                // Down near the ball while it can still be hit gives state 6 instead of walk state
                // 2; the area is tested relative to the player's position.
                if(player.getForehandPossibleArea().
                   contains(getBallScreenX() - player.getPlayerX(),
                            getBallScreenY() - player.getPlayerY()) && hitBall) {
                  state = 6;
                } else {
                  state = STATE_RUN_BACKWARD;
                }
              } else {
                state = player.getState();
              }
            } else {
              state = player.getState();
            }
          } else if(!Keys.isActionPressed(5) && checkShotPossible <= 0) {
            if(player.getState() == STATE_FORE_HAND) {
              state = STATE_FORE_HAND;
            } else if(player.getState() == STATE_BACK_HAND) {
              state = STATE_BACK_HAND;
            } else if(player.getState() == STATE_SMATCH) {
              state = STATE_SMATCH;
            } else if(player.getState() == STATE_FOREHAND_SHORT) {
              state = STATE_FOREHAND_SHORT;
            } else if(player.getState() == STATE_BACKHAND_SHORT) {
              state = STATE_BACKHAND_SHORT;
            }
          } else if(!player.getForehandPossibleArea().
                    contains(ballX - player.getPlayerX(), getBallScreenY() - player.getPlayerY()) &&
                    !player.getBackhandPossibleArea().
                    contains(ballX - player.getPlayerX(), getBallScreenY() - player.getPlayerY())) {
            // ball not reachable yet, keep checking for a few updates
            checkShotPossible = 5;
          } else {
            state = getShotType();
            checkShotPossible = 0;
          }
        } else if((player.getState() != STATE_BACK_HAND && player.getState() != STATE_FORE_HAND &&
                   player.getState() != STATE_FOREHAND_SHORT && player.getState() != STATE_BACKHAND_SHORT) || !hitBall) {
          if(player.getState() == STATE_SMATCH && hitBall) {
            state = player.getState();
            updatePlayerAim(-30);
            if(tutorial) {
              aimedShot = true;
            }
          } else {
            state = STATE_RUN_RIGHT;
          }
        } else {
          state = player.getState();
          updatePlayerAim(-15);
          if(tutorial) {
            aimedShot = true;
          }
        }
      } else if((player.getState() != STATE_BACK_HAND && player.getState() != STATE_FORE_HAND &&
                 player.getState() != STATE_FOREHAND_SHORT && player.getState() != STATE_BACKHAND_SHORT) || !hitBall) {
        if(player.getState() == STATE_SMATCH && hitBall) {
          state = player.getState();
          updatePlayerAim(30);
          if(tutorial) {
            aimedShot = true;
          }
        } else {
          state = STATE_RUN_LEFT;
        }
      } else {
        state = player.getState();
        updatePlayerAim(15);
        if(tutorial) {
          aimedShot = true;
        }
      }
      // With touch and no move target, the shot starts by itself once the ball enters either reach
      // area, unless a shot is already in progress.
      if(MainCanvas.touchActivated) {
        if(player.getAngle() == Player.INT_NULL) {
          if(player.getForehandPossibleArea().
             contains(ballX - player.getPlayerX(), getBallScreenY() - player.getPlayerY()) ||
             player.getBackhandPossibleArea().
             contains(ballX - player.getPlayerX(), getBallScreenY() - player.getPlayerY())) {
            if(player.getState() == STATE_FORE_HAND) {
              state = STATE_FORE_HAND;
            } else if(player.getState() == STATE_BACK_HAND) {
              state = STATE_BACK_HAND;
            } else if(player.getState() == STATE_SMATCH) {
              state = STATE_SMATCH;
            } else if(player.getState() == STATE_FOREHAND_SHORT) {
              state = STATE_FOREHAND_SHORT;
            } else if(player.getState() == STATE_BACKHAND_SHORT) {
              state = STATE_BACKHAND_SHORT;
            } else {
              state = getShotType();
              checkShotPossible = 0;
            }
          }
        } else if(!player.getForehandPossibleArea().
                  contains(ballX - player.getPlayerX(), getBallScreenY() - player.getPlayerY())) {
          player.getBackhandPossibleArea().
            contains(ballX - player.getPlayerX(), getBallScreenY() - player.getPlayerY());
        }
      }
      if(state != player.getState()) {
        player.setState(state);
        // Walk states restart their animation at 0. Entering a shot stores the ball's angle as
        // ballAim and enemyAim, and its reverse as playerAim: ballAngle 270 gives playerAim 90.
        if(player.getState() != STATE_FORE_HAND && player.getState() != STATE_BACK_HAND && player.getState() != STATE_SMATCH &&
           player.getState() != STATE_FOREHAND_SHORT && player.getState() != STATE_BACKHAND_SHORT) {
          player.setLoopOffset(0);
        } else {
          ballAim = ballAngle;
          playerAim = (ballAngle + 180) % 360;
          enemyAim = ballAngle;
          player.setLoopOffset(-1);
        }
      }
    } else if(player.getState() == STATE_SERVE2) {
      // State 9 takes single-degree steps, finer than the 15 or 30 used during shots.
      if(Keys.isActionPressed(3)) {
        updatePlayerAim(1);
      } else if(Keys.isActionPressed(4)) {
        updatePlayerAim(-1);
      }
    }
  }

  /**
   * Puts ball and shot origin at the server's position so the serve starts from that player.
   */
  public void setBallForPlayer(Player pl) {
    ballX = pl.getPlayerX();
    ballY = pl.getPlayerY();
    shotX = ballX;
    shotY = ballY;
  }

  /**
   * Resumes play only after both players have stopped (angle INT_NULL), so nobody is moved in the
   * middle of a step.
   */
  public void updateInterruption() {
    if(gameInterruption &&
       enemy.getAngle() == INT_NULL &&
       player.getAngle() == INT_NULL) {
      if(!tutorial) {
        // The player serving gets state 10, which waits for the serve meter presses. Otherwise the
        // enemy gets state 9 and a serve timer of 15 plus a random value, and the player gets
        // state 0.
        if(servingPlayer == PLAYER) {
          player.setState(STATE_BEFORE_SERVE);
          player.setDestination(Player.INT_NULL, Player.INT_NULL);
          if(!tutorial) {
            enemy.setState(ENEMY_STATE_IDLE);
            enemy.setDestination(Player.INT_NULL, Player.INT_NULL);
          }
          setBallForPlayer(player);
          gameInterruption = false;
        } else if(servingPlayer == ENEMY) {
          enemyServeTimer = RandomNum.getRandomUInt(15) + 15;
          if(!tutorial) {
            enemy.setState(ENEMY_BEFORE_SERVE);
            enemy.setDestination(Player.INT_NULL, Player.INT_NULL);
          }
          player.setState(STATE_IDLE);
          player.setDestination(Player.INT_NULL, Player.INT_NULL);
          setBallForPlayer(enemy);
          gameInterruption = false;
        }
      } else {
       // Each tutorial step opens its instruction table at count 0. At count 5 it advances the
       // step and resets the displayed counter before showing the next table.
       if(tutorialStep == TUTORIAL_SERVING &&
            goodServeCount == 0) { //zacatak
         player.setState(STATE_BEFORE_SERVE);
         player.setDestination(Player.INT_NULL, Player.INT_NULL);
         setBallForPlayer(player);
         showTutorialTable = true;
         prepareTutorialText();
       } else if(tutorialStep == TUTORIAL_SERVING &&
            goodServeCount == 5) { //koniec
         tutorialStep++;
         showTutorialTable = true;
         messageStr = " 0/5 ".toCharArray();
         prepareTutorialText();
       } else if(tutorialStep == TUTORIAL_HITTING &&
           goodHitCount == 0) {
         showTutorialTable = true;
         prepareTutorialText();
         messageStr = " 0/5 ".toCharArray();
       } else if(tutorialStep == TUTORIAL_HITTING &&
           goodHitCount == 5) {
         tutorialStep++;
         showTutorialTable = true;
         prepareTutorialText();
         messageStr = " 0/5 ".toCharArray();
       } else if(tutorialStep == TUTORIAL_AIMING &&
           goodAimCount == 0) {
         showTutorialTable = true;
         prepareTutorialText();
         messageStr = " 0/5 ".toCharArray();
       } else if(tutorialStep == TUTORIAL_AIMING &&
           goodAimCount == 5) {
         tutorialStep++;
         showTutorialTable = true;
         prepareTutorialText();
         messageStr = " 0/5 ".toCharArray();
       } else if(tutorialStep == TUTORIAL_LOB &&
           goodLobCount == 0) {
         showTutorialTable = true;
         prepareTutorialText();
         messageStr = " 0/5 ".toCharArray();
       } else if(tutorialStep == TUTORIAL_LOB &&
           goodLobCount == 5) {
         tutorialStep++;
         showTutorialTable = true;
         prepareTutorialText();
         messageStr = " 0/5 ".toCharArray();
       }
       // Step 0 sets up a serve. Steps 1 to 3 arm machineShotCounter, so a machine ball comes 20
       // updates after the table closes. Step 4 has no branch, which leaves gameInterruption set
       // until the player exits.
       if(tutorial) {
         if(tutorialStep == TUTORIAL_SERVING) {
          player.setState(STATE_BEFORE_SERVE);
          player.setDestination(Player.INT_NULL, Player.INT_NULL);
          setBallForPlayer(player);
          gameInterruption = false;
        } else if(tutorialStep == TUTORIAL_HITTING) {
          player.setState(STATE_IDLE);
          player.setDestination(Player.INT_NULL, Player.INT_NULL);
          gameInterruption = false;
          machineShotCounter = 20;
        } else if(tutorialStep == TUTORIAL_AIMING) {
          player.setState(STATE_IDLE);
          player.setDestination(Player.INT_NULL, Player.INT_NULL);
          gameInterruption = false;
          machineShotCounter = 20;
        } else if(tutorialStep == TUTORIAL_LOB) {
          player.setState(STATE_IDLE);
          player.setDestination(Player.INT_NULL, Player.INT_NULL);
          gameInterruption = false;
          machineShotCounter = 20;
        }
       }
      }
    }
  }

  public void changeAim(int inc) {
  }

  @Override
  public void update(long lastRunLenght) {
    if(pointerCounter > 0) {
      pointerCounter--;
    }
    if(mode == MODE_INSTRUCTIONS) {
      // Each held up or down action moves the text by 4 pixels per update; handleInstMove then
      // clamps it.
      if(scroll) {
        if(Keys.isActionPressed(1)) {
          textMove-=4;
        } else if(Keys.isActionPressed(2)) {
          textMove+=4;
        }
        handleInstMove();
      }
    } else if(mode == MODE_GAME) {
      if(winner != INT_NULL && scroll) {
        if(Keys.isActionPressed(1)) {
          textMove-=4;
        } else if(Keys.isActionPressed(2)) {
          textMove+=4;
        }
        handleTextMove();
      }
      if(tutorial) {
        if(showTutorialTable) {
          // The tutorial text scrolls only when it is taller than five table sprites minus the
          // instruction margins on both sides.
          int tableH = Resources.resSprs[19].getHeight() * 5;
          if(tutorialPreparedText.getTextHeight() > tableH - (ScreenMenu.INSTRUCTION_OFFSET << 1) &&
             scroll && showTutorialTable) {
            if(Keys.isActionPressed(1)) {
              textMove-=4;
            } else if(Keys.isActionPressed(2)) {
              textMove+=4;
            }
            handleInstMove();
          }
        }
        // The machine-shot countdown runs only while the tutorial table is closed, so reading the
        // instructions never uses up the delay.
        if((tutorialStep == TUTORIAL_HITTING ||
            tutorialStep == TUTORIAL_AIMING ||
            tutorialStep == TUTORIAL_LOB) &&
           !showTutorialTable &&
           machineShotCounter > 0) {
          machineShotCounter--;
          if(machineShotCounter == 0) {
            makeShot();
          }
        }
      }
      // While a tutorial table is shown, the whole simulation and updateCounter stop.
      if(!showTutorialTable) {
        updateCounter++;
        if(messageCounter > 0) {
          messageCounter--;
        }
        // The four serve-box angles are recomputed every frame from the players' current
        // positions.
        leftAngle = atan(playerServeLeft.y - player.getPlayerY(),
                         playerServeLeft.x - player.getPlayerX());
        rightAngle = atan(playerServeRight.y - player.getPlayerY(),
                          playerServeRight.x + playerServeRight.width - player.getPlayerX());
        enemyLeftAngle = atan(enemyServeLeft.y + enemyServeLeft.height - enemy.getPlayerY(),
                              enemyServeLeft.x - enemy.getPlayerX());
        enemyRightAngle = atan(enemyServeLeft.y + enemyServeLeft.height - enemy.getPlayerY(),
                               enemyServeRight.x + enemyServeRight.width - enemy.getPlayerX());
        // updateState runs first so that player movement, serve and ball use this frame's state;
        // updateInterruption runs after the movement that it waits to see finish.
        updateState();
        updatePlayer();
        updateEnemy();
        updateServe();
        updateInterruption();
        if(!MainCanvas.touchActivated) {
          if(player.getState() != STATE_FORE_HAND &&
             player.getState() != STATE_BACK_HAND &&
             player.getState() != STATE_SERVE1 &&
             player.getState() != STATE_SERVE2 &&
             player.getState() != STATE_BEFORE_SERVE &&
             !gameInterruption &&
             player.getState() != STATE_FOREHAND_SHORT &&
             player.getState() != STATE_BACKHAND_SHORT &&
             player.getState() != STATE_SMATCH) {
            // Keys map to angles: action 3 is 180, 4 is 0, 1 is 270 and 2 is 90, with combinations
            // giving diagonals such as 3 plus 1 giving 225. No key gives INT_NULL, which stops the
            // player.
            if(Keys.isActionPressed(3) && Keys.isActionPressed(1)) {
              player.setAngle(225);
            } else if(Keys.isActionPressed(3) && Keys.isActionPressed(2)) {
              player.setAngle(135);
            } else if(Keys.isActionPressed(4) && Keys.isActionPressed(1)) {
              player.setAngle(315);
            } else if(Keys.isActionPressed(4) && Keys.isActionPressed(2)) {
              player.setAngle(45);
            } else if(Keys.isActionPressed(4)) {
              player.setAngle(0);
            } else if(Keys.isActionPressed(3)) {
              player.setAngle(180);
            } else if(Keys.isActionPressed(1)) {
              player.setAngle(270);
            } else if(Keys.isActionPressed(2)) {
              player.setAngle(90);
            } else {
              player.setAngle(Player.INT_NULL);
            }
            player.updateMove();
          } else if((player.getState() == STATE_FORE_HAND ||
                     player.getState() == STATE_BACK_HAND ||
                     player.getState() == STATE_BACKHAND_SHORT ||
                     player.getState() == STATE_FOREHAND_SHORT) &&
                    Keys.isActionPressed(2) && hitBall) {
            lob = true;
            if(tutorial) {
              lobedShot = true;
            }
          }
        }
        // The ball advances only during live play with no winner and a placed ball.
        if(!gameInterruption && winner == INT_NULL && ballX != INT_NULL) {
          updateBall();
        }
        updateScreenMove();
        updateJudges();
        updateScore();
      }
    }
    mainCanvas.repaint();
  }

  public void updateScore() {
    if(showScore) {
      // The step doubles every update, so starting at 1 the table sits at 1, 3, 7, 15 and so on,
      // stopping at setTableH + setTableY.
      scoreMove+=scoreInc;
      scoreInc+=scoreInc;
      if(scoreMove > setTableH + setTableY) {
        scoreMove = setTableH + setTableY;
        scoreInc = 0;
      }
    } else {
      if(scoreMove > 0) {
        // Hiding keeps three quarters (rounded down to a multiple of 3) each update: 100 goes to
        // 75, then 54; any value below 4 goes straight to 0.
        scoreMove = (scoreMove >> 2) * 3;
      }
    }
  }

  public void updateJudges() {
    // Changes happen only on every third update, stepping down to 0 in play and up to 2 during a
    // pause.
    if(!gameInterruption && judgeFrame > 0 && updateCounter % 3 == 0) {
      judgeFrame--;
    }
    if(gameInterruption && judgeFrame < 2 && updateCounter % 3 == 0) {
      judgeFrame++;
    }
  }

  public void updateScreenMove() {
    if(!screenMoveDisabled) {
      if(!gameInterruption && ballAngle != INT_NULL) {
        // Centres the ball horizontally. The vertical offset shifts the whole difference right by
        // 4, because the shift binds after the subtraction, so only a sixteenth of it applies.
        Common.moveX = (MainCanvas.WIDTH >> 1) - getBallScreenX();
        Common.moveY = (MainCanvas.HEIGHT >> 1) - getBallScreenY() >> 4;
        // Horizontal limit is |W/2 - courtW|. With W 240 and courtW 400 the limit is 280, so 300
        // becomes 280 and -300 becomes -280.
        if(Common.moveX > Math.abs((MainCanvas.WIDTH >> 1) - courtW)) {
          Common.moveX = Math.abs((MainCanvas.WIDTH >> 1) - courtW);
        } else if(Math.abs(Common.moveX) > Math.abs((MainCanvas.WIDTH >> 1) - courtW)) {
          Common.moveX = (MainCanvas.WIDTH >> 1) - courtW;
        }
      } else {
        // ease the screen back towards the center
        Common.moveX = (Common.moveX >> 2) * 3;
        Common.moveY = (Common.moveY >> 2) * 3;
      }
      // Vertical clamps: above MOVE_TOP_BOUND the value becomes the absolute top-edge offset, and
      // beyond MOVE_BOTTOM_BOUND in size it becomes the bottom-edge offset.
      if(Common.moveY > MOVE_TOP_BOUND) {
        Common.moveY = Math.abs((MainCanvas.HEIGHT >> 1) - (courtH >> 1) - courtTopH);
      } else if(Math.abs(Common.moveY) > MOVE_BOTTOM_BOUND) {
        Common.moveY = (MainCanvas.HEIGHT >> 1) - (courtH >> 1) - courtBottomH;
      }
    } else {
      Common.moveY = 0;
    }
  }

  /**
   * In mode 0, action 5 drives the serve only while no table is shown, and the left soft key
   * closes tables or leaves a finished match. In modes 1 to 3, keys go to menu handling.
   */
  private void keyReleased_mainMenu(int keyCode) {
    if(mode == MODE_GAME) {
      if(!showTutorialTable) {
        if(!showScore) {
          if(Keys.isActionGeneratedByKey(5, keyCode) && !showChampionshipTable) {
            // The first press in state 10 starts the meter at 0. The second turns speed into
            // precision by speed/15 - 5, so 75 gives 0, 150 gives 5 and 0 gives -5, then throws
            // the ball.
            if(player.getState() == STATE_BEFORE_SERVE && serveSpeed == INT_NULL) {
              serveMeter = true;
              serveMeterInc = 15;
              serveSpeed = 0;
            } else if(player.getState() == STATE_BEFORE_SERVE) {
              serveMeter = false;
              servingPrecission = serveSpeed / 15 - 5;
              player.setState(STATE_SERVE1);
              player.setLoopOffset(-1);
              throwBall(player);
            } else {
              player.getState();
            }
          }
        } else if(scoreMove == setTableH + setTableY) {
          showScore = false;
          System.gc();
        }
      }
      if(Keys.isFKLeft(keyCode)) {
        showTutorialTable = false;
        // Closing the championship table starts the score slide from 0 with step 1 and clears
        // scoreStr.
        if(showChampionshipTable) {
          showChampionshipTable = false;
          scoreMove = 0;
          showScore = true;
          scoreStr = null;
          scoreInc = 1;
        } else if(winner != INT_NULL || tutorialStep == TUTORIAL_COMPLETE) {
          // A tournament win below grade 3 moves on to the next match. At grade 3 the grade
          // resets, ATP points are set, and the cup advances; after cup 3 it wraps to 0 and a new
          // season begins.
          if(!tutorial && !Common.exhibition && winner == PLAYER) {
            X.mainCanvas.setActiveScreen(MainCanvas.SCREEN_MENU, null);
            Common.win = true;
            if(Common.championshipGrade == ScreenMenu.GRADE_FINAL) {
              Common.championshipGrade = ScreenMenu.GRADE_8;
              ScreenMenu.updateAtpPoints();
              playerATPPoints[15][Common.cup] = 4;
              playerATPPoints[Common.Oponent][Common.cup] = 3;
              if(Common.cup == 3) {
                Common.cup = 0;
                Common.season++;
                ScreenMenu.setNewTournamentPlayers();
              } else {
                Common.cup++;
                ScreenMenu.setNewTournamentPlayers();
              }
              ScreenMenu.modeTournament();
            } else {
              Common.championshipGrade++;
              ScreenMenu.modePreMatch();
            }
          } else if(!tutorial && !Common.exhibition && winner == ENEMY) {
            X.mainCanvas.setActiveScreen(MainCanvas.SCREEN_MENU, null);
            completeBracket();
            if(!Common.exhibition) {
              Common.championshipGrade = ScreenMenu.GRADE_8;
              if(Common.cup == 3) {
                Common.cup = 0;
                Common.season++;
                ScreenMenu.setNewTournamentPlayers();
              } else {
                Common.cup++;
                ScreenMenu.setNewTournamentPlayers();
              }
              ScreenMenu.modeTournament();
            }
          } else {
            X.mainCanvas.setActiveScreen(MainCanvas.SCREEN_MENU, null);
            if(!Common.exhibition) {
              if(!tutorial) {
                ScreenMenu.modeTournament();
              } else {
                ScreenMenu.modeMainMenu();
              }
            }
          }
        }
      }
      if(Keys.isFKRight(keyCode)) {
        // During live play the right soft key opens the game menu and positions it; this branch
        // sits inside mode 0, so its mode 1 case never runs from here.
        if(winner == INT_NULL && !showTutorialTable && mode == MODE_GAME) {
          modeMenu();
          calculateMenuY();
        } else if(mode == MODE_MENU) {
          mode = MODE_GAME;
        }
      }
    } else if(mode == MODE_MENU) {
      keyReleasedGameMenu(keyCode);
    } else if(mode == MODE_QUIT) {
      keyReleasedQuit(keyCode);
    } else if(mode == MODE_INSTRUCTIONS && Keys.isFKRight(keyCode)) {
      mode = MODE_MENU;
    }
  }

	/*
	 * Holds the state and shot logic of a tennis match screen. Every shot method (serve, forehand,
	 * backhand, smash, toss and the scripted enemy shots) resets the shared ball fields in the same
	 * way: launch point, radius travelled, height, vertical speed, angle and the hitBall flag. The
	 * enemy's target point is set by makeEnemyShotDestination. The static mode picks which key handler
	 * and overlay apply, and the menus wrap their selection. Tutorial and instruction text are laid
	 * out into one panel whose geometry lives in shared static fields. loadCourt picks court graphics
	 * by surface type and falls back to defaults when a resource fails to load.
	 */

	 //0 - game mode, 1 - game menu (in game), 2 - instructions, 3 - quit game menu

	
	/**
	 * Sentinel meaning "nothing chosen": used as the no-highlight value of menuSelected and the
	 * unset value of serveSpeed.
	 */
	
	
	
	
	/**
	 * Tutorial counters, all zeroed by resetTutorial; serve increments serveCount only while
	 * tutorial is true.
	 */
	
	
	
	
	

	/**
	 * Panel geometry written by prepareTutorialText and prepareInstructions; static, so both
	 * layouts overwrite the same values.
	 */
	
	
	
	
	
	

	
	
	
	
	
	
	
	/**
	 * Used to centre the ball when stepping its path (half of it is subtracted) and to offset the
	 * serve position from the screen centre.
	 */
	 
	
	
	
	
	
	
	
	
	
	/**
	 * Direction of travel in degrees; makeShot reverses it by adding 180 modulo 360.
	 */
	
	
	
	
	
	
	
	
	
	
	/**
	 * Set to false after a role-0 shot and true after a role-1 shot; throwBall sets the opposite
	 * value for the same roles.
	 */
	
	


	/**
	 * Stays INT_NULL until set elsewhere; setPositionForServe resets it, and serve turns it into
	 * the speed text for role PLAYER.
	 */
	
	
	
	
	

	

	
	
	
	
	
	
	
	
    	
    	
    	

    	

    	

	
                
        
        
        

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
        mode = MODE_MENU;
    }

    
        
        

	/**
	 * Only sets the arrow blink flags, and only in tutorial or the in-game menu; action 1 lights
	 * the up arrow and action 2 the down arrow.
	 */
	public void keyPressed(int key)
	{
            if(tutorial || mode==MODE_MENU) {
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
			if(menuSelected >= 0 && menuSelected < menuItems.length-1) menuSelected++;
			else menuSelected = 0;
		} else if(Keys.isActionGeneratedByKey(5, key) || Keys.isFKLeft(key))
		{
			enterGameMenuItem(menuSelected);
		} else if(Keys.isFKRight(key))
		{
			mode = MODE_GAME;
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
			if(menuSelected >= 0 && menuSelected < quitItems.length-1) menuSelected++;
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
				X.mainCanvas.setActiveScreen(MainCanvas.SCREEN_MENU, null);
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
            case MI_INSTRUCTIONS:
                modeInstructions();
                break;
            case MI_SOUND:
                Common.toggleSound();
                // The label is rebuilt after the toggle, so it shows the state the sound is now in
                // rather than the previous one.
                if(MainCanvas.soundManager.IsSoundOn()) menuItems[1] = (MainCanvas.texts.getString("SOUNDS") + " " + MainCanvas.texts.getString("ON")).toCharArray();
                else menuItems[1] = (MainCanvas.texts.getString("SOUNDS") + " " + MainCanvas.texts.getString("OFF")).toCharArray();
                break;
            case MI_MENU:
                menuSelected = 0;
                mode = MODE_QUIT;
                calculateMenuY();
                break;
            case MI_CONTINUE:
                mode = MODE_GAME;
                break;
        }
    }

    public void modeInstructions()
    {
        prepareInstructions();
        mode = MODE_INSTRUCTIONS;
    }




	/**
	 * Surface types 0 to 3 each map to a court sprite and decor image; any other value leaves both
	 * IDs at 0.
	 */
	public void loadCourt(){
            int courtSprID = 0;
            int decorImgID = 0;

            if(Common.surfaceType==SURFACE_CLAY) { courtSprID = 5; decorImgID = 13; }
            else if(Common.surfaceType==SURFACE_GRASS) { courtSprID = 6; decorImgID = 12; }
            else if(Common.surfaceType==SURFACE_INDOOR) { courtSprID = 8; decorImgID = 14; }
            else if(Common.surfaceType==SURFACE_HARD) { courtSprID = 7; decorImgID = 15; }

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
    public void makeEnemyShotDestination(int targetX, int targetY) {
    	if(!tutorial){
    		if(Common.difficulty==Common.EASY) enemyReactionDelay = RandomNum.getRandomUInt(20);
			else if(Common.difficulty==Common.MEDIUM) enemyReactionDelay = RandomNum.getRandomUInt(15);
			else if(Common.difficulty==Common.HARD) enemyReactionDelay = RandomNum.getRandomUInt(10);
				int checkX = targetX;
				int checkY = targetY;
			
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
	    if(lob && player.getRole() == Player.ROLE_PLAYER) ballZSpeed = BASE_BALL_ELEVATION*2;
		else ballZSpeed = BASE_BALL_ELEVATION;
	    
	    if(player.getRole()==Player.ROLE_ENEMY)
		{
                    // The jitter bound grows with difficulty (20 at difficulty 1). enemyAim is
                    // never reset here, so jitter accumulates across shots until the clamp stops
                    // it.
                    enemyAim += RandomNum.getRandomInt(Common.difficulty*10+10);
                    // Clamps enemyAim into the range from Math.abs(enemyLeftAngle-360) to
                    // Math.abs(enemyRightAngle-360), checking the lower bound first.
                    if(enemyAim < Math.abs(enemyLeftAngle-360)) enemyAim = Math.abs(enemyLeftAngle-360);
                    if(enemyAim > Math.abs(enemyRightAngle-360)) enemyAim = Math.abs(enemyRightAngle-360);
                    ballAngle = enemyAim;
		} else ballAngle = playerAim;
                
                ballSpeed = getShotSpeed(SHOT_DIRECT, player);
                            
	    if(player.getRole()==Player.ROLE_PLAYER) hitBall = false;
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
		
	    if(player.getRole()==Player.ROLE_ENEMY) ballAngle = enemyAim;
	    else ballAngle = playerAim;

                ballSpeed = getShotSpeed(SHOT_DIRECT, player);

            if(player.getRole()==Player.ROLE_PLAYER) hitBall = false;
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
	    if(lob && player.getRole() == Player.ROLE_PLAYER) ballZSpeed = BASE_BALL_ELEVATION*2;
		else ballZSpeed = BASE_BALL_ELEVATION;
	    
	    if(player.getRole()==Player.ROLE_ENEMY)
		{
		    enemyAim += RandomNum.getRandomInt(Common.difficulty*15+10);
		    if(enemyAim < Math.abs(enemyLeftAngle-360)) enemyAim = Math.abs(enemyLeftAngle-360);
		    if(enemyAim > Math.abs(enemyRightAngle-360)) enemyAim = Math.abs(enemyRightAngle-360);
		    ballAngle = enemyAim;
		} else ballAngle = playerAim;
                
                ballSpeed = getShotSpeed(SHOT_DIRECT, player);

            if(player.getRole()==Player.ROLE_PLAYER) hitBall = false;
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

                if(player.getRole()==Player.ROLE_ENEMY) ballAngle = enemyAim;
                else ballAngle = playerAim;

                ballZBuffer = 0;
                speedBuffer = 0;

                if(player.getRole()==Player.ROLE_PLAYER) hitBall = true;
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

            if(player.getRole()==Player.ROLE_ENEMY) servingPrecission = RandomNum.getRandomInt(4-Common.difficulty);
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

	    if(player.getRole()==Player.ROLE_ENEMY) ballAngle = enemyAim;
	    else ballAngle = playerAim;

	    if(player.getRole()==Player.ROLE_PLAYER) hitBall = false;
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

	/*
	 * Runs the rules of a tennis match. moveToServePosition sends both players toward their serving or
	 * receiving spots. Each frame, updateBall moves the ball and handles its bounces. The first bounce
	 * is checked against shotCollisionRect for an out or a fault, and the second bounce ends the
	 * rally. Point awards pass through addScore, which turns them into games, sets and tie-breaks, and
	 * uses playScoreSound for the announcer. After a cup, completeBracket fills in the tournament
	 * bracket. The tutorial fields are static, so they are shared by every instance.
	 */

	/**
	 * Sentinel meaning "no value" for the ball coordinates, ballAngle and serveSpeed.
	 */
	

	/**
	 * Indexed as [player id][Common.cup]. completeBracket stores the bracket round each of the 16
	 * entrants reached, from 0 to 4.
	 */
	

	/**
	 * Chooses which counter updateBall raises on a good tutorial bounce: 0 for serves, 1 for hits,
	 * 2 for aimed shots, 3 for lobs.
	 */
	
	

	/**
	 * Tutorial progress counters, shown as "n/5" messages.
	 */
	
	
	
	

	/**
	 * Both flags are cleared on every bounce, so they only count for the bounce that follows the
	 * flagged shot.
	 */
	
	

	/**
	 * Points played since the tie-break server last changed. The server changes when this reaches
	 * 2, and it resets to 0.
	 */
	

	
	

	

	

	/**
	 * ballX and ballY are the ball's top-left corner on screen, and ballZ is its height above the
	 * court.
	 */
	
	
	
	

	
	/**
	 * Fixed-point remainder in sixteenths, carried between frames so slow speeds still move the
	 * ball.
	 */
	

	
	

	

	/**
	 * Distance the ball has travelled from the shot origin (shotX, shotY) along ballAngle.
	 */
	
	
	
	
	/**
	 * The first bounce must land inside this rectangle, or it counts as out or a fault.
	 */
	
	

	
	

	/**
	 * Games per set, with index 1 for PLAYER and index 0 for ENEMY, as addScore increments them.
	 */
	
	/**
	 * In a normal game, index 0 is the server's points and index 1 the receiver's. In a tie-break,
	 * index 0 is PLAYER and index 1 is ENEMY. Outside tie-breaks the values index pointString,
	 * where 4 means advantage.
	 */
	

	

	

	/**
	 * True when the player is the side due to strike the ball; a player serve sets it. It decides
	 * which side an out or a second bounce scores for.
	 */
	

	/**
	 * Number of bounces since the shot. setNullBall resets it.
	 */
	

	

	

	

	

	

	

	

	

	

	

	/**
	 * Five look-ahead positions along the current flight line, each further ahead.
	 */
	
	

	/**
	 * Set when the first bounce is out, so the rally stops at the second bounce without awarding
	 * another point.
	 */
	

	

	

	
	

	
	

	/**
	 * Frames left to show messageStr.
	 */
	
	

	/**
	 * The server heads for a spot ballW beside the centre line. With a WIDTH of 240 and ballW of
	 * 4, that is x=124 for the left side and x=116 for the right. The receiver heads for a quarter
	 * or three quarters of the way across its hit area; for example, with hit area x=40 and
	 * width=80, that is x=60 or x=100. In the tutorial the enemy is never moved.
	 */
	public void moveToServePosition(int side) {
		if (servingPlayer == PLAYER) {
			hitBall = true;
			if (side == SIDE_LEFT) {

				int x;
				int y;
				if (!tutorial) {
					x = enemy.getHitArea().x + (enemy.getHitArea().width >> 2);
					y = enemy.getHitArea().y - ENEMY_SERVE_OFFSET;

					enemy.setLoopOffset(0);
					enemy.resetPlayerMove();
					// The angle is taken from the current position toward the target (dy, then dx)
					// before the destination is set.
					enemy.setAngle(atan(y - enemy.getPlayerY(), x
							- enemy.getPlayerX()));
					updateEnemyState();
					enemy.setDestination(x, y);

				}

				x = (MainCanvas.WIDTH >> 1) + ballW;
				y = player.getHitArea().y + player.getHitArea().height + SERVE_OFFSET;

				player.setLoopOffset(0);
				player.resetPlayerMove();
				player.setAngle(atan(y - player.getPlayerY(), x
						- player.getPlayerX()));
				updatePlayerState();
				player.setDestination(x, y);
				playerAim = 100;

			} else {
				int x;
				int y;

				if (!tutorial) {
					// Precedence makes this (width >> 2) * 3, which is three quarters of the way
					// across.
					x = enemy.getHitArea().x + (enemy.getHitArea().width >> 2)
							* 3;
					y = enemy.getHitArea().y - ENEMY_SERVE_OFFSET;

					enemy.setLoopOffset(0);
					enemy.resetPlayerMove();
					enemy.setAngle(atan(y - enemy.getPlayerY(), x
							- enemy.getPlayerX()));
					updateEnemyState();
					enemy.setDestination(x, y);

				}

				x = (MainCanvas.WIDTH >> 1) - ballW;
				y = player.getHitArea().y + player.getHitArea().height + SERVE_OFFSET;

				player.setLoopOffset(0);
				player.resetPlayerMove();
				player.setAngle(atan(y - player.getPlayerY(), x
						- player.getPlayerX()));
				updatePlayerState();
				player.setDestination(x, y);
				playerAim = 80;
			}
		} else if (servingPlayer == ENEMY) {
			hitBall = false;
			if (side == SIDE_LEFT) {

				int x = player.getHitArea().x
						+ (player.getHitArea().width >> 2);
				int y = player.getHitArea().y + player.getHitArea().height
						+ SERVE_OFFSET;
				player.setLoopOffset(0);
				player.resetPlayerMove();
				player.setAngle(atan(y - player.getPlayerY(), x
						- player.getPlayerX()));
				updatePlayerState();
				player.setDestination(x, y);

				if (!tutorial) {
					x = (MainCanvas.WIDTH >> 1) + ballW;
					y = enemy.getHitArea().y - ENEMY_SERVE_OFFSET;

					enemy.setLoopOffset(0);
					enemy.resetPlayerMove();
					enemy.setAngle(atan(y - enemy.getPlayerY(), x
							- enemy.getPlayerX()));
					updateEnemyState();
					enemy.setDestination(x, y);

				}
				enemyAim = 260;

			} else {
				int x = player.getHitArea().x
						+ (player.getHitArea().width >> 2) * 3;

				int y = player.getHitArea().y + player.getHitArea().height
						+ SERVE_OFFSET;

				player.setLoopOffset(0);
				player.resetPlayerMove();
				player.setAngle(atan(y - player.getPlayerY(), x
						- player.getPlayerX()));
				updatePlayerState();
				player.setDestination(x, y);

				if (!tutorial) {
					x = (MainCanvas.WIDTH >> 1) - ballW;

					y = enemy.getHitArea().y - ENEMY_SERVE_OFFSET;

					enemy.setLoopOffset(0);
					enemy.resetPlayerMove();
					enemy.setAngle(atan(y - enemy.getPlayerY(), x
							- enemy.getPlayerX()));
					updateEnemyState();
					enemy.setDestination(x, y);

				}
				enemyAim = 280;

			}
		}

		// Clears the serve meter so the next serve starts from no speed.
		serveSpeed = INT_NULL;
		serveMeter = false;

	}

	// Moves the ball along its shot arc and handles bounces, faults and points.
	private void updateBall() {

		// Height takes away half its value from the horizontal speed, and the remainder is kept in
		// sixteenths. For example, ballSpeed 40, ballZ 20 and a buffer of 0 give a buffer of 30,
		// so the radius grows by 1 and the buffer keeps 14.
		speedBuffer += ballSpeed - (ballZ >> 1);
		ballRadius += speedBuffer >> 4;
		speedBuffer %= 16;

		// Projects the ball along its angle from the shot origin, then subtracts half its width to
		// centre it.
		ballX = shotX + Common.getArcX(ballAngle, ballRadius) - (ballW >> 1);
		ballY = shotY - Common.getArcY(ballAngle, ballRadius) - (ballW >> 1);

		for (int i = 0; i < 5; i++) {
			// The look-ahead points are spaced half the forehand area's width apart, starting at
			// the current radius.
			ballPremadeX[i] = shotX
					+ Common.getArcX(ballAngle, ballRadius
							+ (player.getForehandPossibleArea().width >> 1) * i)
					- (ballW >> 1);

			ballPremadeY[i] = shotY
					- Common.getArcY(ballAngle, ballRadius
							+ (player.getForehandPossibleArea().width >> 1) * i)
					- (ballW >> 1);
		}

		// Gravity lowers the vertical speed every frame, and the height grows in sixteenths. For
		// example, ZSpeed 20 falls to 16, a buffer of 16 adds 1 to ballZ, and 0 is left over.
		ballZSpeed -= gravity;
		ballZBuffer += ballZSpeed;
		ballZ += ballZBuffer >> 4;

		// A bounce needs a moving ball. It flips the vertical speed at full size and halves the
		// horizontal speed.
		if (ballZ <= 0 && ballSpeed != 0) {
			dropBall++;
			ballZSpeed = -ballZSpeed;
			ballSpeed = ballSpeed >> 1;
			ballZ = 0;

			if (dropBall == 1) {
				SoundManager.playSfx("dopad.wav", 1.0F);
			}

			if (dropBall == 1 && !shotCollisionRect.contains(ballX, ballY)) {

				if (servedShot) {
					// Every out serve counts as a fault, but only the first one plays the fault
					// sound.
					serveFaults++;
					if (serveFaults == 1 && !tutorial) {
						SoundManager.playSfx("x_fault.wav", 1.0F);
					}
				}

				// With hitBall false, an out on the first bounce gives the point to ENEMY.
				if (!hitBall && player.getState() != STATE_BEFORE_SERVE && dropBall == 1) {

					if (!tutorial) {
						messageCounter = 30;

						if (servedShot && serveFaults == 1) {
							messageStr = (" FAULT ").toCharArray();
						} else if (servedShot && serveFaults == 2) {
							messageStr = (" DOUBLE FAULT ").toCharArray();
						} else {
							messageStr = (" OUT ").toCharArray();
						}

						// A first fault scores nothing. Only an out in the rally, or a double
						// fault, awards a point.
						if (!servedShot) {
							addScore(ENEMY);
						} else if (servedShot && serveFaults == 2) {
							addScore(ENEMY);
						}

					}

					if (!tutorial) {
						// The rally is not stopped here; interuptOnNextDrop stops it at the next
						// bounce.
						interuptOnNextDrop = true;
					}
					enemy.resetPlayerMove();
					player.resetPlayerMove();
				} else if (hitBall && dropBall == 1) {

					if (!tutorial) {

						messageCounter = 30;
						if (servedShot && serveFaults == 1) {
							messageStr = (" FAULT ").toCharArray();
						} else if (servedShot && serveFaults == 2) {
							messageStr = (" DOUBLE FAULT ").toCharArray();
						} else {
							messageStr = (" OUT ").toCharArray();
						}

						if (!servedShot) {
							addScore(PLAYER);
						} else if (servedShot && serveFaults == 2) {
							addScore(PLAYER);
						}
					}

					if (!tutorial) {
						interuptOnNextDrop = true;
					}

					enemy.resetPlayerMove();
					player.resetPlayerMove();
				}
			} else if (dropBall == 1 && tutorial && !hitBall) {

				if (servedShot) {
					serveFaults = 0;
				}

				if (tutorialStep == TUTORIAL_SERVING) {
					goodServeCount++;
					messageStr = (" " + goodServeCount + "/5 ").toCharArray();
					messageCounter = 30;
				} else if (tutorialStep == TUTORIAL_HITTING) {
					goodHitCount++;
					messageStr = (" " + goodHitCount + "/5 ").toCharArray();
					messageCounter = 30;
				} else if (tutorialStep == TUTORIAL_AIMING && aimedShot) {
					goodAimCount++;
					messageStr = (" " + goodAimCount + "/5 ").toCharArray();
					messageCounter = 30;
				} else if (tutorialStep == TUTORIAL_LOB && lobedShot) {
					goodLobCount++;
					messageStr = (" " + goodLobCount + "/5 ").toCharArray();
					messageCounter = 30;
				}

			}

			aimedShot = false;
			lobedShot = false;

			// At the second bounce, a rally already ruled out is stopped without scoring.
			// Otherwise the side whose turn it was to hit loses the point.
			if (dropBall == 2 && interuptOnNextDrop && !tutorial) {
				interuptGame();
				setNullBall();
				interuptOnNextDrop = false;
			} else if (dropBall == 2 && player.getState() != STATE_BEFORE_SERVE) {
				if (!hitBall) {
					if (!tutorial) {
						messageCounter = 30;
						messageStr = (" POINT" + playerName + " ")
								.toCharArray();
						addScore(PLAYER);
					}
					interuptGame();
					setNullBall();
				} else {
					if (!tutorial) {
						messageCounter = 30;
						messageStr = (" POINT" + playerNames[Common.Oponent] + " ")
								.toCharArray();
						addScore(ENEMY);
					}
					interuptGame();
					setNullBall();
				}
			}

			// In the tutorial, a bounce off screen while hitBall is set ends the rally.
			if (tutorial && dropBall >= 1 && !screen.contains(ballX, ballY)
					&& hitBall) {
				interuptGame();
				setNullBall();
			}

			lastX = ballX;
			lastY = ballY;
		}

		// Java's % keeps the sign, so a negative buffer keeps a negative remainder; for example,
		// -20 % 16 gives -4.
		ballZBuffer %= 16;

		// A serve is struck once the falling ball drops below the hit height. The player moves
		// from state 4 to 9, and the enemy from 7 to 8.
		if (player.getState() == STATE_SERVE1 && ballZSpeed < 0
				&& ballZ < PLAYER_SERVE_HIT_H) {
			player.setState(STATE_SERVE2);
			player.setLoopOffset(-1);
		} else if (enemy.getState() == ENEMY_STATE_SERVE1
				&& ballZSpeed < 0 && ballZ < ENEMY_SERVE_HIT_H) {
			enemy.setState(ENEMY_STATE_SERVE2);
			enemy.setLoopOffset(-1);
		}
	}

	/**
	 * Fills in the unplayed rounds of the 16-player bracket with ScreenMenu.getWinner, then
	 * records how far each entrant got. First-round match k is roster[0][k] against roster[1][k].
	 * The winners of matches 2i and 2i+1 go to slot i+8; the later rounds use slots 12–13 and the
	 * final uses 14. championshipGrade counts the rounds already filled, so those are skipped.
	 * Entrants score 0 for round one, then 1, 2 and 3 for each later round, and 4 for the
	 * champion.
	 */
	public void completeBracket() {
		Common.win = false;
		// Clears the entries for player ids 0 through 15 before rewriting them.
		for (int i = 0; i < 16; i++) {
			playerATPPoints[i][Common.cup] = 0;
		}

		int i;

		if (Common.championshipGrade == ScreenMenu.GRADE_8) {
			for (i = 0; i < 4; i++) {
				Common.tournamentRoster[0][i + 8] = ScreenMenu.getWinner(
						Common.tournamentRoster[0][i * 2],
						Common.tournamentRoster[1][i * 2]);
				Common.tournamentRoster[1][i + 8] = ScreenMenu.getWinner(
						Common.tournamentRoster[0][i * 2 + 1],
						Common.tournamentRoster[1][i * 2 + 1]);
			}
			Common.championshipGrade++;
		}
		for (i = 0; i < 4; i++) {
			playerATPPoints[Common.tournamentRoster[0][i + 8]][Common.cup] = 1;
			playerATPPoints[Common.tournamentRoster[1][i + 8]][Common.cup] = 1;
		}

		if (Common.championshipGrade == ScreenMenu.GRADE_4) {
			for (i = 0; i < 2; i++) {
				Common.tournamentRoster[0][i + 12] = ScreenMenu.getWinner(
						Common.tournamentRoster[0][i * 2 + 8],
						Common.tournamentRoster[1][i * 2 + 8]);
				Common.tournamentRoster[1][i + 12] = ScreenMenu.getWinner(
						Common.tournamentRoster[0][i * 2 + 8 + 1],
						Common.tournamentRoster[1][i * 2 + 8 + 1]);
			}
			Common.championshipGrade++;
		}

		for (i = 0; i < 2; i++) {
			playerATPPoints[Common.tournamentRoster[0][i + 12]][Common.cup] = 2;
			playerATPPoints[Common.tournamentRoster[1][i + 12]][Common.cup] = 2;
		}
		if (Common.championshipGrade == ScreenMenu.GRADE_2) {

			Common.tournamentRoster[0][14] = ScreenMenu.getWinner(
					Common.tournamentRoster[0][12],
					Common.tournamentRoster[1][12]);
			Common.tournamentRoster[1][14] = ScreenMenu.getWinner(
					Common.tournamentRoster[0][13],
					Common.tournamentRoster[1][13]);
		}
		playerATPPoints[Common.tournamentRoster[0][14]][Common.cup] = 3;
		playerATPPoints[Common.tournamentRoster[1][14]][Common.cup] = 3;

		playerATPPoints[ScreenMenu.getWinner(Common.tournamentRoster[0][14],
				Common.tournamentRoster[1][14])][Common.cup] = 4;

		// Resets the grade for the next cup before the points are added and the ranking is sorted.
		Common.championshipGrade = ScreenMenu.GRADE_8;
		ScreenMenu.addPoints();
		ScreenMenu.sortByRanking();
	}

	/**
	 * Parks the ball at INT_NULL and sets its speeds to zero, so updateBall's bounce check cannot
	 * fire until the next shot.
	 */
	public void setNullBall() {
		ballX = INT_NULL;
		ballY = INT_NULL;
		ballZ = 0;
		ballZBuffer = 0;
		ballZSpeed = 0;
		ballRadius = 0;
		ballSpeed = 0;
		ballAngle = INT_NULL;
		dropBall = 0;
	}

	/**
	 * Plays the announcer sound for the current game score.
	 */
	public void playScoreSound() {
		try {
			String soundStr = null;
			// The server's score comes first in the file name; for example, server 2 and receiver
			// 1 gives "30_15.wav".
			soundStr = pointString[gamePoints[0]] + "_"
					+ pointString[gamePoints[1]] + ".wav";
			if (pointString[gamePoints[0]].equals("a")
					|| pointString[gamePoints[1]].equals("a")) {
				soundStr = "publikum-potlesk1.wav";
			}
			// addScore calls this before a 4-4 score becomes 3-3, so both "a" values also play
			// deuce.
			if ((gamePoints[0] == 3 && gamePoints[1] == 3)
					|| (pointString[gamePoints[0]].equals("a") && pointString[gamePoints[1]].equals("a"))) {
				soundStr = "deuce.wav";
			}
			// A fresh 0-0 game plays nothing.
			if (gamePoints[0] == 0 && gamePoints[1] == 0) {
				soundStr = null;
			}
			System.out.println("s1 " + pointString[gamePoints[0]]
					+ "     s2 " + pointString[gamePoints[1]]);
			System.out.println("play sound " + soundStr);
			if (soundStr != null) {
				SoundManager.playSfx(soundStr, 1.0F);
			}

		} catch (Exception e) {
		}

	}

	/**
	 * Every call clears serveFaults. In the tutorial outside a tie-break, nothing else changes.
	 */
	public void addScore(int pl) {
		serveFaults = 0;
		boolean winSet = false;
		if (!tieBreak) {
			if (!tutorial) {

				if (pl == PLAYER) {

					if (servingPlayer == PLAYER) {
						gamePoints[0]++;
					} else {
						gamePoints[1]++;
					}
				} else {
					if (servingPlayer == ENEMY) {
						gamePoints[0]++;
					} else {
						gamePoints[1]++;
					}
				}
				
				playScoreSound();
				// A 4-4 score falls back to 3-3, which is deuce.
				if (gamePoints[0] == 4 && gamePoints[1] == 4) {
					gamePoints[0] = 3;
					gamePoints[1] = 3;
				}
				// A game is won by reaching 4 while the other side has less than 3, or by reaching
				// 5 after an advantage. For example, 4-3 is advantage, and the next point for that
				// side makes 5-3, which wins. The serve changes after every game.
				if ((gamePoints[0] == 4 && gamePoints[1] < 3)
						|| gamePoints[0] == 5) {
					// game
					gamePoints[0] = 0;
					gamePoints[1] = 0;
					messageCounter = MSG_DELAY;

					if (servingPlayer == PLAYER) {
						SoundManager.playSfx("publikum-potlesk1.wav", 1.0F);
						messageStr = (" GAME" + playerName + " ")
								.toCharArray();
						setServingPlayer(ENEMY);
						setScore[1][actualSet]++;
					} else {
						SoundManager.playSfx("publikum-oh1.wav", 1.0F);
						messageStr = (" GAME" + playerNames[Common.Oponent] + " ").toCharArray();
						setScore[0][actualSet]++;
						setServingPlayer(PLAYER);
					}

				} else if ((gamePoints[1] == 4 && gamePoints[0] < 3)
						|| gamePoints[1] == 5) {
					gamePoints[0] = 0;
					gamePoints[1] = 0;
					messageCounter = MSG_DELAY;

					if (servingPlayer == ENEMY) {
						SoundManager.playSfx("publikum-potlesk1.wav", 1.0F);
						messageStr = (" GAME" + playerName + " ")
								.toCharArray();
						setServingPlayer(PLAYER);
						setScore[1][actualSet]++;
					} else {
						SoundManager.playSfx("publikum-oh1.wav", 1.0F);
						messageStr = (" GAME" + playerNames[Common.Oponent] + " ").toCharArray();
						setScore[0][actualSet]++;
						setServingPlayer(ENEMY);
					}

				}

				// At 6-6 in games, the next points are played as a tie-break.
				if (setScore[0][actualSet] == 6 && setScore[1][actualSet] == 6
						&& !tieBreak) {
					setTieBreak();
				}

				if (((setScore[0][actualSet] == 6)
						|| (setScore[1][actualSet] == 6))
						&& Math.abs(setScore[0][actualSet]
								- setScore[1][actualSet]) >= 2) {
					winSet = true;
				}

				if (((setScore[0][actualSet] == 7)
						|| (setScore[1][actualSet] == 7))
						&& Math.abs(setScore[0][actualSet]
								- setScore[1][actualSet]) >= 2) {
					winSet = true;
				}

				if (setScore[0][actualSet] >= 6 && setScore[1][actualSet] >= 6
						&& Math.abs(setScore[0][actualSet]
								- setScore[1][actualSet]) >= 2) {
					winSet = true;
				}

				// The message names the winner of the set just ended (row 1 is the player's);
				// actualSet then moves forward, and it stops at the last set.
				if (winSet) {
					boolean playerWonSet = setScore[1][actualSet] > setScore[0][actualSet];
					if (actualSet < (Common.numOfSets - 1)) {
						actualSet++;
					}
					messageCounter = MSG_DELAY;
					if (playerWonSet) {
						messageStr = (" SET" + playerName + " ").toCharArray();
						SoundManager.playSfx("publikum-potlesk1.wav", 1.0F);
					} else {
						messageStr = (" SET" + playerNames[Common.Oponent] + " ").toCharArray();
						SoundManager.playSfx("publikum-oh1.wav", 1.0F);
					}

					// The match result is checked only once at least half the sets have been
					// reached.
					if (actualSet >= Common.numOfSets / 2) {
						checkWinGame();
					}

				}
			}
		} else if (tieBreak) {
			// During a tie-break, points go by side rather than by server.
			if (pl == PLAYER) {
				gamePoints[0]++;
			} else {
				gamePoints[1]++;
			}

			tieBreakServes++;
			if (tieBreakServes == 2) {
				if (servingPlayer == PLAYER) {
					setServingPlayer(ENEMY);
				} else {
					setServingPlayer(PLAYER);
				}
				tieBreakServes = 0;
			}

			// A tie-break needs 7 points and a two-point lead. For example, 7-5 wins it, but 7-6
			// goes on until a side is two points ahead.
			if ((gamePoints[0] >= 7 || gamePoints[1] >= 7)
					&& Math.abs(gamePoints[0] - gamePoints[1]) >= 2) {

				if (gamePoints[0] > gamePoints[1]) {
					setScore[1][actualSet]++;
					messageStr = (" SET" + playerName + " ").toCharArray();
					SoundManager.playSfx("publikum-potlesk1.wav", 1.0F);
				} else {
					setScore[0][actualSet]++;
					messageStr = (" SET" + playerNames[Common.Oponent] + " ").toCharArray();
					SoundManager.playSfx("publikum-oh1.wav", 1.0F);
				}

				gamePoints[0] = 0;
				gamePoints[1] = 0;

				if (actualSet < (Common.numOfSets - 1)) {
					actualSet++;
				}
				// Ending the tie-break restores normal scoring, and checkWinGame always runs.
				tieBreak = false;

				checkWinGame();
			}
		}
	}

	/*
	 * Runs the match screen of a tennis game. checkWinGame counts the sets in setScore to decide a
	 * winner. modeWinGame then updates championship points, builds the result text and panel layout,
	 * and sends both players toward screen centre. interuptGame ends a point and moves the players to
	 * serve. The shot-type methods pick a stroke by testing the current or predicted ball position
	 * against each player's reach rectangles. The paint methods draw the court, ball, players and zone
	 * outlines, each shifted by the shared Common.moveX and Common.moveY offsets.
	 */

	/**
	 * Height added twice to winTableContentH when the result panel's content height is computed.
	 */
	
	

	/**
	 * While this is non-zero, paintBall draws neither the ball nor its shadow.
	 */
	

	/**
	 * instX..instH are the result panel's rectangle, recomputed by modeWinGame from the size of
	 * sprite 21 and the screen size.
	 */
	
	
	
	

	/**
	 * Equals instX after modeWinGame and is used as inner padding: the result text is wrapped to
	 * instW minus twice this value.
	 */
	
	

	

	/**
	 * The ball's height above the court: the shadow is drawn ballZ/2 left and ballZ lower than the
	 * ball, so ballZ 10 puts it 5 px left and 10 px down.
	 */
	
	/**
	 * Ball sprite size; half of it is subtracted from both coordinates so the sprite is centred on
	 * the ball position.
	 */
	

	

	/**
	 * Games per set: checkWinGame counts row 0 as the enemy's and row 1 as the player's, with five
	 * columns for up to five sets.
	 */
	

	

	/**
	 * getShotType only considers the serve-zone shot while this is zero.
	 */
	

	/**
	 * Passed with 150 and the meter height to RandomNum.barValue to place the serve meter pointer.
	 */
	

	

	
	
	
	

	

	
	
	
	
	
	
	
	

	

	

	

	/**
	 * While non-zero, interuptGame keeps the serving side instead of switching it.
	 */
	

	

	
	

	

	

	/**
	 * Five predicted ball positions; the shot-type methods vote with them when the current ball
	 * position is out of reach.
	 */
	
	

	

	

	/**
	 * Stays INT_NULL until checkWinGame finds a set majority; interuptGame does nothing once it is
	 * set.
	 */
	

	/**
	 * Indexed [player row][cup]; modeWinGame writes row 15 and row Common.Oponent with the match
	 * result.
	 */
	

	

	

	
	
	
	
	

	
	

	/**
	 * Subtracted from the serve meter's y so it follows the vertical camera shift.
	 */
	

	/**
	 * Sentinel for "no value", used for winner, serveSpeed and every saved championship field
	 * cleared by resetSave.
	 */
	

	/**
	 * In tutorial mode an image is drawn at this rectangle's bottom edge in place of the enemy.
	 */
	

	/**
	 * serve zony
	 */
	
	
	/**
	 * getShotType returns 11 when the player stands inside either of the enemy serve zones.
	 */
	
	

	

	/**
	 * Set by interuptGame; while true paintBall hides the ball.
	 */
	

	

	/**
	 * Needs player, enemy, tutorialPreparedText and menuFontH already set, and playerATPPoints too
	 * outside tutorial and exhibition. Example panel: WIDTH 240 and sprite 21 width 20 give instW
	 * 240 - 40 = 200, and text wraps at 200 - 40 = 160.
	 */
	public void modeWinGame() {
		Sprite spr = Resources.resSprs[21];
		instX = spr.getWidth();
		instY = spr.getHeight();

		instW = MainCanvas.WIDTH - (spr.getWidth() << 1);
		instH = MainCanvas.HEIGHT - (spr.getHeight() << 1) - Resources.resSprs[14].getHeight() * 5 / 4;
		instOffset = instX;
		instTextH = instH - (instOffset << 1) - Resources.resGFonts[4].getHeight() - (Resources.resSprs[14].getHeight() >> 1);

		boolean world1 = false;

		// Points are recorded only in championship play. A win updates rankings only at grade 3,
		// while a loss stores the grade for row 15 and grade + 1 for the opponent.
		if (!tutorial && !Common.exhibition) {
			if (winner == PLAYER) {
				if (Common.championshipGrade == ScreenMenu.GRADE_FINAL) {
					ScreenMenu.updateAtpPoints();
					playerATPPoints[15][Common.cup] = 4;
					playerATPPoints[Common.Oponent][Common.cup] = 3;
					ScreenMenu.addPoints();
					ScreenMenu.sortByRanking();

					// True only when the sorted table's first entry is row 15, which swaps the win
					// text for WORLD_1.
					world1 = Common.atpPlayers[0][0] == 15;

				}
			} else if (winner == ENEMY) {
				playerATPPoints[15][Common.cup] = Common.championshipGrade;
				playerATPPoints[Common.Oponent][Common.cup] = Common.championshipGrade + 1;
			}
		}

		textMove = 0;

		String strWin = "";
		if (winner == PLAYER) {
			winTitle = MainCanvas.texts.getString("YOU_WIN").toCharArray();
			if (Common.exhibition) {
				if (Common.difficulty == Common.EASY) {
					strWin = MainCanvas.texts.getString("WIN_BASE") + MainCanvas.texts.getString("WIN_EASY");
				} else if (Common.difficulty == Common.MEDIUM) {
					strWin = MainCanvas.texts.getString("WIN_BASE") + MainCanvas.texts.getString("WIN_MEDIUM");
				} else if (Common.difficulty == Common.HARD) {
					strWin = MainCanvas.texts.getString("WIN_BASE") + MainCanvas.texts.getString("WIN_HARD");
				}
			} else {
				if (Common.championshipGrade == ScreenMenu.GRADE_8) {
					strWin = MainCanvas.texts.getString("WIN_CHAMP_1");
				} else if (Common.championshipGrade == ScreenMenu.GRADE_4) {
					strWin = MainCanvas.texts.getString("WIN_CHAMP_2");
				} else if (Common.championshipGrade == ScreenMenu.GRADE_2) {
					strWin = MainCanvas.texts.getString("WIN_CHAMP_3");
				} else if (Common.championshipGrade == ScreenMenu.GRADE_FINAL) {
					strWin = MainCanvas.texts.getString("WIN_CHAMP_4");
				}
			}

			if (world1) {
				strWin = MainCanvas.texts.getString("WORLD_1");
			}

		} else {
			winTitle = MainCanvas.texts.getString("YOU_LOST").toCharArray();
			if (Common.exhibition) {
				strWin = MainCanvas.texts.getString("LOST_" + (RandomNum.getRandomUInt(2) + 1));
			} else {
				strWin = MainCanvas.texts.getString("LOST_" + (RandomNum.getRandomUInt(2) + 1));
			}

			if (world1) {
				strWin += MainCanvas.texts.getString("WORLD_1");
			}
		}

		// Screens narrower than 240 px show the result text in upper case.
		if (MainCanvas.WIDTH < 240) {
			strWin = strWin.toUpperCase();
		}

		tutorialPreparedText.prepareText(strWin, instW - (instOffset << 1));

		// A win reserves extra height for image 33.
		if (winner == PLAYER) {
			winTableContentH = tutorialPreparedText.getTextHeight() + (menuFontH << 1) + (menuFontH >> 1) + (setPlayerH << 1) + Resources.resImgs[33].getHeight();
		} else {
			winTableContentH = tutorialPreparedText.getTextHeight() + (menuFontH << 1) + (menuFontH >> 1) + (setPlayerH << 1);
		}

		instY = spr.getHeight();

		int x = (MainCanvas.WIDTH >> 1);
		int y = (MainCanvas.HEIGHT >> 1);

		enemy.setLoopOffset(0);
		enemy.resetPlayerMove();
		// Turns each player to face screen centre before updating state and setting it as the
		// destination, so both walk to the middle after the match.
		enemy.setAngle(atan(y - enemy.getPlayerY(), x - enemy.getPlayerX()));
		updateEnemyState();
		enemy.setDestination(x, y);

		player.setLoopOffset(0);
		player.resetPlayerMove();
		player.setAngle(atan(y - player.getPlayerY(), x - player.getPlayerX()));
		updatePlayerState();
		player.setDestination(x, y);
	}

	/**
	 * Resets winner first, so each call decides afresh. A set counts for the side with more games;
	 * a set with equal games (such as the new 0-0 one) counts for neither.
	 */
	public void checkWinGame() {
		winner = INT_NULL;

		int enemyWin = 0;
		int playerWin = 0;
		for (int i = 0; i <= actualSet; i++) {
			if (setScore[0][i] > setScore[1][i]) {
				enemyWin++;
			} else if (setScore[1][i] > setScore[0][i]) {
				playerWin++;
			}
		}

		// A majority is numOfSets / 2 + 1: 3 sets need 2 wins, 5 sets need 3.
		if (enemyWin == (Common.numOfSets / 2) + 1) {
			winner = ENEMY;
			modeWinGame();
		} else if (playerWin == (Common.numOfSets / 2) + 1) {
			winner = PLAYER;
			modeWinGame();
		}
	}

	/**
	 * Clears the four opponent slots and every saved championship field to INT_NULL, then persists
	 * them through MainCanvas.saveGame.
	 */
	public void resetSave() {
		Common.oponents = new int[]{screenGame.INT_NULL, screenGame.INT_NULL, screenGame.INT_NULL, screenGame.INT_NULL};
		Common.cup = screenGame.INT_NULL;
		Common.savedChampionship = screenGame.INT_NULL;
		Common.savedGrade = screenGame.INT_NULL;
		Common.savedOponent1 = screenGame.INT_NULL;
		Common.savedOponent2 = screenGame.INT_NULL;
		Common.savedOponent3 = screenGame.INT_NULL;
		Common.savedOponent4 = screenGame.INT_NULL;
		Common.savedDifficulty = screenGame.INT_NULL;
		Common.savedSurface = screenGame.INT_NULL;
		Common.savedNumOfSets = screenGame.INT_NULL;
		MainCanvas.saveGame();
	}

	/**
	 * Ends the current point: hitBall follows who is serving, and the score banner restarts
	 * outside the tutorial.
	 */
	public void interuptGame() {

		// DO NOT INTERUPT IF GAME IS FINISHED
		if (winner != INT_NULL) {
			return;
		}

		if (servingPlayer == PLAYER) {
			hitBall = true;
		} else {
			hitBall = false;
		}
		gameInterruption = true;

		if (!tutorial) {
			scoreMove = 0;
			showScore = true;
			scoreStr = null;

			scoreInc = 1;
		}

		// A point after a clean serve alternates the side (LEFT becomes RIGHT); after a fault the
		// same side is served again.
		if (serveFaults == 0) {
			if (servingSide == SIDE_LEFT) {
				servingSide = SIDE_RIGHT;
			} else {
				servingSide = SIDE_LEFT;
			}
		}
		moveToServePosition(servingSide);
	}

	/**
	 * Reach areas are relative to the player, so ball coordinates are shifted by the player's
	 * position before each contains test.
	 */
	public int getShotType() {
		int type = 0;
		if (dropBall == 0 && (player.getForehandPossibleArea().contains(getBallScreenX() - player.getPlayerX(), getBallScreenY() - player.getPlayerY()) ||
				player.getBackhandPossibleArea().contains(getBallScreenX() - player.getPlayerX(), getBallScreenY() - player.getPlayerY()))) {

			if (enemyServeLeft.contains(player.getPlayerX(), player.getPlayerY()) || enemyServeRight.contains(player.getPlayerX(), player.getPlayerY())) {
				return STATE_SMATCH;
			}

		}

		// Checks run in priority order: serve-zone shot 11, then the ball now in forehand reach
		// (12) or backhand reach (13), then a vote over ballPremadeX/Y.
		int backhands = 0;
		int foreands = 0;

		if (player.getForehandArea().contains(getBallScreenX() - player.getPlayerX(), getBallScreenY() - player.getPlayerY())) {
			type = STATE_FOREHAND_SHORT;
		} else if (player.getBackhandArea().contains(getBallScreenX() - player.getPlayerX(), getBallScreenY() - player.getPlayerY())) {
			type = STATE_BACKHAND_SHORT;
		} else {
			// ball not reachable yet: decide by its predicted positions
			for (int i = 0; i < 5; i++) {
				if (player.getForehandArea().contains(ballPremadeX[i] - player.getPlayerX(), ballPremadeY[i] - player.getPlayerY())) {
					foreands++;
					type = STATE_FORE_HAND;
				} else if (player.getBackhandArea().contains(ballPremadeX[i] - player.getPlayerX(), ballPremadeY[i] - player.getPlayerY())) {
					backhands++;
					type = STATE_BACK_HAND;
				}
			}

			// Example: 3 predicted points in forehand reach and 1 in backhand gives 3. A tie keeps
			// the type of the last matching point, and no match leaves 0.
			if (foreands > backhands) {
				type = STATE_FORE_HAND;
			} else if (foreands < backhands) {
				type = STATE_BACK_HAND;
			}
		}

		return type;
	}

	/**
	 * Same vote as getShotType without the serve-zone case. The default is 5, so a ball out of
	 * every reach area yields 5.
	 */
	public int getEnemyShotType() {
		int type = ENEMY_STATE_FOREHAND;

		int backhands = 0;
		int foreands = 0;

		if (enemy.getForehandArea().contains(getBallScreenX() - enemy.getPlayerX(), getBallScreenY() - enemy.getPlayerY())) {
			type = ENEMY_STATE_FOREHAND_SHORT;
		} else if (enemy.getBackhandArea().contains(getBallScreenX() - enemy.getPlayerX(), getBallScreenY() - enemy.getPlayerY())) {
			type = ENEMY_STATE_BACKHAND_SHORT;
		} else {
			// ball not reachable yet: decide by its predicted positions
			for (int i = 0; i < 5; i++) {
				if (enemy.getForehandArea().contains(ballPremadeX[i] - enemy.getPlayerX(), ballPremadeY[i] - enemy.getPlayerY())) {
					foreands++;
					type = ENEMY_STATE_FOREHAND;
				} else if (enemy.getBackhandArea().contains(ballPremadeX[i] - enemy.getPlayerX(), ballPremadeY[i] - enemy.getPlayerY())) {
					backhands++;
					type = ENEMY_STATE_BACKHAND;
				}
			}

			if (foreands > backhands) {
				type = ENEMY_STATE_FOREHAND;
			} else if (foreands < backhands) {
				type = ENEMY_STATE_BACKHAND;
			}
		}
		return type;
	}

	public void paintBall(Graphics g) {
		// Nothing is drawn during a point interruption or while player state is 10 or enemy state
		// is 9.
		if (player.getState() == STATE_BEFORE_SERVE || enemy.getState() == ENEMY_BEFORE_SERVE || gameInterruption) {
			return;
		}

		if (machineShotCounter != 0) {
			return;
		}

		// Frame 1 (shadow) is painted before frame 0 so the ball appears on top of its shadow.
		Resources.resSprs[12].setFrame(1);
		Resources.resSprs[12].setPosition(getBallScreenX() - (ballZ >> 1) + Common.moveX - (ballW >> 1),
				getBallScreenY() + ballZ + Common.moveY - (ballW >> 1));
		Resources.resSprs[12].paint(g);

		Resources.resSprs[12].setFrame(0);
		Resources.resSprs[12].setPosition(getBallScreenX() + Common.moveX - (ballW >> 1), getBallScreenY() + Common.moveY - (ballW >> 1));
		Resources.resSprs[12].paint(g);
	}

	public void paintEnemy(Graphics g) {

		if (tutorial) {
			g.drawImage(Resources.resImgs[3], (MainCanvas.WIDTH >> 1) + Common.moveX,
					Common.moveY + enemyBaselineArea.y + enemyBaselineArea.height,
					66);
			return;
		}
		enemy.paint(g);
	}

	public void paintPlayer(Graphics g) {
		player.paint(g);

		if (serveMeter) {

			int meterH = Resources.resImgs[26].getHeight();
			int meterY = player.getPlayerY() - player.getBackhandArea().height;
			int pointerY = RandomNum.barValue(serveSpeed, 150, meterH);
			// Keeps the meter on screen: with HEIGHT 320, meterH 80 and meterY 260, meterY becomes
			// 240. The clamp is applied before CAMERA_Y_OFFSET is subtracted.
			if (meterY + meterH > MainCanvas.HEIGHT) {
				meterY = MainCanvas.HEIGHT - meterH;
			}

			g.drawImage(Resources.resImgs[26],
					player.getPlayerX() - player.getBackhandArea().width,
					meterY - screenGame.CAMERA_Y_OFFSET, 0);

			g.drawImage(Resources.resImgs[27],
					player.getPlayerX() - player.getBackhandArea().width,
					meterY + pointerY - screenGame.CAMERA_Y_OFFSET, 40);

		}
	}

	/**
	 * Clears to black, then paints the court sprite centred horizontally, with sprite 9 above and
	 * sprite 10 below if present.
	 */
	public void paintCourt(Graphics g) {

		g.setColor(0);
		g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

		if (Resources.resSprs[9] != null) {
			// The transform is reset because the same sprite object is mirrored for the right half
			// and keeps that transform between paints.
			Resources.resSprs[9].setFrame(0);
			Resources.resSprs[9].setTransform(Sprite.TRANS_NONE);

			Resources.resSprs[9].setPosition((MainCanvas.WIDTH >> 1) - (sprCourt.getWidth() >> 1) + Common.moveX,
					Common.moveY + 0 - Resources.resSprs[9].getHeight());
			Resources.resSprs[9].paint(g);

			Resources.resSprs[9].setFrame(0);
			Resources.resSprs[9].setTransform(Sprite.TRANS_MIRROR);
			Resources.resSprs[9].setPosition((MainCanvas.WIDTH >> 1) + Common.moveX, Common.moveY + 0 - Resources.resSprs[9].getHeight());
			Resources.resSprs[9].paint(g);
		}

		sprCourt.setFrame(0);
		sprCourt.setPosition((MainCanvas.WIDTH >> 1) - (sprCourt.getWidth() >> 1) + Common.moveX, Common.moveY + 0);
		sprCourt.paint(g);

		if (Resources.resSprs[10] != null) {
			Resources.resSprs[10].setFrame(0);
			Resources.resSprs[10].setTransform(Sprite.TRANS_NONE);
			Resources.resSprs[10].setPosition((MainCanvas.WIDTH >> 1) - (sprCourt.getWidth() >> 1) + Common.moveX,
					Common.moveY + 0 + sprCourt.getHeight());
			Resources.resSprs[10].paint(g);

			Resources.resSprs[10].setFrame(0);
			Resources.resSprs[10].setTransform(Sprite.TRANS_MIRROR);
			Resources.resSprs[10].setPosition((MainCanvas.WIDTH >> 1) + Common.moveX, Common.moveY + 0 + sprCourt.getHeight());
			Resources.resSprs[10].paint(g);
		}

		// The tutorial shows only the bare court, without decor, collectors or judges.
		if (tutorial) {
			return;
		}

		if (imgCourtDecor != null) {
			g.drawImage(imgCourtDecor, DECOR_OFFSET + Common.moveX, Common.moveY + (sprCourt.getHeight() >> 1),
					36);
		}

		if (Resources.resImgs[16] != null) {
			g.drawImage(Resources.resImgs[16], COLLECOTR1X_OFFSET + Common.moveX + MainCanvas.WIDTH,
					Common.moveY + (sprCourt.getHeight() >> 1) + COLLECOTR1Y_OFFSET,
					36);

			g.drawImage(Resources.resImgs[17], -COLLECOTR2X_OFFSET + Common.moveX + (MainCanvas.WIDTH >> 1),
					Common.moveY + COLLECOTR2Y_OFFSET, 80);

			g.drawImage(Resources.resImgs[17], COLLECOTR2X_OFFSET + Common.moveX + (MainCanvas.WIDTH >> 1),
					Common.moveY + COLLECOTR2Y_OFFSET, 80);

			// Sprite 13 is painted three times with one frame: at centre and one sixth of the
			// court width to each side.
			int judgeW = Resources.resSprs[13].getWidth();
			Resources.resSprs[13].setFrame(judgeFrame);
			Resources.resSprs[13].setPosition(((MainCanvas.WIDTH - judgeW) >> 1) + Common.moveX, Common.moveY + JUDGE1Y_OFFSET);
			Resources.resSprs[13].paint(g);

			Resources.resSprs[13].setFrame(judgeFrame);
			Resources.resSprs[13].setPosition(((MainCanvas.WIDTH - judgeW) >> 1) + Common.moveX - (sprCourt.getWidth() / 6), Common.moveY + JUDGE1Y_OFFSET);
			Resources.resSprs[13].paint(g);

			Resources.resSprs[13].setFrame(judgeFrame);
			Resources.resSprs[13].setPosition(((MainCanvas.WIDTH - judgeW) >> 1) + Common.moveX + (sprCourt.getWidth() / 6), Common.moveY + JUDGE1Y_OFFSET);
			Resources.resSprs[13].paint(g);

			g.drawImage(Resources.resImgs[18], Common.moveX + MainCanvas.WIDTH + JUDGE2X1_OFFSET, Common.moveY + JUDGE2Y1_OFFSET,
					96);

			g.drawImage(Resources.resImgs[18], Common.moveX + MainCanvas.WIDTH + JUDGE2X2_OFFSET, Common.moveY + JUDGE2Y2_OFFSET,
					96);

			g.drawImage(Resources.resImgs[18], Common.moveX + MainCanvas.WIDTH + JUDGE2X3_OFFSET, Common.moveY + JUDGE2Y3_OFFSET,
					96);

			g.drawImage(Resources.resImgs[18], Common.moveX + MainCanvas.WIDTH + JUDGE2X4_OFFSET, Common.moveY + JUDGE2Y4_OFFSET,
					96);
		}
	}

	/**
	 * Outlines the hit, baseline, serve and shooting rectangles in distinct colours over the
	 * court, offset by the camera. Enemy-side hit and baseline boxes are skipped in the tutorial.
	 */
	public void paintGameAreas(Graphics g) {
		g.setColor(0xffffff);
		g.drawLine(0, this.middleLineY + Common.moveY, MainCanvas.WIDTH, this.middleLineY + Common.moveY);

		// hracie oblast
		g.setColor(0xff0000);
		g.drawRect(player.getHitArea().x + Common.moveX, player.getHitArea().y + Common.moveY,
				player.getHitArea().width, player.getHitArea().height);

		if (!tutorial) {
			// pc
			g.setColor(0x00ff00);
			g.drawRect(enemy.getHitArea().x + Common.moveX, enemy.getHitArea().y + Common.moveY,
					enemy.getHitArea().width, enemy.getHitArea().height);

			// zakladna linia
			g.setColor(0x00ffff);
			g.drawRect(enemyBaselineArea.x + Common.moveX, enemyBaselineArea.y + Common.moveY,
					enemyBaselineArea.width, enemyBaselineArea.height);

		}

		// biely serve
		g.setColor(0xffffff);
		g.drawRect(playerServeLeft.x + Common.moveX, playerServeLeft.y + Common.moveY,
				playerServeLeft.width, playerServeLeft.height);

		// cierny serve
		g.setColor(0x000000);
		g.drawRect(playerServeRight.x + Common.moveX, playerServeRight.y + Common.moveY,
				playerServeRight.width, playerServeRight.height);

		// cierny serve enemy
		g.setColor(0x000000);
		g.drawRect(enemyServeLeft.x + Common.moveX, enemyServeLeft.y + Common.moveY,
				enemyServeLeft.width, enemyServeLeft.height);

		// biely serve enemy
		g.setColor(0xffffff);
		g.drawRect(enemyServeRight.x + Common.moveX, enemyServeRight.y + Common.moveY,
				enemyServeRight.width, enemyServeRight.height);

		// shooting
		g.setColor(0x00ff00);
		g.drawRect(shootingRect.x + Common.moveX, shootingRect.y + Common.moveY,
				shootingRect.width, shootingRect.height);
	}

	/*
	 * Draws the tennis match screen each frame and keeps the scroll state of its text windows. paint
	 * draws in a fixed order, so later calls cover earlier ones: court, aim, ball and both players are
	 * shifted by the vertical camera offset, then messages, the score board, the serve-speed banner
	 * and the tutorial, championship and win windows are drawn unshifted on top. The static mode and
	 * tutorial flags and the instance score fields are written by game logic and only read here.
	 * tutorialPreparedText is shared by the tutorial window, the instructions window and the
	 * championship intro, so whichever text was prepared last is what those windows show. textMove is
	 * the one scroll offset, clamped by handleInstMove or handleTextMove.
	 */

//------------------------------------------------------------------------------
  
    

	/**
	 * Chooses the overlay and soft keys in paint: 0 is live play, 1 the pause menu, 2 the
	 * instructions window and 3 the quit menu.
	 */
	

	
	
	
    /**
     * Vertical shift applied only to the court and moving objects in paint, so they can scroll
     * while the HUD stays fixed.
     */
    

    //TUTORIAL
    
    
    
	/**
	 * Wrapped text shared by the tutorial window, the instructions window and the championship
	 * intro; prepareChampionshipTable overwrites whatever text was in it.
	 */
	
    
	
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    /**
     * Games per set for up to five sets; row 0 is drawn on the top (opponent) line of the score
     * board and row 1 on the bottom (player) line.
     */
    
    /**
     * Outside a tie break these index pointString, and index 0 is the serving side's points: the
     * top line reads index 1 when the player serves and index 0 otherwise.
     */
    
    
    //pocty bodov v zapise
    

    
    
    
    
    
    
    /**
     * Built when the object is created, so MainCanvas.texts must already be loaded; it is indexed
     * by Common.championshipGrade in prepareChampionshipTable.
     */
    
    
    
    
    
    
    
	/**
	 * Clears to black and resets the clip to the whole screen before drawing, because some
	 * painters below leave a narrower clip only until they restore it themselves.
	 */
	public void paint( Graphics g ) {
		g.setColor( 0x000000 );
		g.fillRect( 0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT );
		g.setClip( 0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT );
		// Only the court, aim, ball, enemy and player are drawn in camera space; the translate is
		// undone right after so every later overlay uses screen coordinates.
		g.translate( 0, CAMERA_Y_OFFSET );
		paintCourt( g );
		paintAim( g );
		paintBall( g );
		paintEnemy( g );
		paintPlayer( g );
		g.translate( 0, -CAMERA_Y_OFFSET );
		paintMessage( g );
		paintScore( g );
		paintKM( g );
		paintTutorialText( g );
		paintChampionshipText( g );
		paintWinTable( g );


		// Soft keys depend on state: in live play the right key is shown only while no winner and
		// no tutorial or championship window is up; menus hide the left key on touch devices, and
		// mode 2 draws its own right key inside paintInstructions.
		if ( winner == INT_NULL && mode == MODE_GAME && !showChampionshipTable && !showTutorialTable ) {
			Common.paintRightFn( Common.FN_MENU, g );
		} else if ( mode == MODE_MENU ) {
			paintMenu( g );
			if ( !MainCanvas.touchActivated ) {
				Common.paintLeftFn( Common.FN_YES, g );
			}
			Common.paintRightFn( Common.FN_BACK, g );
		} else if ( mode == MODE_INSTRUCTIONS ) {
			paintInstructions( g );
		} else if ( mode == MODE_QUIT ) {
			paintQuitMenu( g );
			if ( !MainCanvas.touchActivated ) {
				Common.paintLeftFn( Common.FN_YES, g );
			}
			Common.paintRightFn( Common.FN_BACK, g );
		}
	}
    
    
    
    
	
	/**
	 * Plots one pixel per entry of premadeShotRadius along the ray at chckAngle from (chckX,
	 * chckY), green where the radius equals chckRadius and black elsewhere.
	 */
	public void paintSpeedCalculations( Graphics g ) {
		for ( int i = 0; i < premadeShotRadius.length; i++ ) {
			int x = chckX + Common.getArcX( chckAngle, premadeShotRadius[ i ] );
			// The arc Y value is subtracted because screen Y grows downward, so positive arc
			// values go up on screen.
			int y = chckY - Common.getArcY( chckAngle, premadeShotRadius[ i ] );
			if ( premadeShotRadius[ i ] == chckRadius ) {
				g.setColor( 0x00ff00 );
			} else {
				g.setColor( 0x000000 );
			}
			g.fillRect( x, y, 1, 1 );
		}
	}
    
    /**
     * Draws the two-line board at (xPos, yPos): opponent on the top line and player on the bottom,
     * each line sprH high, followed by one column per set and then, while the match is open, the
     * current game points and a serve marker.
     */
    public void paintMatchScore( int xPos, int yPos, Graphics g ) {
	int xClip = g.getClipX();
        int yClip = g.getClipY();
        int wClip = g.getClipWidth();
        int hClip = g.getClipHeight();
        
	GFont nameFont = Resources.resGFonts[5];
        
	Sprite spr = Resources.resSprs[ 22 ];
        int sprW = spr.getWidth();
        int sprH = spr.getHeight();
	int i;
        
	// Once there is a winner, a band from sprite 25 is drawn behind the board first: left cap
	// (frame 0), right cap (frame 2), the frame before it (frame 1), and frame 1 tiled across.
	if ( winner != INT_NULL ) {
		int w = Resources.resSprs[ 25 ].getWidth();
		int h = Resources.resSprs[ 25 ].getHeight();
		// Centres the band on both lines: with h = 40 and sprH = 16 the band starts 4 pixels above
		// yPos.
		int y = yPos - ( ( h - ( sprH << 1 ) ) >> 1 );
		// Band width mirrors xPos about the screen centre; with WIDTH 240 and xPos 40 it is 240
		// pixels, giving 240 / w tiles.
		int scoreW = ( ( ( MainCanvas.WIDTH >> 1 ) - xPos ) << 1 );
		
		Resources.resSprs[ 25 ].setFrame( 0 );
		Resources.resSprs[ 25 ].setPosition( xPos - w, y );
		Resources.resSprs[ 25 ].paint( g );
		
		Resources.resSprs[ 25 ].setFrame( 2 );
		Resources.resSprs[ 25 ].setPosition( xPos + nameLength + ( ( actualSet + 1 ) * Resources.resSprs[ 24 ].getWidth() ), y );
		Resources.resSprs[ 25 ].paint( g );	
		
		Resources.resSprs[ 25 ].setFrame( 1 );
		Resources.resSprs[ 25 ].setPosition( xPos - w + nameLength + ( ( actualSet + 1 ) * Resources.resSprs[ 24 ].getWidth() ), y );
		Resources.resSprs[ 25 ].paint( g );
		
		for ( i = 0; i < ( scoreW / w ); i++ ) {
			Resources.resSprs[ 25 ].setPosition( xPos + ( i * w ), y );
			Resources.resSprs[ 25 ].paint( g );
		}

	}
	spr.setFrame(1);
	// Tiles frame 1 over nameLength on both lines, then places one more tile ending exactly at
	// nameLength to cover any remainder, then caps the start with frame 0; with nameLength 50 and
	// sprW 16 tiles land at 0, 16, 32 and 34.
	for (i = 0; i < nameLength / sprW; i++) {
		spr.setPosition( xPos + i * sprW, yPos);
		spr.paint( g);
		spr.setPosition( xPos + i * sprW, yPos + sprH);
		spr.paint( g);
	}
	//final sides
	spr.setPosition( xPos + nameLength - sprW, yPos);
	spr.paint( g);
	spr.setPosition( xPos + nameLength - sprW, yPos + sprH);
	spr.paint( g);
	//start sides
	spr.setFrame(0);
	spr.setPosition( xPos, yPos);
	spr.paint( g);
	spr.setPosition( xPos, yPos + sprH);
	spr.paint( g);

	// Names are anchored at the vertical middle of each line with a bottom anchor.
	nameFont.drawString(g, playerNames[Common.Oponent].toCharArray(), xPos, yPos + (sprH >> 1), Graphics.LEFT | Graphics.BOTTOM);
	nameFont.drawString(g, playerName.toCharArray(), xPos, yPos + sprH + (sprH >> 1), Graphics.LEFT | Graphics.BOTTOM);
	
	// Finished sets use sprite 23 and the set in progress uses sprite 24; the frame number is the
	// games count, and every column is spaced by sprite 23's width.
	for (i = 0; i <= actualSet; i++) {
		
		if (actualSet != i) {
			Resources.resSprs[ 23 ].setFrame( setScore[ 0 ][ i ] );
			Resources.resSprs[ 23 ].setPosition( xPos + nameLength + Resources.resSprs[ 23 ].getWidth() * i, yPos );
			Resources.resSprs[ 23 ].paint( g);
			
			Resources.resSprs[ 23 ].setFrame( setScore[ 1 ][ i ] );
			Resources.resSprs[ 23 ].setPosition( xPos + nameLength + Resources.resSprs[ 23 ].getWidth() * i, yPos + sprH );
			Resources.resSprs[ 23 ].paint( g );
		
		} else {
			Resources.resSprs[ 24 ].setFrame( setScore[ 0 ][ i ] );
			Resources.resSprs[ 24 ].setPosition( xPos + nameLength + Resources.resSprs[ 23 ].getWidth() * i, yPos );
			Resources.resSprs[ 24 ].paint( g );
			
			Resources.resSprs[ 24 ].setFrame( setScore[ 1 ][ i ] );
			Resources.resSprs[ 24 ].setPosition( xPos + nameLength + Resources.resSprs[ 23 ].getWidth() * i, yPos + sprH );
			Resources.resSprs[ 24 ].paint( g );
		
		}
	}
	
	// The point box sits just after the last set column; the board's full width is also kept in
	// setTableW.
	int scoreW = Resources.resSprs[ 24 ].getWidth();
	int scoreX = xPos + nameLength + ( actualSet + 1 ) * Resources.resSprs[ 24 ].getWidth();
	setTableW = nameLength + ( actualSet + 1 ) * Resources.resSprs[ 24 ].getWidth();
	
	// The point boxes and serve marker appear only while the match has no winner.
	if ( winner == INT_NULL ) {
	g.drawImage( Resources.resImgs[ 29 ], scoreX, yPos, 0 );
	g.drawImage( Resources.resImgs[ 29 ], scoreX, yPos + sprH, 0 );
	
	// Normal games show 0, 15, 30, 40 or the advantage label; in a tie break the raw counts are
	// printed, index 1 on top and index 0 below.
	if ( !this.tieBreak  ) {
	Resources.resGFonts[6].drawString2( g, pointString[ gamePoints[ servingPlayer == PLAYER ? 1 : 0 ] ], scoreX + ( scoreW >> 1 ), yPos + ( sprH >> 1 ), 96 );
	Resources.resGFonts[6].drawString2( g, pointString[ gamePoints[ servingPlayer == PLAYER ? 0 : 1 ] ], scoreX + ( scoreW >> 1 ), (sprH >> 1) + (yPos + sprH), 96 );
	}else
	{
		Resources.resGFonts[6].drawString2( g, "" + gamePoints[ 1 ], scoreX + ( scoreW >> 1 ), yPos + ( sprH >> 1 ), 96 );
	Resources.resGFonts[6].drawString2( g, "" + gamePoints[ 0 ], scoreX + ( scoreW >> 1 ), (sprH >> 1) + (yPos + sprH), 96 );
	}
			// The serve marker goes right of the point box on the server's line, its bottom at
			// that line's vertical middle.
			if (this.servingPlayer == PLAYER){
		g.drawImage( Resources.resImgs[ 24 ] , scoreX + Resources.resImgs[ 29 ].getWidth() + SCORE_BORDER, yPos + sprH + ( sprH >> 1 ), Graphics.LEFT | Graphics.BOTTOM );	
					
		}else{
		
            g.drawImage( Resources.resImgs[ 24 ] , scoreX + Resources.resImgs[ 29 ].getWidth() + SCORE_BORDER, (sprH >> 1) + yPos, Graphics.LEFT | Graphics.BOTTOM );			
					
		}
	
}
	
	
}
    /**
     * Frames left to show the serve-speed banner; paintKM counts it down once per paint.
     */
    
    

    /**
     * Draws serveKMstr in a banner right-aligned to SCORE_BORDER whose span equals the text width:
     * left cap (frame 0), middle tiles, a final frame 1 tile and a right cap (frame 2).
     */
    public void paintKM(Graphics g) {
        if ( serveKMcount > 0 ) {
            int kmW = Resources.resGFonts[5].stringWidth2( serveKMstr );
            Sprite kmSpr = Resources.resSprs[ 26 ];
            kmSpr.setFrame( 1 );
            // Tiles start one sprite width after the left cap; with kmW 60 and a 10-pixel sprite,
            // four tiles cover offsets 10 to 40 and the caps sit at 0 and 50.
            for ( int i = 0; i < ( kmW / kmSpr.getWidth() ) - 2; i++ ) {
                kmSpr.setPosition( MainCanvas.WIDTH - kmW - SCORE_BORDER+(i + 1) * kmSpr.getWidth(), SCORE_BORDER);
                kmSpr.paint( g);
            }
            kmSpr.setPosition( MainCanvas.WIDTH - ( kmSpr.getWidth() * 2 ) - SCORE_BORDER, SCORE_BORDER );
            kmSpr.paint( g );
            kmSpr.setFrame( 0 );
            kmSpr.setPosition( MainCanvas.WIDTH - kmW - SCORE_BORDER, SCORE_BORDER );
            kmSpr.paint( g );
            kmSpr.setFrame( 2 );
            kmSpr.setPosition( MainCanvas.WIDTH - kmSpr.getWidth() - SCORE_BORDER, SCORE_BORDER );
            kmSpr.paint( g );
            Resources.resGFonts[5].drawString2( g, serveKMstr, MainCanvas.WIDTH - ( kmW >> 1 ) - SCORE_BORDER, SCORE_BORDER + (kmSpr.getHeight() >> 1), 96 );
            // Decremented here, so the banner disappears by itself after serveKMcount paints.
            serveKMcount--;
        }
    }

	/**
	 * INT_NULL means the match is still running; other values are compared against PLAYER.
	 */
	
    
    
    
    
    /**
     * Messages are shown while this is positive; paintMessage reads it but never lowers it.
     */
    
    
    
    /**
     * The score board is hidden during the tutorial; the board is drawn only while scoreMove is
     * non-zero.
     */
    public void paintScore( Graphics g ) {
		if ( !tutorial ) {
			if ( showScore && !tieBreak ) {
				paintScoreButton( g );
			} 


			if ((scoreMove != 0)) {
			paintMatchScore( setTableX, setTableY, g);
			}


		}
	}

	/**
	 * Outside the tutorial a message banner is centred vertically while messageCounter is
	 * positive; in the tutorial messageStr stays pinned to the top and a praise banner is centred
	 * while the counter is positive.
	 */
	public void paintMessage( Graphics g ) {
		GFont msgFont = Resources.resGFonts[ 4 ];
		if ( messageCounter > 0 && !tutorial ) {
			char[] msg = messageStr;
			int msgW = msgFont.stringWidth( msg );
			Sprite spr = Resources.resSprs[ 20 ];
			// messageH is the banner height; centring uses (HEIGHT - messageH) / 2.
			int msgY = ( MainCanvas.HEIGHT - messageH ) >> 1;
			int imgCount = msgW / spr.getWidth();
			if ( tutorial ) {
				if ( messageCounter == 0 ) {
					msgY = 0;
				}
			}
			spr.setFrame( 1 );
			// The middle tiles are clipped to the space between the two caps so a tile never draws
			// past the right end when the text width is not a multiple of the tile width.
			g.setClip( ( ( MainCanvas.WIDTH - msgW ) >> 1 ) + spr.getWidth(), msgY, msgW - ( spr.getWidth() << 1 ), messageH );
			for ( int i = 0; i < imgCount; i++ ) {
				spr.setPosition( ( ( MainCanvas.WIDTH - msgW ) >> 1 ) + i * spr.getWidth(), msgY );
				spr.paint( g );
			}
			// Restores the full-screen clip before drawing the caps and text, and before later
			// painters run.
			g.setClip( 0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT );
			spr.setFrame( 0 );
			spr.setPosition( ( MainCanvas.WIDTH - msgW ) >> 1, msgY );
			spr.paint( g );
			spr.setFrame( 2 );
			spr.setPosition( ( ( ( MainCanvas.WIDTH - msgW ) >> 1 ) + msgW - spr.getWidth() ) , msgY );
			spr.paint( g );
			msgFont.drawString( g, msg, MainCanvas.WIDTH >> 1, msgY + ( messageH >> 1 ), 96 );
		} else if ( tutorial ) {
			// in the tutorial the current message stays on top and a praise banner is shown in the middle
			char[] msg = (" " + MainCanvas.texts.getString("GOOD") + " ").toCharArray();
			// Banner width comes from messageStr, not from the praise text built above.
			int msgW = msgFont.stringWidth( messageStr );
			Sprite spr = Resources.resSprs[ 20 ];
			int msgY = 0;
			int imgCount = msgW / spr.getWidth();
			spr.setFrame( 1 );
			g.setClip( ( ( MainCanvas.WIDTH - msgW ) >> 1 ) + spr.getWidth(), msgY, msgW - ( spr.getWidth() << 1 ), messageH );
			for ( int i = 0; i < imgCount; i++ ) {
				spr.setPosition( ( ( MainCanvas.WIDTH - msgW ) >> 1 ) + i * spr.getWidth(), msgY );
				spr.paint( g );
			}
			g.setClip( 0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT );
			spr.setFrame( 0 );
			spr.setPosition( ( MainCanvas.WIDTH - msgW ) >> 1, msgY );
			spr.paint( g );
			spr.setFrame( 2 );
			spr.setPosition( ( ( ( MainCanvas.WIDTH - msgW ) >> 1 ) + msgW - spr.getWidth() ) , msgY );
			spr.paint( g );
			msgFont.drawString( g, messageStr, MainCanvas.WIDTH >> 1, msgY + ( messageH >> 1 ), 96 );
            // The praise banner reuses the same sprite and layout, now sized to the praise text
            // and centred on the screen.
            if ( messageCounter > 0 ) {
				msgW = msgFont.stringWidth( msg );
				msgY = ( MainCanvas.HEIGHT - messageH ) >> 1;
				imgCount = msgW / spr.getWidth();
				spr.setFrame( 1 );
				g.setClip( ( ( MainCanvas.WIDTH - msgW ) >> 1 ) + spr.getWidth(), msgY, msgW - ( spr.getWidth() << 1 ), messageH );
				for ( int i = 0; i < imgCount; i++ ) {
					spr.setPosition( ( ( MainCanvas.WIDTH - msgW ) >> 1 ) + i * spr.getWidth(), msgY );
					spr.paint( g );
				}
				g.setClip( 0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT );
				spr.setFrame( 0 );
				spr.setPosition( ( MainCanvas.WIDTH - msgW ) >> 1, msgY );
				spr.paint( g );
				spr.setFrame( 2 );
				spr.setPosition( ( ( ( MainCanvas.WIDTH - msgW ) >> 1 ) + msgW - spr.getWidth() ) , msgY );
				spr.paint( g );
				msgFont.drawString( g, msg, MainCanvas.WIDTH >> 1, msgY + ( messageH >> 1 ), 96 );
			}
		}
	}

    /**
     * Scroll offset shared by the instructions, tutorial and win-table texts; it is clamped by
     * handleInstMove or handleTextMove.
     */
    
    
    
    
    
    

	/**
	 * Clamps textMove to 0 .. text height minus window height; with a 300-pixel text in a
	 * 120-pixel window the maximum is 180.
	 */
	public void handleInstMove() {
        if ( textMove < 0 ) {
			textMove = 0;
		}
		// This upper clamp runs after the lower one, so it decides the result when the two limits
		// cross.
		if ( Math.abs( textMove ) > tutorialPreparedText.getTextHeight() - instTextH) {
			textMove =  tutorialPreparedText.getTextHeight() - instTextH;
		}
	}
	
	/**
	 * Same clamp for the win table, against its content height and scrolledTableClipH.
	 */
	public void handleTextMove() {
        if ( textMove < 0 ) {
			textMove = 0;
		}
		if ( Math.abs( textMove ) > winTableContentH - scrolledTableClipH ) {
			textMove =  winTableContentH - scrolledTableClipH;
		}
	}
    
    /**
     * When set, paintInstructions draws scroll arrows and a scroll bar.
     */
    
    
    
    
    
    /**
     * Draws the tutorial window: title centred at the top, scrolled text below it, arrows, a
     * scroll bar when the text is taller than the window, and a left soft key that changes at
     * tutorialStep 4.
     */
    public void paintTutorialText( Graphics g ) {
		if ( showTutorialTable ) {
			Common.paintWindow( instX, instY, instW, instH, g );
			Resources.resGFonts[ 4 ].drawString( g, tutorialTitle, MainCanvas.WIDTH >> 1, instY + (instOffset >> 1), 80 );
			rectInstr.x = instX + instOffset;
			rectInstr.y = instY + instOffset + Resources.resGFonts[ 4 ].getHeight();
			rectInstr.width = instW - ( instOffset << 1 );
			rectInstr.height = instTextH;
			// The text rectangle starts below the title and is inset by instOffset on each side.
			tutorialPreparedText.drawText( g, rectInstr, textMove, 20, true );
			Resources.resSprs[ 14 ].setFrame( Common.FN_ARROW );
			if ( textMove > 0 ) {
				// Transform 3 is Sprite.TRANS_ROT180, so the same arrow frame points the other way
				// once the text has scrolled.
				Resources.resSprs[ 14 ].setTransform( Sprite.TRANS_ROT180 );
				Resources.resSprs[ 14 ].setPosition( ( MainCanvas.WIDTH >> 1 ) - Resources.resSprs[ 14 ].getWidth(), instY + instH - instOffset - ( Resources.resSprs[ 14 ].getHeight() >> 2 ) );
				Resources.resSprs[ 14 ].paint( g );
			}

			if ( textMove < tutorialPreparedText.getTextHeight() - instTextH ) {
					Resources.resSprs[ 14 ].setTransform( Sprite.TRANS_NONE );
					Resources.resSprs[ 14 ].setPosition( MainCanvas.WIDTH >> 1, instY + instH - instOffset - ( Resources.resSprs[ 14 ].getHeight() >> 2 ) );
					Resources.resSprs[ 14 ].paint( g );
			}

			// The scroll bar knob position comes from RandomNum.barValue using textMove, the
			// scroll range and the window height.
			if (tutorialPreparedText.getTextHeight() > instTextH) {
				g.drawImage( Resources.resImgs[ 28 ], instX + instW - ( instOffset >> 1 ), rectInstr.y + RandomNum.barValue( textMove, tutorialPreparedText.getTextHeight()-instTextH, instTextH ), 80 );
            }
            
            if (tutorialStep == TUTORIAL_COMPLETE) {
                Common.paintLeftFn( Common.FN_YES, g );
            } else {
                Common.paintLeftFn( Common.FN_PLAY, g );
            }
        }
    }
	
	/**
	 * Same window layout as the tutorial text, with menuItems[0] as the title; arrows and bar
	 * appear only when scroll is set.
	 */
	public void paintInstructions( Graphics g ) {
		Common.paintWindow( instX, instY, instW, instH, g );
		Resources.resGFonts[ 4 ].drawString( g, menuItems[0], MainCanvas.WIDTH >> 1, instY + (instOffset >> 1), 80 );
		rectInstr.x = instX + instOffset;
		rectInstr.y = instY + instOffset + Resources.resGFonts[ 4 ].getHeight();
		rectInstr.width = instW - ( instOffset << 1 );
		rectInstr.height = instTextH;
		tutorialPreparedText.drawText( g, rectInstr, textMove, 20, true );
		if (scroll) {
			Resources.resSprs[ 14 ].setFrame( Common.FN_ARROW );
			if ( textMove > 0 ) {
				Resources.resSprs[ 14 ].setTransform( Sprite.TRANS_ROT180 );
				
					Resources.resSprs[ 14 ].setPosition( ( MainCanvas.WIDTH >> 1 ) - Resources.resSprs[ 14 ].getWidth(), instY + instH - instOffset - ( Resources.resSprs[ 14 ].getHeight() >> 2 ) );
					Resources.resSprs[ 14 ].paint( g );
				
			}

			Resources.resSprs[ 14 ].setTransform( Sprite.TRANS_NONE );

			// The unrotated arrow is hidden once textMove reaches the largest value handleInstMove
			// allows.
			if ( Math.abs(textMove) != tutorialPreparedText.getTextHeight() - instTextH ) {
				Resources.resSprs[ 14 ].setPosition( MainCanvas.WIDTH >> 1, instY + instH - instOffset - ( Resources.resSprs[ 14 ].getHeight() >> 2 ) );
				Resources.resSprs[ 14 ].paint( g );
			}

			g.drawImage( Resources.resImgs[ 28 ], instX + instW - ( instOffset >> 1 ), rectInstr.y + RandomNum.barValue( textMove, tutorialPreparedText.getTextHeight() - instTextH, instTextH ), 80 );
		}
		Common.paintRightFn( Common.FN_BACK, g );
	}

    /**
     * Resets scrolling and fills the shared prepared text with the tournament name, the round
     * title, the opponent, "vs" and the player's name on separate lines.
     */
    public void prepareChampionshipTable() {
		textMove = 0;
		String strIntro = new StringBuilder( new String( ScreenMenu.tournamentNames[ Common.cup ] ) ).append( "\n" ).append( finalsTitle[ Common.championshipGrade ] ).append( "\n\n" ).append(playerNames[Common.Oponent]).append( "\nvs\n" ).append( playerName ).toString();
		// Screens narrower than 240 pixels get the text in upper case.
		if ( MainCanvas.WIDTH < 240 ) {
			strIntro = strIntro.toUpperCase();
		}
		// Wraps to the screen width minus four menu item heights.
		tutorialPreparedText.prepareText( strIntro, MainCanvas.WIDTH - ( menuItemH << 2 ) );
	}
    
    /**
     * Shows the intro window built by prepareChampionshipTable; it never scrolls, since textMove
     * is passed as 0.
     */
    public void paintChampionshipText( Graphics g ) {
		if ( showChampionshipTable ) {
			// Window is menuItemH narrower than the screen and centred; with WIDTH 240 and
			// menuItemH 20 it is 220 wide at x 10.
			int tableW = MainCanvas.WIDTH - menuItemH;
			int tableH = tutorialPreparedText.getTextHeight() + (menuItemH >> 1);
			int tableX = (MainCanvas.WIDTH - tableW) >> 1;
			// Centred vertically in the area above the soft key bar of height Common.fnH.
			int tableY = (MainCanvas.HEIGHT - tableH - Common.fnH) >> 1;
			Common.paintWindow( tableX, tableY, tableW, tableH, g );
			// menuItemH / 2 equals tableX, so the text starts at the window's left edge.
			textBounds.x = menuItemH >> 1;
			textBounds.y = (menuItemH >> 2) + tableY;
			textBounds.width = tableW - (menuItemH >> 1);
			textBounds.height = tutorialPreparedText.getTextHeight();
			tutorialPreparedText.drawText( g, textBounds, 0, 80, false );
			Common.paintLeftFn( Common.FN_PLAY, g );
		}
	}
    
    /**
     * Draws a vertical run of decoration images down both sides of the win table, with the image
     * chosen by whether the player won.
     */
    public void paintDecorLabels( Graphics g ) {
        Image img;
		if ( winner == PLAYER ) {
			img = Resources.resImgs[ 34 ];
		} else {
			img = Resources.resImgs[ 35 ];
        }
        // The image height is the step between copies and also the inset from the table edges.
        int decorH = img.getHeight();
        // Leaves one step free at top and bottom; with tableH 200 and a 20-pixel image that gives
        // 8 copies.
        int decorCount = (tableH - (decorH << 1)) / decorH;
        // Centres the run vertically; in the example above it starts 20 pixels below tableY.
        int y = tableY + ((tableH - ( decorH * decorCount )) >> 1 );
        for ( int i = 0; i < decorCount; i++ ) {
            // Anchor 20 is TOP|LEFT and 24 is TOP|RIGHT, so the two columns mirror each other one
            // step inside the left and right edges.
            g.drawImage( img, tableX + decorH, y + ( i * decorH), 20 );
            g.drawImage( img, tableX + tableW - decorH, y + ( i * decorH ), 24 );
        }
	}

//------------------------------------------------------------------------------

	/*
	 * Handles touch input and part of the painting for a match screen: a results table, an in-game
	 * menu and a quit menu. The int mode picks which of these a touch drives. Press, drag and release
	 * share lastTouchX/Y and the drag buffers, so a press must come first to zero them. During play, a
	 * short tap sends the player toward the touch point. A longer swipe is kept in
	 * dragXBuffer/dragYBuffer and turned into aim or a lob by analyzeSlice, either on release or when
	 * forehand, smatch or backhand find the ball inside the shooter's hit areas.
	 */

    

    /**
     * Sentinel meaning "no value" for selections, the winner, touch positions and drag buffers.
     */
    

    

    

    

    

    

    

    

    

    

    

    

    

    

    

    

    

    

    

    

    

    /**
     * Stays INT_NULL while no winner is set; paintWinTable draws nothing and tap-to-move is
     * refused until it changes.
     */
    

    

    

    

    

    

    

    

    

    

    

    
    
    
    

    /**
     * Touch handling in press and release runs only while this is zero; a press on a function key
     * sets it back to 5.
     */
    
    /**
     * True after a press and cleared once a drag passes a tenth of the screen width, so on release
     * it tells a tap from a swipe.
     */
    

    public void paintWinTable(Graphics g) {
	if (winner != INT_NULL) {
	    scroll = false;
	    tableW = MainCanvas.WIDTH - (windowOffset << 1);
	    tableH = windowH;
	    tableX = windowOffset;
	    tableY = windowOffset;
	    int trophyH = 0;
	    // A table that fits shrinks to its content plus one font height and is centred; otherwise
	    // it keeps the full window height and its text scrolls inside a clip.
	    if (winTableContentH < tableH) {
		tableH = winTableContentH + menuFontH;
		// The shift binds after the subtractions, so the whole remainder is halved: HEIGHT 320,
		// tableH 200, fnH 20 gives tableY 50.
		tableY = MainCanvas.HEIGHT - tableH - Common.fnH >> 1;
	    } else {
		scroll = true;
	    }
	    Common.paintWindow(tableX, tableY, tableW, tableH, g);
	    paintDecorLabels(g);

	    if (scroll) {
		// The clip leaves out half a font height at the top and one and a half function-key
		// heights at the bottom, where the scroll arrows are drawn.
		scrolledTableClipH = tableH - (menuFontH >> 1) - Common.fnH
			- (Common.fnH >> 1);
		g.setClip(0, tableY + (menuFontH >> 1), MainCanvas.WIDTH,
			scrolledTableClipH);
	    }

	    Resources.resGFonts[4]
		    .drawString(g, winTitle, MainCanvas.WIDTH >> 1, tableY
			    + (menuFontH >> 1) - textMove, 80);

	    rectInstr.x = instX + instOffset;
	    // textMove shifts the title and text upward together as the player drags.
	    rectInstr.y = tableY + menuFontH + (menuFontH >> 1) - textMove;
	    rectInstr.width = instW - (instOffset << 1);
	    rectInstr.height = instTextH;

	    tutorialPreparedText.drawText(g, rectInstr, 0, 20, false);

	    trophyH = Resources.resImgs[33].getHeight();

	    int trophyY = rectInstr.y + tutorialPreparedText.getTextHeight()
		    + (menuFontH >> 1);
	    if (winner == PLAYER) {
		g.drawImage(Resources.resImgs[33], MainCanvas.WIDTH >> 1,
			trophyY, 80);
	    } else {
		// Without a trophy its height is zeroed so the score sits right under the text.
		trophyH = 0;
	    }

	    paintMatchScore(MainCanvas.WIDTH - setTableW >> 1, trophyY
		    + trophyH + (menuFontH >> 1), g);

	    // The clip is reset before drawing the arrows and the function key, which lie outside the
	    // scrolled area.
	    g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

	    if (scroll) {
		Resources.resSprs[14].setFrame(Common.FN_ARROW);
		// The flipped arrow shows only once the text has scrolled away from the top.
		if (textMove > 0) {
		    Resources.resSprs[14].setTransform(Sprite.TRANS_ROT180);
		    Resources.resSprs[14]
			    .setPosition((MainCanvas.WIDTH >> 1)
				    - Resources.resSprs[14].getWidth(), tableY
				    + tableH - Common.fnH - (Common.fnH >> 2));
		    Resources.resSprs[14].paint(g);
		}

		// The second arrow shows while scrolled content remains below the clip.
		if (Math.abs(textMove) < winTableContentH - scrolledTableClipH) {
		    Resources.resSprs[14].setTransform(Sprite.TRANS_NONE);
		    Resources.resSprs[14]
			    .setPosition(MainCanvas.WIDTH >> 1, tableY + tableH
				    - Common.fnH - (Common.fnH >> 2));
		    Resources.resSprs[14].paint(g);
		}
	    }

	    Common.paintLeftFn(Common.FN_YES, g);
	}
    }

    

    

    

    public void calculateMenuY() {
	// Centres the title row plus all items: HEIGHT 320, four items of height 30 gives (320 - 150)
	// >> 1 = 85.
	menuY = (MainCanvas.HEIGHT - ((menuItems.length + 1) * menuItemH)) >> 1;
    }

    public int getMenuItemsH() {
	return mode == MODE_QUIT ? quitItems.length
		* Resources.resSprs[19].getHeight()
		: menuItems.length
			* Resources.resSprs[19].getHeight();
    }

    public void paintMenu(Graphics g) {
	ScreenMenu.paintMenuItem(0, menuY, ScreenMenu.tenisTitle,
		ScreenMenu.ITEM_TOPIC, g);
	for (int i = 0; i < menuItems.length; i++) {
	    if (menuSelected == i) {
		// Row i + 1 sits below the title at a pitch of menuItemH + 1, the same pitch the touch
		// handlers divide by.
		ScreenMenu.paintMenuItem(0, menuY + ((menuItemH + 1) * (i + 1)),
			menuItems[i], ScreenMenu.ITEM_SELECTED, g);
	    } else {
		ScreenMenu.paintMenuItem(0, menuY + ((menuItemH + 1) * (i + 1)),
			menuItems[i], ScreenMenu.ITEM_UNSELECT, g);
	    }
	}
    }

    public void paintQuitMenu(Graphics g) {
	// The quit menu's title is menuItems[2], and its rows use a pitch of menuItemH.
	ScreenMenu.paintMenuItem(0, menuY, menuItems[2], ScreenMenu.ITEM_TOPIC,
		g);
	for (int i = 0; i < quitItems.length; i++) {
	    if (menuSelected == i) {
		ScreenMenu.paintMenuItem(0, menuY + (menuItemH * (i + 1)),
			quitItems[i], ScreenMenu.ITEM_SELECTED, g);
	    } else {
		ScreenMenu.paintMenuItem(0, menuY + (menuItemH * (i + 1)),
			quitItems[i], ScreenMenu.ITEM_UNSELECT, g);
	    }
	}
    }

    public void setPlayerTouchDestination(int x, int y) {
	// Shifts the touch point by Common.moveX/moveY before aiming, so the angle and destination
	// share one coordinate frame with the player position.
	x = x - Common.moveX;
	y = y - Common.moveY;
	player.resetPlayerMove();
	player.setAngle(atan(y - player.getPlayerY(), x - player.getPlayerX()));
	updatePlayerState();
	player.setDestination(x, y);
    }

    @Override
    public void pointerPressed(int x, int y) {
	try {
	    if (pointerCounter == 0) {
		lastTouchX = x;
		lastTouchY = y;
		dragXBuffer = 0;
		dragYBuffer = 0;
		// While the tutorial table is up, a press does not arm tap-to-move.
		if (!showTutorialTable)
		    changeDirectionOnRelease = true;
		if (!Common.fnkTouch(x, y)) {
		    if (mode == MODE_GAME) {

			if (!gameInterruption && !showChampionshipTable) {
			    if (player.getState() == STATE_BEFORE_SERVE
				    || player.getState() == STATE_SERVE1
				    || player.getState() == STATE_SERVE2) {
				keyReleased(12);
			    }
			}
		    } else if (mode == MODE_MENU) {
			// Maps y to a row index: menuY 40 and menuItemH 29 give a pitch of 30, so y = 95
			// yields (95 - 40 - 30) / 30 = 0. The x test then requires the touch to fall within
			// the drawn width of that item.
			int touchID = (y - menuY - (menuItemH + 1))
				/ (menuItemH + 1);
			if (touchID >= 0
				&& touchID < menuItems.length
				&& x <= ScreenMenu
					.getItemW(
						menuItems[touchID],
						Resources.resGFonts[4]))
			    menuSelected = touchID;
			else
			    menuSelected = INT_NULL;
		    } else if (mode == MODE_QUIT) {
			// The quit rows sit at a pitch of menuItemH (see paintQuitMenu).
			int touchID = (y - menuY - menuItemH) / menuItemH;
			if (touchID >= 0
				&& touchID < quitItems.length
				&& x <= ScreenMenu
					.getItemW(
						quitItems[touchID],
						Resources.resGFonts[4]))
			    menuSelected = touchID;
			else
			    menuSelected = INT_NULL;
		    }
		} else {
		    pointerCounter = 5;
		}
	    }
	} catch (Exception e) {
	}
    }

    @Override
    public void pointerDragged(int x, int y) {
	if ((showTutorialTable || mode == MODE_INSTRUCTIONS) && scroll) {
	    // Scrolling applies only when the text is taller than five menu-sprite rows minus the
	    // instruction margins.
	    int tableH = Resources.resSprs[19].getHeight() * 5;
	    if (tutorialPreparedText.getTextHeight() > tableH
		    - (ScreenMenu.INSTRUCTION_OFFSET << 1)) {
		textMove += lastTouchY - y;
	    }
	    handleInstMove();
	}
	if (mode == MODE_GAME || mode == MODE_INSTRUCTIONS) {
	    // The limit is tested before this move is added, so the total from earlier moves is what
	    // counts.
	    if (Math.abs(dragXBuffer) > MainCanvas.WIDTH / 10
		    || Math.abs(dragYBuffer) > MainCanvas.WIDTH / 10)
		changeDirectionOnRelease = false;
	    dragXBuffer += x - lastTouchX;
	    dragYBuffer += y - lastTouchY;
	    lastTouchX = x;
	    lastTouchY = y;
	} else if (mode == MODE_MENU) {
	    int touchID = (y - menuY - (menuItemH + 1)) / (menuItemH + 1);
	    if (touchID >= 0
		    && touchID < menuItems.length
		    && x <= ScreenMenu.getItemW(menuItems[touchID],
			    Resources.resGFonts[4]))
		menuSelected = touchID;
	    else
		menuSelected = INT_NULL;
	} else if (mode == MODE_QUIT) {
	    int touchID = (y - menuY - menuItemH) / menuItemH;
	    if (touchID >= 0
		    && touchID < quitItems.length
		    && x <= ScreenMenu.getItemW(quitItems[touchID],
			    Resources.resGFonts[4]))
		menuSelected = touchID;
	    else
		menuSelected = INT_NULL;
	}
    }

    @Override
    public void pointerReleased(int x, int y) {
	if (pointerCounter == 0) {
	    if (mode == MODE_GAME) {
		if (!gameInterruption) {
		    // A tap moves the player only in the listed player states, while no winner is set and
		    // the enemy is not in state 9 or 7.
		    if (changeDirectionOnRelease
			    && (player.getState() == STATE_IDLE
				    || player.getState() == STATE_RUN_BACKWARD
				    || player.getState() == 6
				    || player.getState() == STATE_RUN_FORWARD
				    || player.getState() == STATE_RUN_LEFT
				    || player.getState() == STATE_RUN_RIGHT)) {
			if (winner == INT_NULL
				&& enemy.getState() != ENEMY_BEFORE_SERVE
				&& enemy.getState() != ENEMY_STATE_SERVE1) {
			    setPlayerTouchDestination(x, y);
			    changeDirectionOnRelease = false;
			}
		    } else if (!changeDirectionOnRelease)
			analyzeSlice();
		}
	    } else if (mode == MODE_MENU) {
		enterGameMenuItem(menuSelected);
		menuSelected = INT_NULL;
	    } else if (mode == MODE_QUIT) {
		keyReleased(12);
	    }
	    lastTouchX = INT_NULL;
	    lastTouchY = INT_NULL;
	}
    }

    public void analyzeSlice() {
	// Buffers set back to INT_NULL mean the swipe was used already, so a second call within the
	// same touch does nothing.
	if (dragXBuffer != INT_NULL || dragYBuffer != INT_NULL) {
	    // A mostly horizontal swipe aims: leftward adds 30, or 5 in player states 4 and 9, and
	    // rightward subtracts the same. A mostly vertical swipe asks for a lob.
	    if (Math.abs(dragXBuffer) >= Math.abs(dragYBuffer)) {

		if (dragXBuffer < 0) {
		    if (player.getState() == STATE_SERVE1
			    || player.getState() == STATE_SERVE2)
			updatePlayerAim(5);
		    else
			updatePlayerAim(30);
		    if (tutorial)
			aimedShot = true;
		} else {
		    if (player.getState() == STATE_SERVE1
			    || player.getState() == STATE_SERVE2)
			updatePlayerAim(-5);
		    else
			updatePlayerAim(-30);
		    if (tutorial)
			aimedShot = true;
		}
	    } else {
		lob = true;
		if (tutorial)
		    lobedShot = true;
	    }
	}
	dragXBuffer = INT_NULL;
	dragYBuffer = INT_NULL;
    }

    /** Angle in degrees 0..359, or -300 when both arguments are zero. **/
    public int atan(int Y, int X) {
	// Folds the vector into the first octant so that top/bottom lies in 0..1 and the index stays
	// in 0..45.
	boolean swap = false;
	int top = Math.abs(Y);
	int bottom = Math.abs(X);
	if (top > bottom) {
	    int btemp = bottom;
	    bottom = top;
	    top = btemp;
	    swap = true;
	} else if (bottom == 0) {
	    return -300;
	}
	int index = (top * 45) / bottom;
	int angle = AtanTable[index];
	if (swap) {
	    // Undoes the swap by mirroring about 45 degrees. For X = -2 and Y = 3, the index is 2 * 45
	    // / 3 = 30, the angle becomes 90 - AtanTable[30], and the X < 0 branch then gives 180
	    // minus that.
	    angle = 90 - angle;
	}
	if (X < 0 && Y < 0) {
	    angle += 180;
	} else if (Y < 0) {
	    angle = 90 - angle + 270;
	} else if (X < 0) {
	    angle = 90 - angle + 90;
	}
	// Folds a full turn back to 0 so results stay within 0..359.
	if (angle == 360)
	    angle = 0;
	return angle;
    }

    

    public int getBallScreenX() {
	return ballX;
    }

    public int getBallScreenY() {
	// Height lifts the ball up the screen: ballY 200 with ballZ 30 is drawn at 170.
	return ballY - ballZ;
    }

    public void forehand(Player shooter) {
	// The ball position relative to the shooter must fall in either hit area; any such hit
	// proceeds to the forehand shot.
	if (shooter.getForehandArea().contains(
		getBallScreenX() - shooter.getPlayerX(),
		getBallScreenY() - shooter.getPlayerY())
		|| shooter.getBackhandArea().contains(
			getBallScreenX() - shooter.getPlayerX(),
			getBallScreenY() - shooter.getPlayerY())) {
	    // For the touch-controlled shooter, a pending swipe is applied before the shot so that aim
	    // or lob is already set when it is struck.
	    if (MainCanvas.touchActivated && shooter.getRole() == Player.ROLE_PLAYER)
		analyzeSlice();
	    // The shot is not played while interuptOnNextDrop is set.
	    if (!interuptOnNextDrop) {
		forehandShot(shooter);
	    }
	}
    }

    public void smatch(Player shooter) {
	// Same area test and swipe handling as forehand, ending in smatchShot.
	if (shooter.getForehandArea().contains(
		getBallScreenX() - shooter.getPlayerX(),
		getBallScreenY() - shooter.getPlayerY())
		|| shooter.getBackhandArea().contains(
			getBallScreenX() - shooter.getPlayerX(),
			getBallScreenY() - shooter.getPlayerY())) {
	    if (MainCanvas.touchActivated && shooter.getRole() == Player.ROLE_PLAYER)
		analyzeSlice();
	    if (!interuptOnNextDrop) {
		smatchShot(shooter);
	    }
	}
    }

    public void backhand(Player shooter) {
	// Same area test and swipe handling as forehand, ending in backhandShot.
	if (shooter.getForehandArea().contains(
		getBallScreenX() - shooter.getPlayerX(),
		getBallScreenY() - shooter.getPlayerY())
		|| shooter.getBackhandArea().contains(
			getBallScreenX() - shooter.getPlayerX(),
			getBallScreenY() - shooter.getPlayerY())) {
	    if (MainCanvas.touchActivated && shooter.getRole() == Player.ROLE_PLAYER)
		analyzeSlice();
	    if (!interuptOnNextDrop) {
		backhandShot(shooter);
	    }
	}
    }
}
