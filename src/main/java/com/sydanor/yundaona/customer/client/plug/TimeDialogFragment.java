/*
 * Shows a bottom-sliding dialog with a date wheel and a half-hour slot wheel, and works out the
 * chosen moment as epoch milliseconds. create() puts the preset time into the arguments under
 * "Time" and sets the Listener on the instance. onCreateView then finds the views, starts the
 * entry animations and fills the wheels, in that order. Click, key, change and scroll handling sit
 * in separate listener classes that receive this fragment and reach its private wheels, items and
 * state through the static accessors. getSelectedTime treats the date item minus one as a day
 * offset and the slot item as 30-minute steps from that day's midnight.
 */
package com.sydanor.yundaona.customer.client.plug;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.WheelView.WheelView;
import com.sydanor.yundaona.customer.client.WheelView.adapters.ArrayWheelAdapter;
import com.sydanor.yundaona.customer.client.utils.TimeUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.TimeDialogCancelClickListener;
import unnamed.TimeDialogCloseClickListener;
import unnamed.TimeDialogConfirmClickListener;
import unnamed.TimeDialogDismissRunnable;
import unnamed.TimeDialogKeyListener;
import unnamed.TimeWheelChangeListener;
import unnamed.TimeWheelScrollListener;

public class TimeDialogFragment extends DialogFragment {
    //初始化仿IOS滚轮查看的Wheel View

    View rootView;
    private LinearLayout dialogLayout; //整体的Layout
    private TextView cancelButton; //取消
    private TextView okButton; //确认
    private ImageView dialogImage;
    private WheelView dayWheel;//选择日期

    /**
     * Preset time from the arguments; -1 or 0 means no preset, so the wheels start on date item 0
     * and the earliest allowed slot.
     */
    private long timeMillis;
    /**
     * Positions of the preset time returned by TimeUtil.getTimeIndex: element 0 for the date,
     * element 1 for the slot.
     */
    private ArrayList<Integer> timeIndexes;//下标
    private String[] dateItems, hourItems;


    private Animation slideAnimation; //底部弹入弹出的动画
    private Animation fadeAnimation; //渐变动画：显示和消失
    private WheelView hourWheel;//选择时间


    //时分单独记录
    private int hour;
    private int minute;

    //日期
    private int dayOfMonth;
    private int month;

    // 供外部监听类访问的方法
    public static WheelView dayWheelOf(TimeDialogFragment fragment) {
        return fragment.dayWheel;
    }

    public static WheelView hourWheelOf(TimeDialogFragment fragment) {
        return fragment.hourWheel;
    }

    public static String[] hourItemsOf(TimeDialogFragment fragment) {
        return fragment.hourItems;
    }

    /**
     * Returns the hour field, which after initWheels holds the earliest slot index allowed today
     * rather than a clock hour.
     */
    public static int currentHourIndexOf(TimeDialogFragment fragment) {
        return fragment.hour;
    }

    /**
     * Lets the listener classes push the slot wheel forward when today is picked, as
     * clampHourWheel does.
     */
    public static void clampHourWheelOf(TimeDialogFragment fragment) {
        fragment.clampHourWheel();
    }

    public static long selectedTimeOf(TimeDialogFragment fragment) {
        return fragment.getSelectedTime();
    }

    public static TimeDialogFragment create(long timeMillis,Listener mListener) {
        TimeDialogFragment fragment = new TimeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("Time", timeMillis);
        fragment.setArguments(bundle);
        fragment.mListener=mListener;
        return fragment;
    }

    public interface Listener{
        void getTimeResult(long timeMillis);
    }
    public Listener mListener ;


