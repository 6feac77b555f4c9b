/*
 * Handles the distance reply for the first publish-goods step. The progress bar is hidden on both
 * outcomes. On success, the "distance" JSON is parsed into a Distance, stored on the fragment and
 * shown through showDistance. A failure shows no message; only the spinner goes away.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.bean.Distance;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.fragment.PublicGoodsOneFragment;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import org.json.JSONObject;

public class GoodsDistanceCallback implements ApiCallBack {
    final PublicGoodsOneFragment fragment;
    public GoodsDistanceCallback(PublicGoodsOneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        PublicGoodsOneFragment.getProgressBar(fragment).setVisibility(View.INVISIBLE);
        PublicGoodsOneFragment.setDistance(fragment, (Distance) ConverUtil.jsonToBean(response.getString("distance"),Distance.class));
        PublicGoodsOneFragment.showDistance(fragment);
    }

    @Override
    public void onFail(int errCode, String errMsg, JSONObject response) throws Exception {
        PublicGoodsOneFragment.getProgressBar(fragment).setVisibility(View.INVISIBLE);
    }
}
