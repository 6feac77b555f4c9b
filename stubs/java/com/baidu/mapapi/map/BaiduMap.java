// Stand-in for Baidu map SDK com.baidu.mapapi.map.BaiduMap: keeps the map's type, status and markers, and tells
// the status listener of each change (start, change, finish) on the main thread, one notice per burst of changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private int mapType = MAP_TYPE_NORMAL;
    private MapStatus status;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private OnMapStatusChangeListener statusListener;
    private boolean noticePending;

    /** Opens on central Guangzhou, the app's home city. */
    BaiduMap() {
        status = new MapStatus(new LatLng(23.129, 113.264), 12f);
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        change(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        change(update);
    }

    private void change(MapStatusUpdate update) {
        if (update == null) return;
        status = update.applyTo(status);
        if (noticePending) return;
        noticePending = true;
        Places.post(() -> {
            noticePending = false;
            OnMapStatusChangeListener l = statusListener;
            if (l == null) return;
            l.onMapStatusChangeStart(status);
            l.onMapStatusChange(status);
            l.onMapStatusChangeFinish(status);
        });
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void addOverlay(MarkerOptions marker) {
        markers.add(marker);
    }

    public void clear() {
        markers.clear();
    }
}
