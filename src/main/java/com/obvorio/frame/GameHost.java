/*
 * Services the platform host provides to the game: app exit, channel, device and version info, a
 * network check, translations, event reporting, time, native dialogs, purchase events and a
 * more-games page.
 */
package com.obvorio.frame;

import com.obvorio.frame.purchase.PurchaseListener;

public interface GameHost {
	public void exitApp();

	public String getChannel();

	public String getDeviceId();

	public String getVersion();

	public boolean isNetworkAvailable();

	public String translate(String key);

	public void reportEvent(String category, String action);

	public long getTimeMillis();

	public void showDialog(String title, String message, String buttonText,
			DialogCallback callback);

	public void handleEvent(int eventId, PurchaseListener listener);

	public void showMoreGames();
}
