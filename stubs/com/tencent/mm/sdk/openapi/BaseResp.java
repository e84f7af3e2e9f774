// Stand-in for the WeChat SDK type of the same name, which no registry serves.
package com.tencent.mm.sdk.openapi;

/**
 * WeChat's answer to a request of the app, such as a share.
 */
public class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
}
