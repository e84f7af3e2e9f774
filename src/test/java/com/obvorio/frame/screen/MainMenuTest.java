/*
 * Checks the main menu of a running game: start-up through the loading screen, the music switch
 * and its stored setting, the about dialog, back leaving the game, and the more-games button that
 * only a carrier channel shows. Buttons are tapped by actor name, and results are read from the
 * host's counters, the dialog manager and the preferences.
 */
package com.obvorio.frame.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.utils.ObjectMap;
import com.obvorio.GameTest;
import com.obvorio.frame.Assets;
import com.obvorio.frame.AudioManager;
import com.obvorio.frame.GameApp;
import com.obvorio.frame.dialog.DialogManager;

import java.lang.reflect.Field;

import org.junit.Test;

public class MainMenuTest extends GameTest {

	@Test
	public void startShowsTheLoadingScreenThenTheMainMenu() {
		app.create();
		app.resize(720, 1280);
		screen(LoadingScreen.class);
		frames(1f);
		screen(LoadingScreen.class);
		frames(1f);
		screen(MainMenuScreen.class);
		assertTrue(GameApp.aboutFont != null && AudioManager.getInstance().music != null);
		assertTrue(Assets.getInstance().isLoaded("img/game.atlas"));
		// Adding the current screen again must leave the multiplexer's size unchanged, so a
		// processor is not added twice.
		int processors = app.getInputMultiplexer().size();
		app.addInputProcessor(ScreenManager.getInstance().getCurrent());
		assertEquals(processors, app.getInputMultiplexer().size());
	}

	@Test
	public void musicSwitchTurnsMusicOffAndOnAndIsRemembered() throws Exception {
		tap("4");
		assertFalse(AudioManager.getInstance().musicEnabled);
		assertTrue(find("musicOff").isVisible());
		// The default given to getBoolean is the opposite of the expected value, so the check
		// fails if the key was never written.
		assertFalse(Gdx.app.getPreferences("layachess").getBoolean("music", true));
		Field sounds = AudioManager.class.getDeclaredField("sounds");
		sounds.setAccessible(true);
		final int[] clicks = new int[1];
		((ObjectMap) sounds.get(null)).put("btnclick", new MockSound() {
			@Override
			public long play() {
				return ++clicks[0];
			}
		});
		tap("4");
		assertEquals("the button's sound plays with music off", 1, clicks[0]);
		assertTrue(AudioManager.getInstance().musicEnabled);
		assertFalse(find("musicOff").isVisible());
		assertTrue(Gdx.app.getPreferences("layachess").getBoolean("music", false));
	}

	@Test
	public void aboutDialogOpensAndCloses() {
		tap("5");
		assertEquals(1, DialogManager.getInstance().countDialogs());
		assertTrue(texts().contains("Version " + host.getVersion()));
		tap("8");
		assertEquals(0, DialogManager.getInstance().countDialogs());
	}

	@Test
	public void backLeavesTheGame() {
		pressBack();
		assertEquals(1, host.exits);
	}

	@Test
	public void moreGamesShowsOnCarrierChannelsAndOpensTheirPortal() {
		assertNull(ScreenManager.getInstance().getCurrent().getStage().getRoot().findActor("7"));
		// The app is created again after the channel changes and run 2.5 seconds, past loading,
		// before button 7 is tapped.
		settings.setProperty("channel", "telecom");
		app.create();
		app.resize(720, 1280);
		frames(2.5f);
		tap("7");
		assertEquals(1, host.moreGames);
	}
}
