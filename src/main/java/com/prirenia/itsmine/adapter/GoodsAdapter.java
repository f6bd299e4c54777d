/*
 * Drives a RecyclerView of goods with an optional banner header and a one-row loading footer, on
 * top of the position layout that HeaderFooterAdapter defines. The header binds only once: its
 * first bind calls loadBanners, which sends a GET request whose callback fills the carousel and
 * the feature card. BannerHandler and BannerClickListener share the holder's currentItem. Content
 * rows map the adapter position minus headerCount into the goods list, which is held by reference
 * and may be null. Flags set from outside (rank, collect, no-more-data, no-network) change how
 * rows and the footer are drawn on their next bind.
 */
package com.prirenia.itsmine.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenia.itsmine.R;
import com.prirenia.itsmine.bean.ADInfo;
import com.prirenia.itsmine.bean.Daohang;
import com.prirenia.itsmine.bean.Goodsbean;
import com.prirenia.itsmine.utils.SharedPrefsHelper;
import com.prirenia.itsmine.utils.TimeUtils;
import com.prirenia.itsmine.view.ImageCycleView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持顶部和底部的适配器
 */
public class GoodsAdapter extends HeaderFooterAdapter {

    private LayoutInflater inflater = null;

    /**
     * Held by reference and also read by GoodsClickListener. When it is null, getContentCount
     * reports 19 content rows.
     */
    List<Goodsbean> goods = null;

    /**
     * Used both to inflate views and to start the detail and web activities.
     */
    Activity activity = null;

    private boolean noMoreData =false;

    private  boolean showRank = false;

    private  boolean collectMode = false ;

    /**
     * Set after the first header bind, so later binds of any header holder do not fetch banners
     * again.
     */
    private boolean headerBound =false;

    /**
     * loadBanners does not reset this list; because headerBound blocks repeat loads, it is filled
     * only once per adapter.
     */
    ArrayList<ADInfo> banners = new ArrayList<>();
    List<Daohang> navItems  = null;
    /**
     * Created empty in loadBanners and appended to by BannerDataCallback; null until the header is
     * first bound.
     */
    ArrayList<Daohang> bannerItems = null;
    ArrayList<Daohang> activeItems = null;

    /**
     * The footer bind reads this only when noMoreData is false.
     */
    boolean noNetwork =false;

    public  class GoodsHolder extends RecyclerView.ViewHolder {

        ImageView goodsImage = null;
        TextView goodsTitle = null;

        TextView goodsPrice = null;

        TextView goodsSource = null;

        TextView goodsTime = null;

        TextView topHour = null;

        GoodsHolder(View itemView) {
            super(itemView);
            goodsImage = (ImageView) itemView.findViewById(R.id.item_image_view);
            goodsTitle = (TextView) itemView.findViewById(R.id.item_title_view);
            goodsPrice = (TextView) itemView.findViewById(R.id.item_price_view);
            goodsSource = (TextView) itemView.findViewById(R.id.item_source_view);
            goodsTime = (TextView) itemView.findViewById(R.id.item_time_view);
            topHour = (TextView) itemView.findViewById(R.id.item_top_hour);
            // The listener reads the holder's adapter position at tap time, so one listener per
            // holder stays correct after recycling.
            itemView.setOnClickListener(new GoodsClickListener(this, GoodsAdapter.this));
        }
    }

    public    class LoadingHolder extends RecyclerView.ViewHolder {

        ContentLoadingProgressBar progressBar = null;

        TextView loadingText = null;

        LoadingHolder(View itemView) {
            super(itemView);
            progressBar = (ContentLoadingProgressBar) itemView.findViewById(R.id.progressBar2);
            loadingText = (TextView) itemView.findViewById(R.id.loading_text);

        }
    }

