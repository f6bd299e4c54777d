/*
 * Backs a list-style suggestion view with past search strings that are stored as one comma-joined
 * preference value. The constructor calls loadHistory to split that value into SearchItem objects
 * and shows them all. filter then swaps the shown list for a case-insensitive subset and calls
 * notifyDataSetChanged so the attached view redraws. getCount, getItem and getView all read
 * displayedItems, which points either at the same list as historyItems or at a fresh list built by
 * filter.
 */
package com.prirenia.itsmine.activity.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirenia.itsmine.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    private final Object lock = new Object();
    /**
     * All entries from storage, in stored order; loadHistory rebuilds this list from scratch.
     */
    private ArrayList<SearchItem> historyItems;
    /**
     * This is what the view shows. It may be the very historyItems list rather than a copy, until
     * filter replaces it.
     */
    private List<SearchItem> displayedItems;

    /**
     * Cap used by filter; zero or a negative value turns the cap off.
     */
    private int maxResults =5;
    private View.OnClickListener clickListener;

    @Override
    public int getCount() {
        Log.i("ser", "getCount");
        return displayedItems == null ? 0 : displayedItems
                .size();
    }

    @Override
    public Object getItem(int position) {
        return displayedItems == null ? 0
                : displayedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        SearchItemHolder holder;
        // A recycled row is reused when one is given, so findViewById runs only when a row is
        // inflated; the holder stored as the tag carries the text view across reuses.
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.auto_seach_list_item, viewGroup, false);
            holder = new SearchItemHolder();
            holder.text = (TextView) view.findViewById(R.id.auto_content);
            view.setTag(holder);
        } else {
            holder = (SearchItemHolder) convertView.getTag();
        }

        SearchItem item = displayedItems.get(position);
        holder.text.setText(item.getText());
        return view;
    }
    public  SearchHistoryAdapter(Context context,int maxResults,View.OnClickListener listener ){
        this.context = context;
        this.maxResults = maxResults;
        this.clickListener = listener;
        // Must run before displayedItems is set, because loadHistory is what creates historyItems.
        loadHistory();

        this.displayedItems = historyItems;

    }
    private class SearchItemHolder {
        TextView text;
    }
    /**
     * Reads the comma-joined history string. An empty stored value yields no items.
     */
    public void loadHistory(){
        SharedPreferences shared =
                context.getSharedPreferences(SearchActivity.SEARCH_HISTORY_KEY, Context.MODE_PRIVATE);
        String historys =  shared.getString(SearchActivity.SEARCH_HISTORY_KEY,"");
        String[] strs = historys.split(",");
        // Each call assigns a new list, and displayedItems keeps pointing at the old one until
        // filter runs.
        this.historyItems =  new ArrayList<SearchItem>();
        // "".split(",") gives one empty string, and ",," splits to length 0: both are no history.
        if(strs.length==0 || historys.isEmpty()){
            return ;
        }
        for(int i=0;i<strs.length;i++){
            // Entries keep their stored case and spacing; nothing is trimmed and duplicates are
            // kept.
            historyItems.add(new SearchItem().setText(strs[i]));
        }
    }
    public void filter(CharSequence key) {

        // A null or empty key restores the full history.
        if (key == null  || key.length() == 0) {
            synchronized (lock) {
                this.displayedItems = historyItems;
            }
        } else {
            // Both the key and each entry are lower-cased with the default locale, so matching
            // ignores case.
            String keyLowerCase = key.toString().toLowerCase();
            final int count = this.historyItems.size();
            final ArrayList<SearchItem> values =
                    new ArrayList<SearchItem>(count);

            String searchItemText, searchItemTextLowerCase;
            for (int i = 0; i <count; i++) {

                searchItemText = this.historyItems.get(i).getText();

                searchItemTextLowerCase = searchItemText.toLowerCase();

                if(searchItemTextLowerCase.contains(keyLowerCase)) {
                }
                // A prefix match or a word match adds the text as stored.
                if (searchItemTextLowerCase.startsWith(keyLowerCase)) {
                    values.add(new SearchItem().setText(searchItemText));
                } else {
                    // Words are split on single spaces. For key "bl", the entry "Red Blue" matches
                    // through its word "blue", while "Redblue" does not match.
                    final String[] words = searchItemTextLowerCase.split(" ");
                    for (String word : words) {
                        if (word.startsWith(keyLowerCase)) {
                            values.add(new SearchItem().setText(searchItemText));
                            break;
                        }
                    }
                }

                // The check runs after each entry, so with maxResults 5 the loop stops once a
                // sixth match is added, and up to six rows are shown.
                if (this.maxResults > 0 && values.size() > this.maxResults) {
                    break;
                }
            }

            // The list is replaced as a whole, so filtering never changes historyItems.
            this.displayedItems = values;
        }

        // Runs on both branches so the view re-reads getCount and getView.
        notifyDataSetChanged();
    }
}
