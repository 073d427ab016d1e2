/*
 * Keeps the game's images, sprites, bitmap fonts and text bundles in static arrays that are
 * indexed by the integer ids declared below. Each id is loaded on demand and released by setting
 * its slot back to null. initGraphicsDirs picks a folder that prefixes the image, sprite and font
 * paths, so it has to run before the first of those loads. A load is skipped while a slot is
 * filled, so a reload needs a free first. A font's glyph tables are chosen by the pixel width of
 * its image, and some font slots can share another slot's object.
 */
package sk.minotra;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.graphics.GFont;
import sk.minotra.text.ResourceBundle;

/**
 * Has only static members. Callers read the arrays directly, for example resImgs[IMG_BG] after
 * loadImage(IMG_BG), and must check for null, because a failed or skipped load leaves the slot
 * empty.
 */
public class Resources {
    /**
     * Image ids are used directly as indexes into resImgs, so each must stay below TOTAL_IMGS. The
     * numbers are not contiguous, so a new id needs an unused index, and TOTAL_IMGS must be raised
     * if that index reaches 36.
     */
    public static final int IMG_RES_ROTATION = 0;
    public static final int IMG_BG = 1;
    public static final int IMG_STANCE = 2;
    public static final int IMG_BALL_MACHINE = 3;
    public static final int IMG_MENU_TOP = 4;
    public static final int IMG_INL_LOGO = 10;
    public static final int IMG_SPLASH = 11;
    public static final int IMG_DECOR_GRASS = 12;
    public static final int IMG_DECOR_CLAY = 13;
    public static final int IMG_DECOR_INDOOR = 14;
    public static final int IMG_DECOR_HARD = 15;
    public static final int IMG_COLLECTOR_1 = 16;
    public static final int IMG_COLLECTOR_2 = 17;
    public static final int IMG_JUDGE_2 = 18;
    public static final int IMG_SET_BALL = 24;
    public static final int IMG_SERVE_METER = 26;
    public static final int IMG_SERVE_POINTER = 27;
    public static final int IMG_SCROLL = 28;
    public static final int IMG_SET_SCORE = 29;
    public static final int IMG_DEUCE = 30;
    public static final int IMG_AD = 31;
    public static final int IMG_CUP = 32;
    public static final int IMG_TROPHY = 33;
    public static final int IMG_WIN_DECOR = 34;
    public static final int IMG_LOST_DECOR = 35;

    /**
     * Sprite ids index resSprs and must stay below TOTAL_SPRS. SPR_KM at 26 is the highest index
     * that 27 slots allow.
     */
    public static final int SPR_PL_LEFT = 0;
    public static final int SPR_PL_RIGHT = 1;
    public static final int SPR_PL_SERVE = 2;
    public static final int SPR_PL_FHAND = 3;
    public static final int SPR_PL_BHAND = 4;
    public static final int SPR_COURT_CLAY = 5;
    public static final int SPR_COURT_GRASS = 6;
    public static final int SPR_COURT_HARD = 7;
    public static final int SPR_COURT_INDOOR = 8;
    public static final int SPR_COURT_TOP = 9;
    public static final int SPR_COURT_BOTTOM = 10;
    public static final int SPR_BALL = 12;
    public static final int SPR_JUDGE_1 = 13;
    public static final int SPR_ICONS = 14;
    public static final int SPR_TOPIC = 18;
    public static final int SPR_SELECTED = 19;
    public static final int SPR_UNSELECTED = 20;
    public static final int SPR_WINDOW = 21;
    public static final int SPR_NAME = 22;
    public static final int SPR_NUM1 = 23;
    public static final int SPR_NUM2 = 24;
    public static final int SPR_WIN_BCK = 25;
    public static final int SPR_KM = 26;

    /**
     * Font ids index resGFonts, which has eight slots. The loader decides per id whether a slot
     * gets its own font or a font shared with another slot.
     */
    public static final int GFONT_MENU = 0;
    public static final int GFONT_NUMERIC = 1;
    public static final int GFONT_SMALL = 2;
    public static final int GFONT_SMALL_DARK = 3;
    public static final int GFONT_MENU_DARK = 4;
    public static final int GFONT_NAMES = 5;
    public static final int GFONT_SCORE = 6;
    public static final int GFONT_SCORE_BIG = 7;

    /**
     * TEXT_MAIN, at 0, is the only id here below TOTAL_TEXTS, so it is the only value that can
     * index resTexts.
     */
    public static final int TEXT_MAIN = 0;

    public static final int TEXT_MAIN_INSTRUCTIONS = 2;
    public static final int TEXT_MAIN_YES = 6;
    public static final int TEXT_MAIN_NO = 7;
    public static final int TEXT_MAIN_ENABLE_MUSIC = 5;
    public static final int TEXT_REALY_QUIT = 4;

    /**
     * Each total is the length of its array and must be larger than the highest id in its group.
     * Otherwise loading or freeing that id throws ArrayIndexOutOfBoundsException.
     */
    public static final int TOTAL_IMGS = 36;
    public static final int TOTAL_SPRS = 27;
    public static final int TOTAL_GFONTS = 8;
    public static final int TOTAL_TEXTS = 1;

    /**
     * Both folders start as the root "/", so a load made before initGraphicsDirs reads from the
     * top of the resources.
     */
    private static String graphicsBaseDir = "/";
    private static String graphicsDisplayDir = "/";

    /**
     * One slot per id. Null means never loaded, failed to load, or freed. Every load method except
     * loadText fills a slot only while it is null, and the free methods only clear slots.
     */
    public static Image[] resImgs = new Image[TOTAL_IMGS];
    public static Sprite[] resSprs = new Sprite[TOTAL_SPRS];
    public static GFont[] resGFonts = new GFont[TOTAL_GFONTS];
    public static ResourceBundle[] resTexts = new ResourceBundle[TOTAL_TEXTS];

