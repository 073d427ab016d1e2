/*
 * Plays two kinds of sound. Music goes through javax.microedition.media Players, held in an array
 * indexed by play list position. Short effects go through one shared Android SoundPool, keyed by
 * asset file name. A single static flag gates both Play and playSfx. LoadPlayList must run before
 * Play, Stop or pauseAll have any effect, while effects can be loaded up front or on first use.
 */
package sk.minotra.fx;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;

import java.io.IOException;
import java.util.HashMap;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class SoundManager {

    /**
     * The flag is static, so every instance and the static effect methods see the same value.
     * SetSoundOn and SetMusicOn both write it.
     */
    public static boolean bMusicOn = false;
    
    static HashMap< String, Integer > mapSfxPlayers = new HashMap<String, Integer>();
    /**
     * Allows at most 10 effect streams at once, on the music audio stream.
     */
    static SoundPool pSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    
    /**
     * Switching off also stops running players; switching on does not restart anything.
     */
    public void SetSoundOn(boolean aOn){
        SoundManager.bMusicOn = aOn;
        if (!aOn)
            Stop();
    }

    public boolean IsSoundOn(){
        return bMusicOn;
    }

    /**
     * These are parallel arrays, indexed by position in the last play list.
     */
    private Player apPlayers[] = null; 
    private boolean abPaused[] = null;   
        
    public void LoadPlayList(String asSoundFiles[]){  

    	 // Closes and drops the old players before allocating new ones.
    	 if (apPlayers != null)
    	     for (int i = 0; i < apPlayers.length; i++)
    	         if (apPlayers[i] != null)
    	             apPlayers[i].close();
    	 apPlayers = null;
    	System.gc();
    	
  	    apPlayers = new Player[ asSoundFiles.length ];
       
        abPaused = new boolean[ asSoundFiles.length ];
        for (int i = 0; i < asSoundFiles.length; i++){
            abPaused[i] = false;
            
            // Only names ending in mid or mp3 get a player. Any other entry stays null, and Play
            // for that index does nothing.
            if ( asSoundFiles[i].endsWith("mid") || asSoundFiles[i].endsWith("mp3") )
            {
			    try {
				    apPlayers[i] = Manager.createPlayer(asSoundFiles[i]);
			    } catch (IOException e) {
				    // A failed entry is left null, so the rest of the list still loads.
				    apPlayers[i] = null;
				    e.printStackTrace();
			    } catch (MediaException e) {
				    apPlayers[i] = null;
				    e.printStackTrace();
			    }            	
            }
        }
    }
    
    public void Stop(){
    	
    	 if (apPlayers == null)
             return;     
        for (int i = 0; i < apPlayers.length; i++){
            // state 4: player is started
            if (apPlayers[i] != null && apPlayers[i].getState() == 4)
				try {
					apPlayers[i].stop();
				} catch (MediaException e) {
					e.printStackTrace();
				}
        }
    }
    
    public void pauseAll(){
        if (apPlayers == null)
            return;
        for (int i = 0; i < apPlayers.length; i++){
            if (apPlayers[i] != null && apPlayers[i].getState() == 4){
                // Marks which players were running when paused; Play clears the mark again.
                abPaused[i] = true;
				try {
					apPlayers[i].stop();
				} catch (MediaException e) {
					e.printStackTrace();
				}
            }
        }
    }

    public boolean IsMusicOn(){
    	return bMusicOn;
    }

    /**
     * Unlike SetSoundOn, this does not stop players that are already running.
     */
    public void SetMusicOn(boolean musicOn){
    	bMusicOn = musicOn;
    }
    
    /**
     * iSoundID must be a valid index into the loaded play list. Playback rewinds to the start,
     * applies the loop count, prefetches and then starts. Any failure is only printed.
     */
    public void Play(int iSoundID, int iLoops){
        if (bMusicOn)
        {
            if ( apPlayers != null && apPlayers[ iSoundID ] != null ){
                try {
                    apPlayers[ iSoundID ].setMediaTime(0);
                    apPlayers[ iSoundID ].setLoopCount(iLoops);
                    apPlayers[ iSoundID ].prefetch();
                    apPlayers[ iSoundID ].start();
                    abPaused[iSoundID] = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            
            }
        }
    }

    public static void LoadSfxList(String asSoundFiles[]){  

    	// Clearing the map means effects from an earlier list are loaded again on their next use.
    	mapSfxPlayers.clear();
    	
  	     
        for (int i = 0; i < asSoundFiles.length; i++){
        	try {
		    	AssetFileDescriptor pAFD = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().openFd(asSoundFiles[i]);
		    	// The stored value is the SoundPool sound ID, loaded with priority 1. A file that
		    	// fails to open is skipped and left for playSfx to load lazily.
		    	mapSfxPlayers.put(asSoundFiles[i], pSoundPool.load(pAFD, 1));
		    	pAFD.close();
        	} catch (Exception e) {
        			e.printStackTrace();
        	}
        }
    }
    
    public static void playSfx(String strFileName)
    {
    	playSfx(strFileName, 1.0f, 1.0f);
    }
    
    public static void playSfx(String strFileName, float fVolume)
    {
    	// The single float is used as the volume, and the rate stays at 1.0.
    	playSfx(strFileName, 1.0f, fVolume);
    }
    
    public static void preloadSfx(String strFileName)
    {
        // Only names not yet in the map are loaded, so repeated calls do not load a file twice.
        if ( !mapSfxPlayers.containsKey(strFileName) )
        {
        	try 
        	{
            	AssetFileDescriptor pAFD = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().openFd(strFileName);
            	mapSfxPlayers.put(strFileName, pSoundPool.load(pAFD, 1));
            	pAFD.close();
        	}
        	catch (Exception e) 
        	{
        		System.out.println("fajled zvuk1");
        		e.printStackTrace();
        	}        	    	    	
        }
    }
    
    public static void playSfx(String strFileName, float fRate, float fVolume)
    {
    	if (bMusicOn)
    	{
        	Integer pID = null;
            if ( mapSfxPlayers.containsKey(strFileName) )
            {
            	pID = mapSfxPlayers.get(strFileName);            	
            }
            else
            {
            	try 
            	{
                	AssetFileDescriptor pAFD = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().openFd(strFileName);
                	pID = pSoundPool.load(pAFD, 1);
                	mapSfxPlayers.put(strFileName, pID);
                	pAFD.close();
            	}
            	catch (Exception e) 
            	{
            		System.out.println("fajled zvuk");
            		e.printStackTrace();
            	}        	    	    	
            }

            // A failed lazy load leaves pID null, and nothing is played.
            if (pID == null)
                return;

            //check result of the play method (if it is 0 then sound was not loaded yet)
            //If sound was not loaded then wait and try again.
            
            int waitLimit = 1000;
            int waitCounter = 0;
            int throttle = 10;
            // SoundPool.play returns 0 while a just-loaded sample is not ready. The call is
            // retried every 10 ms up to 1000 times, which blocks the calling thread for about 10
            // seconds at most before giving up silently. Both channels use the same volume, with
            // priority 1 and no looping.
            while (pSoundPool.play(pID, fVolume, fVolume, 1, 0, fRate) == 0) {
            	if (waitCounter < waitLimit) {
            		waitCounter++;
            		SystemClock.sleep(throttle);
            		continue;
            	}
            	break;
            }
                            
    	}    		
    }    
}
