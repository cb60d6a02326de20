/*
 * Parser base whose subclasses implement the class-typed parse methods; the inherited one-argument
 * versions return null, so callers must pass a class.
 */
package com.zenlerel.core.http;

import java.util.ArrayList;

public abstract class SimpleParser<E extends BaseBean> extends BaseParser {

    public abstract E parseData(String data,Class<E> clazz);

    public abstract ArrayList<E> parseArrayData(String data,Class<E> clazz);

    @Override
    public E parseData(String data) {
        return null;
    }

    @Override
    public ArrayList<E> parseArrayData(String data) {
        return null;
    }
}
