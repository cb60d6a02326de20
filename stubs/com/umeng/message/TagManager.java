// A plain stand-in for the Umeng push SDK (com.umeng.*), written from the app's calls: registering, alias and tags succeed, and PushAgent.deliverMessage plays the push server's part.
package com.umeng.message;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the device's tags; adding always succeeds and answers the tags now held.
 */
public class TagManager {
    private final Set<String> mTags = new CopyOnWriteArraySet<>();

    public interface TCallBack {
        void onMessage(boolean isSuccess, String result);
    }

    public void addTags(TCallBack callBack, String... tags) {
        mTags.addAll(Arrays.asList(tags));
        callBack.onMessage(true, mTags.toString());
    }
}
