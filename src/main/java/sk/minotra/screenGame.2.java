/*
 * Sets up court geometry and the ball's flight model for a tennis match screen, and turns a target
 * area into a shot speed. setPort fills the size-dependent constants from MainCanvas.WIDTH, the
 * court sprite height and the touch flag. calculateShotPowers then runs the frame step
 * simulateBall many times to build tables for direct, serve and loop shots, each pairing a speed
 * with the radius where the ball first touches ground. getShotSpeed walks a ray from shotX, shotY
 * along ballAngle through a target rectangle and picks a speed from those tables. Precomputation
 * and live play share the same ball fields, so precomputing overwrites any ball in flight.
 */
package sk.minotra;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.screen.IScreen;
import sk.minotra.util.Rectangle;

/**
 * Court geometry sits in instance fields, while a few values read across instances are static and
 * are also written by setPort and setTieBreak.
 */
public class screenGame implements IScreen {
	/**
	 * Must be assigned before setPort runs, because setPort chooses MAX_PLAYER_Y from this
	 * sprite's height.
	 */
	public static Sprite sprCourt;

	/*
	 * The value of the variable for which a process is inactive
	 */
	public static int INT_NULL = -9999;
	/**
	 * setPort sets it to 200, 280 or 400 for widths 240, 360 and 480.
	 */
	public static int BASE_PLAYER_SPEED;
	public static int PLAYER_NET_OFFSET;
	/**
	 * setPort writes it only on a 360 by 400 screen, as -55; otherwise it keeps its earlier value,
	 * zero at first. getShotSpeed adds it to the ray's Y before testing against screen.
	 */
	public static int CAMERA_Y_OFFSET;
	/**
	 * Picked by court sprite height: 196 gives 190, 268 gives 270, 360 gives 360, 540 gives 550,
	 * 720 gives 700; any other height leaves it unchanged.
	 */
	public static int MAX_PLAYER_Y;
	/**
	 * setTieBreak sets it to 1.
	 */
	public static int tieBreakServes;
	public int AREA_H;
	public int AREA_W;
	public int AREA_Y;
	/*
	 * Height of hit area of enemy player
	 */
	public int ENEMY_HIT_AREA_H;
	/*
	 * Width of hit area of enemy player
	 */
	public int ENEMY_HIT_AREA_W;
	/*
	 * X cord of hit area of enemy player
	 */
	public int ENEMY_HIT_AREA_X;
	/*
	 * Y cord of hit area of enemy player
	 */
	public int ENEMY_HIT_AREA_Y;
	public int MIDDLE_LINE_Y;
	/*
	 * Height of hit area of player's half
	 */
	public int PLAYER_HIT_AREA_H;
	/*
	 * Width of hit area of player's half
	 */
	public int PLAYER_HIT_AREA_W;
	/*
	 * X cord of hit area of player's half
	 */
	public int PLAYER_HIT_AREA_X;
	/*
	 * Y cord of hit area of player's half
	 */
	public int PLAYER_HIT_AREA_Y;
	/**
	 * getShotSpeed uses their hit areas as the targets of direct shots.
	 */
	Player enemy;
	/**
	 * One serve box is the target of a serve; for loop shots the target starts at the left box and
	 * spans twice its width.
	 */
	Rectangle enemyServeLeft;
	Rectangle enemyServeRight;
	Player player;
	Rectangle playerServeLeft;
	Rectangle playerServeRight;
	/**
	 * Parallel with premadeShotSpeed: entry k pairs speed 10*(k+1) with the radius at which that
	 * direct shot first reaches the ground.
	 */
	public int[] premadeShotRadius;
	/**
	 * Same pairing as the direct tables, but simulated with doubled elevation.
	 */
	public int[] premadeShotRadiusLoop;
	/**
	 * Same pairing for serves, simulated from half BASE_BALL_Z with BASE_SERVE_ELEVATION.
	 */
	public int[] premadeShotRadiusServe;
	public int[] premadeShotSpeed;
	public int[] premadeShotSpeedLoop;
	public int[] premadeShotSpeedServe;
	/*
	 * The game's screen
	 */
	Rectangle screen;
	/**
	 * getShotSpeed copies the chosen target into it field by field, so it must already be
	 * non-null; shotCollisionRect holds the target object itself.
	 */
	public Rectangle shootingRect;
	// flag if in a tie break
	public boolean tieBreak = false;

	/*
	 * X cord of ball
	 */
	int ballX = 0;

	/*
	 * Y cord of ball
	 */
	int ballY = 0;

	/*
	 * Z cord of ball
	 */
	int ballZ = 0;

	/*
	 * Width of ball sprite
	 */
	int ballW = 4;

	/**
	 * Forward speed in 1/16 radius units per frame; speedBuffer carries the leftover fraction from
	 * frame to frame.
	 */
	int ballSpeed = 0;
	int speedBuffer = 0;
	/**
	 * Vertical speed and its 1/16 leftover; gravity is taken from ballZSpeed each frame before it
	 * is added to the buffer.
	 */
	int ballZSpeed = 0;
	int ballZBuffer = 0;
	int gravity = 4;
	/**
	 * Distance travelled along ballAngle from the origin shotX, shotY.
	 */
	int ballRadius = 0;
	int shotX = 0;
	int shotY = 0;
	Rectangle shotCollisionRect = new Rectangle(0, 0, 0, 0);
	/**
	 * Heading used by simulateBall and by the ray in getShotSpeed; both simulation starters set it
	 * to 270.
	 */
	int ballAngle = 90;
	/*
	 * The default ball elevation of direct shot
	 */
	int BASE_BALL_ELEVATION = 0;
	/*
	 * The default ball elevation of serve
	 */
	int BASE_SERVE_ELEVATION = 0;

