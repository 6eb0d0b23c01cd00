package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import pl.calmetix.diament2.DiamentGame;

/**
 * A button in the end-of-level dialogs, reached with up. Enabled it reads "CONTINUAR" and goes
 * back to the level; after a time out it reads "JOGAR DE NOVO" and starts the level again.
 */
public final class ActionButton extends Screen {
	private final DiamentGame game;
	private final boolean enabled;
	private boolean focused;

	public ActionButton(GameApp app, DiamentGame game, boolean enabled) {
		super(app, Dialog.getWidth(), app.font.lineHeight + 12);
		this.game = game;
		this.enabled = enabled;
	}

	public boolean draw() {
		Graphics g = graphics;
		g.setColor(focused ? 0x8A3B12 : 0xD8CCB8);
		g.fillRoundRect(width / 4, 4, width / 2, height - 8, 8, 8);
		g.setColor(focused ? 0xFFFFFF : 0x2B2F2D);
		app.font.drawString(g, Texts.endMenuOptions[enabled ? 0 : 1], width / 2, 6, Graphics.TOP | Graphics.HCENTER);
		return false;
	}

	public boolean keyPressed(int key, int action) {
		if (action == Canvas.UP || action == Canvas.DOWN) {
			focused = action == Canvas.UP;
		} else if (action == Canvas.FIRE && focused) {
			game.closeDialog();
			if (!enabled) game.setScreen(103);
		} else {
			focused = false;
			return false;
		}
		return true;
	}
}
