/*
 * Edits the remark text for a shipment's goods and hands it back to the caller as an activity
 * result. An existing remark arrives under EXTRA_MESSAGE and is prefilled. A text watcher built
 * from this activity is attached, and getNumView exposes the count view to code outside the class.
 * Submitting returns the text with RESULT_OK and closes the screen.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;

import unnamed.GoodsInfoBackClickListener;
import unnamed.CommentTextWatcher;

public class GoodsInfoActivity extends BaseHeadActivity implements View.OnClickListener
{
    public static String EXTRA_MESSAGE = "extra_message";

    /// 评论
    private EditText commentEdit;
    /// 字数
    private TextView numView;
    /// 提交
    private Button submitButton;

    /**
     * Stays null when the intent has no EXTRA_MESSAGE, and setUpCommentEdit then leaves the box
     * empty.
     */
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;
        showBackButton(new GoodsInfoBackClickListener(this));
        showTitle(R.string.title_activity_goods_info);
        setContentView(R.layout.activity_goods_info);

        /// 获取货物备注信息
        if(getIntent().hasExtra(EXTRA_MESSAGE))
        {
            message = getIntent().getExtras().getString(EXTRA_MESSAGE);
        }
        /// 查找各 view 的引用
        initViews();
        /// 初始化输入框数据
        setUpCommentEdit();
    }

    private void setUpCommentEdit()
    {
        // The prefill happens before the watcher is added, so setting the initial text is not
        // reported to the watcher.
        if(!TextUtils.isEmpty(message))
        {
            commentEdit.setText(message);
        }
        /// 监听输入框
        commentEdit.addTextChangedListener(new CommentTextWatcher(this));
    }


    private void initViews()
    {
        /// 输入字数
        numView = (TextView) findViewById(R.id.num_edit);
        /// 提交按钮
        submitButton = (Button) findViewById(R.id.submit);
        /// 评论
        commentEdit = (EditText) findViewById(R.id.comment);
        submitButton.setOnClickListener(this);
    }

    public static TextView getNumView(GoodsInfoActivity activity){
        return activity.numView;
    }

    @Override
    public void onClick(View v)
    {
        // Compared by reference; submitButton is the only view given this listener.
        if(v == submitButton)
        {
            /// 将修改的信息返回到上一页面
            returnResult();

        }
    }

    /**
     * 将修改的信息返回到上一页面
     */
    private void returnResult()
    {
        Intent intent = new Intent();
        if(!TextUtils.isEmpty(commentEdit.getText()))
        {
            intent.putExtra(EXTRA_MESSAGE, commentEdit.getText().toString());
        }
        else
        {
            // Empty input still sends the key with an empty string, so the result carries the key
            // on every submit and a cleared remark comes back as cleared.
            intent.putExtra(EXTRA_MESSAGE, "");
        }
        setResult(Activity.RESULT_OK, intent);
        finish();

    }
}
