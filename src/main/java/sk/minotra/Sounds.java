/*
 * Lists the music files that MainCanvas loads into the sound manager's playlist.
 */
package sk.minotra;

public class Sounds
{
	public static int SOUND_MENU = 0;
	public static int SOUND_GAME = SOUND_MENU + 1;

	
	public static final String GAME_SOUND_FILES[] = {
	 "tenis-menu1.mp3",	
	 "hudba.mp3",
	};	
}
