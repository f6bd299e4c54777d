/*
 * Demonstrates four kinds of executor from Executors: a cached pool, a fixed pool of three, a
 * scheduled pool used for a delayed task and for a repeating task, and a single-thread executor.
 * Each method builds its own pool, submits task objects from this package and returns without
 * waiting for them.
 */
package com.prirenia.itsmine.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 关于几种线程池用法的示例
 * 
 */
public class ThreadDemo {

    /**
     * cachedThreadPool =  Executors.newCachedThreadPool() 看到cached这个词就应该知道它是用来作为缓存的.
     * cached pool 顾名思义，这是一个可以缓存的线程池.线程池 是用来管理一堆线程的容器,该种线程池会根据需要创建新的线程，以便运行新分配的任务.
     * 同时它也会使用空闲的线程来处理分配的新任务. 如果线程空闲60秒，那么就会自动终止.该种类型的线程池适用于执行大量的短期异步任务.
     * 因为线程池管理一个线程集,所以它会尝试复用这些线程和避免浪费过多线程的资源.
     */
    public static void startCachedPoolTasks() {
        ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
        // Tasks are submitted every 100 ms and each one sleeps 1000 ms, so about ten run at once.
        // The pool grows to about that many threads and then reuses idle ones.
        for (int i = 0; i < 50; i++) {
            try {
                Thread.sleep(100); //thread以初始的方式执行,这样输出的index就比较有序,添加停顿模拟异步性质
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            cachedThreadPool.execute(new CachedPoolTask(i));
        }
    }

    /**
     * Executors.newFixedThreadPool(3) 看到fixed这个词就应该知道是个固定长度的线程池,
     * 意味着它会重复利用这些线程,每提交一个线程它就会判断池子内是否有空闲线程可用, 如果有可用的线程那么就会重用这些线程,
     * 否则的话就会创建一个新的线程,直到达到事先设置的值.在达到设置的限定值之后，如果重新提交的话就会放到它的任务队列中等待,
     * 直到线程已经执行完被释放出来.线程池是非常有用的 因为它可以有效的控制系统中并发线程的数量. 如果不加控制反而会影响程序的性能和稳定性.
     */
    public static void startFixedPoolTasks() {
        int numOfThread = 3;
        ExecutorService fixedThreadPool = Executors.newFixedThreadPool(numOfThread);
        for (int i = 0; i < 30; i++) {
            // With 3 threads and 2 s per task, the 30 tasks run three at a time in ten rounds,
            // about 20 s in all, while the rest wait in the queue.
            fixedThreadPool.execute(new FixedPoolTask(i));
        }
        // shutdown lets the queued tasks finish but refuses new ones, and it does not wait for
        // them.
        fixedThreadPool.shutdown();
    }

    /**
     * 顾名思义,ScheduledExecutorService是事先设置好的线程池 所以schedulerThreadPool设置的值是5.
     * 当然也可以 使用cachedThreadPool来自动的分配可用的线程.可以运行的任务数目是无限的，它可以缓存的运行线程是依据机器而定义的.
     * 本例中的任务仅仅是延迟了3秒钟
     */
    public static void scheduleDelayedTask() {
        // Shut down at once, the pool still runs the delayed task, then its threads end.
        ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(5);
        scheduledThreadPool.schedule(new ScheduledDelayTask(), 3, TimeUnit.SECONDS);
        scheduledThreadPool.shutdown();
    }

    /**
     *  Task之间是独立的,也就是说在task和task之间是在一个周期内交叉执行
     */
    public static void scheduleRepeatingTask() {
        // The first run comes after 1 s, then one every 3 s, timed from each start.
        Executors.newScheduledThreadPool(3).
                scheduleAtFixedRate(new NoOpTask(), 1, 3, TimeUnit.SECONDS);
    }

    /**
     *  说白了就是指定了池中的线程个数为1,意味着所有的任务都会使用同一个线程去执行,所以先进先出.
     */
    public static void runSingleThreadTask() {
        Executors.newSingleThreadExecutor().execute(new SingleThreadTask());
    }

}
