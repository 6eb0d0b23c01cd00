package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import pl.calmetix.diament2.DiamentGame;

/**
 * The map, drawn from MapLayout: a point per place, the places done filled and the current one
 * ringed; round the stone hexagon the gem pieces of the places done and the gems of the continents
 * done; the compass needle. Fire opens the booster panel for the current level. The tutorials of
 * the continent ends show here.
 */
public final class ResultScreen extends Screen {
	/** The gem colour of each continent. */
	private static final int[] gemColors = { 0xE8A317, 0xC03030, 0xF0F0FF, 0x30A050, 0x4060E0, 0x9040B0 };
	/** Shown on the map once this many places are passed; 90 once the game is finished. */
	private static final int[] tutorials = { 3, 16, 19, 23, 28, 31, 32 };
	private static final int[] placesPassed = { 1, 15, 30, 45, 60, 90, 90 };

	private final DiamentGame game;

	public ResultScreen(GameApp app, DiamentGame game) {
		super(app, 320, 240);
		this.game = game;
	}

	public boolean draw() {
		Graphics g = graphics;
		int passed = game.speedFactor > 0 ? 90 : GameState.levelNumber;
		if (widget == null) {
			for (int i = 0; i < tutorials.length; i++) {
				if (passed >= placesPassed[i] && showTutorial(tutorials[i])) break;
			}
		}
		g.setColor(0x1E5A8C);
		g.fillRect(0, 0, width, height);
		g.setColor(0xB8A888);
		for (int i = 0; i < 6; i++) {
			int[] a = MapLayout.hexagon[i], b = MapLayout.hexagon[(i + 1) % 6];
			g.drawLine(a[0], a[1], b[0], b[1]);
		}
		for (int i = 0; i < 90; i++) {
			int[] place = MapLayout.placePoints[i];
			if (i < GameState.levelNumber) {
				g.setColor(gemColors[i / 15]);
				g.fillRect(MapLayout.piecePoints[i][0] - 1, MapLayout.piecePoints[i][1] - 1, 3, 3);
				g.fillArc(place[0] - 2, place[1] - 2, 5, 5, 0, 360);
			} else {
				g.setColor(0x9CB4C8);
				g.fillRect(place[0] - 1, place[1] - 1, 2, 2);
			}
		}
		for (int i = 0; i < GameState.boardIndex; i++) {
			g.setColor(gemColors[i]);
			g.fillArc(MapLayout.hexagon[i][0] - 6, MapLayout.hexagon[i][1] - 6, 13, 13, 0, 360);
		}
		g.setColor(passed == 90 ? 0xFFD700 : 0x5A7890);
		g.drawArc(MapLayout.centerPoint[0] - 8, MapLayout.centerPoint[1] - 8, 16, 16, 0, 360);
		if ((currentTime / 300) % 2 == 0) {
			int[] current = MapLayout.placePoints[GameState.levelNumber];
			g.setColor(0xFFFFFF);
			g.drawArc(current[0] - 5, current[1] - 5, 10, 10, 0, 360);
		}
		int frame = (int) (currentTime / 120 % 8);
		g.setColor(0xE02020);
		g.drawLine(MapLayout.pointB[0] + MapLayout.pointBOffsets[frame][0], MapLayout.pointB[1] + MapLayout.pointBOffsets[frame][1],
				MapLayout.pointA[0] + MapLayout.pointAOffsets[frame][0], MapLayout.pointA[1] + MapLayout.pointAOffsets[frame][1]);
		g.setColor(0xFFFFFF);
		app.font.drawString(g, GameState.getBoardTitle(), width / 2, 4, Graphics.TOP | Graphics.HCENTER);
		return true;
	}

	public boolean keyPressed(int key, int action) {
		if (action != Canvas.FIRE) return false;
		game.setScreen(101);
		return true;
	}
}
