/*
 * Share callback given to the social SDK for WEIXIN_CIRCLE shares. Both onStart and onComplete are
 * empty, so neither the start nor the outcome of the share is acted on.
 */
package unnamed;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareWeixinCircleCallback implements SocializeListeners.SnsPostListener {
    final ShareWeixinCircleClickListener listener;

    ShareWeixinCircleCallback(ShareWeixinCircleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {
    }
}
