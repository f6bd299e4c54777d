/*
 * Task for the fixed pool demo: it logs its index and the thread count, then sleeps two seconds to
 * hold on to its pool thread.
 */
package com.prirenia.itsmine.utils;

final class FixedPoolTask implements Runnable {

    private final int index;

    FixedPoolTask(int index) {
        this.index = index;
    }

	public void run() {
		try {
			System.out.println("index = " + index + "  thread count = " + Thread.activeCount());
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
