/*
 * Feeds a grid with Daohang entries, each shown as a title plus an image fetched from the entry's
 * image URL. Rows are inflated once and reused through a GridHolder kept in the view tag. Every
 * bind sets the text and starts an image load into the reused ImageView. The list is held by
 * reference, so the adapter only sees changes to it after a data-changed notification.
 */
package com.prirenia.itsmine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirenia.itsmine.R;
import com.prirenia.itsmine.bean.Daohang;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class DaohangGridAdapter extends BaseAdapter {
    private List<Daohang> items;
    private LayoutInflater inflater;

    public DaohangGridAdapter(Context context, List<Daohang> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows no cells.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Daohang item =  items.get(position);
        final GridHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.gridview_item, parent, false);
            holder = new GridHolder(view);
            view.setTag(holder);
        } else {
            holder = (GridHolder) view.getTag();
        }
        holder.title.setText(item.getWebName());
        holder.icon.setTag(item.getImgUrl());
        // A new options object is built on every bind. The grey placeholder covers loading, empty
        // URIs and failures, and RGB_565 with in-sample scaling keeps decoded bitmaps small.
        DisplayImageOptions  options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.hui)
        .showImageForEmptyUri(R.drawable.hui)
        .showImageOnFail(R.drawable.hui)
       .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
        .build();
        ImageLoader.getInstance().displayImage(items.get(position).getImgUrl(),holder.icon,options );
        return view;
    }

    private static class GridHolder {
        private ImageView icon;
        private TextView title;
        public GridHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.text);
        }
    }
}
