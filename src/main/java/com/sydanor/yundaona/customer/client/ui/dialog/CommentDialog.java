/*
 * A rating dialog for a finished order that cannot be cancelled. It shows the order total, the
 * driver's name, a level badge, credit, vehicle and served-order count, a rating bar, and a
 * two-column grid of feedback options from the cached ConfigBean. onCreateDialog binds the views,
 * then initData resets the visible state, attaches CommentRatingChangeListener and fills in the
 * driver fields. The OK button starts disabled and the problem grid starts hidden; they change
 * only through the static accessors. On OK, the selected feedback messages and the typed comment
 * are joined into one string.
 */
package com.sydanor.yundaona.customer.client.ui.dialog;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.DriverCommentRecyclerAdapter;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.ui.fragment.BaseDialogFragment;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.view.FullyGridLayoutManager;
import com.sydanor.yundaona.customer.client.view.MyRecyclerForScroll;
import com.orhanobut.logger.Logger;

import unnamed.CommentRatingChangeListener;

public class CommentDialog extends BaseDialogFragment implements View.OnClickListener
{
    private TextView totalMoney;
    private SimpleDraweeView avatar;
    private TextView driverName;
    private TextView driverLevel;
    private TextView driverScores;
    private TextView carDetail;
    private TextView serverNumber;
    private RatingBar ratingBar;
    private TextView commentTips;
    private LinearLayout commentArea;
    private MyRecyclerForScroll recyclerView;
    private EditText commentEdit;
    private Button okButton;

    private View view;
    /**
     * May be null; initData then shows only the defaults set by resetView.
     */
    private GoodsBean goods;

    private DriverCommentRecyclerAdapter adapter;

    // Accessors for the rating bar listener
    public static Button getOkButton(CommentDialog dialog) {
        return dialog.okButton;
    }

    public static void hideProblemsFor(CommentDialog dialog) {
        dialog.hideProblems();
    }

    public static void showProblemsFor(CommentDialog dialog) {
        dialog.showProblems();
    }

    public static CommentDialog create(GoodsBean goods) {

        CommentDialog dialog = new CommentDialog();
        dialog.goods = goods;
        return dialog;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        view = View.inflate(getActivity(), R.layout.dialog_comment, null);
        builder.setView(view);

        findViews();

        initData();

        return builder.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Turns off back-press and outside-touch dismissal, so the dialog closes only when code
        // calls dismiss.
        setCancelable(false);
    }

    private void initData()
    {
        // Puts the grid, tips and OK button in their starting state before the rating listener is
        // attached and the data is filled in.
        resetView();

        ratingBar.setOnRatingBarChangeListener(new CommentRatingChangeListener(this));

        if (goods != null) {

            // Only goods is checked for null, so feeTotalInfo must be non-null here. Its
            // clientTotalBill is formatted by StringUntil.formatNumber into the %s slot.
            String htmlString = String.format("本单总计 <font color='#fd9527'>%s</font> 元", StringUntil.formatNumber( goods.feeTotalInfo.clientTotalBill));
            totalMoney.setText(Html.fromHtml(htmlString));

            if(goods.driverInfo != null){
                // Names longer than three characters are cut to their first three, so a
                // five-character name shows only three. Names of three characters or fewer are
                // shown whole.
                if(goods.driverInfo.name.length() > 3) {
                    driverName.setText(goods.driverInfo.name.substring(0,3));
                }else{
                    driverName.setText(goods.driverInfo.name);
                }

                // The driverLevel view is shown only for level 4; every other value hides it.
                if (goods.driverInfo.level == 4) {
                    driverLevel.setVisibility(View.VISIBLE);
                } else {
                    driverLevel.setVisibility(View.GONE);
                }

                // Because of %.1f, credit must be a floating type; for example, 4.66 shows as "4.7
                // 分".
                driverScores.setText(String.format("%.1f 分", goods.driverInfo.credit));

                ConfigBean config = AccountHelper.getConfigBean();

                // Stays empty when there is no config or no car type matches, and then carDetail
                // shows only the plate and two spaces.
                String carTypeName = "";

                if (config != null && config.carType.size() != 0) {

                    for (int i = 0; i < config.carType.size(); i++) {
                        // For each car type whose id equals carInfo.carType, the name is followed
                        // by two spaces, and then every body name whose id equals carBody is
                        // appended. A type "T" with body "B" gives "T  B". The loop does not
                        // break, so a later matching type replaces the text built for an earlier
                        // one.
                        if (config.carType.get(i).id.equals(goods.driverInfo.carInfo.carType)) {
                            carTypeName = config.carType.get(i).name + "  ";
                            for (int j = 0; j < config.carType.get(i).carBodyList.size(); j++) {
                                if (config.carType.get(i).carBodyList.get(j).id.equals(goods.driverInfo.carInfo.carBody)) {
                                    carTypeName += config.carType.get(i).carBodyList.get(j).name;
                                }
                            }
                        }
                    }
                }

                carDetail.setText(goods.driverInfo.carInfo.plateId + "  " + carTypeName);
                // Because of %.0f, finishedBills must be a floating type; 12.0 is shown as "已服务 12
                // 单".
                serverNumber.setText(String.format("已服务 %.0f 单", goods.driverInfo.finishedBills));
                // A null avatar leaves the view's default image. Otherwise the string is parsed as
                // a URI and loaded by the Fresco drawee.
                if(goods.driverInfo.avatar != null) avatar.setImageURI(Uri.parse(goods.driverInfo.avatar));
            }

        }
    }

