// Stand-in for the WeChat SDK type of the same name, which no registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	/**
	 * Reads WeChat's answer out of the intent and hands it to the handler; false when the intent
	 * holds none.
	 */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
