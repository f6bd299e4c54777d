/*
 * Click handler for the detail screen's buy button. When the activity's goods is set, it opens
 * that item's plink in WebviewActivity through the "URL" extra. It then records a goBuy analytics
 * event carrying the item's type id and its toString form. With no goods the click does nothing.
 */
package com.prirenia.itsmine.activity;

import android.content.Intent;
import android.view.View;

import com.prirenia.itsmine.activity.base.WebviewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * opens the buy link of the selected item in {@link WebviewActivity}
 * and records a "goBuy" event
 */
class BuyClickListener implements View.OnClickListener {

    final DetailActivity detailActivity;

    BuyClickListener(DetailActivity aDetailActivity) {
        detailActivity = aDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (detailActivity.goods != null) {
            String url = detailActivity.goods.getPlink();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("URL", url);
            intent.setClass(detailActivity, WebviewActivity.class);
            detailActivity.startActivity(intent);

            Map<String, String> map = new HashMap<String, String>();
            map.put("typeId", "" + detailActivity.goods.getTypeId());
            map.put("goods", detailActivity.goods.toString());
            MobclickAgent.onEvent(detailActivity, "goBuy", map);
        }
    }
}
