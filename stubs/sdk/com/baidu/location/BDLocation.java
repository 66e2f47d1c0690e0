// Stand-in for Baidu location's BDLocation (com.baidu.location, not served): one plain position fix.
package com.baidu.location;

public class BDLocation {
    /**
     * Codes run 1 to 6 here; in Baidu's SDK a GPS fix is 61 and a network fix 161.
     */
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeOffLineLocation = 3;
    public static final int TypeServerError = 4;
    public static final int TypeNetWorkException = 5;
    public static final int TypeCriteriaException = 6;

    int locType;
    String time;
    double latitude;
    double longitude;
    String country;
    final Address address = new Address();

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return address.province;
    }

    public String getCity() {
        return address.city;
    }

    public Address getAddress() {
        return address;
    }
}
