// Stand-in for Baidu map SDK com.baidu.mapapi.search.core.PoiInfo: one place in a search answer.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String uid;
    public String name;
    public String address;
    public String city;
    public LatLng location;
}
