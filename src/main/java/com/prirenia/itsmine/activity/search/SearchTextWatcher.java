package com.prirenia.itsmine.activity.search;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters suggestions on each change and switches the search button between cancel and search.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;
    SearchTextWatcher(SearchActivity activity){
        this.activity = activity;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering runs on every keystroke, before afterTextChanged updates hasKeyword.
        activity.suggestAdapter.filter(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only an empty field makes the button "cancel"; text of only spaces is left to onClick,
        // which rejects it with a toast.
        if (activity.inputView.getText().toString().equals("")){
            activity.searchButton.setText("取消");
            activity.searchButton.setTextColor(Color.BLACK);
            activity.hasKeyword = false;
        }
        else {
            activity.searchButton.setText("搜索");
            activity.searchButton.setTextColor(Color.RED);
            activity.hasKeyword = true;
            activity.getKeyword();
        }
    }
}
