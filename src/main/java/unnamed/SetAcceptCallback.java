/*
 * Handles the reply to saving accept settings. On success it shows the message, posts an event and
 * closes the screen; on failure it only shows the message.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.eventbus.SetAcceptSuccessEvent;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.AcceptSetActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class SetAcceptCallback implements ApiCallBack {
    final AcceptSetActivity activity;

    public SetAcceptCallback(AcceptSetActivity _activity){
        activity = _activity;
    }
    @Override
    public void onSuccess(JSONObject body, String msg) throws Exception {
        ToastHelper.ShowToast(msg,activity.mContext);
        // The event is posted before finish, so subscribers can refresh while this screen is still
        // closing.
        EventBus.getDefault().post(new SetAcceptSuccessEvent());
        activity.finish();
    }

    @Override
    public void onFail(int code, String msg, JSONObject body) throws Exception {
        // The screen stays open on failure, so the current selection is kept for another try.
        ToastHelper.ShowToast(msg,activity.mContext);
    }
}
