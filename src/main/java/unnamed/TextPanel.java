package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Text wrapped to a width with the app's font. Alignment 2 centres each line on x.
 */
public final class TextPanel extends Screen {
	public int alignment;
	private final int x;
	private final int y;
	private final int color;
	private final String[] lines;

	public TextPanel(GameApp app, int x, int y, int width, String text, int color) {
		super(app, width, 0);
		this.x = x;
		this.y = y;
		this.color = color;
		this.lines = wrap(app.font, text, width);
		this.height = y + lines.length * app.font.lineHeight;
	}

	public boolean draw() {
		graphics.setColor(color);
		for (int i = 0; i < lines.length; i++) {
			app.font.drawString(graphics, lines[i], x, y + i * app.font.lineHeight, Graphics.TOP | (alignment == 2 ? Graphics.HCENTER : Graphics.LEFT));
		}
		return false;
	}

	/** Breaks the text at spaces into lines no wider than width; a longer word stands alone. */
	public static String[] wrap(GameFont font, String text, int width) {
		Vector lines = new Vector();
		int start = 0;
		while (start < text.length()) {
			int end = start, next;
			while (end < text.length()) {
				next = text.indexOf(' ', end + 1);
				if (next < 0) next = text.length();
				if (end > start && font.stringWidth(text.substring(start, next)) > width) break;
				end = next;
			}
			lines.addElement(text.substring(start, end));
			start = end + 1;
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
