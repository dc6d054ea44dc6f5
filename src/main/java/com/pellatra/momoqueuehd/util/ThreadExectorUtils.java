/*
 * Lazily creates one process-wide holder of a single-thread executor. Callers submit work through
 * getExecutor(), and the tasks run one at a time in submission order.
 */
package com.pellatra.momoqueuehd.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局共用的后台线程（打印等耗时操作）。单线程按提交顺序执行，小票不会交叉打印。
 */
public class ThreadExectorUtils {

    private static volatile ThreadExectorUtils instance;
    private final ExecutorService executor;

    private ThreadExectorUtils() {
        executor = Executors.newSingleThreadExecutor();
    }

    public static ThreadExectorUtils newInstance() {
        // Double-checked locking. The volatile field lets the unlocked first check see a fully
        // built instance, and the second check stops two threads from both creating one.
        if (instance == null) {
            synchronized (ThreadExectorUtils.class) {
                if (instance == null) {
                    instance = new ThreadExectorUtils();
                }
            }
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
