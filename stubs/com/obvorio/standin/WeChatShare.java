// Stand-in for WeChat's share, which is not on the desktop: it logs the title and link it is
// given and answers as WeChat's success does.
package com.obvorio.standin;

import com.badlogic.gdx.Gdx;
import com.obvorio.frame.DialogCallback;
import com.obvorio.frame.SdkRegistry;

public final class WeChatShare implements SdkRegistry.ShareService {

	@Override
	public String getErrorMessage() {
		return null;
	}

	@Override
	public void share(String title, String description, String url, DialogCallback callback) {
		Gdx.app.log("share", title + " " + url);
		callback.onResult(true, "分享成功");
	}
}
