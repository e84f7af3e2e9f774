/*
 * Answers the game's host and platform questions on a desktop from one Properties object, which
 * loadSettings reads from the class path and the constructor keeps, so loading comes first.
 * Channel, version and translations are plain lookups in it, the device id is derived from the OS
 * account, and time comes from the monotonic nano clock. Payment and the more-games portal are
 * handed to CarrierBilling and MoreGamesPortal with no work of their own here.
 */
package com.obvorio.desktop;

import com.badlogic.gdx.Gdx;
import com.obvorio.frame.DialogCallback;
import com.obvorio.frame.GameHost;
import com.obvorio.frame.Platform;
import com.obvorio.frame.PlatformInfo;
import com.obvorio.frame.purchase.PurchaseListener;
import com.obvorio.standin.CarrierBilling;
import com.obvorio.standin.MoreGamesPortal;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.UUID;

/**
 * The desktop host: answers from the settings file, logs events, and hands payments and the
 * more-games portal to their stand-ins.
 */
public class DesktopHost implements GameHost, PlatformInfo {
	private final Properties settings;

	public DesktopHost(Properties settings) {
		this.settings = settings;
	}

	/**
	 * Reads settings.properties from the class path.
	 */
	public static Properties loadSettings() throws IOException {
		Properties settings = new Properties();
		try (InputStream in = DesktopHost.class.getResourceAsStream("/settings.properties")) {
			settings.load(in);
		}
		return settings;
	}

	@Override
	public Platform getPlatform() {
		return Platform.Desktop;
	}

	@Override
	public String getChannel() {
		return settings.getProperty("channel");
	}

	@Override
	public String getVersion() {
		return settings.getProperty("version");
	}

	@Override
	public String getDeviceId() {
		return UUID.nameUUIDFromBytes((System.getProperty("user.name") + "@" + System.getProperty("user.home"))
				.getBytes()).toString();
	}

	@Override
	public boolean isNetworkAvailable() {
		return true;
	}

	@Override
	public String translate(String key) {
		return settings.getProperty(key);
	}

	@Override
	public void reportEvent(String category, String action) {
		Gdx.app.log("event", category + " " + action);
	}

	/**
	 * Monotonic, like Android's elapsed realtime: it never runs back.
	 */
	@Override
	public long getTimeMillis() {
		return System.nanoTime() / 1000000L;
	}

	@Override
	public void showDialog(String title, String message, String buttonText, DialogCallback callback) {
		Gdx.app.log(title, message);
		// Answers at once with true and the button text, so nothing waits for the player.
		callback.onResult(true, buttonText);
	}

	@Override
	public void handleEvent(int eventId, PurchaseListener listener) {
		CarrierBilling.pay(eventId, listener);
	}

	@Override
	public void showMoreGames() {
		MoreGamesPortal.open(getChannel());
	}

	@Override
	public void exitApp() {
		Gdx.app.exit();
	}
}
