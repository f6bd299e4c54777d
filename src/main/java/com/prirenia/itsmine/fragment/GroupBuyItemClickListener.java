/*
 * Opens a tapped group-buy entry in WebviewActivity, passing its web URL under the extra "URL" and
 * logging it. The click position indexes groupBuyItems directly, so that list must match the rows
 * shown.
 */
package com.prirenia.itsmine.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prirenia.itsmine.activity.base.WebviewActivity;
import com.prirenia.itsmine.utils.LogUtils;

class GroupBuyItemClickListener implements AdapterView.OnItemClickListener {
    final NavigaFragment fragment;

    GroupBuyItemClickListener(NavigaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), WebviewActivity.class);
        intent.putExtra("URL", fragment.groupBuyItems.get(position).getWebUrl());
        LogUtils.infoWithTag("团购网站", fragment.groupBuyItems.get(position).getWebUrl());
        fragment.startActivity(intent);
    }
}
