/*
 * Checks how dialogs are shown, dropped and queued. It also checks that an unknown screen id is
 * ignored and how TextPanel.wrap breaks text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import pl.calmetix.diament2.DiamentGame;

public class DialogTest {
	private final DiamentGame game = Emulator.game();

	@Test
	public void aSecondRequestIsDroppedAndTheAnswerReachesTheScreen() {
		Emulator.reset(16);
		Emulator.show(103);
		// While dialog 21 is up, both requests below are dropped: after 21 and the 22 it leads to
		// are answered, no dialog is left.
		game.showDialog(21, null);
		Dialog dialog = game.app.dialog;
		assertEquals(21, dialog.id);
		game.showDialog(7, new Object[] { new Integer(60000) });
		game.queueDialog(16, null);
		assertSame(dialog, game.app.dialog);
		Emulator.answer(21, 0);
		assertTrue(DiamentGame.saveEnabled);
		Emulator.answer(22, 0);
		assertFalse(game.app.hasDialog());
		// With nothing on screen, a queued dialog shows at once.
		game.queueDialog(16, null);
		assertEquals(16, game.app.dialog.id);
	}

	@Test
	public void theStarsLightOneByOneAndTheDialogWaitsForThem() {
		Emulator.reset(16);
		Emulator.show(103);
		// Two mistakes decide how many stars dialog 1 lights.
		GameState.mistakes = 2;
		long start = System.currentTimeMillis();
		game.showDialog(1, null);
		Dialog dialog = game.app.dialog;
		Emulator.waitFor(() -> dialog.animating);
		// A FIRE key while the stars light leaves the same dialog in place.
		Emulator.press(Canvas.FIRE);
		assertSame(dialog, game.app.dialog);
		Emulator.waitFor(() -> !dialog.animating);
		// The lighting takes more than 600 ms, three steps of 200.
		assertTrue(System.currentTimeMillis() - start > 3 * 200);
	}

	@Test
	public void aQueuedDialogShowsWhenTheOneShownCloses() {
		// A fresh GameApp borrows only the font, so its dialog queue starts empty.
		GameApp app = new GameApp();
		app.font = game.app.font;
		Dialog first = Dialog.create(app, 2, "a", Dialog.okButtons), second = Dialog.create(app, 4, "b", Dialog.okButtons);
		app.enqueueDialog(first);
		app.enqueueDialog(second);
		assertSame(first, app.dialog);
		// Clearing the shown dialog brings up the next one in the queue.
		app.setDialog(null);
		assertSame(second, app.dialog);
		app.setDialog(null);
		assertFalse(app.hasDialog());
	}

	@Test
	public void anUnknownScreenIdKeepsTheCurrentScreen() {
		Emulator.reset(0);
		Emulator.show(102);
		Screen map = game.app.currentScreen;
		game.setScreen(99);
		assertSame(map, game.app.currentScreen);
		assertEquals(102, game.screenId);
	}

	@Test
	public void textIsWrappedAtSpacesWithinTheWidth() {
		GameFont font = game.app.font;
		// The width is that of the first three words, so they just fit on line one; the next two
		// lines depend on this font's widths.
		String[] lines = TextPanel.wrap(font, "um dois tres quatro cinco seis", font.stringWidth("um dois tres"));
		assertEquals("um dois tres", lines[0]);
		assertEquals("quatro cinco", lines[1]);
		assertEquals("seis", lines[2]);
		// A word wider than the width still gets a line of its own, unbroken.
		assertEquals("Madagascar", TextPanel.wrap(font, "Madagascar", 5)[0]);
	}
}
