/*
 * Keeps one lazily created, process-wide thread pool for background tasks. getInstance builds the
 * singleton with double-checked locking on the volatile field. execute calls initExecutor before
 * each task is handed over, so a pool that has been shut down or has terminated is replaced by a
 * new one sized from the processor count.
 */
package com.selrinia.aprilIdiom.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理类
 */
public class ThreadPoolManager {

    private static volatile ThreadPoolManager instance;
    // 获取CPU数量
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    // 空闲线程回收时间
    private static final long IDLE_THREAD_TIME = 10L;
    // 线程池核心线程数
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    // 线程池最大线程数
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    // 线程池
    private ThreadPoolExecutor executor;

    private ThreadPoolManager() {
        initExecutor();
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化并创建线程池
     */
    private void initExecutor() {
        // The state is checked again inside the class lock, so two threads that both see a dead
        // pool create only one replacement.
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            synchronized (ThreadPoolManager.class) {
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                    ThreadFactory factory = Executors.defaultThreadFactory();
                    // New tasks go to core threads first and then wait in a queue of 128. Extra
                    // threads up to the maximum start only once that queue is full. After that,
                    // the oldest queued task is dropped to make room for the new one. With 4
                    // processors, this gives 5 core threads and a maximum of 9.
                    executor = new ThreadPoolExecutor(
                            CORE_POOL_SIZE,
                            MAX_POOL_SIZE,
                            IDLE_THREAD_TIME,
                            TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(128),
                            factory,
                            new ThreadPoolExecutor.DiscardOldestPolicy());
                }
            }
        }
    }

    /**
     * 向线程池中添加任务
     */
    public void execute(Runnable runnable) {
        // Re-checking here lets callers keep submitting work after the pool was shut down, instead
        // of getting a rejection from a dead executor.
        initExecutor();
        executor.execute(runnable);
    }
}
