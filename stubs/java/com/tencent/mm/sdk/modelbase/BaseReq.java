// Stand-in for the WeChat SDK com.tencent.mm.sdk.modelbase.BaseReq: a request that WeChat hands to the app.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
