// Stand-in for the WeChat SDK type of the same name, which no registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

/**
 * Makes the API object that reads WeChat's answers. The answer travels in the intent's extras
 * EXTRA_ERR_CODE (BaseResp.ErrCode) and EXTRA_APP_ID.
 */
public final class WXAPIFactory {
	public static final String EXTRA_ERR_CODE = "wx_err_code";
	public static final String EXTRA_APP_ID = "wx_app_id";

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				String target = intent.getStringExtra(EXTRA_APP_ID);
				if (target != null && !target.equals(appId)) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
