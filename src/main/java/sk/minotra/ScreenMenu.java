/*
 * Runs the game's front end as one screen object: a logo, a splash, a chain of animated slide-in
 * menus, scrolling text panels for instructions, about and rankings, and a tournament bracket
 * shown before each championship match. The static field mode selects which update and paint
 * routine runs. Choosing a row calls an enter method. Many of these set nextMode and start the
 * slide-out through hideMenu; updateHideMenu later calls nextMode(), whose mode method loads
 * menuItems and menuTitle, recenters the list and restarts the slide-in. Keys, taps and drags all
 * end in keyReleased_mainMenu or edit menuSelected, instMove and textMove directly. Tournament
 * state lives in Common and screenGame: per-cup points feed the ranking sort, the sort seeds the
 * sixteen-player bracket, and getWinner fills the later rounds.
 */
package sk.minotra;

import android.content.Intent;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import sk.minotra.fx.SoundManager;
import sk.minotra.graphics.GFont;
import sk.minotra.screen.IScreen;
import sk.minotra.text.PreparedText;
import sk.minotra.text.ResourceBundle;
import sk.minotra.util.Keys;
import sk.minotra.util.RandomNum;
import sk.minotra.util.Rectangle;
import sk.minotra.webviewshopapi.MainActivity;

public class ScreenMenu implements IScreen {
    /**
     * True until the first beforeShow. That call runs the one-time setup (layout tuning, logo
     * image, menu resources) and leaves mode at its starting value so the logo and splash play.
     * Later shows jump straight to the main menu.
     */
    public static boolean startSequence = true;
    /**
     * Top of the title row, set by calculateMenuY so the title plus all rows sit centered
     * vertically. paintMenu and GetTouchedIndex both measure rows from here, which keeps drawing
     * and hit testing in step.
     */
    public static int menuY = 0;
    /**
     * Reset to INT_NULL whenever the game-type, continue, tournament or rewrite menus open.
     */
    public static int gameDifficulty = ScreenMenu.INT_NULL;
    /**
     * Text of the top row, drawn in the topic style. Each mode method swaps it together with
     * menuItems, and setAnimationStart measures it, so it must be set before that call.
     */
    public static char[] menuTitle = null;
    /**
     * Title row of the main menu, used by modeMainMenu, updateSplash and later beforeShow calls.
     */
    public static char[] tenisTitle = "PRO TENNIS !".toCharArray();
    
    // menu items    
    public static char[][] moreGames = 
         { "MORE GAMES".toCharArray()
         , "PLUS DE JEUX".toCharArray()
         , "WEITRE SPIELE".toCharArray()
         , "MÁS JUEGOS".toCharArray()
         , "MAIS JOGOS".toCharArray()
         };
    /**
     * The first five entries follow the order of the LANG_ constants, so loadLanguage can take the
     * selected row index directly; the sixth row has no matching case there.
     */
    public static char[][] languageItems = 
         { "ENGLISH".toCharArray()
         , "DEUTSCH".toCharArray()
         , "ESPAÑOL".toCharArray()
         , "FRANÇAIS".toCharArray()
         , "PORTUGUESE".toCharArray()
         , "ITALIANO".toCharArray()
         };
    /**
     * Indexed by Common.cup in paintRoster, so the order here must follow the cup numbering that
     * startTournamentMatch maps to surfaces.
     */
    public static char[][] tournamentNames;
    /**
     * Row indexes follow the MI_ constants, since enterMainMenuItem switches on the selected
     * index. The sound row is rewritten in place whenever sound is toggled.
     */
    public static char[][] mainMenuItems;
    public static char[][] gameTypeItems;
    public static char[][] setItems;
    public static char[][] difficultyItems;
    public static char[][] tutorialItems;
    public static char[][] surfaceItems;
    public static char[][] quitItems;
    public static char[][] continueItems;
    public static char[][] tournamentItems;
    public static char[][] soundItems;
    /**
     * Rows of the menu currently shown. It refers to one of the arrays above rather than holding a
     * copy, so a write through it changes that array too.
     */
    public static char[][] menuItems;
    
    public int menuX = 0;
    public int DIF_EASY = 0;
    public int DIF_MEDIUM = 0;
    public int DIF_HARD = 0;
    /**
     * Index of the highlighted row, or INT_NULL when none is. Touch input starts with INT_NULL so
     * nothing is lit until a row is touched; key navigation starts from row 0.
     */
    public int menuSelected = 0;
    long modeDelay;
    public int topH;
    
    // animation
    public static int[] itemOffset;
    /**
     * Per-row animation state, slot 0 for the title and slot i + 1 for menu row i. itemOffset is
     * how far the row is pushed left of its place, itemDelay the frames it waits before moving,
     * and itemW its full width. setAnimationStart reallocates all three for each new menu.
     */
    public static int[] itemDelay;
    public static int[] itemW;    
    
    public int horizontalAnimationOffset;
    public Image imgTop;
    
    public long logoCounter = 0;
    /**
     * True while the rows slide out. It blocks the slide-in step and most key input until
     * updateHideMenu opens the next mode.
     */
    public boolean hidingMenu = false;
    public boolean hidingVerticalMenu = false;
    public int hideInc = 0;
    /**
     * Mode to open once the slide-out finishes. Enter methods set it right after hideMenu; this
     * order works because updateHideMenu reads it only on a later update.
     */
    public int nextMode = 0;

    // blink
    public boolean blinkUp = false;
    /**
     * Set on key press and cleared on every key release in keyReleased_mainMenu.
     */
    public boolean blinkDown = false;

    // texts
    public String strInstructions ="";
    /**
     * Built in parallel with strInstructions in modeRanking: line n of each belongs to the same
     * ranked player, one text holding place and name, the other the points.
     */
    public String strRanking ="";
    /**
     * Header drawn at the top of the ranking panel.
     */
    public char[] strRankingSeason;
    /**
     * Viewport of the scrolling panel text. Each paint of the instructions, about and ranking
     * panels rewrites it, and pointerDragged uses the last painted rectangle to decide whether a
     * drag scrolls.
     */
    public Rectangle rectInstr = new Rectangle( 0, 0, 0, 0 );
    public PreparedText txtInstructions = new PreparedText( Resources.resGFonts[ 2 ] );
    public PreparedText txtRanking = new PreparedText( Resources.resGFonts[ 2 ] );
    public int instClipH = 0;
    /**
     * Scroll offset of the panel text in pixels, kept between 0 and the text height minus the
     * viewport by handleInstMove.
     */
    public int instMove = 0;
    /**
     * Scroll offset of the bracket table. It runs from 0 downward to minus the hidden part of the
     * table, so the rows move up as it falls.
     */
    public int textMove = 0;
    // layout values, adjusted per screen size in setPort()
    public static int ARROWS_OFFSET = 0;
    public static int MENU_TITLE_OFFSET = 0;
    public static int INSTRUCTION_OFFSET = 0;
    public static int ROSTER_OFFSET = 0;
    
    /**
     * Width of each bracket button. setPort widens it on larger screens; the default matches the
     * 240-pixel setting.
     */
    public static int ROSTER_BTN_W = 50;
    
    /**
     * Gap in pixels between menu rows. Only the large portrait layout in setPort raises it.
     */
    public static int MENU_SPACING = 1;

    public static final int MENU_TYPE_TITLE = 0;
    public static final int MENU_TYPE_IMG = 1;

    /**
     * Row styles for paintMenuItem: the title sprite and font, the highlighted-row sprite, and the
     * plain-row sprite.
     */
    public static int ITEM_TOPIC = 0;
    public static int ITEM_SELECTED = 1;
    public static int ITEM_UNSELECT = 2;
    /**
     * Tile size of the plain-row sprite, zero until loadMenu or beforeShow reads it.
     * paintMenuButton, paintRosterButton, paintMenuItem and GetTouchedIndex all lay rows out from
     * these values.
     */
    private static int itemSprW = 0;
    private static int itemSprH = 0;
    
    /**
     * Values of mode and nextMode; update, paint and nextMode() all switch on them.
     */
    public static final int MODE_LOGO = 0;
    public static final int MODE_SPLASH = 1;
    public static final int MODE_LANGUAGES = 2;
    public static final int MODE_SOUNDS = 3;
    public static final int MODE_MAIN_MENU = 4;
    public static final int MODE_GAME_TYPE = 5;
    public static final int MODE_DIFFICULTY = 6;
    public static final int MODE_NUM_OF_SETS = 7;
    public static final int MODE_TUTORIAL = 8;
    public static final int MODE_SURFACE = 9;
    public static final int MODE_INSTRUCTIONS = 10;
    public static final int MODE_ABOUT = 11;
    public static final int MODE_QUIT = 13;
    public static final int MODE_CONTINUE = 14;
    public static final int MODE_REWRITE = 15;
    public static final int MODE_TOURNAMENT = 16;
    public static final int MODE_RANKING = 17;
    public static final int MODE_PRE_MATCH = 18;

    /**
     * Place of player id 15 in the sorted ranking, written by sortByRanking; paintRanking
     * highlights the line at this position.
     */
    public static int playerPosition;
    /**
     * Active screen state; it starts at MODE_LOGO.
     */
    public static int mode = 0;
    
    /**
     * Cases of loadLanguage, chosen from the selected row of the language list.
     */
    public static final int LANG_EN = 0;
    public static final int LANG_DE = 1;
    public static final int LANG_ES = 2;
    public static final int LANG_FR = 3;
    public static final int LANG_PT = 4;

    /**
     * Bracket origin, recomputed on every paintRoster call.
     */
    public static int rosterX = 0;
    public static int rosterY = 0;
    /**
     * Height of the first bracket column, eight buttons with seven quarter-height gaps, set in
     * modePreMatch. The scroll limits compare it with scrolledTableClipH.
     */
    public static int rosterContentH = 0;
    /**
     * Whether the current panel needs scrolling. modePreMatch sets it once for the bracket;
     * paintRanking sets it again on every frame for the ranking.
     */
    public static boolean scroll = false;
    
    /**
     * Sentinel for "no value" in menuSelected, bracket seats, difficulty and saved settings. It
     * lies far outside any index, so it never matches a real row or player.
     */
    public static final int INT_NULL = -9999;

    // nook
    public static boolean nookReturn = false;
    
    // music
    public static int playMusic = 0;
    
    // roster
    public static int GRADE_8 = 0;
    /**
     * Bracket rounds, passed to generateRoster as Common.championshipGrade: GRADE_8 fills seats 0
     * to 7, GRADE_4 seats 8 to 11, GRADE_2 seats 12 and 13, and GRADE_FINAL seat 14.
     */
    public static int GRADE_4 = 1;
    public static int GRADE_2 = 2;
    public static int GRADE_FINAL = 3;
    /**
     * Row indexes into mainMenuItems. MI_MORE_GAMES exists only in builds where loadTexts adds the
     * fifth row.
     */
    public static final int MI_PLAY = 0;
    public static final int MI_INSTRUCTIONS = 1;
    public static final int MI_ABOUT = 2;
    public static final int MI_SOUNDS = 3;
    public static final int MI_MORE_GAMES = 4;

    public static int[] sortedPlayers;    
    /**
     * Visible height of the bracket table when it scrolls: the window height minus the two title
     * lines and the arrow band, set in modePreMatch.
     */
    public static int scrolledTableClipH = 0;
    
    // instructions
    public static int instX = 0;
    /**
     * Panel window rectangle shared by the instructions, about, ranking and bracket screens. Each
     * of their mode methods recomputes it, and instOffset, the inner margin, is set equal to
     * instX.
     */
    public static int instY = 0;
    public static int instW = 0;
    public static int instH = 0;
    public static int instOffset = 0;
    public static int instTextH = 0;

    /**
     * Last pointer position. pointerDragged updates lastTouchY after each scroll step, so every
     * drag event applies only the movement since the previous event.
     */
    public int lastTouchX = 0;
    public int lastTouchY = 0;

    // key events
    public static int keyKode = 9999;
    
    /**
     * Keeps the canvas so that update can request a repaint after each step.
     */
    public ScreenMenu(MainCanvas mainCanvas)
    {
        this.mainCanvas = mainCanvas;
    }
    MainCanvas mainCanvas;

