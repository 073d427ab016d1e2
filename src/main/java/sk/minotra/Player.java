/*
 * Models one player or opponent: its position, movement and sprite animation. Movement is polar
 * from a base point. setAngle and setSpeed give direction and pace, and each updateMove call grows
 * a radius and places the player at the base plus the arc offset. It stops at net and court limits
 * or at a destination from setDestination. resetPlayerMove rebases the move on the current
 * position, which happens on every setState call and every new angle. Stroke and serve animations
 * fall back to idle when they end, and the forehand, backhand, hit and serve rectangles are only
 * stored and returned here.
 */
package sk.minotra;

import javax.microedition.lcdui.Graphics;

import sk.minotra.animations.MSprite;
import sk.minotra.animations.MSpriteAnimationPlayer;
import sk.minotra.animations.MSpriteData;
import sk.minotra.animations.MSpriteLoader;
import sk.minotra.util.Rectangle;

public class Player implements MSprite {

	public static final int ROLE_PLAYER = 0;
	public static final int ROLE_ENEMY = 1;

	/**
	 * Sentinel meaning no destination or no moving angle.
	 */
	public static int INT_NULL = -9999;

	private int role;
	private int playerBaseX;
	private int playerBaseY;
	private int reactionDelay = 0;
	/**
	 * Added to playerSpeedBuffer on every update; each 16 units grow the radius by one.
	 */
	private int playerSpeed = 220;
	private int playerSpeedBuffer = 4;
	private int playerRadius = 0;
	private int destX = INT_NULL;
	private int destY = INT_NULL;
	private int movingAngle = INT_NULL;
	private Rectangle forehandArea;
	private Rectangle forehandPossibleArea;
	private Rectangle backhandArea;
	private Rectangle backhandPossibleArea;
	private Rectangle hitArea;
	private Rectangle serveLeftArea;
	private Rectangle serveRightArea;
	
	private int difficulty = 0;

	private int playerX;
	private int playerY;
	private int moveReferenceX;
	private int moveReferenceY;
	private int playerState;

	private MSpriteData playerData;
	private MSpriteAnimationPlayer spritePlayer;
	public Rectangle screen;

