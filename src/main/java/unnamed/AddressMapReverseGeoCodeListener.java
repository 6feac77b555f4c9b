/*
 * Turns the result of a reverse geocode on the map into AddressMapActivity's selected address.
 * This happens only when a point has been selected and the result has both a non-empty POI list
 * and an address detail. The first POI's name then fills the keyword field and site label, and its
 * address fills the address label. The activity's address bean is created if needed and given the
 * coordinates, name, address and region. In any other case nothing changes, and forward geocoding
 * results are ignored.
 */
package unnamed;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.bean.AddressSiteBean;
import com.sydanor.yundaona.customer.client.ui.activity.AddressMapActivity;

public class AddressMapReverseGeoCodeListener implements OnGetGeoCoderResultListener{
    final AddressMapActivity activity;

    public AddressMapReverseGeoCodeListener(AddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // The selected LatLng is recorded when a map move finishes, before the reverse geocode is
        // requested. All four conditions must hold, or the screen keeps its previous address.
        if(AddressMapActivity.getSelectedLatLng(activity) != null
                && reverseGeoCodeResult.getPoiList() != null
                && reverseGeoCodeResult.getPoiList().size() > 0
                && reverseGeoCodeResult.getAddressDetail() != null) {
            // The locating flag is raised before setText, as in the list-tap handler, so anything
            // reading the flag during the keyword change sees it set.
            AddressMapActivity.setLocating(activity, true);
            AddressMapActivity.getKeywordEdit(activity).setText(((PoiInfo) reverseGeoCodeResult.getPoiList().get(0)).name);
            // setSelection with the name's length places the cursor after the text: a
            // six-character name puts it at index 6.
            AddressMapActivity.getKeywordEdit(activity).setSelection(((PoiInfo) reverseGeoCodeResult.getPoiList().get(0)).name.length());
            AddressMapActivity.getSiteView(activity).setText(((PoiInfo) reverseGeoCodeResult.getPoiList().get(0)).name);
            AddressMapActivity.getAddressView(activity).setText(((PoiInfo) reverseGeoCodeResult.getPoiList().get(0)).address);
            // A missing bean, or a bean without addressInfo, is replaced by a new AddressBean
            // holding a new AddressSiteBean, so the writes below never meet a null addressInfo. In
            // the second case the old bean's other fields are dropped.
            if(AddressMapActivity.getAddress(activity) == null ||
                    AddressMapActivity.getAddress(activity).addressInfo == null) {
                AddressMapActivity.setAddress(activity, new AddressBean());
                AddressMapActivity.getAddress(activity).addressInfo = new AddressSiteBean();
            }
            // Coordinates come from the result's location, while the site name and address come
            // from the first POI and the region from the address detail.
            AddressMapActivity.getAddress(activity).addressInfo.lat = reverseGeoCodeResult.getLocation().latitude;
            AddressMapActivity.getAddress(activity).addressInfo.lng = reverseGeoCodeResult.getLocation().longitude;
            AddressMapActivity.getAddress(activity).addressInfo.address = ((PoiInfo) reverseGeoCodeResult.getPoiList().get(0)).address;
            AddressMapActivity.getAddress(activity).addressInfo.site = ((PoiInfo) reverseGeoCodeResult.getPoiList().get(0)).name;
            AddressMapActivity.getAddress(activity).addressInfo.city = reverseGeoCodeResult.getAddressDetail().city;
            AddressMapActivity.getAddress(activity).addressInfo.province = reverseGeoCodeResult.getAddressDetail().province;
            AddressMapActivity.getAddress(activity).addressInfo.district = reverseGeoCodeResult.getAddressDetail().district;
        }

    }

}