    /**
     * Rebuilds every localized row array from MainCanvas.texts. It must run after that bundle is
     * replaced and before any mode method assigns one of these arrays to menuItems. It also
     * restarts the music countdown.
     */
    public void loadTexts() {
        tournamentNames = new char[][]{ MainCanvas.texts.getString( "AUSTRALIAN_CUP" ).toCharArray()
           , MainCanvas.texts.getString( "FRENCH_CUP" ).toCharArray()
           , MainCanvas.texts.getString( "BRITISH_CUP" ).toCharArray()
           , MainCanvas.texts.getString( "US_CUP" ).toCharArray()
           };
        
        surfaceItems = new char[][]{ MainCanvas.texts.getString( "SURFACE_HARD" ).toCharArray()
                 , MainCanvas.texts.getString( "SURFACE_INDOOR" ).toCharArray()
                 , MainCanvas.texts.getString( "SURFACE_CLAY" ).toCharArray()
                 , MainCanvas.texts.getString( "SURFACE_GRASS" ).toCharArray()
                 };

        soundItems = new char[][]{ MainCanvas.texts.getString( "ON" ).toCharArray()
                 , MainCanvas.texts.getString( "OFF" ).toCharArray()
                 };
        quitItems = new char[][]{ MainCanvas.texts.getString( "NO" ).toCharArray()
                 , MainCanvas.texts.getString( "YES" ).toCharArray()
                 };
        continueItems = new char[][]{ MainCanvas.texts.getString( "CONTINUE" ).toCharArray()
                 , MainCanvas.texts.getString( "NEW_GAME" ).toCharArray()
                 };

        tournamentItems = new char[][]{ MainCanvas.texts.getString( "PLAY" ).toCharArray()
                 , MainCanvas.texts.getString( "RANKINGS" ).toCharArray()
                 };
                // Restarts the countdown in update, so the menu track starts 25 updates later.
                playMusic = 25;
                // A package whose name contains neither checked marker gets four main rows. Any
                // other package gets a fifth row, which enterMainMenuItem routes to
                // enterMoreGames.
                if(!InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName().contains(".nook") && !InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName().contains(".kindle"))
                {
            mainMenuItems = new char[][]{ MainCanvas.texts.getString( "PLAY" ).toCharArray()
                 , MainCanvas.texts.getString( "INSTRUCTIONS" ).toCharArray()
                 , MainCanvas.texts.getString( "ABOUT" ).toCharArray()
                 , (MainCanvas.texts.getString( "SOUNDS" ) + " " + 
                        MainCanvas.texts.getString( ( MainCanvas.soundManager.IsSoundOn() ? "ON" : "OFF" ) ) ).toCharArray()
                 };
                }
                else
                {
            mainMenuItems = new char[][]{ MainCanvas.texts.getString( "PLAY" ).toCharArray()
                 , MainCanvas.texts.getString( "INSTRUCTIONS" ).toCharArray()
                 , MainCanvas.texts.getString( "ABOUT" ).toCharArray()
                 , (MainCanvas.texts.getString( "SOUNDS" ) + " " + 
                        MainCanvas.texts.getString( ( MainCanvas.soundManager.IsSoundOn() ? "ON" : "OFF" ) ) ).toCharArray()
                 , moreGames[0]
                 };
                    // Picks the fifth row's label from the prefix of the locale app property,
                    // keeping English when no prefix matches. The indexes follow the order of
                    // moreGames.
                    String strDefaultLanguage = MIDlet.DEFAULT_MIDLET.getAppProperty("locale");
                    
                    if(strDefaultLanguage.startsWith("fr"))
                        mainMenuItems[MI_MORE_GAMES] = moreGames[1];
                    
                    if(strDefaultLanguage.startsWith("de"))
                        mainMenuItems[MI_MORE_GAMES] = moreGames[2];
                    
                    if(strDefaultLanguage.startsWith("es"))
                        mainMenuItems[MI_MORE_GAMES] = moreGames[3];
                    
                    if(strDefaultLanguage.startsWith("pt"))
                        mainMenuItems[MI_MORE_GAMES] = moreGames[4];
                    
                }
        gameTypeItems = new char[][]{ MainCanvas.texts.getString( "EXHIBITION" ).toCharArray()
                 , MainCanvas.texts.getString( "CHAMPIONSHIP" ).toCharArray()
                 , MainCanvas.texts.getString( "TUTORIAL" ).toCharArray()
                 };
        // Fixed labels, not localized. enterNumOfSetsItem maps rows 0, 1 and 2 to 1, 3 and 5 sets.
        setItems = new char[][]{ "  1  ".toCharArray()
                 , "  2  ".toCharArray()
                 , "  3  ".toCharArray()
                 };
        difficultyItems = new char[][]{ MainCanvas.texts.getString( "EASY" ).toCharArray()
                 , MainCanvas.texts.getString( "MEDIUM" ).toCharArray()
                 , MainCanvas.texts.getString( "HARD" ).toCharArray()
                 };
        tutorialItems = new char[][]{ MainCanvas.texts.getString( "SERVING" ).toCharArray()
                 , MainCanvas.texts.getString( "HITTING" ).toCharArray()
                 , MainCanvas.texts.getString( "AIMING" ).toCharArray()
                 , MainCanvas.texts.getString( "LOBBING" ).toCharArray()
        };
    }

    /**
     * Loads the images, sprites and fonts the menus draw with, then caches the plain-row sprite's
     * tile size that all row layout uses.
     */
    public void loadMenu() {
        Resources.loadImages(new int[] {
            4,
            28,
            32
        });
        Resources.loadSprites(new int[] {
            14,
            18,
            19,
            20,
            21,
        });
        Resources.loadGFont( 2 );
        Resources.loadGFont( 0 );
        Resources.loadGFont( 4 );
        itemSprW = Resources.resSprs[ 20 ].getWidth();
        itemSprH = Resources.resSprs[ 20 ].getHeight();
    }

    /**
     * Runs each time this screen becomes active. Image 11, the one paintSplash draws, is loaded on
     * every show and freed again in afterHide.
     */
    public void beforeShow() {
        Resources.loadImages(new int[]{ 11 });

        playMusic = 25;
        // First show only: applies the per-size layout values and loads the image paintLogo draws
        // and the menu resources. mode keeps MODE_LOGO, so the logo and the splash run, and the
        // splash builds the texts.
        if (startSequence) {
            setPort();
            Resources.loadImages(new int[] {
                10
            });
            loadMenu();
            startSequence = false;
        } else {
            // Later shows, such as a return from the game: sound may have been toggled elsewhere,
            // so the label is rebuilt before the main menu reopens, skipping the logo and the
            // splash.
            mainMenuItems[MI_SOUNDS] = ( MainCanvas.texts.getString( "SOUNDS" ) + " " + 
                        MainCanvas.texts.getString( ( MainCanvas.soundManager.IsSoundOn() ? "ON" : "OFF" ) ) ).toCharArray();
                playMusic = 25;              
        menuItems = mainMenuItems;
            calculateMenuY( 1 );
            menuTitle = tenisTitle;
            setAnimationStart();
            mode = MODE_MAIN_MENU;
        }
        itemSprW = Resources.resSprs[ 20 ].getWidth();
        itemSprH = Resources.resSprs[ 20 ].getHeight();
        // With touch input no row starts highlighted; pointerPressed sets one.
        if ( MainCanvas.touchActivated ) {
            menuSelected = INT_NULL;
        }
        MainCanvas.loadGame();
        loadSounds();
    }

    /**
     * Plays one confirmation effect. Any exception from the sound layer is swallowed, so a failing
     * effect does not stop the screen from showing.
     */
    public void loadSounds() {
        try {
            SoundManager.playSfx( "menu-positive1.wav", 0 );
        } catch ( Exception e ) {
        }
    }

    /**
     * Stops playback when sound is on and frees the background image loaded by beforeShow. If
     * paintSplash runs while that image is absent, it falls back to a flat fill.
     */
    public void afterHide() {
        if ( MainCanvas.soundManager.IsSoundOn() ){
            MainCanvas.soundManager.Stop();
        } 
        Resources.freeImages(new int[] {
            11
        });
    }

    /**
     * Debug print to standard output; pointerPressed logs each touched row with it.
     */
    public static void trace( String str ) {
        System.out.println(  str );
    }

    /**
     * Tunes layout offsets and the bracket button width by screen width. Widths other than 240,
     * 360 and 480 (with a height over 360) keep the defaults from the field declarations.
     */
    public void setPort() {
        if ( MainCanvas.WIDTH == 240 ) {
            ARROWS_OFFSET = 5;
            MENU_TITLE_OFFSET = 5;
            INSTRUCTION_OFFSET = 8;
            ROSTER_OFFSET = 2;
            ROSTER_BTN_W = 50;
        } else if ( MainCanvas.WIDTH == 360 ) {
            ARROWS_OFFSET = 8;
            MENU_TITLE_OFFSET = 8;
            INSTRUCTION_OFFSET = 8;
            ROSTER_OFFSET = 0;
            ROSTER_BTN_W = 80;
        } else if ( MainCanvas.WIDTH == 480 && MainCanvas.HEIGHT > 360) {
            MENU_SPACING = 3;
            ARROWS_OFFSET = 10;
            MENU_TITLE_OFFSET = 10;
            INSTRUCTION_OFFSET = 10;
            ROSTER_BTN_W = 90;
        }
    }

    /**
     * Centers the title plus its rows vertically; it must run after menuItems is assigned. With
     * HEIGHT 320 and four rows 30 pixels tall, getMenuItemsH gives 5 × 30 = 150, so menuY becomes
     * (320 − 150) >> 1 = 85.
     */
    public static void calculateMenuY( int touchOffset ) {
            menuY = ( MainCanvas.HEIGHT - getMenuItemsH() ) >> 1;
    }

    /**
     * One frame of logic: music countdown, the per-mode step, the slide-out step, then a repaint.
     * updateHideMenu runs after the mode step, so a mode opened in this frame starts its slide-in
     * on the next update.
     */
    public void update( long lastRunLenght ) {
        // music        
            if(playMusic > 0 && mode !=MODE_LOGO) {
                // The countdown pauses on the logo screen, so music begins 25 updates into the
                // splash or menus. Once it reaches 0 the track starts and the counter stays at 0
                // until loadTexts or beforeShow resets it.
                playMusic--;
                if( playMusic == 0)
                {
                    MainCanvas.soundManager.Play(Sounds.SOUND_MENU,-1);
                }
            }


        switch ( mode ) {
            case MODE_LOGO:
                updateLogo();
                break;
            case MODE_SPLASH:
                updateSplash();
                break;
            case MODE_LANGUAGES:
                updateLanguages();
                break;
            case MODE_SOUNDS:
                updateSounds();
                break;
            case MODE_MAIN_MENU:
                updateMainMenu();
                break;
            case MODE_GAME_TYPE:
                updateGameType();
                break;
            case MODE_DIFFICULTY:
                updateDifficulty();
                break;
            case MODE_NUM_OF_SETS:
                updateNumOfSets();
                break;
            case MODE_TUTORIAL:
                updateTutorial();
                break;
            case MODE_SURFACE:
                updateSurface();
                break;
            case MODE_INSTRUCTIONS:
                updateInstructions();
                break;
            case MODE_ABOUT:
                updateAbout();
                break;
            case MODE_QUIT:
                updateQuit();
                break;
            case MODE_CONTINUE:
                updateContinue();
                break;
            case MODE_REWRITE:
                updateRewrite();
                break;
            case MODE_TOURNAMENT:
                updateTournament();
                break;
            case MODE_RANKING:
                updateRanking();
                break;
            case MODE_PRE_MATCH:
                updatePreMatch();
                break;
        }
        updateHideMenu();
        mainCanvas.repaint();
    }

    /**
     * Draws one menu row: the row sprite stretched to the text width plus padding, then the text
     * on top. The text starts two space-widths in from x, and getItemW adds four space-widths, so
     * the padding is equal on both sides.
     */
    public static void paintMenuItem( int x, int y, final char[] str, int type, Graphics g ) {
        Sprite spr = null;
        GFont fnt = null;
        if ( type == ITEM_TOPIC ) {
            spr = Resources.resSprs[ 18 ];
            fnt = Resources.resGFonts[ 0 ];
        } else if ( type == ITEM_SELECTED ) {
            spr = Resources.resSprs[ 19 ];
            fnt = Resources.resGFonts[ 4 ];
        } else {
            spr = Resources.resSprs[ 20 ];
            fnt = Resources.resGFonts[ 4 ];
        }

        int textXOff = fnt.stringWidth2( "  " );
        // Subtraction binds before the shift, so this is (sprite height − font height) / 2. A
        // 30-pixel row with a 16-pixel font puts the text 7 pixels down.
        int textYOff = itemSprH - fnt.getHeight() >> 1;
        paintMenuButton( spr, x, y, getItemW( str, fnt ), g );
        fnt.drawString( g, str, x + textXOff, y + textYOff, 20 );
    }

    /**
     * Row width: the text width plus four space-widths of padding. setAnimationStart uses the same
     * value as the row's hidden offset, and pointerPressed uses it as the row's touch width.
     */
    public static int getItemW( final char[] str, GFont fnt ) {
        return fnt.stringWidth( str ) + fnt.stringWidth2( "    " );
    }

    /**
     * Builds a row of any width from sprite tiles: the end tile (frame 2) at the right edge, then
     * middle tiles (frame 1) stepping left one tile at a time. The clip cuts whatever runs past x.
     * For width 100 and 20-pixel tiles, the end tile sits at x + 80 and five middle tiles at x +
     * 60 down to x − 20, the last of which is clipped away.
     */
    public static void paintMenuButton( Sprite spr, int x, int y, int width, Graphics g ) {
        g.setClip( x, y, width, itemSprH );

        spr.setFrame( 2 );
        spr.setPosition( x + width - itemSprW, y );
        spr.paint( g );

        for ( int i = 0 ; i < width / itemSprW ; i++ ) {
            spr.setFrame( 1 );
            spr.setPosition( x + width - itemSprW * i - itemSprW * 2, y );
            spr.paint( g );
        }

        // Restores the full-screen clip so that later drawing is not cut to this row.
        g.setClip( 0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT );
    }

