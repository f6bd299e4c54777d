/*
 * Click handler for the search screen's back icon; it closes the activity.
 */
package com.prirenia.itsmine.activity.search;

import android.view.View;

class SearchBackListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchBackListener(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
