package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import pl.calmetix.diament2.DiamentGame;

/**
 * A level: 8 x 8 diamonds of six kinds. Fire picks the diamond under the cursor and an arrow swaps
 * it with its neighbour; a swap that makes no line of three is undone. Lines of three or more
 * vanish and score 10 for three and 10 more for each further diamond; the ones above fall and new
 * ones come. The goal and the time come from Game.cells. # marks a possible move once help is on,
 * * leaves the level.
 */
public final class BoardScreen extends Screen {
	private static final int SIZE = 8, CELL = 30, LEFT = 80, KINDS = 6;
	private static final int[] colors = { 0xE03030, 0x30B040, 0x3070E0, 0xF0D020, 0xA040C0, 0xF08020 };
	/**
	 * The first level, row by row, as tutorial 1 tells it: the red diamond (2, 3) moved right
	 * makes a line, and then the green one (4, 3) moved left makes four.
	 */
	private static final String firstLevel = "4512345253214534203002453415232345123452524352342354234534254523";

	private final DiamentGame game;
	/** [x][y] */
	private final int[][] cells = new int[SIZE][SIZE];
	private final int goal;
	private final int limit;
	private final String[] title;
	int score;
	private int extraTime;
	long elapsed;
	private long lastTime;
	private boolean picked;
	private boolean timedOut;
	int[] hint;

	public BoardScreen(GameApp app, DiamentGame game, int x, int y) {
		super(app, 320, 240);
		this.game = game;
		game.selectedCell[0] = x;
		game.selectedCell[1] = y;
		Game level = Game.cells[GameState.boardIndex][GameState.getLevelInBoard()];
		goal = level.points;
		limit = level.limit * 4 / (4 + game.speedFactor);
		title = TextPanel.wrap(app.font, GameState.getBoardTitle(), LEFT - 8);
		GameState.mistakes = 0;
		if (GameState.levelNumber == 0) {
			for (int i = 0; i < SIZE * SIZE; i++) cells[i % SIZE][i / SIZE] = firstLevel.charAt(i) - '0';
			showTutorial(1);
		} else {
			fill();
			if (GameState.getLevelInBoard() != 0 && !GameState.isSaveMode() && !DiamentGame.warningShown) {
				DiamentGame.warningShown = true;
				game.queueDialog(21, null);
			}
		}
	}

	/** New diamonds everywhere, with no line and at least one move. */
	private void fill() {
		do {
			for (int x = 0; x < SIZE; x++)
				for (int y = 0; y < SIZE; y++) cells[x][y] = DiamentGame.randomInt(KINDS);
			for (int x = 0; x < SIZE; x++)
				for (int y = 0; y < SIZE; y++)
					while (lineAt(x, y)) cells[x][y] = DiamentGame.randomInt(KINDS);
		} while (findMove() == null);
	}

	private int run(int x, int y, int dx, int dy) {
		int n = 0, kind = cells[x][y];
		for (x += dx, y += dy; x >= 0 && y >= 0 && x < SIZE && y < SIZE && cells[x][y] == kind; x += dx, y += dy) n++;
		return n;
	}

	private boolean lineAt(int x, int y) {
		return run(x, y, -1, 0) + run(x, y, 1, 0) >= 2 || run(x, y, 0, -1) + run(x, y, 0, 1) >= 2;
	}

	private void swap(int x, int y, int x2, int y2) {
		int kind = cells[x][y];
		cells[x][y] = cells[x2][y2];
		cells[x2][y2] = kind;
	}

	/** {x, y, x2, y2} of a swap that makes a line, or null. */
	private int[] findMove() {
		for (int x = 0; x < SIZE; x++)
			for (int y = 0; y < SIZE; y++)
				for (int d = 0; d < 2; d++) {
					int x2 = x + 1 - d, y2 = y + d;
					if (x2 == SIZE || y2 == SIZE) continue;
					swap(x, y, x2, y2);
					boolean line = lineAt(x, y) || lineAt(x2, y2);
					swap(x, y, x2, y2);
					if (line) return new int[] { x, y, x2, y2 };
				}
		return null;
	}

	/** Removes every line of three or more and scores it; the diamonds above fall. */
	private boolean clearLines() {
		boolean[][] gone = new boolean[SIZE][SIZE];
		boolean found = false;
		for (int d = 0; d < 2; d++)
			for (int a = 0; a < SIZE; a++)
				for (int b = 0; b < SIZE;) {
					int x = d == 0 ? b : a, y = d == 0 ? a : b;
					int n = 1 + run(x, y, 1 - d, d);
					if (n >= 3) {
						found = true;
						score += 10 * (n - 2);
						for (int i = 0; i < n; i++) gone[x + i * (1 - d)][y + i * d] = true;
					}
					b += n;
				}
		for (int x = 0; x < SIZE; x++) {
			int to = SIZE - 1;
			for (int y = SIZE - 1; y >= 0; y--) if (!gone[x][y]) cells[x][to--] = cells[x][y];
			while (to >= 0) cells[x][to--] = DiamentGame.randomInt(KINDS);
		}
		return found;
	}

