/*
 * Does nothing when run. ThreadDemo schedules it as the repeating task.
 */
package com.prirenia.itsmine.utils;

final class NoOpTask implements Runnable {
    public void run() {

    }
}