    /**
     * Builds a folder such as "/240x320/" from gwidth 240 and gheight 320. Slots that are already
     * filled keep the files they were loaded from, because loads skip filled slots, so they must
     * be freed to pick up the new folder.
     */
    public static void initGraphicsDirs(int gwidth, int gheight) {
        // graphicsDisplayDir prefixes the loadImage paths, and graphicsBaseDir prefixes the
        // loadSprite and loadGFont paths. Both get the same value here.
        graphicsBaseDir = "/" + gwidth + "x" + gheight + "/";
        graphicsDisplayDir = "/" + gwidth + "x" + gheight + "/";
    }

    /**
     * Catches Throwable, so a missing file, a bad image and an OutOfMemoryError all end the same
     * way: the path is printed and null is returned. Every caller has to cope with null.
     */
    public static Image createImage(String imgName) {
        Image img = null;
        try {
            img = Image.createImage(imgName);
        } catch (Throwable e) {
            System.out.println("Error loading img : " + imgName);
        }
        return img;
    }

    /**
     * Splits img into w columns and h rows of equal frames. For example, a 600x50 strip with w 6
     * and h 1 gives 100x50 frames. Integer division drops any remainder, so a 605-pixel strip
     * still gives 100-pixel frames.
     */
    public static Sprite createSprite(Image img, int w, int h) {
        Sprite spr = null;
        try {
            int rectWidth = img.getWidth() / w;
            int rectHeight = img.getHeight() / h;
            // The MIDP Sprite constructor rejects frame sizes that do not divide the image
            // exactly. That rejection, and the NullPointerException from a null img at getWidth,
            // both reach the catch, which prints and returns null.
            spr = new Sprite(img, rectWidth, rectHeight);
        } catch (Exception e) {
            System.out.println("ZLE SOM NAHRAL !!! :" + img);
        }
        return spr;
    }

    /**
     * Maps an id to a file under graphicsDisplayDir and caches the loaded Image in resImgs. An id
     * that is not listed leaves imgName null, so nothing is loaded, but the config is still reset
     * at the end.
     */
    public static void loadImage(int ref) {
        // load is always true in this method, so the check below depends only on the file name and
        // the slot.
        boolean load = true;
        String imgName = null;
        // Only the ids with a case here can be loaded. Adding an image needs a constant, a case
        // and, if required, a larger TOTAL_IMGS.
        switch (ref) {
            case IMG_RES_ROTATION:
                imgName = graphicsDisplayDir + "warning_landscape.png";
                break;
            case IMG_BG:
                imgName = graphicsDisplayDir + "kurt.png";
                break;
            case IMG_STANCE:
                imgName = graphicsDisplayDir + "stance.png";
                break;
            case IMG_BALL_MACHINE:
                imgName = graphicsDisplayDir + "ballmachine.png";
                break;
            case IMG_MENU_TOP:
                imgName = graphicsDisplayDir + "m_topic.png";
                break;
            case IMG_INL_LOGO:
                // This image alone is decoded as ARGB_8888. The setting lasts only until the reset
                // at the end of this method, which runs after the load.
                Image.setImageConfig(Bitmap.Config.ARGB_8888);
                imgName = graphicsDisplayDir + "l.png";
                break;
            case IMG_SPLASH:
                imgName = graphicsDisplayDir + "m_tile.png";
                break;
            case IMG_DECOR_GRASS:
                imgName = graphicsDisplayDir + "lavicka-grass.png";
                break;
            case IMG_DECOR_CLAY:
                imgName = graphicsDisplayDir + "lavicka-clay.png";
                break;
            case IMG_DECOR_INDOOR:
                imgName = graphicsDisplayDir + "lavicka-indoor.png";
                break;
            case IMG_DECOR_HARD:
                imgName = graphicsDisplayDir + "lavicka-hard.png";
                break;
            case IMG_COLLECTOR_1:
                imgName = graphicsDisplayDir + "zber1.png";
                break;
            case IMG_COLLECTOR_2:
                imgName = graphicsDisplayDir + "zber2.png";
                break;
            case IMG_JUDGE_2:
                imgName = graphicsDisplayDir + "rozh2.png";
                break;
            case IMG_SET_BALL:
                imgName = graphicsDisplayDir + "meno-ball.png";
                break;
            case IMG_SERVE_METER:
                imgName = graphicsDisplayDir + "meter1.png";
                break;
            case IMG_SERVE_POINTER:
                imgName = graphicsDisplayDir + "meter2.png";
                break;
            case IMG_SCROLL:
                imgName = graphicsDisplayDir + "scroll.png";
                break;
            case IMG_SET_SCORE:
                imgName = graphicsDisplayDir + "num4back.png";
                break;
            case IMG_DEUCE:
                imgName = graphicsDisplayDir + "num-de.png";
                break;
            case IMG_AD:
                imgName = graphicsDisplayDir + "num-ad.png";
                break;
            case IMG_CUP:
                imgName = graphicsDisplayDir + "pavuk-cup.png";
                break;
            case IMG_TROPHY:
                imgName = graphicsDisplayDir + "win-cup.png";
                break;
            case IMG_WIN_DECOR:
                imgName = graphicsDisplayDir + "win-decor.png";
                break;
            case IMG_LOST_DECOR:
                imgName = graphicsDisplayDir + "win-decor2.png";
                break;

            default:
                break;
        }

        // A filled slot is never reloaded, so calling this twice costs only the switch.
        // createImage returns null on failure, and that null is stored, so a later call will try
        // the file again.
        if (imgName != null && resImgs[ref] == null && load) {
            resImgs[ref] = createImage(imgName);
        }
        // back to the default bitmap config
        Image.setImageConfig(Bitmap.Config.ARGB_4444);
    }

    /**
     * Drops this class's reference and then asks for a collection. The memory comes back only if
     * no other code still holds the Image, and System.gc is only a request.
     */
    public static void freeImage(int ref) {
        resImgs[ref] = null;
        System.gc();
    }

