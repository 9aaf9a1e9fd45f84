package com.torderio.ap.vmo.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtils {

    // 维持线程池中的线程总数
    static final int CORE_POOL_SIZE = 5;

    // 保持KEEP_ALIVE_TIME活着的最大线程数量
    static final int MAX_IMUM_POOL_SIZE = 10;

    // 当线程数大于corePoolSize时,这是多余的空闲线程在终止前的最大等待时间
    static final int KEEP_ALIVE_TIME = 10000;

    // 阻塞队列
    static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(
            10);

    // 用来创建线程的工厂
    static ThreadFactory threadFactory = new ThreadFactory() {
        AtomicInteger integer = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            // Thread names count up from 0 in creation order.
            return new Thread(r, "MyThread number" + integer.getAndIncrement());
        }
    };

    // 线程池
    static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAX_IMUM_POOL_SIZE, KEEP_ALIVE_TIME,
            TimeUnit.SECONDS, workQueue, threadFactory);

    // 执行任务
    public static void execute(Runnable runnable) {
        // With a queue of 10, threads beyond the core five start only once the queue is full; with
        // 10 threads busy and 10 queued, the task is rejected and then run on the calling thread.
        try {
            threadPool.execute(runnable);
        } catch (RejectedExecutionException e) {
            runnable.run();
        }
    }
}
