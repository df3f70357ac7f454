/*
 * Shows a looping slideshow of image and video ads while the device is idle, with a seconds
 * countdown and a button that opens the current ad's goods page. The presenter fetches ads in
 * doHandle and hands them to showAds, which starts onTask. Its timer posts the ad at adsIndex to
 * handler every DEFAULT_ADS_TIMES milliseconds, then advances and wraps the index. handler runs on
 * the main thread: an image restarts the countdown and may start music, while a video stops the
 * music, plays, and calls onTask again when it completes or fails. release stops both timers and
 * the player on back, home or destroy.
 */
package com.prirovia.views.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prirovia.R;
import com.prirovia.app.PriroViaApplication;
import com.prirovia.di.components.DaggerDormancyComponent;
import com.prirovia.di.modules.DormancyModule;
import com.prirovia.model.base.BaseActivity;
import com.prirovia.model.constant.DefaultConstant;
import com.prirovia.model.entity.AdsInfo;
import com.prirovia.model.exception.ApiException;
import com.prirovia.model.util.DownloadVideoUtil;
import com.prirovia.model.util.StringUtil;
import com.prirovia.presenter.dormancy.DormancyContract;
import com.prirovia.presenter.dormancy.DormancyPresenter;
import com.prirovia.views.widget.view.BgImgView;
import com.prirovia.views.widget.view.MyIjkVideoView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.media.AndroidMediaController;

public class DormancyActivity extends BaseActivity implements DormancyContract.View {


    @BindView(R.id.dormancy_img)
    BgImgView dormancy_img;

    @BindView(R.id.video)
    MyIjkVideoView ijkMediaView;

    @BindView(R.id.dormancy_count_timer)
    TextView dormancy_count_timer;

    @BindView(R.id.goods_info_details)
    RelativeLayout goods_info_details;

    @BindView(R.id.dormancy_timer_bg)
    RelativeLayout dormancy_timer_bg;

    @Inject
    DormancyPresenter dormancyPresenter;

    /**
     * Set in showAds when the response's music flag is 1, and read only for image ads, which start
     * the dormancy music when it is true.
     */
    boolean isMusicFlag = false;

