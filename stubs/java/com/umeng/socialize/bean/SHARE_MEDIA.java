// Stand-in for Umeng share SDK com.umeng.socialize.bean.SHARE_MEDIA: where a share goes.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE, SMS }