    public class BannerHolder extends RecyclerView.ViewHolder {
        ImageView bannerImage = null;
        TextView bannerTitle = null;
        TextView bannerPrice = null;
        TextView bannerSource = null;
        RelativeLayout bannerLayout = null;
        TextView bannerTime = null;
        TextView bannerNote = null;
        /**
         * Set through the handler once banner data arrives. Before then it is null, and a header
         * tap only shows the toast.
         */
        Daohang currentItem =  null;
        ImageCycleView adView;
        Handler handler;
        BannerHolder(View itemView) {
            super(itemView);
            bannerLayout = (RelativeLayout)itemView.findViewById(R.id.item_first_relaty);
            bannerImage = (ImageView) itemView.findViewById(R.id.item_first_image);
            bannerTitle = (TextView) itemView.findViewById(R.id.item_first_title);
            bannerPrice = (TextView) itemView.findViewById(R.id.item_first_price);
            bannerSource = (TextView) itemView.findViewById(R.id.item_source_view);
            bannerTime = (TextView) itemView.findViewById(R.id.item_first_time);
            adView =(ImageCycleView)itemView.findViewById(R.id.ad_view);
            // Created while the view holder is built, so messages run on the looper of that
            // thread.
            handler = new BannerHandler(this, GoodsAdapter.this);

            itemView.setOnClickListener(new BannerClickListener(this, GoodsAdapter.this));
        }
    }

    private void  bindGoods(RecyclerView.ViewHolder holder , Goodsbean goodsbean,int position) {
        // A null name marks the entry as gone. The else branch blanks the row, shows the expired
        // label and puts the no-data string in the price field.
        if (goodsbean.getPname() != null) {

            ((GoodsHolder) holder).goodsTitle.setText(goodsbean.getPname().trim());
            // The holder may come from an expired entry, whose title is red.
            ((GoodsHolder) holder).goodsTitle.setTextColor(0xff333333);
            // Both branches set every field because holders are reused; a field left untouched
            // would keep the previous row's text.
            if (goodsbean.getPrice() == null) {
                ((GoodsHolder) holder).goodsPrice.setText(" ");
            } else {
                ((GoodsHolder) holder).goodsPrice.setText(goodsbean.getPrice());
            }
            String  updateTime =  goodsbean.getUpdateTimeStr();
            if (updateTime != null) {
                String  timeAgo = TimeUtils.formatTimeAgo(TimeUtils.parseDateTime(updateTime));
                ((GoodsHolder) holder).goodsTime.setText(timeAgo + "");
            } else {
                ((GoodsHolder) holder).goodsTime.setText("");
            }
            // Rank mode numbers rows from the adapter position. With one header, the first goods
            // row sits at position 1 and shows No.2.
            if(isShowRank()){
                ((GoodsHolder) holder).topHour.setText("No." + (position +1) );
                ((GoodsHolder) holder).topHour.setVisibility(View.VISIBLE);
            }else {
                // Outside rank mode, a non-null delete time shows the expired label; otherwise the
                // label is hidden.
                if (goodsbean.getDeleteTime() != null) {
                    ((GoodsHolder) holder).topHour.setText("已过期");
                    ((GoodsHolder) holder).topHour.setVisibility(View.VISIBLE);
                } else {
                    ((GoodsHolder) holder).topHour.setVisibility(View.GONE);
                }
            }
            ImageView image = ((GoodsHolder) holder).goodsImage;
            String url = goodsbean.getImgUrl();
            // Uses the options built once in HeaderFooterAdapter.
            ImageLoader.getInstance().displayImage(url, image, displayOptions);

            if (goodsbean.getSource() != null) {
                String  source = goodsbean.getSource().trim();
                ((GoodsHolder) holder).goodsSource.setText(source + "");
            } else {
                ((GoodsHolder) holder).goodsSource.setText("");
            }
        } else {
            ((GoodsHolder) holder).goodsTitle.setText("");
            ((GoodsHolder) holder).goodsTitle.setTextColor(Color.RED);
            ((GoodsHolder) holder).topHour.setText("已过期");
            ((GoodsHolder) holder).topHour.setVisibility(View.VISIBLE);
            ((GoodsHolder) holder).goodsSource.setText("");
            ((GoodsHolder) holder).goodsTime.setText("");
            ((GoodsHolder) holder).goodsPrice.setText(R.string.collect_nodata);
        }
    }
    /**
     * 加载广告信息
     */
    private void loadBanners(final RecyclerView.ViewHolder holder ){
        // The three lists are reset before the request so BannerDataCallback appends to empty
        // lists.
        bannerItems  = new ArrayList<Daohang>();
        activeItems  = new ArrayList<Daohang>();
        navItems = new ArrayList<Daohang>();
        HttpUtils  client = new HttpUtils();
        // Connection timeout of 8 seconds; answers are cached for 10 minutes.
        client.configTimeout(8 * 1000);
        client.configCurrentHttpCacheExpiry(10*60*1000L);
        // The callback keeps this adapter and the header holder and fills the header when the
        // answer arrives.
        client.send(HttpMethod.GET, "https://shop.example/api/CustomerInfos", new BannerDataCallback(this, holder));

    }

