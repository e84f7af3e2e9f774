/*
 * Central asset loader for the game: a lazily created singleton AssetManager that turns bare names
 * into asset paths. Textures are queued under img/ with .png, and music and sounds under raw/ with
 * .ogg. Callers queue an asset with a load method, let the manager finish (for example with
 * finishLoading), then fetch it with the matching get method using the same bare name. Fonts
 * bypass the manager: they are built directly from ui/ files and given the static filters.
 */
package com.obvorio.frame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.obvorio.frame.util.GameUtils;

public final class Assets extends AssetManager {
	private final String pngExt = ".png";
	private final String oggExt = ".ogg";

	/**
	 * These filters are read only when a font texture is created, so changing them later leaves
	 * fonts already built as they were.
	 */
	public static TextureFilter minFilter = TextureFilter.Linear;
	public static TextureFilter magFilter = TextureFilter.Linear;

	private static Assets instance;

	private Assets() {
	}

	public static Assets getInstance() {
		if (instance == null)
			instance = new Assets();
		return instance;
	}

	private static void applyFilter(Texture texture) {
		texture.setFilter(minFilter, magFilter);
	}

	/**
	 * Built on first request and reused afterwards, so the default font texture is filtered only
	 * once.
	 */
	private static BitmapFont cachedDefaultFont = null;

	public static BitmapFont getDefaultFont() {
		if (cachedDefaultFont == null) {
			cachedDefaultFont = new BitmapFont(false);
			applyFilter(cachedDefaultFont.getRegion().getTexture());
		}
		return cachedDefaultFont;
	}

	public static BitmapFont loadFont(String name) {
		String path = "ui/" + name + ".fnt";
		FileHandle file = Gdx.files.internal(path);
		BitmapFont font = new BitmapFont(file, false);
		applyFilter(font.getRegion().getTexture());
		return font;
	}

	private static String texturePath(String name) {
		return "img/" + name;
	}

	private static String soundPath(String name) {
		return "raw/" + name;
	}

	/**
	 * Queues the asset only if it is not loaded yet; for example, the name board queues
	 * img/board.png, which getTexture can fetch once loading has finished.
	 */
	public final void loadTexture(String name) {
		String path = texturePath(name) + pngExt;
		if (!isLoaded(path, Texture.class)) {
			load(path, Texture.class);
		}
	}

	public final Texture getTexture(String name) {
		String path = texturePath(name) + pngExt;
		return GameUtils.applyLinearFilter(get(path));
	}

	public final void loadMusic(String name) {
		if (!isLoaded(soundPath(name) + oggExt, Music.class)) {
			load(soundPath(name) + oggExt, Music.class);
		}
	}

	public final void loadSound(String name) {
		if (!isLoaded(soundPath(name) + oggExt, Sound.class)) {
			load(soundPath(name) + oggExt, Sound.class);
		}
	}

	public final Music getMusic(String name) {
		String path = soundPath(name) + oggExt;
		return get(path, Music.class);
	}

	public final Sound getSound(String name) {
		String path = soundPath(name) + oggExt;
		return get(path, Sound.class);
	}

}
