// Stand-in for Baidu map SDK com.baidu.mapapi.map.MapView: a plain layout holding the map's zoom controls and one
// BaiduMap; it draws no tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {
    private BaiduMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
        addView(new ZoomControls(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
    }

    public BaiduMap getMap() {
        if (map == null) map = new BaiduMap();
        return map;
    }

    /**
     * Empty here, while the SDK's MapView uses these calls to resume and pause its map rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (map != null) map.clear();
    }
}
