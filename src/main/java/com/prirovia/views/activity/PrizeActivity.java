/*
 * Runs a lottery screen: five focusable images each start a draw through the injected presenter,
 * and the presenter reports back through the PrizeContract.View methods to show a loading
 * indicator, an error toast or a result dialog. The result dialog either lets a winner request a
 * prize image through raffleImage or simply closes; a second dialog holds that image with a close
 * button. Views in the main layout come from @BindView, the two dialogs' views are found by hand
 * in doView, and doListener relies on doView having already set prize_ag_btn. Background music
 * starts on each resume and is released on back or home before the activity finishes.
 */
package com.prirovia.views.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prirovia.R;
import com.prirovia.app.PriroViaApplication;
import com.prirovia.di.components.DaggerPrizeComponent;
import com.prirovia.di.modules.PrizeModule;
import com.prirovia.model.base.BaseActivity;
import com.prirovia.model.entity.PrizeInfo;
import com.prirovia.model.entity.ScanInfoEntity;
import com.prirovia.model.exception.ApiException;
import com.prirovia.model.util.FileUtils;
import com.prirovia.presenter.prize.PrizeContract;
import com.prirovia.presenter.prize.PrizePresenter;
import com.prirovia.views.widget.view.PrizeImageView;

import java.io.InputStream;

import javax.inject.Inject;

public class PrizeActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener, PrizeContract.View {

    /**
     * Five draw targets; focus swaps each to its highlighted drawable and a click on any of them
     * starts the same draw.
     */
    @BindView(R.id.jd_img_1)
    ImageView jd_img_1;
    @BindView(R.id.jd_img_2)
    ImageView jd_img_2;
    @BindView(R.id.jd_img_3)
    ImageView jd_img_3;
    @BindView(R.id.jd_img_4)
    ImageView jd_img_4;
    @BindView(R.id.jd_img_5)
    ImageView jd_img_5;


    @BindView(R.id.prize_bg)
    RelativeLayout prize_bg;
    /**
     * Views inside the two dialog layouts; they are not in the activity layout, so they are looked
     * up in doView instead of bound.
     */
    RelativeLayout prize_dialog_bg;
    TextView prize_name;
    ImageView prize_btn;
    PrizeImageView prize_img;
    ImageView prize_ag_btn;

    @Inject
    PrizePresenter prizePresenter;

    /**
     * Result dialog, reused for every draw; its content is rewritten in showPrize.
     */
    PrizeDialog prizeDialog = null;
    public PrizeDialog imagePrizeDialog = null;


    @Override
    public void doInitView() {
        setContentView(R.layout.activity_prize);
    }

    @Override
    public void doPresenter() {
        // Building the component injects prizePresenter, which onClick and the winner button use,
        // so this must run before any draw.
        DaggerPrizeComponent.builder().prizeModule(new PrizeModule(this))
                .netComponent(PriroViaApplication.getInstance().getNetComponent()).build().inject(this);
    }

    @Override
    public void doView(Bundle savedInstanceState) {
        // The background is decoded here at reduced size instead of being set directly as a
        // drawable resource.
        InputStream is = getResources().openRawResource(R.drawable.zjd_bg);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888; //设置图片格式
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A sample size of 2 halves each side, so for example a 1920x1080 image decodes as
        // 960x540, a quarter of the pixels; at 4 bytes per pixel for ARGB_8888 that is about 2 MB
        // instead of about 8 MB.
        options.inSampleSize = 2;  //采样缩小
        Bitmap mbitmap = BitmapFactory.decodeStream(is, null, options);
        FileUtils.closeIO(is);
        prize_bg.setBackground(new BitmapDrawable(getResources(), mbitmap));


        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent because the layout becomes the dialog's content; its child views
        // are then found on this inflated root.
        View prize_view = inflater.inflate(R.layout.activity_prize_dialog, null);
        prizeDialog = new PrizeDialog(this, prize_view, R.style.selectGoodsDialog);
        prize_dialog_bg = prize_view.findViewById(R.id.prize_dialog_bg);
        prize_name = prize_view.findViewById(R.id.prize_name);
        prize_btn = prize_view.findViewById(R.id.prize_btn);


        View prize_image_view = inflater.inflate(R.layout.activity_prize_image_dialog, null);
        imagePrizeDialog = new PrizeDialog(this, prize_image_view, R.style.selectGoodsDialog);
        prize_img = prize_image_view.findViewById(R.id.prize_img);
        prize_ag_btn = prize_image_view.findViewById(R.id.prize_ag_btn);
    }

