// Stand-in for the WeChat SDK type of the same name, which no registry serves.
package com.tencent.mm.sdk.openapi;

/**
 * A request that WeChat sends to the app.
 */
public abstract class BaseReq {
}
