package com.jd.jalvadex.model;

import java.io.Serializable;

/**
 * A feedback type (freedback/queryClass).
 */
public class AdviceTypeInfo implements Serializable {
    public int id;
    public String className;
}
