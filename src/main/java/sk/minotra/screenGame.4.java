/*
 * Runs one tennis match screen: update advances a frame by reading keys or touch into player
 * states, moving both players, the serve, the ball and the camera, while keyReleased_mainMenu
 * handles serve presses, score tables and match exit. Player angles drive animation states, and
 * shot states freeze the aim values used for the return. Static fields carry tutorial progress and
 * ATP points across screens, and gameInterruption pauses play until both players stand still, when
 * updateInterruption sets up the next serve. The mode field picks which of game, menu,
 * instructions or quit handling runs on each update and key release.
 */
package sk.minotra;

import sk.minotra.screen.IScreen;
import sk.minotra.text.PreparedText;
import sk.minotra.util.Keys;
import sk.minotra.util.RandomNum;
import sk.minotra.util.Rectangle;

public class screenGame implements IScreen {
  /**
   * Sentinel for "not set", used for serveSpeed, winner, ballX and ballAngle and compared against
   * Player angles; any real value must differ from it.
   */
  public static int INT_NULL = -9999;
  /**
   * Dispatch value: 0 plays the match, 1 routes keys to keyReleasedGameMenu, 2 scrolls instruction
   * text, 3 routes keys to keyReleasedQuit.
   */
  public static int mode = 0;
  /**
   * Indexed [player][cup]; on a cup win, row 15 and the opponent's row get fixed entries.
   */
  public static int[][] playerATPPoints;
  public static int tutorialStep;
  public static boolean tutorial;
  public static boolean showTutorialTable;
  public static int goodServeCount;
  public static int goodHitCount;
  public static int goodAimCount;
  public static int goodLobCount;
  /**
   * Countdown set to 20 when a tutorial hitting step starts; reaching zero in update fires
   * makeShot.
   */
  public static int machineShotCounter;
  public static boolean aimedShot;
  public static boolean lobedShot;
  public static boolean gameInterruption;
  public int MOVE_BOTTOM_BOUND;
  public int MOVE_TOP_BOUND;
  Player enemy;
  int enemyLeftAngle;
  int enemyRightAngle;
  Rectangle enemyServeLeft;
  Rectangle enemyServeRight;
  int leftAngle;
  Player player;
  Rectangle playerServeLeft;
  Rectangle playerServeRight;
  int rightAngle;
  public int setTableH;
  public int setTableY;
  public PreparedText tutorialPreparedText;

  int ballX = 0;
  int ballY = 0;
  int shotX = 0;
  int shotY = 0;
  int ballAngle = 90;
  int ballAim = 90;
  int playerAim = 90;
  int enemyAim = 90;
  public boolean showChampionshipTable = false;
  public boolean hitBall = true;
  /**
   * INT_NULL until the first serve press starts the meter at 0; the second press reads it into
   * servingPrecission.
   */
  public int serveSpeed = screenGame.INT_NULL;
  int updateCounter = 0;
  public int serveMeterInc = 15;
  public int servingPrecission = 0;
  /**
   * Countdown of updates during which reachability is rechecked after a shot press found the ball
   * out of reach.
   */
  public int checkShotPossible = 0;
  public boolean lob = false;
  public int enemyServeTimer = 0;
  public boolean showScore = false;
  /**
   * Judge animation frame, kept in 0..2 by updateJudges.
   */
  public int judgeFrame = 0;
  public boolean screenMoveDisabled = false;
  public int courtW = 0;
  public int courtH = 0;
  public int courtTopH = 0;
  public int courtBottomH = 0;
  public int enemyReactionDelay = 0;
  public boolean serveMeter = false;
  /**
   * INT_NULL while the match runs; otherwise PLAYER or ENEMY, which enables end-of-match text
   * scrolling and exit.
   */
  public int winner = screenGame.INT_NULL;
  public int servingPlayer = 0;
  /**
   * PLAYER and ENEMY are the values compared with servingPlayer and winner.
   */
  public int PLAYER = 0;
  public int ENEMY = 1;
  /**
   * Vertical slide of the score table; scoreInc is its growing step.
   */
  public int scoreMove = 0;
  public int scoreInc = 0;
  public char[] scoreStr = null;
  public int messageCounter = 0;
  public char[] messageStr = null;
  public int textMove = 0;
  public int tableH = 0;
  boolean scroll = false;
  int pointerCounter = 5;
  MainCanvas mainCanvas;

  /**
   * Enemy is left alone in the tutorial, during its reaction delay, and in states 7 and 8. The
   * angle bands match the player's, but the states differ and the fallback is 1, so a stopped
   * enemy (no band matches) idles in state 1.
   */
  public void updateEnemyState() {
    if(!tutorial && enemyReactionDelay == 0 &&
       enemy.getState() != 7 && enemy.getState() != 8) {
      int state = 1;
      int angle = enemy.getAngle();
      // Bands are tested in order, so overlaps go to the earlier one: 100..115 is already state 4,
      // and 280..285 is already state 3.
      if(angle > 255 && angle < 285) {
        state = 3;
      } else if(angle > 75 && angle < 115) {
        state = 4;
      } else if(angle >= 100 && angle <= 260) {
        state = 0;
      } else if((angle >= 280 && angle <= 360) || (angle >= 0 && angle <= 80)) {
        state = 2;
      }
      if(state != enemy.getState()) {
        enemy.setState(state);
      }
    }
  }