	/**
	 * If loading throws, the error is printed and role stays ROLE_PLAYER; screen takes
	 * MainCanvas.WIDTH and HEIGHT as they are at this moment.
	 */
	Player(String playerSpritePath, int initialState, int newRole) {
		try {
			playerData = MSpriteLoader.loadMSprite(playerSpritePath, false, AnimationsLoader.getInstance());
			spritePlayer = new MSpriteAnimationPlayer(playerData, this);
			setState(initialState);
			setRole(newRole);
		} catch (Exception ex) {
			System.out.println("Error : " + playerSpritePath);
		}
		screen = new Rectangle(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
	}

	public void setDestination(int x, int y) {
		destX = x;
		destY = y;
	}

	/**
	 * Makes the current position the new origin of the polar move and restarts the radius, so the
	 * next step starts from here.
	 */
	public void resetPlayerMove() {
		playerBaseX = playerX;
		playerBaseY = playerY;
		playerRadius = 0;
	}

	
	public void setResctionDealy(int deley) {
		this.reactionDelay = deley;
	}
	
	/**
	 * The move is rebased on every call, but the animation restarts only when the state actually
	 * changes.
	 */
	public void setState(int state) {
		resetPlayerMove();
		if (playerState != state) {
			setAnimation(state);
		}
		playerState = state;
	}

	public int getState() {
		return playerState;
	}

	public void setRole(int newRole) {
		role = newRole;
	}

	/**
	 * Speed comes from Common.difficulty: at 2 it is BASE_PLAYER_SPEED, and each step below 2
	 * subtracts a tenth of it, so with a base of 200, difficulty 0 gives 200 - 20 * 2 = 160.
	 */
	public void setDifficulty(int difficulty) {
		this.setSpeed(screenGame.BASE_PLAYER_SPEED
				- ((screenGame.BASE_PLAYER_SPEED / 10) * (2 - Common.difficulty)));
	}

	public int getRole() {
		return role;
	}

	public void setForehandArea(int x, int y, int width, int height) {
		forehandArea = new Rectangle(x, y, width, height);
	}

	public void setForehandPossibleArea(int x, int y, int width, int height) {
		forehandPossibleArea = new Rectangle(x, y, width, height);
	}

	public void setBackhandArea(int x, int y, int width, int height) {
		backhandArea = new Rectangle(x, y, width, height);
	}

	public void setBackhandPossibleArea(int x, int y, int width, int height) {
		backhandPossibleArea = new Rectangle(x, y, width, height);
	}

	public void setHitArea(int x, int y, int width, int height) {
		hitArea = new Rectangle(x, y, width, height);
	}
	
	public void setServeLeftArea(int x, int y, int width, int height) {
		serveLeftArea = new Rectangle(x, y, width, height);
	}
	
	public void setServeRightArea(int x, int y, int width, int height) {
		serveRightArea = new Rectangle(x, y, width, height);
	}
	
	public Rectangle getHitArea() {
		return hitArea;
	}

	public Rectangle getServeLeftArea() {
		return serveLeftArea;
	}
	
	public Rectangle getServeRightArea() {
		return serveRightArea;
	}
	
	
	public Rectangle getForehandArea() {
		return forehandArea;
	}

	public int getPlayerX() {
		return playerX;
	}

	public int getPlayerY() {
		return playerY;
	}

	public Rectangle getForehandPossibleArea() {
		return forehandPossibleArea;
	}

	public Rectangle getBackhandArea() {
		return backhandArea;
	}

	public Rectangle getBackhandPossibleArea() {
		return backhandPossibleArea;
	}

	/**
	 * Only a new angle rebases the move; setting the same angle keeps the radius growing.
	 */
	public void setAngle(int angle) {
		if (angle != movingAngle) {
			resetPlayerMove();
		}
		movingAngle = angle;
	}

	public int getAngle() {
		return movingAngle;
	}

	public void setSpeed(int speed) {
		playerSpeed = speed;
	}

	public void updateMove() {
		// Nothing moves while movingAngle is INT_NULL.
		if (movingAngle != INT_NULL) {
			// Fixed-point pace: speed 220 with a buffer of 4 gives 224, so the radius grows by 14
			// and 0 is kept; the next call adds 220, grows by 13 and keeps 12, about 13.75 per
			// call.
			playerSpeedBuffer += playerSpeed;
			playerRadius += playerSpeedBuffer >> 4;

			playerSpeedBuffer %= 16;

			int x = playerBaseX + Common.getArcX(movingAngle, playerRadius);
			int y = playerBaseY + Common.getArcY(movingAngle, playerRadius);

			// Stop moving on net
			if (!screenGame.gameInterruption) {
				if (role == ROLE_PLAYER) {
					// Stepping too close to the net rebases and goes idle without updating the
					// position, while movingAngle stays set.
					if (y < getHitArea().y + screenGame.PLAYER_NET_OFFSET) {
						resetPlayerMove();
						setState(screenGame.STATE_IDLE);
						return;
					} else if (y > screenGame.MAX_PLAYER_Y) {
						movingAngle = INT_NULL;
						setState(screenGame.STATE_IDLE);
						return;
					} else if (x < ((MainCanvas.WIDTH >> 1) -
							((screenGame.sprCourt.getWidth() >> 2) * 3))
							|| x > ((MainCanvas.WIDTH >> 1) + ((screenGame.sprCourt.getWidth() >> 2) * 3))) {
						return;
					}
				}
			}

			// Stop moving on destination
			if (destX != INT_NULL) {
				if (Math.abs(playerX - destX) + Math.abs(playerY - destY) < Math.abs(x - destX)
						+ Math.abs(y - destY)) {
					movingAngle = INT_NULL;
					if (role == Player.ROLE_ENEMY) {
						setState(screenGame.ENEMY_STATE_IDLE);
					} else {
						setState(screenGame.STATE_IDLE);
					}
					x = destX;
					y = destY;
				}
			}

			playerX = x;
			playerY = y;
		}
	}

	public void update() {
		spritePlayer.update();
	}

	public int getCurrentFrame() {
		return spritePlayer.getCurrentFrame();
	}

	public void setLoopOffset(int v) {
		spritePlayer.setLoopOffset(v);
	}

	public void setAnimation(int id) {
		spritePlayer.setAnimation(id);
	}

	/**
	 * Sets both the position and the move origin, so the next updateMove measures from here; the
	 * radius is left as it is.
	 */
	public void setPlayerPosition(int x, int y) {
		playerX = x;
		playerY = y;

		playerBaseX = x;
		playerBaseY = y;
	}

	public void paint(Graphics g) {
		spritePlayer.drawFrame(g);
	}

	public byte getSpriteOrientation() {
		return 0;
	}

	public void updateSpritePosition(int deltaX, int deltaY) {
	}

	/**
	 * Draw position is the logical position shifted by Common.moveX and Common.moveY.
	 */
	public int getSpriteDrawX() {
		return playerX + Common.moveX;
	}

	public int getSpriteDrawY() {
		return playerY + Common.moveY;
	}

	/**
	 * The stroke, short-stroke, STATE_SMATCH and second-serve states return to the role's idle
	 * state with loop offset 0, without rebasing the move as setState would; any other state keeps
	 * its animation running.
	 */
	public void endOfAnimation() {
		if (role == ROLE_PLAYER) {
			if (playerState == screenGame.STATE_FORE_HAND) {
				setLoopOffset(0);
				playerState = screenGame.STATE_IDLE;
				setAnimation(playerState);
			} else if (playerState == screenGame.STATE_BACK_HAND) {
				setLoopOffset(0);
				playerState = screenGame.STATE_IDLE;
				setAnimation(playerState);
			} else if (playerState == screenGame.STATE_BACKHAND_SHORT) {
				setLoopOffset(0);
				playerState = screenGame.STATE_IDLE;
				setAnimation(playerState);
			} else if (playerState == screenGame.STATE_FOREHAND_SHORT) {
				setLoopOffset(0);
				playerState = screenGame.STATE_IDLE;
				setAnimation(playerState);
			} else if (playerState == screenGame.STATE_SMATCH) {
				setLoopOffset(0);
				playerState = screenGame.STATE_IDLE;
				setAnimation(playerState);
			} else if (playerState == screenGame.STATE_SERVE2) {
				setLoopOffset(0);
				playerState = screenGame.STATE_IDLE;
				setAnimation(playerState);
			}
		} else if (role == ROLE_ENEMY) {
			if (playerState == screenGame.ENEMY_STATE_FOREHAND) {
				setLoopOffset(0);
				playerState = screenGame.ENEMY_STATE_IDLE;
				setAnimation(playerState);
			} else if (playerState == screenGame.ENEMY_STATE_BACKHAND) {
				setLoopOffset(0);
				playerState = screenGame.ENEMY_STATE_IDLE;
				setAnimation(playerState);
			} else if (playerState == screenGame.ENEMY_STATE_BACKHAND_SHORT) {
				setLoopOffset(0);
				playerState = screenGame.ENEMY_STATE_IDLE;
				setAnimation(playerState);
			} else if (playerState == screenGame.ENEMY_STATE_FOREHAND_SHORT) {
				setLoopOffset(0);
				playerState = screenGame.ENEMY_STATE_IDLE;
				setAnimation(playerState);
			} else if (playerState == screenGame.ENEMY_STATE_SERVE2) {
				setLoopOffset(0);
				playerState = screenGame.ENEMY_STATE_IDLE;
				setAnimation(playerState);
			}
		}
	}
}
