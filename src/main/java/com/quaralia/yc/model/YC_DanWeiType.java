/*
 * Plain holder for one unit type code and its display name.
 */
package com.quaralia.yc.model;

/**
 * 单位类别
 */
public class YC_DanWeiType {
    public String DanWeiType;
    public String DanWeiTypeName;
}
