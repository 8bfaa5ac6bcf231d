/*
 * Names the two shapes a JSON value can take: an object or an array.
 */
package com.transsion.json;

public enum  JsonType{
    /**
     * json格式
     */
    OBJECT,
    /**
     *array格式
     */
    ARRAY
}
