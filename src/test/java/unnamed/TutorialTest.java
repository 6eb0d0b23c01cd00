/*
 * Checks the tutorial mascot: it is shown once, turns its pages on FIRE, holds keys on locked
 * pages and lets them through on the others. It also checks that the 0 key skips it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import pl.calmetix.diament2.DiamentGame;

public class TutorialTest {
	private final DiamentGame game = Emulator.game();

	@Test
	public void theMascotSlidesInTurnsItsPagesSlidesOutAndIsShownOnce() throws Exception {
		Emulator.reset(0);
		DiamentGame.taskDone[0] = false;
		Emulator.show(3);
		TutorialMascot mascot = (TutorialMascot) game.app.currentScreen.widget;
		// showTutorial marks the tutorial done as soon as it shows the mascot.
		assertTrue(DiamentGame.taskDone[0]);
		// while it slides in, keys stay with it
		Emulator.press(Canvas.FIRE);
		assertEquals(0, mascot.getSelected());
		Emulator.waitFor(() -> mascot.x == 0);
		for (int page = 1; page < 5; page++) {
			Emulator.press(Canvas.FIRE);
			assertEquals(page, mascot.getSelected());
		}
		// On these pages the keys stay with the mascot, so the intro screen does not move.
		assertEquals(3, game.screenId);
		Emulator.press(Canvas.FIRE);
		// FIRE past the last page closes the mascot, and the next paint clears the screen's
		// widget.
		Emulator.waitFor(() -> game.app.currentScreen.widget == null);
		assertTrue(mascot.isFinished());
		game.writeRecord("DIA2MYD");
		DiamentGame.taskDone[0] = false;
		// The loaded record brings back taskDone[0] as true, so the mascot does not show again and
		// FIRE reaches the intro.
		game.loadRecord("DIA2MYD");
		Emulator.show(3);
		assertNull(game.app.currentScreen.widget);
		Emulator.press(Canvas.FIRE);
		assertEquals(102, game.screenId);
	}

	@Test
	public void onPagesNotLockedTheKeyReachesTheScreenAndZeroSkips() {
		Emulator.reset(0);
		DiamentGame.taskDone[1] = false;
		Emulator.show(103);
		TutorialMascot mascot = (TutorialMascot) game.app.currentScreen.widget;
		Emulator.waitFor(() -> mascot.x == 0);
		Emulator.press(Canvas.DOWN);
		Emulator.press(Canvas.KEY_NUM0);
		// On page 0 the DOWN key stays with the mascot and 0 does not skip, so the cursor stays in
		// row 0.
		assertEquals(0, game.selectedCell[1]);
		for (int page = 0; page < 3; page++) Emulator.press(Canvas.FIRE);
		Emulator.press(Canvas.DOWN);
		// On page 3 DOWN gets through to the board, and 0 then skips, leaving the page at 3.
		assertEquals(1, game.selectedCell[1]);
		Emulator.press(Canvas.KEY_NUM0);
		Emulator.waitFor(() -> mascot.isFinished());
		assertEquals(3, mascot.getSelected());
	}
}
