package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A box over the current screen: its screens stacked, a row of buttons under them. Left and
 * right pick a button, fire answers; the screens see each key first.
 */
public final class Dialog extends Screen {
	public static final String[] okButtons = { "OK" };
	public static final String[] yesNoButtons = { "Sim", "Não" };
	private static final int MARGIN = 8;

	public final int id;
	public int selected;
	private final Screen[] screens;
	private final String[] buttons;
	private int x;
	private int y;

	private Dialog(GameApp app, int id, Screen[] screens, String[] buttons, int selected) {
		super(app, getWidth() + 2 * MARGIN, 0);
		this.id = id;
		this.screens = screens;
		this.buttons = buttons;
		this.selected = selected;
		height = 3 * MARGIN + app.font.lineHeight + 4;
		for (int i = 0; i < screens.length; i++) height += screens[i].height;
	}

	/** The width of the dialog's content. */
	public static int getWidth() {
		return 256;
	}

	public static Dialog create(GameApp app, int id, String title, String[] buttons) {
		return create(app, id, -1, -1, new Screen[] { new TextPanel(app, 0, 0, getWidth(), title, 0x2B2F2D) }, buttons, 0);
	}

	/** x or y -1 centres the dialog on the screen. */
	public static Dialog create(GameApp app, int id, int x, int y, Screen[] screens, String[] buttons, int selected) {
		Dialog dialog = new Dialog(app, id, screens, buttons, selected);
		dialog.x = x == -1 ? (320 - dialog.width) / 2 : x;
		dialog.y = y == -1 ? (240 - dialog.height) / 2 : y;
		return dialog;
	}

	public boolean draw() {
		Graphics g = graphics;
		g.setColor(0xF4ECDC);
		g.fillRoundRect(x, y, width, height, 16, 16);
		g.setColor(0xA89888);
		g.drawRoundRect(x, y, width - 1, height - 1, 16, 16);
		int left = x + MARGIN, top = y + MARGIN;
		boolean busy = false;
		for (int i = 0; i < screens.length; i++) {
			g.translate(left, top);
			screens[i].paint(g, currentTime);
			g.translate(-left, -top);
			top += screens[i].height;
			busy |= screens[i].animating;
		}
		animating = busy;
		int buttonWidth = getWidth() / buttons.length, buttonHeight = app.font.lineHeight + 4;
		top += MARGIN;
		for (int i = 0; i < buttons.length; i++) {
			drawButton(g, app.font, buttons[i], left + i * buttonWidth + 2, top, buttonWidth - 4, buttonHeight, i == selected);
		}
		return animating;
	}

	/** A rounded button with its text centred at the top; the chosen one is lit. */
	static void drawButton(Graphics g, GameFont font, String text, int x, int y, int width, int height, boolean selected) {
		g.setColor(selected ? 0x8A3B12 : 0xD8CCB8);
		g.fillRoundRect(x, y, width, height, 8, 8);
		g.setColor(selected ? 0xFFFFFF : 0x2B2F2D);
		font.drawString(g, text, x + width / 2, y + 2, Graphics.TOP | Graphics.HCENTER);
	}

	/** True when a button is chosen. */
	public boolean keyPressed(int key, int action) {
		for (int i = 0; i < screens.length; i++) {
			if (screens[i].keyPressed(key, action)) return false;
		}
		if (action == Canvas.LEFT) selected = (selected + buttons.length - 1) % buttons.length;
		else if (action == Canvas.RIGHT) selected = (selected + 1) % buttons.length;
		return action == Canvas.FIRE && !animating;
	}
}
