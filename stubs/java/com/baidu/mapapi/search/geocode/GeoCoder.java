// Stand-in for Baidu search SDK com.baidu.mapapi.search.geocode.GeoCoder: reverse geocoding answered from the
// stub places list (nearest place; its neighbours within 2 km as the POI list), delivered on the main thread
// to the listener set at that time.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) return false;
        final LatLng at = option.location;
        List<Places.Place> near = Places.byDistance(at.latitude, at.longitude);
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        List<PoiInfo> pois = new ArrayList<>();
        String address = null;
        if (!near.isEmpty()) {
            // The nearest listed place gives the address and detail however far away it lies,
            // whereas the service resolves the point itself.
            Places.Place p = near.get(0);
            address = p.address;
            detail.province = p.province;
            detail.city = p.city;
            detail.district = p.district;
            detail.street = p.street;
            for (Places.Place q : near)
                if (pois.isEmpty() || Places.distance(at.latitude, at.longitude, q.lat, q.lng) <= 2000) pois.add(q.toPoi());
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(at, address, detail, pois);
        Places.post(() -> {
            if (!destroyed && listener != null) listener.onGetReverseGeoCodeResult(result);
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
