/*
 * Plays levels through the emulator's keys and checks the score, the mistake count, the time
 * limit, the dialogs for leaving a level and the saving of progress. The helpers move the board
 * cursor one cell per key press and make a swap by selecting a cell and then pressing a direction.
 * Tests start from Emulator.reset, which puts DiamentGame's saved level at 0 and GameState's level
 * at the one given.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import pl.calmetix.diament2.DiamentGame;

public class PlayTest {
	private final DiamentGame game = Emulator.game();

	/**
	 * Moves along x first, then along y; each press moves one cell toward the target.
	 */
	private void moveTo(int x, int y) {
		while (game.selectedCell[0] != x) Emulator.press(game.selectedCell[0] < x ? Canvas.RIGHT : Canvas.LEFT);
		while (game.selectedCell[1] != y) Emulator.press(game.selectedCell[1] < y ? Canvas.DOWN : Canvas.UP);
	}

	private void swap(int x, int y, int direction) {
		moveTo(x, y);
		Emulator.press(Canvas.FIRE);
		Emulator.press(direction);
	}

	private BoardScreen board() {
		return (BoardScreen) game.app.currentScreen;
	}

	@Test
	public void aLevelFromTheMapIsPlayedToItsGoalAndTheNextPlaceFollows() {
		Emulator.reset(0);
		Emulator.show(102);
		// From the map, FIRE opens the backpack (101), and the star key goes on to the board
		// (103).
		Emulator.press(Canvas.FIRE);
		assertEquals(101, game.screenId);
		Emulator.press(Canvas.KEY_STAR);
		assertEquals(103, game.screenId);
		// the first level as tutorial 1 tells it: red (2, 3) moved right makes a line of three
		swap(1, 2, Canvas.RIGHT);
		int score = board().score;
		assertTrue(score >= 10);
		// a swap that makes no line is undone
		swap(0, 7, Canvas.RIGHT);
		assertEquals(score, board().score);
		assertEquals(1, GameState.mistakes);
		while (!game.app.hasDialog()) {
			Emulator.press(Canvas.KEY_POUND);
			// The hint holds the cell's x and y and then the partner's x; a larger x means the
			// partner lies to the right, otherwise below.
			int[] move = board().hint;
			swap(move[0], move[1], move[2] > move[0] ? Canvas.RIGHT : Canvas.DOWN);
			// Dialogs 11 and 12 can come up in the middle of play, and answering them lets the
			// loop go on; the loop ends at the first other dialog.
			if (game.app.hasDialog() && game.app.dialog.id == 11) {
				Emulator.answer(11, 0);
				Emulator.answer(12, 0);
			}
		}
		assertTrue(board().score >= Game.cells[0][0].points);
		Emulator.answer(16, 0);
		// This level's result is expected to be 4 stars.
		assertEquals(4, GameState.getStars());
		Emulator.answer(1, 0);
		assertEquals(102, game.screenId);
		assertEquals(1, GameState.levelNumber);
		assertEquals("Europa: Grã-Bretanha", GameState.getBoardTitle());
	}

	@Test
	public void outOfTimeGivesHalfTheLimitMoreThenTheLastSave() {
		Emulator.reset(2);
		// Reset puts the saved level at 0 while level 2 is played, so this save holds 0.
		game.saveRecord("DIA2MYD");
		Emulator.show(103);
		BoardScreen board = board();
		int limit = Game.cells[0][2].limit;
		// Setting elapsed to the limit runs out the time and brings up dialog 7.
		board.elapsed = limit;
		Emulator.waitFor(() -> game.app.hasDialog());
		Emulator.answer(7, 0);
		Emulator.answer(8, 0);
		// Button 0 of dialogs 7 and 8 adds half the limit; elapsed is set 1000 ms short of the new
		// end, and no dialog may show while it passes the 900 ms mark.
		board.elapsed = limit + limit / 2 - 1000;
		Emulator.waitFor(() -> board.elapsed > limit + limit / 2 - 900);
		assertTrue(!game.app.hasDialog());
		Emulator.waitFor(() -> game.app.hasDialog());
		Emulator.answer(7, 1);
		// JOGAR DE NOVO starts the level again
		Emulator.press(Canvas.UP);
		Emulator.press(Canvas.FIRE);
		// Playing the level again builds a new BoardScreen.
		assertNotSame(board, game.app.currentScreen);
		assertEquals(103, game.screenId);
		board().elapsed = limit;
		Emulator.waitFor(() -> game.app.hasDialog());
		Emulator.answer(7, 1);
		Emulator.answer(17, 1);
		assertEquals(102, game.screenId);
		// Giving up returns to the saved level, 0, and not to level 2.
		assertEquals(0, GameState.levelNumber);
	}

	@Test
	public void leavingALevelAsksFifteenOrEighteenNearTheGoal() {
		Emulator.reset(3);
		Emulator.show(103);
		BoardScreen board = board();
		Emulator.press(Canvas.KEY_STAR);
		assertEquals(15, game.app.dialog.id);
		// CONTINUAR goes back to the level
		Emulator.press(Canvas.UP);
		Emulator.press(Canvas.FIRE);
		assertSame(board, game.app.currentScreen);
		assertTrue(!game.app.hasDialog());
		// At 80 percent of the goal, leaving asks dialog 18 in place of 15, and button 0 then
		// moves on to level 4.
		board.score = DiamentGame.percentOf(80, Game.cells[0][3].points);
		Emulator.press(Canvas.KEY_STAR);
		Emulator.answer(18, 0);
		assertEquals(102, game.screenId);
		assertEquals(4, GameState.levelNumber);
	}

	@Test
	public void progressIsSavedAtTheNextContinentOrEveryLevelInSaveMode() throws Exception {
		Emulator.reset(13);
		for (int level = 13; level < 16; level++) {
			// Save mode is on only for level 15, the last of the loop.
			DiamentGame.saveEnabled = level == 15;
			Emulator.show(103);
			Emulator.press(Canvas.KEY_STAR);
			Emulator.answer(15, 0);
			// Level 13 saves nothing, so 0 stays; finishing 14 saves 15, the first level of board
			// 1 (15 / 15); finishing 15 saves 16 in save mode.
			assertEquals(level == 13 ? 0 : level + 1, DiamentGame.levelNumber);
		}
		DiamentGame.levelNumber = 0;
		game.loadRecord("DIA2MYD");
		assertEquals(16, DiamentGame.levelNumber);
		assertEquals(1, DiamentGame.boardIndex);
		// a level lost goes back there
		Emulator.show(103);
		Emulator.press(Canvas.KEY_STAR);
		// Losing, button 1, leaves the game at the saved level 16.
		Emulator.answer(15, 1);
		assertEquals(16, GameState.levelNumber);
	}
}
