/*
 * Draws the tennis match screen each frame and keeps the scroll state of its text windows. paint
 * draws in a fixed order, so later calls cover earlier ones: court, aim, ball and both players are
 * shifted by the vertical camera offset, then messages, the score board, the serve-speed banner
 * and the tutorial, championship and win windows are drawn unshifted on top. The static mode and
 * tutorial flags and the instance score fields are written by game logic and only read here.
 * tutorialPreparedText is shared by the tutorial window, the instructions window and the
 * championship intro, so whichever text was prepared last is what those windows show. textMove is
 * the one scroll offset, clamped by handleInstMove or handleTextMove.
 */
package sk.minotra;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.graphics.GFont;
import sk.minotra.screen.IScreen;
import sk.minotra.text.PreparedText;
import sk.minotra.util.RandomNum;
import sk.minotra.util.Rectangle;

public class screenGame implements IScreen {

//------------------------------------------------------------------------------
  
    public static int INT_NULL = -9999;

	/**
	 * Chooses the overlay and soft keys in paint: 0 is live play, 1 the pause menu, 2 the
	 * instructions window and 3 the quit menu.
	 */
	public static int mode = 0;

	public static int tutorialStep = 0;
	public static boolean tutorial = false;
	public static boolean showTutorialTable = false;
    /**
     * Vertical shift applied only to the court and moving objects in paint, so they can scroll
     * while the HUD stays fixed.
     */
    public static int CAMERA_Y_OFFSET = 0;

    //TUTORIAL
    public static int instX = 0;
    public static int instY = 0;
    public static int instW = 0;
	/**
	 * Wrapped text shared by the tutorial window, the instructions window and the championship
	 * intro; prepareChampionshipTable overwrites whatever text was in it.
	 */
	public PreparedText tutorialPreparedText = null;
    public static int instH = 0;
	public static char[] tutorialTitle = null;
    public static int instOffset = 0;
    
    public static int instTextH = 0;
    
    public char [][] menuItems = null;
    private int messageH = 0;
    private int nameLength = 0;
    
    public int [] premadeShotRadius = null;
    public int setItemW = 0;
    public int setPlayerW = 0;
    public int setTableH = 0;
    public int setTableW = 0;
    public int setTableX = 0;
    public int setTableY = 0;
    
    public boolean tieBreak = false;
    /**
     * Games per set for up to five sets; row 0 is drawn on the top (opponent) line of the score
     * board and row 1 on the bottom (player) line.
     */
    public int[][] setScore = { new int[5], new int[5] };
    /**
     * Outside a tie break these index pointString, and index 0 is the serving side's points: the
     * top line reads index 1 when the player serves and index 0 otherwise.
     */
    public int[] gamePoints = new int[2];
    
    //pocty bodov v zapise
    public String[] pointString = {"0", "15", "30", "40", "a"};

    public String playerName = " PLAYER ";
    
    public boolean showChampionshipTable = false;
    
    public int SCORE_BORDER = 0;
    
    /**
     * Built when the object is created, so MainCanvas.texts must already be loaded; it is indexed
     * by Common.championshipGrade in prepareChampionshipTable.
     */
    public String[] finalsTitle = {"R16", MainCanvas.texts.getString("QUARTERFINAL"), MainCanvas.texts.getString("SEMIFINAL"), MainCanvas.texts.getString("FINAL") };
    
    int menuItemH = 0;
    
    public int actualSet = 0;
    public boolean showScore = false;
    
