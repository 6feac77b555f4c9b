/*
 * Handles the banner API reply. On success it parses the "banner" JSON string into HomeBannerBean
 * objects, stores the raw string through CommonHelper, and posts a BannerRefershEvent on the
 * default EventBus. On failure it posts the same event with a null list, so subscribers must read
 * null as failure.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.HomeBannerBean;
import com.sydanor.yundaona.customer.client.eventbus.BannerRefershEvent;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.BannerRefreshIntentService;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerRefreshCallBack implements ApiCallBack {

    final BannerRefreshIntentService service;

    public BannerRefreshCallBack(BannerRefreshIntentService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(JSONObject json, String message) throws JSONException {
        // json.getString throws JSONException when "banner" is missing, and then nothing is saved
        // or posted.
        List<HomeBannerBean> banners = ConverUtil.jsonToBeanList(json.getString("banner"), HomeBannerBean.class);
        CommonHelper.saveBanner(json.getString("banner"));
        EventBus.getDefault().post(new BannerRefershEvent(banners));
    }

    @Override
    public void onFail(int code, String message, JSONObject json) throws Exception {
        EventBus.getDefault().post(new BannerRefershEvent(null));
    }
}
