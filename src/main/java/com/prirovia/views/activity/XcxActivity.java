/*
 * Screen that shows the company name, an image fetched through its presenter, and a close button.
 * Dagger wires the presenter in doPresenter, and doHandle depends on that having already happened.
 * ButterKnife fills the annotated view fields, which is why they are package-visible rather than
 * private. The presenter reports back through the XcxContract.View callbacks: loading, failure and
 * showXcxImg.
 */
package com.prirovia.views.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prirovia.R;
import com.prirovia.app.PriroViaApplication;
import com.prirovia.di.components.DaggerXcxComponent;
import com.prirovia.di.modules.XcxModule;
import com.prirovia.model.base.BaseActivity;
import com.prirovia.model.exception.ApiException;
import com.prirovia.presenter.xcx.XcxContract;
import com.prirovia.presenter.xcx.XcxPresenter;
import com.prirovia.views.widget.view.BgImgView;

import javax.inject.Inject;

public class XcxActivity extends BaseActivity implements XcxContract.View {

    @BindView(R.id.xcx_gs)
    TextView xcx_gs;
    @BindView(R.id.xcx_close)
    LinearLayout xcx_close;
    @BindView(R.id.xcx_img)
    BgImgView xcx_img;

    @Inject
    XcxPresenter xcxPresenter;

    @Override
    public void doInitView() {
        setContentView(R.layout.activity_xcx);
    }


    @Override
    public void doPresenter() {
        // Builds the component from an XcxModule holding this view and the application's shared
        // net component, then injects xcxPresenter. Until this runs, xcxPresenter is null.
        DaggerXcxComponent.builder().xcxModule(new XcxModule(this)).netComponent(PriroViaApplication.getInstance().getNetComponent()).build().inject(this);
    }

    @Override
    public void doView(Bundle savedInstanceState) {
        // appData is inherited from BaseActivity.
        xcx_gs.setText(appData.getCompanyName());
    }

    @Override
    public void doListener() {

        // Swaps the close button's background between the focused and unfocused drawables, so
        // keyboard or remote focus can be seen.
        xcx_close.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean isFocus) {
                if (isFocus) {
                    arg0.setBackgroundResource(R.drawable.dialog_border_btn_f);
                } else {
                    arg0.setBackgroundResource(R.drawable.dialog_border_btn);
                }
            }
        });

        xcx_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Posting defers this until the view is attached and laid out, so requestFocus takes
        // effect and the close button starts with focus.
        xcx_close.post(new Runnable() {
            @Override
            public void run() {
                XcxActivity.this.setVisible(true);
                xcx_close.requestFocus();
            }
        });

    }

    @Override
    public void doHandle() {
        // Asks the presenter to fetch the image URL, which comes back through showXcxImg.
        xcxPresenter.getXcxImg();
    }

    @Override
    public void doHomeKeyPressed() {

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
        showToast(apiException.getMessage());
    }

    @Override
    public void showXcxImg(String imgUrl) {
        // The download into the view is left to BgImgView.
        xcx_img.download(imgUrl);
    }
}