	/**
	 * Clears to black and resets the clip to the whole screen before drawing, because some
	 * painters below leave a narrower clip only until they restore it themselves.
	 */
	public void paint( Graphics g ) {
		g.setColor( 0x000000 );
		g.fillRect( 0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT );
		g.setClip( 0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT );
		// Only the court, aim, ball, enemy and player are drawn in camera space; the translate is
		// undone right after so every later overlay uses screen coordinates.
		g.translate( 0, CAMERA_Y_OFFSET );
		paintCourt( g );
		paintAim( g );
		paintBall( g );
		paintEnemy( g );
		paintPlayer( g );
		g.translate( 0, -CAMERA_Y_OFFSET );
		paintMessage( g );
		paintScore( g );
		paintKM( g );
		paintTutorialText( g );
		paintChampionshipText( g );
		paintWinTable( g );


		// Soft keys depend on state: in live play the right key is shown only while no winner and
		// no tutorial or championship window is up; menus hide the left key on touch devices, and
		// mode 2 draws its own right key inside paintInstructions.
		if ( winner == INT_NULL && mode == 0 && !showChampionshipTable && !showTutorialTable ) {
			Common.paintRightFn( 5, g );
		} else if ( mode == 1 ) {
			paintMenu( g );
			if ( !MainCanvas.touchActivated ) {
				Common.paintLeftFn( 1, g );
			}
			Common.paintRightFn( 4, g );
		} else if ( mode == 2 ) {
			paintInstructions( g );
		} else if ( mode == 3 ) {
			paintQuitMenu( g );
			if ( !MainCanvas.touchActivated ) {
				Common.paintLeftFn( 1, g );
			}
			Common.paintRightFn( 4, g );
		}
	}
    public int chckAngle = 0;
    public int chckRadius = 0;
    public int chckY = 0;
    public int chckX = 0;
	
	/**
	 * Plots one pixel per entry of premadeShotRadius along the ray at chckAngle from (chckX,
	 * chckY), green where the radius equals chckRadius and black elsewhere.
	 */
	public void paintSpeedCalculations( Graphics g ) {
		for ( int i = 0; i < premadeShotRadius.length; i++ ) {
			int x = chckX + Common.getArcX( chckAngle, premadeShotRadius[ i ] );
			// The arc Y value is subtracted because screen Y grows downward, so positive arc
			// values go up on screen.
			int y = chckY - Common.getArcY( chckAngle, premadeShotRadius[ i ] );
			if ( premadeShotRadius[ i ] == chckRadius ) {
				g.setColor( 0x00ff00 );
			} else {
				g.setColor( 0x000000 );
			}
			g.fillRect( x, y, 1, 1 );
		}
	}
    
