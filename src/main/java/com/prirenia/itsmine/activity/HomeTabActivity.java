/*
 * Main screen: a three-tab pager of goods fragments under a sliding tab strip, a left SlidingMenu
 * holding the settings rows, and a right drawer. onCreate builds the pager, then the sliding menu
 * (whose setup also wires the toolbar and settings views to this activity's onClick), then starts
 * an update check and sets up the drawer. onClick routes each toolbar icon and settings row to
 * another screen, the store page, an update check, cache clearing or a share popup. Back presses
 * close the menu first, otherwise a second press is needed to exit. Each resume refreshes the
 * shown cache size.
 */
package com.prirenia.itsmine.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.prirenia.itsmine.R;
import com.prirenia.itsmine.activity.search.SearchActivity;
import com.prirenia.itsmine.fragment.InlandFragment;
import com.prirenia.itsmine.fragment.NavigaFragment;
import com.prirenia.itsmine.fragment.SeaGoodsFragment;
import com.prirenia.itsmine.utils.CacheUtils;
import com.prirenia.itsmine.utils.UpdateManager;
import com.prirenia.itsmine.view.SharePopup;
import com.prirenia.itsmine.view.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;

/**
 * Main screen. Contains a {@link SlidingMenu} for
 * settings, a {@link DrawerLayout} with a right drawer and
 * tabs for Inland (domestic) discounts, imported goods and navigation.
 */

