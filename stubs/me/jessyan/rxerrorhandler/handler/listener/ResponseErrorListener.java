// A small working replacement of the library RxErrorHandler (me.jessyan.rxerrorhandler), written from the app's calls.
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

/**
 * Receives every error that reaches an ErrorHandleSubscriber.
 */
public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);
}