    /**
     * Draws one bracket match as a tiled button, with the top seat's name near its top edge and
     * the bottom seat's name near its bottom edge; "?????" marks a seat not decided yet. A match
     * that includes player id 15 uses the highlighted-row sprite instead of the one passed in.
     */
    public void paintRosterButton( int player1, int player2, Sprite spr, int x, int y, int width, Graphics g ) {
        if ( player1 == 15 || player2 == 15 ) {
            spr = Resources.resSprs[ 19 ];
        }
        spr.setFrame( 0 );
        spr.setPosition( x, y );
        spr.paint( g );

        spr.setFrame( 2 );
        spr.setPosition( x + width - itemSprW, y );
        spr.paint( g );

        // Both caps are already drawn, so two tiles are left out of the middle count. With width
        // 80 and 20-pixel tiles that leaves two middle tiles, at x + 20 and x + 40.
        for ( int i = 0 ; i < width / itemSprW - 2 ; i++ ) {
            spr.setFrame( 1 );
            spr.setPosition( itemSprW + x + itemSprW * i, y );
            spr.paint( g );
        }

        // One more middle tile, right before the right cap, covers the gap left when the width is
        // not a multiple of the tile width.
        spr.setPosition( x + width - itemSprW * 2, y );
        spr.paint( g );

        if ( player1 != INT_NULL ) {
            Resources.resGFonts[ 2 ].drawString2( g, screenGame.playerNames[player1], x + ( width >> 1 ), y + ROSTER_OFFSET, 80 );
        } else {
            Resources.resGFonts[ 2 ].drawString2( g, "?????", x + ( width >> 1 ), y + ROSTER_OFFSET, 80 );
        }
        if ( player2 != INT_NULL ) {
            Resources.resGFonts[ 2 ].drawString2( g, screenGame.playerNames[player2], x + ( width >> 1 ), spr.getHeight() + y - ROSTER_OFFSET, 66 );
        } else {
            Resources.resGFonts[ 2 ].drawString2( g, "?????", x + ( width >> 1 ), spr.getHeight() + y - ROSTER_OFFSET, 66 );
        }
    }

    /**
     * Draws the title, then each row one row height plus MENU_SPACING lower. Each row is shifted
     * left by its itemOffset, so rows slide in from the left edge as their offsets shrink to 0.
     */
    public void paintMenu( int type, Graphics g ) {
        
        paintMenuItem( -itemOffset[ 0 ], menuY, menuTitle, ITEM_TOPIC, g );
        for ( int i = 0 ; i < menuItems.length ; i++ ) {
            if ( menuSelected == i ) {
                paintMenuItem( -itemOffset[ i + 1 ], menuY + ( i + 1 ) * ( itemSprH + MENU_SPACING ), menuItems[ i ],
                        ITEM_SELECTED, g );
            } else {
                paintMenuItem( -itemOffset[ i + 1 ], menuY + ( i + 1 ) * ( itemSprH + MENU_SPACING ), menuItems[ i ],
                        ITEM_UNSELECT, g );
            }
        }
    }

    /**
     * The menu screens share one pattern: the background, the animated rows, the confirm label
     * only for key input, and on most screens a back or quit label on the right.
     */
    public void paintLanguages( Graphics g ) {
        paintSplash( g );
        paintMenu( MENU_TYPE_IMG, g );

        if ( !MainCanvas.touchActivated ) {
            Common.paintLeftFn( Common.FN_YES, g );
        }
    }

    public void paintSounds( Graphics g ) {
        paintSplash( g );
        paintMenu( MENU_TYPE_TITLE, g );

        if ( !MainCanvas.touchActivated ) {
            Common.paintLeftFn( Common.FN_YES, g );
        }
    }

    public void paintMainMenu( Graphics g ) {
        paintSplash( g );
        paintMenu( MENU_TYPE_IMG, g );

        if ( !MainCanvas.touchActivated ) {
            Common.paintLeftFn( Common.FN_YES, g );
        }
        Common.paintRightFn( Common.FN_QUIT, g );
    }

    public void paintGameType( Graphics g ) {
        paintSplash( g );
        paintMenu( MENU_TYPE_TITLE, g );
        if ( !MainCanvas.touchActivated ) {
            Common.paintLeftFn( Common.FN_YES, g );
        }
        Common.paintRightFn( Common.FN_BACK, g );
    }

    public void paintDifficulty( Graphics g ) {
        paintSplash( g );
        paintMenu( MENU_TYPE_TITLE, g );
        if ( !MainCanvas.touchActivated ) {
            Common.paintLeftFn( Common.FN_YES, g );
        }
        Common.paintRightFn( Common.FN_BACK, g );
    }

    public void paintNumOfSets( Graphics g ) {
        paintSplash( g );
        paintMenu( MENU_TYPE_TITLE, g );
        if ( !MainCanvas.touchActivated ) {
            Common.paintLeftFn( Common.FN_YES, g );
        }
        Common.paintRightFn( Common.FN_BACK, g );
    }

    public void paintTutorial( Graphics g ) {
        paintSplash( g );
        paintMenu( MENU_TYPE_TITLE, g );
        if ( !MainCanvas.touchActivated ) {
            Common.paintLeftFn( Common.FN_PLAY, g );
        }
        Common.paintRightFn( Common.FN_BACK, g );
    }

    public void paintSurface( Graphics g ) {
        paintSplash( g );
        paintMenu( MENU_TYPE_TITLE, g );
        if ( !MainCanvas.touchActivated ) {
            Common.paintLeftFn( Common.FN_PLAY, g );
        }
        Common.paintRightFn( Common.FN_BACK, g );
    }

    public void paintChampionship( Graphics g ) {
        paintSplash( g );
        paintMenu( MENU_TYPE_TITLE, g );
        if ( !MainCanvas.touchActivated ) {
            Common.paintLeftFn( Common.FN_PLAY, g );
        }
        Common.paintRightFn( Common.FN_BACK, g );
    }

    public void paintQuit( Graphics g ) {
        paintSplash( g );
        paintMenu( MENU_TYPE_TITLE, g );
        if ( !MainCanvas.touchActivated ) {
            Common.paintLeftFn( Common.FN_YES, g );
        }
        Common.paintRightFn( Common.FN_BACK, g );
    }

    public void paintContinue( Graphics g ) {
        paintSplash( g );
        paintMenu( MENU_TYPE_TITLE, g );
        if ( !MainCanvas.touchActivated ) {
            Common.paintLeftFn( Common.FN_YES, g );
        }
        Common.paintRightFn( Common.FN_BACK, g );
    }

    public void paintRewrite( Graphics g ) {
        paintSplash( g );
        paintMenu( MENU_TYPE_TITLE, g );
        if ( !MainCanvas.touchActivated ) {
            Common.paintLeftFn( Common.FN_YES, g );
        }
        Common.paintRightFn( Common.FN_BACK, g );
    }

    /**
     * When the table fits, the window shrinks to the table height plus two and a half title-font
     * heights instead of filling instH.
     */
    public void paintPreMatch( Graphics g ) {
        paintSplash( g );
        if ( scroll ) {
            Common.paintWindow( instX, instY, instW, instH, g );
        } else {
            Common.paintWindow( instX, instY, instW, rosterContentH +
                    ( ( Resources.resGFonts[ 4 ].getHeight() << 1 ) ) + ( Resources.resGFonts[ 4 ].getHeight() >> 1 ), g );
        }
        paintRoster( g );

        Common.paintLeftFn( Common.FN_PLAY, g );
        Common.paintRightFn( Common.FN_BACK, g );
    }

    /**
     * Lays out the bracket in three columns: eight first-round matches from seats 0 to 7, four
     * from seats 8 to 11, two from seats 12 and 13, with the final at seat 14 drawn in the third
     * column between those two. With h as the button sprite height, column one steps down h + h/4
     * per match. Column two starts half a step lower and steps twice as far, and column three
     * steps four times as far. Every y includes textMove, so the table scrolls as one.
     */
    public void paintRoster( Graphics g ) {
        Sprite spr = Resources.resSprs[ 20 ];
        int btnW = ROSTER_BTN_W;
        int LINE_OFFSET = 3;
        rosterY = instY + ( Resources.resGFonts[ 4 ].getHeight() << 1 );
        // Horizontal margin left after three button widths and the gaps between columns, halved to
        // center the table inside the window.
        rosterX = ( instW - ( spr.getHeight() >> 1 ) - ( btnW * 3 + ( spr.getHeight() << 1 ) ) ) >> 1;
        int y = ( rosterY + textMove );
        int x = instX + ( spr.getHeight() >> 2 ) + rosterX;

        // Below 176 pixels wide, the table starts 6 pixels from the left and the gaps between
        // columns shrink to a quarter of h.
        if ( MainCanvas.WIDTH < 176 ) {
            x = 6;
        }

        // The cup name sits one and a half title-font heights above rosterY, which is half a line
        // below the window top.
        Resources.resGFonts[ 4 ].drawString( g, tournamentNames[ Common.cup ], ( MainCanvas.WIDTH >> 1 ),
                rosterY - ( ( Resources.resGFonts[ 4 ].getHeight() >> 1 ) + Resources.resGFonts[ 4 ].getHeight() ), 80 );

        // The clip stops scrolled rows from drawing over the cup name and the arrow band; it is
        // reset to the full screen after the final is drawn.
        if ( scroll ) {
            g.setClip( 0, instY + ( Resources.resGFonts[ 4 ].getHeight() << 1 ), MainCanvas.WIDTH, scrolledTableClipH );
        }
        for ( int i = 0 ; i < 8 ; i++ ) {
            paintRosterButton( Common.tournamentRoster[0][i], Common.tournamentRoster[1][i], spr, x, y, btnW, g );
            y = y + spr.getHeight() + ( spr.getHeight() >> 2 );
        }

        if ( MainCanvas.WIDTH < 176 ) {
            x = x + ( spr.getHeight() >> 2 ) + btnW;
        } else {
            x = x + spr.getHeight() + btnW;

        }
        y = ( rosterY + ( ( spr.getHeight() + ( spr.getHeight() >> 2 ) ) >> 1 ) ) + textMove;
        for ( int i = 0 ; i < 4 ; i++ ) {
            paintRosterButton( Common.tournamentRoster[0][i + 8], Common.tournamentRoster[1][i + 8], spr, x, y, btnW, g );
            // Connector to the left of each later-round match: a 3-pixel light bar with a 1-pixel
            // dark line along its middle. It is skipped below 176 pixels, where column gaps are
            // only a quarter of h.
            if ( MainCanvas.WIDTH >= 176 ) {
                g.setColor( 0xfefefe );
                g.fillRect( x - spr.getHeight() + LINE_OFFSET, ( spr.getHeight() >> 1 ) + y - 1, ( spr.getHeight() - 6 ), 3 );
                g.setColor( 0x666666 );
                g.fillRect( x - spr.getHeight() + LINE_OFFSET, ( spr.getHeight() >> 1 ) + y, ( spr.getHeight() - 6 ), 1 );
            }
            y = y + ( spr.getHeight() << 1 ) + ( spr.getHeight() >> 1 );
        }

        if ( MainCanvas.WIDTH < 176 ) {
            x = x + ( spr.getHeight() >> 2 ) + btnW;
        } else {
            x = x + spr.getHeight() + btnW;

        }
        y = rosterY + spr.getHeight() + ( spr.getHeight() >> 1 ) + ( spr.getHeight() >> 2 ) + textMove;
        for ( int i = 0 ; i < 2 ; i++ ) {
            paintRosterButton( Common.tournamentRoster[0][i + 12], Common.tournamentRoster[1][i + 12], spr, x, y, btnW, g );
            g.setColor( 0xfefefe );
            g.fillRect( x - spr.getHeight() + LINE_OFFSET, ( spr.getHeight() >> 1 ) + y - 1, ( spr.getHeight() - 6 ), 3 );
            g.setColor( 0x666666 );
            g.fillRect( x - spr.getHeight() + LINE_OFFSET, ( spr.getHeight() >> 1 ) + y, ( spr.getHeight() - 6 ), 1 );
            y = y + ( spr.getHeight() << 2 ) + spr.getHeight();
        }

        // Centers the final between seats 12 and 13. With h = 24 the step h + h/4 is 30, so seats
        // 12 and 13 sit 42 and 162 pixels below rosterY, and the final sits 15 + 72 + 12 + 3 = 102
        // pixels below, their midpoint.
        y = ( rosterY + ( ( spr.getHeight() + ( spr.getHeight() >> 2 ) ) >> 1 ) ) + ( spr.getHeight() * 3 ) + ( ( spr.getHeight() ) >> 1 ) + ( ( spr.getHeight() >> 2 ) >> 1 ) + textMove;
        paintRosterButton( Common.tournamentRoster[0][14], Common.tournamentRoster[1][14], spr, x, y, btnW, g );
        // The image and the two vertical bars join the final to the matches above and below it;
        // each bar starts a quarter of h clear of a button.
        g.drawImage( Resources.resImgs[ 32 ], x - LINE_OFFSET, ( spr.getHeight() >> 1 ) + y, Graphics.RIGHT | Graphics.BOTTOM );
        g.setColor( 0xfefefe );
        g.fillRect( ( btnW >> 1 ) + x - 1, y - ( spr.getHeight() >> 2 ) - spr.getHeight(), 3, spr.getHeight() );
        g.setColor( 0x666666 );
        g.fillRect( ( btnW >> 1 ) + x, y - ( spr.getHeight() >> 2 ) - spr.getHeight(), 1, spr.getHeight() );

        g.setColor( 0xfefefe );
        g.fillRect( ( btnW >> 1 ) + x - 1, ( spr.getHeight() >> 2 ) + y + spr.getHeight(), 3, spr.getHeight() );
        g.setColor( 0x666666 );
        g.fillRect( ( btnW >> 1 ) + x, ( spr.getHeight() >> 2 ) + y + spr.getHeight(), 1, spr.getHeight() );

        // Restores the full-screen clip so that the arrows below the table are visible.
        g.setClip( 0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT );

        // arrows
        if ( scroll ) {
            // The up arrow appears only once the table has scrolled, and the down arrow only while
            // part of the table is still hidden below the clip.
            Resources.resSprs[ 14 ].setFrame( Common.FN_ARROW );
            if ( textMove < 0 ) {
                Resources.resSprs[ 14 ].setTransform( Sprite.TRANS_ROT180 );
                Resources.resSprs[ 14 ].setPosition( ( MainCanvas.WIDTH >> 1 ) - Resources.resSprs[ 14 ].getWidth(),
                        instY + instH - Common.fnH - ( Common.fnH >> 2 ) );
                Resources.resSprs[ 14 ].paint( g );
            }

            if ( Math.abs( textMove ) < rosterContentH - scrolledTableClipH ) {
                Resources.resSprs[ 14 ].setTransform( Sprite.TRANS_NONE );
                Resources.resSprs[ 14 ].setPosition( ( MainCanvas.WIDTH >> 1 ),
                        instY + instH - Common.fnH - ( Common.fnH >> 2 ) );
                Resources.resSprs[ 14 ].paint( g );
            }

        }
    }

