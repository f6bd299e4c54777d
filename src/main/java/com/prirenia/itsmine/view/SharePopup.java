/*
 * Builds a bottom share sheet over an activity. Construction dims the host window, registers the
 * platform handlers with the social SDK, maps labels to platforms, and fills a grid of icon cells
 * from code. The listener classes read the package-private activity, shareLabels, platformMap,
 * shareService and postListener fields directly. Callers can chain setShareContent to supply the
 * title, image and link before a platform is picked. The dismiss and cancel listeners restore the
 * window alpha.
 */
package com.prirenia.itsmine.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirenia.itsmine.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享弹窗，提供各社交平台分享及复制功能
 */
public class SharePopup extends PopupWindow {
    /**
     * Package-private so the listeners can reach the host window and start activities through it.
     */
    Activity activity;
    private View contentView;
    private GridView gridView;
    private float density;

    /**
     * 分享图标
     */
    private List<ShareItem> shareItems;
    /**
     * Must list the same labels in the same order as shareItems, because ShareItemClickListener
     * indexes it by grid position. Its entries are also the keys of platformMap.
     */
    final CharSequence[] shareLabels = {"微信","朋友圈","QQ","QQ空间","新浪微博","其他"};
    /**
     * 分享组件
     */
    UMSocialService shareService = UMServiceFactory.getUMSocialService("myshare");
    /**
     * Filled by mapPlatforms. Its keys must equal the shareLabels entries exactly.
     */
    Map<String, SHARE_MEDIA> platformMap = new HashMap<String, SHARE_MEDIA>();
    SocializeListeners.SnsPostListener postListener = new ShareResultListener(this);

