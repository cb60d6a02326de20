/*
 * Status code constants: 200 for success, negative values for local failures such as timeout.
 */
package com.zenlerel.core.http;

public class ResponseCode {

    public static final int RESPONSE_CODE_OK = 200;

    public static final int RESPONSE_ERROR_CODE_UNKNOWN = -1;
    public static final int RESPONSE_ERROR_CODE_TIMEOUT = -2;
    public static final int RESPONSE_ERROR_CODE_NETWORK_DISCONNECTION = -3;
}
