/*
 * Shows the hourly picks list and lets the user step one hour back or forward. loadData sends
 * requestUrl with AsyncHttpClient to a BillboardResponseHandler that holds this activity. Before
 * each request, onClick rebuilds requestUrl from a direction prefix and currentTimeText.
 * pageOffset counts how many hours back the page is, with -1 meaning the latest hour, and onClick
 * refuses to step forward past it.
 */
package com.prirenia.itsmine.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenia.itsmine.R;
import com.prirenia.itsmine.activity.base.BaseSwipebackActivity;
import com.prirenia.itsmine.adapter.GoodsAdapter;
import com.prirenia.itsmine.api.ApiEndpoints;
import com.prirenia.itsmine.bean.Goodsbean;
import com.prirenia.itsmine.utils.DimenUtils;
import com.prirenia.itsmine.utils.LogUtils;
import com.prirenia.itsmine.utils.NetworkUtils;
import com.prirenia.itsmine.utils.PopupUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BillboardActivity extends BaseSwipebackActivity implements View.OnClickListener {
  private RelativeLayout billboardLayout = null;
  TextView betweenHourText = null;
  private TextView beforeTimeView = null;
  private TextView afterTimeView = null;
  RecyclerView recyclerView;
  TextView noDataView = null;
  /**
   * Full address sent by loadData; it starts as the today query and is rebuilt before each
   * navigation request.
   */
  private String requestUrl;
  // 当前页面时间标记
  String currentTimeText;
  /**
   * Direction of the last tap, read by updatePageOffset to choose between decrement and increment.
   */
  boolean isPreviousPage = false;
  /**
   * Hours back from the latest page: -1 is the latest, -2 is one hour earlier, and so on.
   */
  int pageOffset = -1;

  List<Goodsbean> goodsList = new ArrayList<Goodsbean>();

  GoodsAdapter adapter;
  private Typeface iconTypeface;
  private RecyclerView.LayoutManager layoutManager;
  private TextView backView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_billboard);
    this.initViews();

    // The back button is a glyph from the icon font; BillboardCloseListener receives this
    // activity.
    iconTypeface = Typeface.createFromAsset(getAssets(), "ux_iconfont/iconfont.ttf");
    backView = (TextView) this.findViewById(R.id.billboard_rturn);
    backView.setTypeface(iconTypeface);
    backView.setTextSize(23);
    backView.setOnClickListener(new BillboardCloseListener(BillboardActivity.this));
  }

  private void initViews() {
    billboardLayout = (RelativeLayout) findViewById(R.id.billboard_relate);
    betweenHourText = (TextView) findViewById(R.id.item_bill_betweenhour);
    beforeTimeView = (TextView) findViewById(R.id.before_time);
    afterTimeView = (TextView) findViewById(R.id.after_time);
    noDataView = (TextView) findViewById(R.id.nodata);

    recyclerView = (RecyclerView) findViewById(R.id.billboard_scroll);
    layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    beforeTimeView.setOnClickListener(this);
    afterTimeView.setOnClickListener(this);
    // Initial query is lastdate=0%26 with nothing appended after the prefix.
    requestUrl = ApiEndpoints.MALLS_LASTDATE_URL + ApiEndpoints.TODAY_LASTDATE_PREFIX + ApiEndpoints.EMPTY;
    // Any exception from starting the request is printed rather than aborting onCreate.
    try {
      this.loadData();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.before_time:
        // 前一个小时精选
        try {
          // Nothing changes unless checkNetwork returns true.
          if (NetworkUtils.checkNetwork(this, billboardLayout)) {
            isPreviousPage = true;
            updatePageOffset();
            // Previous-hour query: lastdate=-1%26 followed by currentTimeText, which showTimeTitle
            // sets.
            requestUrl = ApiEndpoints.MALLS_LASTDATE_URL + ApiEndpoints.PREVIOUS_LASTDATE_PREFIX + currentTimeText;
            this.loadData();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.after_time:
        // 后一个小时精选
        try {
          if (NetworkUtils.checkNetwork(this, billboardLayout)) {
            isPreviousPage = false;
            // Worked case: on the latest page pageOffset goes from -1 to 0, which is > -1, so a
            // popup shows R.string.t_new_pro, the offset resets to -1 and no request is sent.
            // After one back step it goes from -2 to -1 instead, and the next-hour request runs.
            if (updatePageOffset() > -1) {
              PopupUtils.showPopup(this, view, R.string.t_new_pro, DimenUtils.dpToPx(this, 100f), DimenUtils.dpToPx(this, 30f));
              pageOffset=-1;
              break;
            }
            requestUrl = ApiEndpoints.MALLS_LASTDATE_URL + ApiEndpoints.NEXT_LASTDATE_PREFIX + currentTimeText;
            this.loadData();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      default:
        break;
    }
  }

  /**
   * 修改页数
   */
  private int updatePageOffset() {
    // Returns the new offset. The forward label turns red while the page is older than the latest
    // (offset below -1) and grey otherwise.
    if (isPreviousPage) {
      pageOffset--;
    } else {
      pageOffset++;
    }
    if(pageOffset>=-1){
      afterTimeView.setTextColor(Color.parseColor("#5f5f5f"));
    }else{
      afterTimeView.setTextColor(Color.parseColor("#f01010"));
    }
    return pageOffset;
  }

  /**
   * A new client is created for each call; BillboardResponseHandler, which receives this activity,
   * handles the response.
   */
  private void loadData() {
    com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
    client.get(requestUrl, new BillboardResponseHandler(BillboardActivity.this));
  }

  /**
   * 更新小时时间
   */
  final void showTimeTitle() {
    // Example: at 14:xx, now is "14" and pre is 13; at hour 0, pre is (0 + 23) % 24 = 23. The hour
    // keeps its leading zero, so at 09:xx the title reads "8:00 - 09:00".
    SimpleDateFormat hourFormat = new SimpleDateFormat("HH", Locale.getDefault());
    String now = "" + hourFormat.format(new Date());
    int nowInt = Integer.parseInt(now);
    // 零点时前一小时为23点
    int pre = (nowInt + 23) % 24;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    Date date = new Date(System.currentTimeMillis());
    String timeNew = format.format(date);
    try {
      // currentTimeText is the current time minus one hour. During hour 0 it falls on the previous
      // day, so the month-day shown in the title is that day's.
      currentTimeText = this.addHours(timeNew, -1);
    } catch (Exception e) {
      e.printStackTrace();
    }
    LogUtils.errorWithTag("Time2222--->", currentTimeText);
    // Characters 5 to 9 of a yyyy-MM-dd HH:mm:ss string are the MM-dd part.
    String monthDay = currentTimeText.substring(5, 10);
    betweenHourText.setText("" + monthDay + "日(" + pre + ":00 - " + now + ":00档)");
    noDataView.setVisibility(View.VISIBLE);
  }

  /**
   * 给时间加上若干小时
   */
  public String addHours(String timeNew, int hours) throws Exception {
    // timeNew must match this pattern or parse throws, and showTimeTitle catches that.
    // Calendar.add rolls the day, month and year over as needed.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    Date date = sdf.parse(timeNew);
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.add(Calendar.HOUR, hours);

    Date newDate = calendar.getTime();
    String day = sdf.format(newDate);
    LogUtils.errorWithTag("GETTime->", day + "");
    return day;
  }

  @Override
  public void onResume() {
    super.onResume();
    // This page start pairs with the page end in onPause for Umeng page timing.
    MobclickAgent.onPageStart("小时精选（BillboardActivity）");
    MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("小时精选（BillboardActivity）");
    MobclickAgent.onPause(this);
  }
}