    /**
     * Loads the ids in array order. A repeated id is harmless, because the second call finds the
     * slot filled. Unlike loadSprites, this method makes no gc request afterwards.
     */
    public static void loadImages(int[] refIds) {
        for (int i = 0; i < refIds.length; i++) {
            loadImage(refIds[i]);
        }
    }

    /**
     * Clears every listed slot first and then makes a single gc request, instead of one request
     * per id as repeated freeImage calls would.
     */
    public static void freeImages(int[] refIds) {
        for (int i = 0; i < refIds.length; i++) {
            resImgs[refIds[i]] = null;
        }
        System.gc();
    }

    /**
     * Maps an id to a file under graphicsBaseDir and a grid of frames, then stores the resulting
     * Sprite in resSprs. The Image it is cut from lives only inside the Sprite and is not put into
     * resImgs.
     */
    public static void loadSprite(int ref) {
        boolean load = true;
        String imgName = null;
        // Both counts default to 1, so the whole image is one frame unless a case sets other
        // values. An id that is not listed still reaches the config reset with imgName null.
        int cols = 1;
        int rows = 1;
        switch (ref) {
            case SPR_PL_LEFT:
                imgName = graphicsBaseDir + "left.png";
                cols = 6;
                rows = 1;
                break;
            case SPR_PL_RIGHT:
                imgName = graphicsBaseDir + "right.png";
                cols = 6;
                rows = 1;
                break;
            case SPR_PL_SERVE:
                imgName = graphicsBaseDir + "serve.png";
                cols = 8;
                rows = 1;
                break;
            case SPR_PL_FHAND:
                imgName = graphicsBaseDir + "forehand.png";
                cols = 8;
                rows = 1;
                break;
            case SPR_PL_BHAND:
                imgName = graphicsBaseDir + "backhand.png";
                cols = 7;
                rows = 1;
                break;
            case SPR_COURT_CLAY:
                // The court images are decoded as ARGB_8888 for this call only. The reset after
                // the load returns the config to ARGB_4444.
                Image.setImageConfig(Bitmap.Config.ARGB_8888);
                imgName = graphicsBaseDir + "kurt_clay.png";
                cols = 1;
                rows = 1;
                break;
            case SPR_COURT_GRASS:
                Image.setImageConfig(Bitmap.Config.ARGB_8888);
                imgName = graphicsBaseDir + "kurt_grass.png";
                cols = 1;
                rows = 1;
                break;
            case SPR_COURT_HARD:
                Image.setImageConfig(Bitmap.Config.ARGB_8888);
                imgName = graphicsBaseDir + "kurt_hard.png";
                cols = 1;
                rows = 1;
                break;
            case SPR_COURT_INDOOR:
                Image.setImageConfig(Bitmap.Config.ARGB_8888);
                imgName = graphicsBaseDir + "kurt_indoor.png";
                cols = 1;
                rows = 1;
                break;
            case SPR_COURT_TOP:
                imgName = graphicsBaseDir + "kurt_1.png";
                cols = 1;
                rows = 1;
                break;
            case SPR_COURT_BOTTOM:
                imgName = graphicsBaseDir + "kurt_2.png";
                cols = 1;
                rows = 1;
                break;
            case SPR_BALL:
                imgName = graphicsBaseDir + "lopta.png";
                cols = 2;
                rows = 1;
                break;
            case SPR_JUDGE_1:
                imgName = graphicsBaseDir + "rozh1.png";
                cols = 3;
                rows = 1;
                break;
            case SPR_ICONS:
                imgName = graphicsBaseDir + "icons.png";
                cols = 7;
                rows = 1;
                break;

            // The three menu-item cases and the window case also load as ARGB_8888. The three
            // menu-item cases cut the image into three frames side by side.
            case SPR_TOPIC:
                Image.setImageConfig(Bitmap.Config.ARGB_8888);
                imgName = graphicsBaseDir + "m_topic.png";
                cols = 3;
                rows = 1;
                break;
            case SPR_SELECTED:
                Image.setImageConfig(Bitmap.Config.ARGB_8888);
                imgName = graphicsBaseDir + "item_active.png";
                cols = 3;
                rows = 1;
                break;
            case SPR_UNSELECTED:
                Image.setImageConfig(Bitmap.Config.ARGB_8888);
                imgName = graphicsBaseDir + "item_unactive.png";
                cols = 3;
                rows = 1;
                break;
            // A three-by-three grid gives nine frames. For example, a 90x90 image gives 30x30
            // frames, with row-major indexes 0 to 8 under the standard MIDP Sprite numbering.
            case SPR_WINDOW:
                Image.setImageConfig(Bitmap.Config.ARGB_8888);
                imgName = graphicsBaseDir + "window-spr.png";
                cols = 3;
                rows = 3;
                break;
            case SPR_NAME:
                imgName = graphicsBaseDir + "meno-spr.png";
                cols = 3;
                rows = 1;
                break;
            case SPR_NUM1:
                imgName = graphicsBaseDir + "cisla1.png";
                cols = 8;
                rows = 1;
                break;
            case SPR_NUM2:
                imgName = graphicsBaseDir + "cisla2.png";
                cols = 8;
                rows = 1;
                break;
            case SPR_WIN_BCK:
                imgName = graphicsBaseDir + "win-back-spr.png";
                cols = 3;
                rows = 1;
                break;
            case SPR_KM:
                imgName = graphicsBaseDir + "kmh-back-spr.png";
                cols = 3;
                rows = 1;
                break;

            default:
                break;

        }

        // If the file is missing, createImage returns null and createSprite catches the failure
        // and returns null, so the slot stays empty and a later call retries.
        if (imgName != null && resSprs[ref] == null && load) {
            resSprs[ref] = createSprite(createImage(imgName), cols, rows);
        }

        // back to the default bitmap config
        Image.setImageConfig(Bitmap.Config.ARGB_4444);
    }

