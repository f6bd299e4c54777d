package com.prirenia.itsmine.fragment;

import android.os.Message;

/**
 * Every 2 minutes, while canRefresh stays true, this sends the first product id to the handler.
 * Type 1 sends what=101 and type 2 sends what=102, and any other type sends nothing. The loop ends
 * only when canRefresh becomes false; interrupts, and a list emptied between the size check and the
 * read, are logged and do not stop it.
 */
class PollingTask implements Runnable {
    final BaseFragment fragment;
    final int type;

    PollingTask(BaseFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void run() {
        while (fragment.canRefresh) {
            /*线程中的坑 重点注意 在指定循环条件时必须小心!!!*/
            try {
                if (fragment.goodsList != null && fragment.goodsList.size() > 0) {
                    int position = fragment.goodsList.get(0).getProductId();
                    Message message = new Message();
                    message.arg1 = position;
                    if (type == 1) {
                        message.what = 101;
                        fragment.handler.sendMessage(message);
                    } else if (type == 2) {
                        message.what = 102;
                        fragment.handler.sendMessage(message);
                    }
                    /*延时两分钟*/
                    Thread.sleep(120000L);
                } else {
                    Thread.sleep(120000L);
                }
            } catch (InterruptedException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
