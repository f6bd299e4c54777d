/*
 * Shows the detail page for either a product (Goodsbean extra "goods") or a navigation entry
 * (Daohang extra "dhs"), with a zooming header image, a toolbar, a collect toggle and a share
 * popup. onCreate reads the extras, fills the views from whichever item is present, then sizes the
 * header; the product wins when both extras exist. Collect state is stored through
 * SharedPrefsHelper under the item id with the "collect" key, mirrored in the collected field, and
 * sent to the server through collectUrl or houseUrl. Back returns the stored state to the caller
 * as a result.
 */
package com.prirenia.itsmine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenia.itsmine.R;
import com.prirenia.itsmine.activity.base.BaseSwipebackActivity;
import com.prirenia.itsmine.api.ApiEndpoints;
import com.prirenia.itsmine.bean.Daohang;
import com.prirenia.itsmine.bean.Goodsbean;
import com.prirenia.itsmine.utils.DeviceUtils;
import com.prirenia.itsmine.utils.HttpUtils;
import com.prirenia.itsmine.utils.LogUtils;
import com.prirenia.itsmine.utils.NetworkUtils;
import com.prirenia.itsmine.utils.PopupUtils;
import com.prirenia.itsmine.utils.SharedPrefsHelper;
import com.prirenia.itsmine.utils.ToastUtils;
import com.prirenia.itsmine.view.PullToZoomScrollViewEx;
import com.prirenia.itsmine.view.SharePopup;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详细WebView
 */
