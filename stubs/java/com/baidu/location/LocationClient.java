// Stand-in for Baidu location SDK com.baidu.location.LocationClient: a device that reports one fix per start(),
// on the main thread, to its listeners, unless stop() came first. The fix is set by system properties: stubs.location.place (a name in the
// stub places list; default the list's first place), or stubs.location.lat / .lng (address fields then from the
// nearest place); stubs.location.address / .street / .city / .province / .district / .building override single
// fields; stubs.location.fail=true reports a failed fix (type 167, no coordinates, no address).
package com.baidu.location;

import android.content.Context;

import com.baidu.mapapi.search.core.Places;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        final BDLocation fix = fix(option);
        Places.post(() -> {
            if (started) for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
        });
    }

    public void stop() {
        started = false;
    }

    static BDLocation fix(LocationClientOption option) {
        BDLocation loc = new BDLocation();
        loc.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        if (Boolean.getBoolean("stubs.location.fail")) {
            loc.locType = BDLocation.TypeServerError;
            return loc;
        }
        String lat = System.getProperty("stubs.location.lat"), lng = System.getProperty("stubs.location.lng");
        String name = System.getProperty("stubs.location.place");
        Places.Place p = name != null ? Places.byName(name) : lat != null && lng != null
                ? Places.byDistance(Double.parseDouble(lat), Double.parseDouble(lng)).get(0) : Places.all().get(0);
        if (p == null) throw new IllegalArgumentException("stubs.location.place not in the places list: " + name);
        loc.locType = BDLocation.TypeNetWorkLocation;
        loc.latitude = lat != null && lng != null ? Double.parseDouble(lat) : p.lat;
        loc.longitude = lat != null && lng != null ? Double.parseDouble(lng) : p.lng;
        loc.radius = 40f;
        loc.operators = "0";
        if (!option.needAddress) return loc;
        loc.address.address = prop("address", p.address);
        loc.address.street = prop("street", p.street);
        loc.address.city = prop("city", p.city);
        loc.address.province = prop("province", p.province);
        loc.address.district = prop("district", p.district);
        loc.buildingName = prop("building", p.name);
        loc.locationDescribe = "在" + p.name + "附近";
        loc.poiList = new ArrayList<>();
        for (Places.Place q : Places.byDistance(loc.latitude, loc.longitude).subList(0, Math.min(3, Places.all().size())))
            loc.poiList.add(new Poi(q.toPoi().uid, q.name, Places.distance(loc.latitude, loc.longitude, q.lat, q.lng)));
        return loc;
    }

    private static String prop(String key, String dflt) {
        return System.getProperty("stubs.location." + key, dflt);
    }
}
