// Stand-in for the WeChat SDK com.tencent.mm.sdk.modelbase.BaseResp: the result that WeChat hands back to the app.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    /** 0: paid; -2: cancelled by the payer. */
    public int errCode;
}