    /**
     * Draws the two-line board at (xPos, yPos): opponent on the top line and player on the bottom,
     * each line sprH high, followed by one column per set and then, while the match is open, the
     * current game points and a serve marker.
     */
    public void paintMatchScore( int xPos, int yPos, Graphics g ) {
	int xClip = g.getClipX();
        int yClip = g.getClipY();
        int wClip = g.getClipWidth();
        int hClip = g.getClipHeight();
        
	GFont nameFont = Resources.resGFonts[5];
        
	Sprite spr = Resources.resSprs[ 22 ];
        int sprW = spr.getWidth();
        int sprH = spr.getHeight();
	int i;
        
	// Once there is a winner, a band from sprite 25 is drawn behind the board first: left cap
	// (frame 0), right cap (frame 2), the frame before it (frame 1), and frame 1 tiled across.
	if ( winner != INT_NULL ) {
		int w = Resources.resSprs[ 25 ].getWidth();
		int h = Resources.resSprs[ 25 ].getHeight();
		// Centres the band on both lines: with h = 40 and sprH = 16 the band starts 4 pixels above
		// yPos.
		int y = yPos - ( ( h - ( sprH << 1 ) ) >> 1 );
		// Band width mirrors xPos about the screen centre; with WIDTH 240 and xPos 40 it is 240
		// pixels, giving 240 / w tiles.
		int scoreW = ( ( ( MainCanvas.WIDTH >> 1 ) - xPos ) << 1 );
		
		Resources.resSprs[ 25 ].setFrame( 0 );
		Resources.resSprs[ 25 ].setPosition( xPos - w, y );
		Resources.resSprs[ 25 ].paint( g );
		
		Resources.resSprs[ 25 ].setFrame( 2 );
		Resources.resSprs[ 25 ].setPosition( xPos + nameLength + ( ( actualSet + 1 ) * Resources.resSprs[ 24 ].getWidth() ), y );
		Resources.resSprs[ 25 ].paint( g );	
		
		Resources.resSprs[ 25 ].setFrame( 1 );
		Resources.resSprs[ 25 ].setPosition( xPos - w + nameLength + ( ( actualSet + 1 ) * Resources.resSprs[ 24 ].getWidth() ), y );
		Resources.resSprs[ 25 ].paint( g );
		
		for ( i = 0; i < ( scoreW / w ); i++ ) {
			Resources.resSprs[ 25 ].setPosition( xPos + ( i * w ), y );
			Resources.resSprs[ 25 ].paint( g );
		}

	}
	spr.setFrame(1);
	// Tiles frame 1 over nameLength on both lines, then places one more tile ending exactly at
	// nameLength to cover any remainder, then caps the start with frame 0; with nameLength 50 and
	// sprW 16 tiles land at 0, 16, 32 and 34.
	for (i = 0; i < nameLength / sprW; i++) {
		spr.setPosition( xPos + i * sprW, yPos);
		spr.paint( g);
		spr.setPosition( xPos + i * sprW, yPos + sprH);
		spr.paint( g);
	}
	//final sides
	spr.setPosition( xPos + nameLength - sprW, yPos);
	spr.paint( g);
	spr.setPosition( xPos + nameLength - sprW, yPos + sprH);
	spr.paint( g);
	//start sides
	spr.setFrame(0);
	spr.setPosition( xPos, yPos);
	spr.paint( g);
	spr.setPosition( xPos, yPos + sprH);
	spr.paint( g);

	// Names are anchored at the vertical middle of each line with a bottom anchor.
	nameFont.drawString(g, playerNames[Common.Oponent].toCharArray(), xPos, yPos + (sprH >> 1), Graphics.LEFT | Graphics.BOTTOM);
	nameFont.drawString(g, playerName.toCharArray(), xPos, yPos + sprH + (sprH >> 1), Graphics.LEFT | Graphics.BOTTOM);
	
	// Finished sets use sprite 23 and the set in progress uses sprite 24; the frame number is the
	// games count, and every column is spaced by sprite 23's width.
	for (i = 0; i <= actualSet; i++) {
		int i1 = xPos + ( SCORE_BORDER << 1 ) + ( setItemW + SCORE_BORDER ) * i + setPlayerW;
		
		if (actualSet != i) {
			Resources.resSprs[ 23 ].setFrame( setScore[ 0 ][ i ] );
			Resources.resSprs[ 23 ].setPosition( xPos + nameLength + Resources.resSprs[ 23 ].getWidth() * i, yPos );
			Resources.resSprs[ 23 ].paint( g);
			
			Resources.resSprs[ 23 ].setFrame( setScore[ 1 ][ i ] );
			Resources.resSprs[ 23 ].setPosition( xPos + nameLength + Resources.resSprs[ 23 ].getWidth() * i, yPos + sprH );
			Resources.resSprs[ 23 ].paint( g );
		
		} else {
			Resources.resSprs[ 24 ].setFrame( setScore[ 0 ][ i ] );
			Resources.resSprs[ 24 ].setPosition( xPos + nameLength + Resources.resSprs[ 23 ].getWidth() * i, yPos );
			Resources.resSprs[ 24 ].paint( g );
			
			Resources.resSprs[ 24 ].setFrame( setScore[ 1 ][ i ] );
			Resources.resSprs[ 24 ].setPosition( xPos + nameLength + Resources.resSprs[ 23 ].getWidth() * i, yPos + sprH );
			Resources.resSprs[ 24 ].paint( g );
		
		}
	}
	
	// The point box sits just after the last set column; the board's full width is also kept in
	// setTableW.
	int scoreW = Resources.resSprs[ 24 ].getWidth();
	int scoreX = xPos + nameLength + ( actualSet + 1 ) * Resources.resSprs[ 24 ].getWidth();
	setTableW = nameLength + ( actualSet + 1 ) * Resources.resSprs[ 24 ].getWidth();
	
	// The point boxes and serve marker appear only while the match has no winner.
	if ( winner == INT_NULL ) {
	g.drawImage( Resources.resImgs[ 29 ], scoreX, yPos, 0 );
	g.drawImage( Resources.resImgs[ 29 ], scoreX, yPos + sprH, 0 );
	
	// Normal games show 0, 15, 30, 40 or the advantage label; in a tie break the raw counts are
	// printed, index 1 on top and index 0 below.
	if ( !this.tieBreak  ) {
	Resources.resGFonts[6].drawString2( g, pointString[ gamePoints[ servingPlayer == PLAYER ? 1 : 0 ] ], scoreX + ( scoreW >> 1 ), yPos + ( sprH >> 1 ), 96 );
	Resources.resGFonts[6].drawString2( g, pointString[ gamePoints[ servingPlayer == PLAYER ? 0 : 1 ] ], scoreX + ( scoreW >> 1 ), (sprH >> 1) + (yPos + sprH), 96 );
	}else
	{
		Resources.resGFonts[6].drawString2( g, "" + gamePoints[ 1 ], scoreX + ( scoreW >> 1 ), yPos + ( sprH >> 1 ), 96 );
	Resources.resGFonts[6].drawString2( g, "" + gamePoints[ 0 ], scoreX + ( scoreW >> 1 ), (sprH >> 1) + (yPos + sprH), 96 );
	}
			// The serve marker goes right of the point box on the server's line, its bottom at
			// that line's vertical middle.
			if (this.servingPlayer == PLAYER){
		g.drawImage( Resources.resImgs[ 24 ] , scoreX + Resources.resImgs[ 29 ].getWidth() + SCORE_BORDER, yPos + sprH + ( sprH >> 1 ), Graphics.LEFT | Graphics.BOTTOM );	
					
		}else{
		
            g.drawImage( Resources.resImgs[ 24 ] , scoreX + Resources.resImgs[ 29 ].getWidth() + SCORE_BORDER, (sprH >> 1) + yPos, Graphics.LEFT | Graphics.BOTTOM );			
					
		}
	
}
	
	
}
    /**
     * Frames left to show the serve-speed banner; paintKM counts it down once per paint.
     */
    public int serveKMcount = 0;
    public String serveKMstr = "";