  public void updatePlayerState() {
    // Angle to state, tested in order: 270 gives 1, 90 gives 2, 180 gives 7, 0 or 300 gives 8. A
    // stopped player (INT_NULL angle) matches no band and gets 0.
    int state = 0;
    int angle = player.getAngle();
    if(angle > 255 && angle < 285) {
      state = 1;
    } else if(angle > 75 && angle < 115) {
      state = 2;
    } else if(angle >= 100 && angle <= 260) {
      state = 7;
    } else if((angle >= 280 && angle <= 360) || (angle >= 0 && angle <= 80)) {
      state = 8;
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
    if(player.getState() != 4 &&
       player.getState() != 10 &&
       player.getState() != 9 &&
       !gameInterruption) {
      int state = 0;
      // With touch movement under way the current state is kept as the default, rather than
      // falling back to 0.
      if(MainCanvas.touchActivated && player.getAngle() != Player.INT_NULL) {
        state = player.getState();
      }
      if(!Keys.isActionPressed(3) && !Keys.isKeyPressed(8) && !Keys.isKeyPressed(14)) {
        if(!Keys.isActionPressed(4) && !Keys.isKeyPressed(10) && !Keys.isKeyPressed(16)) {
          if(Keys.isActionPressed(1)) {
            if(player.getState() != 5 && player.getState() != 3) {
              if(player.getState() != 11 && player.getState() != 12 && player.getState() != 13) {
                state = 1;
              } else {
                state = player.getState();
              }
            } else {
              state = player.getState();
            }
          } else if(Keys.isActionPressed(2)) {
            if(player.getState() != 5 && player.getState() != 3) {
              if(player.getState() != 11 && player.getState() != 12 && player.getState() != 13) {
                // Down near the ball while it can still be hit gives state 6 instead of walk state
                // 2; the area is tested relative to the player's position.
                if(player.getForehandPossibleArea().
                   contains(getBallScreenX() - player.getPlayerX(),
                            getBallScreenY() - player.getPlayerY()) && hitBall) {
                  state = 6;
                } else {
                  state = 2;
                }
              } else {
                state = player.getState();
              }
            } else {
              state = player.getState();
            }
          } else if(!Keys.isActionPressed(5) && checkShotPossible <= 0) {
            if(player.getState() == 3) {
              state = 3;
            } else if(player.getState() == 5) {
              state = 5;
            } else if(player.getState() == 11) {
              state = 11;
            } else if(player.getState() == 12) {
              state = 12;
            } else if(player.getState() == 13) {
              state = 13;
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
        } else if((player.getState() != 5 && player.getState() != 3 && player.getState() != 11 &&
                   player.getState() != 12 && player.getState() != 13) || !hitBall) {
          if(player.getState() == 11 && hitBall) {
            state = player.getState();
            updatePlayerAim(-30);
            if(tutorial) {
              aimedShot = true;
            }
          } else {
            state = 8;
          }
        } else {
          state = player.getState();
          updatePlayerAim(-15);
          if(tutorial) {
            aimedShot = true;
          }
        }
      } else if((player.getState() != 5 && player.getState() != 3 &&
                 player.getState() != 12 && player.getState() != 13) || !hitBall) {
        if(player.getState() == 11 && hitBall) {
          state = player.getState();
          updatePlayerAim(30);
          if(tutorial) {
            aimedShot = true;
          }
        } else {
          state = 7;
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
            if(player.getState() == 3) {
              state = 3;
            } else if(player.getState() == 5) {
              state = 5;
            } else if(player.getState() == 11) {
              state = 11;
            } else if(player.getState() == 12) {
              state = 12;
            } else if(player.getState() == 13) {
              state = 13;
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
        if(player.getState() != 3 && player.getState() != 5 && player.getState() != 11 &&
           player.getState() != 12 && player.getState() != 13) {
          player.setLoopOffset(0);
        } else {
          ballAim = ballAngle;
          playerAim = (ballAngle + 180) % 360;
          enemyAim = ballAngle;
          player.setLoopOffset(-1);
        }
      }
    } else if(player.getState() == 9) {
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
          player.setState(10);
          player.setDestination(Player.INT_NULL, Player.INT_NULL);
          if(!tutorial) {
            enemy.setState(1);
            enemy.setDestination(Player.INT_NULL, Player.INT_NULL);
          }
          setBallForPlayer(player);
          gameInterruption = false;
        } else if(servingPlayer == ENEMY) {
          enemyServeTimer = RandomNum.getRandomUInt(15) + 15;
          if(!tutorial) {
            enemy.setState(9);
            enemy.setDestination(Player.INT_NULL, Player.INT_NULL);
          }
          player.setState(0);
          player.setDestination(Player.INT_NULL, Player.INT_NULL);
          setBallForPlayer(enemy);
          gameInterruption = false;
        }
      } else {
       // Each tutorial step opens its instruction table at count 0. At count 5 it advances the
       // step and resets the displayed counter before showing the next table.
       if(tutorialStep == 0 &&
            goodServeCount == 0) { //zacatak
         player.setState(10);
         player.setDestination(Player.INT_NULL, Player.INT_NULL);
         setBallForPlayer(player);
         showTutorialTable = true;
         prepareTutorialText();
       } else if(tutorialStep == 0 &&
            goodServeCount == 5) { //koniec
         tutorialStep++;
         showTutorialTable = true;
         messageStr = " 0/5 ".toCharArray();
         prepareTutorialText();
       } else if(tutorialStep == 1 &&
           goodHitCount == 0) {
         showTutorialTable = true;
         prepareTutorialText();
         messageStr = " 0/5 ".toCharArray();
       } else if(tutorialStep == 1 &&
           goodHitCount == 5) {
         tutorialStep++;
         showTutorialTable = true;
         prepareTutorialText();
         messageStr = " 0/5 ".toCharArray();
       } else if(tutorialStep == 2 &&
           goodAimCount == 0) {
         showTutorialTable = true;
         prepareTutorialText();
         messageStr = " 0/5 ".toCharArray();
       } else if(tutorialStep == 2 &&
           goodAimCount == 5) {
         tutorialStep++;
         showTutorialTable = true;
         prepareTutorialText();
         messageStr = " 0/5 ".toCharArray();
       } else if(tutorialStep == 3 &&
           goodLobCount == 0) {
         showTutorialTable = true;
         prepareTutorialText();
         messageStr = " 0/5 ".toCharArray();
       } else if(tutorialStep == 3 &&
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
         if(tutorialStep == 0) {
          player.setState(10);
          player.setDestination(Player.INT_NULL, Player.INT_NULL);
          setBallForPlayer(player);
          gameInterruption = false;
        } else if(tutorialStep == 1) {
          player.setState(0);
          player.setDestination(Player.INT_NULL, Player.INT_NULL);
          gameInterruption = false;
          machineShotCounter = 20;
        } else if(tutorialStep == 2) {
          player.setState(0);
          player.setDestination(Player.INT_NULL, Player.INT_NULL);
          gameInterruption = false;
          machineShotCounter = 20;
        } else if(tutorialStep == 3) {
          player.setState(0);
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
    if(mode == 2) {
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
    } else if(mode == 0) {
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
        if((tutorialStep == 1 ||
            tutorialStep == 2 ||
            tutorialStep == 3) &&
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
          if(player.getState() != 3 &&
             player.getState() != 5 &&
             player.getState() != 4 &&
             player.getState() != 9 &&
             player.getState() != 10 &&
             !gameInterruption &&
             player.getState() != 12 &&
             player.getState() != 13 &&
             player.getState() != 11) {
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
          } else if((player.getState() == 3 ||
                     player.getState() == 5 ||
                     player.getState() == 13 ||
                     player.getState() == 12) &&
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
    if(mode == 0) {
      if(!showTutorialTable) {
        if(!showScore) {
          if(Keys.isActionGeneratedByKey(5, keyCode) && !showChampionshipTable) {
            // The first press in state 10 starts the meter at 0. The second turns speed into
            // precision by speed/15 - 5, so 75 gives 0, 150 gives 5 and 0 gives -5, then throws
            // the ball.
            if(player.getState() == 10 && serveSpeed == INT_NULL) {
              serveMeter = true;
              serveMeterInc = 15;
              serveSpeed = 0;
            } else if(player.getState() == 10) {
              serveMeter = false;
              servingPrecission = serveSpeed / 15 - 5;
              player.setState(4);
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
        } else if(winner != INT_NULL || tutorialStep == 4) {
          // A tournament win below grade 3 moves on to the next match. At grade 3 the grade
          // resets, ATP points are set, and the cup advances; after cup 3 it wraps to 0 and a new
          // season begins.
          if(!tutorial && !Common.exhibition && winner == PLAYER) {
            X.mainCanvas.setActiveScreen(1, null);
            Common.win = true;
            if(Common.championshipGrade == 3) {
              Common.championshipGrade = 0;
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
            X.mainCanvas.setActiveScreen(1, null);
            swapPlayerScores();
            if(!Common.exhibition) {
              Common.championshipGrade = 0;
              if(Common.cup == 3) {
                Common.cup = 0;
                Common.season++;
              } else {
                Common.cup++;
                ScreenMenu.setNewTournamentPlayers();
              }
              ScreenMenu.modeTournament();
            }
          } else {
            X.mainCanvas.setActiveScreen(1, null);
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
        if(winner == INT_NULL && !showTutorialTable && mode == 0) {
          modeMenu();
          calculateMenuY();
        } else if(mode == 1) {
          mode = 0;
        }
      }
    } else if(mode == 1) {
      keyReleasedGameMenu(keyCode);
    } else if(mode == 3) {
      keyReleasedQuit(keyCode);
    } else if(mode == 2 && Keys.isFKRight(keyCode)) {
      mode = 1;
    }
  }
}
