/*
 * Paging fields shared by request parameters that extend it, such as SpecialTopicParameter.
 */
package com.privilin.lumos.data.entities;

public class BaseParameter {

    public int pageSize;
    public int pageNum;

}
