/*
 * Task for the cached pool demo: it prints the active thread count and its index, then stays busy
 * for one second so that pool threads overlap.
 */
package com.prirenia.itsmine.utils;

final class CachedPoolTask implements Runnable {

    private final int index;

    CachedPoolTask(int index) {
        this.index = index;
    }

    @Override
    public void run() {
        System.out.println("active count = " + Thread.activeCount() + " index = " + index);
        try {
            Thread.sleep(1000); // Make it take some time
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
