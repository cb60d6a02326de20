// A plain stand-in for the Umeng push SDK (com.umeng.*), written from the app's calls: registering, alias and tags succeed, and PushAgent.deliverMessage plays the push server's part.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's push service: each message arrives at onMessage as an Intent whose extra "body" is
 * the message JSON.
 */
public abstract class UmengMessageService extends Service {

    public abstract void onMessage(Context context, Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void attach(Context base) {
        attachBaseContext(base);
    }
}
