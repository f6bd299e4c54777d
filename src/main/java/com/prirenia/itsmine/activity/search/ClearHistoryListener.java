/*
 * Click handler that wipes saved search history and removes the suggestion list's adapter, so the
 * list shows nothing.
 */
package com.prirenia.itsmine.activity.search;

import android.view.View;

class ClearHistoryListener implements View.OnClickListener{
    final SearchActivity activity;

    ClearHistoryListener(SearchActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.clearHistory();
        activity.suggestList.setAdapter(null);
        activity.suggestAdapter.notifyDataSetChanged();
    }
}
