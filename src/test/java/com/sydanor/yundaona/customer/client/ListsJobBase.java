package com.sydanor.yundaona.customer.client;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.ui.fragment.CommonEditDialogFragment;
import org.json.JSONArray;
import org.json.JSONObject;

import static org.junit.Assert.assertEquals;

/** Helpers of the list jobs (J15, J16, J20-J24): orders published as the app does, over the server's HTTP API. */
public abstract class ListsJobBase extends ServerTest {

    /** The reply's data of a call with the user's token; fails unless status is 1. */
    protected static JSONObject call(String method, String path, String... form) throws Exception {
        JSONObject r = reply(method, path, form);
        assertEquals(r.toString(), 1, r.getJSONObject("meta").getInt("status"));
        return r.getJSONObject("data");
    }

    protected static JSONObject reply(String method, String path, String... form) throws Exception {
        return request(method, path, AccountHelper.getToken(), form);
    }

    /** Publishes goods as the app does, paid by wallet (5) or Alipay (6); returns the reply's data. */
    protected static JSONObject publish(String goodsName, double lat, double lng, int payType) throws Exception {
        String site = "{\"siteInfo\":{\"addressInfo\":{\"lat\":%s,\"lng\":%s,\"address\":\"%s路1号\",\"site\":\"%s\"}}}";
        return call("POST", "publish_goods", "info", "{\"fromSites\":[" + String.format(site, 23.13, 113.26, "起点", "起点仓") + "],\"toSites\":["
                + String.format(site, lat, lng, goodsName, goodsName + "站") + "],\"needCars\":[{\"carType\":\"25\",\"carBody\":\"1\"}],"
                + "\"goodsInfo\":{\"goodsName\":\"" + goodsName + "\",\"totalWeight\":0.5},\"payType\":" + payType + ",\"atArea\":\"020\"}");
    }

    /** Publishes goods paid with Alipay, the payment notice given by the test; returns the goods id. */
    protected static String publish(String goodsName, double lat, double lng) throws Exception {
        String tx = publish(goodsName, lat, lng, 6).getString("transactionId");
        server.payTransaction(tx);
        return call("GET", "goods_by_transaction/" + tx).getJSONObject("goods").getString("_id");
    }

    /** The user's common waybills on the server, newest first (none when the server says status 0). */
    protected static JSONArray serverFavourites() throws Exception {
        JSONObject r = reply("GET", "favorited_list/20/1");
        return r.getJSONObject("meta").getInt("status") == 0 ? new JSONArray() : r.getJSONObject("data").getJSONArray("goods");
    }

    /** The text dialog (CommonEditDialogFragment) the screen has just opened. */
    protected static Dialog editDialog(FragmentActivity a) {
        idle();
        return ((CommonEditDialogFragment) a.getSupportFragmentManager().findFragmentByTag("edite")).getDialog();
    }
}
