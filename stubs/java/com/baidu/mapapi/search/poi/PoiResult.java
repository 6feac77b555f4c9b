// Stand-in for Baidu search SDK com.baidu.mapapi.search.poi.PoiResult: the places a search found (a list the
// caller may edit, empty when none matched).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {
    final List<PoiInfo> pois;

    PoiResult(List<PoiInfo> pois) {
        this.pois = pois;
    }

    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}
