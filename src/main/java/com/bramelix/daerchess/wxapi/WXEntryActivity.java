/*
 * Receives results from the WeChat SDK after a share. onCreate and onNewIntent pass the launching
 * intent to IWXAPI.handleIntent, which calls back onReq or onResp on this activity. onResp turns
 * the response code into a success flag, a status message and an app event, reports them to the
 * static shareListener, and then closes the activity.
 */
package com.bramelix.daerchess.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bramelix.daerchessmod.R;
import com.obvorio.frame.DialogCallback;
import com.obvorio.frame.event.EventManager;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	/**
	 * Static, so it is shared by all instances and set from outside; when it is null, onResp only
	 * fires events and finishes.
	 */
	public static DialogCallback shareListener;

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.WX_APP_ID), false);
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		
		boolean ret = false;
		String msg = "分享返回";
		// Codes other than cancel, denied and OK leave ret false with the default message and send
		// no event.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			ret = false;
			msg = "分享取消";
			EventManager.getInstance().sendEvent(EventManager.shareCancelEvent, "");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			ret = false;
			msg = "分享被拒绝";
			EventManager.getInstance().sendEvent(EventManager.shareFailedEvent, "");
			break;
		case BaseResp.ErrCode.ERR_OK:
			ret = true;
			msg = "分享成功";
			EventManager.getInstance().sendEvent(EventManager.shareSuccessEvent, "");
			break;
		}
		
		if (shareListener!=null) {
			shareListener.onResult(ret, msg);
		}
		
		finish();
	}
}
