/*
 * Item-click handler that copies a history entry into the search field and presses the search
 * button, so the chosen entry takes the same path as a typed search.
 */
package com.prirenia.itsmine.activity.search;

import android.view.View;
import android.widget.AdapterView;

class SuggestItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;
    SuggestItemClickListener(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchItem s = (SearchItem) activity.suggestAdapter.getItem(position);
        // Setting the text first fires SearchTextWatcher, which sets hasKeyword for non-empty
        // text, so performClick searches instead of closing the screen.
        activity.inputView.setText(s.getText());
        activity.searchButton.performClick();
    }
}
