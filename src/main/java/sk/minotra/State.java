/*
 * Saves game progress and settings to MIDP record stores and restores them into the static fields
 * of Common, screenGame and MainCanvas. The public saveGame and loadGame take a store name and
 * pick the private writer or reader by comparing it with the RS_LOADSAVE and RS_SETTINGS
 * constants. Each store holds one record, built with DataOutputStream and read back in the same
 * field order. canLoadGame only checks whether a store exists and holds a record. All methods
 * share the static rsobj_loadsave handle, and errors are printed rather than thrown.
 */
package sk.minotra;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class State{
	static RecordStore rsobj_settings=null;
	static RecordStore rsobj_loadsave=null;
	/**
	 * Record store names: RS_LOADSAVE holds the game progress record and RS_SETTINGS holds the
	 * sound and message flags.
	 */
	static final String RS_SETTINGS="A";
	static final String RS_LOADSAVE="B";
	static final String RS_TMPSAVE="C";
	
	public static int INT_NULL=-9999;
	
	/**
	 * Writes ten header ints, then the two rows of atpPlayers interleaved column by column, then
	 * the roster rows the same way, then four ints per playerATPPoints row. For example, 10
	 * players, 8 roster slots and 10 point rows give 4*(10+20+16+40) = 344 bytes.
	 * loadGame(DataInputStream) must read in exactly this order.
	 */
	private void saveGame(DataOutputStream data) throws IOException
	{
		System.out.println("saveGame(data) - in");

		try{							
			data.writeInt(Common.savedChampionship);
			data.writeInt(Common.savedGrade);
			data.writeInt(Common.savedOponent1);
			data.writeInt(Common.savedOponent2);
			data.writeInt(Common.savedOponent3);
			data.writeInt(Common.savedOponent4);
			data.writeInt(Common.savedDifficulty);
			data.writeInt(Common.savedSurface);
			System.out.println("saving num of sets "+Common.savedNumOfSets);
			data.writeInt(Common.savedNumOfSets);
			data.writeInt(Common.season);
			for (int i=0; i<Common.atpPlayers[0].length; i++)
			{
				data.writeInt(Common.atpPlayers[0][i]);
				data.writeInt(Common.atpPlayers[1][i]);
			}
			for (int i=0; i<Common.tournamentRoster[0].length; i++)
			{
				data.writeInt(Common.tournamentRoster[0][i]);
				data.writeInt(Common.tournamentRoster[1][i]);
			}
			for (int i=0; i<screenGame.playerATPPoints.length; i++)
			{
				data.writeInt(screenGame.playerATPPoints[i][0]);
				data.writeInt(screenGame.playerATPPoints[i][1]);
				data.writeInt(screenGame.playerATPPoints[i][2]);
				data.writeInt(screenGame.playerATPPoints[i][3]);
			}
		}
		catch(Exception e){
			System.out.println("Error saveGame: "+e);
		}
		System.out.println("saveGame(data) - out");
	}
	
	/**
	 * Stores two booleans of one byte each, the sound flag followed by sentMessages; loadSettings
	 * reads them back in that order.
	 */
	private void saveSettings(DataOutputStream data) throws IOException
	{
		System.out.println("saveGame(data) - in");

		try{
			
			data.writeBoolean(MainCanvas.soundManager.IsSoundOn());
			data.writeBoolean(MainCanvas.sentMessages);

			System.out.println("SAVE X.mainCanvas.soundManager.IsSoundOn() "+MainCanvas.soundManager.IsSoundOn());
			System.out.println("SAVE X.mainCanvas.sentMessages "+MainCanvas.sentMessages);
		}
		catch(Exception e){
			System.out.println("Error saveGame: "+e);
		}
		System.out.println("saveGame(data) - out");
	}
	
	public void saveGame(String rstoreName)
	{
		System.out.println("saveGame() - in");
		// Removing the old store first leaves exactly one record in it, and that is the record
		// loadGame reads back.
		deleteSavedGame(rstoreName);		
		try{
			rsobj_loadsave=RecordStore.openRecordStore(rstoreName,true);
			ByteArrayOutputStream array = new ByteArrayOutputStream();
			DataOutputStream data = new DataOutputStream(array);
			// Names are compared by reference, so only the constants themselves select a writer;
			// any other name, such as RS_TMPSAVE, stores an empty record.
			if (rstoreName==RS_LOADSAVE)
				saveGame(data);
			else if (rstoreName==RS_SETTINGS)
				saveSettings(data);
			rsobj_loadsave.addRecord(array.toByteArray(),0,array.toByteArray().length);
			rsobj_loadsave.closeRecordStore();
		}
		catch (Exception ex){
			System.out.println(ex.toString());
			// If opening or adding fails, the store is dropped so that no half-created store is
			// left for canLoadGame to find.
			deleteSavedGame(rstoreName);
		} finally {
			// The store may already have been closed in the try block, and the exception that a
			// second close raises is ignored.
			if(rsobj_loadsave!=null)try{rsobj_loadsave.closeRecordStore();}catch(Exception e){}
		}
		
		System.out.println("saveGame() - out");
	}
	
	public void deleteSavedGame(String rstoreName){
		System.out.println("deleteSavedGame(boolean) - in");

		try{
			RecordStore.deleteRecordStore(rstoreName);
		}catch(Exception ex){
			System.out.println(ex.toString());
		}
		System.out.println("deleteSavedGame(boolean) - out");
	}
	
	/**
	 * Same as deleteSavedGame(RS_LOADSAVE); a missing store only prints the exception.
	 */
	public void deleteSavedGame(){
		System.out.println("deleteSavedGame(boolean) - in");

		try{
			RecordStore.deleteRecordStore(RS_LOADSAVE);
		}catch(Exception ex){
			System.out.println(ex.toString());
		}
		System.out.println("deleteSavedGame(boolean) - out");
	}
	
	/**
	 * Fills the same fields in the order saveGame(DataOutputStream) wrote them. Array sizes come
	 * from the current arrays, so they must match the sizes used at save time or later values are
	 * shifted. A short record ends in EOFException, which is printed and leaves the remaining
	 * fields unchanged.
	 */
	private void loadGame(DataInputStream data) throws IOException
	{
		System.out.println("loadGame(data) - in");
		try
		{	
			Common.savedChampionship=data.readInt();
			Common.savedGrade=data.readInt();
			Common.savedOponent1=data.readInt();
			Common.savedOponent2=data.readInt();
			Common.savedOponent3=data.readInt();
			Common.savedOponent4=data.readInt();
			Common.savedDifficulty=data.readInt();
			Common.savedSurface=data.readInt();
			Common.savedNumOfSets=data.readInt();
			System.out.println("load num of sets "+Common.savedNumOfSets);
			Common.season=data.readInt();
			
			for (int i=0; i<Common.atpPlayers[0].length; i++)
			{
				Common.atpPlayers[0][i]=data.readInt();
				Common.atpPlayers[1][i]=data.readInt();
			}
			for (int i=0; i<Common.tournamentRoster[0].length; i++)
			{
				Common.tournamentRoster[0][i]=data.readInt();
				Common.tournamentRoster[1][i]=data.readInt();
			}
			for (int i=0; i<screenGame.playerATPPoints.length; i++)
			{
				screenGame.playerATPPoints[i][0]=data.readInt();
				screenGame.playerATPPoints[i][1]=data.readInt();
				screenGame.playerATPPoints[i][2]=data.readInt();
				screenGame.playerATPPoints[i][3]=data.readInt();
			}
		}
		catch(Exception e){
			System.out.println("error loadGame: "+e);
		}
		System.out.println("loadGame(data) - out");
	}
	
	private void loadSettings(DataInputStream data) throws IOException
	{
		System.out.println("loadGame(data) - in");
		try
		{	
			MainCanvas.soundManager.SetSoundOn(data.readBoolean());
			MainCanvas.sentMessages=data.readBoolean();

			System.out.println("LOAD  X.mainCanvas.soundManager.issoundon" + MainCanvas.soundManager.IsSoundOn());
			System.out.println("LOAD  X.mainCanvas.sentMessages" + MainCanvas.sentMessages);

		}
		catch(Exception e){
			System.out.println("error loadGame: "+e);
		}
		System.out.println("loadGame(data) - out");		
	}
	
	public void loadGame(String rstoreName)
	{
		System.out.println("loadGame() - in");
		
		try{
			// Opening without create means a missing store throws, and every field keeps its old
			// value.
			rsobj_loadsave=RecordStore.openRecordStore(rstoreName,false);
			RecordEnumeration renum=rsobj_loadsave.enumerateRecords(null, null, false);
			// Only the first enumerated record is read; on an empty store nextRecordId throws, and
			// the catch below handles it.
			byte[] record=rsobj_loadsave.getRecord(renum.nextRecordId());
		    DataInputStream data=new DataInputStream( new ByteArrayInputStream(record));
		    if (rstoreName==RS_LOADSAVE)
		    	loadGame(data);
		    else	if (rstoreName==RS_SETTINGS)
		    	loadSettings(data);
			rsobj_loadsave.closeRecordStore();
		}catch(Exception ex){
			System.out.println(ex.toString());
		} finally {
			if(rsobj_loadsave!=null)try{rsobj_loadsave.closeRecordStore();}catch(Exception e){}
		}
		
		System.out.println("loadGame() - out");
	}
	
	/**
	 * Returns true only when the store exists and holds at least one record; any failure,
	 * including a missing store, gives false. The shared handle is cleared afterwards.
	 */
	public static boolean canLoadGame(String rstoreName){
		System.out.println("canLoadGame() - in");
		boolean RetVal=false;
		try{
		    rsobj_loadsave=RecordStore.openRecordStore(rstoreName,false);
		    if(rsobj_loadsave.enumerateRecords(null, null, false).numRecords()>0)
		    	RetVal=true;
		    else
		    	RetVal=false;
			rsobj_loadsave.closeRecordStore();
			rsobj_loadsave=null;
			System.gc();
		}catch(Exception e){
			RetVal=false;
		}
		if(rsobj_loadsave!=null)try{rsobj_loadsave.closeRecordStore();}catch(Exception e){}
		rsobj_loadsave=null;
		System.gc();
		System.out.println("canLoadGame() - out");
		return RetVal;		
	}

}
