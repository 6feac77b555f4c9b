/*
 * Loads the goods for the intelligent-fitting screen and starts the waiting display. On success it
 * stores the parsed goods and reads, from the activity's database helper, the number of drivers
 * the goods were pushed to. It then starts a one-second timer that redraws the waiting state. On
 * failure it only hides the loading indicator.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.IntelligentFittingActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import org.json.JSONObject;

public class IntelligentFittingLoadCallBack implements ApiCallBack {
    final IntelligentFittingActivity activity;

    public IntelligentFittingLoadCallBack(IntelligentFittingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject, String successMessage) throws Exception {
        activity.hideLoading();
        IntelligentFittingActivity.setGoods(activity, (GoodsBean) ConverUtil.jsonToBean(jsonObject.getString("goods"), GoodsBean.class));
        // The helper's result for this goods _id is parsed as an integer, so a non-numeric result
        // makes parseInt throw out of onSuccess.
        IntelligentFittingActivity.setSnagNumber(activity, Integer.parseInt(IntelligentFittingActivity.getDriverDbHelper(activity).query(IntelligentFittingActivity.getGoods(activity)._id)));

        // Integer.MAX_VALUE ms is about 24.8 days, so in practice the timer only ticks. The timer
        // is stored on the activity so other code can reach it, and this callback is passed in so
        // the timer can reach the activity.
        IntelligentFittingActivity.setCountDownTimer(activity, new IntelligentFittingWaitTimer(IntelligentFittingLoadCallBack.this, Integer.MAX_VALUE, 1000));
        IntelligentFittingActivity.getCountDownTimer(activity).start();
    }

    @Override
    public void onFail(int errorCode, String errorMessage, JSONObject jsonObject) throws Exception {
        activity.hideLoading();
    }
}
