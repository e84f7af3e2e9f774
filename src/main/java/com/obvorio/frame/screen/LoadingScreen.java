/*
 * Loading screen that shows a centred logo, queues fonts, sounds, music, the texture atlas and
 * background textures in loadAssets, and then polls Assets each frame in render. The switch to
 * MainMenuScreen happens only once Assets.update() reports completion and at least
 * minDisplaySeconds have passed. At that point every sound event from AppConfig is registered with
 * AudioManager. The loaded flag keeps the switch from repeating on later frames.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.obvorio.chess.board.Board;
import com.obvorio.frame.AudioManager;
import com.obvorio.frame.Assets;
import com.obvorio.frame.GameApp;
import com.obvorio.frame.config.AppConfig;
import com.obvorio.frame.util.GameUtils;

/**
 * 加载资源用的加载界面
 */
public final class LoadingScreen extends BaseScreen {

	public LoadingScreen(GameApp host) {
		super(host);
		elapsedTime = 0;
		loaded = false;
	}

	/**
	 * Minimum time on screen even when loading finishes early: if assets are ready at 0.5 s, the
	 * switch still waits until elapsedTime reaches 1.6 s.
	 */
	private final float minDisplaySeconds = 1.6f;

	private float elapsedTime;

	private boolean loaded;

	private Texture textureLogo;

	@Override
	public void buildUi() {
		// 加载LOGO
		textureLogo = GameUtils.applyLinearFilter(new Texture(
				Gdx.files.internal("img/loading.png")));
		Image logoImage = new Image(textureLogo);
		// 居中
		logoImage.setOrigin(Align.center);
		// Centres the logo in the 720x1280 layout.
		logoImage.setPosition((720 - logoImage.getWidth()) / 2,
				(1280 - logoImage.getHeight()) / 2);
		stage.addActor(logoImage);
		AudioManager.getInstance().playMusic("bg_music");
	}

	@Override
	public boolean onActorClick(Actor actor) {
		return false;
	}

	@Override
	public void loadAssets() {
		// 加载字体
		GameApp.defaultFont = Assets.getDefaultFont();
		GameApp.userMapNameFont = Assets.loadFont("userMapName");
		GameApp.guideFont = Assets.loadFont("guide");
		GameApp.rankFont = Assets.loadFont("rank");
		GameApp.uiFont = Assets.loadFont("ui");
		GameApp.worldMapNamesFont = Assets.loadFont("worldMapNames");
		GameApp.rankShowFont = Assets.loadFont("rankshow");
		GameApp.aboutFont = Assets.loadFont("about");

		Assets assets = Assets.getInstance();

		// Each sound event is queued here under its key and later registered under the same key in
		// render, so both loops walk the same array.
		for (int i = 0; i < AppConfig.soundEvents.length; i++) {
			assets.loadSound(AppConfig.soundEvents[i]);
		}

		assets.loadMusic("bg_music");

		assets.load("img/game.atlas", TextureAtlas.class);

		// 加载背景纹理
		assets.loadTexture("backLight");
		assets.loadTexture("chess_bg");
		assets.loadTexture("game_bg_top");
		assets.loadTexture("logo");

		// 加载世界棋盘logo
		Board.getDefaultLevel();
		for (int i = 1; i <= 5; i++) {
			assets.loadTexture("worldLogo" + i);
		}
		assets.loadTexture("unknowWorldLogo");
	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {
		// The logo is loaded outside the asset manager, so it is released here.
		textureLogo.dispose();
		skin.dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		super.render(delta);
		// elapsedTime grows on every frame, loading frames included, so the minimum delay overlaps
		// with loading rather than following it.
		elapsedTime += delta;
		if (Assets.getInstance().update()) {
			if (!loaded) {
				if (elapsedTime >= minDisplaySeconds) {
					for (int i = 0; i < AppConfig.soundEvents.length; i++) {
						AudioManager.getInstance().registerSound(
								AppConfig.soundEvents[i],
								Assets.getInstance().getSound(
										AppConfig.soundEvents[i]));
					}
					loaded = true;
					ScreenManager.getInstance().switchTo(getGame(),
							new MainMenuScreen(getGame()));
				}
			}
		}
	}
}