    /**
     * Same as freeImage, but for the sprite slot. Anything else that holds the Sprite keeps it
     * alive.
     */
    public static void freeSprite(int ref) {
        resSprs[ref] = null;
        System.gc();
    }

    /**
     * Loads in array order and then makes a single gc request for the whole batch. The request
     * runs even when every slot was already filled.
     */
    public static void loadSprites(int[] refIds) {
        for (int i = 0; i < refIds.length; i++) {
            loadSprite(refIds[i]);
        }
        System.gc();
    }

    /**
     * Clears all the listed slots before one collection request, so a scene can drop its sprites
     * in a single call.
     */
    public static void freeSprites(int[] refIds) {
        for (int i = 0; i < refIds.length; i++) {
            resSprs[refIds[i]] = null;
        }
        System.gc();
    }

    /**
     * Builds the menu font from its glyph image. The pixel width of the image, 737, 837 or 1046,
     * picks the character list, the width list and the spacing value passed to GFont.
     */
    private static GFont createGFontMenu(Image img) {
        char[] fontChars = null;
        short[] fontCharsWidth = null;
        int space = 1;

        // The image width must equal one of the cases. The switch has no default, so any other
        // width leaves fontCharsWidth null, and reading fontCharsWidth[0] below then throws
        // NullPointerException.
        switch (img.getWidth()) {
            case 737:
                fontChars = new char[] {
                        'A', 'B', 'C', 'D', 'Ð', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'Ø', 'P', 'Q', 'R', 'S', 'T',
                        'U', 'V', 'W', 'X', 'Y', 'Z', 'ß', 'Á', 'À', 'Ä', 'Å', 'Â', 'Ã', 'Ç', 'Č', 'Ď', 'É', 'È', 'Ë', 'Ê', 'Í', 'Ì',
                        'Ï', 'Î', 'Ľ', 'Ň', 'Ñ', 'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ú', 'Ù', 'Ü', 'Û', 'Ů', 'Ý', 'Ŕ', 'Ř', 'Ś', 'Š', 'Ť', 'Ž', '!',

                        '1', '2', '3', '\'', ' '
                };
                space = 1;

                fontCharsWidth = new short[] {
                        12, 10, 9, 10, 12, 9, 9, 11, 11, 4, 8, 10, 9, 13, 10, 10, 12, 10, 11, 11, 11, 11, 10, 11, 16, 13, 11, 10,
                        10, 12, 12, 12, 12, 13, 12, 9, 10, 10, 9, 10, 9, 10, 7, 5, 7, 8, 9, 11, 10, 11, 11, 10, 11, 10, 10, 10, 11,
                        11, 11, 12, 10, 11, 11, 10, 9, 11, 24, 8, 10, 10, 4, 5
                };
                break;
            case 837:
                fontChars = new char[] {
                        'A', 'Æ', 'B', 'C', 'D', 'Ð', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'Ø', 'P', 'Q', 'R', 'S', 'T',
                        'U', 'V', 'W', 'X', 'Y', 'Z', 'Á', 'À', 'Ä', 'Å', 'Â', 'Ã', 'Ç', 'Č', 'Ď', 'É', 'È', 'Ë', 'Ê', 'Í', 'Ì', 'Ï', 'Î',
                        'Ľ', 'Ň', 'Ñ', 'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ú', 'Ù', 'Ü', 'Û', 'Ů', 'Ý', 'Ŕ', 'Ř', 'Ś', 'Š', 'Ť', 'Ž', 'ß',

                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', '.', '/', ' '
                };
                space = 2;

                fontCharsWidth = new short[] {
                        13, 18, 10, 11, 10, 11, 9, 9, 11, 10, 3, 9, 11, 9, 14, 11, 11, 13, 10, 12, 11, 11, 11, 10, 12, 18, 13, 10, 10,
                        13, 13, 13, 14, 12, 13, 11, 11, 10, 9, 9, 9, 9, 6, 6, 8, 9, 10, 11, 11, 11, 11, 11, 11, 11, 10, 10, 10, 10, 10,
                        11, 11, 11, 11, 11, 11, 10, 10, 10, 6, 10, 10, 12, 10, 10, 10, 10, 10, 10, 3, 7, 13
                };
                break;
            case 1046:
                fontChars = new char[] {
                        'A', 'B', 'C', 'D', 'Ð', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'Ø', 'P', 'Q', 'R', 'S', 'T',
                        'U', 'V', 'W', 'X', 'Y', 'Z', 'ß', 'Á', 'À', 'Ä', 'Å', 'Â', 'Ã', 'Ç', 'Č', 'Ď', 'É', 'È', 'Ë', 'Ê', 'Í', 'Ì',
                        'Ï', 'Î', 'Ľ', 'Ň', 'Ñ', 'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ú', 'Ù', 'Ü', 'Û', 'Ů', 'Ý', 'Ŕ', 'Ř', 'Ś', 'Š', 'Ť', 'Ž', '!',

                        ' '
                };
                space = 1;

                fontCharsWidth = new short[] {
                        18, 16, 14, 16, 18, 14, 13, 15, 16, 5, 11, 16, 13, 20, 16, 17, 17, 16, 16, 16, 14, 16, 15, 18, 23, 18, 18, 15,
                        15, 18, 18, 18, 19, 18, 18, 13, 14, 15, 14, 13, 13, 14, 8, 8, 12, 10, 14, 16, 16, 15, 16, 16, 16, 16, 15, 16, 15,
                        16, 15, 18, 16, 16, 15, 15, 15, 15, 36, 8
                };
                break;
        }

        // The last argument is always the first entry of the chosen width table. For example, an
        // 837-pixel image passes space 2 and 13, the width listed for 'A'.
        return new GFont(img, fontChars, fontCharsWidth, space, fontCharsWidth[0]);
    }

