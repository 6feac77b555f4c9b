/*
 * Receives reverse-geocode results for the driver's position on MapFragment and stores the address
 * text. For status 2 or 3, it sets a pickup label template and asks for the distance from the
 * driver to the first pickup site, handled by PickupDistanceCallback. For status 4, it sets a
 * delivery template and measures to the unfinished delivery sites, handled by
 * DestinationDistanceCallback. Those callbacks fill in the template's %s. Forward geocode results
 * are ignored.
 */
package unnamed;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.sydanor.yundaona.customer.client.http.request.PublishRequest;
import com.sydanor.yundaona.customer.client.ui.fragment.MapFragment;

import java.util.ArrayList;
import java.util.List;

public class MapReverseGeocodeListener implements OnGetGeoCoderResultListener {
    final MapFragment fragment;

    public MapReverseGeocodeListener(MapFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // The address is stored before any request because both distance callbacks read it to fill
        // the address line.
        MapFragment.setAddressDescription(fragment, reverseGeoCodeResult.getAddress());
        if(MapFragment.getGoods(fragment)!=null){
            if(MapFragment.getGoods(fragment).status==3||MapFragment.getGoods(fragment).status==2){
                MapFragment.setDistanceLabel(fragment, "<font color='#666666'>距提货点：</font>%s");
                //调用距离计算接口
                List<com.sydanor.yundaona.customer.client.bean.LatLng> fromList=new ArrayList<>();
                List<com.sydanor.yundaona.customer.client.bean.LatLng> toList=new ArrayList<>();
                fromList.add(new com.sydanor.yundaona.customer.client.bean.LatLng(MapFragment.getGoods(fragment).positionInfo.currentAddress.lat,MapFragment.getGoods(fragment).positionInfo.currentAddress.lng));
                // Only fromSites.get(0) is measured, so the goods need at least one pickup site.
                toList.add(new com.sydanor.yundaona.customer.client.bean.LatLng(MapFragment.getGoods(fragment).fromSites.get(0).siteInfo.addressInfo.lat,MapFragment.getGoods(fragment).fromSites.get(0).siteInfo.addressInfo.lng));
                fragment.addApiCall(PublishRequest.getAddressDistance(fragment.getActivity(),fromList,toList,new PickupDistanceCallback(this)));
            }else if(MapFragment.getGoods(fragment).status==4){
                MapFragment.setDistanceLabel(fragment, "<font color='#666666'>距交货点：</font>%s");
                //调用距离计算接口
                List<com.sydanor.yundaona.customer.client.bean.LatLng> fromList=new ArrayList<>();
                List<com.sydanor.yundaona.customer.client.bean.LatLng> toList=new ArrayList<>();
                fromList.add(new com.sydanor.yundaona.customer.client.bean.LatLng(MapFragment.getGoods(fragment).positionInfo.currentAddress.lat,MapFragment.getGoods(fragment).positionInfo.currentAddress.lng));
                // Sites marked isFinished are skipped, so three sites with the first finished send
                // two targets. With no toSites, no request is sent and nothing on screen changes.
                if(MapFragment.getGoods(fragment)!=null&&MapFragment.getGoods(fragment).toSites!=null&&MapFragment.getGoods(fragment).toSites.size()!=0){
                    for(int i=0;i<MapFragment.getGoods(fragment).toSites.size();i++){
                        if(!MapFragment.getGoods(fragment).toSites.get(i).isFinished){
                            toList.add(new com.sydanor.yundaona.customer.client.bean.LatLng(MapFragment.getGoods(fragment).toSites.get(i).siteInfo.addressInfo.lat,MapFragment.getGoods(fragment).toSites.get(i).siteInfo.addressInfo.lng));
                        }
                    }
                    fragment.addApiCall(PublishRequest.getAddressDistance(fragment.getActivity(),fromList,toList,new DestinationDistanceCallback(this)));
                }
            }
        }
    }
}
