package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import pl.calmetix.diament2.DiamentGame;
import pl.calmetix.diament2.GameMIDlet;

/** Starts the game once per test run in the headless emulator, with a record store in memory. */
public final class Emulator {
	private static DiamentGame game;

	public static synchronized DiamentGame game() {
		if (game == null) {
			Headless.main(new String[] { "--resizableDevice", "320", "240", "--rms", "memory", "--appclassloader", "system", GameMIDlet.class.getName() });
			waitFor(() -> MIDletBridge.getCurrentMIDlet() != null
					&& Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof DiamentGame
					&& ((DiamentGame) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent()).screenId != 0);
			game = (DiamentGame) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
		}
		return game;
	}

	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Presses the key of a game action, or a key code such as Canvas.KEY_STAR. */
	public static void press(int actionOrKey) {
		game.keyPressed(actionOrKey > Canvas.GAME_D ? actionOrKey : game.getKeyCode(actionOrKey));
	}

	/** Chooses the dialog's button and waits for the answer to be handled. */
	public static void answer(int id, int button) {
		Dialog dialog = game.app.dialog;
		assertTrue("dialog " + id + " shown", dialog != null && dialog.id == id);
		waitFor(() -> !dialog.animating);
		while (dialog.selected != button) press(Canvas.RIGHT);
		press(Canvas.FIRE);
	}

	/** Every tutorial seen, help on, no booster, nothing saved: the game at place level of round one. */
	public static void reset(int level) {
		synchronized (game()) {
			java.util.Arrays.fill(DiamentGame.taskDone, true);
			java.util.Arrays.fill(DiamentGame.bonusUsed, false);
			DiamentGame.helpEnabled = DiamentGame.warningShown = true;
			DiamentGame.saveEnabled = false;
			DiamentGame.bonusCount = DiamentGame.bonusIndex = DiamentGame.boardIndex = DiamentGame.levelNumber = game.speedFactor = 0;
			GameState.levelNumber = level;
			GameState.boardIndex = level / 15;
			game.selectedCell[0] = game.selectedCell[1] = 0;
		}
	}

	/** Shows a screen with no dialog over it. */
	public static void show(int screenId) {
		synchronized (game) {
			game.closeDialog();
			game.app.setDialog(null);
			game.setScreen(screenId);
		}
	}
}