    /**
     * Draws serveKMstr in a banner right-aligned to SCORE_BORDER whose span equals the text width:
     * left cap (frame 0), middle tiles, a final frame 1 tile and a right cap (frame 2).
     */
    public void paintKM(Graphics g) {
        if ( serveKMcount > 0 ) {
            int kmW = Resources.resGFonts[5].stringWidth2( serveKMstr );
            Sprite kmSpr = Resources.resSprs[ 26 ];
            kmSpr.setFrame( 1 );
            // Tiles start one sprite width after the left cap; with kmW 60 and a 10-pixel sprite,
            // four tiles cover offsets 10 to 40 and the caps sit at 0 and 50.
            for ( int i = 0; i < ( kmW / kmSpr.getWidth() ) - 2; i++ ) {
                kmSpr.setPosition( MainCanvas.WIDTH - kmW - SCORE_BORDER+(i + 1) * kmSpr.getWidth(), SCORE_BORDER);
                kmSpr.paint( g);
            }
            kmSpr.setPosition( MainCanvas.WIDTH - ( kmSpr.getWidth() * 2 ) - SCORE_BORDER, SCORE_BORDER );
            kmSpr.paint( g );
            kmSpr.setFrame( 0 );
            kmSpr.setPosition( MainCanvas.WIDTH - kmW - SCORE_BORDER, SCORE_BORDER );
            kmSpr.paint( g );
            kmSpr.setFrame( 2 );
            kmSpr.setPosition( MainCanvas.WIDTH - kmSpr.getWidth() - SCORE_BORDER, SCORE_BORDER );
            kmSpr.paint( g );
            Resources.resGFonts[5].drawString2( g, serveKMstr, MainCanvas.WIDTH - ( kmW >> 1 ) - SCORE_BORDER, SCORE_BORDER + (kmSpr.getHeight() >> 1), 96 );
            // Decremented here, so the banner disappears by itself after serveKMcount paints.
            serveKMcount--;
        }
    }

