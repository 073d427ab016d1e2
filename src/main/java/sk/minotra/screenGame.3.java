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
package sk.minotra;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.graphics.GFont;
import sk.minotra.screen.IScreen;
import sk.minotra.util.Rectangle;

public class screenGame implements IScreen {

    /**
     * Sentinel meaning "no value", used for serveSpeed, winner and the enemy's chosen shot state.
     */
    public static int INT_NULL = -9999;
    public static int mode = 0;
    public Rectangle shootingRect;
    /**
     * Turn flag tested by both update loops: true lets the player's swing frames trigger a shot,
     * false lets the enemy's.
     */
    public boolean hitBall = true;

    public static Sprite sprCourt;
    public static String[] tutorialText;
    public static boolean tutorial = false;
    public static int machineShotCounter = 0;
    public static int BASE_PLAYER_SPEED;

    int ballX = 0;
    int ballY = 0;
    int ballW = 4;
    int shotX = 0;
    int shotY = 0;
    int middleLineY = 0;
    int ballAngle = 90;
    int ballAim = 90;
    int playerAim = 90;
    int enemyAim = 90;
    int windowH = 0;
    int windowOffset = 0;
    /**
     * Games won per set, one row per side; resetPoints reallocates it with one column per set in
     * Common.numOfSets.
     */
    public int[][] setScore = {new int[5], new int[5]};
    /**
     * Point index per side into pointString, so 0..3 show "0".."40" and 4 marks advantage in
     * paintScoreButton.
     */
    public int[] gamePoints = new int[2];
    public String[] pointString = {"0", "15", "30", "40", "a"};
    public String playerName = " PLAYER ";
    public boolean showChampionshipTable = false;
    Player player;
    Player enemy;
    /**
     * Serve meter value, stepped by serveMeterInc in updateServe while serveMeter is true.
     */
    public int serveSpeed = INT_NULL;
    public int PLAYER_SERVE_AREA_H = 0;
    public int ENEMY_SERVE_AREA_H = 0;
    public int SCORE_BORDER = 0;

    public char[][] menuItems;
    public char[][] quitItems;
    int menuItemH = 0;
    public int actualSet = 0;
    /**
     * The sign flips at the meter bounds, so this holds the current direction as well as the step
     * size.
     */
    public int serveMeterInc = 15;
    public int AREA_W;
    public int AREA_H;
    public int AREA_Y;
    public int enemyServeTimer = 0;
    public boolean showScore = false;
    /**
     * Ticks the enemy waits before reacting; updateEnemy counts it down and calls updateEnemyState
     * when it reaches zero.
     */
    public int enemyReactionDelay = 0;
    /**
     * Computed once while still zero, so it keeps its first value across later shows of the
     * screen.
     */
    int tutorialTextW = 0;
    public static char[] tutorialTitle;
    public static char[] winTitle;
    public int MOVE_TOP_BOUND;
    public int MOVE_BOTTOM_BOUND;
    Image imgCourtDecor;
    public int MIDDLE_LINE_Y;
    public int PLAYER_HIT_AREA_X;
    public int PLAYER_HIT_AREA_Y;
    public int PLAYER_HIT_AREA_W;
    public int PLAYER_HIT_AREA_H;
    public int ENEMY_HIT_AREA_X;
    public int ENEMY_HIT_AREA_Y;
    public int ENEMY_HIT_AREA_W;
    public int ENEMY_HIT_AREA_H;
    public int SIDE_LEFT = 0;
    public boolean serveMeter = false;
    Rectangle enemyBaselineArea;
    Rectangle playerServeLeft;
    Rectangle playerServeRight;
    Rectangle enemyServeLeft;
    Rectangle enemyServeRight;
    Rectangle screen;
    public int winner = INT_NULL;
    /**
     * Index of the human side, passed to setServingPlayer so the player serves first.
     */
    public int PLAYER = 0;
    public int setTableX;
    public int setTableY;
    public int setTableW;
    public int setTableH;
    public int setPlayerW;
    public int setPlayerH;
    public int setItemW;
    private int bigScoreW;
    public static boolean gameInterruption = false;
    private int nameLength;
    private int messageH;
    private int menuFontH;

    public void loadEnemy() {
        // The tutorial enemy loads image 3 and the "/plain" resource and starts at a quarter of
        // the screen height, while a match enemy loads the animation file for the current screen
        // size and starts at half height.
        if (tutorial) {
            Resources.loadImages(new int[]{3});
            enemy = new Player("/plain", 1, 1);
            enemy.setDifficulty(Common.difficulty);
            enemy.setPlayerPosition(MainCanvas.WIDTH, MainCanvas.HEIGHT >> 2);
        } else {
            enemy = new Player("/assets/" + MainCanvas.WIDTH + "x" + MainCanvas.HEIGHT + "/tennis_enemy.anu", 1, 1);
            enemy.setDifficulty(Common.difficulty);
            enemy.setPlayerPosition(MainCanvas.WIDTH, MainCanvas.HEIGHT >> 1);
        }
    }

