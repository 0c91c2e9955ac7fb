/*
 * Read-only view of a located province, city and district. Unlike AddressPosition, every id here
 * is a String, so comparing it with int ids needs parsing.
 */
package com.jalvadex.search;

/**
 * 定位到的城市
 */
public class JDCityEntity {
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String districtId;
    private String districtName;

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }
}
