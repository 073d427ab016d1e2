/*
 * Declares the callbacks a sprite owner provides: position updates, draw coordinates, one of four
 * orientation codes and an end-of-animation notice.
 */
package sk.minotra.animations;

public interface MSprite
{
    public final static int ORIENTATION_NONE = 0;

    public final static int ORIENTATION_FLIP_H = 1;
    
    public final static int ORIENTATION_FLIP_V = 2;
    
    public final static int ORIENTATION_FLIP_BOTH_H_V = 3;
    
    void updateSpritePosition( int left,  int top );

	

    int getSpriteDrawX();
	
	int getSpriteDrawY();

    byte getSpriteOrientation();
     

    void endOfAnimation( );
	

}
