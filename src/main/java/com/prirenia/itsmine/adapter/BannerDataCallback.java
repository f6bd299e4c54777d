/*
 * Receives the HTTP answer that GoodsAdapter.loadBanners requests and fills the banner header from
 * it. The body is parsed as a JSON array of Daohang and split by web type into adapter.bannerItems
 * and adapter.activeItems. The banner entries become ADInfo objects that are fed to the holder's
 * ImageCycleView. Active entries fill the fixed card views and are posted to the holder's handler,
 * which records the item a header tap opens. On failure, or when there are no active entries, the
 * card layout is hidden.
 */
package com.prirenia.itsmine.adapter;

import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.prirenia.itsmine.bean.ADInfo;
import com.prirenia.itsmine.bean.Daohang;
import com.prirenia.itsmine.bean.Naviga;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

class BannerDataCallback extends RequestCallBack<Object> {
    final GoodsAdapter adapter;
    final RecyclerView.ViewHolder holder;

    BannerDataCallback(GoodsAdapter goodsadapter, RecyclerView.ViewHolder viewHolder) {
        adapter =  goodsadapter;
        holder =viewHolder;
    }

    @Override
    public void  onSuccess(ResponseInfo<Object> responseInfo) {
        // The result is treated as a string; a null body or the literal text "null" leaves the
        // header untouched.
        String  response = (String)responseInfo.result;
        if(response!=null){
            if(!response.equals("null")){
                // This replaces the list that loadBanners created. bannerItems and activeItems are
                // appended to, so they depend on loadBanners having emptied them first.
                adapter.navItems = JSON.parseArray(response,Daohang.class);
                int bannerType = Naviga.BANNER.getIndex();
                int actType = Naviga.ACTIVE.getIndex();
                int i=0,j=0;
                // Entries of any other web type are dropped.
                for(i=0;i<adapter.navItems.size();i++){
                    if(adapter.navItems.get(i).getWebType()==bannerType)
                        adapter.bannerItems.add(adapter.navItems.get(i));
                    if(adapter.navItems.get(i).getWebType()==actType)
                        adapter.activeItems.add(adapter.navItems.get(i));
                }
                for(j=0;j<adapter.bannerItems.size();j++){
                    ADInfo  ads = new   ADInfo();
                    // The image URL becomes the slide image, and the web URL becomes the content
                    // that BannerListener opens on click.
                    ads.setUrl(adapter.bannerItems.get(j).getImgUrl());
                    ads.setContent(adapter.bannerItems.get(j).getWebUrl());
                    adapter.banners.add(ads);
                }
                ((GoodsAdapter.BannerHolder) holder).adView.setImageData(adapter.banners, adapter.bannerListener);
                if(adapter.activeItems.size()>0){
                    // Each pass overwrites the same card views, so after the loop the card shows
                    // the last non-null active entry. The last message sent leaves that same entry
                    // as currentItem.
                    for(i=0;i< adapter.activeItems.size();i++){
                        Daohang		item =   adapter.activeItems.get(i);
                        if(item==null)
                            continue;
                        if(adapter.activeItems.size()==0)
                            continue;
                        ImageLoader.getInstance().displayImage(item.getImgUrl(), ((GoodsAdapter.BannerHolder) holder).bannerImage,  adapter.displayOptions);
                        ((GoodsAdapter.BannerHolder) holder).bannerTitle.setText(item.getWebName());
                        ((GoodsAdapter.BannerHolder) holder).bannerPrice.setText(item.getColorValue());
                        ((GoodsAdapter.BannerHolder) holder).bannerSource.setText(item.getMemo());
                        ((GoodsAdapter.BannerHolder) holder).bannerTime.setText("10-22");
                        Message msg =Message.obtain();
                        // 101 is the code BannerHandler checks before storing msg.obj.
                        msg.what = 101;
                        msg.obj = item;
                        ((GoodsAdapter.BannerHolder) holder).handler.sendMessage(msg);
                    }


                }else {

                   ((GoodsAdapter.BannerHolder) holder).bannerLayout.setVisibility(View.GONE);
                }
            }}
    }

    @Override
    public void onFailure(HttpException e, String s) {
        ((GoodsAdapter.BannerHolder) holder).bannerLayout.setVisibility(View.GONE);
    }
}