    /**
     * One carousel callback per adapter; BannerDataCallback hands it to the ImageCycleView.
     */
    ImageCycleView.AdCallback bannerListener = new BannerListener(this);


    public GoodsAdapter(Activity activity, List<Goodsbean> goods,int headerCount){
        super(activity);
        // One footer row is always reserved; the caller chooses the number of header rows.
        this.headerCount = headerCount;
        this.bottomCount =1;
        this.goods =goods;
        this.activity = activity;

    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
         // The branches test the holder's class rather than the position, so header, content and
         // footer holders each take their own path.
         if(viewHolder instanceof  BannerHolder){
            if(!headerBound) {
                loadBanners(viewHolder);
                headerBound = true;
            }

        }else    if (viewHolder instanceof GoodsHolder && goods != null) {
                // The position is shifted by headerCount: with one header, position 3 reads goods
                // index 2.
                Goodsbean goodsbean =goods.get(position-headerCount);

           bindGoods(viewHolder,goodsbean,position);
             // In collect mode, each bound row records its product id as collected. A product id
             // that Integer.valueOf cannot parse throws; the exception is caught and printed, and
             // the row is already bound.
             if(isCollectMode()){
                 SharedPrefsHelper helper = new SharedPrefsHelper(context);

                 try {
                     helper.saveFlag(
                             Integer.valueOf(goodsbean.getProductId()), true, "collect");

                 } catch (Exception e) {
                     e.printStackTrace();
                   }
               }

            }else  if(viewHolder instanceof  LoadingHolder){
         // No-more-data takes precedence over no-network; only when both are false does the footer
         // show the spinner and the loading text.
         if(isNoMoreData()){
             ((LoadingHolder) viewHolder).progressBar.setVisibility(View.GONE);
             ((LoadingHolder) viewHolder).loadingText.setText("没有更多数据！");
         }else  if(isNoNetwork()){
             ((LoadingHolder) viewHolder).progressBar.setVisibility(View.GONE);
             ((LoadingHolder) viewHolder).loadingText.setText("亲，没有连网！");
         }else {
             ((LoadingHolder) viewHolder).progressBar.setVisibility(View.VISIBLE);
             ((LoadingHolder) viewHolder).loadingText.setText("正在加载");
         }
     }



    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewGroup) {
        // Each create method sets the inflater from the activity before inflating.
        inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.item_headbanner, viewGroup, false);
        BannerHolder holder = new BannerHolder(view);
        return  holder;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup viewGroup) {
        inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.item_content, viewGroup, false);
        GoodsHolder holder = new GoodsHolder(view);
        return  holder;
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup viewGroup) {
        inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.item_bottom, viewGroup, false);
        LoadingHolder holder = new  LoadingHolder(view);
        return holder;
    }

    @Override
    public int getContentCount(){
        // When goods is null, the 19 rows are created but never bound, because onBindViewHolder
        // skips content holders in that case.
        if( goods != null) {
            return goods.size();
        }else {
            return 19;
        }
    }


    public boolean isCollectMode() {
        return collectMode;
    }

    public void setCollectMode(boolean collectMode) {
        this.collectMode = collectMode;
    }
    public  boolean isShowRank(){
        return  showRank;
    }

    public void setShowRank(boolean rank){
        this.showRank = rank;
    }

    public  boolean isNoMoreData(){
        return  noMoreData;
    }

    /**
     * None of these setters notifies the view; the footer shows the new state on its next bind.
     */
    public void  setNoMoreData(boolean nomoreData){
        this.noMoreData = nomoreData;
   }
    public  boolean isNoNetwork(){
        return noNetwork;
    }

    public  void  setNoNetwork( boolean network ){
        this.noNetwork = network;
    }
    public List<Goodsbean> getGoods() {
        return this.goods;
    }
}