    /**
     * Created on the main thread, so the countdown TimerTask can send the remaining seconds here
     * as msg.obj instead of touching the TextView from the timer thread. what 100 marks a
     * countdown update; for example, 7 is shown as "7S".
     */
    private Handler countHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100){
                dormancy_count_timer.setText(msg.obj + "S");
            }
        }
    };

    private Timer mCountTimer = null;
    private TimerTask mCountTimerTask = null;
    /**
     * Starts as the slot length in whole seconds. onStartCountTimer overwrites it before each
     * countdown.
     */
    Integer secondsLeft = DefaultConstant.DEFAULT_ADS_TIMES / 1000;

    /**
     * Position in data of the next ad to post. The intent extra sets where the slideshow starts,
     * and onTask wraps it to 0 once it reaches the list size.
     */
    private Integer adsIndex = 0;

    /**
     * Stays null until showAds runs. onTask reads it on the timer thread, so onTask must not start
     * before showAds has set it.
     */
    List<AdsInfo.Ads> data = null;

    @Override
    public void doInitView() {
        setContentView(R.layout.activity_dormancy);
    }

    @Override
    public void doPresenter() {
        //注册
        DaggerDormancyComponent
                .builder()
                .dormancyModule(new DormancyModule(this))
                .netComponent(PriroViaApplication.getInstance().getNetComponent())
                .build()
                .inject(DormancyActivity.this);
    }

    @Override
    public void doView(Bundle savedInstanceState) {
        // Starts at the first ad when the launching intent carries no index.
        adsIndex = getIntent().getIntExtra("adsIndex", 0);

        AndroidMediaController mediaController = new AndroidMediaController(this, false);
        ijkMediaView.setMediaController(mediaController);
    }

    @Override
    public void doListener() {
        goods_info_details.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.border_info_details_f);
                } else {
                    v.setBackgroundResource(R.drawable.border_info_details_f);
                }
            }
        });
        goods_info_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An id of 0 or null means the current ad has no goods page, so a click then does
                // nothing.
                if (goods_details_id != null && goods_details_id != 0) {
                    Intent intent = new Intent(DormancyActivity.this, GoodsInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", goods_details_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void doHandle() {
        dormancyPresenter.ads();
    }

    @Override
    public void showLoading() {
        showBaseLoading();
    }

    @Override
    public void hideLoading() {
        hideBaseLoading();
    }

    @Override
    public void showOnFailure(ApiException e) {
        showToast(e.getMessage());
    }

    @Override
    public void showAds(AdsInfo t) {
        data = t.getList();

        isMusicFlag = (t.getMusicFlag() == 1);
        // With an empty list, the countdown stays hidden and no timer starts, so the screen keeps
        // its initial layout.
        if (data.size() > 0) {
            dormancy_timer_bg.setVisibility(View.VISIBLE);
            onTask();
        }
    }

    /**
     * Either field may already be null. Each one is cancelled only if set and then nulled, so the
     * next start builds fresh objects, since a cancelled Timer cannot be scheduled again.
     */
    private void onStopCountTimer() {
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
        if (mCountTimerTask != null) {
            mCountTimerTask.cancel();
            mCountTimerTask = null;
        }
    }

    /**
     * Counts down from time once per second, with the first tick at delay 0, so the label shows
     * time - 1 at once. The value stops at 0 and keeps being posted until the timer is stopped;
     * for example, 11 shows 10S, 9S … 0S, then 0S repeatedly.
     */
    private void onStartCountTimer(Integer time){

        // Stops the previous ad's countdown so that two tasks never decrement secondsLeft
        // together.
        onStopCountTimer();

        secondsLeft = time;

        mCountTimer = new Timer();
        mCountTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (secondsLeft > 0){
                    secondsLeft --;
                }
                Message msg = Message.obtain();
                msg.obj = secondsLeft;
                msg.what = 100;
                countHandler.sendMessage(msg);
            }
        };
        mCountTimer.schedule(mCountTimerTask, 0, 1000);
    }

    /**
     * Goods id of the ad last posted to handler. The click listener reads it, and 0 or null hides
     * the details button.
     */
    private Integer goods_details_id = 0;

    /**
     * Main-thread handler for ads that onTask posts with what 100 and the ad as msg.obj. Type 1 is
     * handled as an image and every other type as a video.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                AdsInfo.Ads ad = (AdsInfo.Ads) msg.obj;

                goods_details_id = ad.getGoodsInfoId();

                if (ad.getType() == 1) {    //图片

                    //休眠后开始计时
                    onStartCountTimer(DefaultConstant.DEFAULT_ADS_TIMES/1000 + 1);

                    if (isMusicFlag) {
                        //播放音乐
                        app.getMusicPlayerHandler().dormancyMusicPlayerStart();
                    }
                    ijkMediaView.setVisibility(View.GONE);
                    dormancy_img.setVisibility(View.VISIBLE);
                    dormancy_img.download(ad.getPath());

                    if (goods_details_id == null || goods_details_id == 0) {
                        goods_info_details.setVisibility(View.GONE);
                    } else {
                        goods_info_details.setVisibility(View.VISIBLE);
                    }
                } else {    //视频

                    app.getMusicPlayerHandler().dormancyMusicPlayerStop();

                    // A video ad with a blank local path changes nothing on screen and sets no
                    // listeners. onTask's timer, which is not cancelled for such an ad, posts the
                    // next ad after the normal slot.
                    if (StringUtil.isNotBlank(ad.getLocalPath())) {
                        dormancy_img.setVisibility(View.GONE);
                        ijkMediaView.setVisibility(View.VISIBLE);
                        // Uses a file already in the video directory for this ad's path if one
                        // exists. Otherwise it streams from the local-path URI and passes both
                        // paths to DownloadVideoUtil.download.
                        String filePath = mDirHandler.getVideoFilePath(ad.getPath());
                        if (StringUtil.isNotBlank(filePath)) {
                            ijkMediaView.setVideoPath(filePath);
                        }else{
                            ijkMediaView.setVideoURI(Uri.parse(ad.getLocalPath()));
                            DownloadVideoUtil.download(ad.getLocalPath(), ad.getPath());
                        }
                        ijkMediaView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(IMediaPlayer mp) {
                                //设置执行时间
                                onStartCountTimer(ijkMediaView.getDuration() / 1000 + 4);
                                ijkMediaView.start();
                                if (goods_details_id == null || goods_details_id == 0) {
                                    goods_info_details.setVisibility(View.GONE);
                                } else {
                                    goods_info_details.setVisibility(View.VISIBLE);
                                }
                                // Moves focus to the details button 300 ms after playback starts,
                                // even when the button was just hidden.
                                goods_info_details.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        goods_info_details.requestFocus();
                                    }
                                }, 300);
                            }
                        });
                        // Completion and error both call onTask, which posts the next ad at once
                        // and restarts the slot timer that stopped itself for this video.
                        ijkMediaView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(IMediaPlayer mp) {
                                onTask();
                            }
                        });
                        ijkMediaView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(IMediaPlayer mp, int what, int extra) {
                                //ERROR
                                onTask();
                                // Returning true marks the error as handled, so the player does
                                // not run its default error handling.
                                return true;
                            }
                        });
                    }
                }
            }
        }
    };

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    private void onStopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }


    /**
     * Always starts over: the previous slot timer is stopped, then the first ad posts immediately
     * and each later one every DEFAULT_ADS_TIMES ms. The task runs on the timer thread and only
     * posts ads; all view work happens in handler.
     */
    private void onTask() {

        onStopTimer();

        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Wraps after the last ad, so with 3 ads the order is 0, 1, 2, 0 and so on. This
                // also resets a start index from the intent that lies past the end.
                if (adsIndex >= data.size()){
                    adsIndex = 0;
                }
                AdsInfo.Ads ad = data.get(adsIndex);
                Message msg = Message.obtain();
                msg.obj = ad;
                msg.what = 100;
                handler.sendMessage(msg);

                // Advanced after posting, so adsIndex always names the ad to show next.
                adsIndex ++;

                // After a type 2 ad with a video to play is posted, this task cancels itself, so no
                // further ad is posted during playback. The fields are left alone: the video's
                // listeners may already have started the next timer in them.
                if (ad.getType() == 2 && StringUtil.isNotBlank(ad.getLocalPath())) {
                    cancel();
                }
            }
        };
        mTimer.schedule(mTimerTask, 0, DefaultConstant.DEFAULT_ADS_TIMES);
    }

    @Override
    protected void onDestroy() {
        // Runs release before super.onDestroy, so the player and timers stop while the view
        // references are still set.
        release();
        super.onDestroy();
    }

    /**
     * release the media player in any state
     */
    public void release(){
        // The view reference is nulled, so a second call skips this block. Both timers are stopped
        // and posted ads dropped in every case.
        if (ijkMediaView != null){
            if (ijkMediaView.isPlaying()) {
                ijkMediaView.stopPlayback();
            }
            ijkMediaView.release(true);
            ijkMediaView = null;
        }
        onStopTimer();
        onStopCountTimer();
        // An ad already posted would otherwise reach the nulled view.
        handler.removeMessages(100);
    }

    @Override
    public void onBackPressed() {
        //关闭activity
        super.onBackPressed();

        // The music player is released here and on home, but not in onDestroy.
        app.getMusicPlayerHandler().release();
        release();

        finish();
    }

    @Override
    public void doHomeKeyPressed() {
        //关闭activity
        app.getMusicPlayerHandler().release();
        // Home leaves the same way as back, releasing the music, player and timers before
        // finishing.
        release();

        finish();
    }

    @Override
    public boolean isTimerStart() {
        return false;
    }
}
