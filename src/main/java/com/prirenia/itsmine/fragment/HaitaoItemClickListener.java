/*
 * Opens a tapped overseas-shopping entry in WebviewActivity with its web URL under the extra "URL"
 * and logs the URL. The click position is used as an index into chineseItems, so the list and the
 * rows must line up.
 */
package com.prirenia.itsmine.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prirenia.itsmine.activity.base.WebviewActivity;
import com.prirenia.itsmine.utils.LogUtils;

class HaitaoItemClickListener implements AdapterView.OnItemClickListener {
    final NavigaFragment fragment;

    HaitaoItemClickListener(NavigaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), WebviewActivity.class);
        intent.putExtra("URL", fragment.chineseItems.get(position).getWebUrl());
        LogUtils.infoWithTag("中文海淘", fragment.chineseItems.get(position).getWebUrl());
        fragment.startActivity(intent);
    }
}
