/*
 * Handles the HTTP reply for the billboard's hot-items list by writing straight into that
 * activity's fields: goodsList, adapter, recyclerView, currentTimeText and betweenHourText. On
 * success it first hides the no-data view. It then either shows an empty ranked list, or parses
 * the JSON body into Goodsbean items, fades the list in and builds the hour-range title from the
 * first item's update time. On a network failure it only asks the activity to show its time title.
 */
package com.prirenia.itsmine.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.prirenia.itsmine.adapter.GoodsAdapter;
import com.prirenia.itsmine.bean.Goodsbean;
import com.prirenia.itsmine.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

/**
 * Callback of {@link BillboardActivity} to
 * receive data of hot items,and show the hour range they were updated for
 */
class BillboardResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final BillboardActivity billboardActivity;

    BillboardResponseHandler(BillboardActivity aBillboardActivity) {

        billboardActivity = aBillboardActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        String hotData = new String(responseBody);

        billboardActivity.noDataView.setVisibility(View.GONE);
        // A literal "null" body or an empty array means no hot items: the list is cleared and an
        // empty ranked adapter is shown.
        if (hotData.equals("null") || hotData.equals("[]")) {

            billboardActivity.goodsList.clear();
            billboardActivity.adapter = new GoodsAdapter(billboardActivity, billboardActivity.goodsList, 0);
            billboardActivity.recyclerView.setAdapter(billboardActivity.adapter);
            billboardActivity.adapter.setShowRank(true);
            billboardActivity.showTimeTitle();
        }
        else {
            try {

                // The parsed list replaces goodsList rather than filling it. A parse error is
                // caught below and leaves goodsList, the adapter and the title as they were.
                billboardActivity.goodsList = JSON.parseArray(hotData, Goodsbean.class);
                billboardActivity.adapter = new GoodsAdapter(billboardActivity, billboardActivity.goodsList, 0);
                billboardActivity.adapter.setShowRank(true);

                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(300);
                billboardActivity.recyclerView.setAnimation(alphaAnimation);
                billboardActivity.recyclerView.setAdapter(billboardActivity.adapter);
                // The first item's update time stands for the whole list, both in currentTimeText
                // and in the hour-range label.
                billboardActivity.currentTimeText = billboardActivity.goodsList.get(0).getUpdateTimeStr();

                String time = billboardActivity.goodsList.get(0).getUpdateTimeStr();
                String betweenTime = billboardActivity.addHours(time, 1);
                // With the space at index 10, this takes the space plus the two hour digits of the
                // string addHours returns. For a start hour of 14 shifted to 15, the label ends in
                // "14:00 - 15:00档".
                String endHour = betweenTime.substring(betweenTime.indexOf(" "), 13);
                // Indices 5 to 9 hold the month-day part and indices 11 to 12 hold the hour of the
                // update time.
                String month = time.substring(5, 10);
                String hour = time.substring(11, 13);
                billboardActivity.betweenHourText.setText(month + "日(" + hour + ":00 -" + endHour + ":00档)");

                LogUtils.errorWithTag("Time--->", billboardActivity.currentTimeText);
            }

            catch (JSONException e) {

                e.printStackTrace();
            }

            catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        billboardActivity.showTimeTitle();
    }
}
