/*
 * Handles touch input and part of the painting for a match screen: a results table, an in-game
 * menu and a quit menu. The int mode picks which of these a touch drives. Press, drag and release
 * share lastTouchX/Y and the drag buffers, so a press must come first to zero them. During play, a
 * short tap sends the player toward the touch point. A longer swipe is kept in
 * dragXBuffer/dragYBuffer and turned into aim or a lob by analyzeSlice, either on release or when
 * forehand, smatch or backhand find the ball inside the shooter's hit areas.
 */
package sk.minotra;
import javax.microedition.lcdui.Graphics;
import sk.minotra.screen.IScreen;
import sk.minotra.text.PreparedText;
import sk.minotra.util.Rectangle;

public class screenGame implements IScreen {
    public static char[] winTitle;

    /**
     * Sentinel meaning "no value" for selections, the winner, touch positions and drag buffers.
     */
    public static int INT_NULL = -9999;

    public int setTableW;

    public static int mode = 0;

    public static int menuSelected = INT_NULL;

    public PreparedText tutorialPreparedText;

    public static boolean tutorial, showTutorialTable;

    public static boolean aimedShot, lobedShot;

    public static int instX, instW, instOffset, instTextH;

    Player enemy;

    Player player;

    int ballX = 0;

    int ballY = 0;

    int ballZ = 0;

    int windowH = 0;

    int windowOffset = 0;

    public boolean showChampionshipTable = false;

    int menuItemH = 0;

    public static boolean gameInterruption;

    public boolean lob = false;

    public Rectangle rectInstr = new Rectangle(0, 0, 0, 0);

    public boolean interuptOnNextDrop = false;

    /**
     * Stays INT_NULL while no winner is set; paintWinTable draws nothing and tap-to-move is
     * refused until it changes.
     */
    public int winner = screenGame.INT_NULL;

    public int winTableContentH = 0;

    public int PLAYER = 0;

    public int textMove = 0;

    public int tableW = 0;

    public int tableH = 0;

    public int tableY = 0;

    public int tableX = 0;

    boolean scroll = false;

    int scrolledTableClipH = 0;

    int menuY = 0;

    int lastTouchX = screenGame.INT_NULL;
    int lastTouchY = screenGame.INT_NULL;
    int dragXBuffer = screenGame.INT_NULL;
    int dragYBuffer = screenGame.INT_NULL;

    /**
     * Touch handling in press and release runs only while this is zero; a press on a function key
     * sets it back to 5.
     */
    int pointerCounter = 5;
    /**
     * True after a press and cleared once a drag passes a tenth of the screen width, so on release
     * it tells a tap from a swipe.
     */
    boolean changeDirectionOnRelease = false;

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
		Resources.resSprs[14].setFrame(6);
		// The flipped arrow shows only once the text has scrolled away from the top.
		if (textMove > 0) {
		    Resources.resSprs[14].setTransform(3);
		    Resources.resSprs[14]
			    .setPosition((MainCanvas.WIDTH >> 1)
				    - Resources.resSprs[14].getWidth(), tableY
				    + tableH - Common.fnH - (Common.fnH >> 2));
		    Resources.resSprs[14].paint(g);
		}

