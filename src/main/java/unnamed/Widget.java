package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A balloon of text pages with a talking figure standing on it. The page messages[selected] is
 * wrapped to maxX and typed out at scrollSpeed letters a second, in lines of lineHeight; while it
 * types, the mouth cycles through regions, each {x, y, ms} showing the image of the same index
 * (null: none). The arrow shows while pages follow; on pages where doneFlags is set, the skip
 * label shows and 0 skips. Fire turns the page; past the last page, or on a skip, the widget
 * exits and the listener is told.
 */
public abstract class Widget {
	protected final GameApp app;
	protected final ScreenListener listener;
	protected int x;
	protected int y;
	protected int width;
	protected int height;
	protected long lastTime;
	protected Graphics graphics;

	protected String[] messages;
	protected boolean[] lockFlags;
	protected boolean[] doneFlags;
	protected int selected;

	protected Image mascotImage;
	protected int mascotX;
	protected int mascotY;
	protected Image[] images;
	protected int[][] regions;
	protected Image arrowImage;
	protected int arrowHeight;
	protected int scrollSpeed;
	protected String skipLabel;
	protected int maxX;
	/** The top of the widget's area, the figure included, from y. */
	protected int hiddenY;
	protected int lineHeight;
	protected int textColor;
	protected int highlightColor;
	protected int borderColor;
	protected int accentColor;

	private long pageStart = Long.MIN_VALUE;
	private String[] lines;

	protected Widget(GameApp app, int width, int height, int y, Object message, ScreenListener listener) {
		this.app = app;
		this.width = width;
		this.height = height;
		this.y = y;
		this.listener = listener;
		this.x = 320;
		configure(message);
	}

	protected abstract void configure(Object message);

	public abstract void paint(Graphics g, long time);

	public abstract boolean isFinished();

	public abstract boolean isLocked();

	public abstract void beginExit();

	/** True when the key stays with the widget; on a page that is not locked it goes on. */
	public boolean acceptsInput(int key, int action) {
		boolean locked = isLocked();
		if (action == Canvas.FIRE) {
			if (++selected < messages.length) {
				pageStart = Long.MIN_VALUE;
				lines = null;
			} else {
				selected--;
				close();
			}
		} else if (key == Canvas.KEY_NUM0 && doneFlags != null && doneFlags[selected]) {
			close();
			return true;
		}
		return locked;
	}

	private void close() {
		beginExit();
		listener.widgetClosed(this);
	}

	public void releaseMemory() {
		mascotImage = null;
		arrowImage = null;
		images = null;
		lines = null;
	}

	protected final void drawWidget(long time, Graphics g) {
		if (pageStart == Long.MIN_VALUE) pageStart = time;
		if (lines == null) lines = TextPanel.wrap(app.font, messages[selected], maxX - 16);
		g.setClip(x, y + hiddenY, width, height - hiddenY);
		g.drawImage(mascotImage, x + mascotX, y + mascotY, Graphics.TOP | Graphics.LEFT);
		g.setColor(0xFFFFFF);
		g.fillRoundRect(x, y, width - 1, height - 1, 16, 16);
		g.setColor(borderColor);
		g.drawRoundRect(x, y, width - 1, height - 1, 16, 16);

		int typed = (int) ((time - pageStart) * scrollSpeed / 1000), shown = 0, line = 0;
		while (line < lines.length && typed > shown + lines[line].length()) shown += lines[line++].length() + 1;
		int visible = (height - arrowHeight - 8) / lineHeight;
		int first = Math.max(0, Math.min(line, lines.length - 1) - visible + 1);
		g.setColor(textColor);
		for (int i = first; i <= line && i < lines.length; i++) {
			String text = i < line ? lines[i] : lines[i].substring(0, Math.min(lines[i].length(), typed - shown));
			app.font.drawString(g, text, x + 8, y + 8 + (i - first) * lineHeight, Graphics.TOP | Graphics.LEFT);
		}
		if (line < lines.length) {
			// still talking: the mouth images take turns, each for its region's time
			int cycle = 0, i = 0;
			for (int r = 0; r < regions.length; r++) cycle += regions[r][2];
			for (int t = (int) ((time - pageStart) % cycle); t >= regions[i][2]; i++) t -= regions[i][2];
			if (images[i] != null) g.drawImage(images[i], x + mascotX + regions[i][0], y + mascotY + regions[i][1], Graphics.TOP | Graphics.LEFT);
		} else if (selected < messages.length - 1) {
			g.drawImage(arrowImage, x + maxX - 16, y + height - arrowHeight, Graphics.TOP | Graphics.RIGHT);
		}
		g.setColor(accentColor);
		String page = (selected + 1) + "/" + messages.length;
		app.font.drawString(g, page, x + 8, y + height - app.font.lineHeight - 4, Graphics.TOP | Graphics.LEFT);
		if (doneFlags != null && doneFlags[selected]) {
			g.setColor(highlightColor);
			app.font.drawString(g, skipLabel, x + 8 + app.font.stringWidth(page), y + height - app.font.lineHeight - 4, Graphics.TOP | Graphics.LEFT);
		}
		g.setClip(0, 0, 320, 240);
	}
}
