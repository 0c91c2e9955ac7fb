/*
 * Serializable Lombok data holder for province, city and area ids, each nullable.
 */
package com.jalvadex.search.result.child;

import java.io.Serializable;

import lombok.Data;

@Data
public class AreaQuery implements Serializable {
    private Integer provinceId;
    private Integer cityId;
    private Integer areaId;
}