public class HomeTabActivity extends AppCompatActivity
        implements View.OnClickListener {

    public static final String FRAGMENT_EXTRA = "fragment";

    /**
     * settings menu, slides in from the left of screen
     */
    private SlidingMenu slidingMenu = null;

    /**
     * Right drawer panel, found in initDrawer; it stays null until that has run.
     */
    RelativeLayout rightDrawerLayout;

    /**
     * checks for app updates, on start and from the settings menu
     */
    private UpdateManager updateManager;

    /**
     * share service of this application for social sharing
     */
    final UMSocialService shareService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("myshare");

    /**
     * type text of presenting icons
     */
    private Typeface iconTypeface = null;

    /**
     * Static, so the flag is shared by every instance of this activity for the life of the
     * process. True means one back press has been made and the next one exits.
     */
    static Boolean backPressed = false;

    private final String TAG = getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpagertabfragment);

        iconTypeface = Typeface.createFromAsset(getAssets(), "ux_iconfont/iconfont.ttf");
        initViewPager();
        initSlidingMenu();

        // The update manager must exist before any click on the check-update row, which reuses it.
        // This startup check runs without calling setShowNoUpdateToast, unlike the manual check in
        // onClick.
        updateManager = new UpdateManager(this);
        updateManager.checkUpdate();
        initDrawer();
    }

    /**
     * Gives every icon-font TextView the shared typeface and a size, and registers this activity
     * as the click listener for the search area, the settings rows and the personal and fire
     * icons.
     */
    private void initToolbarViews() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.toolbar_relative);
        TextView settingText = (TextView) findViewById(R.id.setting_persional);
        RelativeLayout shouC = (RelativeLayout) findViewById(R.id.shoucang);
        RelativeLayout like = (RelativeLayout) findViewById(R.id.xihuan);
        RelativeLayout yiJian = (RelativeLayout) findViewById(R.id.yijian);
        RelativeLayout jianCha = (RelativeLayout) findViewById(R.id.jiancha);
        RelativeLayout qingChu = (RelativeLayout) findViewById(R.id.qingchu);
        RelativeLayout tuiJian = (RelativeLayout) findViewById(R.id.tuijian);

        TextView shouCangText = (TextView) findViewById(R.id.imageView4);
        TextView xiHuanText = (TextView) findViewById(R.id.xh);
        TextView yiJianText = (TextView) findViewById(R.id.yj);
        TextView jianChaText = (TextView) findViewById(R.id.jc);
        TextView qingChuText = (TextView) findViewById(R.id.qc);
        TextView tuiJianText = (TextView) findViewById(R.id.tj);
        TextView personalText = (TextView) findViewById(R.id.toolbar_persional);
        TextView searchButton = (TextView) findViewById(R.id.toolbar_search_kuang);
        TextView fireText = (TextView) findViewById(R.id.toolbar_fire);

        settingText.setTypeface(iconTypeface);
        settingText.setTextSize(36);
        shouCangText.setTypeface(iconTypeface);
        shouCangText.setTextSize(23);
        xiHuanText.setTypeface(iconTypeface);
        xiHuanText.setTextSize(23);
        yiJianText.setTypeface(iconTypeface);
        yiJianText.setTextSize(23);
        jianChaText.setTypeface(iconTypeface);
        jianChaText.setTextSize(23);
        qingChuText.setTypeface(iconTypeface);
        qingChuText.setTextSize(23);
        tuiJianText.setTypeface(iconTypeface);
        tuiJianText.setTextSize(23);
        personalText.setTypeface(iconTypeface);
        personalText.setTextSize(28);
        searchButton.setTypeface(iconTypeface);
        searchButton.setTextSize(16);
        fireText.setTypeface(iconTypeface);
        fireText.setTextSize(28);

        // Clicks on the search area are taken by its enclosing layout, so the search icon itself
        // gets no listener.
        relativeLayout.setOnClickListener(this);
        shouC.setOnClickListener(this);
        like.setOnClickListener(this);
        yiJian.setOnClickListener(this);
        jianCha.setOnClickListener(this);
        qingChu.setOnClickListener(this);
        tuiJian.setOnClickListener(this);
        personalText.setOnClickListener(this);
        fireText.setOnClickListener(this);
    }

    /**
     * initialize sliding menu,settings to it.
     */
    private void initSlidingMenu() {

        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        // Margin touch mode lets the menu be dragged open only from the screen edge, leaving
        // swipes across the content to the pager.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(R.layout.activity_settings);
        // Called after setMenu so that the settings rows inflated from activity_settings can be
        // found by id.
        initToolbarViews();
    }

    /**
     * intialize drawer layout to display right menu
     */
    public void initDrawer() {

        DrawerLayout mainDrawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        // A transparent scrim keeps the main content undimmed while the right drawer is open.
        mainDrawerLayout.setScrimColor(Color.TRANSPARENT);
        rightDrawerLayout = (RelativeLayout) findViewById(R.id.main_right_drawer_layout);
        mainDrawerLayout.setDrawerListener(new HomeDrawerListener(this, mainDrawerLayout));
    }

    /**
     * initialize viewPager，binding adapter
     */
    private void initViewPager() {

        HomeTabActivity.HomeTabsAdapter adapter = new HomeTabsAdapter(getSupportFragmentManager());
        ViewPager viewPager = (ViewPager)findViewById(R.id.pager);
        // With three tabs, an offscreen limit of 2 keeps every page created whichever tab is
        // shown, so switching tabs does not rebuild fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);

        SlidingTabLayout slidingTabLayout = (SlidingTabLayout)findViewById(R.id.sliding_tabs);
        slidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1, R.id.dian);
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.red));
        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id; any id not listed here is ignored.
        switch (v.getId()) {
            case R.id.shoucang:

                startActivity(new Intent(this, CollectActivity.class));
                break;

            case R.id.xihuan:

                // Opens this app's own store page through the market scheme; does nothing if no app
                // handles that scheme.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                    overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.yijian:

                startActivity(new Intent(this, FeedbackActivity.class));
                break;

            case R.id.jiancha:

                // Manual check: the no-update toast is switched on so the user gets an answer even
                // when the app is current. This activity never sets it back to false.
                updateManager.setShowNoUpdateToast(true);
                updateManager.checkUpdate();
                break;

            case R.id.qingchu:

                // Clears both the in-memory and on-disk caches of the shared image loader, then
                // refreshes the size shown in the settings menu before the toast.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
                refreshCacheSize();
                Toast toast = Toast.makeText(this, "已清除", Toast.LENGTH_SHORT);
                toast.show();
                break;

            case R.id.tuijian:

                // The share popup carries the app's recommendation text, the site link as both
                // target and shared link, and a site image. It opens anchored to the bottom of the
                // window holding the clicked view.
                String text = getString(R.string.tj_app_data);
                SharePopup tuijianPopup = new SharePopup(this, text, "http://www.deals.example/");
                tuijianPopup.setShareContent(text, "http://www.deals.example/Images/jtj.png",
                        "http://www.deals.example/");
                tuijianPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.toolbar_relative:

                Intent intent1 = new Intent(this, SearchActivity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
                break;

            case R.id.toolbar_persional:
                // The personal icon opens the sliding menu when it is closed and closes it when it
                // is open.
                slidingMenu.toggle();
                break;

            case R.id.toolbar_fire:

                startActivity(new Intent(this, BillboardActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result to the single-sign-on handler the share service holds for this request
        // code, so a social login started while sharing can complete. Results with no matching
        // handler are ignored.
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);

        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Refreshed on every resume so the settings menu shows a current figure, including after
        // returning from other screens.
        refreshCacheSize();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * show the cache size of this app in the settings menu
     */
    public void refreshCacheSize() {

        TextView cacheText = (TextView) findViewById(R.id.setting_cache);
        CacheUtils.clearCache(this);
        // The size is measured on the image loader's own cache directory, located by the external
        // cache path.
        File file = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(this, "" + getApplicationContext().getExternalCacheDir());
        try {
            // If measuring or formatting throws, the error is printed and the previous text stays.
            cacheText.setText(CacheUtils.getFormattedSize(file));
        }
        catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key is handled here. super.onKeyDown is not called, and false is returned
        // for every key, back included.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            handleBackPress();
        }
        return false;
    }

    /**
     * handle back press to exit,should press twice within
     * two seconds; closes the sliding menu first if it is showing
     */
    private void handleBackPress() {

        // An open menu takes the press: it is closed and backPressed is left untouched.
        if (!slidingMenu.isMenuShowing()) {

            if (!backPressed) {
                backPressed = true;
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                MobclickAgent.onKillProcess(this);

                // ResetFlagTask is posted to run after 2000 ms. A second back press while
                // backPressed is still true ends the activity and the process.
                new Handler().postDelayed(new ResetFlagTask(this), 2000);
            }
            else {
                finish();
                // System.exit ends the whole process after finish, not just this activity.
                System.exit(0);
            }
        }
        else {
            slidingMenu.toggle();
        }
    }

    /**
     * adapter for {@link HomeTabActivity} binding fragments and
     * titles for tabs
     */
    private class HomeTabsAdapter extends CacheFragmentStatePagerAdapter {

        String domesticTitle = "国内特价 ";
        String seaTitle = "海淘特价";
        String navigationTitle = "导航";

        /**
         * Titles are held in tab order and their count sets getCount, so a title added here needs
         * a matching case in createItem.
         */
        private final String[] titles = {domesticTitle, seaTitle, navigationTitle};
        private final FragmentManager fragmentManager;

        public HomeTabsAdapter(FragmentManager fm) {
            super(fm);

            fragmentManager = fm;
        }

        /**
         * Positions 0 to 2 map to InlandFragment, SeaGoodsFragment and NavigaFragment; any other
         * position also yields a NavigaFragment.
         */
        @Override
        protected Fragment createItem(int position) {

            Fragment result;
            switch (position) {

                case 0:

                    result = new InlandFragment();
                    break;

                case 1:

                    result = new SeaGoodsFragment();
                    break;

                case 2:

                    result = new NavigaFragment();
                    break;

                default:

                    result = new NavigaFragment();
                    break;
            }
            return result;
        }

        @Override
        public int getCount() {

            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // A position outside 0 to 2 would throw ArrayIndexOutOfBoundsException; the pager asks
            // only for positions below getCount.
            return titles[position];
        }
    }
}
