/*
 * Singleton that plays one looping background track and short named effects. Music is fetched
 * through Assets, and effects come from a static name-to-Sound registry filled by registerSound.
 * The musicEnabled and effectsEnabled flags gate playback, and the music flag is also persisted
 * through Prefs.
 */
package com.obvorio.frame;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

public final class AudioManager {
	private String currentTrack;

	private static AudioManager instance;

	private static ObjectMap sounds = new ObjectMap();

	public Music music;
	public boolean musicEnabled = true;
	public boolean effectsEnabled = true;

	private AudioManager() {
	}

	public static AudioManager getInstance() {
		if (instance == null) {
			instance = new AudioManager();
		}
		return instance;
	}

	/**
	 * The first sound registered under a name wins; later registrations with the same name are
	 * ignored.
	 */
	public static void registerSound(String name, Sound sound) {
		if (!sounds.containsKey(name))
			sounds.put(name, sound);
	}

	private boolean isMusicPlaying() {
		return music == null ? false : music.isPlaying();
	}

	/**
	 * Loads the track synchronously when needed, then switches to it only if the track changes or
	 * nothing is playing, looping at volume 0.2.
	 */
	public final void playMusic(String track) {
		if (!Assets.getInstance().isLoaded(track, Music.class)) {
			Assets.getInstance().loadMusic(track);
			Assets.getInstance().finishLoading();
		}

		if (currentTrack != track || !isMusicPlaying()) {
			currentTrack = track;
			music = Assets.getInstance().getMusic(track);
			music.setLooping(true);
			music.setVolume(0.2f);
			resumeMusic();
		}
	}

	public final void setMusicEnabled(boolean enabled) {
		this.musicEnabled = enabled;
		if (this.music == null) {
			// No track has been started yet; playMusic starts one under this setting.
		} else if (this.musicEnabled) {
			this.music.play();
		} else {
			this.music.pause();
		}
		Prefs.getInstance().putBoolean("music", this.musicEnabled);
	}

	public final void pauseMusic() {
		if (music != null)
			music.pause();
	}

	/**
	 * The name must have been registered first; while effects are disabled the call does nothing.
	 */
	public final void playSound(String name) {
		if (effectsEnabled)
			((Sound) sounds.get(name)).play();
	}

	/**
	 * Expects music to be set already, as playMusic does before calling this.
	 */
	public final void resumeMusic() {
		if (musicEnabled && !isMusicPlaying()) {
			music.play();
		}
	}
}
