/*
 * The spec's number and name are both strings, and its options are SpecDetail entries.
 */
package com.jalvadex.detail_b2c;

import java.util.List;

/**
 * 一组规格（如颜色），specList 为它的可选值
 */
public class B2CGoodsSpec {
    public String specNo;
    public String specName;
    public List<SpecDetail> specList;
}