    public void paintTournament( Graphics g ) {
        paintSplash( g );
        paintMenu( MENU_TYPE_TITLE, g );
        if ( !MainCanvas.touchActivated ) {
            Common.paintLeftFn( Common.FN_YES, g );
        }
        Common.paintRightFn( Common.FN_BACK, g );
    }

    /**
     * Panel layout: the window, a title centered half a margin below its top, then the text
     * viewport starting one margin plus a title line down. drawText takes instMove as the scroll
     * offset, and the arrows show whichever directions still hold hidden text.
     */
    public void paintInstructions( Graphics g ) {
        paintSplash( g );
        Common.paintWindow( instX, instY, instW, instH, g );

        Resources.resGFonts[ 4 ].drawString( g, mainMenuItems[ MI_INSTRUCTIONS ], MainCanvas.WIDTH >> 1, instY + ( instOffset >> 1 ), 80 );
        rectInstr.x = instX + instOffset;
        rectInstr.y = instY + instOffset + Resources.resGFonts[ 4 ].getHeight();
        rectInstr.width = instW - ( instOffset << 1 );
        rectInstr.height = instTextH;

        txtInstructions.drawText( g, rectInstr, instMove, 20, true );

        // arrows
        Resources.resSprs[ 14 ].setFrame( Common.FN_ARROW );
        if ( instMove > 0 ) {
            Resources.resSprs[ 14 ].setTransform( Sprite.TRANS_ROT180 );
            Resources.resSprs[ 14 ].setPosition( ( MainCanvas.WIDTH >> 1 ) - Resources.resSprs[ 14 ].getWidth(),
                    instY + instH - instOffset - ( Resources.resSprs[ 14 ].getHeight() >> 2 ) );
            Resources.resSprs[ 14 ].paint( g );
        }

        Resources.resSprs[ 14 ].setTransform( Sprite.TRANS_NONE );
        if ( instMove < txtInstructions.getTextHeight() - instTextH ) {
            Resources.resSprs[ 14 ].setPosition( ( MainCanvas.WIDTH >> 1 ),
                    instY + instH - instOffset - ( Resources.resSprs[ 14 ].getHeight() >> 2 ) );
            Resources.resSprs[ 14 ].paint( g );
        }

        // scrollbar
        g.drawImage( Resources.resImgs[ 28 ], instX + instW - ( instOffset >> 1 ), rectInstr.y + RandomNum.barValue( instMove, txtInstructions.getTextHeight() - instTextH, instTextH ), 80 );

        // buttons
        Common.paintRightFn( Common.FN_BACK, g );
    }

    /**
     * Recomputes scroll on every frame from the prepared text height; the key and drag handlers
     * use that flag to allow or ignore scrolling.
     */
    public void paintRanking( Graphics g ) {
        paintSplash( g );
        Common.paintWindow( instX, instY, instW, instH, g );

        Resources.resGFonts[ 4 ].drawString( g, strRankingSeason, MainCanvas.WIDTH >> 1, instY + ( instOffset >> 1 ), 80 );
        rectInstr.x = instX + instOffset;
        rectInstr.y = instY + instOffset + Resources.resGFonts[ 4 ].getHeight();
        rectInstr.width = instW - ( instOffset << 1 );
        rectInstr.height = instTextH;

        if ( rectInstr.height < txtInstructions.getTextHeight() ) {
            scroll = true;
        } else {
            scroll = false;
        }

        g.setClip( 0, rectInstr.y, MainCanvas.WIDTH, rectInstr.height );

        // highlight the player's own row
        g.setColor( 0xffffff );
        // Highlight bar for the row at playerPosition. It is placed as if every ranking line were
        // one small-font line tall and is moved up by instMove; the clip keeps it inside the
        // viewport.
        g.fillRect( rectInstr.x - ( instOffset >> 1 ), rectInstr.y - instMove + Resources.resGFonts[ 2 ].getHeight() * playerPosition, rectInstr.width + instOffset, Resources.resGFonts[ 2 ].getHeight() );

        g.setClip( 0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT );

        // Names and points are two prepared texts drawn in the same rectangle with different
        // anchors. Both are scrolled by the same instMove, so each point value stays beside its
        // name.
        txtInstructions.drawText( g, rectInstr, instMove, 20, true );
        txtRanking.drawText( g, rectInstr, instMove, 24, true );
        // arrows

        if ( scroll ) {
            Resources.resSprs[ 14 ].setFrame( Common.FN_ARROW );
            if ( instMove > 0 ) {
                Resources.resSprs[ 14 ].setTransform( Sprite.TRANS_ROT180 );
                Resources.resSprs[ 14 ].setPosition( ( MainCanvas.WIDTH >> 1 ) - Resources.resSprs[ 14 ].getWidth(),
                        instY + instH - instOffset - ( Resources.resSprs[ 14 ].getHeight() >> 2 ) );
                Resources.resSprs[ 14 ].paint( g );
            }

            Resources.resSprs[ 14 ].setTransform( Sprite.TRANS_NONE );
            if ( instMove < txtInstructions.getTextHeight() - instTextH ) {
                Resources.resSprs[ 14 ].setPosition( ( MainCanvas.WIDTH >> 1 ),
                        instY + instH - instOffset - ( Resources.resSprs[ 14 ].getHeight() >> 2 ) );
                Resources.resSprs[ 14 ].paint( g );
            }

            g.drawImage( Resources.resImgs[ 28 ], instX + instW - ( instOffset >> 1 ), rectInstr.y + RandomNum.barValue( instMove, txtInstructions.getTextHeight() - instTextH, instTextH ), 80 );
        }

        // buttons
        Common.paintRightFn( Common.FN_BACK, g );
    }

    /**
     * No arrows or scrollbar here: modeAbout sizes the viewport to the whole text, so
     * handleInstMove keeps instMove at 0.
     */
    public void paintAbout( Graphics g ) {
        paintSplash( g );
        Common.paintWindow( instX, instY, instW, instH, g );

        Resources.resGFonts[ 4 ].drawString( g, mainMenuItems[ MI_ABOUT ], MainCanvas.WIDTH >> 1, instY + ( instOffset >> 1 ), 80 );
        rectInstr.x = instX + instOffset;
        rectInstr.y = instY + instOffset + Resources.resGFonts[ 4 ].getHeight();
        rectInstr.width = instW - ( instOffset << 1 );
        rectInstr.height = instTextH;

        txtInstructions.drawText( g, rectInstr, instMove, 80, true );

        // buttons
        Common.paintRightFn( Common.FN_BACK, g );
    }

    /**
     * Slide-in step: each row waits out its delay, then its offset loses about a third on each
     * frame. From 90 the offset goes 60, 40, 26, 16, 10, 6, 4, 2, 0. Subtracting the remainder as
     * well makes it reach exactly 0 instead of stopping at 1. The step is skipped while hiding, so
     * the two animations never change the same offsets.
     */
    public void updateAnimation() {
        if ( !hidingMenu ) {
            for ( int i = 0 ; i < itemDelay.length ; i++ ) {
                if ( itemDelay[ i ] == 0 ) {
                    if ( itemOffset[ i ] > 0 ) {
            itemOffset[ i ] = ( itemOffset[ i ] - itemOffset[ i ] / 3 - itemOffset[ i ] % 3 );
                    }
        } else {
            itemDelay[ i ]--;
                }
            }
        }
    }

    /**
     * Plain menu modes need only the slide-in step each frame; selection changes come in through
     * the key and pointer handlers.
     */
    public void updateLanguages() {
        updateAnimation();
    }

    public void updateSounds() {
        updateAnimation();
    }

    public void updateMainMenu() {
        updateAnimation();
    }

    public void updateGameType() {
        updateAnimation();
    }

    public void updateDifficulty() {
        updateAnimation();
    }

    public void updateNumOfSets() {
        updateAnimation();
    }

    public void updateTutorial() {
        updateAnimation();
    }

    public void updateSurface() {
        updateAnimation();
    }

    public void updateQuit() {
        updateAnimation();
            }

            public void updateContinue() {
        updateAnimation();
    }

    public void updateRewrite() {
        updateAnimation();
    }

    public void updateTournament() {
        updateAnimation();
    }

    /**
     * The up action scrolls the text 4 pixels toward its start on each update and the down action
     * 4 pixels toward its end; handleInstMove then clamps the offset.
     */
    public void updateInstructions() {     
        if ( Keys.isActionPressed( 1 ) ) {
            instMove = instMove - 4;
        } else if ( Keys.isActionPressed( 2 ) ) {
            instMove = instMove + 4;
        }

        handleInstMove();
    }

    /**
     * Key scrolling is ignored when the list fits, because scroll is false then.
     */
    public void updateRanking() {
        if ( scroll ) {
            if ( Keys.isActionPressed( 1 ) ) {
                instMove = instMove - 4;
            } else if ( Keys.isActionPressed( 2 ) ) {
                instMove = instMove + 4;
            }
            handleInstMove();
        }
    }

    /**
     * The signs are reversed compared with the text panels because textMove is zero or negative:
     * up raises it toward 0, and down lowers it toward the hidden part of the table.
     */
    public void updatePreMatch() {
        if ( scroll ) {
            if ( Keys.isActionPressed( 1 ) ) {
                textMove = textMove + 4;
            } else if ( Keys.isActionPressed( 2 ) ) {
                textMove = textMove - 4;
            }
            handleTextMove();
        }
    }

    public void updateAbout() {
        if ( Keys.isActionPressed( 1 ) ) {
            instMove = instMove - 4;
        } else if ( Keys.isActionPressed( 2 ) ) {
            instMove = instMove + 4;
        }

        handleInstMove();
    }

    /**
     * Counts updates on the logo. The counter climbs from 0 to 50, and the 51st call switches to
     * the splash, frees the logo image and resets the counter for the splash to use.
     */
    public void updateLogo() {
        if ( logoCounter >= 50 ) {
                mode = MODE_SPLASH;
            Resources.freeImages(new int[]{ 10 });
            logoCounter = 0;
        } else {
            logoCounter++;
        }
    }

    /**
     * Height of the title plus all rows, one highlighted-row sprite height each, not counting the
     * spacing between rows.
     */
    public static int getMenuItemsH() {
        return ( menuItems.length + 1 ) * Resources.resSprs[ 19 ].getHeight();
    }
    
/**
 * After three updates on the splash, loads the string bundle, builds the row arrays and opens the
 * main menu with its slide-in. The texts must exist first, because setAnimationStart measures the
 * rows.
 */
public void updateSplash() {
        if ( logoCounter >= 2 ) {
            menuX = MainCanvas.WIDTH >> 1;
            MainCanvas.texts = new ResourceBundle(X.singleton, "/assets/lang/" + X.getLangCode() + "/g.csr");
            loadTexts();
            menuItems = mainMenuItems;
            calculateMenuY( 1 );

            menuTitle = tenisTitle;
            setAnimationStart();
            mode = MODE_MAIN_MENU;
            logoCounter = 0;
        } else {
            logoCounter++;
        }
    }

    /**
     * Starts the slide-in. Every slot, title included, begins pushed left by its own width so it
     * is fully off screen. The title moves at once and slot i waits 3i frames, which gives a
     * staircase. The arrays are reallocated to the new menu's size, so this call must follow the
     * menuItems and menuTitle assignments.
     */
    public static void setAnimationStart() {
        itemOffset = new int[ menuItems.length + 1 ];
        itemDelay = new int[ menuItems.length + 1 ];
        itemW = new int[ menuItems.length + 1 ];

        itemW[ 0 ] = getItemW( menuTitle, Resources.resGFonts[ 4 ] );
            itemOffset[ 0 ] = itemW[ 0 ];
            itemDelay[ 0 ] = 0;
            for ( int i = 1 ; i < itemOffset.length ; i++ ) {
            itemW[ i ] = getItemW( menuItems[ i - 1 ], Resources.resGFonts[ 4 ] );
                itemOffset[ i ] = itemW[ i ];
                itemDelay[ i ] = i * 3;
            }
    }

