/*
 * Runs the match screen of a tennis game. checkWinGame counts the sets in setScore to decide a
 * winner. modeWinGame then updates championship points, builds the result text and panel layout,
 * and sends both players toward screen centre. interuptGame ends a point and moves the players to
 * serve. The shot-type methods pick a stroke by testing the current or predicted ball position
 * against each player's reach rectangles. The paint methods draw the court, ball, players and zone
 * outlines, each shifted by the shared Common.moveX and Common.moveY offsets.
 */
package sk.minotra;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.screen.IScreen;
import sk.minotra.text.PreparedText;
import sk.minotra.util.RandomNum;
import sk.minotra.util.Rectangle;

public class screenGame implements IScreen{


	/**
	 * Height added twice to winTableContentH when the result panel's content height is computed.
	 */
	public int setPlayerH;
	public Rectangle shootingRect;

	/**
	 * While this is non-zero, paintBall draws neither the ball nor its shadow.
	 */
	public static int machineShotCounter = 0;

	/**
	 * instX..instH are the result panel's rectangle, recomputed by modeWinGame from the size of
	 * sprite 21 and the screen size.
	 */
	public static int instX;
	public static int instY;
	public static int instW;
	public static int instH;

	/**
	 * Equals instX after modeWinGame and is used as inner padding: the result text is wrapped to
	 * instW minus twice this value.
	 */
	public static int instOffset;
	public PreparedText tutorialPreparedText;

	public static int instTextH;

	/**
	 * The ball's height above the court: the shadow is drawn ballZ/2 left and ballZ lower than the
	 * ball, so ballZ 10 puts it 5 px left and 10 px down.
	 */
	int ballZ = 0;
	/**
	 * Ball sprite size; half of it is subtracted from both coordinates so the sprite is centred on
	 * the ball position.
	 */
	int ballW = 4;

	int middleLineY = 0;

	/**
	 * Games per set: checkWinGame counts row 0 as the enemy's and row 1 as the player's, with five
	 * columns for up to five sets.
	 */
	public int[][] setScore = new int[2][5];

	public boolean hitBall = true;

	/**
	 * getShotType only considers the serve-zone shot while this is zero.
	 */
	public int dropBall = 0;

	/**
	 * Passed with 150 and the meter height to RandomNum.barValue to place the serve meter pointer.
	 */
	public int serveSpeed = INT_NULL;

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

	public int actualSet = 0;

	public boolean showScore = false;

	public int judgeFrame = 0;

	/**
	 * While non-zero, interuptGame keeps the serving side instead of switching it.
	 */
	public int serveFaults = 0;

	public static char winTitle[];

	public int SIDE_LEFT = 0;
	public int SIDE_RIGHT = 1;

	public static boolean tutorial = false;

	public boolean serveMeter = false;

	/**
	 * Five predicted ball positions; the shot-type methods vote with them when the current ball
	 * position is out of reach.
	 */
	public int[] ballPremadeX = new int[5];
	public int[] ballPremadeY = new int[5];

	Image imgCourtDecor;

	private int menuFontH;

	/**
	 * Stays INT_NULL until checkWinGame finds a set majority; interuptGame does nothing once it is
	 * set.
	 */
	public int winner = INT_NULL;

	/**
	 * Indexed [player row][cup]; modeWinGame writes row 15 and row Common.Oponent with the match
	 * result.
	 */
	public static int[][] playerATPPoints = null;

	public int winTableContentH = 0;

	public int servingPlayer = 0;

	public int PLAYER = 0;
	public int ENEMY = 1;
	public int servingSide = SIDE_LEFT;
	public int scoreMove = 0;
	public int scoreInc = 0;

	public char[] scoreStr = null;
	public int textMove = 0;

	/**
	 * Subtracted from the serve meter's y so it follows the vertical camera shift.
	 */
	public static int CAMERA_Y_OFFSET;

	/**
	 * Sentinel for "no value", used for winner, serveSpeed and every saved championship field
	 * cleared by resetSave.
	 */
	public static int INT_NULL = -9999;

	/**
	 * In tutorial mode an image is drawn at this rectangle's bottom edge in place of the enemy.
	 */
	Rectangle enemyBaselineArea;

	/**
	 * serve zony
	 */
	Rectangle playerServeLeft;
	Rectangle playerServeRight;
	/**
	 * getShotType returns 11 when the player stands inside either of the enemy serve zones.
	 */
	Rectangle enemyServeLeft;
	Rectangle enemyServeRight;

	public static Sprite sprCourt = null;

	/**
	 * Set by interuptGame; while true paintBall hides the ball.
	 */
	public static boolean gameInterruption = false;

