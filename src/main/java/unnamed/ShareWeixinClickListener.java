/*
 * Dismisses the share dialog, then asks the fragment's social service to share straight to WEIXIN
 * from the fragment's activity, with a callback that does nothing.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.dialog.ShareDialogFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareWeixinClickListener implements View.OnClickListener {
    final ShareDialogFragment fragment;

    public ShareWeixinClickListener(ShareDialogFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
        fragment.socialService.directShare(fragment.getActivity(), SHARE_MEDIA.WEIXIN, new ShareWeixinCallback(this));
    }
}
