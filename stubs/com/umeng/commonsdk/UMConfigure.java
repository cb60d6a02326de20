// A plain stand-in for the Umeng push SDK (com.umeng.*), written from the app's calls: registering, alias and tags succeed, and PushAgent.deliverMessage plays the push server's part.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    /**
     * The stand-in reaches no Umeng server, so the key, channel, device type and secret are not
     * sent anywhere.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
