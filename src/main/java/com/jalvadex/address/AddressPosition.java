/*
 * Plain holder for a province, city and district, each given as an int id and a name.
 */
package com.jalvadex.address;

/**
 * 按经纬度或 IP 定位到的地址
 */
public class AddressPosition {
    public int provinceId;
    public String provinceName;
    public int cityId;
    public String cityName;
    public int districtId;
    public String districtName;
}
