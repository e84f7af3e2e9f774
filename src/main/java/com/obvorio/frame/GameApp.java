/*
 * Application entry point built on libGDX Game. create wires up input, audio settings and the
 * purchase manager, then opens the loading screen; after that, lifecycle calls go to the screen
 * held by ScreenManager. All input passes through one InputMultiplexer whose entries are
 * InputFilter wrappers added through addInputProcessor. A screen switch shows and sizes the new
 * screen, makes it current, then hides the old one. Static fields give the rest of the game access
 * to host services, platform info, reference-resolution scale factors and shared fonts.
 */
package com.obvorio.frame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.obvorio.frame.purchase.PurchaseManager;
import com.obvorio.frame.screen.BaseScreen;
import com.obvorio.frame.screen.LoadingScreen;
import com.obvorio.frame.screen.ScreenManager;
import com.obvorio.frame.layout.Size;

public final class GameApp extends Game {
	private InputMultiplexer inputMux;
	/**
	 * Set by the constructor and static, so any class can reach the host services.
	 */
	public static GameHost host;

	private DefaultClickListener clickListener;
	private PurchaseManager purchaseManager;

	private static boolean initialFlag = true;

	private Size transition; // current transition animation
	private float transitionTime; // seconds since the transition has started
	private SpriteBatch batch;
	private FrameBuffer frameBufferFrom; // frame buffer of the source screen
	private FrameBuffer frameBufferTo; // frame buffer of the target screen
	private float zoom = 1f;

	public static float scaleX;

	public static float scaleY;

	public static BitmapFont guideFont, rankFont, defaultFont, userMapNameFont, uiFont,
			worldMapNamesFont, rankShowFont, aboutFont;

	private boolean idle;

	public static boolean resumed;

	private boolean ready = false;

	private static PlatformInfo platformInfo = null;

	/**
	 * Stores the host and platform info in static fields, so getPlatform and getChannel work only
	 * after a GameApp has been constructed.
	 */
	public GameApp(GameHost host, PlatformInfo platformInfo) {
		GameApp.host = host;
		GameApp.platformInfo = platformInfo;
	}

	public static PlatformInfo getPlatformInfo() {
		return platformInfo;
	}

	public static Platform getPlatform() {
		return platformInfo.getPlatform();
	}

	/**
	 * The new screen is sized to the current window before it takes over from the old one.
	 */
	private static void switchScreen(BaseScreen screen) {
		BaseScreen oldScreen = ScreenManager.getInstance().getCurrent();
		if (screen != null) {
			screen.show();
			screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}

		if (oldScreen != null) {
			ScreenManager.getInstance().setCurrent(screen);
			oldScreen.hide();
		} else {
			ScreenManager.getInstance().setCurrent(screen);
		}
	}

	public static String getChannel() {
		return platformInfo.getChannel();
	}

	/**
	 * Every entry in the multiplexer must be an InputFilter, because the loop casts each one; a
	 * second request for the same delegate is ignored.
	 */
	public final void addInputProcessor(InputProcessor processor) {
		InputMultiplexer mux = inputMux;
		// The multiplexer holds the filters, so a processor is found through their delegates.
		for (InputProcessor added : mux.getProcessors()) {
			if (((InputFilter) added).delegate == processor) {
				return;
			}
		}
		mux.addProcessor(new InputFilter(processor));
	}

	/**
	 * Sets idle so that render draws the new screen directly instead of running a transition.
	 */
	public final void showScreen(BaseScreen screen) {
		System.gc();
		idle = true;
		switchScreen(screen);
	}

	public final InputMultiplexer getInputMultiplexer() {
		return inputMux;
	}

	@Override
	public final void create() {

		String channel = GameApp.getChannel();
		// music is switched off on the cmcc channel
		if (channel == "cmcc") {
			AudioManager.getInstance().musicEnabled = false;
		} else {
			// Otherwise the setting comes from the music preference that
			// AudioManager.setMusicEnabled writes, and music is on by default.
			AudioManager.getInstance().musicEnabled = Prefs.getInstance()
					.getBoolean("music", true);
		}

		inputMux = new InputMultiplexer();
		clickListener = new DefaultClickListener(this);
		purchaseManager = new PurchaseManager(this);
		Gdx.input.setInputProcessor(inputMux);
		Gdx.input.setCatchBackKey(true);
		switchScreen(new LoadingScreen(this));
	}

	public final PurchaseManager getPurchaseManager() {
		return purchaseManager;
	}

	@Override
	public final void dispose() {
		final BaseScreen oldScreen = ScreenManager.getInstance().getCurrent();
		if (oldScreen != null) {
			oldScreen.dispose();
		}
	}

	public final float getZoom() {
		return zoom;
	}

	public final boolean isReady() {
		return ready;
	}

	@Override
	public final void pause() {
		final BaseScreen oldScreen = ScreenManager.getInstance().getCurrent();
		if (oldScreen != null) {
			oldScreen.pause();
		}
	}

	@Override
	public final void render() {
		// Transition timing: width is the time before the target screen is drawn and height is the
		// time after it. For example, a width of 0.3 and a height of 0.5 give 0.8 s in total, and
		// from 0.3 s onward the current screen is rendered into frameBufferTo.
		if (idle || transition == null) {
			if (ScreenManager.getInstance().getCurrent() != null) {
				ScreenManager.getInstance()
						.getCurrent()
						.render(Gdx.graphics.getDeltaTime());
			}
		} else {
			final float deltaTime = Gdx.graphics.getDeltaTime();
			transitionTime += deltaTime;
			final float splitTime = transition.width;
			final float totalTime = splitTime + transition.height;
			transitionTime = Math.min(transitionTime, totalTime);

			// Once the clamped time reaches the total, the transition ends and later frames render
			// the screen directly.
			if (transitionTime >= totalTime) {
				transition = null;
				idle = true;
			} else {
				// render target screen if the source is over
				if (transitionTime < splitTime) {
				} else {
					frameBufferTo.begin();
					ScreenManager.getInstance().getCurrent()
							.render(deltaTime);
					frameBufferTo.end();

				}

				frameBufferFrom.getColorBufferTexture();
				frameBufferTo.getColorBufferTexture();
			}
		}
	}

	@Override
	public final void resize(int width, int height) {
		// Scale factors against a 720x1280 reference layout; a 1080x1920 window gives 1.5 and 1.5.
		scaleX = width / 720f;
		scaleY = height / 1280f;
		if (ScreenManager.getInstance().getCurrent() != null) {
			ScreenManager.getInstance().getCurrent().resize(width, height);
		}
	}

	@Override
	public final void resume() {
		final BaseScreen oldScreen = ScreenManager.getInstance().getCurrent();
		if (oldScreen != null) {
			oldScreen.resume();
		}
		// Static flag raised on every resume, for other code to inspect.
		resumed = true;
	}
}
