/*
 * Shared request constants: success code, base domain, token and signing key.
 */
package com.altevel.mall.net;

public interface Api {
    int CODE_SUCCESS = 0;
    String APP_DOMAIN = "http://tms.example/";
    String SERVER_TOKEN = "YOUR_SERVER_TOKEN";
    String SERVER_KEY = "YOUR_SERVER_KEY";
}
