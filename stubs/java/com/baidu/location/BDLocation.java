// Stand-in for Baidu location SDK com.baidu.location.BDLocation: one fix (a plain bean; the app stores it as JSON).
package com.baidu.location;

import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    /**
     * Only this stub's LocationClient fills these fields; the public BDLocation also has setters
     * such as setLatitude. Speed, direction, altitude and satellite count are never set here, so
     * they read zero.
     */
    String time;
    int locType;
    double latitude, longitude, altitude;
    float radius, speed, direction;
    int satelliteNumber;
    String operators, buildingName, locationDescribe;
    Address address = new Address();
    List<Poi> poiList;

    public String getTime() { return time; }
    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public double getAltitude() { return altitude; }
    public float getRadius() { return radius; }
    public float getSpeed() { return speed; }
    public float getDirection() { return direction; }
    public int getSatelliteNumber() { return satelliteNumber; }
    public String getOperators() { return operators; }
    public String getBuildingName() { return buildingName; }
    public String getLocationDescribe() { return locationDescribe; }
    public List<Poi> getPoiList() { return poiList; }
    public Address getAddress() { return address; }
    public String getAddrStr() { return address.address; }
    public String getProvince() { return address.province; }
    public String getCity() { return address.city; }
    public String getDistrict() { return address.district; }
    public String getStreet() { return address.street; }
}