    /**
     * Builds the dark menu font. Its 837-pixel case repeats the 837 tables from createGFontMenu.
     * The 621 and 917 cases add ',' and '\'' to the symbols and use space 0 and space 1.
     */
    private static GFont createGFontMenuDark(Image img) {
        char[] fontChars = null;
        short[] fontCharsWidth = null;
        int space = 1;

        // Any width other than 837, 621 or 917 leaves the tables null, so the GFont line below
        // throws, just as in createGFontMenu.
        switch (img.getWidth()) {
            case 837:
                fontChars = new char[] {
                        'A', 'Æ', 'B', 'C', 'D', 'Ð', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'Ø', 'P', 'Q', 'R', 'S', 'T',
                        'U', 'V', 'W', 'X', 'Y', 'Z', 'Á', 'À', 'Ä', 'Å', 'Â', 'Ã', 'Ç', 'Č', 'Ď', 'É', 'È', 'Ë', 'Ê', 'Í', 'Ì', 'Ï', 'Î',
                        'Ľ', 'Ň', 'Ñ', 'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ú', 'Ù', 'Ü', 'Û', 'Ů', 'Ý', 'Ŕ', 'Ř', 'Ś', 'Š', 'Ť', 'Ž', 'ß',

                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', '.', '/', ' '
                };
                space = 2;

                fontCharsWidth = new short[] {
                        13, 18, 10, 11, 10, 11, 9, 9, 11, 10, 3, 9, 11, 9, 14, 11, 11, 13, 10, 12, 11, 11, 11, 10, 12, 18, 13, 10, 10,
                        13, 13, 13, 14, 12, 13, 11, 11, 10, 9, 9, 9, 9, 6, 6, 8, 9, 10, 11, 11, 11, 11, 11, 11, 11, 10, 10, 10, 10, 10,
                        11, 11, 11, 11, 11, 11, 10, 10, 10, 6, 10, 10, 12, 10, 10, 10, 10, 10, 10, 3, 7, 13
                };
                break;
            case 621:
                fontChars = new char[] {
                        'A', 'Æ', 'B', 'C', 'D', 'Ð', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'Ø', 'P', 'Q', 'R', 'S', 'T',
                        'U', 'V', 'W', 'X', 'Y', 'Z', 'Á', 'À', 'Ä', 'Å', 'Â', 'Ã', 'Ç', 'Č', 'Ď', 'É', 'È', 'Ë', 'Ê', 'Í', 'Ì', 'Ï', 'Î',
                        'Ľ', 'Ň', 'Ñ', 'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ú', 'Ù', 'Ü', 'Û', 'Ů', 'Ý', 'Ŕ', 'Ř', 'Ś', 'Š', 'Ť', 'Ž', 'ß',

                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', '.', ',', '/', '\'', ' '
                };
                space = 0;

                fontCharsWidth = new short[] {
                        10, 11, 7, 10, 9, 10, 6, 6, 11, 8, 3, 6, 8, 5, 11, 8, 11, 10, 7, 11, 7, 7, 6, 7, 9, 12, 9, 9, 6, 9, 9, 10, 10, 10,
                        10, 10, 10, 8, 6, 6, 6, 6, 4, 4, 5, 6, 5, 8, 8, 10, 11, 11, 10, 11, 7, 8, 8, 7, 6, 9, 7, 7, 6, 7, 6, 7, 8, 7, 3, 7, 8, 7, 7, 7, 6, 7, 7, 5, 2, 3, 6, 3, 6
                };
                break;
            case 917:
                fontChars = new char[] {
                        'A', 'Æ', 'B', 'C', 'D', 'Ð', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'Ø', 'P', 'Q', 'R', 'S', 'T',
                        'U', 'V', 'W', 'X', 'Y', 'Z', 'Á', 'À', 'Ä', 'Å', 'Â', 'Ã', 'Ç', 'Č', 'Ď', 'É', 'È', 'Ë', 'Ê', 'Í', 'Ì', 'Ï', 'Î',
                        'Ľ', 'Ň', 'Ñ', 'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ú', 'Ù', 'Ü', 'Û', 'Ů', 'Ý', 'Ŕ', 'Ř', 'Ś', 'Š', 'Ť', 'Ž', 'ß',

                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', '.', ',', '/', '\'', ' '
                };
                space = 1;

                fontCharsWidth = new short[] {
                        15, 17, 10, 15, 13, 15, 9, 8, 16, 12, 4, 9, 11, 8, 16, 12, 16, 15, 10, 16, 11, 10, 8, 11, 15, 17, 13, 13, 10, 15,
                        14, 14, 15, 15, 14, 14, 15, 12, 8, 9, 8, 9, 6, 6, 7, 8, 8, 12, 12, 16, 16, 16, 16, 15, 10, 10, 10, 10, 10, 12,
                        11, 10, 10, 11, 8, 10, 12, 11, 5, 10, 11, 11, 11, 10, 11, 11, 11, 6, 4, 4, 9, 3, 15
                };
                break;
        }
        return new GFont(img, fontChars, fontCharsWidth, space, fontCharsWidth[0]);
    }

