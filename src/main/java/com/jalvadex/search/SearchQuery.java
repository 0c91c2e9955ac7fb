/*
 * Holds one search request as a serializable value object: a keyword, filter lists, an area, a
 * sort, coordinates, paging and a C2C flag. Lombok's @Data generates the getters, setters, equals,
 * hashCode and toString.
 */
package com.jalvadex.search;

import com.jalvadex.search.result.SearchBrand;
import com.jalvadex.search.result.SearchCat;
import com.jalvadex.search.result.SearchExtAttr;
import com.jalvadex.search.result.SearchPrice;
import com.jalvadex.search.result.SearchServiceType;
import com.jalvadex.search.result.child.AreaQuery;
import com.jalvadex.search.result.child.SortQuery;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Every field is a reference or boxed type, so an unset value stays null; nothing here applies
 * defaults or checks ranges.
 */
@Data
public class SearchQuery implements Serializable {
    /**
     * 业务类型
     **/
    private String bizType;
    /**
     * 关键词
     **/
    private String key;
    /**
     * 价格区间
     **/
    private List<SearchPrice> price;
    /**
     * 品牌
     **/
    private List<SearchBrand> brand;
    /**
     * 类目
     **/
    private List<SearchCat> cat;
    /**
     * 服务类型
     **/
    private List<SearchServiceType> service;
    /**
     * 扩展属性
     **/
    private List<SearchExtAttr> extAttrList;
    /**
     * 地区
     **/
    private AreaQuery area;
    /**
     * 排序方式
     **/
    private SortQuery sort;
    /**
     * 纬度
     **/
    private String lat;
    /**
     * 经度
     **/
    private String lon;
    /**
     * 页码
     **/
    private Integer pageNo;
    /**
     * 每页结果数
     **/
    private Integer pageSize;
    /**
     * 是否隐藏C2C
     **/
    private Boolean hideC2c;
    /**
     * Shop identifiers as plain strings, with no duplicate or empty check here.
     */
    private List<String> shopList;
}
