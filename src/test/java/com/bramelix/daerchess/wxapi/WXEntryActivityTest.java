/*
 * A Robolectric test that starts WXEntryActivity three times, with intents carrying the cancel,
 * auth-denied and OK error codes in that order. For each run it checks that the activity finishes,
 * that the static shareListener gets the matching boolean and text, and that the host receives
 * shareCancel, shareFailed or shareSuccess. The host is a dynamic proxy that records only
 * reportEvent categories, and it is cleared at the end because the static field would otherwise
 * carry over into other tests.
 */
package com.bramelix.daerchess.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obvorio.frame.GameApp;
import com.obvorio.frame.GameHost;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void eachWeChatAnswerReachesTheListenerAndTheHostThenCloses() {
		final List<String> results = new ArrayList<String>();
		final List<String> events = new ArrayList<String>();
		GameApp.host = (GameHost) Proxy.newProxyInstance(GameHost.class.getClassLoader(),
				new Class[] { GameHost.class }, (proxy, method, args) -> {
					if (method.getName().equals("reportEvent")) {
						events.add((String) args[0]);
					}
					return null;
				});
		WXEntryActivity.shareListener = (result, data) -> results.add(result + " " + data);

		for (int code : new int[] { BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED,
				BaseResp.ErrCode.ERR_OK }) {
			Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
					.putExtra(WXAPIFactory.EXTRA_ERR_CODE, code);
			WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();
			assertTrue(activity.isFinishing());
		}
		assertEquals(Arrays.asList("false 分享取消", "false 分享被拒绝", "true 分享成功"), results);
		assertEquals(Arrays.asList("shareCancel", "shareFailed", "shareSuccess"), events);
		GameApp.host = null;
	}
}
