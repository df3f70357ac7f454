/*
 * Tests the screen-saver activity against the stub server. Each test logs in, opens
 * DormancyActivity at a chosen ad index, and then polls the countdown label and view states while
 * the looper runs. The dormancy music player is taken once in setUp from the application's music
 * handler. Assertions about whether music plays therefore look at the same player the activity
 * starts and stops. Each wait adds a few seconds of slack to DEFAULT_ADS_TIMES.
 */
package com.prirovia.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.prirovia.R;
import com.prirovia.app.PriroViaApplication;
import com.prirovia.model.constant.DefaultConstant;
import com.prirovia.views.widget.view.MyIjkVideoView;

import org.junit.Before;
import org.junit.Test;

public class DormancyActivityTest extends HostBase {
    private MediaPlayer music;

    @Before
    public void setUp() throws Exception {
        host.logIn();
        // The player is kept for the whole test so every check reads the one instance the activity
        // drives.
        music = PriroViaApplication.getInstance().getMusicPlayerHandler().getDormancyMusicPlayer();
    }


    /**
     * The adsIndex extra picks the first ad to show. The cast holds because host.launch returns
     * the activity it created.
     */
    private DormancyActivity open(int adsIndex) throws Exception {
        return (DormancyActivity) host.launch(new Intent(host.app, DormancyActivity.class).putExtra("adsIndex", adsIndex));
    }

    /**
     * Strips the trailing S from the label, so "12S" gives 12. An empty label gives -1, so a poll
     * before the first tick fails quietly instead of throwing NumberFormatException.
     */
    private static int seconds(DormancyActivity saver) {
        String s = ((TextView) saver.findViewById(R.id.dormancy_count_timer)).getText().toString();
        return s.isEmpty() ? -1 : Integer.parseInt(s.replace("S", ""));
    }

    @Test
    public void showsTheGivenAdCountsDownAndMovesToTheNextOneWhoseGoodsBoxOpensTheGoods() throws Exception {
        DormancyActivity saver = open(2); // the third ad: an image linked to no goods
        View goods = saver.findViewById(R.id.goods_info_details);
        // The label starts at DEFAULT_ADS_TIMES in seconds and must fall by two within 4 s, which
        // shows the countdown is running.
        assertTrue(host.runUntil(() -> seconds(saver) == DefaultConstant.DEFAULT_ADS_TIMES / 1000 - 2, 4000));
        // An ad with no goods keeps the goods box hidden.
        assertEquals(View.GONE, goods.getVisibility());
        assertTrue(music.isPlaying());
        // after DEFAULT_ADS_TIMES the rotation wraps to the first ad, an image linked to goods 1
        assertTrue(host.runUntil(() -> goods.getVisibility() == View.VISIBLE
                && seconds(saver) == DefaultConstant.DEFAULT_ADS_TIMES / 1000, DefaultConstant.DEFAULT_ADS_TIMES + 3000));
        // Clicking the box opens GoodsInfoActivity with the linked goods id, which here is 1.
        goods.performClick();
        assertEquals(1, host.runUntil(GoodsInfoActivity.class, 3000).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void videoAdStopsTheMusicCountsItsDurationAndHandsBackWhenDoneAndBackReleasesAll() throws Exception {
        music.start(); // left playing by an image ad
        DormancyActivity saver = open(1); // the second ad: a video of 3 s, linked to goods
        MyIjkVideoView video = saver.findViewById(R.id.video);
        // The expected label is 3 + 4 - 1, that is 6, and it must show while the video is playing.
        assertTrue(host.runUntil(() -> video.isPlaying() && seconds(saver) == 3 + 4 - 1, 3000));
        // The video ad pauses the shared music, which the test started just before.
        assertFalse(music.isPlaying());
        assertEquals(View.VISIBLE, saver.findViewById(R.id.goods_info_details).getVisibility());
        // its end shows the next ad at once, and the stream was stored under the ad's cache name
        assertTrue(host.runUntil(() -> seconds(saver) == DefaultConstant.DEFAULT_ADS_TIMES / 1000, 8000));
        // The image ad that follows the video starts the music again.
        assertTrue(music.isPlaying());
        assertTrue(PriroViaApplication.getInstance().getDirHandler().getVideoFilePath("ad.mp4") != null);
        // Back finishes the screen and also stops the music.
        saver.onBackPressed();
        assertTrue(saver.isFinishing());
        assertFalse(music.isPlaying());
    }

    @Test
    public void aVideoAdNotCachedYetIsPassedOver() throws Exception {
        // Makes the stub serve two ads: a video at index 0 whose file has not been stored yet,
        // then an image.
        host.server.setAds("[{\"type\": 2, \"path\": \"ad.mp4\"}, {\"type\": 1, \"path\": \"{f}ad2.png\"}]");
        DormancyActivity saver = open(0);
        // the image after it shows DEFAULT_ADS_TIMES later, with its countdown
        assertTrue(host.runUntil(() -> seconds(saver) == DefaultConstant.DEFAULT_ADS_TIMES / 1000, DefaultConstant.DEFAULT_ADS_TIMES + 3000));
    }
}