    /**
     * Builds the small font with uppercase, lowercase and symbol ranges. The 2256 case lists the
     * most symbols. The 1424 and 712 cases share one character list and differ in their widths.
     */
    private static GFont createGFontSmall(Image img) {
        char[] fontChars = null;
        short[] fontCharsWidth = null;
        int space = 0;

        // space starts at 0, but each of the three cases sets it to 1. The starting value matters
        // only when no case matches, and in that case the GFont line throws.
        switch (img.getWidth()) {
            case 2256:
                fontChars = new char[] {
                        'A', 'Æ', 'B', 'C', 'D', 'Đ', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'Ø', 'P', 'Þ', 'Q', 'R', 'S',
                        'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'Á', 'À', 'Ä', 'Å', 'Â', 'Ã', 'Ç', 'Č', 'Ď', 'É', 'È', 'Ë', 'Ê', 'Í', 'Ì', 'Ï',
                        'Î', 'Ľ', 'Ñ', 'Ň', 'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ř', 'Š', 'Ť', 'Ů', 'Ú', 'Ù', 'Ü', 'Ý', 'Ÿ', 'Ž',

                        'a', 'æ', 'b', 'c', 'd', 'đ', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'ø', 'p', 'þ', 'q', 'r', 's',
                        'ß', 't', 'u', 'v', 'w', 'x', 'y', 'z', 'á', 'à', 'ä', 'å', 'â', 'ã', 'ç', 'č', 'ď', 'é', 'è', 'ë', 'ê', 'í', 'ì',
                        'ï', 'î', 'ľ', 'ñ', 'ň', 'ó', 'ò', 'ö', 'ô', 'õ', 'ř', 'š', 'ť', 'ů', 'ú', 'ù', 'ü', 'ý', 'ÿ', 'ž',

                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '$', '¢', '£', '¥', '¤', '#', '&', '§', '*', '†', '‡', '¶',
                        '@', '\\', '•', '«', '‹', '›', '»', '€', '®', '©', '™', '[', '(', '{', '}', ')', ']', '|', '¼', '½', '¾', '%',
                        '‰', '¹', '²', '³', '°', 'º', '\u00b5', '<', '>', '+', '±', '=', '~', '÷', '-', ',', '.', ':', ';', '!', '?', '¡',
                        '¿', '_', '–', '\'', ' '
                };
                space = 1;
                fontCharsWidth = new short[] {
                        15, 23, 13, 15, 14, 16, 13, 12, 16, 13, 2, 9, 14, 10, 15, 13, 17, 17, 13, 13, 17, 14, 14, 14, 13, 15, 23, 15, 16,
                        14, 15, 15, 15, 15, 15, 15, 15, 15, 14, 12, 13, 13, 13, 4, 4, 6, 6, 10, 13, 13, 17, 17, 18, 17, 17, 14, 14, 14,
                        13, 13, 13, 13, 16, 16, 14, 11, 20, 11, 10, 11, 13, 11, 7, 12, 10, 2, 5, 10, 2, 16, 10, 11, 11, 11, 11, 10, 6, 10,
                        12, 7, 10, 11, 17, 11, 10, 10, 11, 11, 11, 11, 11, 11, 10, 10, 14, 11, 11, 11, 11, 4, 4, 6, 6, 5, 10, 10, 11, 11,
                        11, 11, 11, 6, 10, 9, 10, 10, 10, 10, 10, 9, 10, 11, 6, 11, 11, 11, 11, 11, 11, 11, 11, 11, 10, 12, 13, 12, 13,
                        14, 11, 7, 12, 12, 13, 21, 8, 6, 9, 5, 5, 9, 13, 18, 18, 20, 4, 6, 6, 6, 6, 4, 2, 19, 18, 19, 19, 24, 5, 7, 7, 7,
                        7, 10, 11, 11, 12, 12, 11, 13, 11, 7, 2, 2, 2, 2, 2, 11, 2, 11, 14, 13, 2, 15
                };
                break;
            case 1424:
                fontChars = new char[] {
                        'A', 'Æ', 'B', 'C', 'D', 'Đ', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'Ø', 'P', 'Þ', 'Q', 'R', 'S',
                        'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'Á', 'À', 'Ä', 'Å', 'Â', 'Ã', 'Ç', 'Č', 'Ď', 'É', 'È', 'Ë', 'Ê', 'Í', 'Ì', 'Ï',
                        'Î', 'Ľ', 'Ñ', 'Ň', 'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ř', 'Š', 'Ť', 'Ů', 'Ú', 'Ù', 'Ü', 'Ý', 'Ÿ', 'Ž',

                        'a', 'æ', 'b', 'c', 'd', 'đ', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'ø', 'p', 'þ', 'q', 'r', 's',
                        'ß', 't', 'u', 'v', 'w', 'x', 'y', 'z', 'á', 'à', 'ä', 'å', 'â', 'ã', 'ç', 'č', 'ď', 'é', 'è', 'ë', 'ê', 'í', 'ì',
                        'ï', 'î', 'ľ', 'ñ', 'ň', 'ó', 'ò', 'ö', 'ô', 'õ', 'ř', 'š', 'ť', 'ů', 'ú', 'ù', 'ü', 'ý', 'ÿ', 'ž',

                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '#', '&', '*', '@', '/', '\\', '‹', '›', '[', '(', ')', ']',
                        '%', '\u00b5', '+', '-', '=', ',', '.', ':', ';', '!', '?', '¡', '¿', '\'', ' '
                };
                space = 1;
                fontCharsWidth = new short[] {
                        10, 18, 10, 10, 10, 12, 10, 10, 10, 10, 2, 8, 10, 8, 14, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 14, 10, 10,
                        10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 4, 4, 6, 6, 8, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
                        10, 10, 10, 10, 10, 10, 8, 14, 8, 8, 8, 10, 8, 6, 8, 8, 2, 4, 8, 2, 14, 8, 8, 10, 8, 8, 8, 6, 6, 10, 6, 8, 8, 14,
                        8, 8, 6, 8, 8, 8, 8, 8, 8, 8, 8, 12, 8, 8, 8, 8, 4, 4, 6, 6, 6, 8, 8, 8, 8, 8, 8, 8, 6, 8, 8, 8, 8, 8, 8, 8, 8, 6,
                        10, 4, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 16, 10, 10, 6, 6, 6, 6, 6, 6, 14, 8, 10, 6, 6, 4, 2, 2, 4, 2,
                        10, 2, 10, 2, 10
                };
                break;
            case 712:
                fontChars = new char[] {
                        'A', 'Æ', 'B', 'C', 'D', 'Đ', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'Ø', 'P', 'Þ', 'Q', 'R', 'S',
                        'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'Á', 'À', 'Ä', 'Å', 'Â', 'Ã', 'Ç', 'Č', 'Ď', 'É', 'È', 'Ë', 'Ê', 'Í', 'Ì', 'Ï',
                        'Î', 'Ľ', 'Ñ', 'Ň', 'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ř', 'Š', 'Ť', 'Ů', 'Ú', 'Ù', 'Ü', 'Ý', 'Ÿ', 'Ž',

                        'a', 'æ', 'b', 'c', 'd', 'đ', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'ø', 'p', 'þ', 'q', 'r', 's',
                        'ß', 't', 'u', 'v', 'w', 'x', 'y', 'z', 'á', 'à', 'ä', 'å', 'â', 'ã', 'ç', 'č', 'ď', 'é', 'è', 'ë', 'ê', 'í', 'ì',
                        'ï', 'î', 'ľ', 'ñ', 'ň', 'ó', 'ò', 'ö', 'ô', 'õ', 'ř', 'š', 'ť', 'ů', 'ú', 'ù', 'ü', 'ý', 'ÿ', 'ž',

                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '#', '&', '*', '@', '/', '\\', '‹', '›', '[', '(', ')', ']',
                        '%', '\u00b5', '+', '-', '=', ',', '.', ':', ';', '!', '?', '¡', '¿', '\'', ' '
                };
                space = 1;
                fontCharsWidth = new short[] {
                        5, 9, 5, 5, 5, 6, 5, 5, 5, 5, 1, 4, 5, 4, 7, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 7, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5,
                        5, 5, 5, 5, 5, 2, 2, 3, 3, 4, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 4, 7, 4, 4, 4, 5, 4, 3, 4, 4,
                        1, 2, 4, 1, 7, 4, 4, 5, 4, 4, 4, 3, 3, 5, 3, 4, 4, 7, 4, 4, 3, 4, 4, 4, 4, 4, 4, 4, 4, 6, 4, 4, 4, 4, 2, 2, 3, 3,
                        3, 4, 4, 4, 4, 4, 4, 4, 3, 4, 4, 4, 4, 4, 4, 4, 4, 3, 5, 2, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 8, 5, 5, 3, 3, 3, 3,
                        3, 3, 7, 4, 5, 3, 3, 2, 1, 1, 2, 1, 5, 1, 5, 1, 2
                };
                break;
        }
        // For example, a 1424-pixel image passes space 1 and 10 as the last argument, the first
        // entry of its width table.
        return new GFont(img, fontChars, fontCharsWidth, space, fontCharsWidth[0]);
    }

