/*
 * Editor-action listener that runs a search from the keyboard. On the send action or an Enter
 * key-down, it URL-encodes the field text and places a new SearchFragment with it in R.id.rll. It
 * then hides the suggestion list, records the term in history, reloads the history and hides the
 * keyboard.
 */
package com.prirenia.itsmine.activity.search;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.prirenia.itsmine.R;
import com.prirenia.itsmine.fragment.SearchFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SearchSubmitListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;
    SearchSubmitListener(SearchActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks the action as consumed, so the keyboard skips its default handling.
        // Other actions return false and pass through.
        boolean res = false;
        // Some keyboards report Enter with a null event, so the event is checked before it is
        // read; of a key's down and up events only the down one searches.
        if (actionId == EditorInfo.IME_ACTION_SEND ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
            try {
                String keyword = URLEncoder.encode(activity.getKeyword(), "utf-8");
                Bundle b = new Bundle();
                b.putString("Search", keyword);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                activity.resultFragment = new SearchFragment();
                activity.resultFragment.setArguments(b);
                // replace drops the previous result fragment, so only the newest search is shown.
                transaction.replace(R.id.rll, activity.resultFragment);
                activity.suggestList.setVisibility(View.GONE);
                String m = activity.getKeyword();
                Log.e("zhizhizhi",m);
                transaction.commit();
                // saveHistory reads the field again and trims it, so the stored term can differ
                // from the searched one by surrounding spaces.
                activity.saveHistory();
                activity.suggestAdapter.loadHistory();
                activity.hideKeyboard();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // This is set even when encoding throws, so a matching action is consumed either way.
            res = true;
        }
        return res;
    }


}
