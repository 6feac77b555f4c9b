/*
 * Fills the goods-detail screen from the server's reply for one shipment. onSuccess hides the
 * loading indicator and parses the "goods" JSON into a GoodsBean stored on the activity. It then
 * feeds the adapter and each text view from that bean, resolving car type and body ids to names
 * through the cached config. onFail hides the indicator and toasts the server's message.
 */
package unnamed;

import android.text.Html;

import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.GoodsDetailActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.sydanor.yundaona.customer.client.utils.StringUntil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class GoodsDetailLoadCallBack implements ApiCallBack {
    final GoodsDetailActivity activity;

    public GoodsDetailLoadCallBack(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject, String successMessage) throws Exception {
        activity.hideLoading();
        // Stored on the activity first, because every later step reads the goods back through
        // getGoods.
        GoodsDetailActivity.setGoods(activity, (GoodsBean) ConverUtil.jsonToBean(jsonObject.getString("goods"),
            GoodsBean.class));
        // Pickup sites go in at index 0 and delivery sites are appended, so the list shows pickups
        // first and deliveries last, with any existing entries between them.
        GoodsDetailActivity.getAdapter(activity).entities.addAll(0, GoodsDetailActivity.getGoods(activity).fromSites);
        GoodsDetailActivity.getAdapter(activity).entities.addAll(GoodsDetailActivity.getGoods(activity).toSites);
        GoodsDetailActivity.getAdapter(activity).notifyDataSetChanged();

        // pickDt is taken as epoch milliseconds and printed as year-month-day hour:minute in the
        // device's default time zone.
        Date date = new Date(GoodsDetailActivity.getGoods(activity).pickDt);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateStr = format.format(date);
        GoodsDetailActivity.getPickTimeView(activity).setText(dateStr);

        GoodsDetailActivity.getUuidView(activity).setText(GoodsDetailActivity.getGoods(activity).uuid);
        // Joins the goods name, weight in tons (吨) and volume in cubic meters (方), separated by
        // spaces.
        GoodsDetailActivity.getGoodsInfoView(activity).setText(GoodsDetailActivity.getGoods(activity).goodsInfo.goodsName + " " + GoodsDetailActivity.getGoods(activity).goodsInfo.totalWeight + "吨" + " "
            + GoodsDetailActivity.getGoods(activity).goodsInfo.totalVolume + "方");

        ConfigBean configBean = AccountHelper.getConfigBean();
        // Names are resolved only when a config with at least one car type is cached. Otherwise
        // the car text view keeps whatever it already showed.
        if (configBean != null && configBean.carType.size() != 0) {
            for (int i = 0; i < GoodsDetailActivity.getGoods(activity).needCars.size(); i++) {
                for (int j = 0; j < configBean.carType.size(); j++) {
                    // For each needed car, the first car type with a matching id supplies
                    // carTypeName. Within that type, the first body with a matching id supplies
                    // carBodyName. The breaks stop at the first match, and an unmatched id leaves
                    // the name fields unchanged.
                    if (configBean.carType.get(j).id.equals(GoodsDetailActivity.getGoods(activity).needCars.get(i).carType)) {
                        GoodsDetailActivity.getGoods(activity).needCars.get(i).carTypeName = configBean.carType.get(j).name;
                        for (int k = 0; k < configBean.carType.get(j).carBodyList.size(); k++) {
                            if (configBean.carType.get(j).carBodyList.get(k).id.equals(GoodsDetailActivity.getGoods(activity).needCars.get(i).carBody)) {
                                GoodsDetailActivity.getGoods(activity).needCars.get(i).carBodyName = configBean.carType.get(j).carBodyList.get(k).name;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            // The text holds the first car's type name once, then every car's body name, each
            // followed by a space. For example, two cars give "type1 body1 body2 ". It reads index
            // 0, so needCars is expected to be non-empty here.
            String carStr = GoodsDetailActivity.getGoods(activity).needCars.get(0).carTypeName + " ";
            for (int i = 0; i < GoodsDetailActivity.getGoods(activity).needCars.size(); i++) {
                carStr += GoodsDetailActivity.getGoods(activity).needCars.get(i).carBodyName + " ";
            }
            GoodsDetailActivity.getCarInfoView(activity).setText(carStr);
        }

        // totalMile is divided by 1000 as a float, so 12500 becomes 12.5 before formatNumber
        // renders it ahead of 公里 (kilometers).
        GoodsDetailActivity.getTotalMileView(activity).setText(StringUntil.formatNumber(GoodsDetailActivity.getGoods(activity).goodsInfo.totalMile / 1000f) + " 公里");
        // %.0f prints the client total with no decimals, so 1234.6 shows as 1235. Html.fromHtml
        // applies the font colour before the 元 unit.
        GoodsDetailActivity.getTotalMoneyView(activity).setText(Html.fromHtml(String.format("<font color = '#fd9527'>%.0f</font> 元", GoodsDetailActivity.getGoods(activity).feeTotalInfo.clientTotalBill)));

        // A null special requirement, and likewise a null comment below, is shown as an empty
        // string, so text from an earlier load does not linger.
        if (GoodsDetailActivity.getGoods(activity).goodsInfo.special != null) {
            GoodsDetailActivity.getSpecialView(activity).setText(GoodsDetailActivity.getGoods(activity).goodsInfo.special);
        } else {
            GoodsDetailActivity.getSpecialView(activity).setText("");
        }

        if (GoodsDetailActivity.getGoods(activity).goodsInfo.comment != null) {
            GoodsDetailActivity.getTakeWordsView(activity).setText(GoodsDetailActivity.getGoods(activity).goodsInfo.comment);
        } else {
            GoodsDetailActivity.getTakeWordsView(activity).setText("");
        }

        // payType 1, 2 and 3 map to bank transfer, pay on shipping and pay on receipt. Any other
        // value clears the view.
        if (GoodsDetailActivity.getGoods(activity).payType == 1) {
            GoodsDetailActivity.getPayWayView(activity).setText("银行转账");
        } else if (GoodsDetailActivity.getGoods(activity).payType == 2) {
            GoodsDetailActivity.getPayWayView(activity).setText("发货时现付");
        } else if (GoodsDetailActivity.getGoods(activity).payType == 3) {
            GoodsDetailActivity.getPayWayView(activity).setText("收货时现付");
        } else {
            GoodsDetailActivity.getPayWayView(activity).setText("");
        }
    }

    @Override
    public void onFail(int errorCode, String errorMessage, JSONObject jsonObject) throws Exception {
        activity.hideLoading();
        ToastHelper.ShowToast(errorMessage, activity.mContext);
    }
}