	/**
	 * INT_NULL means the match is still running; other values are compared against PLAYER.
	 */
	public int winner = INT_NULL;
    public int winTableContentH = 0;
    public int servingPlayer = 0;
    public int PLAYER = 0;
    public int scoreMove = 0;
    /**
     * Messages are shown while this is positive; paintMessage reads it but never lowers it.
     */
    public int messageCounter = 0;
    public char[] messageStr = null;
    
    /**
     * The score board is hidden during the tutorial; the board is drawn only while scoreMove is
     * non-zero.
     */
    public void paintScore( Graphics g ) {
		if ( !tutorial ) {
			int i = -setTableH - setTableY + scoreMove;
			if ( showScore && !tieBreak ) {
				paintScoreButton( g );
			} 


			if ((scoreMove != 0)) {
			paintMatchScore( setTableX, setTableY, g);
			}


		}
	}

	/**
	 * Outside the tutorial a message banner is centred vertically while messageCounter is
	 * positive; in the tutorial messageStr stays pinned to the top and a praise banner is centred
	 * while the counter is positive.
	 */
	public void paintMessage( Graphics g ) {
		GFont msgFont = Resources.resGFonts[ 4 ];
		if ( messageCounter > 0 && !tutorial ) {
			char[] msg = messageStr;
			int msgW = msgFont.stringWidth( msg );
			Sprite spr = Resources.resSprs[ 20 ];
			// messageH is the banner height; centring uses (HEIGHT - messageH) / 2.
			int msgY = ( MainCanvas.HEIGHT - messageH ) >> 1;
			int imgCount = msgW / spr.getWidth();
			if ( tutorial ) {
				if ( messageCounter == 0 ) {
					msgY = 0;
				}
			}
			spr.setFrame( 1 );
			// The middle tiles are clipped to the space between the two caps so a tile never draws
			// past the right end when the text width is not a multiple of the tile width.
			g.setClip( ( ( MainCanvas.WIDTH - msgW ) >> 1 ) + spr.getWidth(), msgY, msgW - ( spr.getWidth() << 1 ), messageH );
			for ( int i = 0; i < imgCount; i++ ) {
				spr.setPosition( ( ( MainCanvas.WIDTH - msgW ) >> 1 ) + i * spr.getWidth(), msgY );
				spr.paint( g );
			}
			// Restores the full-screen clip before drawing the caps and text, and before later
			// painters run.
			g.setClip( 0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT );
			spr.setFrame( 0 );
			spr.setPosition( ( MainCanvas.WIDTH - msgW ) >> 1, msgY );
			spr.paint( g );
			spr.setFrame( 2 );
			spr.setPosition( ( ( ( MainCanvas.WIDTH - msgW ) >> 1 ) + msgW - spr.getWidth() ) , msgY );
			spr.paint( g );
			msgFont.drawString( g, msg, MainCanvas.WIDTH >> 1, msgY + ( messageH >> 1 ), 96 );
		} else if ( tutorial ) {
			// in the tutorial the current message stays on top and a praise banner is shown in the middle
			char[] msg = (" " + MainCanvas.texts.getString("GOOD") + " ").toCharArray();
			// Banner width comes from messageStr, not from the praise text built above.
			int msgW = msgFont.stringWidth( messageStr );
			Sprite spr = Resources.resSprs[ 20 ];
			int msgY = 0;
			int imgCount = msgW / spr.getWidth();
			spr.setFrame( 1 );
			g.setClip( ( ( MainCanvas.WIDTH - msgW ) >> 1 ) + spr.getWidth(), msgY, msgW - ( spr.getWidth() << 1 ), messageH );
			for ( int i = 0; i < imgCount; i++ ) {
				spr.setPosition( ( ( MainCanvas.WIDTH - msgW ) >> 1 ) + i * spr.getWidth(), msgY );
				spr.paint( g );
			}
			g.setClip( 0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT );
			spr.setFrame( 0 );
			spr.setPosition( ( MainCanvas.WIDTH - msgW ) >> 1, msgY );
			spr.paint( g );
			spr.setFrame( 2 );
			spr.setPosition( ( ( ( MainCanvas.WIDTH - msgW ) >> 1 ) + msgW - spr.getWidth() ) , msgY );
			spr.paint( g );
			msgFont.drawString( g, messageStr, MainCanvas.WIDTH >> 1, msgY + ( messageH >> 1 ), 96 );
            // The praise banner reuses the same sprite and layout, now sized to the praise text
            // and centred on the screen.
            if ( messageCounter > 0 ) {
				msgW = msgFont.stringWidth( msg );
				msgY = ( MainCanvas.HEIGHT - messageH ) >> 1;
				imgCount = msgW / spr.getWidth();
				spr.setFrame( 1 );
				g.setClip( ( ( MainCanvas.WIDTH - msgW ) >> 1 ) + spr.getWidth(), msgY, msgW - ( spr.getWidth() << 1 ), messageH );
				for ( int i = 0; i < imgCount; i++ ) {
					spr.setPosition( ( ( MainCanvas.WIDTH - msgW ) >> 1 ) + i * spr.getWidth(), msgY );
					spr.paint( g );
				}
				g.setClip( 0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT );
				spr.setFrame( 0 );
				spr.setPosition( ( MainCanvas.WIDTH - msgW ) >> 1, msgY );
				spr.paint( g );
				spr.setFrame( 2 );
				spr.setPosition( ( ( ( MainCanvas.WIDTH - msgW ) >> 1 ) + msgW - spr.getWidth() ) , msgY );
				spr.paint( g );
				msgFont.drawString( g, msg, MainCanvas.WIDTH >> 1, msgY + ( messageH >> 1 ), 96 );
			}
		}
	}

