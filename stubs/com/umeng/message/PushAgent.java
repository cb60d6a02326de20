// A plain stand-in for the Umeng push SDK (com.umeng.*), written from the app's calls: registering, alias and tags succeed, and PushAgent.deliverMessage plays the push server's part.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Registration answers success with a device token of its own; alias and tags succeed.
 * deliverMessage is the push server's part: it hands a message to the service class set with
 * setPushIntentServiceClass, as the SDK does.
 */
public class PushAgent {
    private static PushAgent sInstance;
    private final Context mContext;
    private final String mDeviceToken = UUID.randomUUID().toString().replace("-", "");
    private final TagManager mTagManager = new TagManager();
    private volatile Class<? extends UmengMessageService> mServiceClass;

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    private PushAgent(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    /**
     * The stand-in shows no notifications, in the foreground or not.
     */
    public void setNotificaitonOnForeground(boolean notificationOnForeground) {
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(mDeviceToken);
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        mServiceClass = serviceClass;
    }

    public void addAlias(String alias, String type, ICallBack callBack) {
        callBack.onMessage(true, type + ":" + alias);
    }

    public TagManager getTagManager() {
        return mTagManager;
    }

    /**
     * The push server's part: delivers one message, the JSON that the SDK puts in the extra
     * "body", to a new instance of the service class set with setPushIntentServiceClass, on the
     * main thread (at once when called there, else posted to it). Returns false, delivering
     * nothing, while no PushAgent exists or no service class is set.
     */
    public static boolean deliverMessage(String body) {
        PushAgent agent = sInstance;
        Class<? extends UmengMessageService> serviceClass = agent == null ? null : agent.mServiceClass;
        if (serviceClass == null) {
            return false;
        }
        Runnable delivery = () -> {
            try {
                UmengMessageService service = serviceClass.newInstance();
                service.attach(agent.mContext);
                service.onCreate();
                service.onMessage(service, new Intent(agent.mContext, serviceClass).putExtra("body", body));
                service.onDestroy();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + serviceClass, e);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            new Handler(Looper.getMainLooper()).post(delivery);
        }
        return true;
    }
}
