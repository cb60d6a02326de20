/*
 * Passes request outcomes (status code, requested domain, domain actually used) to
 * AliveDomainManager.mDomainWarehouse on a dedicated background thread. recordRequestResult packs
 * the two domains into a ParamsHold and sends it in a Message whose what is the status code. The
 * callback unpacks the message on the looper thread and records it there, so callers never block
 * on the warehouse.
 */
package com.zenlerel.core.http;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zenlerel.core.utils.DebugLog;

public final class DynamicDomainEngine {

    private HandlerThread mHandlerThread;
    private Handler mHandler;

    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A null warehouse drops the result silently, and any exception is only printed, so
            // the handler thread keeps serving later messages.
            if(AliveDomainManager.mDomainWarehouse!=null) {
                try {
                    ParamsHold holder = (ParamsHold) msg.obj;
                    DebugLog.d("record Request Result 2 statusCode :?; domain :?; actualDomain :?;", msg.what, holder.domain, holder.actualDomain);
                    AliveDomainManager.mDomainWarehouse.recordRequestResult(msg.what, holder.domain, holder.actualDomain);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return true;
        }

    };
    DynamicDomainEngine() {
        mHandlerThread = new HandlerThread(DynamicDomainEngine.class.getName());
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper(), mCallback);
    }

    protected void recordRequestResult(int statusCode, String domain, String actualDomain) {
        DebugLog.d("record Request Result 1 statusCode :?; domain :?; actualDomain :?;",statusCode,domain,actualDomain);
        mHandler.sendMessage(mHandler.obtainMessage(statusCode,new ParamsHold(domain,actualDomain)));
    }

    class ParamsHold{
        String domain;
        String actualDomain;

        public ParamsHold(String domain, String actualDomain) {
            this.domain = domain;
            this.actualDomain = actualDomain;
        }
    }
}