    /**
     * Scroll offset shared by the instructions, tutorial and win-table texts; it is clamped by
     * handleInstMove or handleTextMove.
     */
    public int textMove = 0;
    
    public int tableW = 0;
    public int tableH = 0;
    public int tableY = 0;
    public int tableX = 0;

	/**
	 * Clamps textMove to 0 .. text height minus window height; with a 300-pixel text in a
	 * 120-pixel window the maximum is 180.
	 */
	public void handleInstMove() {
        if ( textMove < 0 ) {
			textMove = 0;
		}
		// This upper clamp runs after the lower one, so it decides the result when the two limits
		// cross.
		if ( Math.abs( textMove ) > tutorialPreparedText.getTextHeight() - instTextH) {
			textMove =  tutorialPreparedText.getTextHeight() - instTextH;
		}
	}
	
	/**
	 * Same clamp for the win table, against its content height and scrolledTableClipH.
	 */
	public void handleTextMove() {
        if ( textMove < 0 ) {
			textMove = 0;
		}
		if ( Math.abs( textMove ) > winTableContentH - scrolledTableClipH ) {
			textMove =  winTableContentH - scrolledTableClipH;
		}
	}
    
    /**
     * When set, paintInstructions draws scroll arrows and a scroll bar.
     */
    boolean scroll = false;
    int scrolledTableClipH = 0;
    Rectangle textBounds = new Rectangle( 0, 0, 0, 0 );
    public Rectangle rectInstr = new Rectangle( 0, 0, 0, 0 );
    