    public void loadPlayer() {
        player = null;
        // Player animation file is chosen by screen size, for example a 240x320 screen gives
        // "/assets/240x320/tennis.anu".
        player = new Player("/assets/" + MainCanvas.WIDTH + "x" + MainCanvas.HEIGHT + "/tennis.anu", 10, 0);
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
        mode = 0;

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
        int scoreW = (bigScoreW >> 1) / sprW + 1;
        // The clip keeps middle tiles between the end caps, so the extra tile from rounding up
        // never covers them.
        g.setClip(setTableX + sprW, 0, bigScoreW - (sprW << 1), MainCanvas.HEIGHT);

        spr1.setFrame(1);
        spr2.setFrame(1);
        int y = MainCanvas.HEIGHT - spr1.getHeight() - setTableY;
        for (int i = 0; i < scoreW; i++) {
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
        if (player.getState() == 3 && hitBall) {
            if (player.getCurrentFrame() == 1 || player.getCurrentFrame() == 2 || player.getCurrentFrame() == 3 || player.getCurrentFrame() == 4 || player.getCurrentFrame() == 5 || player.getCurrentFrame() == 6) {
                forehand(player);
            }
        } else if (player.getState() == 5 && hitBall) {
            if (player.getCurrentFrame() == 1 || player.getCurrentFrame() == 2 || player.getCurrentFrame() == 3 || player.getCurrentFrame() == 4 || player.getCurrentFrame() == 5 || player.getCurrentFrame() == 6) {
                backhand(player);
            }
        } else if (player.getState() == 11 && hitBall) {
            if (player.getCurrentFrame() == 1 || player.getCurrentFrame() == 2 || player.getCurrentFrame() == 3) {
                smatch(player);
            }
        } else if (player.getState() == 12 && hitBall) {
            if (player.getCurrentFrame() == 1 || player.getCurrentFrame() == 2 || player.getCurrentFrame() == 3) {
                forehand(player);
            }
        } else if (player.getState() == 13 && hitBall) {
            if (player.getCurrentFrame() == 1 || player.getCurrentFrame() == 2 || player.getCurrentFrame() == 3) {
                forehand(player);
            }
        } else if (player.getState() == 9 && player.getCurrentFrame() == 2 && hitBall) {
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
                    enemy.setState(7);
                    enemy.setLoopOffset(-1);
                    throwBall(enemy);
                } else if (enemyServeTimer == 10) {
                    showScore = false;
                    System.gc();
                }
            }
            // The enemy moves only outside its swing and serve states 5 to 9, 11 and 12.
            if (enemy.getState() != 5 && enemy.getState() != 6 && enemy.getState() != 9 && enemy.getState() != 7 && enemy.getState() != 8 && enemy.getState() != 11 && enemy.getState() != 12) {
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
                if (enemy.getState() == 5 && !hitBall) {
                    if (enemy.getCurrentFrame() == 2
                            || enemy.getCurrentFrame() == 3
                            || enemy.getCurrentFrame() == 4
                            || enemy.getCurrentFrame() == 5
                            || enemy.getCurrentFrame() == 6) {
                        forehand(enemy);
                    }
                } else if (enemy.getState() == 6 && !hitBall) {
                    if (enemy.getCurrentFrame() == 2
                            || enemy.getCurrentFrame() == 3
                            || enemy.getCurrentFrame() == 4
                            || enemy.getCurrentFrame() == 5
                            || enemy.getCurrentFrame() == 6) {
                        backhand(enemy);
                    }
                } else if (enemy.getState() == 12 && !hitBall) {
                    if (enemy.getCurrentFrame() == 1 || enemy.getCurrentFrame() == 2 || enemy.getCurrentFrame() == 3) {
                        forehand(enemy);
                    }
                } else if (enemy.getState() == 11 && !hitBall) {
                    if (enemy.getCurrentFrame() == 1 || enemy.getCurrentFrame() == 2 || enemy.getCurrentFrame() == 3) {
                        forehand(enemy);
                    }
                } else if (enemy.getState() == 8 && enemy.getCurrentFrame() == 2 && !hitBall) {
                    serve(enemy);
                }
                if (enemy.getState() != 5 && enemy.getState() != 6 && enemy.getState() != 7 && enemy.getState() != 8 && enemy.getState() != 9) {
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

}
