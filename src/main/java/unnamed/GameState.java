package unnamed;

import pl.calmetix.diament2.DiamentGame;

/**
 * Where the player is: continent boardIndex (0..5) and levelNumber, the place 0..89 over the 90
 * places of Texts.countryNames. A save point is each continent's first place, or every place in
 * save mode.
 */
public final class GameState {
	public static int boardIndex;
	public static int levelNumber;
	/** Swaps undone in the last level played. */
	public static int mistakes;

	/** The place a lost level goes back to: that of the last save. */
	public static int getLevelNumber() {
		return DiamentGame.levelNumber;
	}

	/** 0..14 */
	public static int getLevelInBoard() {
		return levelNumber % 15;
	}

	/** 89 on the last place. */
	public static int getProgress() {
		return levelNumber;
	}

	public static String getBoardTitle() {
		return Texts.continentNames[boardIndex] + ": " + Texts.countryNames[boardIndex][getLevelInBoard()];
	}

	/** Five, less a star for each swap that was undone. */
	public static int getStars() {
		return Math.max(0, 5 - mistakes);
	}

	public static boolean isSaveMode() {
		return DiamentGame.saveEnabled;
	}

	/** Levels to pass until the game is saved. */
	public static int boardsUntilSave() {
		return isSaveMode() ? 1 : 15 - getLevelInBoard();
	}

	/** Moves on to the next place, the first again after the last, and saves at a save point. */
	public static void passLevel(DiamentGame game) {
		if (++levelNumber == 90) {
			levelNumber = 0;
			// the next round is harder: BoardScreen shortens the time by speedFactor
			game.speedFactor++;
		}
		boardIndex = levelNumber / 15;
		if (isSaveMode() || getLevelInBoard() == 0) {
			DiamentGame.boardIndex = boardIndex;
			DiamentGame.levelNumber = levelNumber;
			game.saveRecord("DIA2MYD");
		}
		game.setScreen(102);
	}

	/** Back to the place of the last save, on the map. */
	public static void restore(DiamentGame game) {
		game.loadGame();
		boardIndex = DiamentGame.boardIndex;
		levelNumber = DiamentGame.levelNumber;
		game.setScreen(102);
	}
}
