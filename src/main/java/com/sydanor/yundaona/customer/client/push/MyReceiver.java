/*
 * Receives JPush broadcasts and turns them into app reactions. A broadcast whose extras JSON has a
 * goodsId first posts an OrderChangeEvent. The action then decides the rest: custom messages go to
 * handleMessage, an opened notification starts an activity, and the other actions are only logged.
 * handleMessage switches on the message's integer type and, depending on it, stores a record
 * through NotificationDao when a user is logged in, shows a local notification via
 * showNotification whose tap opens a screen, posts an EventBus event, or starts an IntentService.
 * Errors in handleMessage are caught and printed, so a bad message is dropped without a trace in
 * the UI.
 */
package com.sydanor.yundaona.customer.client.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.db.dao.NotificationDao;
import com.sydanor.yundaona.customer.client.eventbus.CarArriveEvent;
import com.sydanor.yundaona.customer.client.eventbus.OrderCancelEvenBus;
import com.sydanor.yundaona.customer.client.eventbus.OrderChangeEvent;
import com.sydanor.yundaona.customer.client.eventbus.OrderNewPayEvent;
import com.sydanor.yundaona.customer.client.eventbus.OrderNewRateEvent;
import com.sydanor.yundaona.customer.client.eventbus.PickedSuccessEventBus;
import com.sydanor.yundaona.customer.client.eventbus.ServiceInEvent;
import com.sydanor.yundaona.customer.client.eventbus.SnagNumberChangeEvent;
import com.sydanor.yundaona.customer.client.eventbus.SnagSuccessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.server.CofigIntentService;
import com.sydanor.yundaona.customer.client.server.GetFirstUnPayOrderIdIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.CouponActivity;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderDetailActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderPayActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // bundleToString walks every extra, so the log shows each key with its value read by the
        // type expected for it.
        Logger.i("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
        // Runs before the action dispatch for every action, so the order change event is posted
        // whether the broadcast is a message, a notification or a tap. Any parse failure here is
        // ignored, and dispatch still proceeds.
        if(intent.getExtras()!=null&&intent.getExtras().containsKey(JPushInterface.EXTRA_EXTRA)){
            String extra = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
            try{
                JSONObject object = new JSONObject(extra);
                if(object.has("goodsId")){
                    EventBus.getDefault().post(new OrderChangeEvent(object.getString("goodsId")));
                }
            }catch (Exception e){

            }
        }

        // Only one branch runs per broadcast; the registration ID, the received notification's ID
        // and the connection state are only logged.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // Only custom messages reach handleMessage; notifications shown by the push service go
            // through the received and opened branches instead.
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            handleMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");


            // The outcome depends on the extras JSON. A non-empty goodsId opens that order's
            // detail screen, and an empty one opens nothing. No goodsId, or malformed JSON, opens
            // MainActivity. Without extras JSON nothing opens at all.
            if(intent.getExtras()!=null&&intent.getExtras().containsKey(JPushInterface.EXTRA_EXTRA)){
                String extra = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
                try{
                    JSONObject object = new JSONObject(extra);
                    if(object.has("goodsId")){
                        String orderId = object.getString("goodsId");
                        if(!TextUtils.isEmpty(orderId)) {
                            Intent i = new Intent(context, OrderDetailActivity.class);
                            i.putExtra(OrderDetailActivity.EXTRAS_ORDER_ID, orderId);
                            // FLAG_ACTIVITY_NEW_TASK is needed in each of these starts because a
                            // receiver's context is not an Activity.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                    }else {
                        Intent i = new Intent(context, MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    Intent i = new Intent(context, MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            Logger.i("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // The connection state reads as false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    private void handleMessage(Context context, Bundle bundle) {
        if (bundle != null && bundle.containsKey(JPushInterface.EXTRA_MESSAGE)) {
            try {
                // The message body must be a JSON object. A missing type, or a type no branch
                // below matches, does nothing; a non-numeric type throws into the catch at the
                // end.
                JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_MESSAGE).toString());

                if (jsonObject.has("type")) {
                    Logger.i(String.valueOf(jsonObject.getInt("type")));
                    // Type 2 carries only a count in data.find and informs listeners without
                    // storing or showing anything.
                    if (jsonObject.getInt("type") == 2) {
                        //发布之后 有人抢单数变化的推送
                        int number = jsonObject.getJSONObject("data").getInt("find");
                        EventBus.getDefault().post(new SnagNumberChangeEvent(number));
                    }else if (jsonObject.getInt("type")==3) {
                        //有人抢单成功（即推送title姓名已接收订单）
                        //有人抢单成功 消息推送
                        String title = jsonObject.getJSONObject("data").getString("title");
                        String desc = jsonObject.getJSONObject("data").getString("content");
                        String goodId = jsonObject.getJSONObject("data").getString("goodsBillId");
                        // All data fields are read before anything is stored, so a message lacking
                        // one throws before the insert and shows no notification; the same holds
                        // in the branches below.
                        long id=-1;
                        // When logged out nothing is stored and the opened screen receives -1 as
                        // its notification ID. Each type passes its own numeric code to insert.
                        if (AccountHelper.isLogin()) {
                            id = new NotificationDao(context).insert(desc, 7, goodId, AccountHelper.getUser()._id);
                        }
                        Intent intent=new Intent(context,WaitingActivity.class);
                        // This type sets both the order-ID and ID extras with
                        // OrderDetailActivity's keys, while types 8, 13 and 14 set only
                        // WaitingActivity.EXTRAS_ID.
                        intent.putExtra(OrderDetailActivity.EXTRAS_ORDER_ID,goodId);
                        intent.putExtra(OrderDetailActivity.EXTRAS_ID,goodId);
                        intent.putExtra(WaitingActivity.EXTRAS_NOTIFICATION_ID,id);
                        showNotification(context, title, desc, intent);
                        EventBus.getDefault().post(new SnagSuccessEvent(goodId));
                    }else if (jsonObject.getInt("type")==4) {
                        //配置更改
                        Logger.i("收到配置更改推送，更新配置文件");
                        // A configuration change only starts the config service; no record or
                        // notification is made.
                        CofigIntentService.start(context);
                    }else if(jsonObject.getInt("type")==6){
                        //运单客服认领推送
                        //{"type":6,"data":{"goodsBillId":"XXXXX","name":"XXXXX","phone":"XXXXX","uuid":"XXXXX"
                        // ,"avatar":"XXXXX"}}
                        Logger.i("收到运单客服认领");
                        // The empty initial values are all overwritten, and a missing field throws
                        // rather than leaving one empty.
                        String orderId="",name="",phone="",uuid="",url="";
                        orderId = jsonObject.getJSONObject("data").getString("goodsBillId");
                        name = jsonObject.getJSONObject("data").getString("name");
                        phone = jsonObject.getJSONObject("data").getString("phone");
                        url = jsonObject.getJSONObject("data").getString("avatar");
                        uuid = jsonObject.getJSONObject("data").getString("uuid");
                        // The waybill label passed on is a fixed prefix followed by uuid.
                        ServiceInEvent event=new ServiceInEvent(orderId,"运单："+uuid,name,phone,url);
                        EventBus.getDefault().post(event);
                    }else if(jsonObject.getInt("type")==7){//优惠券
                        //领取优惠券成功推送
                        String title = jsonObject.getJSONObject("data").getString("title");
                        String desc = jsonObject.getJSONObject("data").getString("content");
                        long id=-1;
                        if (AccountHelper.isLogin()){
                            // Coupon records store an empty order ID, and CouponActivity gets the
                            // record ID under the literal key notification_id instead of an
                            // activity constant.
                            id = new NotificationDao(context).insert(desc, 1,"", AccountHelper.getUser()._id);
                        }
                        Intent intent=new Intent(context,CouponActivity.class);
                        intent.putExtra("notification_id",id);
                        showNotification(context, title, desc, intent);
                    }else if(jsonObject.getInt("type")==9){//待付款

                        String title = jsonObject.getJSONObject("data").getString("title");
                        String desc = jsonObject.getJSONObject("data").getString("content");
                        String orderId =jsonObject.getJSONObject("data").getString("goodsBillId");
                        long id=-1;
                        if (AccountHelper.isLogin()){
                            id = new NotificationDao(context).insert(desc, 2,orderId, AccountHelper.getUser()._id);
                        }
                        Intent intent=new Intent(context,OrderPayActivity.class);
                        // OrderPayActivity's extras use the literal keys extras_id and
                        // notification_id.
                        intent.putExtra("extras_id",orderId);
                        intent.putExtra("notification_id",id);
                        showNotification(context, title, desc, intent);
                        EventBus.getDefault().post(new OrderNewPayEvent());
                        GetFirstUnPayOrderIdIntentService.start(context);

                    }else if (jsonObject.getInt("type")==8){

                        //有人抢单成功 消息推送
                        String title = jsonObject.getJSONObject("data").getString("title");
                        String desc = jsonObject.getJSONObject("data").getString("content");
                        String goodId = jsonObject.getJSONObject("data").getString("goodsBillId");
                        long id=-1;
                        if (AccountHelper.isLogin()){
                            id = new NotificationDao(context).insert(desc, 3, goodId, AccountHelper.getUser()._id);
                        }

                        // Types 8, 13 and 14 share this shape: record, WaitingActivity intent with
                        // EXTRAS_ID and EXTRAS_NOTIFICATION_ID, notification, then an event
                        // specific to the type.
                        Intent intent=new Intent(context,WaitingActivity.class);
                        intent.putExtra(WaitingActivity.EXTRAS_ID,goodId);
                        intent.putExtra(WaitingActivity.EXTRAS_NOTIFICATION_ID,id);
                        showNotification(context, title, desc, intent);
                        EventBus.getDefault().post(new OrderNewRateEvent());
                    }else if (jsonObject.getInt("type")==11){
                        //留言推送
                        String title = jsonObject.getJSONObject("data").getString("title");
                        String desc = jsonObject.getJSONObject("data").getString("content");
                        String goodId = jsonObject.getJSONObject("data").getString("goodsBillId");
                        Logger.i(new Gson().toJson(jsonObject));
                        long id=-1;
                        if (AccountHelper.isLogin()){
                            id = new NotificationDao(context).insert(desc, 4, goodId, AccountHelper.getUser()._id);
                        }

                        // Type 11 opens OrderInfoDetialActivity with the same order-ID and ID pair
                        // as type 3, plus that activity's own notification-ID key.
                        Intent intent=new Intent(context,OrderInfoDetialActivity.class);
                        intent.putExtra(OrderDetailActivity.EXTRAS_ORDER_ID,goodId);
                        intent.putExtra(OrderDetailActivity.EXTRAS_ID,goodId);
                        intent.putExtra(OrderInfoDetialActivity.EXTRAS_NOTIFICATION_ID,id);
                        showNotification(context, title, desc, intent);
                        EventBus.getDefault().post(new OrderCancelEvenBus());

                    }else if (jsonObject.getInt("type")==13){
                        //到达客户事件
                        //{"type":13,"data":{"title":"车辆到达提醒","content":"您的预约订单车辆已经到达装货地","goodsBillId":"riPxvfUJDe5dTwSsraxzJ"}}
                        String title = jsonObject.getJSONObject("data").getString("title");
                        String desc = jsonObject.getJSONObject("data").getString("content");
                        String goodId = jsonObject.getJSONObject("data").getString("goodsBillId");
                        Logger.i(new Gson().toJson(jsonObject));
                        long id=-1;
                        if (AccountHelper.isLogin()){
                            id = new NotificationDao(context).insert(desc, 5, goodId, AccountHelper.getUser()._id);
                        }

                        Intent intent=new Intent(context,WaitingActivity.class);
                        intent.putExtra(WaitingActivity.EXTRAS_ID,goodId);
                        intent.putExtra(WaitingActivity.EXTRAS_NOTIFICATION_ID,id);
                        showNotification(context, title, desc, intent);
                        EventBus.getDefault().post(new CarArriveEvent());
                    }else if (jsonObject.getInt("type")==14){
                        //接石头成功事件
                        //{"type":14,"data":{"title":"已接石头","content":"您的预约订单已交给司机处理","goodsBillId":"riPxvfUJDe5dTwSsraxzJ"}}
                        String title = jsonObject.getJSONObject("data").getString("title");
                        String desc = jsonObject.getJSONObject("data").getString("content");
                        String goodId = jsonObject.getJSONObject("data").getString("goodsBillId");
                        Logger.i(new Gson().toJson(jsonObject));
                        long id=-1;
                        if (AccountHelper.isLogin()){
                            id = new NotificationDao(context).insert(desc, 6, goodId, AccountHelper.getUser()._id);
                        }
                        Intent intent=new Intent(context,WaitingActivity.class);
                        intent.putExtra(WaitingActivity.EXTRAS_ID,goodId);
                        intent.putExtra(WaitingActivity.EXTRAS_NOTIFICATION_ID,id);
                        showNotification(context, title, desc, intent);
                        EventBus.getDefault().post(new PickedSuccessEventBus());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showNotification(Context context, String title, String desc, Intent intent) {
        // setAutoCancel removes the notification once tapped. The defaults add the system sound
        // and lights, but not the default vibration, and the launcher bitmap is decoded anew for
        // every notification.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setContentTitle(title)

                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentText(desc)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);

        // The request code is built from month, day, hour, minute and second. For example, 5 March
        // 14:07:09 gives 305140709, and the largest possible value, 1231235959, still fits in an
        // int. Distinct codes keep each notification's PendingIntent, with its own extras,
        // apart. With an equal code and an equal intent, FLAG_UPDATE_CURRENT would replace the
        // earlier one's extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                context,
                Integer.parseInt(new SimpleDateFormat("MMddHHmmss").format(new Date())),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        notificationBuilder.setContentIntent(resultPendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = notificationBuilder.build();
        // The notification ID is built from day, hour, second and millisecond: the 5th at
        // 14:07:09.123 gives 51409123, and the largest, 312359999, fits in an int. Since notify
        // replaces a shown notification that has the same ID, two calls whose digits render alike
        // show only the later one.
        notificationManager.notify(Integer.parseInt(new SimpleDateFormat("dHHssS").format(new Date())), notification);
    }

}
