/*
 * Opens a tapped travel-site entry in WebviewActivity with its web URL under the extra "URL" and
 * logs the URL. The click position indexes travelItems directly, so the list and the rows shown
 * must line up.
 */
package com.prirenia.itsmine.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prirenia.itsmine.activity.base.WebviewActivity;
import com.prirenia.itsmine.utils.LogUtils;

class TravelItemClickListener implements AdapterView.OnItemClickListener {
    final NavigaFragment fragment;

    TravelItemClickListener(NavigaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), WebviewActivity.class);
        intent.putExtra("URL", fragment.travelItems.get(position).getWebUrl());
        LogUtils.infoWithTag("旅行网站", fragment.travelItems.get(position).getWebUrl());
        fragment.startActivity(intent);
    }
}
