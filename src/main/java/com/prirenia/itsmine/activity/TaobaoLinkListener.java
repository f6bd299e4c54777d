package com.prirenia.itsmine.activity;

import android.content.Intent;
import android.view.View;

import com.prirenia.itsmine.activity.base.WebviewActivity;

/**
 * Opens a fixed Taobao link from {@link com.prirenia.itsmine.activity.DetailActivity}
 * in {@link WebviewActivity}.
 */
class TaobaoLinkListener implements View.OnClickListener {

    final DetailActivity detailActivity;

    TaobaoLinkListener(DetailActivity aDetailActivity) {
        detailActivity = aDetailActivity;
    }

    @Override
    public void onClick(View v) {
        // The link is fixed, but it opens only once navItem is set.
        if (detailActivity.navItem != null) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // WebviewActivity reads the link from the "URL" extra.
            intent.putExtra("URL",
                    "http://s.click.taobao.com/t?e=m%3D2%26s%3Ddez9nRjHPpIcQipKwQzePCperVdZeJviK7Vc7tFgwiFRAdhuF14FMX5KLyPBVIlj1aH1Hk3GeOjaq6YTjyNw5%2Fa57ZtdJOEFx8i26IfWLU4MoCEvfFr8C47LAa3DUrM2zt5vEinufIW9AmARIwX9K0LRPOwzLySnsd%2B%2Ff4Fhw9YPeKRogxCSR09Km%2B0bQI07amiongI2jyjdtqnXSKpsgJdSg4f1Xi85G8Q6NKefcNZgYh%2Bm7jOlA%2BsomMEHzjaA");
            intent.setClass(detailActivity, WebviewActivity.class);
            detailActivity.startActivity(intent);
        }
    }
}