		// The second arrow shows while scrolled content remains below the clip.
		if (Math.abs(textMove) < winTableContentH - scrolledTableClipH) {
		    Resources.resSprs[14].setTransform(0);
		    Resources.resSprs[14]
			    .setPosition(MainCanvas.WIDTH >> 1, tableY + tableH
				    - Common.fnH - (Common.fnH >> 2));
		    Resources.resSprs[14].paint(g);
		}
	    }

	    Common.paintLeftFn(1, g);
	}
    }

    public char[][] menuItems;

    public char[][] quitItems;

    private int menuFontH;

    public void calculateMenuY() {
	// Centres the title row plus all items: HEIGHT 320, four items of height 30 gives (320 - 150)
	// >> 1 = 85.
	menuY = (MainCanvas.HEIGHT - ((menuItems.length + 1) * menuItemH)) >> 1;
    }

    public int getMenuItemsH() {
	return mode == 3 ? quitItems.length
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
		    if (mode == 0) {

			if (!gameInterruption && !showChampionshipTable) {
			    if (player.getState() == 10
				    || player.getState() == 4
				    || player.getState() == 9) {
				keyReleased(12);
			    }
			}
		    } else if (mode == 1) {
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
		    } else if (mode == 3) {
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
	if ((showTutorialTable || mode == 2) && scroll) {
	    // Scrolling applies only when the text is taller than five menu-sprite rows minus the
	    // instruction margins.
	    int tableH = Resources.resSprs[19].getHeight() * 5;
	    if (tutorialPreparedText.getTextHeight() > tableH
		    - (ScreenMenu.INSTRUCTION_OFFSET << 1)) {
		textMove += lastTouchY - y;
	    }
	    handleInstMove();
	}
	if (mode == 0 || mode == 2) {
	    // The limit is tested before this move is added, so the total from earlier moves is what
	    // counts.
	    if (Math.abs(dragXBuffer) > MainCanvas.WIDTH / 10
		    || Math.abs(dragYBuffer) > MainCanvas.WIDTH / 10)
		changeDirectionOnRelease = false;
	    dragXBuffer += x - lastTouchX;
	    dragYBuffer += y - lastTouchY;
	    lastTouchX = x;
	    lastTouchY = y;
	} else if (mode == 1) {
	    int touchID = (y - menuY - (menuItemH + 1)) / (menuItemH + 1);
	    if (touchID >= 0
		    && touchID < menuItems.length
		    && x <= ScreenMenu.getItemW(menuItems[touchID],
			    Resources.resGFonts[4]))
		menuSelected = touchID;
	    else
		menuSelected = INT_NULL;
	} else if (mode == 3) {
	    int touchID = (y - menuY - (menuItemH + 1)) / (menuItemH + 1);
	    if (touchID >= 0
		    && touchID < menuItems.length
		    && x <= ScreenMenu.getItemW(menuItems[touchID],
			    Resources.resGFonts[4]))
		menuSelected = touchID;
	    else
		menuSelected = INT_NULL;
	}
    }

    @Override
    public void pointerReleased(int x, int y) {
	if (pointerCounter == 0) {
	    if (mode == 0) {
		if (!gameInterruption) {
		    // A tap moves the player only in the listed player states, while no winner is set and
		    // the enemy is not in state 9 or 7.
		    if (changeDirectionOnRelease
			    && (player.getState() == 0
				    || player.getState() == 2
				    || player.getState() == 6
				    || player.getState() == 1
				    || player.getState() == 7
				    || player.getState() == 8)) {
			if (winner == INT_NULL
				&& enemy.getState() != 9
				&& enemy.getState() != 7) {
			    setPlayerTouchDestination(x, y);
			    changeDirectionOnRelease = false;
			}
		    } else if (!changeDirectionOnRelease)
			analyzeSlice();
		}
	    } else if (mode == 1) {
		enterGameMenuItem(menuSelected);
		menuSelected = INT_NULL;
	    } else if (mode == 3) {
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
		    if (player.getState() == 4
			    || player.getState() == 9)
			updatePlayerAim(5);
		    else
			updatePlayerAim(30);
		    if (tutorial)
			aimedShot = true;
		} else {
		    if (player.getState() == 4
			    || player.getState() == 9)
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

    public static final int[] AtanTable;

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
	    if (MainCanvas.touchActivated && shooter.getRole() == 0)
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
	    if (MainCanvas.touchActivated && shooter.getRole() == 0)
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
	    if (MainCanvas.touchActivated && shooter.getRole() == 0)
		analyzeSlice();
	    if (!interuptOnNextDrop) {
		backhandShot(shooter);
	    }
	}
    }
}
