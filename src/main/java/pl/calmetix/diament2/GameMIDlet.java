package pl.calmetix.diament2;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: makes the one DiamentGame, shows it and runs its thread; stopping the thread
 * on exit saves the game.
 */
public class GameMIDlet extends MIDlet {
	private DiamentGame game;

	protected void startApp() {
		if (game != null) return;
		game = new DiamentGame();
		Display.getDisplay(this).setCurrent(game);
		game.start();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		if (game != null) game.stop();
	}
}
