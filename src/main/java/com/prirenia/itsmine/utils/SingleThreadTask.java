package com.prirenia.itsmine.utils;

/**
 * Prints the estimated number of live threads in the running thread's group.
 */
final class SingleThreadTask implements Runnable {
    public void run() {
        // Runs on the single executor thread, after any task submitted before it.
        System.out.println("single thread  thread count = " + Thread.activeCount());
    }
}
