// Stand-in for Baidu map SDK com.baidu.mapapi.map.BitmapDescriptor: a marker image, by drawable resource.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
