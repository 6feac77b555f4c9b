/*
 * Handles the server reply for AddSalesManActivity, and both outcomes hide the progress bar. On
 * success the returned "goods" JSON becomes a PublicGoodsBean, which is flagged as a test and
 * given the phone number typed on screen. It is then posted on the default EventBus inside a
 * TestEventbus, and the screen finishes. Failure shows no message.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.PublicGoodsBean;
import com.sydanor.yundaona.customer.client.eventbus.TestEventbus;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.AddSalesManActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class AddSalesManCallBack implements ApiCallBack{
    private final AddSalesManActivity activity;

    public AddSalesManCallBack(AddSalesManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        activity.hideProgressBar();
        PublicGoodsBean publicGoods = (PublicGoodsBean) ConverUtil.jsonToBean(response.getString("goods"), PublicGoodsBean.class);
        publicGoods.isTest = true;
        // The phone is read from the input when the reply arrives, so the value sent is whatever
        // the field holds at that moment.
        publicGoods.testMobile = AddSalesManActivity.getPhoneInput(activity).getText().toString();
        EventBus.getDefault().post(new TestEventbus(publicGoods));
        activity.finish();
    }

    @Override
    public void onFail(int code, String msg, JSONObject response) throws Exception {
        activity.hideProgressBar();
    }
}
