package com.prirenia.itsmine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirenia.itsmine.R;
import com.prirenia.itsmine.adapter.ViewPagerAdapter;
import com.prirenia.itsmine.fragment.Fragment1;
import com.prirenia.itsmine.fragment.Fragment2;
import com.prirenia.itsmine.fragment.Fragment3;
import com.prirenia.itsmine.utils.SharedPrefsHelper;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Start screen shown when the app is opened. The start image
 * stays for 3s, then the guide pages or the main screen follow.
 */
public class StartPgActiviy extends FragmentActivity implements View.OnClickListener {

    ImageView startImage;

    /**
     * stores whether the guide pages have been seen
     */
    SharedPrefsHelper pageRecorder ;

    /**
     * button on the guide pages that enters the app
     */
    Button guideButton;

    /**
     * show skip text
     */
    TextView guideSkipText;

    /**
     * pager to present guide pages
     */
    private ViewPager guidePager;

    /**
     * adapter for guide pages to set adapter of pager view
     */
    private PagerAdapter pagerAdapter;

    private Fragment1 fragment1;
    private Fragment2 fragment2;
    private Fragment3 fragment3;

    private static final int FIRST_PAGE = 0; // the first page of setUp screen
    private static final int SECOND_PAGE = 1 ; // the second page of setUp screen
    List<Fragment> fragments = new ArrayList<Fragment>();

    int currentPage = FIRST_PAGE;

    Handler delayHandler = new StartPageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start_pg_activiy);

        startImage = (ImageView)findViewById(R.id.start_img);
        startImage.setImageResource(R.drawable.start);
        // Created once per activity; onClick relies on it being set.
        if (pageRecorder == null) {
            pageRecorder = new SharedPrefsHelper(this);
        }
        scheduleStart();

        try{
            MobclickAgent.openActivityDurationTrack(false);
            MobclickAgent.updateOnlineConfig(this);
            AnalyticsConfig.enableEncrypt(true);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * keep the start image for 3s before going on
     */
    private void scheduleStart() {

        // StartPageFlagCheck runs after 3000 ms to choose between the guide pages and the main
        // screen.
        delayHandler.postDelayed(new StartPageFlagCheck(this), 3000);
    }

    /**
     * initial guide pages and setting listeners for views
     */
    final void initGuidePages(){

        // Replaces the start image layout; views looked up before this call no longer show.
        setContentView(R.layout.guide_page_layout_three);
        guideSkipText = (TextView) findViewById(R.id.guide_pg_tiao);
        guideButton = (Button) findViewById(R.id.guide_pg_btn);
        guidePager = (ViewPager) findViewById(R.id.view_page);
        fragment1 = new Fragment1();
        fragment2 = new Fragment2();
        fragment3 = new Fragment3();
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);

        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        guidePager.setAdapter(pagerAdapter);
        guideButton.setOnClickListener(this);
        guideSkipText.setOnClickListener(this);
        guidePager.setOnPageChangeListener(new BannerPageListener(this));
    }

    /**
     * jump into main screen of the app，
     */
    final void goHome(){
        Intent intent = new Intent(StartPgActiviy.this, HomeTabActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("启动页面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("启动页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A start screen left within the 3 s neither shows the guide nor goes home.
        delayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.guide_pg_tiao:
            case R.id.guide_pg_btn:

                // Enters the app first; the seen flag is saved after, so an error saving it does
                // not block entry.
                goHome();
                try {

                    // Records that the guide was seen under the "startpage" key, so later starts
                    // can skip it.
                    pageRecorder.saveFlag(1, true, "startpage");

                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;
        }
    }
}
