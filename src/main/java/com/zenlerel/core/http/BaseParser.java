/*
 * Custom parser contract that BaseRequest uses instead of fastjson, with one method for each
 * callback shape.
 */
package com.zenlerel.core.http;

import java.util.ArrayList;

/**
 * 解析器父类
 *
 * @param <E> json对应的实体类
 */
public abstract class BaseParser<E extends BaseBean> {
    public abstract E parseData(String data);

    public abstract ArrayList<E> parseArrayData(String data);
}