    /**
     * @param activity 宿主Activity
     * @param shareTitle 系统分享时的文本
     * @param copyText 复制文本
     */
    public SharePopup(Activity activity, String shareTitle, String copyText){
        // setupItems, initSdkConfig and mapPlatforms run before the views are inflated, so the
        // adapter and the listeners find their data ready.
        super(activity);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.activity = activity;
        //设置分享可选项
        setupItems();
        //初始化分享的配置参数
        initSdkConfig();
        //映射所有分享管道
        mapPlatforms();
        //找到popview
        LayoutInflater inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_share_linear, null);
        gridView = (GridView)contentView.findViewById(R.id.pop_share_grid);
        //取消按钮
        TextView cancel = (TextView) contentView.findViewById(R.id.popup_share_endttxt);
        //复制按钮
        Button copy = (Button) contentView.findViewById(R.id.popup_share_copy);
        gridView.setAdapter(new ShareGridAdapter());
        //设置listener
        gridView.setOnItemClickListener(new ShareItemClickListener(this,shareTitle));
        cancel.setOnClickListener(new PopupCloseListener(this));
        copy.setOnClickListener(new CopyClickListener(this,copyText));
        super.setContentView(contentView);
        super.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The listeners restore the window alpha only when isFocusable() is true, so this call is
        // what lets them undo the dimming.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.mystyle);
        // A non-null background lets PopupWindow close itself on outside touches and the back key,
        // which then triggers DismissListener.
        this.setBackgroundDrawable(new AnimationDrawable());
        this.update();
    }

    /*
     *分享可选项
     */
    private void setupItems(){
        DisplayMetrics metrics = new DisplayMetrics();
        // Cached for the adapter's padding and margin, which multiply it by fixed dip counts.
        density = activity.getResources().getDisplayMetrics().density;
        shareItems = new ArrayList<ShareItem>();
        shareItems.add(new ShareItem("微信", R.drawable.weixin));
        shareItems.add(new ShareItem("朋友圈", R.drawable.friends));
        shareItems.add(new ShareItem("qq", R.drawable.qq));
        shareItems.add(new ShareItem("qq空间", R.drawable.qqkj));
        shareItems.add(new ShareItem("新浪微博", R.drawable.weibo));
        shareItems.add(new ShareItem("其他", R.drawable.others));

        //背景变暗;1为完全不透明，0为完全透明
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The window is dimmed as soon as the popup is constructed, not when it is shown.
        // DismissListener or a closing tap sets alpha back to 1.
        lp.alpha = 0.8f;
        activity.getWindow().setAttributes(lp);
        //pop消失时恢复背景
        this.setOnDismissListener(new DismissListener(this));
    }
    private class ShareItem {
        String label;
        int iconRes;
        public ShareItem(String label, int iconRes) {
            this.label = label;
            this.iconRes = iconRes;
        }
    }

    /**
     * Builds each grid cell in code as a vertical LinearLayout holding an icon and a label. It
     * recycles cells passed in as convertView.
     */
    private final class ShareGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shareItems.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        /**
         * Fixed ids let findViewById locate the icon and the label inside each cell. They only
         * need to be unique within one cell.
         */
        private static final int ICON_ID = 0x100;
        private static final int TEXT_ID = 0x200;
        private View createItemView() {
            LinearLayout item = new LinearLayout(activity);
            item.setOrientation(LinearLayout.VERTICAL);
            // At density 2, 6 × 2 gives 12 px of padding on every side.
            int padding = (int) (6 * density);
            item.setPadding(padding, padding, padding, padding);
            item.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(activity);
            item.addView(icon);
            android.widget.LinearLayout.LayoutParams iconParams = new android.widget.LinearLayout.LayoutParams(
                    dipToPx(activity, 40), dipToPx(activity, 40));
            icon.setLayoutParams(iconParams);
            icon.setId(ICON_ID);
            TextView label = new TextView(activity);
            item.addView(label);
            android.widget.LinearLayout.LayoutParams labelParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            labelParams.topMargin = (int) (5 * density);
            label.setLayoutParams(labelParams);
            label.setTextColor(Color.parseColor("#212121"));
            label.setTextSize(12);
            label.setId(TEXT_ID);
            return item;
        }
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                view = createItemView();
            } else {
                // A recycled view was built by createItemView, so the ID lookups below still find
                // its children.
                view = convertView;
            }
            ImageView icon = (ImageView) view.findViewById(ICON_ID);
            TextView label = (TextView) view.findViewById(TEXT_ID);
            ShareItem item = shareItems.get(position);
            icon.setImageResource(item.iconRes);
            label.setText(item.label);
            return view;
        }
    }

    /**
     * 分享内容
     *
     * @param shareTitle 短标题
     * @param imageUrl   图片url地址
     * @param sderLabel 长标题+内容(红包口令+描述)
     */
    public SharePopup setShareContent(String shareTitle, String imageUrl,String sderLabel) {
        // One image object is shared by the four platform-specific contents.
        UMImage localImage = new UMImage(activity, imageUrl);

        // 配置微信好友内容
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setTitle(shareTitle);
        weixinContent.setShareContent("聚特价：");
        // The link passed as sderLabel is the target URL for each platform-specific content.
        weixinContent.setTargetUrl(sderLabel);
        weixinContent.setShareImage(localImage);
        shareService.setShareMedia(weixinContent);

        // 配置微信朋友圈内容
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setTitle(shareTitle);
        circleMedia.setShareImage(localImage);
        circleMedia.setTargetUrl(sderLabel);
        shareService.setShareMedia(circleMedia);

        // 配置qq好友内容
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setTitle(shareTitle);
        qqShareContent.setShareContent("聚特价：");
        qqShareContent.setShareImage(localImage);
        qqShareContent.setTargetUrl(sderLabel);
        shareService.setShareMedia(qqShareContent);

        // 配置qq空间内容
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setTitle(shareTitle);
        qzone.setTargetUrl(sderLabel);
        qzone.setShareContent("聚特价：");
        qzone.setShareImage(localImage);
        shareService.setShareMedia(qzone);

        // 配置通用分享内容
        shareService.setShareContent(shareTitle + "," + sderLabel);
        shareService.setShareMedia(new UMImage(activity,imageUrl));
        // Returns this so the call can chain straight after the constructor.
        return this;
    }

    /**
     * 初始化sdk各个社交平台的配置
     */
    private void initSdkConfig(){
        // 微信 appid appsecret
        String appID = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // 添加微信平台
        new UMWXHandler(activity,appID,appSecret).addToSocialSDK();
        //微信朋友圈（同上，只是标识不同）
        UMWXHandler wxCirclHandler = new UMWXHandler(activity,appID,appSecret);
        wxCirclHandler.setToCircle(true);
        wxCirclHandler.addToSocialSDK();

        // 添加qq相关平台
        String qqID = "YOUR_QQ_APP_ID";
        String oAuthKey = "YOUR_QQ_APP_KEY";
        // The QQ and QQ zone handlers take the same qqID and oAuthKey.
        new UMQQSsoHandler(activity, qqID, oAuthKey).addToSocialSDK();

        new QZoneSsoHandler(activity, qqID, oAuthKey).addToSocialSDK();

        //设置sso处理
        shareService.getConfig().setSsoHandler(new SinaSsoHandler());
    }

    /*
     * 映射分享平台
     */
    private void mapPlatforms() {
        //微信
        platformMap.put("微信", SHARE_MEDIA.WEIXIN);
        // "其他" is not mapped. onItemClick handles it through shareBySystem instead of the SDK.
        platformMap.put("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
        platformMap.put("QQ", SHARE_MEDIA.QQ);
        platformMap.put("QQ空间", SHARE_MEDIA.QZONE);
        platformMap.put("新浪微博", SHARE_MEDIA.SINA);
    }

    /**
     * 唤起系统分享组件分享
     *
     * @param title    分享对话框
     * @param subject  主题
     * @param text     文本
     * @param filePath 分享的文件/图片的本地绝对路径
     */
    public void shareBySystem(String title, String subject, String text, String filePath) {
        // With an empty or null filePath, the intent is shared as plain text. If the path names no
        // existing regular file, no type or stream is set and only the subject and text are added.
        Intent intent = new Intent(Intent.ACTION_SEND);
        // 纯文本
        if (filePath == null || filePath.equals("")) {
            intent.setType("text/plain"); // 分享的数据类型
        } else {
            File f = new File(filePath);
            if (f != null && f.exists() && f.isFile()) {
                intent.setType("image/jpg");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject); // 分享的标题
        intent.putExtra(Intent.EXTRA_TEXT, text); // 分享的内容
        // The flag is set on the inner intent, which createChooser then wraps.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 在新任务中启动
        activity.startActivity(Intent.createChooser(intent, title));
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 40 dip at
        // density 1.5 is 60.5, which becomes 60.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds the same way: 100 px at density 1.5 is about 66.7, plus 0.5 gives 67.
        return (int) (pxValue / scale + 0.5f);
    }
}
