// A plain stand-in for the Umeng push SDK (com.umeng.*), written from the app's calls: registering, alias and tags succeed, and PushAgent.deliverMessage plays the push server's part.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
