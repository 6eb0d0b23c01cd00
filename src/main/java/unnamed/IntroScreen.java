package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import pl.calmetix.diament2.DiamentGame;

/**
 * The splash, with the story (tutorial 0) on the first start; fire goes on to the map.
 */
public final class IntroScreen extends Screen {
	private final DiamentGame game;

	public IntroScreen(DiamentGame game) {
		super(game.app, 320, 240);
		this.game = game;
		showTutorial(0);
	}

	public boolean draw() {
		graphics.drawImage(game.splashScreen, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
		return false;
	}

	public boolean keyPressed(int key, int action) {
		if (action != Canvas.FIRE) return false;
		game.setScreen(102);
		return true;
	}
}
