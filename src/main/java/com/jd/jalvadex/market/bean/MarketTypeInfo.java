/*
 * List of TypeInfo entries; each is an inner class that pairs a classId with a className.
 */
package com.jd.jalvadex.market.bean;

import java.util.ArrayList;

import api.model.BaseModel;

public class MarketTypeInfo extends BaseModel {
    public class TypeInfo {
        public String classId;
        public String className;
    }
    public ArrayList<TypeInfo> c2c_market_class_list;
}