    /**
     * Reverses the staircase for the slide-out: the last row gets delay 0 and leaves first, and
     * the title gets the longest delay and leaves last. The last row's offset is set to 1 because
     * the slide-out multiplies offsets by 3, and an offset of 0 would never grow.
     */
    public void setHideStart() {
        for ( int i = 0 ; i < itemOffset.length ; i++ ) {
            itemDelay[ itemOffset.length - i - 1 ] = i * 3;
            }

        itemOffset[ itemOffset.length - 1 ] = 1;
    }

        /**
         * Play, instructions and about slide the menu out toward their next mode. The sound row
         * toggles in place without leaving the menu.
         */
        public void enterMainMenuItem() {
            switch ( menuSelected ) {
                case MI_PLAY: {
                    hideMenu();
                nextMode = MODE_GAME_TYPE;
                }
                    break;
	        case MI_INSTRUCTIONS: {
                    hideMenu();
                nextMode = MODE_INSTRUCTIONS;
                }
                    break;
	        case MI_ABOUT: {
                    hideMenu();
                nextMode = MODE_ABOUT;
                }
                    break;
	        case MI_SOUNDS: {
	            Common.toggleSound();
	            if (MainCanvas.soundManager.IsSoundOn()) {
                        // menuItems refers to mainMenuItems while this menu is shown, so the label
                        // change is visible at once. Settings are saved after each toggle.
                        menuItems[ MI_SOUNDS ] = ( MainCanvas.texts.getString( "SOUNDS" ) + " " + 
                        MainCanvas.texts.getString( "ON" ) ).toCharArray();

                        mainMenuItems[ MI_SOUNDS ] = ( MainCanvas.texts.getString( "SOUNDS" ) + " " + 
                        MainCanvas.texts.getString( "ON" ) ).toCharArray();

	                MainCanvas.soundManager.Play(Sounds.SOUND_MENU, -1);
	                MainCanvas.saveSettings();
	            } else {
                    menuItems[ MI_SOUNDS ] = ( MainCanvas.texts.getString( "SOUNDS" ) + " " + 
                        MainCanvas.texts.getString( "OFF" ) ).toCharArray();

                    mainMenuItems[ MI_SOUNDS ] = ( MainCanvas.texts.getString( "SOUNDS" ) + " " + 
                        MainCanvas.texts.getString( "OFF" ) ).toCharArray();
                    
	                MainCanvas.soundManager.Stop();
	                MainCanvas.saveSettings();
	            }
	        }
                    break;
                case MI_MORE_GAMES: {
                        enterMoreGames();
                    }
                    break;
            }
        }
        
    /**
     * Acts only when the package name contains one of the two checked markers. The first passes a
     * fixed link to requestLink; the second sets the return flag and starts MainActivity. Any
     * other package does nothing here.
     */
    public void enterMoreGames()
    {
        if( InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName().contains( ".kindle" ) )
        {
            X.singleton.requestLink("http://redirect.example/moregames/amazon/go");
        }
        else
        {
            if( InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName().contains( ".nook" ) ){
                nookReturn = true;
                Intent intent = new Intent( InlogicMidletActivity.DEFAULT_ACTIVITY, MainActivity.class );
                InlogicMidletActivity.DEFAULT_ACTIVITY.startActivity( intent );
            }
        }
    }
    
        /**
         * Answer to the sound question: sets sound on or off, starts the menu music for on, writes
         * the matching main-menu label, and slides out to the main menu.
         */
        public void enterSoundItem() {
            switch ( menuSelected ) {
                case 0:
                    hideMenu();
                    nextMode = MODE_MAIN_MENU;
                    MainCanvas.soundManager.SetSoundOn( true );
                    MainCanvas.soundManager.Play(Sounds.SOUND_MENU, -1);
                    mainMenuItems[ MI_SOUNDS ] = ( MainCanvas.texts.getString( "SOUNDS" ) + " " + 
                        MainCanvas.texts.getString( "ON" ) ).toCharArray();
                    break;
                case 1:
                    hideMenu();
                    nextMode = MODE_MAIN_MENU;
                    MainCanvas.soundManager.SetSoundOn( false );
                    mainMenuItems[ MI_SOUNDS ] = ( MainCanvas.texts.getString( "SOUNDS" ) + " " + 
                        MainCanvas.texts.getString( "OFF" ) ).toCharArray();
                    break;
            }
        }

        /**
         * Sums a player's points over the four cups. For each cup, playerATPPoints holds a result
         * level that indexes the grandSlamPoints table; updateAtpPoints writes those levels after
         * a cup.
         */
        public static int getGrandSlamPoints( int player ) {
            return screenGame.grandSlamPoints[ screenGame.playerATPPoints[player][0] ] + screenGame.grandSlamPoints[ screenGame.playerATPPoints[player][1] ] 
                + screenGame.grandSlamPoints[ screenGame.playerATPPoints[player][2] ] + screenGame.grandSlamPoints[ screenGame.playerATPPoints[player][3] ];
                    }
                    
        /**
         * Refills the ranking table in player order, with the id in row 0 and the total points in
         * row 1; sortByRanking orders it afterwards.
         */
        public static void addPoints() {
            for ( int i = 0 ; i < screenGame.playerATPPoints.length ; i++ ) {
                Common.atpPlayers[0][i] = i;
                Common.atpPlayers[1][i] = getGrandSlamPoints( i );
            }
                    }
                    
        /**
         * Prepares a fresh championship: rebuilds the ranking table from the current points,
         * empties every bracket seat so generateRoster draws a new first round, then saves.
         */
        public static void setNewTournamentPlayers()
        {
            for ( int i = 0 ; i < screenGame.playerATPPoints.length ; i++ ) {
                Common.atpPlayers[0][i] = i;
                Common.atpPlayers[1][i] = getGrandSlamPoints( i );
        }

            for ( int i = 0 ; i < Common.tournamentRoster[0].length ; i++ ) {
                Common.tournamentRoster[0][i] = INT_NULL;
                Common.tournamentRoster[1][i] = INT_NULL;
        }

            MainCanvas.saveGame();
        }

        /**
         * Puts the championship back at the first cup and first round, and restores each player's
         * per-cup levels from defaultATPPoints. enterGameTypeItem and enterRewriteItem call it
         * before setNewTournamentPlayers, so the ranking is built from the restored levels.
         */
        public void resetTournamen()
        {
            Common.cup = 0;
            Common.championshipGrade = GRADE_8;
            for ( int i = 0 ; i < screenGame.defaultATPPoints.length ; i++ ) {
                screenGame.playerATPPoints[i][0] = screenGame.defaultATPPoints[i][0];
                screenGame.playerATPPoints[i][1] = screenGame.defaultATPPoints[i][1];
                screenGame.playerATPPoints[i][2] = screenGame.defaultATPPoints[i][2];
                screenGame.playerATPPoints[i][3] = screenGame.defaultATPPoints[i][3];
            }
        }
        
        /**
         * Bubble sort of the ranking table by points, highest first, moving each id with its
         * points; passes repeat until one makes no swap. The strict comparison keeps tied players
         * in their current order. For example, points 3, 7, 5 for ids 0, 1, 2 become 7, 5, 3 with
         * ids 1, 2, 0, and the second pass finds nothing to swap.
         */
        public static void sortByRanking() {
            int swaped = 1, tmpRank, tmpPoints;

            while ( swaped > 0 ) {
                swaped = 0;
                for ( int i = 0 ; i < Common.atpPlayers[0].length - 1 ; i++ ) {
                    if ( Common.atpPlayers[1][i] < Common.atpPlayers[1][i + 1] ) {
                        tmpRank = Common.atpPlayers[0][i];
                        tmpPoints = Common.atpPlayers[1][i];

                        Common.atpPlayers[0][i] = Common.atpPlayers[0][i + 1];
                        Common.atpPlayers[1][i] = Common.atpPlayers[1][i + 1];

                        Common.atpPlayers[0][i + 1] = tmpRank;
                        Common.atpPlayers[1][i + 1] = tmpPoints;

                        swaped = 1;
                    }
                }
            }

            // Records where player id 15 ended up. If the id is absent, playerPosition keeps its
            // previous value.
            for ( int i = 0 ; i < Common.atpPlayers[0].length ; i++ ) {
                if ( Common.atpPlayers[0][i] == 15 ) {
                    playerPosition = i;
                }
            }
        }

        /**
         * Draws random indexes until one holds a player. The array must keep at least one entry
         * that is not INT_NULL, or the loop never ends.
         */
        public static int getNotNull( int[] arr ) {
            int index = RandomNum.getRandomUInt( arr.length );

            while ( arr[index] == INT_NULL ) {
                index = RandomNum.getRandomUInt( arr.length );
            }

                return index;
            }

        /**
         * Fills one round of the bracket unless its first seat is already set, so calling it again
         * for a saved championship leaves the draw unchanged. It also sets Common.Oponent to
         * whoever shares a match with player id 15.
         */
        public static void generateRoster( int grade ) {
            sortByRanking();

            // Candidate pool: the top 16 ids of the sorted ranking. Each draw sets the picked slot
            // to INT_NULL, so eight matches of two use all 16 exactly once.
            int[] randomDeploy = new int[16];

            for ( int j = 0 ; j < 16 ; j++ ) {
                randomDeploy[j] = Common.atpPlayers[0][j];
            }

            int ran;

            if ( grade == GRADE_8 ) {
                if ( Common.tournamentRoster[0][0] == INT_NULL ) {
                    for ( int i = 0 ; i < 8 ; i++ ) {
                        ran = getNotNull( randomDeploy );
                        // The first draw repeats until it lands on player id 15, so that player
                        // always opens the bracket in the top seat of match 0.
                        while ( i == 0 && randomDeploy[ran] != 15 ) {
                            ran = getNotNull( randomDeploy );
                    }

                        Common.tournamentRoster[0][i] = randomDeploy[ran];
                        randomDeploy[ran] = INT_NULL;

                        ran = getNotNull( randomDeploy );

                        Common.tournamentRoster[1][i] = randomDeploy[ran];
                        randomDeploy[ran] = INT_NULL;

                        if ( Common.tournamentRoster[0][i] == 15 ) {
                            Common.Oponent = Common.tournamentRoster[1][i];
                        } else if ( Common.tournamentRoster[1][i] == 15 ) {
                            Common.Oponent = Common.tournamentRoster[0][i];
                    }
                }
            }
            } else if ( grade == GRADE_4 ) {
                if ( Common.tournamentRoster[0][8] == INT_NULL ) {

                    // Match i + 8 takes the winner of match 2i as its top seat and the winner of
                    // match 2i + 1 as its bottom seat: match 8 comes from matches 0 and 1, match 9
                    // from 2 and 3, and so on.
                    for ( int i = 0 ; i < 4 ; i++ ) {
                        Common.tournamentRoster[0][i + 8] = getWinner( Common.tournamentRoster[0][i * 2], Common.tournamentRoster[1][i * 2] );
                        Common.tournamentRoster[1][i + 8] = getWinner( Common.tournamentRoster[0][i * 2 + 1], Common.tournamentRoster[1][i * 2 + 1] );
                            if ( Common.tournamentRoster[0][i + 8] == 15 ) {
                                Common.Oponent = Common.tournamentRoster[1][i + 8];
                            } else if ( Common.tournamentRoster[1][i + 8] == 15 ) {
                                Common.Oponent = Common.tournamentRoster[0][i + 8];
                    }
                }
            }
            } else if ( grade == GRADE_2 ) {
                if ( Common.tournamentRoster[0][12] == INT_NULL ) {
                    // The same pairing one round later: match 12 comes from matches 8 and 9, match
                    // 13 from 10 and 11.
                    for ( int i = 0 ; i < 2 ; i++ ) {
                    Common.tournamentRoster[0][i + 12] = getWinner( Common.tournamentRoster[0][i * 2 + 8], Common.tournamentRoster[1][i * 2 + 8] );
                    Common.tournamentRoster[1][i + 12] = getWinner( Common.tournamentRoster[0][i * 2 + 8 + 1], Common.tournamentRoster[1][i * 2 + 8 + 1] );

                        if ( Common.tournamentRoster[0][i + 12] == 15 ) {
                            Common.Oponent = Common.tournamentRoster[1][i + 12];
                        } else if ( Common.tournamentRoster[1][i + 12] == 15 ) {
                            Common.Oponent = Common.tournamentRoster[0][i + 12];
                        }
                    }
                }
            } else if ( grade == GRADE_FINAL ) {
                if ( Common.tournamentRoster[0][14] == INT_NULL ) {
                    Common.tournamentRoster[0][14] = getWinner( Common.tournamentRoster[0][12], Common.tournamentRoster[1][12] );
                    Common.tournamentRoster[1][14] = getWinner( Common.tournamentRoster[0][13], Common.tournamentRoster[1][13] );
                }

                        // Unlike the earlier rounds, the opponent lookup runs even when the final
                        // was already filled.
                        if ( Common.tournamentRoster[0][14] == 15 ) {
                            Common.Oponent = Common.tournamentRoster[1][14];
                        } else if ( Common.tournamentRoster[1][14] == 15 ) {
                            Common.Oponent = Common.tournamentRoster[0][14];
                        }
                }
            }