    /**
     * Draws the tutorial window: title centred at the top, scrolled text below it, arrows, a
     * scroll bar when the text is taller than the window, and a left soft key that changes at
     * tutorialStep 4.
     */
    public void paintTutorialText( Graphics g ) {
		if ( showTutorialTable ) {
			Common.paintWindow( instX, instY, instW, instH, g );
			Resources.resGFonts[ 4 ].drawString( g, tutorialTitle, MainCanvas.WIDTH >> 1, instY + (instOffset >> 1), 80 );
			rectInstr.x = instX + instOffset;
			rectInstr.y = instY + instOffset + Resources.resGFonts[ 4 ].getHeight();
			rectInstr.width = instW - ( instOffset << 1 );
			rectInstr.height = instTextH;
			// The text rectangle starts below the title and is inset by instOffset on each side.
			tutorialPreparedText.drawText( g, rectInstr, textMove, 20, true );
			Resources.resSprs[ 14 ].setFrame( 6 );
			if ( textMove > 0 ) {
				// Transform 3 is Sprite.TRANS_ROT180, so the same arrow frame points the other way
				// once the text has scrolled.
				Resources.resSprs[ 14 ].setTransform( 3 );
				Resources.resSprs[ 14 ].setPosition( ( MainCanvas.WIDTH >> 1 ) - Resources.resSprs[ 14 ].getWidth(), instY + instH - instOffset - ( Resources.resSprs[ 14 ].getHeight() >> 2 ) );
				Resources.resSprs[ 14 ].paint( g );
			}

			if ( textMove > -tutorialPreparedText.getTextHeight() + instTextH ) {
					Resources.resSprs[ 14 ].setTransform( 0 );
					Resources.resSprs[ 14 ].setPosition( MainCanvas.WIDTH >> 1, instY + instH - instOffset - ( Resources.resSprs[ 14 ].getHeight() >> 2 ) );
					Resources.resSprs[ 14 ].paint( g );
			}

			// The scroll bar knob position comes from RandomNum.barValue using textMove, the
			// scroll range and the window height.
			if (tutorialPreparedText.getTextHeight() > instTextH) {
				g.drawImage( Resources.resImgs[ 28 ], instX + instW - ( instOffset >> 1 ), rectInstr.y + RandomNum.barValue( textMove, tutorialPreparedText.getTextHeight()-instTextH, instTextH ), 80 );
            }
            
            if (tutorialStep == 4) {
                Common.paintLeftFn( 1, g );
            } else {
                Common.paintLeftFn( 0, g );
            }
        }
    }
	
	/**
	 * Same window layout as the tutorial text, with menuItems[0] as the title; arrows and bar
	 * appear only when scroll is set.
	 */
	public void paintInstructions( Graphics g ) {
		Common.paintWindow( instX, instY, instW, instH, g );
		Resources.resGFonts[ 4 ].drawString( g, menuItems[0], MainCanvas.WIDTH >> 1, instY + (instOffset >> 1), 80 );
		rectInstr.x = instX + instOffset;
		rectInstr.y = instY + instOffset + Resources.resGFonts[ 4 ].getHeight();
		rectInstr.width = instW - ( instOffset << 1 );
		rectInstr.height = instTextH;
		tutorialPreparedText.drawText( g, rectInstr, textMove, 20, true );
		if (scroll) {
			Resources.resSprs[ 14 ].setFrame( 6 );
			if ( textMove > 0 ) {
				Resources.resSprs[ 14 ].setTransform( 3 );
				
					Resources.resSprs[ 14 ].setPosition( ( MainCanvas.WIDTH >> 1 ) - Resources.resSprs[ 14 ].getWidth(), instY + instH - instOffset - ( Resources.resSprs[ 14 ].getHeight() >> 2 ) );
					Resources.resSprs[ 14 ].paint( g );
				
			}

			Resources.resSprs[ 14 ].setTransform( 0 );

			// The unrotated arrow is hidden once textMove reaches the largest value handleInstMove
			// allows.
			if ( Math.abs(textMove) != tutorialPreparedText.getTextHeight() - instTextH ) {
				Resources.resSprs[ 14 ].setPosition( MainCanvas.WIDTH >> 1, instY + instH - instOffset - ( Resources.resSprs[ 14 ].getHeight() >> 2 ) );
				Resources.resSprs[ 14 ].paint( g );
			}

			g.drawImage( Resources.resImgs[ 28 ], instX + instW - ( instOffset >> 1 ), rectInstr.y + RandomNum.barValue( textMove, tutorialPreparedText.getTextHeight() - instTextH, instTextH ), 80 );
		}
		Common.paintRightFn( 4, g );
	}

