/*
 * Home screen: it loads dealer data through the injected presenter, fills the header widgets, and
 * rotates ads in the main tile as images or videos. A java.util.Timer thread walks the ads list
 * and posts each item as message 100 to a main-thread Handler, which updates the views. The ads
 * list, adsIndex and the timer fields are shared by the timer thread, the handler, the click
 * handlers and the lifecycle callbacks. Every route that leaves the screen first stops the
 * rotation and the video, and onResume starts the rotation again. A focus border follows the
 * focused tile and moves each tile's "top" child above itself.
 */
package com.prirovia.views.activity;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.prirovia.R;
import com.prirovia.app.PriroViaApplication;
import com.prirovia.di.components.DaggerMainComponent;
import com.prirovia.di.modules.MainModule;
import com.prirovia.model.base.BaseActivity;
import com.prirovia.model.constant.DefaultConstant;
import com.prirovia.model.entity.DealerInfo;
import com.prirovia.model.exception.ApiException;
import com.prirovia.model.exception.ResponseTransformer;
import com.prirovia.model.util.AppManager;
import com.prirovia.model.util.DownloadVideoUtil;
import com.prirovia.model.util.FileUtils;
import com.prirovia.model.util.StringUtil;
import com.prirovia.model.util.VersionUpdateUtils;
import com.prirovia.presenter.main.MainContract;
import com.prirovia.presenter.main.MainPresenter;
import com.prirovia.views.widget.border.MetroItemFrameLayout;
import com.prirovia.views.widget.border.MetroViewBorderHandler;
import com.prirovia.views.widget.border.MetroViewBorderImpl;
import com.prirovia.views.widget.view.DealerImgView;
import com.prirovia.views.widget.view.DealerTextView;
import com.prirovia.views.widget.view.MainImgView;
import com.prirovia.views.widget.view.MyIjkVideoView;
import com.prirovia.views.widget.view.NumTextView;

