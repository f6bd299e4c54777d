/*
 * Checks FeedbackActivity's submit flow against the ShopServer from Device.prepare by comparing
 * the server's feedback list size before and after. The submit helper fills the text and phone
 * fields, clicks the button and settles 100 ms. Accepted text closes the screen and adds one entry
 * holding text then phone; rejected text only shows a toast.
 */
package com.prirenia.itsmine.activity;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.prirenia.itsmine.Device;
import com.prirenia.itsmine.R;
import com.prirenia.itsmine.stub.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private ShopServer server;
    private FeedbackActivity activity;

    @Before
    public void setUp() {
        server = Device.prepare("feedback-test-device");
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    /** Job 10: valid text is sent with the phone number; the reply "1" toasts success and closes the screen. */
    @Test
    public void sendsFeedbackWithPhoneAndCloses() {
        // Polls up to 50 times at 100 ms, about 5 seconds at most, and stops as soon as the screen
        // is finishing.
        int before = server.feedback().size();
        // This text is five characters including the space, the shortest length the rules accept.
        submit("物流 太慢", "13800138000");
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Device.settle(100);
        }
        assertTrue(activity.isFinishing());
        assertEquals("意见提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, server.feedback().size());
        // The new entry sits at index before and holds the text, then the phone number.
        assertArrayEquals(new String[]{"物流 太慢", "13800138000"}, server.feedback().get(before));
    }

    /** Job 10 rules: empty, too short (<5) and too long (>=100) text each show their toast, send nothing and keep the screen. */
    @Test
    public void rejectsEmptyShortAndLongText() {
        int before = server.feedback().size();
        char[] hundred = new char[100];
        Arrays.fill(hundred, '好');
        // Lengths 0, 4 and 100 each hit one rejection: 4 is below the five-character minimum and
        // 100 reaches the limit. Each is paired with the toast it must show.
        String[][] cases = {{"", "请输入您的建议"}, {"太慢了啊", "请您多写点吧！"}, {new String(hundred), "字数超出限制！"}};
        for (String[] c : cases) {
            submit(c[0], "13800138000");
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // Waits after all three cases, so a late send would still show up in the count.
        Device.settle(1000);
        assertEquals(before, server.feedback().size());
        assertFalse(activity.isFinishing());
    }

    private void submit(String text, String phone) {
        ((EditText) activity.findViewById(R.id.feed_edit_detail)).setText(text);
        ((EditText) activity.findViewById(R.id.feed_edit_tel)).setText(phone);
        activity.findViewById(R.id.feed_btn_submit).performClick();
        Device.settle(100);
    }
}
