/*
 * Robolectric tests of the prize-draw screen and the mini-program QR screen, each run after a
 * login through the inherited host. Each test launches its activity with an Intent and clicks its
 * views. It then polls with host.runUntil for the result from the host's server before asserting
 * on dialogs, drawables, toasts and the MediaPlayers held by the application's MusicPlayerHandler.
 * The first test depends on the order of outcomes the server is seeded with.
 */
package com.prirovia.views.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.prirovia.R;
import com.hb.dialog.dialog.LoadingDialog;
import com.prirovia.app.PriroViaApplication;
import com.prirovia.model.rx.handler.MusicPlayerHandler;

import org.junit.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The prize draw and the mini-program screen. */
public class PrizeActivityTest extends HostBase {
    private PriroViaApplication app;

    @Before
    public void setUp() throws Exception {
        host.logIn();
        app = PriroViaApplication.getInstance();
    }

    private PrizeActivity open() throws Exception {
        return (PrizeActivity) host.launch(new Intent(host.app, PrizeActivity.class));
    }

    @Test
    public void drawsShowTheServersOutcomeAndAWinsQr() throws Exception {
        host.server.seed(2); // draws 8 (the first prize), then 72 (no prize)
        PrizeActivity p = open();
        MusicPlayerHandler music = app.getMusicPlayerHandler();
        assertTrue(music.getBgMusicPlayer().isPlaying());
        // Focus swaps the card image: the focused card shows its _f drawable and goes back to the
        // plain one once focus moves to another card.
        p.jd_img_3.requestFocus();
        assertEquals(R.drawable.jd_03_f, shadowOf(p.jd_img_3.getDrawable()).getCreatedFromResId());
        p.jd_img_4.requestFocus();
        assertEquals(R.drawable.jd_03, shadowOf(p.jd_img_3.getDrawable()).getCreatedFromResId());

        // The first click takes the first seeded outcome, a prize, so the dialog names it, uses
        // the win background and plays the OK sound.
        p.jd_img_3.performClick();
        assertTrue(host.runUntil(p.prizeDialog::isShowing, 8000));
        assertEquals("抱枕一对", "" + p.prize_name.getText());
        assertEquals(R.drawable.win_bg01, shadowOf(p.prize_dialog_bg.getBackground()).getCreatedFromResId());
        assertTrue(music.getOkMusicPlayer().isPlaying());
        // The prize button swaps the text dialog for the one holding the image; the test only
        // checks that some drawable was set.
        p.prize_btn.performClick();
        assertTrue(host.runUntil(p.imagePrizeDialog::isShowing, 8000));
        assertFalse(p.prizeDialog.isShowing());
        assertNotNull(p.prize_img.getDrawable());
        p.prize_ag_btn.performClick();

        // The second draw gets the second seeded outcome, a loss, so the dialog shows the no-prize
        // text and the no-prize player starts.
        p.jd_img_1.performClick();
        assertTrue(host.runUntil(p.prizeDialog::isShowing, 8000));
        assertEquals("您未中奖！", "" + p.prize_name.getText());
        assertTrue(music.getNoMusicPlayer().isPlaying());

        // Sends a full key press, down then up. After it, the screen must be finishing with both
        // the background and no-prize players stopped.
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(p.isFinishing());
        assertFalse(music.getBgMusicPlayer().isPlaying() || music.getNoMusicPlayer().isPlaying());
    }

    @Test
    public void drawsUsedUpGiveTheMessageOnlyAndHomeCloses() throws Exception {
        // Each of the three draws brings up the dialog, which is dismissed before the next click.
        // The fourth click gets the used-up toast and no dialog.
        PrizeActivity p = open();
        for (int i = 0; i < 3; i++) {
            p.jd_img_2.performClick();
            assertTrue(host.runUntil(p.prizeDialog::isShowing, 8000));
            p.prizeDialog.dismiss();
        }
        p.jd_img_2.performClick();
        assertTrue(host.runUntil(() -> ShadowToast.shownToastCount() > 0, 8000));
        assertEquals("抽奖次数已用完", ShadowToast.getTextOfLatestToast());
        assertFalse(p.prizeDialog.isShowing());

        // A system broadcast with reason homekey stands for the Home key. The screen must finish
        // on it and stop the background music.
        host.app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        assertTrue(host.runUntil(p::isFinishing, 8000));
        assertFalse(app.getMusicPlayerHandler().getBgMusicPlayer().isPlaying());
    }

    @Test
    public void aFailedDrawHidesItsLoading() throws Exception {
        PrizeActivity p = open();
        // With the server stopped the draw request fails. The toast shows the failure reached the
        // UI, and the loading dialog, still the latest one created, must be hidden again.
        host.server.stop();
        p.jd_img_2.performClick();
        assertTrue(host.runUntil(() -> ShadowToast.shownToastCount() > 0, 8000));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exitReleasesPlayersThatNeverPlayed() throws Exception {
        MusicPlayerHandler music = app.getMusicPlayerHandler();
        for (MediaPlayer player : new MediaPlayer[]{music.getDormancyMusicPlayer(), music.getBgMusicPlayer(),
                music.getOkMusicPlayer(), music.getNoMusicPlayer()}) {
            shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT); // as a device
        }
        // None of the four players was prepared or started, so any call exit makes that is invalid
        // in that state fails the test. Afterwards the handler drops its reference, checked here
        // on the no-sound player.
        music.exit();
        assertNull(music.getNoMusicPlayer());
    }

    @Test
    public void miniProgramScreenShowsTheServersQr() throws Exception {
        // The company name is set in app data before launch so the screen can read it on creation.
        // The QR image arrives later, hence the poll.
        app.getAppDataEntity().setCompanyName("示例家居旗舰店");
        XcxActivity x = (XcxActivity) host.launch(new Intent(host.app, XcxActivity.class));
        assertEquals("示例家居旗舰店", "" + x.xcx_gs.getText());
        assertTrue(host.runUntil(() -> x.xcx_img.getDrawable() != null, 8000));
        x.xcx_close.performClick();
        assertTrue(x.isFinishing());
    }
}
