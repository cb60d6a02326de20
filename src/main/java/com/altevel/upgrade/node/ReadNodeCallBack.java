/*
 * Receives whether a node read produced a parsed bean.
 */
package com.altevel.upgrade.node;

public interface ReadNodeCallBack {

    void readResult(boolean isSuccess);
}
