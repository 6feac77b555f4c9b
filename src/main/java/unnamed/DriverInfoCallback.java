/*
 * Handles the reply to the driver-location request. It parses the "info" goods JSON and stores it
 * on MapFragment. When a driver is attached, it fills the driver card with name, score, plate and
 * car type, licence, finished orders and avatar. When the driver position is known, it places a
 * marker there and starts a reverse geocode of those coordinates. The progress dialog is dismissed
 * at the end of both success and failure.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.fragment.MapFragment;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class DriverInfoCallback implements ApiCallBack {
    final MapFragment fragment;

    public DriverInfoCallback(MapFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        MapFragment.setGoods(fragment, (GoodsBean) ConverUtil.jsonToBean(response.getString("info"),GoodsBean.class));
        //显示司机信息
        if(MapFragment.getGoods(fragment).driverInfo!=null){
            // Names longer than three characters are cut to their first three, so a five-character
            // name shows only its first three.
            if(MapFragment.getGoods(fragment).driverInfo.name.length()>3){
                MapFragment.getDriverNameView(fragment).setText(MapFragment.getGoods(fragment).driverInfo.name.substring(0,3));
            }else {
                MapFragment.getDriverNameView(fragment).setText(MapFragment.getGoods(fragment).driverInfo.name);
            }
            // credit is shown with one decimal place.
            MapFragment.getDriverScoresView(fragment).setText(String.format("%.1f", MapFragment.getGoods(fragment).driverInfo.credit));

            // The car text comes from the cached config. The type whose id equals carInfo.carType
            // gives its name plus two spaces, then the name of any body of that type whose id
            // equals carInfo.carBody is appended. With no config or no types, the text stays
            // empty.
            ConfigBean config=AccountHelper.getConfigBean();
            String carInfo="";
            if(config!=null&&config.carType.size()!=0){
                for(int i=0;i<config.carType.size();i++){
                    if(config.carType.get(i).id.equals(MapFragment.getGoods(fragment).driverInfo.carInfo.carType)){
                        carInfo=config.carType.get(i).name+"  ";
                        for(int j=0;j<config.carType.get(i).carBodyList.size();j++){
                            if(config.carType.get(i).carBodyList.get(j).id.equals(MapFragment.getGoods(fragment).driverInfo.carInfo.carBody)){
                                carInfo+=config.carType.get(i).carBodyList.get(j).name;
                            }
                        }
                    }
                }
            }
            // The plate always comes first: plate "P", type "T" and body "B" give "P  T  B".
            MapFragment.getCarDetailView(fragment).setText(MapFragment.getGoods(fragment).driverInfo.carInfo.plateId+"  "+carInfo);
            // The licence line is hidden when the driver has no licenseId.
            if(MapFragment.getGoods(fragment).driverInfo.licenseId!=null){
                MapFragment.getLicenseView(fragment).setVisibility(View.VISIBLE);
                MapFragment.getLicenseView(fragment).setText(MapFragment.getGoods(fragment).driverInfo.licenseId);
            }else {
                MapFragment.getLicenseView(fragment).setVisibility(View.GONE);
            }
            // finishedBills is printed with no decimals through %.0f.
            MapFragment.getServerNumberView(fragment).setText(String.format("已服务 %.0f 单",MapFragment.getGoods(fragment).driverInfo.finishedBills));
            // The avatar is loaded only when its URL is non-empty; otherwise the view keeps its
            // current image.
            if(!TextUtils.isEmpty(MapFragment.getGoods(fragment).driverInfo.avatar)){
                MapFragment.getDriverAvatar(fragment).setImageURI(Uri.parse(MapFragment.getGoods(fragment).driverInfo.avatar));
            }
        }
        //把当前司机坐标转换成LatLng并画出标记
        if(MapFragment.getGoods(fragment)!=null&&MapFragment.getGoods(fragment).positionInfo._id!=null){
            // A positionInfo with a non-null _id is treated as a known driver position.
            MapFragment.setCurrentLatLng(fragment, new LatLng(MapFragment.getGoods(fragment).positionInfo.currentAddress.lat,MapFragment.getGoods(fragment).positionInfo.currentAddress.lng));
            MapFragment.callDrawMarkers(fragment, MapFragment.getCurrentLatLng(fragment));
            //更新下司机到的地址
            try {
                // Exceptions from starting the reverse geocode are caught and printed, so the
                // progress dialog below is still dismissed.
                MapFragment.callReverseGeocode(fragment, MapFragment.getGoods(fragment).positionInfo.currentAddress.lat,MapFragment.getGoods(fragment).positionInfo.currentAddress.lng);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            ToastHelper.ShowToast("暂时无法获知司机位置",fragment.getActivity());
        }
        fragment.dismissProgressDialog();
    }

    @Override
    public void onFail(int errCode, String errMsg, JSONObject response) throws Exception {
        // The progress dialog is dismissed before the error toast, the same as at the end of
        // onSuccess.
        fragment.dismissProgressDialog();
        ToastHelper.ShowToast(errMsg,fragment.getActivity());
    }
}
