package unnamed;

import javax.microedition.lcdui.Graphics;

import pl.calmetix.diament2.DiamentGame;

/**
 * A part of the display: a whole screen, a dialog, or a panel stacked in a dialog. paint stores
 * the graphics and the frame time, then calls draw; a widget shown over the screen is painted
 * last.
 */
public abstract class Screen implements ScreenListener {
	public final GameApp app;
	public int width;
	public int height;
	public Graphics graphics;
	public long currentTime;
	public boolean animating;
	/** Shown over the screen; it sees each key first. */
	public Widget widget;

	public Screen(GameApp app, int width, int height) {
		this.app = app;
		this.width = width;
		this.height = height;
	}

	public final void paint(Graphics g, long time) {
		graphics = g;
		currentTime = time;
		draw();
		if (widget != null) {
			widget.paint(g, time);
			if (widget.isFinished()) {
				widget.releaseMemory();
				widget = null;
			}
		}
	}

	/** Draws one frame; true while it is still animating. */
	public abstract boolean draw();

	/** The answer to dialog id: yes is true when its first button was chosen. */
	public void handleEvent(int id, boolean yes) {
	}

	/** True when the key was used. */
	public boolean keyPressed(int key, int action) {
		return false;
	}

	public void widgetClosed(Widget widget) {
	}

	/** Shows tutorial index with the mascot, once: taskDone records it, and so the save. */
	public final boolean showTutorial(int index) {
		if (DiamentGame.taskDone[index]) return false;
		DiamentGame.taskDone[index] = true;
		widget = new TutorialMascot(app, 0, 320, 120, 120, new Integer(index), this);
		return true;
	}
}
