// Stand-in support for the Baidu search, geocoder and location SDKs: the small list of places they answer from
// (stubs/java/places.tsv, or the file named by the system property stubs.places), distances and main-thread delivery.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public final class Places {
    public static final class Place {
        public final String name, address, province, city, district, street;
        public final double lat, lng;

        Place(String[] f) {
            name = f[0]; address = f[1]; province = f[2]; city = f[3]; district = f[4]; street = f[5];
            lat = Double.parseDouble(f[6]); lng = Double.parseDouble(f[7]);
        }

        public PoiInfo toPoi() {
            PoiInfo p = new PoiInfo();
            // Built from a hash of name and address rather than a service uid, so places with the
            // same name and address share one uid.
            p.uid = "stub" + Math.abs((name + address).hashCode());
            p.name = name; p.address = address; p.city = city;
            p.location = new LatLng(lat, lng);
            return p;
        }
    }

    private static List<Place> places;
    private static Handler main;

    private Places() {}

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(open(), StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; )
                    if (!line.trim().isEmpty() && !line.startsWith("#")) list.add(new Place(line.split("\t")));
            } catch (IOException e) {
                throw new IllegalStateException("stub places list unreadable", e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    private static InputStream open() throws IOException {
        String path = System.getProperty("stubs.places");
        if (path != null) return new FileInputStream(path);
        InputStream in = Places.class.getClassLoader().getResourceAsStream("places.tsv");
        if (in != null) return in;
        return new FileInputStream(new File(System.getProperty("user.dir"), "stubs/java/places.tsv"));
    }

    /** Metres between two points (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    public static List<Place> byDistance(final double lat, final double lng) {
        List<Place> list = new ArrayList<>(all());
        Collections.sort(list, (a, b) -> Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng)));
        return list;
    }

    public static Place byName(String name) {
        for (Place p : all()) if (p.name.equals(name)) return p;
        return null;
    }

    public static boolean sameCity(String a, String b) {
        return a != null && b != null && !a.isEmpty() && !b.isEmpty() && (a.contains(b) || b.contains(a));
    }

    /** A place matches a keyword found in its name or address, or a keyword that names its street or itself. */
    public static boolean matches(Place p, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        return p.name.toLowerCase(Locale.ROOT).contains(k) || p.address.toLowerCase(Locale.ROOT).contains(k)
                || k.contains(p.name.toLowerCase(Locale.ROOT)) || (!p.street.isEmpty() && k.contains(p.street));
    }

    /** Delivers a result later on the main thread, as the services answer asynchronously. */
    public static synchronized void post(Runnable r) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.post(r);
    }
}
