/*
 * Prints a line with the thread count. ThreadDemo runs it once, after a three second delay.
 */
package com.prirenia.itsmine.utils;

final class ScheduledDelayTask implements Runnable {
    public void run() {
        System.out.println("delay 3 seconds  thread count = " + Thread.activeCount());
    }
}
