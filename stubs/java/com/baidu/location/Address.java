// Stand-in for Baidu location SDK com.baidu.location.Address: the address fields of a fix.
package com.baidu.location;

public class Address {
    public String address, province, city, district, street;
}
