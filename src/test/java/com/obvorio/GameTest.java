package com.obvorio;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obvorio.desktop.DesktopHost;
import com.obvorio.desktop.DesktopLauncher;
import com.obvorio.frame.GameApp;
import com.obvorio.frame.dialog.DialogManager;
import com.obvorio.frame.screen.BaseScreen;
import com.obvorio.frame.screen.MainMenuScreen;
import com.obvorio.frame.screen.ScreenManager;
import com.obvorio.standin.CarrierBilling;
import com.obvorio.ui.popup.LoadingOverlay;
import com.obvorio.ui.popup.Toast;

import com.badlogic.gdx.backends.headless.mock.input.MockInput;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Queue;

import org.junit.Before;

/**
 * Runs the game on libGDX's headless backend with a GL20 double, a 720x1280 screen and the
 * desktop host, started afresh and taken to the main menu before each test.
 */
public abstract class GameTest {

	/** The desktop host, with its events and exits recorded. */
	public static class RecordingHost extends DesktopHost {
		public final List<String> events = new ArrayList<String>();
		public int exits;
		public int moreGames;
		/** When set, the host's clock reads this instead of the machine's. */
		public Long clock;

		public RecordingHost(Properties settings) {
			super(settings);
		}

		@Override
		public void reportEvent(String category, String action) {
			events.add(category + ":" + action);
		}

		@Override
		public long getTimeMillis() {
			return clock != null ? clock : super.getTimeMillis();
		}

		@Override
		public void showMoreGames() {
			moreGames++;
			super.showMoreGames();
		}

		@Override
		public void exitApp() {
			exits++;
		}
	}

	/** What the player types into the next text prompts, in order. */
	protected static final Queue<String> typed = new ArrayDeque<String>();

	protected static RecordingHost host;
	protected static Properties settings;
	protected GameApp app;

	static {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.preferencesDirectory = ".prefs/xiangqi-test/";
		// No loop of its own: the test's thread renders and runs what is posted to the game.
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		GL20 gl = (GL20) Proxy.newProxyInstance(GameTest.class.getClassLoader(), new Class[] { GL20.class },
				(proxy, method, args) -> {
					String name = method.getName();
					if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
							&& ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
						((IntBuffer) args[2]).put(0, 1);
					}
					Class<?> type = method.getReturnType();
					if (type == int.class) {
						return name.equals("glGetError") ? 0 : 1;
					} else if (type == boolean.class) {
						return false;
					} else if (type == String.class) {
						return "";
					}
					return null;
				});
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.input = new MockInput() {
			@Override
			public void getTextInput(TextInputListener listener, String title, String text, String hint) {
				listener.input(typed.remove());
			}
		};
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 720;
			}

			@Override
			public int getHeight() {
				return 1280;
			}

			@Override
			public float getDeltaTime() {
				return 1 / 30f;
			}
		};
	}

	@Before
	public void startGame() throws Exception {
		Gdx.app.getPreferences("layachess").clear();
		Gdx.app.getPreferences("layachess").flush();
		CarrierBilling.setPaidForTest(false);
		settings = DesktopHost.loadSettings();
		host = new RecordingHost(settings);
		DesktopLauncher.register(host);
		app = new GameApp(host, host);
		app.create();
		app.resize(720, 1280);
		frames(2.5f);
		screen(MainMenuScreen.class);
		host.events.clear();
	}

	/** Renders the game for the given seconds of game time. */
	protected void frames(float seconds) {
		for (float t = 0; t < seconds; t += Gdx.graphics.getDeltaTime()) {
			((HeadlessApplication) Gdx.app).executeRunnables();
			app.render();
		}
	}

	/** The current screen, which must be of the given class. */
	protected <T extends BaseScreen> T screen(Class<T> type) {
		BaseScreen current = ScreenManager.getInstance().getCurrent();
		if (!type.isInstance(current)) {
			throw new AssertionError("expected " + type.getSimpleName() + " but was " + current);
		}
		return type.cast(current);
	}

	/** Taps the stage at a point given in its 720x1280 coordinates, through the game's input. */
	protected void tap(float x, float y) {
		int sx = Math.round(x);
		int sy = 1280 - Math.round(y);
		app.getInputMultiplexer().touchDown(sx, sy, 0, Input.Buttons.LEFT);
		app.getInputMultiplexer().touchUp(sx, sy, 0, Input.Buttons.LEFT);
		frames(0.6f);
	}

	/** Taps the centre of an actor on the current stage. */
	protected void tap(Actor actor) {
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(centre.x, centre.y);
	}

	/** Taps the board cell of column x and row y on a turn's screen. */
	protected void tapCell(int x, int y) {
		tap(44 + 79 * x, 170 + 50 + 79 * (9 - y));
		frames(1.5f);
	}

	/** Taps the board cell of column x and row y in the DIY editor. */
	protected void tapDiyCell(int x, int y) {
		tap(44 + 79 * x, 180 + 50 + 79 * (9 - y));
	}

	/** Renders until the rank server's answer has reached the game. */
	protected void awaitServer() throws Exception {
		Field overlay = LoadingOverlay.class.getDeclaredField("overlay");
		overlay.setAccessible(true);
		for (int i = 0; i < 250 && overlay.get(null) != null; i++) {
			Thread.sleep(20);
			frames(0.01f);
		}
		Thread.sleep(200);
		frames(1f);
	}

	/** Taps the actor of the given name on the current stage. */
	protected void tap(String name) {
		tap(find(name));
	}

	/** The named actor, looked for first in the open dialogs, which lie on top. */
	protected Actor find(String name) {
		Actor actor = DialogManager.getInstance().findActor(name);
		if (actor == null) {
			actor = ScreenManager.getInstance().getCurrent().getStage().getRoot().findActor(name);
		}
		if (actor == null) {
			throw new AssertionError("no actor named " + name);
		}
		return actor;
	}

	protected void pressBack() {
		app.getInputMultiplexer().keyDown(Input.Keys.BACK);
		app.getInputMultiplexer().keyUp(Input.Keys.BACK);
		frames(0.6f);
	}

	/** The text of the toast on show, or null. */
	protected String toast() {
		Toast toast = Toast.getInstance();
		return toast.getStage() == null ? null : ((Label) toast.getChild(1)).getText().toString();
	}

	/** Every label's text on the current stage, joined by new lines. */
	protected String texts() {
		StringBuilder all = new StringBuilder();
		collect(ScreenManager.getInstance().getCurrent().getStage().getRoot(), all);
		return all.toString();
	}

	private static void collect(Actor actor, StringBuilder all) {
		if (actor instanceof Label) {
			all.append(((Label) actor).getText()).append('\n');
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				collect(child, all);
			}
		}
	}
}