    /**
     * Builds the names font. Both cases list the capitals, the digits and '.'. Only the 135-pixel
     * case adds accented capitals before the final space, and it uses space 1 instead of 0.
     */
    private static GFont createGFontNames(Image img) {
        char[] fontChars = null;
        short[] fontCharsWidth = null;
        int space = 0;

        // The character list and the width list in each case are laid out in the same groups, so
        // adding a glyph means adding an entry to both lists in matching positions.
        switch (img.getWidth()) {
            case 217:
                fontChars = new char[] {
                        'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W',
                        'X', 'Y', 'Z',

                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.',

                        ' '
                };
                space = 0;
                fontCharsWidth = new short[] {
                        7, 5, 8, 7, 5, 4, 8, 6, 2, 5, 6, 5, 8, 6, 8, 5, 9, 6, 5, 5, 6, 8, 8, 8, 6, 5,

                        6, 3, 5, 5, 6, 6, 6, 5, 6, 6, 2,

                        7
                };
                break;
            case 135:
                fontChars = new char[] {
                        'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W',
                        'X', 'Y', 'Z',

                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.',

                        'Á', 'À', 'Ä', 'Å', 'Â', 'Ã', 'Ç', 'Č', 'Ď', 'Ð', 'É', 'È', 'Ë', 'Ê', 'Í', 'Ì', 'Ï', 'Î', 'Ľ', 'Ň', 'Ñ', 'Ó', 'Ò',
                        'Ö', 'Ô', 'Õ', 'Ú', 'Ù', 'Ü', 'Û', 'Ů', 'Ý', 'Ŕ', 'Ř', 'Ś', 'Š', 'Ť', 'Ž',

                        ' '
                };
                space = 1;
                fontCharsWidth = new short[] {
                        4, 4, 3, 4, 4, 4, 4, 4, 1, 3, 4, 3, 5, 4, 4, 4, 4, 4, 4, 3, 4, 3, 5, 3, 3, 4,

                        4, 2, 4, 4, 4, 4, 4, 4, 4, 4, 1,

                        4, 4, 4, 4, 4, 4, 3, 3, 4, 5, 4, 4, 4, 4, 2, 2, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 3, 4, 4, 4, 4, 3, 4,

                        4
                };
                break;
        }

        // For example, a 217-pixel image passes space 0 and 7, the width listed for 'A', as the
        // last argument.
        return new GFont(img, fontChars, fontCharsWidth, space, fontCharsWidth[0]);
    }

    /**
     * Builds the score font from digits, 'a' and a space. The image width, 93, 66 or 45, picks the
     * set of widths. space stays 0 in every case.
     */
    private static GFont createGFontScore(Image img) {
        char[] fontChars = null;
        short[] fontCharsWidth = null;
        int space = 0;

        switch (img.getWidth()) {
            case 93:
                fontChars = new char[] {
                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',

                        ' '
                };
                fontCharsWidth = new short[] {
                        8, 4, 8, 8, 9, 9, 8, 7, 9, 9, 14,

                        8
                };
                break;
            case 66:
                fontChars = new char[] {
                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',

                        ' '
                };
                fontCharsWidth = new short[] {
                        6, 3, 6, 6, 6, 5, 5, 5, 6, 6, 12,

                        6
                };
                break;
            case 45:
                fontChars = new char[] {
                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',

                        ' '
                };
                fontCharsWidth = new short[] {
                        4, 2, 4, 4, 4, 4, 4, 4, 4, 4, 7,

                        4
                };
                break;
        }
        // For example, a 66-pixel image passes 6, the width of '0', as the last argument.
        return new GFont(img, fontChars, fontCharsWidth, space, fontCharsWidth[0]);
    }