import java.io.InputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.media.AndroidMediaController;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, MainContract.View {

    @BindView(R.id.index_shopping_btn)
    RelativeLayout indexShoppingBtn;

    @BindView(R.id.index_setting_btn)
    RelativeLayout indexSettingBtn;

    @BindView(R.id.index_xcx_btn)
    RelativeLayout indexXcxBtn;

    @BindView(R.id.dealer_icon)
    DealerImgView dealerIcon;

    @BindView(R.id.dealer_name)
    DealerTextView dealerTextView;

    @BindView(R.id.index_main_img)
    MainImgView index_main_img;

    @BindView(R.id.index_main_video)
    MyIjkVideoView index_main_video;

    @BindView(R.id.tv_number)
    NumTextView tv_number;

    @BindView(R.id.index_img_1)
    MetroItemFrameLayout index_img_1;

    @BindView(R.id.index_img_2)
    MetroItemFrameLayout index_img_2;

    @BindView(R.id.index_img_3)
    MetroItemFrameLayout index_img_3;

    @BindView(R.id.index_img_4)
    MetroItemFrameLayout index_img_4;

    @BindView(R.id.index_img_5)
    MetroItemFrameLayout index_img_5;

    @BindView(R.id.index_img_6)
    MetroItemFrameLayout index_img_6;

    @BindView(R.id.index_img_7)
    MetroItemFrameLayout index_img_7;

    @BindView(R.id.index_img_8)
    MetroItemFrameLayout index_img_8;

    @BindView(R.id.index_img_9)
    MetroItemFrameLayout index_img_9;

    @BindView(R.id.index_img_10)
    MetroItemFrameLayout index_img_10;

    @BindView(R.id.index_img_11)
    MetroItemFrameLayout index_img_11;

    @BindView(R.id.index_img_14)
    MetroItemFrameLayout index_img_14;

    @BindView(R.id.index_img_13)
    MetroItemFrameLayout index_img_13;

    @BindView(R.id.index_img_12)
    MetroItemFrameLayout index_img_12;

    @BindView(R.id.index_img_15)
    MetroItemFrameLayout index_img_15;

    @BindView(R.id.index_img_16)
    ImageView index_img_16;

    /**
     * Time of the last back press that showed the exit toast. At 0, the first press always shows
     * the toast because the elapsed time is far above 5000.
     */
    private long clickTime = 0;

    /**
     * Filled by inject in doPresenter, so it is null until that runs. doHandle and the Retry
     * button both call index on it.
     */
    @Inject
    MainPresenter mainPresenter;

    @Override
    public void doInitView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void doPresenter() {
        // MainModule receives this activity, and the application's shared network component is
        // plugged in before build. inject then fills the @Inject fields.
        DaggerMainComponent.builder()
                .mainModule(new MainModule(this))
                .netComponent(PriroViaApplication.getInstance().getNetComponent())
                .build()
                .inject(this);
    }

    @Override
    public void doView(Bundle savedInstanceState) {
        //主页底图按1/2采样解码
        InputStream src = getResources().openRawResource(R.drawable.index_dy);
        // ARGB_8888 takes 4 bytes per pixel. inSampleSize 2 halves both sides, so a 1920x1080
        // source decodes to 960x540, about 2 MB instead of about 8 MB.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeStream(src, null, opts);
        // The stream is only needed for the decode, so it is closed before the bitmap is used.
        FileUtils.closeIO(src);
        index_img_16.setBackground(new BitmapDrawable(getResources(), bitmap));


        AndroidMediaController mController = new AndroidMediaController(this, false);
        index_main_video.setMediaController(mController);


        // Clipping is off so the border can draw past this frame's bounds. The frame also becomes
        // the temporary parent of each tile's "top" child.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setClipChildren(false);
        final MetroViewBorderImpl<FrameLayout> metroViewBorderImpl = new MetroViewBorderImpl<>(frameLayout);
        metroViewBorderImpl.setBackgroundResource(R.drawable.border_color);
        metroViewBorderImpl.attachTo(findViewById(R.id.list));

        // The plain tag always holds the latest focused view. onAnimationEnd reads it once the
        // border has arrived there.
        metroViewBorderImpl.getViewBorder().addOnFocusChanged(new MetroViewBorderHandler.FocusListener() {
            @Override
            public void onFocusChanged(View oldFocus, View newFocus) {
                metroViewBorderImpl.getView().setTag(newFocus);
            }
        });
        // The two callbacks move a view tagged "top" between a tile and the border frame. At
        // animation end it moves from the focused tile into the frame, so it draws above the
        // border, and that tile is saved under the id-keyed tag. At the next animation start it
        // goes back to the saved tile. The first animation finds no "top" view in the frame and
        // does nothing.
        metroViewBorderImpl.getViewBorder().addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                View found = metroViewBorderImpl.getView().findViewWithTag("top");
                if (found != null) {
                    ViewGroup parent = (ViewGroup) found.getParent();
                    parent.removeView(found);
                    ViewGroup newParent = (ViewGroup) metroViewBorderImpl.getView().getTag(metroViewBorderImpl.getView().getId());
                    newParent.addView(found);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                View oldFocus = (View) metroViewBorderImpl.getView().getTag();
                if (oldFocus != null) {
                    View found = oldFocus.findViewWithTag("top");
                    if (found != null) {
                        ViewGroup parent = (ViewGroup) found.getParent();
                        parent.removeView(found);
                        ViewGroup newParent = metroViewBorderImpl.getView();
                        newParent.addView(found);
                        // The tile is recorded only when a "top" child was actually moved, so
                        // onAnimationStart can only find one in the frame after this has run.
                        metroViewBorderImpl.getView().setTag(metroViewBorderImpl.getView().getId(), oldFocus);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void doListener() {
        //购物车按钮
        indexShoppingBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.ico_top_focus);
                } else {
                    v.setBackgroundResource(0);
                }
            }
        });

        //设置按钮
        indexSettingBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.ico_top_focus);
                } else {
                    v.setBackgroundResource(0);
                }
            }
        });

        //小程序按钮
        indexXcxBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.ico_top_focus);
                } else {
                    v.setBackgroundResource(0);
                }
            }
        });

        // Inside the anonymous listeners, this means the listener, so the activity is captured
        // here to build the Intents.
        final MainActivity that = this;
        indexShoppingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each exit route stops the rotation and playback before leaving. onResume
                // restarts the rotation on return.
                adsTimerTaskDestroy();
                videoStop();
                Intent intent = new Intent(that, ShoppingActivity.class);
                startActivity(intent);
            }
        });

        indexSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adsTimerTaskDestroy();
                videoStop();
                Intent intent = new Intent(that, SettingActivity.class);
                startActivity(intent);
            }
        });

        indexXcxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adsTimerTaskDestroy();
                videoStop();
                Intent intent = new Intent(that, XcxActivity.class);
                startActivity(intent);
            }
        });

        // All fifteen tiles share the activity's onClick, which tells them apart by view id.
        index_img_1.setOnClickListener(this);
        index_img_2.setOnClickListener(this);
        index_img_3.setOnClickListener(this);
        index_img_4.setOnClickListener(this);
        index_img_5.setOnClickListener(this);
        index_img_6.setOnClickListener(this);
        index_img_7.setOnClickListener(this);
        index_img_8.setOnClickListener(this);
        index_img_9.setOnClickListener(this);
        index_img_10.setOnClickListener(this);
        index_img_11.setOnClickListener(this);
        index_img_12.setOnClickListener(this);
        index_img_13.setOnClickListener(this);
        index_img_14.setOnClickListener(this);
        index_img_15.setOnClickListener(this);

        // Posting defers the focus request until the queued layout work has run. Asking for focus
        // too early can fail.
        index_img_1.post(new Runnable() {
            @Override
            public void run() {
                setVisible(true);
                index_img_1.requestFocus();
            }
        });
    }

    @Override
    public void doHandle() {
        //加载首页异步数据
        mainPresenter.index();
    }

    @Override
    public void onClick(View v) {
        // The timer is stopped first, so adsIndex cannot change while it is read below.
        adsTimerTaskDestroy();
        videoStop();
        // CategoryActivity is the default. Tiles 2 to 14 only add extras to it, while tiles 1 and
        // 15 replace it.
        Intent intent = new Intent(this, CategoryActivity.class);
        switch (v.getId()) {
            case R.id.index_img_1:
                intent = new Intent(this, DormancyActivity.class);
                // adsIndex is increased right after an ad is posted, so minus one gives the ad on
                // screen. For example, after ads[2] is shown adsIndex is 3, so 2 is sent. At 0 no
                // ad has been posted yet, and 0 is passed as is.
                if (adsIndex > 0) {
                    intent.putExtra("adsIndex", adsIndex - 1);
                } else {
                    intent.putExtra("adsIndex", adsIndex);
                }
                break;
            case R.id.index_img_2:
                intent.putExtra("categoryId", 9);
                break;
            case R.id.index_img_3:
                intent.putExtra("categoryId", 4);
                break;
            case R.id.index_img_4:
                intent.putExtra("categoryId", 10);
                break;
            case R.id.index_img_5:
                intent.putExtra("categoryId", 5);
                break;
            case R.id.index_img_6:
                intent.putExtra("categoryId", 1);
                break;
            case R.id.index_img_7:
                intent.putExtra("categoryId", 6);
                break;
            case R.id.index_img_8:
                intent.putExtra("categoryId", 2);
                break;
            case R.id.index_img_9:
                intent.putExtra("categoryId", 7);
                break;
            case R.id.index_img_10:
                intent.putExtra("categoryId", 3);
                break;
            case R.id.index_img_11:
                intent.putExtra("categoryId", 8);
                break;
            case R.id.index_img_12:
                intent.putExtra("newFlag", true);
                break;
            case R.id.index_img_13:
                intent.putExtra("recommendFlag", true);
                break;
            case R.id.index_img_14:
                intent.putExtra("specialFlag", true);
                break;
            case R.id.index_img_15:
                //抽奖功能
                intent = new Intent(this, PrizeActivity.class);
                break;
        }
        startActivity(intent);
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
    public void showOnFailure(ApiException apiException) {
        // Only a network failure gets a dialog; other failures show nothing. The dialog cannot be
        // cancelled, so Retry is the only way out, and each new failure opens a fresh dialog.
        if (ResponseTransformer.NETWORK_ERROR == apiException.getCode()) {
            new AlertDialog.Builder(this).setIcon(R.mipmap.ic_launcher).setTitle("提示").setMessage("无法访问网络，请检查网络是否连接WIFI？").setPositiveButton("重试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mainPresenter.index();
                }
            }).setCancelable(false).create().show();
        }
    }

    /**
     * Public switch back to the still image, hiding the video view. The ad handler itself only
     * changes visibility on the video path.
     */
    public void showMainImage() {
        index_main_img.setVisibility(View.VISIBLE);
        index_main_video.setVisibility(View.GONE);
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * This lets the timer thread hand over view work safely.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                DealerInfo.AdsInfo item = (DealerInfo.AdsInfo) msg.obj;
                // Type 1 is an image ad. Any other type plays as video only when localPath is
                // non-blank; otherwise the message changes nothing.
                if (item.getType() == 1) {
                    index_img_1.setBackgroundResource(0); //取消边框
                    index_main_img.download(item.getPath());
                } else if (StringUtil.isNotBlank(item.getLocalPath())) {
                    index_img_1.setBackgroundResource(R.drawable.border_main_video); //设置边框
                    index_main_img.setVisibility(View.GONE);
                    index_main_video.setVisibility(View.VISIBLE);

                    // A non-blank result from getVideoFilePath is used as a file path on disk. A
                    // blank one means the video is streamed from localPath while DownloadVideoUtil
                    // fetches it in parallel.
                    String videoLocalPath = mDirHandler.getVideoFilePath(item.getPath());
                    if (StringUtil.isNotBlank(videoLocalPath)) {
                        index_main_video.setVideoPath(videoLocalPath);
                    } else {
                        index_main_video.setVideoURI(Uri.parse(item.getLocalPath()));

                        DownloadVideoUtil.download(item.getLocalPath(), item.getPath());
                    }

                    // Playback starts only once the player reports it is prepared.
                    index_main_video
                            .setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(IMediaPlayer mp) {
                                    index_main_video.start();
                                }
                            });

                    // On completion or error, adsTask restarts the rotation. adsIndex already
                    // points past this video, so the next ad follows.
                    index_main_video
                            .setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(IMediaPlayer iMediaPlayer) {
                                    adsTask();
                                }
                            });


                    index_main_video
                            .setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(IMediaPlayer mp, int what, int extra) {
                                    adsTask();
                                    // True tells the player the error was handled here.
                                    return true;
                                }
                            });
                }
            }
        }
    };

    /**
     * Set by showData. While it is null or empty, adsTask starts no timer.
     */
    List<DealerInfo.AdsInfo> ads = null;
    /**
     * Index of the next ad to post. The timer thread advances it, and onClick reads it after
     * stopping the timer.
     */
    private Integer adsIndex = 0;
    private Timer adsTimer = null;
    private TimerTask adsTimerTask = null;

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the rotation that the exit routes stopped, at the current adsIndex. Before the
        // first showData, ads is null and nothing starts.
        adsTask();
    }

    @Override
    public void showData(DealerInfo dealerInfo) {
        // The app-wide values are stored before loadText and loadImg refresh the header widgets.
        appData.setCompanyName(dealerInfo.getName());
        appData.setLogoUrl(dealerInfo.getLogoUrl());
        appData.setServicerName(dealerInfo.getServicerName());
        appData.setServicerIcon(dealerInfo.getServicerLogoUrl());
        dealerTextView.loadText();
        dealerIcon.loadImg();
        appData.setShoppingCount(dealerInfo.getShoppingCount());
        tv_number.loadText();

        appData.setScreenTime(dealerInfo.getScreenTime());
        app.onTimerStart(this, isTimerStart());

        // adsIndex is not reset, so a later showData continues from where it was. If the new list
        // is shorter, the wrap check in the timer task sets the index back to 0.
        ads = dealerInfo.getAds();
        adsTask();

        defaultFocus();

        //延迟800毫秒检查版本更新
        final MainActivity that = this;
        // A new Handler made here posts to the main thread. The version check runs 800 ms later
        // with the dealerInfo captured now.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                VersionUpdateUtils.checkUpdate(that, dealerInfo.getVersionInfo());
            }
        }, 800);

        app.getTaskHandler().onTask();
    }

    private void defaultFocus() {
        // Focus goes back to the first tile after 500 ms, once the data-driven views have been
        // updated.
        index_img_1.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisible(true);
                index_img_1.requestFocus();
            }
        }, 500);
    }


    /**
     * 定时任务
     */
    private void adsTask() {
        // Any earlier timer is destroyed first, so at most one rotation runs at a time.
        adsTimerTaskDestroy();
        if (ads != null && ads.size() > 0) {
            adsTimer = new Timer();
            adsTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // This check wraps the index past the end. With 3 ads the ticks post 0, 1, 2,
                    // then 3 becomes 0.
                    if (adsIndex >= ads.size()) {
                        adsIndex = 0;
                    }
                    DealerInfo.AdsInfo item = ads.get(adsIndex);
                    Message msg = Message.obtain();
                    msg.obj = item;
                    msg.what = 100;
                    // This runs on the Timer thread, so the item goes to the main-thread handler
                    // instead of touching views here.
                    handler.sendMessage(msg);
                    adsIndex++;

                    // A type 2 item with a video to play cancels this task. Rotation resumes only
                    // when the video completes or fails, since both listeners call adsTask; the
                    // fields are left alone, as they may already hold the timer adsTask started.
                    if (item.getType() == 2 && StringUtil.isNotBlank(item.getLocalPath())) {
                        cancel();
                    }
                }
            };
            // The first ad is posted immediately, then one every DEFAULT_ADS_TIMES milliseconds.
            adsTimer.schedule(adsTimerTask, 0, DefaultConstant.DEFAULT_ADS_TIMES);
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so both fields are nulled and adsTask always
     * builds fresh ones.
     */
    private void adsTimerTaskDestroy() {
        if (adsTimer != null) {
            adsTimer.cancel();
            adsTimer = null;
        }
        if (adsTimerTask != null) {
            adsTimerTask.cancel();
            adsTimerTask = null;
        }
    }


    private void videoStop() {
        // The null check is needed because onDestroy sets the view to null after releasing it.
        if (index_main_video != null) {
            index_main_video.stopPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adsTimerTaskDestroy();
        // An ad already posted would otherwise reach the nulled video view.
        handler.removeMessages(100);
        videoStop();
        if (index_main_video != null) {
            index_main_video.stopPlayback(); //停止播放
            // The player is released and the field nulled, so later videoStop calls do nothing.
            index_main_video.release(true);
            index_main_video = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 5000 ms exit. For example, a press at 10000 shows the toast and
        // stores 10000; a press at 13000 sees 3000 and exits; one at 16000 would see 6000 and show
        // the toast again.
        if (System.currentTimeMillis() - clickTime > 5000) {
            Toast.makeText(MainActivity.this, "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
            clickTime = System.currentTimeMillis();
        } else {
            adsTimerTaskDestroy();
            videoStop();
            AppManager.getInstance().AppExit(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Redraws the count text when the activity comes back from another screen.
        tv_number.loadText();
    }

    @Override
    public void doHomeKeyPressed() {
        // Same teardown and exit as a confirmed back press, with no second press needed.
        adsTimerTaskDestroy();
        videoStop();
        AppManager.getInstance().AppExit(this);
    }

}
