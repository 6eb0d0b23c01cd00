package unnamed;

import javax.microedition.lcdui.Canvas;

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
		Dialog.drawButton(graphics, app.font, Texts.endMenuOptions[enabled ? 0 : 1], width / 4, 4, width / 2, height - 8, focused);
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
