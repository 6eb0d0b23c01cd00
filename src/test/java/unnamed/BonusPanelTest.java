/*
 * Drives the backpack screen (101) by keys and checks which boosters end up in bonusUsed and in
 * bonusCount. It also paints a floating label frame by frame to find the time at which it
 * finishes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import pl.calmetix.diament2.DiamentGame;

public class BonusPanelTest {
	private final DiamentGame game = Emulator.game();

	@Test
	public void boostersGoInAndOutOfTheBackpackWithinItsPlaces() {
		Emulator.reset(0);
		// Tutorials 18 and 29 are marked unseen, so the dialogs that come with them appear when
		// those boosters are chosen.
		DiamentGame.taskDone[18] = DiamentGame.taskDone[29] = false;
		Emulator.show(101);
		Emulator.press(Canvas.DOWN);
		Emulator.press(Canvas.DOWN);
		Emulator.press(Canvas.FIRE);
		// Button 0 of dialog 3 puts the booster in, which brings bonusCount to 1.
		Emulator.answer(3, 0);
		assertEquals(1, DiamentGame.bonusCount);
		Emulator.answer(4, 0);
		Emulator.press(Canvas.FIRE);
		assertTrue(DiamentGame.bonusUsed[2]);
		Emulator.press(Canvas.FIRE);
		assertFalse(DiamentGame.bonusUsed[2]);
		// booster 0 comes with tutorial 18, not seen yet
		Emulator.press(Canvas.UP);
		Emulator.press(Canvas.UP);
		Emulator.press(Canvas.FIRE);
		Emulator.answer(5, 0);
		assertTrue(DiamentGame.bonusUsed[0]);
		Emulator.answer(6, 0);
		Emulator.press(Canvas.UP);
		Emulator.press(Canvas.FIRE);
		// Button 1 of dialog 3 turns booster 6 down, so bonusUsed[6] stays false and the count
		// stays at 1.
		Emulator.answer(3, 1);
		assertFalse(DiamentGame.bonusUsed[6]);
		assertEquals(1, DiamentGame.bonusCount);
		Emulator.press(Canvas.KEY_STAR);
		assertEquals(103, game.screenId);
		assertNull(game.bonusPanel);
	}

	@Test
	public void theLabelRisesHoldsAndSinks() {
		Emulator.reset(0);
		BonusPanel panel = new BonusPanel(game.app, game);
		Graphics g = Image.createImage(320, 240).getGraphics();
		panel.paint(g, 0);
		FloatingLabel label = new FloatingLabel(panel, Texts.challengeTypeNames[2]);
		// The times 701 and 3702 come twice, so a frame at the same time does not end the label;
		// every time up to 4402 leaves it running.
		long[] times = { 0, 350, 701, 701, 3701, 3702, 3702, 4402 };
		for (int i = 0; i < times.length; i++) {
			label.paint(g, times[i]);
			assertFalse(label.isFinished());
		}
		label.paint(g, 4403);
		assertTrue(label.isFinished());
	}
}
