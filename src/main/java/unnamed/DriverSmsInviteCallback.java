/*
 * Button callback for the invite dialog that AddDriverCallback shows on a type 0 failure. The
 * positive button opens an SMS composer addressed to the callback's phone and prefilled with the
 * share text followed by the share URL.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.ui.activity.CommonDriverActivity;

//提示其开通 确认回调
class DriverSmsInviteCallback extends MaterialDialog.ButtonCallback {

    final AddDriverCallback callback;

    DriverSmsInviteCallback(AddDriverCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + callback.phone));
        intent.putExtra("sms_body", CommonDriverActivity.getShareText(callback.activity) + CommonDriverActivity.getShareUrl(callback.activity));
        callback.activity.startActivity(intent);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        // The negative button only runs the default handling, so no SMS is composed.
        super.onNegative(dialog);
    }
}
