// Stand-in for Umeng share SDK com.umeng.socialize.controller.UMSocialService: a share service that takes the share
// (keeping the last one) and reports it done (status 200) to the listener on the main thread.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class UMSocialService {
    public static final int SUCCESS = 200;
    private static SHARE_MEDIA lastMedia;
    private static SocializeEntity lastShare;
    private final String descriptor;
    private String content;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public void setShareContent(String content) {
        this.content = content;
    }

    public void directShare(Context context, final SHARE_MEDIA media, final SocializeListeners.SnsPostListener listener) {
        final SocializeEntity entity = new SocializeEntity(descriptor, content);
        lastMedia = media;
        lastShare = entity;
        if (listener == null) return;
        listener.onStart();
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(media, SUCCESS, entity));
    }

    public static SHARE_MEDIA getLastMedia() {
        return lastMedia;
    }

    public static SocializeEntity getLastShare() {
        return lastShare;
    }
}