        public static int getWinner( int player1, int player2 ) {
            // The player at index 15 wins any match they are in once Common.win is set, and loses
            // it otherwise. The player's own result decides the bracket, and the random draw below
            // is used only for matches between other players.
            if ( player1 == 15 ) {
                return Common.win ? player1 : player2;
            } else if ( player2 == 15 ) {
                return Common.win ? player2 : player1;
            } else {
                // For other players, each side draws RandomNum.getRandomUInt of its point total
                // plus a quarter of that total, so stronger players start from a higher floor, and
                // a tie goes to player2. A player with 400 points adds 100 to the draw; one with
                // 100 adds 25.
                int rand1 = RandomNum.getRandomUInt( getGrandSlamPoints( player1 ) ) + ( getGrandSlamPoints( player1 ) / 4 );
                int rand2 = RandomNum.getRandomUInt( getGrandSlamPoints( player2 ) ) + ( getGrandSlamPoints( player2 ) / 4 );

                if ( rand1 <= rand2 ) {
                    return player2;

        }

            return player1;
        }
    }

    /**
     * Exhibition goes on to difficulty. Championship reloads saved progress and offers to continue
     * when both a saved championship and a set count exist; otherwise it starts a new one at the
     * set-count menu. Tutorial opens the lesson list.
     */
    public void enterGameTypeItem() {
            switch ( menuSelected ) {
                case 0:
                    Common.exhibition = true;
                    hideMenu();
        nextMode = MODE_DIFFICULTY;
                    break;
                case 1:
                MainCanvas.loadGame();

                    Common.exhibition = false;
                    hideMenu();

                if ( Common.savedChampionship != INT_NULL && Common.numOfSets != INT_NULL ) {
                    nextMode = MODE_CONTINUE;
        } else {
                    resetTournamen();
            setNewTournamentPlayers();
                nextMode = MODE_NUM_OF_SETS;
                }
                    break;
                case 2:
                    hideMenu();
                nextMode = MODE_TUTORIAL;
                    break;
            }
        }

    /**
     * Every lesson is one set on grass, and only tutorialStep differs. Each row goes straight to
     * the game screen without the slide-out.
     */
    public void enterTutorialItem() {
            switch ( menuSelected ) {
                case 0:
                // serving
                    Common.surfaceType = screenGame.SURFACE_GRASS;
                    screenGame.tutorial = true;
                    screenGame.tutorialStep = screenGame.TUTORIAL_SERVING;
                    Common.numOfSets = 1;

                    X.mainCanvas.setActiveScreen( MainCanvas.SCREEN_GAME, null );
                    break;
                case 1:
                // hitting
                    Common.surfaceType = screenGame.SURFACE_GRASS;
                    screenGame.tutorial = true;
                    Common.numOfSets = 1;
                    screenGame.tutorialStep = screenGame.TUTORIAL_HITTING;
                    X.mainCanvas.setActiveScreen( MainCanvas.SCREEN_GAME, null );
                    break;
                case 2:
                // aiming
                    Common.surfaceType = screenGame.SURFACE_GRASS;
                    screenGame.tutorial = true;
                    Common.numOfSets = 1;
                    screenGame.tutorialStep = screenGame.TUTORIAL_AIMING;
                    X.mainCanvas.setActiveScreen( MainCanvas.SCREEN_GAME, null );
                    break;
                case 3:
                // lobbing
                    Common.surfaceType = screenGame.SURFACE_GRASS;
                    screenGame.tutorial = true;
                    Common.numOfSets = 1;
                    screenGame.tutorialStep = screenGame.TUTORIAL_LOB;
                    X.mainCanvas.setActiveScreen( MainCanvas.SCREEN_GAME, null );
                    break;
            }
        }

    /**
     * Stores the row index, 0 to 2, as the difficulty. Any other value, such as INT_NULL from
     * touch, changes nothing.
     */
    public void enterDifficultyItem() {
            switch ( menuSelected ) {
                case 0:
                    Common.difficulty = menuSelected;
                    hideMenu();
                    nextMode = MODE_NUM_OF_SETS;
                    break;
                case 1:
                    Common.difficulty = menuSelected;
                    hideMenu();
                    nextMode = MODE_NUM_OF_SETS;
                    break;
                case 2:
                    Common.difficulty = menuSelected;
                    hideMenu();
                    nextMode = MODE_NUM_OF_SETS;
                    break;
            }
        }

    /**
     * Rows 0, 1 and 2 become 1, 3 and 5 sets. Exhibitions continue to the surface menu,
     * championships to the tournament menu.
     */
    public void enterNumOfSetsItem() {
        int next;
        if ( Common.exhibition ) {
            next = MODE_SURFACE;
        } else {
            next = MODE_TOURNAMENT;
            }
            switch ( menuSelected ) {
                case 0:
                    Common.numOfSets = 1;
                    hideMenu();
                nextMode = next;
                    break;
                case 1:
                    Common.numOfSets = 3;
                    hideMenu();
                nextMode = next;
                    break;
                case 2:
                    Common.numOfSets = 5;
                    hideMenu();
                nextMode = next;
                    break;
            }
        }

    /**
     * Rows follow the order of surfaceItems (hard, indoor, clay, grass), which differs from the
     * per-cup surfaces in startTournamentMatch.
     */
    public void enterSurfaceItem() {
            switch ( menuSelected ) {
                case 0:
                    Common.surfaceType = screenGame.SURFACE_HARD;
                    Common.generateOponents();
                screenGame.tutorial = false;
                    X.mainCanvas.setActiveScreen( MainCanvas.SCREEN_GAME, null );
                    break;
                case 1:
                    Common.surfaceType = screenGame.SURFACE_INDOOR;
                    Common.generateOponents();
                screenGame.tutorial = false;
                    X.mainCanvas.setActiveScreen( MainCanvas.SCREEN_GAME, null );
                    break;
                case 2:
                    Common.surfaceType = screenGame.SURFACE_CLAY;
                    Common.generateOponents();
                screenGame.tutorial = false;
                    X.mainCanvas.setActiveScreen( MainCanvas.SCREEN_GAME, null );
                    break;
                case 3:
                    Common.surfaceType = screenGame.SURFACE_GRASS;
                    Common.generateOponents();
                screenGame.tutorial = false;
                    X.mainCanvas.setActiveScreen( MainCanvas.SCREEN_GAME, null );
                    break;
            }
        }

    /**
     * Row 0 slides back to the main menu; row 1 calls X.quitApp without the slide-out.
     */
    public void enterQuitItem() {
            switch ( menuSelected ) {
                case 0:
                    hideMenu();
                nextMode = MODE_MAIN_MENU;
                    break;
                case 1:
                X.quitApp();      
                    break;
            }
        }

    /**
     * The surface follows the cup: 0 is hard, 1 clay, 2 grass and any other indoor. Difficulty
     * then follows both cup and round: cup 0 gives 0, 0, 0, 1 for rounds 0 to 3, cup 1 gives 0, 1,
     * 1, 1, cup 2 gives 0, 1, 1, 2, and cup 3 gives 1, 1, 2, 2. A cup or round outside 0 to 3
     * keeps the 0 set first.
     */
    public void startTournamentMatch() {

        if ( Common.cup == 0 ) {
                Common.surfaceType = screenGame.SURFACE_HARD;
        } else if ( Common.cup == 1 ) {
            Common.surfaceType = screenGame.SURFACE_CLAY;
        } else if ( Common.cup == 2 ) {
        Common.surfaceType = screenGame.SURFACE_GRASS;
    } else {
            Common.surfaceType = screenGame.SURFACE_INDOOR;
            }

        Common.exhibition = false;
        Common.difficulty = 0;

        if ( Common.cup == 0 ) {
            if ( Common.championshipGrade == 0 ) {
                Common.difficulty = 0;
        } else if ( Common.championshipGrade == 1 ) {
                Common.difficulty = 0;
        } else if ( Common.championshipGrade == 2 ) {
                    Common.difficulty = 0;
        } else if ( Common.championshipGrade == 3 ) {
                    Common.difficulty = 1;
                }
        } else if ( Common.cup == 1 ) {
            if ( Common.championshipGrade == 0 ) {
                Common.difficulty = 0;
        } else if ( Common.championshipGrade == 1 ) {
                Common.difficulty = 1;
        } else if ( Common.championshipGrade == 2 ) {
                Common.difficulty = 1;
        } else if ( Common.championshipGrade == 3 ) {
                Common.difficulty = 1;
            }
        } else if ( Common.cup == 2 ) {
            if ( Common.championshipGrade == 0 ) {
                    Common.difficulty = 0;
            } else if ( Common.championshipGrade == 1 ) {
                Common.difficulty = 1;
        } else if ( Common.championshipGrade == 2 ) {
                Common.difficulty = 1;
        } else if ( Common.championshipGrade == 3 ) {
                Common.difficulty = 2;
            }
        } else if ( Common.cup == 3 ) {
            if ( Common.championshipGrade == 0 ) {
                Common.difficulty = 1;
        } else if ( Common.championshipGrade == 1 ) {
                Common.difficulty = 1;
        } else if ( Common.championshipGrade == 2 ) {
                Common.difficulty = 2;
        } else if ( Common.championshipGrade == 3 ) {
                Common.difficulty = 2;
            }
        }

        // Progress is saved before the game screen takes over.
        Common.generateOponents();
        screenGame.tutorial = false;
        MainCanvas.saveGame();
        X.mainCanvas.setActiveScreen( MainCanvas.SCREEN_GAME, null );

    }

        /**
         * Continue goes to the tournament menu with the saved bracket; new game first asks whether
         * to overwrite it.
         */
        public void enterContinueItem() {
            switch ( menuSelected ) {
                case 0:
                    hideMenu();
        nextMode = MODE_TOURNAMENT;
                    break;
                case 1:
                    hideMenu();
        nextMode = MODE_REWRITE;
                    break;
            }
        }

        /**
         * Rows come from quitItems. Row 0 (no) returns to the game-type menu; row 1 (yes) resets
         * the saved championship and asks for the set count.
         */
        public void enterRewriteItem() {
            switch ( menuSelected ) {
                case 0:
        hideMenu();
                    nextMode = MODE_GAME_TYPE;
            break;
        case 1:
                    MainCanvas.loadGame();
                    Common.exhibition = false;
                    hideMenu();
                    resetTournamen();
            setNewTournamentPlayers();
                    nextMode = MODE_NUM_OF_SETS;            
                    break;
            }
        }

        /**
         * Play shows the bracket before the match; the second row shows the rankings.
         */
        public void enterTournamentItem() {
            switch ( menuSelected ) {
                case 0:
                    hideMenu();
                    nextMode = MODE_PRE_MATCH;
                    break;
                case 1:
                    hideMenu();
                    nextMode = MODE_RANKING;
                    break;
            }
        }

        /**
         * Starts the slide-out. Callers set nextMode right after, and the switch happens only when
         * updateHideMenu sees the title leave.
         */
        public void hideMenu() {
            hidingMenu = true;
            setHideStart();
            hideInc = 1;
        }

        /**
         * Slide-out step: a row whose delay has run out triples its offset on each frame, going 1,
         * 3, 9, 27, 81 and on, until it reaches its width. A row still waiting gets offset 1 on
         * the frame its delay ends, so tripling can start. When the title is fully out, nextMode()
         * opens the next screen. That check comes first, so the switch happens one frame after the
         * title clears.
         */
        public void updateHideMenu() {
            if ( hidingMenu ) {
            if ( itemOffset[ 0 ] >= itemW[ 0 ] ) {
                nextMode();
                    hidingMenu = false;
                }

                for ( int i = 0 ; i < itemOffset.length ; i++ ) {
                if ( itemDelay[ i ] == 0 ) {
                    if ( itemOffset[ i ] < itemW[ i ] ) {
                itemOffset[ i ] = itemOffset[ i ] * 3;
                    }
        } else {
            itemDelay[ i ]--;
            if ( itemDelay[ i ] == 0 ) {
                itemOffset[ i ] = 1;
                        }
                    }
                }
            }
        }

        /**
         * Resets the selection for the new screen (none for touch, the first row for keys), then
         * runs the matching mode method. MODE_QUIT skips the menu setup and calls X.quitApp from
         * modeQuit.
         */
        public void nextMode() {
            if ( MainCanvas.touchActivated ) {
                menuSelected = INT_NULL;
            } else {
                menuSelected = 0;
            }

            switch ( nextMode ) {
                case MODE_MAIN_MENU:
                    modeMainMenu();
                    break;
                case MODE_SOUNDS:
                    modeSounds();
                    break;
                case MODE_GAME_TYPE:
                    modeGameType();
                    break;
                case MODE_DIFFICULTY:
                    modeDifficulty();
                    break;
                case MODE_NUM_OF_SETS:
                    modeNumOfSets();
                    break;
                case MODE_TUTORIAL:
                    modeTutorial();
                    break;
                case MODE_SURFACE:
                    modeSurface();
                    break;
                case MODE_INSTRUCTIONS:
                    modeInstructions();
                    break;
                case MODE_ABOUT:
                    modeAbout();
                    break;
                case MODE_QUIT:
                    modeQuit();
                    break;
                case MODE_CONTINUE:
                    modeContinue();
                    break;
                case MODE_REWRITE:
                    modeRewrite();
                    break;
                case MODE_TOURNAMENT:
                    modeTournament();
                    break;
                case MODE_RANKING:
                    modeRanking();
                    break;
                case MODE_PRE_MATCH:
                    modePreMatch();
                    break;

            }
        }

