/*
 * Subscriber for network requests. Each emitted string goes to listener.result with "" as the
 * second argument, and any error is logged and then passed to listener.error unchanged.
 * Subscription and completion are ignored, and no Disposable is kept, so the request cannot be
 * cancelled from here.
 */
package com.pellatra.momoqueuehd.listeners;

import android.content.Context;

import com.pellatra.momoqueuehd.interfaces.NetRequestResult_Listener;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 网络请求的订阅者：把返回的文本交给 listener.result，失败时把原始异常交给 listener.error
 * （调用方会判断 UnknownHostException）。
 */
public class MyObserver implements Observer<String> {

    private NetRequestResult_Listener listener;

    public MyObserver(Context context, NetRequestResult_Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String s) {
        // A null listener silently drops results and errors.
        if (listener != null) {
            listener.result(s, "");
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(e, "网络请求失败");
        if (listener != null) {
            listener.error(e);
        }
    }

    @Override
    public void onComplete() {
    }
}
