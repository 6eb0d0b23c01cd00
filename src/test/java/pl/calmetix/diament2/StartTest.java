/*
 * Checks the state after start: the splash is kept, IntroScreen is current as screen 3, the font
 * is loaded, and samples of the easing tables are filled; quarticTable reaches 1024 at index 127.
 */
package pl.calmetix.diament2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.Emulator;
import unnamed.IntroScreen;

public class StartTest {
	@Test
	public void theMidletShowsTheSplashAndTheIntroWithTheEasingTablesFilled() {
		DiamentGame game = Emulator.game();
		assertNotNull(game.splashScreen);
		assertTrue(game.app.currentScreen instanceof IntroScreen);
		assertEquals(3, game.screenId);
		assertEquals(66, DiamentGame.quarticTable[64]);
		assertEquals(516, DiamentGame.linearTable[64]);
		assertEquals(1024, DiamentGame.quarticTable[127]);
		assertNotNull(game.app.font);
	}
}