    /**
     * Builds the big score font, which lists only the digits 0 to 9 with no space character. The
     * image width, 142, 99 or 74, picks the widths.
     */
    private static GFont createGFontScoreBig(Image img) {
        char[] fontChars = null;
        short[] fontCharsWidth = null;
        int space = 0;

        switch (img.getWidth()) {
            case 142:
                fontChars = new char[] {
                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
                };
                fontCharsWidth = new short[] {
                        14, 7, 15, 16, 16, 16, 16, 13, 14, 15
                };
                break;
            case 99:
                fontChars = new char[] {
                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
                };
                fontCharsWidth = new short[] {
                        10, 5, 10, 10, 11, 11, 11, 10, 11, 10
                };
                break;
            case 74:
                fontChars = new char[] {
                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
                };
                fontCharsWidth = new short[] {
                        7, 6, 8, 8, 8, 8, 7, 7, 8, 7, 7
                };
                break;
        }
        // For example, a 142-pixel image passes 14, the width of '0', as the last argument.
        return new GFont(img, fontChars, fontCharsWidth, space, fontCharsWidth[0]);
    }

    /**
     * Loads a font only while its slot is null. Each case loads the glyph image and builds the
     * font only when that image loaded, so a missing file leaves the slot null for a later retry.
     * Ids with no case are ignored.
     */
    public static void loadGFont(int ref) {
        if (resGFonts[ref] == null) {
            Image img;
            switch (ref) {
                case GFONT_MENU:
                    img = createImage(graphicsBaseDir + "m_font2.png");
                    if (img != null) {
                        resGFonts[ref] = createGFontMenu(img);
                    }
                    break;

                case GFONT_SMALL:
                    img = createImage(graphicsBaseDir + "fnt.png");
                    if (img != null) {
                        resGFonts[ref] = createGFontSmall(img);
                    }
                    break;
                case GFONT_MENU_DARK:
                    // When MainCanvas.WIDTH is 128 or 220, this slot reuses the GFONT_SMALL object
                    // instead of loading an image. GFONT_SMALL therefore has to be loaded first,
                    // or null is copied and this slot stays empty.
                    if (MainCanvas.WIDTH == 128 || MainCanvas.WIDTH == 220) {
                        // Both slots now hold the same object. Freeing one slot leaves the font
                        // reachable through the other slot, so both must be freed to release it.
                        resGFonts[ref] = resGFonts[GFONT_SMALL];
                    } else {
                        img = createImage(graphicsBaseDir + "m_font.png");
                        if (img != null) {
                            resGFonts[ref] = createGFontMenuDark(img);
                        }
                    }
                    break;
                case GFONT_NAMES:
                    // Same sharing rule, with GFONT_MENU: load GFONT_MENU first, or this slot gets
                    // null.
                    if (MainCanvas.WIDTH == 128 || MainCanvas.WIDTH == 220) {
                        resGFonts[ref] = resGFonts[GFONT_MENU];
                    } else {
                        img = createImage(graphicsBaseDir + "fnt-names.png");
                        if (img != null) {
                            resGFonts[ref] = createGFontNames(img);
                        }
                    }
                    break;
                case GFONT_SCORE:
                    img = createImage(graphicsBaseDir + "cisla4.png");
                    if (img != null) {
                        resGFonts[ref] = createGFontScore(img);
                    }
                    break;
                case GFONT_SCORE_BIG:
                    // Same sharing rule, with GFONT_SCORE, which must already be loaded when the
                    // width is 128 or 220.
                    if (MainCanvas.WIDTH == 128 || MainCanvas.WIDTH == 220) {
                        resGFonts[ref] = resGFonts[GFONT_SCORE];
                    } else {
                        img = createImage(graphicsBaseDir + "cisla3.png");
                        if (img != null) {
                            resGFonts[ref] = createGFontScoreBig(img);
                        }
                    }
                    break;

            }
        }
    }

    /**
     * Clears only this slot. A font shared with another slot stays alive through that slot.
     */
    public static void freeGFont(int ref) {
        resGFonts[ref] = null;
        System.gc();
    }

    /**
     * Loads in array order, which matters for the shared slots. With MainCanvas.WIDTH 128, the
     * order {GFONT_MENU, GFONT_NAMES} fills both slots, but {GFONT_NAMES, GFONT_MENU} leaves
     * GFONT_NAMES null until it is loaded again.
     */
    public static void loadGFonts(int[] refIds) {
        for (int i = 0; i < refIds.length; i++) {
            loadGFont(refIds[i]);
        }
    }

    /**
     * Clears the listed slots and then makes one collection request. Shared fonts are released
     * only when every slot that holds them has been cleared.
     */
    public static void freeGFonts(int[] refIds) {
        for (int i = 0; i < refIds.length; i++) {
            resGFonts[refIds[i]] = null;
        }
        System.gc();
    }

    /**
     * Unlike the other loaders, this one does not check the slot first. Every call builds a new
     * ResourceBundle and replaces the one already stored.
     */
    public static void loadText(int ref) {
        String textName = null;
        switch (ref) {
            case TEXT_MAIN:
                // The text path is fixed at the resource root, so it does not depend on
                // initGraphicsDirs.
                textName = "/m.csr";
                break;
            default:
                break;
        }

        resTexts[ref] = new ResourceBundle(X.singleton, textName);
    }

    /**
     * Clears the bundle slot and asks for a collection. A later loadText call rebuilds the bundle
     * from its file.
     */
    public static void freeText(int ref) {
        resTexts[ref] = null;
        System.gc();
    }

}