    /**
     * Resets scrolling and fills the shared prepared text with the tournament name, the round
     * title, the opponent, "vs" and the player's name on separate lines.
     */
    public void prepareChampionshipTable() {
		textMove = 0;
		String strWin = new StringBuilder( String.valueOf( new String( ScreenMenu.tournamentNames[ Common.cup ] ) ) ).append( "\n" ).append( finalsTitle[ Common.championshipGrade ] ).append( "\n\n" ).append(playerNames[Common.Oponent]).append( "\nvs\n" ).append( playerName ).toString();
		// Screens narrower than 240 pixels get the text in upper case.
		if ( MainCanvas.WIDTH < 240 ) {
			strWin = strWin.toUpperCase();
		}
		// Wraps to the screen width minus four menu item heights.
		tutorialPreparedText.prepareText( strWin, MainCanvas.WIDTH - ( menuItemH << 2 ) );
	}
    
    /**
     * Shows the intro window built by prepareChampionshipTable; it never scrolls, since textMove
     * is passed as 0.
     */
    public void paintChampionshipText( Graphics g ) {
		if ( showChampionshipTable ) {
			// Window is menuItemH narrower than the screen and centred; with WIDTH 240 and
			// menuItemH 20 it is 220 wide at x 10.
			int tableW = MainCanvas.WIDTH - menuItemH;
			int tableH = tutorialPreparedText.getTextHeight() + (menuItemH >> 1);
			int tableX = (MainCanvas.WIDTH - tableW) >> 1;
			// Centred vertically in the area above the soft key bar of height Common.fnH.
			int tableY = (MainCanvas.HEIGHT - tableH - Common.fnH) >> 1;
			Common.paintWindow( tableX, tableY, tableW, tableH, g );
			// menuItemH / 2 equals tableX, so the text starts at the window's left edge.
			textBounds.x = menuItemH >> 1;
			textBounds.y = (menuItemH >> 2) + tableY;
			textBounds.width = tableW - (menuItemH >> 1);
			textBounds.height = tutorialPreparedText.getTextHeight();
			tutorialPreparedText.drawText( g, textBounds, 0, 80, false );
			Common.paintLeftFn( 0, g );
		}
	}
    
    /**
     * Draws a vertical run of decoration images down both sides of the win table, with the image
     * chosen by whether the player won.
     */
    public void paintDecorLabels( Graphics g ) {
        Image img;
		if ( winner == PLAYER ) {
			img = Resources.resImgs[ 34 ];
		} else {
			img = Resources.resImgs[ 35 ];
        }
        // The image height is the step between copies and also the inset from the table edges.
        int decorW = img.getHeight();
        // Leaves one step free at top and bottom; with tableH 200 and a 20-pixel image that gives
        // 8 copies.
        int decorCount = (tableH - (decorW << 1)) / decorW;
        // Centres the run vertically; in the example above it starts 20 pixels below tableY.
        int y = tableY + ((tableH - ( decorW * decorCount )) >> 1 );
        for ( int i = 0; i < decorCount; i++ ) {
            // Anchor 20 is TOP|LEFT and 24 is TOP|RIGHT, so the two columns mirror each other one
            // step inside the left and right edges.
            g.drawImage( img, tableX + decorW, y + ( i * decorW), 20 );
            g.drawImage( img, tableX + tableW - decorW, y + ( i * decorW ), 24 );
        }
	}

//------------------------------------------------------------------------------

}
