/*
 * Marker interface with no methods, typed by the bean a query yields.
 */
package com.zenlerel.core.http;

public interface QueryResult<E extends BaseBean> {
}
