/*
 * Shows the details of one saved order and lets its alias be edited. openAcitivty passes the order
 * as a JSON string extra under the key goods. onCreate rebuilds the GoodsBean from that extra,
 * shows a loading state and requests the full detail with CommonOrderDetailLoadCallback. The views
 * are bound by initViews and filled from the goods field by showGoods; in this code both are
 * called only through the static findViews and bindData, and setGoods can replace goods before
 * that. Car type and body ids are turned into names using the configuration from AccountHelper,
 * and sections with no content are hidden.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.http.request.OrderRequest;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.StringUntil;

import unnamed.CommonOrderDetailLoadCallback;
import unnamed.CommonOrderDetailBackListener;
import unnamed.CommonOrderAliasEditListener;

public class CommonOrderDetailActivity extends BaseHeadActivity {

    /**
     * Filled in onCreate from the intent extra and replaceable through setGoods. showGoods reads
     * it when it runs and writes the resolved car names back into its needCars entries.
     */
    private GoodsBean goods;

    private LinearLayout tagArea;
    private TextView tagText;
    private TextView totalPriceText;
    private TextView carTypeText;
    private TextView distanceText;
    private TextView goodsInfoText;
    private TextView specialText;
    private TextView commentText;
    private LinearLayout commentLayout;
    private LinearLayout goodsSpecialLayout;
    private LinearLayout goodsInfoLayout;
    private LinearLayout timeLayout;
    private LinearLayout addressArea; //地址节点
    private TextView timeText;


    public static GoodsBean getGoods(CommonOrderDetailActivity activity) {
        return activity.goods;
    }

    public static void setGoods(CommonOrderDetailActivity activity, GoodsBean goods) {
        activity.goods = goods;
    }

    public static TextView getTagText(CommonOrderDetailActivity activity) {
        return activity.tagText;
    }

    public static void findViews(CommonOrderDetailActivity activity) {
        activity.initViews();
    }

    public static void bindData(CommonOrderDetailActivity activity) {
        activity.showGoods();
    }

    public static void openAcitivty(Context mContext, GoodsBean goods) {
        Intent intent = new Intent(mContext, CommonOrderDetailActivity.class);
        // The key goods must match the one onCreate reads back.
        intent.putExtra("goods", ConverUtil.objectToJson(goods));
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_common_order_detail);

        // getExtras() is read without a check, so this screen expects to be started through
        // openAcitivty.
        goods = (GoodsBean) ConverUtil.jsonToBean(getIntent().getExtras().getString("goods"), GoodsBean.class);

        showLoading();

        //加载当前的订单号的信息
        addApiCall(OrderRequest.getOrderDetail(mContext, goods._id, new CommonOrderDetailLoadCallback(this)));
    }

    private void showGoods() {
        showTitle("常用运单详情");
        showBackButton(new CommonOrderDetailBackListener(this));

        //加载地址信息
        addressArea.addView(CommonHelper.getAddressView(mContext, getLayoutInflater(), goods.fromSites.get(0), 0, true));

        for (int i = 0; i < goods.toSites.size(); i++) {
            if (i == goods.toSites.size() - 1) {
                addressArea.addView(CommonHelper.getAddressView(mContext, getLayoutInflater(), goods.toSites.get(i), 2, false));
            } else {
                addressArea.addView(CommonHelper.getAddressView(mContext, getLayoutInflater(), goods.toSites.get(i), 1, true));
            }
        }


        // The block further down replaces this text whenever a name, weight or volume is present.
        // This text survives only when all three are empty, and in that case goodsInfoLayout is
        // hidden.
        if (goods.goodsInfo != null) {
            goodsInfoText.setText(goods.goodsInfo.goodsName +
                    " " + goods.goodsInfo.totalWeight + " " + "吨" +
                    goods.goodsInfo.totalVolume + " " + "方");
        }

        ConfigBean config = AccountHelper.getConfigBean();
        // Name resolution and carTypeText are skipped entirely when there is no config or it lists
        // no car types.
        if (config != null && config.carType.size() != 0) {
            // For each needed car, the first car type with a matching id supplies carTypeName.
            // Only within that type, the first body with a matching id supplies carBodyName, and
            // the two breaks stop the search at those matches.
            for (int i = 0; i < goods.needCars.size(); i++) {
                for (int j = 0; j < config.carType.size(); j++) {
                    if (config.carType.get(j).id.equals(goods.needCars.get(i).carType)) {
                        goods.needCars.get(i).carTypeName = config.carType.get(j).name;

                        for (int k = 0; k < config.carType.get(j).carBodyList.size(); k++) {
                            if (config.carType.get(j).carBodyList.get(k).id.equals(goods.needCars.get(i).carBody)) {
                                goods.needCars.get(i).carBodyName = config.carType.get(j).carBodyList.get(k).name;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            // The text is the first car's type name, then every car's body name, each followed by
            // a space. Example: two cars of type A with bodies X and Y give "A X Y ".
            String needCarStr = goods.needCars.get(0).carTypeName + " ";
            for (int i = 0; i < goods.needCars.size(); i++) {
                needCarStr = needCarStr + goods.needCars.get(i).carBodyName + " ";
            }
            carTypeText.setText(needCarStr);
        }


        // The client's total bill is passed through StringUntil.formatNumber, followed by the
        // currency unit.
        totalPriceText.setText(StringUntil.formatNumber(goods.feeTotalInfo.clientTotalBill) + " 元");
        if (goods.goodsInfo != null) {
            // These writes last only if the checks further down find the text non-empty. An empty
            // special or comment hides its layout instead.
            specialText.setText(String.format("%s", goods.goodsInfo.special));
            commentText.setText(String.format("%s", goods.goodsInfo.comment));
            // totalMile is divided by 1000 before formatting, so 12500 becomes 12.5, shown with
            // the kilometre unit.
            distanceText.setText(StringUntil.formatNumber(goods.goodsInfo.totalMile / 1000f) + " " + "公里");
        }


        // The alias is shown in tagText, which getTagText exposes. Clicking the surrounding
        // tagArea hands the activity to CommonOrderAliasEditListener.
        tagText.setText(goods.alias);
        tagArea.setOnClickListener(new CommonOrderAliasEditListener(this));


        // Each later check overwrites the earlier text, so the most complete combination wins:
        // name with weight and volume, else name with volume, else name with weight, else weight
        // with volume.
        if (goods.goodsInfo != null) {
            if (!TextUtils.isEmpty(goods.goodsInfo.goodsName)) {
                goodsInfoText.setText(goods.goodsInfo.goodsName);
            }
            if (goods.goodsInfo.totalWeight != 0) {
                goodsInfoText.setText(goods.goodsInfo.totalWeight + " " + "吨");
            }
            if (goods.goodsInfo.totalVolume != 0) {
                goodsInfoText.setText(goods.goodsInfo.totalVolume + " " + "方");
            }
            if (goods.goodsInfo.totalWeight != 0 && goods.goodsInfo.totalVolume != 0) {
                goodsInfoText.setText(goods.goodsInfo.totalWeight + " " + "吨" + goods.goodsInfo.totalVolume + " " + "方");
            }
            if (!TextUtils.isEmpty(goods.goodsInfo.goodsName) && goods.goodsInfo.totalWeight != 0) {
                goodsInfoText.setText(goods.goodsInfo.goodsName + " " + goods.goodsInfo.totalWeight + " " + "吨");
            }
            if (!TextUtils.isEmpty(goods.goodsInfo.goodsName) && goods.goodsInfo.totalVolume != 0) {
                goodsInfoText.setText(goods.goodsInfo.goodsName + " " + goods.goodsInfo.totalVolume + " " + "方");
            }
            if (!TextUtils.isEmpty(goods.goodsInfo.goodsName) && goods.goodsInfo.totalWeight != 0 && goods.goodsInfo.totalVolume != 0) {
                goodsInfoText.setText(goods.goodsInfo.goodsName + " " + goods.goodsInfo.totalWeight + " " + "吨"
                        + goods.goodsInfo.totalVolume + " " + "方");
            }

            if (!TextUtils.isEmpty(goods.goodsInfo.special)) {
                specialText.setText(String.format("%s", goods.goodsInfo.special));
            } else {
                goodsSpecialLayout.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(goods.goodsInfo.comment)) {
                commentText.setText(String.format("%s", goods.goodsInfo.comment));
            } else {
                commentLayout.setVisibility(View.GONE);
            }

            // The goods row is hidden only when name, weight and volume are all absent, the one
            // case in which none of the checks above wrote to it.
            if (TextUtils.isEmpty(goods.goodsInfo.goodsName) && goods.goodsInfo.totalWeight == 0 && goods.goodsInfo.totalVolume == 0) {
                goodsInfoLayout.setVisibility(View.GONE);
            }
        } else {
            // Without goodsInfo, none of the goods, special or comment rows has content, so all
            // three are hidden.
            commentLayout.setVisibility(View.GONE);
            goodsSpecialLayout.setVisibility(View.GONE);
            goodsInfoLayout.setVisibility(View.GONE);
        }
        // The time row is hidden in every case, whatever the order data holds.
        timeLayout.setVisibility(View.GONE);
    }

    /**
     * This only binds views. showGoods fills them, so it must run after this.
     */
    private void initViews() {
        tagArea = (LinearLayout) findViewById(R.id.tagArea);
        tagText = (TextView) findViewById(R.id.tag);
        totalPriceText = (TextView) findViewById(R.id.total_price);
        carTypeText = (TextView) findViewById(R.id.car_type);
        distanceText = (TextView) findViewById(R.id.distance);
        goodsInfoText = (TextView) findViewById(R.id.goods_info);
        specialText = (TextView) findViewById(R.id.special);
        commentText = (TextView) findViewById(R.id.comment);
        goodsInfoLayout = (LinearLayout) findViewById(R.id.goodsInfoLayout);
        goodsSpecialLayout = (LinearLayout) findViewById(R.id.goodsSpecialLayout);
        commentLayout = (LinearLayout) findViewById(R.id.commentLayout);
        timeLayout = (LinearLayout) findViewById(R.id.timeLayout);
        timeText = (TextView) findViewById(R.id.time);
        addressArea = (LinearLayout) findViewById(R.id.addressArea);
    }

}
