// Stand-in for Baidu search SDK com.baidu.mapapi.search.geocode.GeoCodeResult: the forward-geocoding answer
// (the app asks for none, so no stand-in call produces one).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
