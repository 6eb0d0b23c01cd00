/*
 * Tests that the save record brings back what DiamentGame wrote: the flags, counters and speed
 * factor, a record cut short before its speed marker, an empty store found at start, and the pair
 * saveRecord and loadGame. Each test holds the shared game's monitor while it sets and checks the
 * static state. Between writing and loading, the tests overwrite the state with other values, so a
 * passing check can only come from the record.
 */
package pl.calmetix.diament2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import unnamed.Emulator;

public class SaveTest {
	private final DiamentGame game = Emulator.game();

	/**
	 * Gives each flag the same boolean and each counter the same number, with boardIndex at value
	 * / 15; for example, 37 gives board 2.
	 */
	private void setState(boolean on, int value) {
		DiamentGame.helpEnabled = on;
		DiamentGame.warningShown = on;
		DiamentGame.saveEnabled = on;
		DiamentGame.bonusIndex = value;
		DiamentGame.boardIndex = value / 15;
		DiamentGame.levelNumber = value;
		DiamentGame.bonusCount = value;
		DiamentGame.bonusUsed[6] = on;
		DiamentGame.taskDone[32] = on;
		game.speedFactor = value;
	}

	/**
	 * Leaves out speedFactor, which each test checks by itself because a shortened record keeps
	 * the value set before the load.
	 */
	private void assertState(boolean on, int value) {
		assertEquals(on, DiamentGame.helpEnabled && DiamentGame.warningShown && DiamentGame.saveEnabled);
		assertEquals(on, DiamentGame.bonusUsed[6] && DiamentGame.taskDone[32]);
		assertEquals(value, DiamentGame.bonusIndex);
		assertEquals(value / 15, DiamentGame.boardIndex);
		assertEquals(value, DiamentGame.levelNumber);
		assertEquals(value, DiamentGame.bonusCount);
	}

	@Test
	public void everyFieldWrittenComesBackFromTheRecord() throws Exception {
		synchronized (game) {
			setState(true, 37);
			game.writeRecord("DIA2MYD");
			setState(false, 0);
			game.loadRecord("DIA2MYD");
			assertState(true, 37);
			assertEquals(37, game.speedFactor);
		}
	}

	@Test
	public void aRecordThatEndsBeforeTheSpeedMarkerKeepsTheSpeedFactor() throws Exception {
		synchronized (game) {
			setState(true, 20);
			game.writeRecord("DIA2MYD");
			byte[][] data = new byte[1][];
			game.readRecordData("DIA2MYD", data);
			// The test expects the record written here to be 65 bytes long, the 1 plus 64 in this
			// assertion.
			assertEquals(1 + 64, data[0].length);
			RecordStore store = RecordStore.openRecordStore("DIA2MYD", false);
			// Rewrites record 1 without its last 5 bytes, so it ends before the speed marker.
			store.setRecord(1, data[0], 0, data[0].length - 5);
			store.closeRecordStore();
			// Speed 7 is set after the write, so it is still 7 after the load only if the
			// shortened record leaves it alone.
			setState(false, 7);
			game.loadRecord("DIA2MYD");
			assertState(true, 20);
			assertEquals(7, game.speedFactor);
		}
	}

	private static boolean hasStore() {
		return RecordStore.listRecordStores() != null && Arrays.asList(RecordStore.listRecordStores()).contains("DIA2MYD");
	}

	@Test
	public void aStoreThatFailsToLoadIsDeletedAtStart() throws Exception {
		synchronized (game) {
			if (hasStore()) RecordStore.deleteRecordStore("DIA2MYD");
			// An empty store under the save's name cannot be loaded, yet hasRecordStore claims
			// there is one.
			RecordStore.openRecordStore("DIA2MYD", true).closeRecordStore();
			game.hasRecordStore = true;
			game.initGame();
			assertFalse(hasStore());
			// initGame deletes the store and still goes on to screen 3, the intro.
			assertEquals(3, game.screenId);
		}
	}

	@Test
	public void saveRecordAndLoadGameGoThroughTheSameRecord() {
		synchronized (game) {
			setState(false, 30);
			game.saveRecord("DIA2MYD");
			setState(true, 5);
			assertTrue(game.loadGame());
			assertState(false, 30);
		}
	}
}