	public boolean keyPressed(int key, int action) {
		int[] cursor = game.selectedCell;
		if (key == Canvas.KEY_STAR) {
			game.showDialog(score >= DiamentGame.percentOf(80, goal) ? 18 : 15, null);
		} else if (key == Canvas.KEY_POUND) {
			if (DiamentGame.helpEnabled) hint = findMove();
			else game.showDialog(0, null);
		} else if (action == Canvas.FIRE) {
			picked = !picked;
		} else {
			int x = cursor[0] + (action == Canvas.LEFT ? -1 : action == Canvas.RIGHT ? 1 : 0);
			int y = cursor[1] + (action == Canvas.UP ? -1 : action == Canvas.DOWN ? 1 : 0);
			if (x < 0 || y < 0 || x >= SIZE || y >= SIZE || (x == cursor[0] && y == cursor[1])) return false;
			if (!picked) {
				cursor[0] = x;
				cursor[1] = y;
				return true;
			}
			picked = false;
			hint = null;
			swap(cursor[0], cursor[1], x, y);
			if (!lineAt(cursor[0], cursor[1]) && !lineAt(x, y)) {
				swap(cursor[0], cursor[1], x, y);
				GameState.mistakes++;
				return true;
			}
			while (clearLines());
			if (score >= goal) game.showDialog(16, null);
			else if (findMove() == null) game.showDialog(11, new Object[] { new Integer(0) });
		}
		return true;
	}

	public void handleEvent(int id, boolean yes) {
		switch (id) {
		case 0:
			if (yes) {
				DiamentGame.helpEnabled = true;
				game.showDialog(2, null);
			}
			break;
		case 7:
			if (yes) {
				extraTime += DiamentGame.percentOf(50, limit);
				timedOut = false;
				game.showDialog(8, new Object[] { new Integer(limit) });
			} else {
				game.showDialog(17, null);
			}
			break;
		case 11:
			if (yes) {
				fill();
				game.showDialog(12, null);
			}
			break;
		case 16:
			game.showDialog(1, null);
			break;
		case 1:
			GameState.passLevel(game);
			break;
		case 21:
			if (yes) {
				DiamentGame.saveEnabled = true;
				game.showDialog(22, null);
			}
			break;
		case 15:
		case 17:
		case 18:
			if (yes) GameState.passLevel(game);
			else GameState.restore(game);
			break;
		}
	}

	public boolean draw() {
		Graphics g = graphics;
		if (lastTime != 0 && !app.hasDialog()) elapsed += currentTime - lastTime;
		lastTime = currentTime;
		int left = (int) (limit + extraTime - elapsed);
		if (limit > 0 && left <= 0 && !timedOut) {
			timedOut = true;
			game.showDialog(7, new Object[] { new Integer(limit) });
		}
		g.setColor(0x20283A);
		g.fillRect(0, 0, width, height);
		g.setColor(0xFFFFFF);
		for (int i = 0; i < title.length; i++) app.font.drawString(g, title[i], 4, 4 + i * app.font.lineHeight, Graphics.TOP | Graphics.LEFT);
		int y = 12 + title.length * app.font.lineHeight;
		app.font.drawString(g, String.valueOf(Math.max(0, goal - score)), 4, y, Graphics.TOP | Graphics.LEFT);
		if (limit > 0) app.font.drawString(g, DiamentGame.formatTime(Math.max(0, left)), 4, y + 2 * app.font.lineHeight, Graphics.TOP | Graphics.LEFT);
		for (int x = 0; x < SIZE; x++)
			for (int yy = 0; yy < SIZE; yy++) drawDiamond(g, cells[x][yy], LEFT + x * CELL + CELL / 2, yy * CELL + CELL / 2);
		if (hint != null && currentTime / 250 % 2 == 0) {
			g.setColor(0xFFFFFF);
			g.drawRect(LEFT + Math.min(hint[0], hint[2]) * CELL, Math.min(hint[1], hint[3]) * CELL, (hint[2] - hint[0] + 1) * CELL - 1, (hint[3] - hint[1] + 1) * CELL - 1);
		}
		g.setColor(picked ? 0xFFFFFF : 0xFFD700);
		g.drawRect(LEFT + game.selectedCell[0] * CELL, game.selectedCell[1] * CELL, CELL - 1, CELL - 1);
		g.drawRect(LEFT + game.selectedCell[0] * CELL + 1, game.selectedCell[1] * CELL + 1, CELL - 3, CELL - 3);
		return false;
	}

	/** Each kind has its colour, and every third kind its shape: a rhombus, a disc or a square. */
	private static void drawDiamond(Graphics g, int kind, int x, int y) {
		int r = CELL / 2 - 4;
		g.setColor(colors[kind]);
		switch (kind % 3) {
		case 0:
			g.fillTriangle(x - r, y, x + r, y, x, y - r);
			g.fillTriangle(x - r, y, x + r, y, x, y + r);
			break;
		case 1:
			g.fillArc(x - r, y - r, 2 * r, 2 * r, 0, 360);
			break;
		default:
			g.fillRect(x - r + 2, y - r + 2, 2 * r - 3, 2 * r - 3);
		}
	}
}
