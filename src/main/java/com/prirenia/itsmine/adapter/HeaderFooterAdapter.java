/*
 * Splits a RecyclerView's positions into three bands: headerCount header rows first, then
 * getContentCount content rows, then bottomCount footer rows. getItemViewType maps each position
 * to the ordinal of an ItemType. onCreateViewHolder maps that ordinal back to one of three
 * abstract factory methods that subclasses fill in. Subclasses also share the context and the
 * image options set up here.
 */
package com.prirenia.itsmine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.prirenia.itsmine.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 支持header和footer的适配器
 */
public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Built once per adapter and shared by subclasses for image loads: a grey placeholder while
     * loading or for empty URIs, memory and disk caching, and RGB_565 bitmaps.
     */
    protected DisplayImageOptions displayOptions;

    protected Context context;

    protected  int  headerCount;

    protected  int  bottomCount;


    public HeaderFooterAdapter(Context context) {
        this.context = context;
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.hui)
                .showImageForEmptyUri(R.drawable.hui)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getItemCount() {
        // With one header, ten content rows and one footer, the count is 12.
        return headerCount + getContentCount()  + bottomCount;
    }

    @Override
    public int getItemViewType(int position) {
        final int contentCount = getContentCount();

        // Checked in order. With headerCount 1, 10 content rows and one footer, position 0 is the
        // header, position 11 is the footer, and positions 1 to 10 are content.
        if (headerCount != 0 && position < headerCount ) {
            return ItemType.ITEM_TYPE_HEADER.ordinal();
        } else if (bottomCount != 0 && position >= (contentCount + headerCount)) {
            return ItemType.ITEM_TYPE_BOTTOM.ordinal();
        } else {
            return ItemType.ITEM_TYPE_CONTENT.ordinal();
        }
    }
  public  boolean isBottomPosition(int position){
      final int contentCount = getContentCount();
      return (bottomCount != 0 && position >= (contentCount+headerCount ));
  }
    public  boolean isHeaderPosition(int position){
        return ( headerCount != 0 && position < headerCount );

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType ==  ItemType.ITEM_TYPE_HEADER.ordinal()) {
            return createHeaderViewHolder(viewGroup);
        } else if (viewType == ItemType.ITEM_TYPE_CONTENT.ordinal()) {
            return createContentViewHolder(viewGroup);
        } else if (viewType == ItemType.ITEM_TYPE_BOTTOM.ordinal()) {
            return createFooterViewHolder(viewGroup);
        }
        // Only reached for a view type that getItemViewType here does not produce.
        return null;
    }

    public abstract RecyclerView.ViewHolder createFooterViewHolder(ViewGroup viewGroup);

    public abstract RecyclerView.ViewHolder createContentViewHolder(ViewGroup viewGroup);

    public abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewGroup);

    /**
     * Counts and type lookups call this on every use, so it must return the current content size
     * each time.
     */
    public abstract int getContentCount();

    /**
     * These setters do not notify the view, so the RecyclerView must be refreshed after a change.
     */
    public void setBottomCount(int bottomCount) {
        this.bottomCount = bottomCount;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public enum ItemType{
        ITEM_TYPE_HEADER ,
        ITEM_TYPE_CONTENT,
        ITEM_TYPE_BOTTOM
    }

}
