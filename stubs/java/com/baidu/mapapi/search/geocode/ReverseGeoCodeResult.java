// Stand-in for Baidu search SDK com.baidu.mapapi.search.geocode.ReverseGeoCodeResult: the place nearest a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Keeps only the location, address, address detail and POI list; the public class also has getters
 * such as getBusinessCircle and getSematicDescription.
 */
public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String province, city, district, street;
    }

    final LatLng location;
    final String address;
    final AddressComponent detail;
    final List<PoiInfo> poiList;

    ReverseGeoCodeResult(LatLng location, String address, AddressComponent detail, List<PoiInfo> poiList) {
        this.location = location;
        this.address = address;
        this.detail = detail;
        this.poiList = poiList;
        if (address == null) error = ERRORNO.RESULT_NOT_FOUND;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return detail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
