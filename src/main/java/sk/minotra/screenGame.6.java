/*
 * Runs the rules of a tennis match. moveToServePosition sends both players toward their serving or
 * receiving spots. Each frame, updateBall moves the ball and handles its bounces. The first bounce
 * is checked against shotCollisionRect for an out or a fault, and the second bounce ends the
 * rally. Point awards pass through addScore, which turns them into games, sets and tie-breaks, and
 * uses playScoreSound for the announcer. After a cup, swapPlayerScores fills in the tournament
 * bracket. The tutorial fields are static, so they are shared by every instance.
 */
package sk.minotra;

import sk.minotra.fx.SoundManager;
import sk.minotra.screen.IScreen;
import sk.minotra.util.Rectangle;

public class screenGame implements IScreen {

	/**
	 * Sentinel meaning "no value" for the ball coordinates, ballAngle and serveSpeed.
	 */
	public static int INT_NULL = -9999;

	/**
	 * Indexed as [player id][Common.cup]. swapPlayerScores stores the bracket round each of the 16
	 * entrants reached, from 0 to 4.
	 */
	public static int[][] playerATPPoints;

	/**
	 * Chooses which counter updateBall raises on a good tutorial bounce: 0 for serves, 1 for hits,
	 * 2 for aimed shots, 3 for lobs.
	 */
	public static int tutorialStep = 0;
	public static boolean tutorial = false;

	/**
	 * Tutorial progress counters, shown as "n/5" messages.
	 */
	public static int goodServeCount = 0;
	public static int goodHitCount = 0;
	public static int goodAimCount = 0;
	public static int goodLobCount = 0;

	/**
	 * Both flags are cleared on every bounce, so they only count for the bounce that follows the
	 * flagged shot.
	 */
	public static boolean aimedShot = false;
	public static boolean lobedShot = false;

	/**
	 * Points played since the tie-break server last changed. The server changes when this reaches
	 * 2, and it resets to 0.
	 */
	public static int tieBreakServes = 0;

	Player enemy;
	Player player;

	Rectangle screen;

	public boolean tieBreak = false;

	/**
	 * ballX and ballY are the ball's top-left corner on screen, and ballZ is its height above the
	 * court.
	 */
	int ballX = 0;
	int ballY = 0;
	int ballZ = 0;
	int ballW = 4;

	int ballSpeed = 0;
	/**
	 * Fixed-point remainder in sixteenths, carried between frames so slow speeds still move the
	 * ball.
	 */
	int speedBuffer = 0;

	int ballZSpeed = 0;
	int ballZBuffer = 0;

	int gravity = 4;

	/**
	 * Distance the ball has travelled from the shot origin (shotX, shotY) along ballAngle.
	 */
	int ballRadius = 0;
	int shotX = 0;
	int shotY = 0;
	
	/**
	 * The first bounce must land inside this rectangle, or it counts as out or a fault.
	 */
	Rectangle shotCollisionRect = new Rectangle(0, 0, 0, 0);
	int ballAngle = 90;

	int playerAim = 90;
	int enemyAim = 90;

	/**
	 * Games per set, with index 1 for PLAYER and index 0 for ENEMY, as addScore increments them.
	 */
	public int[][] setScore = new int[2][5];
	/**
	 * In a normal game, index 0 is the server's points and index 1 the receiver's. In a tie-break,
	 * index 0 is PLAYER and index 1 is ENEMY. Outside tie-breaks the values index pointString,
	 * where 4 means advantage.
	 */
	public int[] gamePoints = new int[2];

	public String[] pointString = { "0", "15", "30", "40", "a" };

	public String playerName = " PLAYER ";

	/**
	 * True when the player is the side due to strike the ball; a player serve sets it. It decides
	 * which side an out or a second bounce scores for.
	 */
	public boolean hitBall = true;

	/**
	 * Number of bounces since the shot. setNullBall resets it.
	 */
	public int dropBall = 0;

	public int serveSpeed = INT_NULL;

	public int SERVE_OFFSET = 0;

	public int ENEMY_SERVE_HIT_H = 0;

	public int PLAYER_SERVE_HIT_H = 0;

	public int ENEMY_SERVE_OFFSET = 0;

	public int actualSet = 0;

	public boolean servedShot = false;

	public int serveFaults = 0;

	public int SIDE_LEFT = 0;

	public boolean serveMeter = false;

	/**
	 * Five look-ahead positions along the current flight line, each further ahead.
	 */
	public int[] ballPremadeX = new int[5];
	public int[] ballPremadeY = new int[5];

	/**
	 * Set when the first bounce is out, so the rally stops at the second bounce without awarding
	 * another point.
	 */
	public boolean interuptOnNextDrop = false;

	public int MSG_DELAY = 40;

	public int servingPlayer = 0;

	public int PLAYER = 0;
	public int ENEMY = 1;

	public int lastX = 0;
	public int lastY = 0;

	/**
	 * Frames left to show messageStr.
	 */
	public int messageCounter = 0;
	public char[] messageStr = null;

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
				if (!hitBall && player.getState() != 10 && dropBall == 1) {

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

				if (tutorialStep == 0) {
					goodServeCount++;
					messageStr = (" " + goodServeCount + "/5 ").toCharArray();
					messageCounter = 30;
				} else if (tutorialStep == 1) {
					goodHitCount++;
					messageStr = (" " + goodHitCount + "/5 ").toCharArray();
					messageCounter = 30;
				} else if (tutorialStep == 2 && aimedShot) {
					goodAimCount++;
					messageStr = (" " + goodAimCount + "/5 ").toCharArray();
					messageCounter = 30;
				} else if (tutorialStep == 3 && lobedShot) {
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
			} else if (dropBall == 2 && player.getState() != 10) {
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
		if (player.getState() == 4 && ballZSpeed < 0
				&& ballZ < PLAYER_SERVE_HIT_H) {
			player.setState(9);
			player.setLoopOffset(-1);
		} else if (enemy.getState() == 7
				&& ballZSpeed < 0 && ballZ < ENEMY_SERVE_HIT_H) {
			enemy.setState(8);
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
	public void swapPlayerScores() {
		Common.win = false;
		// Clears the entries for player ids 0 through 15 before rewriting them.
		for (int i = 0; i < 16; i++) {
			playerATPPoints[i][Common.cup] = 0;
		}

		int i;

		if (Common.championshipGrade == 0) {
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

		if (Common.championshipGrade == 1) {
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
		if (Common.championshipGrade == 2) {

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
		Common.championshipGrade = 0;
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
			if (servingPlayer == PLAYER) {
				soundStr = pointString[gamePoints[0]] + "_"
						+ pointString[gamePoints[1]] + ".wav";
			} else {
				soundStr = pointString[gamePoints[1]] + "_"
						+ pointString[gamePoints[0]] + ".wav";
			}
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

				// actualSet moves forward before the message compares the games, and it stops at
				// the last set.
				if (winSet) {
					if (actualSet < (Common.numOfSets - 1)) {
						actualSet++;
					}
					messageCounter = MSG_DELAY;
					if (setScore[0][actualSet] > setScore[1][actualSet]) {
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

}