	Player player, enemy;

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
				if (Common.championshipGrade == 3) {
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
				if (Common.difficulty == 0) {
					strWin = MainCanvas.texts.getString("WIN_BASE") + MainCanvas.texts.getString("WIN_EASY");
				} else if (Common.difficulty == 1) {
					strWin = MainCanvas.texts.getString("WIN_BASE") + MainCanvas.texts.getString("WIN_MEDIUM");
				} else if (Common.difficulty == 2) {
					strWin = MainCanvas.texts.getString("WIN_BASE") + MainCanvas.texts.getString("WIN_HARD");
				}
			} else {
				if (Common.championshipGrade == 0) {
					strWin = MainCanvas.texts.getString("WIN_CHAMP_1");
				} else if (Common.championshipGrade == 1) {
					strWin = MainCanvas.texts.getString("WIN_CHAMP_2");
				} else if (Common.championshipGrade == 2) {
					strWin = MainCanvas.texts.getString("WIN_CHAMP_3");
				} else if (Common.championshipGrade == 3) {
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
	 * Resets winner first, so each call decides afresh. A set whose scores are equal counts for
	 * the player, not the enemy.
	 */
	public void checkWinGame() {
		winner = INT_NULL;

		int enemyWin = 0;
		int playerWin = 0;
		for (int i = 0; i <= actualSet; i++) {
			if (setScore[0][i] > setScore[1][i]) {
				enemyWin++;
			} else {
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
				return 11;
			}

		}

		// Checks run in priority order: serve-zone shot 11, then the ball now in forehand reach
		// (12) or backhand reach (13), then a vote over ballPremadeX/Y.
		int backhands = 0;
		int foreands = 0;

		if (player.getForehandArea().contains(getBallScreenX() - player.getPlayerX(), getBallScreenY() - player.getPlayerY())) {
			type = 12;
		} else if (player.getBackhandArea().contains(getBallScreenX() - player.getPlayerX(), getBallScreenY() - player.getPlayerY())) {
			type = 13;
		} else {
			// ball not reachable yet: decide by its predicted positions
			for (int i = 0; i < 5; i++) {
				if (player.getForehandArea().contains(ballPremadeX[i] - player.getPlayerX(), ballPremadeY[i] - player.getPlayerY())) {
					foreands++;
					type = 3;
				} else if (player.getBackhandArea().contains(ballPremadeX[i] - player.getPlayerX(), ballPremadeY[i] - player.getPlayerY())) {
					backhands++;
					type = 5;
				}
			}

			// Example: 3 predicted points in forehand reach and 1 in backhand gives 3. A tie keeps
			// the type of the last matching point, and no match leaves 0.
			if (foreands > backhands) {
				type = 3;
			} else if (foreands < backhands) {
				type = 5;
			}
		}

		return type;
	}

	/**
	 * Same vote as getShotType without the serve-zone case. The default is 5, so a ball out of
	 * every reach area yields 5.
	 */
	public int getEnemyShotType() {
		int type = 5;

		int backhands = 0;
		int foreands = 0;

		if (enemy.getForehandArea().contains(getBallScreenX() - enemy.getPlayerX(), getBallScreenY() - enemy.getPlayerY())) {
			type = 11;
		} else if (enemy.getBackhandArea().contains(getBallScreenX() - enemy.getPlayerX(), getBallScreenY() - enemy.getPlayerY())) {
			type = 12;
		} else {
			// ball not reachable yet: decide by its predicted positions
			for (int i = 0; i < 5; i++) {
				if (enemy.getForehandArea().contains(ballPremadeX[i] - enemy.getPlayerX(), ballPremadeY[i] - enemy.getPlayerY())) {
					foreands++;
					type = 5;
				} else if (enemy.getBackhandArea().contains(ballPremadeX[i] - enemy.getPlayerX(), ballPremadeY[i] - enemy.getPlayerY())) {
					backhands++;
					type = 6;
				}
			}

			if (foreands > backhands) {
				type = 5;
			} else if (foreands < backhands) {
				type = 6;
			}
		}
		return type;
	}

	public void paintBall(Graphics g) {
		// Nothing is drawn during a point interruption or while player state is 10 or enemy state
		// is 9.
		if (player.getState() == 10 || enemy.getState() == 9 || gameInterruption) {
			return;
		}

		if (machineShotCounter != 0) {
			return;
		}

		// Frame 1 (shadow) is painted before frame 0 so the ball appears on top of its shadow.
		Resources.resSprs[12].setFrame(1);
		Resources.resSprs[12].setPosition(getBallScreenX() - (ballZ >> 1) + Common.moveX - (ballW >> 1),
				getBallScreenY() + ballZ - (ballW >> 1));
		Resources.resSprs[12].paint(g);

		Resources.resSprs[12].setFrame(0);
		Resources.resSprs[12].setPosition(getBallScreenX() + Common.moveX - (ballW >> 1), getBallScreenY() - (ballW >> 1));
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
}