        /**
         * The menu mode methods follow one order: set menuItems, recenter with calculateMenuY, set
         * menuTitle, restart the slide-in, then set mode. setAnimationStart needs both arrays in
         * place.
         */
        public void modeSounds() {
            menuItems = soundItems;
            calculateMenuY( 0 );

            menuTitle = MainCanvas.texts.getString( "SOUNDS" ).toCharArray();
            setAnimationStart();
            mode = MODE_SOUNDS;
        }

        public static void modeMainMenu() {
            menuItems = mainMenuItems;
            calculateMenuY( 1 );
            menuTitle = tenisTitle;
            setAnimationStart();
            mode = MODE_MAIN_MENU;
        }

        public void modeGameType() {
            gameDifficulty = INT_NULL;
            menuItems = gameTypeItems;
        calculateMenuY( 0 );
            menuTitle = MainCanvas.texts.getString( "PLAY" ).toCharArray();
            setAnimationStart();
            mode = MODE_GAME_TYPE;
        }

            public void modeQuit()
            {
 X.quitApp();            
            }

        public void modeContinue() {
            gameDifficulty = INT_NULL;
            menuItems = continueItems;
            calculateMenuY( 0 );
            menuTitle = MainCanvas.texts.getString( "CHAMPIONSHIP" ).toCharArray();
            setAnimationStart();
            mode = MODE_CONTINUE;
        }

        public static void modeTournament() {
            gameDifficulty = INT_NULL;
            menuItems = tournamentItems;
        calculateMenuY( 0 );
        menuTitle = MainCanvas.texts.getString( "CHAMPIONSHIP" ).toCharArray();
            setAnimationStart();
        mode = MODE_TOURNAMENT;
        }

        /**
         * Ranks the players, fills the bracket round for the current championship grade and saves
         * it. It then sizes a window inset a quarter of the frame sprite from each edge, ending
         * above the soft-key area. With a 24-pixel button sprite, the first column needs 8 × 24 +
         * 7 × 6 = 234 pixels, and the table scrolls when that does not fit below the two title
         * lines.
         */
        public static void modePreMatch() {
            sortByRanking();
            generateRoster( Common.championshipGrade );
            MainCanvas.saveGame();
            rosterX = rosterY = 0;
            rosterContentH = Resources.resSprs[ 20 ].getHeight() * 8 + ( Resources.resSprs[ 20 ].getHeight() >> 2 ) * 7;

            Sprite spr = Resources.resSprs[ 21 ];
            instX = spr.getWidth() >> 2;
            instY = spr.getHeight() >> 2;
            instW = MainCanvas.WIDTH - ( instX << 1 );
            instH = MainCanvas.HEIGHT - ( instY << 1 ) - ( Resources.resSprs[ 14 ].getHeight() * 5 / 4 );
            instOffset = instX;
            scrolledTableClipH = instH - ( Resources.resGFonts[ 4 ].getHeight() << 1 ) - Common.fnH - ( Common.fnH >> 1 );
            if ( rosterContentH < instH - Resources.resGFonts[ 4 ].getHeight() * 2 ) {
                scroll = false;
            } else {
                scroll = true;
            }

            setAnimationStart();
            mode = MODE_PRE_MATCH;
        }

    /**
     * Writes this cup's result levels: every id from 0 to 14 drops to 0, players in seats 8 to 11
     * get 1, and those in seats 12 and 13 get 2. The seats 12 and 13 pass runs second, so those
     * players, who also appear in seats 8 to 11, end with 2.
     */
    public static void updateAtpPoints() {
        for ( int i = 0 ; i < 15 ; i++ )
        {
            screenGame.playerATPPoints[i][Common.cup] = 0;
        }
        for ( int i = 0 ; i < 4 ; i++ ) {
            screenGame.playerATPPoints[Common.tournamentRoster[0][i + 8]][Common.cup] = 1;
            screenGame.playerATPPoints[Common.tournamentRoster[1][i + 8]][Common.cup] = 1;
        }

        for ( int i = 0 ; i < 2 ; i++ ) {
            screenGame.playerATPPoints[Common.tournamentRoster[0][i + 12]][Common.cup] = 2;
            screenGame.playerATPPoints[Common.tournamentRoster[1][i + 12]][Common.cup] = 2;
        }
    }

        /**
         * Builds the ranking panel. The window is inset by a full frame sprite, and the viewport
         * height is what remains after the margins, the title line and half an arrow height. The
         * sorted table becomes two line-by-line texts, place and name in one and points in the
         * other, both wrapped to the viewport width.
         */
        public void modeRanking() {
        strRankingSeason = ( MainCanvas.texts.getString( "RANKINGS" ) + " " + ( Common.season + 2017 ) ).toCharArray();
            Sprite spr = Resources.resSprs[ 21 ];
            instX = spr.getWidth();
            instY = spr.getHeight();
            instW = MainCanvas.WIDTH - ( spr.getWidth() << 1 );
            instH = MainCanvas.HEIGHT - ( spr.getHeight() << 1 ) - ( Resources.resSprs[ 14 ].getHeight() * 5 / 4 );
            instOffset = instX;
            instTextH = instH - ( instOffset << 1 ) - Resources.resGFonts[ 4 ].getHeight() - ( Resources.resSprs[ 14 ].getHeight() >> 1 );

            strInstructions = "";
        strRanking = "";
            sortByRanking();
            for ( int i = 0 ; i < screenGame.playerNames.length ; i++ ) {
                strInstructions = ( strInstructions + ( i + 1 ) + ". " + screenGame.playerNames[Common.atpPlayers[0][i]] + "\n" );
            strRanking = ( strRanking + Common.atpPlayers[1][i] + "\n" );
            }

            instMove = 0;
            menuItems = surfaceItems;
            calculateMenuY( 0 );
            menuTitle = MainCanvas.texts.getString( "INSTRUCTIONS" ).toCharArray();
        txtInstructions.setFont( Resources.resGFonts[ 2 ] );
            txtInstructions.prepareText( strInstructions, instW - ( instOffset << 1 ) );
        txtRanking.setFont( Resources.resGFonts[ 2 ] );
        txtRanking.prepareText( strRanking, instW - ( instOffset << 1 ) );

            instClipH = getMenuItemsH() - ( INSTRUCTION_OFFSET << 1 );

            mode = MODE_RANKING;
        }

        public void modeRewrite() {
            gameDifficulty = INT_NULL;
            menuItems = quitItems;
            calculateMenuY( 0 );
            menuTitle = MainCanvas.texts.getString( "REWRITE" ).toCharArray();
            setAnimationStart();
            mode = MODE_REWRITE;
        }

        public void modeDifficulty() {
            menuItems = difficultyItems;
            calculateMenuY( 0 );
            menuTitle = MainCanvas.texts.getString( "DIFFICULTY" ).toCharArray();
            setAnimationStart();
            mode = MODE_DIFFICULTY;
        }

        public void modeNumOfSets() {
            menuItems = setItems;
        calculateMenuY( 0 );
        menuTitle = MainCanvas.texts.getString( "NUM_OF_SETS" ).toCharArray();
            setAnimationStart();
            mode = MODE_NUM_OF_SETS;
        }

        public void modeTutorial() {
            menuItems = tutorialItems;
        calculateMenuY( 0 );
            menuTitle = MainCanvas.texts.getString( "TUTORIAL" ).toCharArray();
            setAnimationStart();
            mode = MODE_TUTORIAL;
        }

        public void modeSurface() {
            menuItems = surfaceItems;
        calculateMenuY( 0 );
            menuTitle = MainCanvas.texts.getString( "SURFACE" ).toCharArray();
            setAnimationStart();
            mode = MODE_SURFACE;
        }

        /**
         * Builds the instructions text from three string keys, picking the touch or key variant,
         * and upper-cases it below 240 pixels wide, as modeAbout does. The viewport height is the
         * window height minus two margins, the title line and half an arrow height. Scrolling
         * starts at the top.
         */
        public void modeInstructions() {
        Sprite spr = Resources.resSprs[ 21 ];
            instX = spr.getWidth();
            instY = spr.getHeight();
            instW = MainCanvas.WIDTH - ( spr.getWidth() << 1 );
            instH = MainCanvas.HEIGHT - ( spr.getHeight() << 1 ) - ( Resources.resSprs[ 14 ].getHeight() * 5 / 4 );
            instOffset = instX;
            instTextH = instH - ( instOffset << 1 ) - Resources.resGFonts[ 4 ].getHeight() - ( Resources.resSprs[ 14 ].getHeight() >> 1 );

        if ( MainCanvas.WIDTH < 240 ) {
            strInstructions = ( MainCanvas.texts.getString( "INST_HEAD" ).toUpperCase() + "\n\n" +
                    MainCanvas.texts.getString( MainCanvas.touchActivated ? "INST_TOUCH" : "INST_NOTOUCH" ).toUpperCase() + "\n\n" +
                    MainCanvas.texts.getString( "INST_MENU" ).toUpperCase() + "" );
        } else {
            strInstructions = ( MainCanvas.texts.getString( "INST_HEAD" ) + "\n\n" +
                    MainCanvas.texts.getString( MainCanvas.touchActivated ? "INST_TOUCH" : "INST_NOTOUCH" ) + "\n\n" +
                            MainCanvas.texts.getString( "INST_MENU" ) + "" );
            }


            instMove = 0;
            menuItems = surfaceItems;
            calculateMenuY( 0 );
            menuTitle = MainCanvas.texts.getString( "INSTRUCTIONS" ).toCharArray();
        txtInstructions.setFont( Resources.resGFonts[ 2 ] );
            txtInstructions.prepareText( strInstructions, instW - ( instOffset << 1 ) );

            instClipH = getMenuItemsH() - ( INSTRUCTION_OFFSET << 1 );

            mode = MODE_INSTRUCTIONS;
        }

        /**
         * Builds the about text from the app name and version properties, then shrinks the window
         * to fit it. The viewport equals the text height, and the window is centered vertically in
         * the space above one soft-key height. Because viewport and text match, the panel never
         * scrolls.
         */
        public void modeAbout() {
        Sprite spr = Resources.resSprs[ 21 ];
            instX = spr.getWidth();
            instY = spr.getHeight();
            instW = MainCanvas.WIDTH - ( spr.getWidth() << 1 );
            instH = MainCanvas.HEIGHT - ( spr.getHeight() << 1 ) - ( Resources.resSprs[ 14 ].getHeight() * 5 / 4 );
            instOffset = instX;

            strInstructions = ( X.singleton.getAppProperty( "MIDlet-Name" ) + "\n" +
                        "Ver: " + X.singleton.getAppProperty( "MIDlet-Version" ) + "\n" +
                "All rights reserved\n©" +
                "" + " Acme Games 2017" );


        if ( MainCanvas.WIDTH < 240 ) {
            strInstructions = strInstructions.toUpperCase();
            }

            instMove = 0;
        txtInstructions.setFont( Resources.resGFonts[ 2 ] );
            txtInstructions.prepareText( strInstructions, instW - ( instOffset << 1 ) );
            instTextH = txtInstructions.getTextHeight();
            instH = instTextH + ( instOffset << 1 ) + Resources.resGFonts[ 4 ].getHeight();
            instY = ( MainCanvas.HEIGHT - instH - ( Resources.resSprs[ 14 ].getHeight() ) ) >> 1;

            mode = MODE_ABOUT;
        }

        /**
         * Clamps instMove to the range from 0 to the text height minus the viewport; when the text
         * is shorter than the viewport, the upper bound becomes 0. With a 500-pixel text and a
         * 300-pixel viewport, 230 stays, 260 becomes 200, and −8 becomes 0.
         */
        public void handleInstMove() {
            if ( instMove < 0 ) {
                instMove = 0;
            }

            if ( Math.abs( instMove ) > txtInstructions.getTextHeight() - instTextH ) {
                instMove = Math.max( 0, txtInstructions.getTextHeight() - instTextH );
            }
        }

        /**
         * Clamps textMove to the range from minus the hidden table height up to 0. With 234 pixels
         * of table and a 180-pixel clip, the range is −54 to 0.
         */
        public void handleTextMove() {
            if ( textMove > 0 ) {
                textMove = 0;
            }

            if ( Math.abs( textMove ) > rosterContentH - scrolledTableClipH ) {
                textMove = -( rosterContentH - scrolledTableClipH );
            }
        }

