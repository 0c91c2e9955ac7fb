package com.jalvadex.search;

/**
<<<<<<< HEAD
 * 经纬度反查得到的省市区.
 */
public class JDCityEntity {
    private String provinceId;
    private String cityId;
    private String districtId;
    private String provinceName;
    private String cityName;
=======
 * 定位到的城市
 */
public class JDCityEntity {
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String districtId;
>>>>>>> core
    private String districtName;

    public String getProvinceId() {
        return provinceId;
    }

<<<<<<< HEAD
    public String getCityId() {
        return cityId;
    }

    public String getDistrictId() {
        return districtId;
    }

=======
>>>>>>> core
    public String getProvinceName() {
        return provinceName;
    }

<<<<<<< HEAD
=======
    public String getCityId() {
        return cityId;
    }

>>>>>>> core
    public String getCityName() {
        return cityName;
    }

<<<<<<< HEAD
=======
    public String getDistrictId() {
        return districtId;
    }

>>>>>>> core
    public String getDistrictName() {
        return districtName;
    }
}
