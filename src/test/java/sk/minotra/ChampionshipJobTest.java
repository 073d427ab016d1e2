package sk.minotra;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.function.BooleanSupplier;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 11: PLAY > CHAMPIONSHIP: a new game (sets), continue, rewriting the save (store "B"). */
@RunWith(MidpRunner.class)
public class ChampionshipJobTest {
	static final int NULL = ScreenMenu.INT_NULL;

	/** Idles until the condition holds, failing after 20 s. */
	static void until(BooleanSupplier c) throws InterruptedException {
		Exhibition.until(c, 20000);
	}

	static Object active() {
		return Exhibition.screen();
	}

	/** Taps row i of the menu once the menu of that mode is up and still. */
	static void pick(Activity a, int mode, int i) throws InterruptedException {
		until(() -> ScreenMenu.mode == mode && active() instanceof ScreenMenu && !((ScreenMenu) active()).hidingMenu);
		int h = Resources.resSprs[20].getHeight() + ScreenMenu.MENU_SPACING;
		Start.tap(a, 60, ScreenMenu.menuY + h * (i + 1) + h / 2);
	}

	static void softLeft(Activity a) throws InterruptedException {
		Start.tap(a, 40, 785);
	}

	/** A tap on the match screen, once it takes touches again (a few ticks after the last key). */
	static void tapGame(Activity a, int x, int y) throws InterruptedException {
		screenGame g = (screenGame) active();
		until(() -> g.pointerCounter == 0);
		Start.tap(a, x, y);
	}

	static void softRight(Activity a) throws InterruptedException {
		Start.tap(a, 440, 785);
	}

	/** BACK on the menu of that mode. */
	static void back(Activity a, int mode) throws InterruptedException {
		until(() -> ScreenMenu.mode == mode && !((ScreenMenu) active()).hidingMenu);
		softRight(a);
	}

	/** The ints of the record in store "B". */
	static int[] saved() throws Exception {
		RecordStore rs = RecordStore.openRecordStore("B", false);
		byte[] b = rs.getRecord(rs.enumerateRecords(null, null, false).nextRecordId());
		rs.closeRecordStore();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
		int[] v = new int[b.length / 4];
		for (int i = 0; i < v.length; i++) v[i] = in.readInt();
		return v;
	}

	/** Side s of bracket slot m in a save. */
	static int slot(int[] save, int m, int s) {
		return save[42 + 2 * m + s];
	}

	/** Starts the game and opens a new championship with the sets of row setsRow: the tournament menu. */
	static Activity toTournament(int setsRow) throws Exception {
		Activity a = Start.launch("en");
		pick(a, ScreenMenu.MODE_MAIN_MENU, 0);
		pick(a, ScreenMenu.MODE_GAME_TYPE, 1);
		pick(a, ScreenMenu.MODE_NUM_OF_SETS, setsRow);
		until(() -> ScreenMenu.mode == ScreenMenu.MODE_TOURNAMENT);
		return a;
	}

	@Test
	public void newContinueAndRewrite() throws Exception {
		// no save yet: a new championship asks for the sets at once; "3" means five sets
		Activity a = toTournament(2);
		assertEquals(5, Common.numOfSets);
		assertEquals("CHAMPIONSHIP", new String(ScreenMenu.menuTitle));
		assertEquals("PLAY", new String(ScreenMenu.menuItems[0]));
		assertEquals("RANKINGS", new String(ScreenMenu.menuItems[1]));
		// PLAY draws the first round and saves it with the sets
		pick(a, ScreenMenu.MODE_TOURNAMENT, 0);
		until(() -> ScreenMenu.mode == ScreenMenu.MODE_PRE_MATCH);
		int[] save = saved();
		assertEquals(136, save.length);
		assertEquals(0, save[0]);
		assertEquals(5, save[8]);
		assertEquals(15, slot(save, 0, 0));
		back(a, ScreenMenu.MODE_PRE_MATCH);
		back(a, ScreenMenu.MODE_TOURNAMENT);

		// the save is read again: CONTINUE keeps it, with its sets
		Common.savedChampionship = Common.savedNumOfSets = NULL;
		pick(a, ScreenMenu.MODE_GAME_TYPE, 1);
		pick(a, ScreenMenu.MODE_CONTINUE, 0);
		until(() -> ScreenMenu.mode == ScreenMenu.MODE_TOURNAMENT);
		assertEquals(5, Common.numOfSets);
		assertEquals(15, Common.tournamentRoster[0][0]);
		back(a, ScreenMenu.MODE_TOURNAMENT);

		// NEW GAME asks first; NO leaves the save alone
		pick(a, ScreenMenu.MODE_GAME_TYPE, 1);
		pick(a, ScreenMenu.MODE_CONTINUE, 1);
		pick(a, ScreenMenu.MODE_REWRITE, 0);
		until(() -> ScreenMenu.mode == ScreenMenu.MODE_GAME_TYPE);
		assertEquals(15, slot(saved(), 0, 0));
		// YES starts over: the bracket is cleared in the save
		pick(a, ScreenMenu.MODE_GAME_TYPE, 1);
		pick(a, ScreenMenu.MODE_CONTINUE, 1);
		pick(a, ScreenMenu.MODE_REWRITE, 1);
		until(() -> ScreenMenu.mode == ScreenMenu.MODE_NUM_OF_SETS);
		save = saved();
		for (int m = 0; m < 15; m++) assertEquals(NULL, slot(save, m, 0));
		assertEquals(0, save[0]);
		pick(a, ScreenMenu.MODE_NUM_OF_SETS, 1);
		until(() -> ScreenMenu.mode == ScreenMenu.MODE_TOURNAMENT);
		assertEquals(3, Common.numOfSets);
	}
}
