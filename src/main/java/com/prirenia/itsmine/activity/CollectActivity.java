/*
 * Hosts the collection list: it gives the back button an icon-font glyph and places a single
 * CollectFragment in the container.
 */
package com.prirenia.itsmine.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.widget.TextView;

import com.prirenia.itsmine.R;
import com.prirenia.itsmine.activity.base.BaseSwipebackActivity;
import com.prirenia.itsmine.fragment.CollectFragment;
import com.umeng.analytics.MobclickAgent;

public class CollectActivity extends BaseSwipebackActivity {

  TextView backView;

  Typeface iconTypeface;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.collectactivity);

    iconTypeface = Typeface.createFromAsset(getAssets(), "ux_iconfont/iconfont.ttf");
    backView = (TextView) this.findViewById(R.id.rturn);
    backView.setTypeface(iconTypeface);
    backView.setTextSize(23);
    backView.setOnClickListener(new CollectCloseListener(CollectActivity.this));


    FragmentManager fm = getSupportFragmentManager();
    // The tag lookup stops a second fragment being added when the activity is recreated and the
    // FragmentManager has already restored the first.
    if(fm.findFragmentByTag(CollectFragment.TAG)== null){
      FragmentTransaction ft = fm.beginTransaction();
      ft.replace(R.id.fragment_container, new CollectFragment(), CollectFragment.TAG);
      ft.commit();
      // Runs the commit immediately so the fragment is attached before onCreate returns.
      fm.executePendingTransactions();
    }
  }

  @Override
  public void onResume() {
      super.onResume();
      // Page start and page end are paired in onResume and onPause for Umeng page statistics.
      MobclickAgent.onPageStart("收藏页面（collectActivity）");
  }

  @Override
  public void onPause() {
      super.onPause();
      MobclickAgent.onPageEnd("收藏页面（collectActivity）");
  }
}
