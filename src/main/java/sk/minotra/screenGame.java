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
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.screen.IScreen;
import sk.minotra.text.PreparedText;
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
}
