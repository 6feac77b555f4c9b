/*
 * Takes a single location fix with the Baidu location SDK and publishes it. Each start command
 * discards any existing LocationClient and builds a new one configured for high accuracy, address
 * lookup, bd09ll coordinates and a scan span of 0, with the inner LocationListener registered.
 * When a result arrives, the listener saves it through LocationHelper, posts a LocationSuccessEven
 * on the default EventBus, logs the details and stops the service. onDestroy then unregisters the
 * listener and stops the client. Binding is not supported.
 */
package com.sydanor.yundaona.customer.client.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.sydanor.yundaona.customer.client.eventbus.LocationSuccessEven;
import com.sydanor.yundaona.customer.client.helper.LocationHelper;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LocationService extends Service {
    /**
     * Null when no request is active; it is replaced on every start command and cleared by
     * releaseLocationClient.
     */
    public LocationClient mLocationClient;
    /**
     * One listener instance is reused across clients, so the same object can be unregistered in
     * releaseLocationClient.
     */
    public BDLocationListener myListener = new LocationListener();

    public static void start(Context context) {
        Intent starter = new Intent(context, LocationService.class);
        context.startService(starter);
    }


    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        releaseLocationClient();
        super.onDestroy();
    }

    /**
     * Nulls the field after stopping, so a second call, as from onDestroy after stopSelf, does
     * nothing.
     */
    private void releaseLocationClient() {
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Releasing first keeps a repeated start from leaving an older client running with the
        // same listener registered.
        releaseLocationClient();
        mLocationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);
        //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);//设置需要地址信息
        // With 0, no repeat interval is set, and the listener stops the service after the first
        // result, so only one fix is used.
        option.setScanSpan(0);
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系为bd09ll
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        // Service's default return lets the system recreate the service after it is killed; the
        // intent is not read here, so a null one does no harm.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Builds a multi-line summary of the fix for the log. Extra fields depend on the location
     * type, and POI entries are added only when the list is non-null.
     */
    private void logLocation(BDLocation bdLocation) {
        StringBuffer sb = new StringBuffer(256);
        sb.append("time : ");
        sb.append(bdLocation.getTime());
        sb.append("\nerror code : ");
        sb.append(bdLocation.getLocType());
        sb.append("\nlatitude : ");
        sb.append(bdLocation.getLatitude());
        sb.append("\nlontitude : ");
        sb.append(bdLocation.getLongitude());
        sb.append("\nradius : ");
        sb.append(bdLocation.getRadius());
        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
            sb.append("\nspeed : ");
            sb.append(bdLocation.getSpeed());
            sb.append("\nsatellite : ");
            sb.append(bdLocation.getSatelliteNumber());
            sb.append("\nheight : ");
            sb.append(bdLocation.getAltitude());
            sb.append("\ndirection : ");
            sb.append(bdLocation.getDirection());
            sb.append("\naddr : ");
            sb.append(bdLocation.getAddrStr());
            sb.append("\ndescribe : ");
            sb.append("gps定位成功");
        } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
            sb.append("\naddr : ");
            sb.append(bdLocation.getAddrStr());
            // 运营商信息
            sb.append("\noperationers : ");
            sb.append(bdLocation.getOperators());
            sb.append("\ndescribe : ");
            sb.append("网络定位成功");
        } else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
            sb.append("\ndescribe : ");
            sb.append("离线定位成功，离线定位结果也是有效的");
        } else if (bdLocation.getLocType() == BDLocation.TypeServerError) {
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
        } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
            sb.append("\ndescribe : ");
            sb.append("网络不同导致定位失败，请检查网络是否通畅");
        } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
            sb.append("\ndescribe : ");
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        }
        sb.append("\nlocationdescribe : ");
        sb.append(bdLocation.getLocationDescribe());// 位置语义化信息
        List<Poi> list = bdLocation.getPoiList();// POI数据
        if (list != null) {
            sb.append("\npoilist size = : ");
            sb.append(list.size());
            for (Poi p : list) {
                sb.append("\npoi= : ");
                sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
            }
        }
        Logger.i("BaiduLocationApiDem" + sb.toString());
    }


    /**
     * 实现定位回调监听
     */
    class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // The fix is stored before the event is posted, so it is already saved when
            // subscribers are notified; failure types are saved and announced the same way.
            LocationHelper.saveLastLocation(bdLocation);
            LocationSuccessEven locationSuccessEven = new LocationSuccessEven();
            EventBus.getDefault().post(locationSuccessEven);
            logLocation(bdLocation);
            // Stopping leads to onDestroy, which releases the client.
            LocationService.this.stopSelf();
        }
    }
}
