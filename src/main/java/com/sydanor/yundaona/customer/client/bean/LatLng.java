package com.sydanor.yundaona.customer.client.bean;

/**
 * A position sent to the server as JSON {"lat":..,"lng":..}.
 */
public class LatLng extends BaseBean {
    public double lat;
    public double lng;

    public LatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
