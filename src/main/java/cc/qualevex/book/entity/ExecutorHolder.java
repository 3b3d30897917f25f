/*
 * Shares one pool of ten threads, created when the class loads; tasks beyond ten wait in its
 * queue.
 */
package cc.qualevex.book.entity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHolder {
    private static ExecutorService executor;

    static {
        executor = Executors.newFixedThreadPool(10);
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

}