	/*
	 * Default Z coordinate of ball
	 */
	int BASE_BALL_Z = 35;

	/*
	 * The flag if a ball is being hit
	 */
	public boolean hitBall = true;

	/*
	 * The distance of serve from hit area of player
	 */
	public int SERVE_OFFSET = 0;
	/*
	 * Height of the hit area of enemy player serve
	 */
	public int ENEMY_SERVE_HIT_H = 0;
	/*
	 * Height of the hit area the player serve
	 */
	public int PLAYER_SERVE_HIT_H = 0;
	/*
	 * The offset of serve area of enemy towards the player
	 */
	public int ENEMY_SERVE_OFFSET = 0;
	/*
	 * The height of the serve area of player
	 */
	public int PLAYER_SERVE_AREA_H = 0;
	/*
	 * The height of the serve area of enemy
	 */
	public int ENEMY_SERVE_AREA_H = 0;
	/*
	 * The constant offset of decor
	 */
	public int DECOR_OFFSET = 0;
	/*
	 * X cord of 1st collector
	 */
	public int COLLECOTR1X_OFFSET = 0;
	/*
	 * Y cord of 1st collector
	 */
	public int COLLECOTR1Y_OFFSET = 0;
	/*
	 * X cord of 2nd collector
	 */
	public int COLLECOTR2X_OFFSET = 0;
	/*
	 * Y cord of 2nd collector
	 */
	public int COLLECOTR2Y_OFFSET = 0;
	/*
	 * Line judge position
	 */
	public int JUDGE1Y_OFFSET = 0;
	public int JUDGE2X1_OFFSET = 0;
	public int JUDGE2Y1_OFFSET = 0;
	public int JUDGE2X2_OFFSET = 0;
	public int JUDGE2Y2_OFFSET = 0;
	public int JUDGE2X3_OFFSET = 0;
	public int JUDGE2Y3_OFFSET = 0;
	public int JUDGE2X4_OFFSET = 0;
	public int JUDGE2Y4_OFFSET = 0;

	/*
	 * Score border
	 */
	public int SCORE_BORDER = 0;
	public int SCORE_OFFSET = 0;
	/*
	 * Tutorial settings
	 */
	public int TUTORIAL_SHOT_SPEED = 350;

	/**
	 * Landing point of the current simulation. INT_NULL means not landed yet, and
	 * calculateShotPowers waits for contactX to change, so it must be reset before each run.
	 */
	int contactX = INT_NULL;
	int contactY = INT_NULL;

	/**
	 * Written by getShotSpeed: the shot origin, its angle and the premade radius that matches the
	 * speed it returns.
	 */
	public int chckAngle = 0;
	public int chckRadius = 0;
	public int chckY = 0;
	public int chckX = 0;

	/**
	 * Shot types passed to getShotSpeed.
	 */
	public int SHOT_LOOP = 0;
	public int SHOT_SERVE = 1;
	public int SHOT_DIRECT = 2;

	/*
	 * Position for hitting the ball in touch mode if the user isn't pushing
	 * the screen
	 */
	public int touchCorrectionX = INT_NULL;
	public int touchCorrectionY = INT_NULL;

	/**
	 * If set when a role 0 shooter asks for a speed, getShotSpeed turns any non-serve shot into a
	 * loop shot and clears the flag.
	 */
	public boolean lob = false;
	/**
	 * getShotSpeed clears it on entry and sets it only when it uses the serve tables.
	 */
	public boolean servedShot = false;

	/**
	 * Combined with servingPlayer and servingSide to choose the serve box.
	 */
	public int SIDE_LEFT = 0;
	public int SIDE_RIGHT = 1;
	public int servingPlayer = 0;
	public int PLAYER = 0;
	public int ENEMY = 1;
	public int servingSide = SIDE_LEFT;

	/**
	 * setTieBreak sets it to 50 together with the tie break text.
	 */
	public int messageCounter = 0;
	public char[] messageStr = null;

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
		if (lob && shooter.getRole() == 0) {
			if (shotType != SHOT_SERVE) {
				shotType = SHOT_LOOP;
			}
			lob = false;
		}
		if (shooter.getRole() == 1) {
		}
		if (shotType == SHOT_DIRECT) {
			premadeRadius = premadeShotRadius;
			premadeSpeed = premadeShotSpeed;
			// Role 1 aims at player's hit area; any other role aims at enemy's.
			if (shooter.getRole() == 1) {
				rect = player.getHitArea();
			} else {
				rect = enemy.getHitArea();
			}
		} else if (shotType == SHOT_LOOP) {
			premadeRadius = premadeShotRadiusLoop;
			premadeSpeed = premadeShotSpeedLoop;
			if (shooter.getRole() == 1) {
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
							if (shooter.getRole() == 0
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
							if (shooter.getRole() == 1) {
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
					if (shooter.getRole() == 0
							&& shotType != SHOT_SERVE) {
						makeEnemyShotDestination(
								shotX + Common.getArcX(ballAngle, radius + 4)
										- (ballW >> 1),
								shotY - Common.getArcY(ballAngle, radius + 4)
										- (ballW >> 1));
						touchCorrectionX = INT_NULL;
						touchCorrectionY = INT_NULL;
					}
					// On this path the touch correction ends at the exit point for every shooter.
					touchCorrectionX = shotX
							+ Common.getArcX(ballAngle, radius)
							- (ballW >> 1);
					touchCorrectionY = shotY
							- Common.getArcY(ballAngle, radius)
							- (ballW >> 1);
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
}
