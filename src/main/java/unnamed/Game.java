package unnamed;

/**
 * The level table: cells[continent][place] holds the goal in points and the time limit in ms
 * (0: none). The goal grows with every place; the first two places have no limit.
 */
public final class Game {
	public static final Game[][] cells = new Game[6][15];

	static {
		for (int i = 0; i < 90; i++) cells[i / 15][i % 15] = new Game(100 + 10 * i, i < 2 ? 0 : 150000);
	}

	public final int points;
	public final int limit;

	private Game(int points, int limit) {
		this.points = points;
		this.limit = limit;
	}
}
