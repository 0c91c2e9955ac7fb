/*
 * Shares one cached thread pool across the app through a lazily created instance; execute hands
 * each task to it, reusing idle threads and creating new ones on demand.
 */
package com.jd.jalvadex.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorUtils {

    static ExecutorUtils instance;

    ExecutorService executor;

    public ExecutorUtils() {
        executor = Executors.newCachedThreadPool();
    }

    public static ExecutorUtils getInstance() {
        if (instance == null)
            instance = new ExecutorUtils();
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

}
