/*
 * Static accessors over a single libGDX Preferences store, which is looked up by name on every
 * call. Each put flushes at once, so every write is persisted as soon as it is made. Getters take
 * the caller's default, except getLong, which defaults to 0. getInstance returns a shared object,
 * though every accessor is static and can also be called on the class.
 */
package com.obvorio.frame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class Prefs {

	private static Prefs instance;

	private Prefs() {
	}

	public static int getInt(String key, int defaultValue) {
		Preferences p = Gdx.app.getPreferences("layachess");
		return p.getInteger(key, defaultValue);
	}

	public static long getLong(String key) {
		Preferences p = Gdx.app.getPreferences("layachess");
		return p.getLong(key, 0);
	}

	public static Prefs getInstance() {
		if (instance == null) {
			instance = new Prefs();
		}
		return instance;
	}

	public static String getString(String key, String defaultValue) {
		Preferences p = Gdx.app.getPreferences("layachess");
		return p.getString(key, defaultValue);
	}

	/**
	 * Because each put flushes on its own, several puts in a row each write the store separately.
	 */
	public static void putLong(String key, long value) {
		Preferences p = Gdx.app.getPreferences("layachess");
		p.putLong(key, value);
		p.flush();
	}

	public static void putBoolean(String key, boolean value) {
		Preferences p = Gdx.app.getPreferences("layachess");
		p.putBoolean(key, value);
		p.flush();
	}

	public static void putInt(String key, int value) {
		Preferences p = Gdx.app.getPreferences("layachess");
		p.putInteger(key, value);
		p.flush();
	}

	public static void putString(String key, String value) {
		Preferences p = Gdx.app.getPreferences("layachess");
		p.putString(key, value);
		p.flush();
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		Preferences p = Gdx.app.getPreferences("layachess");
		return p.getBoolean(key, defaultValue);
	}
}