    private void startAnimations() {
        //底部弹入的动画效果
        slideAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_bottom_in);
        dialogLayout.startAnimation(slideAnimation);
        //渐变效果
        fadeAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), android.R.anim.fade_in);
        dialogImage.startAnimation(fadeAnimation);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run first, because the animations and wheel setup below use the fields it
        // fills.
        rootView = inflater.inflate(R.layout.dialog_time_layout, container, false);
        initViews();
        startAnimations();
        initWheels();
        return rootView;
    }


    private void initWheels() {
        timeMillis=getArguments().getLong("Time");
        //初始化时间信息
        dateItems= TimeUtil.dateResult();
        hourItems=getResources().getStringArray(R.array.hours_array);

        Date date =new Date(System.currentTimeMillis());
        month = date.getMonth()+1;
        dayOfMonth = date.getDate();
        hour = date.getHours();
        minute = date.getMinutes();
        timeIndexes= TimeUtil.getTimeIndex(timeMillis);
        // The date position is shifted up by one because item 1 of the day wheel is today, as
        // getSelectedTime and clampHourWheel both treat it, while item 0 is handled apart;
        // getSelectedTime subtracts the one again.
        int dateIndex=timeIndexes.get(0)+1;
        int hourIndex =timeIndexes.get(1);
        // hour becomes a half-hour slot index: twice the clock hour, plus one in the second half
        // of the hour, plus two, which is the start of the current half hour plus one hour. At
        // 14:40 this gives 14*2+1+2 = 31, and 31 slots of 30 minutes is 15:30.
        if(minute>=30){
            //半小时
            hour=hour*2+1+2;
        }else{
            //一小时
            hour=hour*2+0+2;
        }
        // With no preset, start on date item 0 and put the slot wheel on the earliest allowed slot
        // computed above.
        if(timeMillis==-1||timeMillis==0){
            dateIndex=0;
            hourIndex=hour;
        }
        //日期下标为0时隐藏时间选择
        if (dateIndex==0){
            hourWheel.setVisibility(View.GONE);
        }else{
            hourWheel.setVisibility(View.VISIBLE);
        }
        dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(getActivity().getApplicationContext(), dateItems));
        dayWheel.setVisibleItems(7);//设置显示时间的个数
        dayWheel.setCyclic(false);//是否可循环滑动
        dayWheel.setCurrentItem(dateIndex);//选中的位置

        hourWheel.setViewAdapter(new ArrayWheelAdapter<String>(getActivity().getApplicationContext(), hourItems));
        hourWheel.setVisibleItems(7);//设置显示时间的个数
        hourWheel.setCyclic(true);//是否可循环滑动
        hourWheel.setCurrentItem(hourIndex);//选中的位置
        // The day wheel is watched for item changes and the slot wheel for scrolling; both
        // listener objects get this fragment.
        dayWheel.addChangingListener(new TimeWheelChangeListener(this));
        hourWheel.addScrollingListener(new TimeWheelScrollListener(this));
        getDialog().setOnKeyListener(new TimeDialogKeyListener(this));
    }

    /*
    选择到现在日期的时候  限制时间选择
     */
    private void clampHourWheel() {
        //选择到现在日期的时候  限制时间选择
        if (dayWheel.getCurrentItem()==1){
            //日期在当天
            if (hour>=hourItems.length){
                // From 23:00 no slot is left today: the earliest is tomorrow's.
                dayWheel.setCurrentItem(2);
                // Subtracting the slot count carries the overflow into tomorrow: if the array held
                // 48 slots, index 49 would land on slot 1, 00:30 the next day. The true flag makes
                // the wheel scroll there with animation.
                hourWheel.setCurrentItem(hour-hourItems.length,true);
            } else if (hourWheel.getCurrentItem()<hour){
                // On today, a slot earlier than the earliest allowed one is raised to it; later
                // slots are left as chosen.
                hourWheel.setCurrentItem(hour,true);
            }
        }
    }

    /**
     * 退出dialog的动画.
     */
    public void outAnim() {
        //底部弹出的动画效果
        slideAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_bottom_out);
        dialogLayout.startAnimation(slideAnimation);
        //渐变效果
        fadeAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), android.R.anim.fade_out);
        dialogImage.startAnimation(fadeAnimation);
        Handler handler = new Handler();
        // new Handler() binds to the calling thread's looper. The dismiss runnable waits 300 ms so
        // the exit animations started above can play before the dialog goes away.
        handler.postDelayed(new TimeDialogDismissRunnable(this), 300);
    }

    private long getSelectedTime() {
        // Item 1 gives an offset of 0, today; item 2 gives tomorrow.
        int day =dayWheel.getCurrentItem()-1;//日期
        int hour = hourWheel.getCurrentItem();
        Calendar calendar=Calendar.getInstance();
        calendar.add(calendar.DATE,day);
        // Resetting the time fields after adding days keeps the day change and yields that date's
        // midnight in the device time zone.
        calendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),0,0,0);
        calendar.set(Calendar.MILLISECOND,0);
        Logger.i("day:"+calendar.getTimeInMillis());

        // Slot count times 30 minutes in milliseconds, computed in int, which holds for slot
        // indexes up to 1193. Example: date item 2 and slot 31 give tomorrow's midnight plus
        // 55,800,000 ms, which is 15:30 tomorrow.
        long hourTime = hour*30*60*1000;
        Logger.i("time:"+(calendar.getTimeInMillis()+hourTime));

        return calendar.getTimeInMillis()+hourTime;
    }

    /**
     * 初始化各个组件.
     */
    private void initViews() {
        dialogImage = (ImageView) rootView.findViewById(R.id.dialog_tv);
        dialogLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_dialog);
        cancelButton = (TextView) rootView.findViewById(R.id.cancel_btn);
        okButton = (TextView) rootView.findViewById(R.id.ok_btn);
        dayWheel = (WheelView) rootView.findViewById(R.id.day_wl);
        hourWheel = (WheelView) rootView.findViewById(R.id.hour_wl);
        // Each click handler receives this fragment instance rather than a reference to a single
        // view.
        cancelButton.setOnClickListener(new TimeDialogCancelClickListener(this));
        dialogImage.setOnClickListener(new TimeDialogCloseClickListener(this));
        okButton.setOnClickListener(new TimeDialogConfirmClickListener(this));


    }

}
