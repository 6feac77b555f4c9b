// Stand-in for Baidu search SDK com.baidu.mapapi.search.poi.PoiSearch: searches the stub places list.
// City search: places of that city whose name or address holds the keyword. Nearby search: places matching the
// keyword, nearest first; as with the service's default the radius is no hard limit, but places over 50 km away
// are not nearby. Answers arrive on the main thread, at the listener set by then.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final double NEARBY_LIMIT = 50000;
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null) return false;
        List<PoiInfo> found = new ArrayList<>();
        for (Places.Place p : Places.all())
            if (found.size() < option.pageCapacity && Places.sameCity(p.city, option.city) && Places.matches(p, option.keyword))
                found.add(p.toPoi());
        deliver(found);
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (destroyed || option == null || option.location == null) return false;
        double lat = option.location.latitude, lng = option.location.longitude;
        List<PoiInfo> found = new ArrayList<>();
        for (Places.Place p : Places.byDistance(lat, lng))
            if (found.size() < option.pageCapacity && Places.distance(lat, lng, p.lat, p.lng) <= Math.max(option.radius, NEARBY_LIMIT)
                    && Places.matches(p, option.keyword))
                found.add(p.toPoi());
        deliver(found);
        return true;
    }

    private void deliver(List<PoiInfo> found) {
        final PoiResult result = new PoiResult(found);
        Places.post(() -> {
            if (!destroyed && listener != null) listener.onGetPoiResult(result);
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
