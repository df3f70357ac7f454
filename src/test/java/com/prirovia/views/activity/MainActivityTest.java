/*
 * Runs the home screen against the stub server: its index data, cart count, screen-saver timer,
 * exit keys, retry after a network failure, focus border and ad rotation. home() launches
 * MainActivity and treats a non-empty dealer name as the sign that the index data arrived. Long
 * timers are advanced with the main looper's idleFor instead of waiting in real time. host.run and
 * runUntil cover the short waits.
 */
package com.prirovia.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prirovia.R;
import com.prirovia.app.PriroViaApplication;
import com.prirovia.model.constant.DefaultConstant;
import com.prirovia.stub.ApiServer;
import com.prirovia.views.widget.view.MyIjkVideoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class MainActivityTest extends HostBase {
    private PriroViaApplication app;

    @Before
    public void setUp() throws Exception {
        app = PriroViaApplication.getInstance();
        host.logIn();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the home screen and waits for the index data. */
    private MainActivity home() throws Exception {
        MainActivity main = (MainActivity) host.launch(new Intent(host.app, MainActivity.class));
        assertTrue(host.runUntil(() -> text(main, R.id.dealer_name).length() > 0, 8000));
        return main;
    }

    @Test
    public void showsDealerAndCartCountAndATileOpensItsCategory() throws Exception {
        // The cart line is added before the screen opens, so its first load shows 1.
        app.getNetComponent().getApiService().addShopping(1, 1, 1).blockingFirst();
        MainActivity main = home();
        assertEquals("示例家居旗舰店", text(main, R.id.dealer_name));
        assertEquals("1", text(main, R.id.tv_number));
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 3000)); // the version check
        // Tile 2 opens the category with id 9.
        main.findViewById(R.id.index_img_2).performClick();
        assertEquals(9, host.runUntil(CategoryActivity.class, 5000).getIntent().getIntExtra("categoryId", 0));
    }

    @Test
    public void screenSaverOpensAfterTheScreenTimeWithoutKeysAndAKeyRestartsIt() throws Exception {
        MainActivity main = home(); // the server's screen time: 5 minutes
        // Four minutes, a key, then four more. That is eight minutes in all but never five without
        // a key, so the home screen stays in front.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        host.run(100);
        assertSame(main, host.front());
        // 61 more seconds passes five minutes since the key, which opens the screen saver.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Activity saver = host.runUntil(DormancyActivity.class, 3000);
        assertNotNull(saver);
        // the screen saver itself runs no countdown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        host.run(100);
        assertSame(saver, host.front());
    }

    @Test
    public void screenTimeZeroRunsNoCountdown() throws Exception {
        for (int i = 0; i < 3; i++) { // the server steps 5 -> 10 -> 30 -> 0 minutes
            app.getNetComponent().getApiService().settingScreenTime().blockingFirst();
        }
        MainActivity main = home();
        // 31 minutes is longer than any of the stepped times, yet the home screen stays in front.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        host.run(100);
        assertSame(main, host.front());
    }

    @Test
    public void backTwiceOrHomeExits() throws Exception {
        MainActivity main = home();
        // The first back only shows a toast. The second one finishes the screen.
        main.onBackPressed();
        assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        MainActivity again = home();
        // A close-system-dialogs broadcast with reason homekey finishes the home screen.
        host.app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        assertTrue(host.runUntil(again::isFinishing, 2000));
    }

    @Test
    public void networkFailureOpensRetryDialogThatLoadsAgain() throws Exception {
        // The port is kept so the new server listens where the app's settings already point.
        int port = host.server.port();
        host.server.stop();
        MainActivity main = (MainActivity) host.launch(new Intent(host.app, MainActivity.class));
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 8000));
        ApiServer server = ApiServer.start(port);
        try {
            // The new server knows none of the old tokens, so a fresh one is cached before
            // retrying.
            app.getCacheHandler().set("token", server.issueToken());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(host.runUntil(() -> text(main, R.id.dealer_name).length() > 0, 8000));
        } finally {
            server.stop();
        }
    }

    @Test
    public void focusBorderLiftsTheFocusedTilesTopChild() throws Exception {
        MainActivity main = home();
        ViewGroup tile2 = main.findViewById(R.id.index_img_2), tile3 = main.findViewById(R.id.index_img_3);
        // The child tagged top is the one the focus border lifts.
        View top2 = tile2.findViewWithTag("top");
        // the home screen puts the focus on tile 1 again 500 ms after the data, before the version check at 800 ms
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 8000));
        tile2.requestFocus();
        // Focus on tile 2 moves its top child out into the border.
        assertTrue(host.runUntil(() -> top2.getParent() != tile2, 2000));
        ViewGroup border = (ViewGroup) top2.getParent();
        tile3.requestFocus();
        // Focus moving to tile 3 returns the child to tile 2, and the border now holds tile 3's
        // top child. The checks below show the border placed at tile 3's window position.
        assertTrue(host.runUntil(() -> top2.getParent() == tile2 && border.findViewWithTag("top") != null, 2000));
        int[] at = new int[2], want = new int[2];
        border.getLocationInWindow(at);
        tile3.getLocationInWindow(want);
        assertEquals(want[0], at[0]);
        assertEquals(want[1], at[1]);
    }

    @Test
    public void adsRotateIntoACachedVideoTheHeartbeatPollsTheCartAndThePlayerGoesWithTheScreen() throws Exception {
        MainActivity main = home();
        // The line is added after the home data loaded, so only the heartbeat can bring the count
        // to 1.
        app.getNetComponent().getApiService().addShopping(1, 1, 1).blockingFirst();
        ImageView image = main.findViewById(R.id.index_main_img);
        MyIjkVideoView video = main.findViewById(R.id.index_main_video);
        assertTrue(host.runUntil(() -> image.getDrawable() != null, 3000));
        assertEquals(View.GONE, video.getVisibility());
        // the second ad, a video, DEFAULT_ADS_TIMES later
        assertTrue(host.runUntil(video::isPlaying, DefaultConstant.DEFAULT_ADS_TIMES + 3000));
        assertEquals(View.GONE, image.getVisibility());
        // Playing the video stores it under the ad's cache name.
        assertTrue(host.runUntil(() -> app.getDirHandler().getVideoFilePath("ad.mp4") != null, 3000));
        // the heartbeat polls every TaskHandler.TASK_PERIOD (10 s)
        assertTrue(host.runUntil(() -> app.getAppDataEntity().getShoppingCount() == 1, 10000 + 3000));
        // Finishing the screen stops the player.
        main.finish();
        host.run(100);
        assertFalse(video.isPlaying());
    }

    @Test
    public void aVideoAdNotCachedYetIsPassedOver() throws Exception {
        // An uncached video first, then an image. The image must still appear after one ad period.
        host.server.setAds("[{\"type\": 2, \"path\": \"ad.mp4\"}, {\"type\": 1, \"path\": \"{f}ad2.png\"}]");
        ImageView image = home().findViewById(R.id.index_main_img);
        // the image after it shows DEFAULT_ADS_TIMES later
        assertTrue(host.runUntil(() -> image.getDrawable() != null, DefaultConstant.DEFAULT_ADS_TIMES + 3000));
    }
}
