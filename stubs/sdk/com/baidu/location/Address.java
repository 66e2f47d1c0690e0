// Stand-in for Baidu location's Address (com.baidu.location, not served).
package com.baidu.location;

public class Address {
    public String province;
    public String city;
}
