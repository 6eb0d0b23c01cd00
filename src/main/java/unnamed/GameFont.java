package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameFont {
	private final Font font;
	public final int lineHeight;

	public GameFont(Font font) {
		this.font = font;
		this.lineHeight = font.getHeight();
	}

	public int stringWidth(String text) {
		return font.stringWidth(text);
	}

	/** Draws in the graphics' colour; anchor 0 puts the baseline at y, x on the left. */
	public void drawString(Graphics g, String text, int x, int y, int anchor) {
		g.setFont(font);
		g.drawString(text, x, y, anchor == 0 ? Graphics.BASELINE | Graphics.LEFT : anchor);
	}
}