public class DetailActivity extends BaseSwipebackActivity implements View.OnClickListener {
  private PullToZoomScrollViewEx scrollView = null;
  private Button buyButton = null;
  private View webContainer = null;
  private TextView backView = null;
  private TextView collectView = null;
  private TextView shareView = null;
  private RelativeLayout toolbarLayout = null;
  public Typeface iconTypeface = null;
  /**
   * When non-null, the product takes precedence over navItem in every branch.
   */
  Goodsbean goods = null;
  Daohang navItem = null;
  /**
   * Sent when adding to the collection: homeParams=<device id>%26<item id>.
   */
  private String collectUrl = null;
  /**
   * Sent when removing from the collection: houseIds=<device id>%26<item id>.
   */
  private String houseUrl = null;
  /**
   * In-memory collect state; it starts from the stored flag and flips on each collect tap that
   * passes the network check.
   */
  private boolean collected = false;
  private SharedPrefsHelper collectHelper = null;
  /**
   * The description HTML is inserted at %s through String.format.
   */
  private String htmlTemplate =
          "<html><head></head><body style=\"background-color:#FAFAFA;line-height:26px;letter-spacing:1px;text-align:justify;font-size:16px;color:#323232;text-indent:2em;\">%s</body></html>";
  List<Goodsbean> goodsList = new ArrayList<Goodsbean>();
  /**
   * Umeng share service under the "myshare" descriptor; onActivityResult also uses it to route SSO
   * callbacks.
   */
  final UMSocialService shareService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("myshare");

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_details_webview);

    // collectHelper must exist before readIntent reads flags, and initViews must run before
    // setupIcons and the later steps that use the views. setupHeader runs after the scroll view
    // has received its header, zoom and content views.
    collectHelper = new SharedPrefsHelper(this);
    initViews();
    readIntent();
    setupIcons();
    loadHeaderAndContent();
    setupHeader();
    // The label reflects the flag read in readIntent; when neither extra is present, the flag
    // stays false.
    if (collected) {
      collectView.setText(R.string.setting_collect_checked);
    } else {
      collectView.setText(R.string.setting_collect);
    }
  }

  /**
   * 初始化View
   */
  private void initViews() {
    buyButton = (Button) findViewById(R.id.gobuy);
    webContainer = findViewById(R.id.detail_webview);
    backView = (TextView) this.findViewById(R.id.details_toolbar_back);
    collectView = (TextView) this.findViewById(R.id.details_toolbar_collect);
    shareView = (TextView) this.findViewById(R.id.details_toolbar_share);
    toolbarLayout = (RelativeLayout) this.findViewById(R.id.detail_toobarrelative);
  }

  private void readIntent() {
    Intent intent = getIntent();
    goods = (Goodsbean) intent.getSerializableExtra("goods");
    navItem = (Daohang) intent.getSerializableExtra("dhs");
    if (goods != null) {
      // Stored flag for this product id under the "collect" key.
      collected = collectHelper.getFlagMap(goods.getProductId(), "collect").get("flag");
      collectUrl = ApiEndpoints.HOME_PARAMS_URL + DeviceUtils.getDeviceId(this) + ApiEndpoints.ENCODED_AMP + goods.getProductId();
      houseUrl = ApiEndpoints.HOUSE_IDS_URL + DeviceUtils.getDeviceId(this) + ApiEndpoints.ENCODED_AMP + goods.getProductId();
    } else if (navItem != null) {
      collected = collectHelper.getFlagMap(navItem.getID(), "collect").get("flag");
      collectUrl = ApiEndpoints.HOME_PARAMS_URL + DeviceUtils.getDeviceId(this) + ApiEndpoints.ENCODED_AMP + navItem.getID();
      houseUrl = ApiEndpoints.HOUSE_IDS_URL + DeviceUtils.getDeviceId(this) + ApiEndpoints.ENCODED_AMP + navItem.getID();
    }

  }

  /**
   * 加载icon图标
   */
  private void setupIcons() {
    // All three toolbar glyphs come from the icon font and share this activity as their click
    // listener.
    iconTypeface = Typeface.createFromAsset(getAssets(), "ux_iconfont/iconfont.ttf");
    backView.setTypeface(iconTypeface);
    backView.setTextSize(23);
    collectView.setTypeface(iconTypeface);
    collectView.setTextSize(23);
    shareView.setTypeface(iconTypeface);
    shareView.setTextSize(23);

    backView.setOnClickListener(this);
    collectView.setOnClickListener(this);
    shareView.setOnClickListener(this);
  }

  /**
   * 加载头部拉伸
   */
  private void setupHeader() {
    // The toolbar starts fully transparent and is then handed to the scroll view.
    toolbarLayout.setBackgroundColor(Color.parseColor("#00000000"));
    scrollView = (PullToZoomScrollViewEx) this.findViewById(R.id.scroll_view);
    // 获取屏幕尺寸
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int screenHeight = dm.heightPixels;
    int screenWidth = dm.widthPixels;
    // The header keeps a 16:10 shape: on a 1080 px wide screen it is (int)(10 * 1080 / 16) = 675
    // px tall.
    LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(screenWidth, (int) (10.0F * (screenWidth / 16.0F)));
    scrollView.setHeaderLayoutParams(l);
    scrollView.setToolbar(toolbarLayout);
  }

  @Override
  public void onClick(View view) {
    // This runs on every click before the switch, so the Tencent platform is already removed from
    // the share config when a popup is built.
    shareService.getConfig().removePlatform(SHARE_MEDIA.TENCENT);
    switch (view.getId()) {
      case R.id.details_toolbar_back:
        MobclickAgent.onEvent(this, "d_back");
        // 把收藏状态返回给前一个页面
        if (goods != null) {
          // Re-read from storage so the caller receives the stored state rather than only the
          // in-memory one.
          collected = collectHelper.getFlagMap(goods.getProductId(), "collect").get("flag");
        } else if (navItem != null) {
          collected = collectHelper.getFlagMap(navItem.getID(), "collect").get("flag");
        }
        Intent intent = new Intent();
        intent.putExtra("result", collected);
        // Result code 101 with the boolean extra "result" tells the previous page whether the item
        // is collected.
        setResult(101, intent);
        this.finish();
        break;
      case R.id.details_toolbar_collect:
        // 收藏按钮
        {
          try {
            // The toggle happens only when checkNetwork returns true; any exception in the block
            // is printed and ends the tap.
            if (NetworkUtils.checkNetwork(this, webContainer)) {
              // 取消收藏
              if (collected) {
                collected = false;
                // Removal sends houseUrl with R.string.t_coll_qu, then updates the label and the
                // stored flag.
                HttpUtils.sendRequest(this, webContainer, houseUrl, R.string.t_coll_qu);
                collectView.setText(R.string.setting_collect);
                LogUtils.errorWithTag("coolect_cancle------>", houseUrl);
                if (goods != null) {
                  // The stored id goes through Integer.valueOf. Only products also send a Umeng
                  // event carrying the type id and the item's text.
                  collectHelper.removeFlag(Integer.valueOf(goods.getProductId()), "collect");
                  // 友盟数据统计
                  Map<String, String> dCancleCollect = new HashMap<String, String>();
                  dCancleCollect.put("typeId", "" + goods.getTypeId());
                  dCancleCollect.put("goods", goods.toString());
                  MobclickAgent.onEvent(this, "d_cancle_collect", dCancleCollect);
                } else if (navItem != null) {
                  collectHelper.removeFlag(Integer.valueOf(navItem.getID()), "collect");
                }
              } else {
                // 添加收藏
                collected = true;
                // Adding mirrors removal: it sends collectUrl with R.string.t_coll_suc, sets the
                // checked label, then stores a true flag.
                HttpUtils.sendRequest(this, webContainer, collectUrl, R.string.t_coll_suc);
                collectView.setText(R.string.setting_collect_checked);
                LogUtils.errorWithTag("coolect_sucess------>", collectUrl);
                if (goods != null) {
                  collectHelper.saveFlag(Integer.valueOf(goods.getProductId()), collected, "collect");
                  // 友盟数据统计
                  Map<String, String> dCollect = new HashMap<String, String>();
                  dCollect.put("typeId", "" + goods.getTypeId());
                  dCollect.put("goods", goods.toString());
                  MobclickAgent.onEvent(this, "d_collect", dCollect);
                } else if (navItem != null) {
                  collectHelper.saveFlag(Integer.valueOf(navItem.getID()), collected, "collect");
                }
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
        }
      case R.id.details_toolbar_share:
        // 点击分享
        if (goods != null) {
          // Product share: the link is SHOP_UID_URL plus the product id, and the text is the name,
          // a newline, a label and that link.
          String shopurl = ApiEndpoints.SHOP_UID_URL + goods.getProductId();
          String title = goods.getPname();
          String imageUrl = goods.getImgUrl();
          String shareText = title + "\n" + "商品地址：" + shopurl;
          SharePopup popup = new SharePopup(DetailActivity.this, shareText, shopurl);
          popup.setShareContent(title, imageUrl, shopurl);
          // The popup sits at the bottom centre of the detail container view.
          popup.showAtLocation((View) this.findViewById(R.id.detail_webview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
          // 友盟执行统计操作
          Map<String, String> dShare = new HashMap<String, String>();
          dShare.put("typeId", "" + goods.getTypeId());
          dShare.put("goods", goods.toString());
          MobclickAgent.onEvent(this, "d_share", dShare);
        } else if (navItem != null) {
          String webUrl = navItem.getWebUrl();
          // Navigation share uses getColorValue as the text and the entry's own web URL as the
          // link.
          String shareText = navItem.getColorValue();
          String title = navItem.getWebName();
          String imageUrl = navItem.getImgUrl();

          SharePopup popup = new SharePopup(DetailActivity.this, shareText, webUrl);
          popup.setShareContent(title, imageUrl, webUrl);
          popup.showAtLocation((View) this.findViewById(R.id.detail_webview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
          // 友盟执行统计操作
          Map<String, String> dShare = new HashMap<String, String>();
          dShare.put("dhang", "" + navItem.getWebType());
          dShare.put("dhgoods", navItem.toString());
          MobclickAgent.onEvent(this, "d_share", dShare);
        }
        break;
      default:
        break;
    }
  }

  private void loadHeaderAndContent() {
    // The header, zoom and content views are inflated and set on the scroll view first; the
    // lookups below find child views inside them.
    PullToZoomScrollViewEx zoomScrollView = (PullToZoomScrollViewEx) this.findViewById(R.id.scroll_view);
    View headView = LayoutInflater.from(this).inflate(R.layout.profile_head_view, null, false);
    View zoomView = LayoutInflater.from(this).inflate(R.layout.profile_zoom_view, null, false);
    View contentView = LayoutInflater.from(this).inflate(R.layout.profile_content_view, null, false);
    zoomScrollView.setHeaderView(headView);
    zoomScrollView.setZoomView(zoomView);
    zoomScrollView.setScrollContentView(contentView);
    TextView h_source = (TextView) headView.findViewById(R.id.prohead_source);
    TextView h_time = (TextView) headView.findViewById(R.id.prohead_time);
    ImageView z_image = (ImageView) zoomView.findViewById(R.id.zoom_image);
    TextView c_title = (TextView) contentView.findViewById(R.id.procontent_title);
    TextView c_price = (TextView) contentView.findViewById(R.id.procontent_price);
    WebView c_webview = (WebView) contentView.findViewById(R.id.procontent_web);
    ImageView c_image2 = (ImageView) contentView.findViewById(R.id.procontent_image2);
    ImageView c_image3 = (ImageView) contentView.findViewById(R.id.procontent_image3);
    ImageView c_image4 = (ImageView) contentView.findViewById(R.id.procontent_image4);

    // Options: integer down-sampling, EXIF orientation and RGB_565 at 2 bytes per pixel, so a 1080
    // x 675 image takes 1,458,000 bytes instead of 2,916,000 in ARGB_8888.
    com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    if (goods != null) {
      if (goods.getUpdateTimeStr() != null) {
        String updateTime = goods.getUpdateTimeStr().trim();
        // From a yyyy-MM-dd HH:mm:ss string, this keeps index 5 up to the last colon, giving MM-dd
        // HH:mm.
        h_time.setText(updateTime.substring(5, updateTime.lastIndexOf(":")));
      }
      if (h_source != null) {
        h_source.setText(goods.getSource());
      }
      com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(goods.getImgUrl(), z_image, options);
      // 加载image2\3\4图片
      new Handler().postDelayed(new ImageLoadRunnable(DetailActivity.this, c_image2, options, c_image3, c_image4), 300);
      String pname = goods.getPname();
      String price = goods.getPrice();

      String description = goods.getDescription();
      // A missing title hides its view rather than showing empty text; the price and description
      // follow the same rule.
      if (pname != null) {
        c_title.setText("" + goods.getPname());
      } else {
        c_title.setVisibility(View.GONE);
      }
      if (price != null) {
        LogUtils.error("------>price=" + goods.getPrice());
        c_price.setText("" + goods.getPrice());
        c_price.setVisibility(View.VISIBLE);
      } else {
        ToastUtils.showShortText(this, goods.getPrice());
        c_price.setVisibility(View.GONE);
      }
      if (description != null) {
        c_webview.getSettings().setDefaultTextEncodingName("UTF-8");
        c_webview.getSettings().setJavaScriptEnabled(true);
        // Each "|||" in the description becomes a paragraph break before the text is wrapped in
        // htmlTemplate.
        String paragraphs = description.replace("|||", "<p/>");
        String html = String.format(htmlTemplate, paragraphs);
        String data = html + " ";
        // Loaded as a UTF-8 string with no base URL and no history URL.
        c_webview.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        c_webview.getSettings().setJavaScriptEnabled(true);
      }
      // The buy button goes through BuyClickListener, which receives this activity.
      buyButton.setOnClickListener(new BuyClickListener(DetailActivity.this));
    } else if (navItem != null) {
      // Navigation entries load their web page directly in the content WebView. The title, price
      // and collect toggle are hidden, so collecting is not offered for them.
      com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(navItem.getImgUrl(), z_image, options);
      c_webview.getSettings().setJavaScriptEnabled(true);
      c_webview.loadUrl(navItem.getWebUrl());
      c_webview.setWebViewClient(new DetailWebViewClient(DetailActivity.this));
      c_title.setVisibility(View.GONE);
      c_price.setVisibility(View.GONE);
      buyButton.setText("直达入口");
      collectView.setVisibility(View.GONE);
      // 直达入口跳转
      buyButton.setOnClickListener(new TaobaoLinkListener(DetailActivity.this));
    } else {
      // Neither extra is present: the no-data text is shown in red.
      c_title.setText(R.string.collect_nodata);
      c_title.setTextColor(Color.RED);
    }

  }


  @Override
  protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 交给SSO授权回调处理
    UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
    if (ssoHandler != null) {
      ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("商品推荐页面（DetailsWebViewActivity)");
    MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Closes any popup shown through PopupUtils before the activity leaves the foreground.
    PopupUtils.dismissCurrentPopup();
    MobclickAgent.onPageEnd("商品推荐页面（DetailsWebViewActivity)");
    MobclickAgent.onPause(this);
  }

}
