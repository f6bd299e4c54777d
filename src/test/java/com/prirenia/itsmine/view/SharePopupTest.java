/*
 * Opens HomeTabActivity and taps the personal toolbar button. Each test then taps the recommend
 * entry, which shows a SharePopup and dims the window to alpha 0.8. The tests try every share grid
 * item, the copy button, the cancel text and a direct dismiss, and check that the popup closes and
 * alpha returns to 1 in each case. Platform items are checked through the last platform and
 * content of the UMSocialService named myshare, and the sixth item through the chooser intent
 * started on the activity.
 */
package com.prirenia.itsmine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.prirenia.itsmine.Device;
import com.prirenia.itsmine.R;
import com.prirenia.itsmine.activity.HomeTabActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharePopupTest {

    /**
     * The link that ends the shared content and that the copy button puts on the clipboard.
     */
    private static final String LINK = "http://www.deals.example/";

    private HomeTabActivity home;

    @Before
    public void launch() {
        // Runs before each test, so each test gets its own prepared device, a new activity and the
        // personal panel opened after a 2 s wait.
        Device.prepare("share-popup-device");
        home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        Device.settle(2000);
        home.findViewById(R.id.toolbar_persional).performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private float windowAlpha() {
        return home.getWindow().getAttributes().alpha;
    }

    /**
     * Taps the recommend entry and returns the popup that the tap opened, read as the
     * application's latest popup window. Tests call it again after any action that closes the
     * popup.
     */
    private SharePopup recommend() {
        home.findViewById(R.id.tuijian).performClick();
        idle();
        SharePopup popup = (SharePopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(0.8f, windowAlpha(), 0.001f);
        return popup;
    }

    /** Job 12: the five platforms post the content that was set to the share service; 其他 opens the system chooser with the text. */
    @Test
    public void platformsShareSetContentAndOthersOpensChooser() {
        String text = home.getString(R.string.tj_app_data);
        // The platform checks below read the last platform and content from the service under this
        // name.
        UMSocialService service = UMServiceFactory.getUMSocialService("myshare");
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
        String[] labels = {"微信", "朋友圈", "qq", "qq空间", "新浪微博", "其他"};
        for (int i = 0; i < 6; i++) {
            SharePopup popup = recommend();
            GridView grid = popup.getContentView().findViewById(R.id.pop_share_grid);
            assertEquals(6, grid.getAdapter().getCount());
            // getView builds the cell straight from the adapter, so the check does not depend on
            // the grid's layout. The label is the cell's second child.
            View item = grid.getAdapter().getView(i, null, grid);
            assertEquals(labels[i], ((TextView) ((ViewGroup) item).getChildAt(1)).getText().toString());
            // Clears earlier toasts so the success text read below must come from this click.
            ShadowToast.reset();
            grid.performItemClick(item, i, i);
            idle();
            assertFalse(popup.isShowing());
            assertEquals(1f, windowAlpha(), 0.001f);
            // The sixth item starts an activity instead of posting to the service. Its intent is
            // checked after the loop.
            if (i < 5) {
                assertEquals(platforms[i], service.getLastPlatform());
                // The posted content is the app text, a comma and LINK, while the chooser below
                // carries only the text.
                assertEquals(text + "," + LINK, service.getLastContent());
                assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            }
        }
        // Only the last click starts an activity, so the next started activity is the chooser.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Job 12: copy puts the link on the clipboard; cancel and a dismissal close the popup and restore the window. */
    @Test
    public void copyCancelAndDismissRestoreWindow() {
        SharePopup popup = recommend();
        popup.getContentView().findViewById(R.id.popup_share_copy).performClick();
        ClipboardManager clipboard = home.getSystemService(ClipboardManager.class);
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Copying shows its toast but leaves the popup open and the window dimmed.
        assertTrue(popup.isShowing());

        popup.getContentView().findViewById(R.id.popup_share_endttxt).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertEquals(1f, windowAlpha(), 0.001f);

        popup = recommend();
        // A dismiss that comes from neither button also restores alpha, so the restore follows any
        // way the popup closes.
        popup.dismiss();
        idle();
        assertEquals(1f, windowAlpha(), 0.001f);
    }
}