        /**
         * Swaps the string bundle for the chosen language and rebuilds every row array. An index
         * with no case, such as the sixth language row, leaves the current bundle in place.
         */
        public void loadLanguage( int language )
        {
            switch( language )
            {
                case LANG_EN:
                MainCanvas.texts = new ResourceBundle( X.singleton, "/lang/en/g.csr" );
                loadTexts();
                    break;
                case LANG_DE:
                MainCanvas.texts = new ResourceBundle( X.singleton, "/lang/de/g.csr" );
                loadTexts();
                    break;
                case LANG_ES:
                MainCanvas.texts = new ResourceBundle( X.singleton, "/lang/es/g.csr" );
                loadTexts();
                    break;
                case LANG_FR:
                MainCanvas.texts = new ResourceBundle( X.singleton, "/lang/fr/g.csr" );
                loadTexts();
                    break;
                case LANG_PT:
                MainCanvas.texts = new ResourceBundle( X.singleton, "/lang/pt/g.csr" );
                loadTexts();
                    break;
            }
        }
        
        /**
         * Central key handler, which touch input also reaches. The confirm action runs the enter
         * method of the current mode, and up and down move the selection with wrap-around. The
         * left soft key re-enters keyReleased with a fixed code. The right soft key plays a sound
         * and steps back one menu.
         */
        private void keyReleased_mainMenu( int keyCode ) {
            if ( Keys.isActionGeneratedByKey( 5, keyCode ) ) {
                switch ( mode ) {
                    case MODE_LANGUAGES:{
                        // Language rows load the bundle before the slide-out, so the sound
                        // question that follows is already translated.
                        loadLanguage(menuSelected);
            hideMenu();
                    nextMode = MODE_SOUNDS;
                    }
                        break;
                    case MODE_SOUNDS:
                        enterSoundItem();
                        break;
                    case MODE_MAIN_MENU:
                        enterMainMenuItem();
                        break;
                    case MODE_GAME_TYPE:
                        enterGameTypeItem();
                        break;
                    case MODE_DIFFICULTY:
                        enterDifficultyItem();
                        break;
                    case MODE_NUM_OF_SETS:
                        enterNumOfSetsItem();
                        break;
                    case MODE_TUTORIAL:
                        enterTutorialItem();
                        break;
                    case MODE_SURFACE:
                        enterSurfaceItem();
                        break;
                    case MODE_QUIT:
                        enterQuitItem();
                        break;
                    case MODE_CONTINUE:
                        enterContinueItem();
                        break;
                    case MODE_REWRITE:
                        enterRewriteItem();
                        break;
                    case MODE_TOURNAMENT:
                        enterTournamentItem();
                        break;
                case MODE_PRE_MATCH:
                startTournamentMatch();
                    break;
                }
            } else if ( Keys.isActionGeneratedByKey( 1, keyCode ) ) {
                // Up from the first row, or from INT_NULL, wraps to the last row, since INT_NULL
                // is below 0.
                if ( menuSelected > 0 ) {
                    menuSelected--;
                } else {
                    menuSelected = menuItems.length - 1;
                }
            } else if ( Keys.isActionGeneratedByKey( 2, keyCode ) ) {
                // From INT_NULL, pressing down moves to 0.
                if ( menuSelected >= 0 && menuSelected < menuItems.length - 1 ) {
                    menuSelected++;
                } else {
                    menuSelected = 0;
                }
            } else if ( Keys.isFKLeft( keyCode ) ) {
                // simulate press left button = fire
                this.keyReleased( 12 );                
            } else if ( Keys.isFKRight( keyCode ) ) {
                MainCanvas.soundManager.playSfx( "menu-positive1.wav", 1 );
                switch ( mode ) {
                    case MODE_MAIN_MENU:
                        X.quitApp();
                        break;
                    case MODE_GAME_TYPE:
                        hideMenu();
                        nextMode = MODE_MAIN_MENU;
                        break;
                    case MODE_QUIT:
                        hideMenu();
                        nextMode = MODE_MAIN_MENU;
                        break;
                    case MODE_CONTINUE:
                        hideMenu();
                        nextMode = MODE_GAME_TYPE;
                        break;
                    case MODE_INSTRUCTIONS:
                        hideMenu();
                        nextMode = MODE_MAIN_MENU;
                        break;
                    case MODE_ABOUT:
                        hideMenu();
                        nextMode = MODE_MAIN_MENU;
                        break;
                    case MODE_REWRITE:
                        hideMenu();
                        nextMode = MODE_GAME_TYPE;
                        break;
                    case MODE_TOURNAMENT:
                        hideMenu();
                        nextMode = MODE_GAME_TYPE;
                        break;
                    case MODE_RANKING:
                        hideMenu();
                        nextMode = MODE_TOURNAMENT;
                        break;
                case MODE_PRE_MATCH:
                    hideMenu();
                    nextMode = MODE_TOURNAMENT;
                    break;
                    case MODE_TUTORIAL:
                        hideMenu();
                        nextMode = MODE_GAME_TYPE;
                        break;
                    case MODE_DIFFICULTY:
                        // Leaving the difficulty menu clears the stored difficulty to INT_NULL.
                        Common.difficulty = INT_NULL;
                        hideMenu();
                        nextMode = MODE_GAME_TYPE;
                        break;
                    case MODE_NUM_OF_SETS:
                        hideMenu();
                        // Going back from the set count retraces the path taken: exhibitions came
                        // through difficulty, while championships came from game type or the
                        // rewrite question.
                        if ( Common.exhibition ) {
                            nextMode = MODE_DIFFICULTY;
                        } else {
                            nextMode = MODE_GAME_TYPE;
                        }
                        break;
                    case MODE_SURFACE:
                        hideMenu();
                        nextMode = MODE_NUM_OF_SETS;
                        break;
                }
            }

            // The blink flags set in keyPressed are cleared on every release, whatever the key.
            blinkUp = false;
            blinkDown = false;
        }

    /**
     * Only marks up or down as held; every action in this class happens on release.
     */
    public void keyPressed( int keyCode ) {
        if ( Keys.isActionGeneratedByKey( 5, keyCode ) ) {
        } else if ( Keys.isActionGeneratedByKey( 1, keyCode ) ) {
            blinkUp = true;
        } else if ( Keys.isActionGeneratedByKey( 2, keyCode ) ) {
            blinkDown = true;
        }
    }

    /**
     * Key input is ignored during a slide-out, except on the ranking and bracket screens.
     */
    public void keyReleased( int keyCode ) {
        if ( !hidingMenu  ||  ( mode == MODE_RANKING || mode == MODE_PRE_MATCH ) ) {
            keyReleased_mainMenu( keyCode );
        }
    }

    /**
     * Resets the clip to the whole screen first, so a clip left by earlier drawing cannot cut this
     * frame, then paints the current mode.
     */
    public void paint( Graphics g ) {
        g.setClip( 0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT );
        g.setColor( 0x000000 );

        switch ( mode ) {
            case MODE_LOGO:
                paintLogo( g );
                break;
            case MODE_SPLASH:
                paintSplash( g );
                break;
            case MODE_LANGUAGES:
                paintLanguages( g );
                break;
            case MODE_SOUNDS:
                paintSounds( g );
                break;
            case MODE_MAIN_MENU:
                paintMainMenu( g );
                break;
            case MODE_GAME_TYPE:
                paintGameType( g );
                break;
            case MODE_DIFFICULTY:
                paintDifficulty( g );
                break;
            case MODE_NUM_OF_SETS:
                paintNumOfSets( g );
                break;
            case MODE_TUTORIAL:
                paintTutorial( g );
                break;
            case MODE_SURFACE:
                paintSurface( g );
                break;
            case MODE_INSTRUCTIONS:
                paintInstructions( g );
                break;
            case MODE_ABOUT:
                paintAbout( g );
                break;
            case MODE_QUIT:
                paintQuit( g );
                break;
            case MODE_CONTINUE:
                paintContinue( g );
                break;
            case MODE_REWRITE:
                paintRewrite( g );
                break;
            case MODE_TOURNAMENT:
                paintTournament( g );
                break;
            case MODE_RANKING:
                paintRanking( g );
                break;
            case MODE_PRE_MATCH:
                paintPreMatch( g );
                break;
        }
            
    }

    /**
     * A black screen with the logo image, which beforeShow loads on the first show and updateLogo
     * frees.
     */
    public void paintLogo( Graphics g ) {
        g.setColor( 0x000000 );
        g.fillRect( 0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT );
        g.drawImage( Resources.resImgs[ 10 ], MainCanvas.WIDTH >> 1, MainCanvas.HEIGHT >> 1, 96 );
    }

    /**
     * Background for every menu and panel; a flat fill stands in while the image is not loaded.
     */
    public void paintSplash( Graphics g ) {
        if(Resources.resImgs[ 11 ] != null)
        {
            g.drawImage( Resources.resImgs[ 11 ], 0, 0, 0 );            
        }else
        {
            g.setColor( 0x233644 );
            g.fillRect( 0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT );
        }
    }

    /**
     * Maps taps in the bottom strip, two soft-key sprite heights tall, to the soft keys. The
     * leftmost one and a half sprite widths and the rightmost two sprite widths each send a fixed
     * key code to keyReleased.
     */
    public void fnkTouch( int x, int y ) {
        if ( y > MainCanvas.HEIGHT - ( Resources.resSprs[ 14 ].getHeight() + Resources.resSprs[ 14 ].getHeight() ) ) {
            if ( x < Resources.resSprs[ 14 ].getWidth() + ( Resources.resSprs[ 14 ].getWidth() >> 1 ) ) {
                keyReleased( 18 );
            } else if ( x > MainCanvas.WIDTH - ( Resources.resSprs[ 14 ].getWidth() + Resources.resSprs[ 14 ].getWidth() ) ) {
                keyReleased( -7 );
            }
        }
    }

    /**
     * Turns a y position into a row index below the title, using the same row pitch as paintMenu.
     * With menuY 85, 30-pixel rows and spacing 1, the pitch is 31: y 100 is on the title and gives
     * −1, y 130 gives (130 − 116) / 31 = 0, and y 150 gives 1. The callers reject values past the
     * last row.
     */
    private int GetTouchedIndex(int y) {

        int itemH = itemSprH + MENU_SPACING;

        if (y < menuY + itemH)
            return -1;

        return (y - menuY - itemH) / itemH;
    }
    /**
     * Highlights the touched row, playing a sound when the highlight changes on a menu screen;
     * panel screens change the selection silently. A touch off every row clears the highlight.
     * fnkTouch then checks for soft-key taps.
     */
    public void pointerPressed( int x, int y ) {
        lastTouchX = x;
        lastTouchY = y;
        if ( mode != MODE_LOGO && mode != MODE_SPLASH ) {
            int touchID = GetTouchedIndex( y  );
            trace( "touch id " + touchID );
            // The x test uses the row's full width measured from the left edge, where the buttons
            // are anchored. Only rows with a measured width count: the ranking screen keeps the
            // widths of the two-row menu it came from.
            if ( touchID >= 0 && touchID < itemW.length - 1 && x <= itemW[ touchID + 1 ] ) {
                if ( menuSelected != touchID && mode != MODE_ABOUT && mode != MODE_INSTRUCTIONS && mode != MODE_PRE_MATCH && mode != MODE_RANKING) {
                    MainCanvas.soundManager.playSfx( "menu-positive1.wav", 1 );
                }
                menuSelected = touchID;
            } else {
                menuSelected = INT_NULL;
            }
        }
        fnkTouch( x, y );
    }

    /**
     * Dragging moves the highlight the same way a press does, and on panel screens it also scrolls
     * the content by the vertical distance since the last event.
     */
    public void pointerDragged( int x, int y ) {
        if ( mode != MODE_LOGO && mode != MODE_SPLASH ) {

            if ( mode == MODE_LOGO || mode == MODE_SPLASH ) {
            } else {
                int touchID = GetTouchedIndex( y  );
                if ( touchID >= 0 && touchID < itemW.length - 1 && x <= itemW[ touchID + 1 ] ) {
                    if ( menuSelected != touchID && mode != MODE_ABOUT && mode != MODE_INSTRUCTIONS && mode != MODE_PRE_MATCH && mode != MODE_RANKING) {
                        MainCanvas.soundManager.playSfx( "menu-positive1.wav", 1 );
                    }
                    menuSelected = touchID;
                } else {
                    menuSelected = INT_NULL;
                }
            }
        }


        // instructions
        if ( ( mode == MODE_ABOUT || mode == MODE_INSTRUCTIONS || ( mode == MODE_RANKING && scroll ) ) ) {
            if ( rectInstr.contains( x, y ) ) {
                // Dragging up makes y smaller, so instMove grows and the text moves up with the
                // finger.
                instMove = instMove + lastTouchY - y;
                lastTouchY = y;
                handleInstMove();
            }             
        }


        if ( mode == MODE_PRE_MATCH && scroll ) {
            if ( scroll && y > instY && y < instY + scrolledTableClipH  ) {
                // The table moves the same way: a drag up lowers textMove and moves the rows up.
                textMove = textMove - ( lastTouchY - y );
                lastTouchY = y;
            }
            handleTextMove();
        }
    }

    /**
     * Lifting the pointer over a highlighted row passes a fixed code to keyReleased, the same path
     * the left soft key takes, so a drag that ends off every row does nothing. The bracket screen
     * is left out, so a tap there never starts the match. The selection is cleared afterwards.
     */
    public void pointerReleased( int x, int y ) {
        if ( mode != MODE_LOGO && mode != MODE_SPLASH && mode != MODE_PRE_MATCH ) {
            if ( menuSelected != INT_NULL ) {
                this.keyReleased( 12 );
            }
        }
        menuSelected = INT_NULL;
    }
}
