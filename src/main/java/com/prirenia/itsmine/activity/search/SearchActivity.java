/*
 * Search screen: a text field drives a history-based suggestion list, and the button or the
 * keyboard's send action shows results in a SearchFragment placed in R.id.rll. The button also
 * acts as cancel. SearchTextWatcher sets hasKeyword according to whether the field is empty, and
 * onClick either searches or finishes. Each search is recorded in a SharedPreferences string of
 * comma-separated terms, most recent first, which the adapter reloads. The helper classes in this
 * package use the package-private fields directly.
 */
package com.prirenia.itsmine.activity.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirenia.itsmine.R;
import com.prirenia.itsmine.activity.base.BaseSwipebackActivity;
import com.prirenia.itsmine.fragment.SearchFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends BaseSwipebackActivity implements View.OnClickListener{

    private TextView backButton;
    private EditText searchEdit;
    TextView searchButton;
    private TextView emptyTip;
    TextView clearButton;
    public Typeface iconFont;
    /**
     * Used both as the name of the preferences file and as the key of the single string stored in
     * it.
     */
    public static final String SEARCH_HISTORY_KEY = "search_history";
    SharedPreferences historyPrefs;
    SearchFragment resultFragment;
    TextView inputView;
    ListView suggestList;
    SearchHistoryAdapter suggestAdapter;
    /**
     * Set by SearchTextWatcher. While it is false, onClick closes the screen instead of searching.
     */
    boolean hasKeyword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        historyPrefs = getSharedPreferences(SEARCH_HISTORY_KEY,Context.MODE_PRIVATE);
        iconFont = Typeface.createFromAsset(getAssets(), "ux_iconfont/iconfont.ttf");
        backButton = (TextView) findViewById(R.id.back);
        backButton.setTypeface(iconFont);
        backButton.setTextSize(23);
        searchEdit = (EditText) findViewById(R.id.auto_edit);
        searchButton = (TextView) findViewById(R.id.button);
        emptyTip = (TextView) findViewById(R.id.textView10);

        backButton.setOnClickListener(new SearchBackListener(this));

        // Must run after searchButton is looked up, because it attaches the click listener to that
        // button.
        setupAutoComplete();

        clearButton = (TextView) findViewById(R.id.bt);
        clearButton.setTypeface(iconFont);
        clearButton.setTextSize(23);
        clearButton.setOnClickListener(new ClearHistoryListener(this));
    }

    private void setupAutoComplete() {

        suggestAdapter = new SearchHistoryAdapter(this, -1, this);

        suggestList=(ListView)findViewById(R.id.auto_listview);
        suggestList.setAdapter(suggestAdapter);

        suggestList.setOnItemClickListener(new SuggestItemClickListener(this));

        searchButton.setOnClickListener(this);

        // Looks up the same id as searchEdit, so inputView and getKeyword read the same text.
        inputView = (TextView) findViewById(R.id.auto_edit);

        inputView.setOnEditorActionListener(new SearchSubmitListener(this));
        inputView.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        {
            if (v.getId() == R.id.button) {
                    try {
                        if (hasKeyword){
                            // Spaces are removed before the check, so input made only of spaces
                            // counts as empty and gets a toast instead of a search.
                            if(inputView.getText().toString().replaceAll(" ","").equals("")){
                                Toast.makeText(getApplicationContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                // URLEncoder turns spaces into '+' and non-ASCII characters into
                                // %XX bytes; for example, "a b" becomes "a+b".
                                String keyword = URLEncoder.encode(getKeyword(), "utf-8");
                                Bundle b = new Bundle();
                                b.putString("Search", keyword);
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                resultFragment = new SearchFragment();
                                resultFragment.setArguments(b);
                                // Replacing the contents of R.id.rll drops any earlier result
                                // fragment, so only the latest search is shown.
                                transaction.replace(R.id.rll, resultFragment);
                                hideKeyboard();
                                getKeyword();
                                transaction.commit();
                                suggestList.setVisibility(View.GONE);
                                emptyTip.setVisibility(View.GONE);
                                clearButton.setVisibility(View.GONE);
                                // History is saved and reloaded into the adapter right after the
                                // commit, so the new term comes first when the list is shown
                                // again.
                                saveHistory();
                                suggestAdapter.loadHistory();  //更新历史界面

                            }

                        }else{
                            // hasKeyword is false only when the field is empty, so here the button
                            // acts as cancel.
                            finish();
                        }

                    }

                    catch (UnsupportedEncodingException e) {
                        // UTF-8 is a charset every Java platform must support, so this branch is
                        // not expected to run.
                        e.printStackTrace();
                    }
            }
        }
    }

    /**
     * Moves the trimmed field text to the front of the comma-joined history and removes its first
     * earlier copy; blank text saves nothing. For example, with "a,b," stored and text "b", split
     * gives [a, b] because trailing empty strings are dropped. b is then removed and reinserted at
     * the front, which writes "b,a,".
     */
    final void saveHistory() {
        String text = inputView.getText().toString().trim();
        if (text.length() < 1) {
            return;
        }
        String longhistory = historyPrefs.getString(SEARCH_HISTORY_KEY, "");
        String[] tmphistory = longhistory.split(",");
        List<String> history = new ArrayList<String>(Arrays.asList(tmphistory));
        if (history.size() > 0) {
            int i = 0;
            for (; i < history.size(); i++) {
                if (text.equals(history.get(i))) {
                    history.remove(i);
                    break;
                }
            }
            history.add(0, text);
        }
        if (history.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < history.size(); i++)
                sb.append(history.get(i) + ",");
            // commit writes to disk synchronously before returning.
            historyPrefs.edit().putString(SEARCH_HISTORY_KEY, sb.toString()).commit();
        }
    }

    public void clearHistory(){
        // Clears every key in the history preferences file, not just the history string.
        historyPrefs.edit().clear().commit();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard, so the results that a search shows are not covered.
        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
    }

    /**
     * Returns the raw text, neither trimmed nor encoded; callers encode it themselves.
     */
    public String getKeyword(){
        return  searchEdit.getText().toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name given to onPageStart must match the one given to onPageEnd in onPause so
        // that Umeng can pair the two.
        MobclickAgent.onPageStart("搜索页面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("搜索页面");
        MobclickAgent.onPause(this);
    }
}