    private void showProblems()
    {
        // The guard sets the tips text only when the grid goes from hidden to visible, so repeated
        // calls change nothing.
        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
            commentTips.setText("请监督司机是否存在以下问题");
            commentTips.setVisibility(View.VISIBLE);
        }
    }

    private void hideProblems()
    {
        // The tips text is left as it was, because hiding the view is enough.
        if (recyclerView.getVisibility() == View.VISIBLE)
        {
            recyclerView.setVisibility(View.GONE);
            commentTips.setVisibility(View.GONE);
        }
    }

    private void resetView()
    {
        ratingBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        commentTips.setText("评价司机，帮助我们为您做的更好");
        // Stays disabled until code enables it through getOkButton.
        okButton.setEnabled(false);
    }

    private View findViewById(int id)
    {
        return view.findViewById(id);
    }

    private void findViews()
    {
        totalMoney = (TextView) findViewById(R.id.total_money);
        avatar = (SimpleDraweeView) findViewById(R.id.avatar);
        driverName = (TextView) findViewById(R.id.driver_name);
        driverLevel = (TextView) findViewById(R.id.driver_level);
        driverScores = (TextView) findViewById(R.id.driver_scores);
        carDetail = (TextView) findViewById(R.id.car_detail);
        serverNumber = (TextView) findViewById(R.id.server_number);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        commentTips = (TextView) findViewById(R.id.comment_tips);
        commentArea = (LinearLayout) findViewById(R.id.comment_area);
        recyclerView = (MyRecyclerForScroll) findViewById(R.id.recycler_view);
        commentEdit = (EditText) findViewById(R.id.comment_edit);
        okButton = (Button) findViewById(R.id.ok_btn);
        okButton.setOnClickListener(this);

        // The grid is laid out in two columns.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(getActivity(), 2));

        ConfigBean config = AccountHelper.getConfigBean();
        // Without feedback in the config, adapter stays null and the grid gets no adapter. This is
        // why onClick checks adapter for null.
        if(config != null && config.feedback != null) {
            adapter = new DriverCommentRecyclerAdapter(getActivity());
            adapter.entities = config.feedback;
            Logger.i(" mRecyclerAdapter.entities :" + adapter.entities.size());
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == okButton) {

            String feedbackMsg = "";

            // Each selected message is followed by a space, and then the comment text is appended
            // as typed. Messages "A" and "B" with the comment "C" give "A B C".
            if (adapter != null && adapter.message.size() != 0) {
                for (int i = 0; i < adapter.message.size(); i++) {
                    feedbackMsg += adapter.message.get(i) + " ";
                }
            }

            if (!TextUtils.isEmpty(commentEdit.getText())) {
                feedbackMsg += commentEdit.getText().toString();
            }
        }

    }
}