    @Override
    public void doListener() {
        jd_img_1.setOnFocusChangeListener(this);
        jd_img_2.setOnFocusChangeListener(this);
        jd_img_3.setOnFocusChangeListener(this);
        jd_img_4.setOnFocusChangeListener(this);
        jd_img_5.setOnFocusChangeListener(this);

        jd_img_1.setOnClickListener(this);
        jd_img_2.setOnClickListener(this);
        jd_img_3.setOnClickListener(this);
        jd_img_4.setOnClickListener(this);
        jd_img_5.setOnClickListener(this);


        // The close button gets its idle drawable here so it matches the unfocused state before it
        // first gains focus.
        prize_ag_btn.setBackgroundResource(R.drawable.cx);
        prize_ag_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.cx_f);
                } else {
                    v.setBackgroundResource(R.drawable.cx);
                }
            }
        });
        prize_ag_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the image dialog is its only action; no new draw is started.
                imagePrizeDialog.dismiss();
            }
        });
    }


    @Override
    public void doHandle() {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The cast holds because this listener is only registered on the five ImageView targets.
        ImageView jd_image = (ImageView) v;
        if (hasFocus) {
            // Ids map one to one to drawables: for jd_img_3, gaining focus shows jd_03_f and
            // losing it restores jd_03; any other id falls through both switches unchanged.
            switch (jd_image.getId()) {
                case R.id.jd_img_1:
                    jd_image.setImageResource(R.drawable.jd_01_f);
                    break;
                case R.id.jd_img_2:
                    jd_image.setImageResource(R.drawable.jd_02_f);
                    break;
                case R.id.jd_img_3:
                    jd_image.setImageResource(R.drawable.jd_03_f);
                    break;
                case R.id.jd_img_4:
                    jd_image.setImageResource(R.drawable.jd_04_f);
                    break;
                case R.id.jd_img_5:
                    jd_image.setImageResource(R.drawable.jd_05_f);
                    break;

            }
        } else {
            switch (jd_image.getId()) {
                case R.id.jd_img_1:
                    jd_image.setImageResource(R.drawable.jd_01);
                    break;
                case R.id.jd_img_2:
                    jd_image.setImageResource(R.drawable.jd_02);
                    break;
                case R.id.jd_img_3:
                    jd_image.setImageResource(R.drawable.jd_03);
                    break;
                case R.id.jd_img_4:
                    jd_image.setImageResource(R.drawable.jd_04);
                    break;
                case R.id.jd_img_5:
                    jd_image.setImageResource(R.drawable.jd_05);
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored; all five images trigger an identical draw.
        prizePresenter.go();
    }


    @Override
    public void showLoading() {
        showBaseLoading("抽奖中...");
    }

    @Override
    public void hideLoading() {
        hideBaseLoading();
    }

    @Override
    public void showOnFailure(ApiException ex) {
        showToast(ex.getMessage());
    }

    @Override
    public void showPrize(final PrizeInfo entity) {
        // A code of -1 only shows the message; the result dialog is left as it was and not opened.
        if (entity.getCode() == -1) {
            showToast(entity.getMessage());
            return;
        }
        if (entity.getHasPrize()) {
            prize_dialog_bg.setBackgroundResource(R.drawable.win_bg01);
            app.getMusicPlayerHandler().getOkMusicPlayer().start();
            prize_name.setText(entity.getPrize().getName());
            prize_btn.setBackgroundResource(R.drawable.btn_sm);
            // Both listeners are set anew on each result, replacing the previous pair, so the
            // button's drawables and action match the latest outcome.
            prize_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        v.setBackgroundResource(R.drawable.btn_sm_f);
                    } else {
                        v.setBackgroundResource(R.drawable.btn_sm);
                    }
                }
            });
            prize_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // entity is final so this listener keeps this draw's result id for the image
                    // request.
                    prizePresenter.raffleImage(entity.getResultId());
                }
            });
        } else {
            prize_dialog_bg.setBackgroundResource(R.drawable.hyh);
            app.getMusicPlayerHandler().getNoMusicPlayer().start();
            prize_name.setText("您未中奖！");
            prize_btn.setBackgroundResource(R.drawable.cx);
            prize_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        v.setBackgroundResource(R.drawable.cx_f);
                    } else {
                        v.setBackgroundResource(R.drawable.cx);
                    }
                }
            });
            prize_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prizeDialog.dismiss();
                }
            });
        }
        // Dismissing first means a result arriving while the dialog is open closes it and shows it
        // again with the new content.
        if (prizeDialog.isShowing()) {
            prizeDialog.dismiss();
        }
        prizeDialog.setCanceledOnTouchOutside(true);
        prizeDialog.setCancelable(true);
        prizeDialog.show();
    }

    @Override
    public void showImage(ScanInfoEntity entity) {
        // The result dialog is closed before the ticket is handed to the image view inside the
        // second dialog's layout.
        prizeDialog.dismiss();
        prize_img.setImageURL(entity.getTicket());

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Started on every resume, including the first one after creation and each return from
        // another screen.
        app.getMusicPlayerHandler().getBgMusicPlayer().start();
    }

    @Override
    public void onBackPressed() {
        // The shared player is released and the activity finished directly, skipping the default
        // back handling in super.
        app.getMusicPlayerHandler().release();
        finish();
    }

    @Override
    public void doHomeKeyPressed() {
        // Same teardown as back, so leaving by the home key also releases the music.
        app.getMusicPlayerHandler().release();
        finish();
    }



}
