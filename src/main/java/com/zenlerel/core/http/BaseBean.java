/*
 * Common serializable supertype that every bean type parameter in this package must extend.
 */
package com.zenlerel.core.http;

import java.io.Serializable;

/**
 * 请求参数bean类的基类
 *
 */
public class BaseBean  implements Serializable {
    private static final long serialVersionUID = 5250669002358938308L;

}
