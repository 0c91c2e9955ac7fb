/*
 * A selectable option holding a numeric id and a display name, built directly through the
 * constructor.
 */
package com.jd.jalvadex.model;

import api.model.BaseModel;

/**
 * 可选的类型项：编号与名称（反馈类型、性别、集市类别）。
 */
public class AdviceTypeInfo extends BaseModel {
    public int id;
    public String className;

    public AdviceTypeInfo(int id, String className) {
        this.id = id;
        this.className = className;
    }
}
