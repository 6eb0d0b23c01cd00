package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import pl.calmetix.diament2.DiamentGame;

/**
 * The boosters before a level: up and down move bonusIndex, fire puts the booster in the backpack
 * or takes it out (at most bonusCount in it), and a label with its text rises from the bottom.
 * A booster that no tutorial has given yet, or a full backpack, asks first. * starts the level.
 */
public final class BonusPanel extends Screen {
	/** The tutorial that gives each booster; tutorial 29 gives them all. */
	private static final int[] givenBy = { 18, 29, 11, 29, 24, 20, 29 };
	private static final int ROW = 24;

	public final int padding = 4;
	private final DiamentGame game;
	private FloatingLabel label;
	private int translateX;
	private int translateY;

	public BonusPanel(GameApp app, DiamentGame game) {
		super(app, 320, 240);
		this.game = game;
		showTutorial(11);
	}

	private static int countUsed() {
		int n = 0;
		for (int i = 0; i < DiamentGame.bonusUsed.length; i++) if (DiamentGame.bonusUsed[i]) n++;
		return n;
	}

	private static boolean isGiven(int bonus) {
		return DiamentGame.taskDone[givenBy[bonus]] || DiamentGame.taskDone[29];
	}

	private void putIn(int bonus) {
		DiamentGame.bonusUsed[bonus] = true;
		label = new FloatingLabel(this, Texts.challengeTypeNames[bonus]);
	}

	public boolean keyPressed(int key, int action) {
		int bonus = DiamentGame.bonusIndex;
		if (key == Canvas.KEY_STAR) {
			game.setScreen(103);
		} else if (action == Canvas.UP || action == Canvas.DOWN) {
			DiamentGame.bonusIndex = (bonus + (action == Canvas.UP ? 6 : 1)) % 7;
		} else if (action != Canvas.FIRE) {
			return false;
		} else if (DiamentGame.bonusUsed[bonus]) {
			DiamentGame.bonusUsed[bonus] = false;
		} else if (countUsed() >= DiamentGame.bonusCount) {
			game.showDialog(3, null);
		} else if (!isGiven(bonus)) {
			game.showDialog(5, new Object[] { new Integer(bonus) });
		} else {
			putIn(bonus);
		}
		return true;
	}

	public void handleEvent(int id, boolean yes) {
		if (yes && id == 3) {
			DiamentGame.bonusCount++;
			game.showDialog(4, null);
		} else if (yes && id == 5) {
			putIn(game.bonusType);
			game.showDialog(6, null);
		}
	}

	public boolean draw() {
		Graphics g = graphics;
		g.setColor(0x3A2E24);
		g.fillRect(0, 0, width, height);
		g.setColor(0xFFFFFF);
		app.font.drawString(g, GameState.getBoardTitle(), 8, 6, Graphics.TOP | Graphics.LEFT);
		app.font.drawString(g, countUsed() + "/" + DiamentGame.bonusCount, width - 8, 6, Graphics.TOP | Graphics.RIGHT);
		for (int i = 0; i < 7; i++) {
			int y = 30 + i * ROW;
			g.setColor(i == DiamentGame.bonusIndex ? 0x8A3B12 : 0x5A4A3C);
			g.fillRoundRect(8, y, width - 16, ROW - 4, 8, 8);
			if (DiamentGame.bonusUsed[i]) {
				g.setColor(0xF0D020);
				g.fillArc(14, y + 4, ROW - 12, ROW - 12, 0, 360);
			}
			g.setColor(isGiven(i) ? 0xFFFFFF : 0x9A8A7C);
			app.font.drawString(g, Texts.challengeTasks[i], 36, y + 2, Graphics.TOP | Graphics.LEFT);
		}
		if (label != null) {
			label.paint(g, currentTime);
			if (label.isFinished()) label = null;
		}
		return label != null;
	}

	/** Draws from the screen's corner until restoreGraphics. */
	static void resetGraphics(BonusPanel panel) {
		panel.translateX = panel.graphics.getTranslateX();
		panel.translateY = panel.graphics.getTranslateY();
		panel.graphics.translate(-panel.translateX, -panel.translateY);
	}

	static Graphics getGraphics(BonusPanel panel) {
		return panel.graphics;
	}

	/** The colour of the label's frame. */
	static int getFrame(BonusPanel panel) {
		return 0xF4ECDC;
	}

	/** A frame of the colour at the origin; the text colour stays set. */
	static void drawFrame(BonusPanel panel, int frame, int width, int height) {
		panel.graphics.setColor(frame);
		panel.graphics.fillRoundRect(0, 0, width, height, 10, 10);
		panel.graphics.setColor(0x2B2F2D);
		panel.graphics.drawRoundRect(0, 0, width - 1, height - 1, 10, 10);
	}

	static void restoreGraphics(BonusPanel panel) {
		Graphics g = panel.graphics;
		g.translate(panel.translateX - g.getTranslateX(), panel.translateY - g.getTranslateY());
	}
}
