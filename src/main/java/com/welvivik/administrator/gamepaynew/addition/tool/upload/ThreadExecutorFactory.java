/*
 * Holds one shared pool of four threads, which callers reach through getThreadPoolExecutor and
 * feed Runnables through execute. Tasks beyond four wait in an unbounded queue. shutdown and
 * shutdownNow end that shared pool for every caller, and the do-nothing rejection handler then
 * discards any later execute calls.
 */
package com.welvivik.administrator.gamepaynew.addition.tool.upload;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadExecutorFactory {
    private static ThreadExecutorFactory myThreadPoolExecutor;
    private ThreadPoolExecutor executor;

    //核心线程数
    private int corePoolSize = 4;
    //线程池所能容纳的最大线程数
    private int maximumPoolSize = 4;
    //当线程数量超过核心线程时，多于的线程在终止前的等待的系时间
    private int keepAliveTime = 1000;
    //时间单位
    private TimeUnit unit = TimeUnit.SECONDS;
    //存放任务的队列
    private BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue();
    //创建线程工厂
    private ThreadFactory factory;

    //创建拒绝策略
    private RejectedExecutionHandler handler;


    private ThreadExecutorFactory() {
        // Replaces the SECONDS default before the pool is built, so the keepAliveTime of 1000
        // means 1000 days.
        this.unit = TimeUnit.DAYS;
        //创建线程工厂
        this.factory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r);
            }
        };
        //创建拒绝策略
        this.handler = new RejectedExecutionHandler() {
            // Rejected tasks are dropped with no error; with the unbounded queue this happens once
            // the pool has been shut down.
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {

            }
        };

        //通过ThreadPoolExecutor 的构造函数来创建
        executor = new ThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                unit,
                workQueue,
                factory,
                handler
        );
    }

    //获取ThreadPoolExecutorFactory 实例，单例模式
    public static final ThreadExecutorFactory getThreadPoolExecutor() {
        // The instance is created on the first call and returned on every call after that, even
        // after a shutdown.
        if (myThreadPoolExecutor == null) {
            myThreadPoolExecutor = new ThreadExecutorFactory();
        }
        return myThreadPoolExecutor;
    }

    //执行任务
    public void execute(Runnable r) {
        executor.execute(r);
    }

    public void shutdown() {
        executor.shutdown();
    }

    public void shutdownNow() {
        executor.shutdownNow();
    }
}
