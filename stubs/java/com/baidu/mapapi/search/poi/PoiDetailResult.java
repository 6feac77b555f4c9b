// Stand-in for Baidu search SDK com.baidu.mapapi.search.poi.PoiDetailResult (the app requests no details).
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
