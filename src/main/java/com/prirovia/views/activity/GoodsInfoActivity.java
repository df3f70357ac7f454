/*
 * Shows one product on a remote-driven screen: its name and price range, a strip of thumbnails
 * that picks what the large video or image view shows, and a dialog where a standard and then a
 * color are chosen before adding to the cart. doView reads the product id and builds the dialog,
 * and doHandle asks the presenter for details. showGoodsDetailsData builds the strip and the
 * standard items, then requests colors for the first standard, and showGoodsColorData fills the
 * color items. goodsStandardId and goodsColorId hold the current choice, and the OK button sends
 * both through addToCart. The strip hides itself three seconds after the last thumbnail selection,
 * and video positions are kept per video code so a video resumes where it stopped.
 */
package com.prirovia.views.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.prirovia.R;
import com.prirovia.app.PriroViaApplication;
import com.prirovia.di.components.DaggerDetailsComponent;
import com.prirovia.di.modules.DetailsModule;
import com.prirovia.model.base.BaseActivity;
import com.prirovia.model.entity.GoodsColor;
import com.prirovia.model.entity.GoodsDetails;
import com.prirovia.model.exception.ApiException;
import com.prirovia.model.util.DownloadVideoUtil;
import com.prirovia.model.util.FileUtils;
import com.prirovia.model.util.IdUtils;
import com.prirovia.model.util.StringUtil;
import com.prirovia.presenter.details.DetailsContract;
import com.prirovia.presenter.details.DetailsPresenter;
import com.prirovia.views.widget.layout.AutoLinefeedLayout;
import com.prirovia.views.widget.view.BgImgView;
import com.prirovia.views.widget.view.ListImgView;
import com.prirovia.views.widget.view.MyIjkVideoView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.media.AndroidMediaController;

/**
 * Implements DetailsContract.View so the injected presenter can push loading state, errors,
 * details, colors and the cart count back into this screen.
 */
public class GoodsInfoActivity extends BaseActivity implements DetailsContract.View {

    /**
     * Filled by the Dagger injection in doPresenter; every presenter call below assumes that has
     * already happened.
     */
    @Inject
    DetailsPresenter detailsPresenter;

    /**
     * Read from the "id" extra in doView and passed to every presenter request. Bundle.getInt
     * yields 0 when the key is absent.
     */
    Integer goodsInfoId;

    /**
     * Stays null until showGoodsDetailsData runs; openImgList and openBrowse check for null and do
     * nothing before then.
     */
    GoodsDetails goodsDetails;

    /**
     * 0 means nothing is chosen, and addToCart refuses while either id is 0. Picking a standard
     * sets the color back to 0, because colors belong to a standard.
     */
    private Integer goodsStandardId = 0;
    private Integer goodsColorId = 0;

    @BindView(R.id.goods_name)
    TextView goods_name;
    @BindView(R.id.goods_price)
    TextView goods_price;

    @BindView(R.id.goods_info_video)
    MyIjkVideoView goods_info_video;
    @BindView(R.id.goods_info_img)
    BgImgView goods_info_img;

    @BindView(R.id.goods_info_image_scroll)
    ScrollView goods_info_image_scroll;
    @BindView(R.id.goods_info_image_list)
    LinearLayout goods_info_image_list;

    /**
     * Built once in doView and reused: cancel and back only hide it, center and enter show it
     * again, and the "continue shopping" button dismisses it.
     */
    SelectGoodsDialog mSelectGoodsDialog = null;

    /**
     * These dialog views are looked up through the inflated dialog layout in doView, not through
     * the activity's content view.
     */
    TextView select_goods_dialog_price;
    LinearLayout select_goods_dialog_ok;
    LinearLayout select_goods_dialog_cancel;

    AutoLinefeedLayout autoLinefeedLayout;

    LinearLayout select_goods_dialog_color_list;

    /**
     * Standard items in the order they were built. selectedStandardViewId holds the view id of the
     * chosen item, not the standard's own id, and the repaint loops compare it against each item's
     * view id.
     */
    List<RelativeLayout> listStandard = new ArrayList<>();
    int selectedStandardViewId = 0;

    /**
     * Rebuilt on every color response. selectedColorViewId is 0 while no color item is chosen.
     */
    List<RelativeLayout> listColor = new ArrayList<>();
    int selectedColorViewId = 0;

    /**
     * The first color list, which comes from the automatic request for the first standard, must
     * not take focus from the first standard item. It is true for that first list and false
     * afterwards, so lists requested by a standard click move focus to their first color.
     */
    boolean isOpenFirst = true;

    /**
     * Index into goodsImages of the thumbnail whose media is shown. The strip timer does not reset
     * it, so a rebuilt strip focuses the same thumbnail again.
     */
    int shownImageIndex = 0;

    /**
     * Focusable frames of the thumbnails now in the strip; cleared whenever the strip is rebuilt
     * or hidden.
     */
    List<RelativeLayout> listRelativeLayout = new ArrayList<>();

    /**
     * True only until the first thumbnail gets focus, so the first focus always loads media even
     * though shownImageIndex already equals that index. After that, focusing the thumbnail already
     * shown does not reload it.
     */
    boolean isListPlayFlag = true;

    /**
     * Lets the first prepared video after the strip opens send focus back to its thumbnail. The
     * timer sets it back to true when it hides the strip.
     */
    boolean isPlayFirst = true;
    /**
     * Maps a video code to its saved position in milliseconds; completion removes the entry, so a
     * finished video starts again from 0. currentPositionKey is the code of the last video
     * selected.
     */
    Map<String, Integer> playCurrentPosition = new HashMap<>();
    String currentPositionKey = null;

    private CloseListTimer mCloseListTimer = null;

    @Override
    public void doInitView() {
        // The @BindView fields refer to ids in this layout.
        setContentView(R.layout.activity_goods_info);
    }

    @Override
    public void doPresenter() {
        // DetailsModule gets this activity as the view, and the app's net component supplies the
        // network dependencies; inject then fills detailsPresenter.
        DaggerDetailsComponent.builder()
                .detailsModule(new DetailsModule(this))
                .netComponent(PriroViaApplication.getInstance().getNetComponent())
                .build()
                .inject(this);
    }

    @Override
    public void doView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        goodsInfoId = bundle.getInt("id");

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent, so the dialog's views are found through v; findViewById on the
        // activity would not find them.
        View v = inflater.inflate(R.layout.activity_select_goods_dialog, null);
        mSelectGoodsDialog = new SelectGoodsDialog(this,v, R.style.selectGoodsDialog);
        autoLinefeedLayout = v.findViewById(R.id.select_goods_dialog_standard_list);

        select_goods_dialog_color_list = v.findViewById(R.id.select_goods_dialog_color_list);

        select_goods_dialog_price = v.findViewById(R.id.select_goods_dialog_price);
        select_goods_dialog_ok = v.findViewById(R.id.select_goods_dialog_ok);
        select_goods_dialog_cancel = v.findViewById(R.id.select_goods_dialog_cancel);

        AndroidMediaController mc = new AndroidMediaController(this, false);
        goods_info_video.setMediaController(mc);
        // Returning true reports every playback error to the player as handled.
        goods_info_video.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                return true;
            }
        });
    }

    @Override
    public void doListener() {
        select_goods_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart();
            }
        });

        // Item focus listeners paint the focused item but have no branch for losing focus, so when
        // focus reaches OK both lists are repainted from their saved selection alone to clear that
        // focus highlight.
        select_goods_dialog_ok.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    replyGoodsStandardView();
                    replyGoodsColorView();
                    v.setBackgroundResource(R.drawable.dialog_border_btn_f);
                }else{
                    v.setBackgroundResource(R.drawable.dialog_border_btn);
                }
            }
        });

        // Hiding keeps the dialog and its built items, so showing it again restores the same
        // choices.
        select_goods_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectGoodsDialog.hide();
            }
        });

        select_goods_dialog_cancel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    v.setBackgroundResource(R.drawable.dialog_border_btn_f);
                }else{
                    v.setBackgroundResource(R.drawable.dialog_border_btn);
                }
            }
        });
    }

    /**
     * Checks the standard before the color, so with neither chosen only the standard message is
     * shown. The presenter's result comes back through showShoppingData.
     */
    private void addToCart(){
        if(goodsStandardId == 0){
            showToast("请选择产品规格");
            return;
        }
        if(goodsColorId == 0){
            showToast("请选择产品颜色");
            return;
        }
        detailsPresenter.addShopping(goodsInfoId,goodsStandardId,goodsColorId);
    }

    @Override
    public void doHandle() {
        // The result arrives in showGoodsDetailsData and errors in showOnFailure.
        detailsPresenter.getGoodsDetails(goodsInfoId);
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
    public void showOnFailure(ApiException exception) {
        showToast(exception.getMessage());
    }

    @Override
    public void showGoodsDetailsData(GoodsDetails goodsDetails) {
        this.goodsDetails = goodsDetails;

        goods_name.setText(this.goodsDetails.getName());
        // Shown as a range, so a minimum of 10 and a maximum of 20 give "10-20".
        goods_price.setText(this.goodsDetails.getMinPrice()+"-"+this.goodsDetails.getMaxPrice());

        // The strip is built before the standard items; its first focus loads the media of
        // thumbnail shownImageIndex.
        imageList();

        // Item i gets the id base + i, so with a base of 1000 three standards get 1000, 1001 and
        // 1002. The selection and focus links all rely on these ids.
        int textViewId = IdUtils.getStandardTextViewId();
        for (int i = 0, j = goodsDetails.getGoodsStandards().size(); i < j; i++) {
            GoodsDetails.GoodsStandard mItem = goodsDetails.getGoodsStandards().get(i);

            View v = LayoutInflater.from(this).inflate(R.layout.item_standard,null);

            RelativeLayout mRelativeLayout = v.findViewById(R.id.select_goods_dialog_standard_item);
            mRelativeLayout.setId(textViewId + i);
            listStandard.add(mRelativeLayout);

            TextView text = v.findViewById(R.id.select_goods_dialog_standard_item_text);

            text.setText(mItem.getName());

            // On focus, the color list is first repainted to its saved selection. Then the focused
            // standard gets the focus border, the selected one the filled look, and the rest plain
            // with #4FA6FF text.
            mRelativeLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        replyGoodsColorView();
                        for (RelativeLayout item: listStandard) {
                            TextView itemText = item.findViewById(R.id.select_goods_dialog_standard_item_text);

                            if(item.getId() == v.getId()){
                                item.setBackgroundResource(R.drawable.dialog_border_btn_f);
                                itemText.setTextColor(Color.WHITE);
                            }else {
                                if(item.getId() == selectedStandardViewId){
                                    item.setBackgroundResource(R.drawable.dialog_select_goods_item_f);
                                    itemText.setTextColor(Color.WHITE);
                                }else {
                                    item.setBackgroundResource(R.drawable.dialog_select_goods_item);
                                    itemText.setTextColor(Color.parseColor("#4FA6FF"));
                                }
                            }
                        }
                    }
                }
            });

            // Selecting a standard stores its view id, repaints, and requests that standard's
            // colors. The price goes back to "0.00" and the color choice to 0 until a color of the
            // new standard is picked.
            mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    replyGoodsColorView();
                    selectedStandardViewId = view.getId();

                    replyGoodsStandardView();

                    detailsPresenter.getGoodsColor(goodsInfoId,mItem.getId());

                    select_goods_dialog_price.setText("0.00");
                    goodsStandardId = mItem.getId();
                    goodsColorId = 0;

                    selectedColorViewId = 0;
                }
            });

            // D-pad left on the first item points back to itself so focus stays in the list. The
            // first item starts out selected, and its focus request is posted so it runs once the
            // item has been added to the layout.
            if(i == 0){
                mRelativeLayout.setNextFocusLeftId(mRelativeLayout.getId());
                selectedStandardViewId = mRelativeLayout.getId();
                mRelativeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mRelativeLayout.requestFocus();
                    }
                });
            }
            // D-pad right on the last item also points to itself; a single item gets both
            // self-links.
            if(i == j - 1){
                mRelativeLayout.setNextFocusRightId(mRelativeLayout.getId());
            }
            autoLinefeedLayout.addView(v);
        }
        // Preselects the first standard with the same effects as a click, but without moving
        // focus. With no standards nothing is requested and addToCart keeps refusing.
        if(goodsDetails.getGoodsStandards().size() > 0){
            replyGoodsStandardView();
            GoodsDetails.GoodsStandard standard = goodsDetails.getGoodsStandards().get(0);
            detailsPresenter.getGoodsColor(goodsInfoId, standard.getId());
            select_goods_dialog_price.setText("0.00");
            goodsStandardId = standard.getId();
            goodsColorId = 0;

            selectedColorViewId = 0;
        }
    }
    /**
     * Repaints every standard item from selectedStandardViewId alone, ignoring focus: the selected
     * item is filled with white text and a visible image, the others plain with #4FA6FF text and a
     * hidden image.
     */
    private void replyGoodsStandardView(){
        for (RelativeLayout item: listStandard) {
            TextView itemText = item.findViewById(R.id.select_goods_dialog_standard_item_text);
            ImageView itemImage = item.findViewById(R.id.select_goods_dialog_standard_item_image);
            if(item.getId() == selectedStandardViewId){
                item.setBackgroundResource(R.drawable.dialog_select_goods_item_f);
                itemText.setTextColor(Color.WHITE);
                itemImage.setVisibility(View.VISIBLE);
            }else {
                item.setBackgroundResource(R.drawable.dialog_select_goods_item);
                itemText.setTextColor(Color.parseColor("#4FA6FF"));
                itemImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void showGoodsColorData(List<GoodsColor> goodsColors) {
        // Old items and views are removed, so the list holds only the colors of the standard just
        // requested.
        listColor.clear();
        select_goods_dialog_color_list.removeAllViews();

        int textViewId = IdUtils.getColorTextViewId();
        for (int i = 0, j = goodsColors.size(); i < j; i++) {
            GoodsColor goodsColor = goodsColors.get(i);
            View v = LayoutInflater.from(this).inflate(R.layout.item_color,null);
            RelativeLayout mRelativeLayout = v.findViewById(R.id.select_goods_dialog_color_item);
            mRelativeLayout.setId(textViewId + i);
            listColor.add(mRelativeLayout);

            TextView text = v.findViewById(R.id.select_goods_dialog_color_item_text);

            text.setText(goodsColor.getName());

            // The price text follows focus, not the selection: each focused color shows its own
            // price, and the standard list is repainted to clear its focus highlight.
            mRelativeLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        replyGoodsStandardView();
                        for (RelativeLayout item: listColor) {
                            TextView itemText = item.findViewById(R.id.select_goods_dialog_color_item_text);
                            if(item.getId() == v.getId()){
                                item.setBackgroundResource(R.drawable.dialog_border_btn_f);
                                itemText.setTextColor(Color.WHITE);
                                select_goods_dialog_price.setText(goodsColor.getPrice().toString());
                            }else {
                                if(item.getId() == selectedColorViewId){
                                    item.setBackgroundResource(R.drawable.dialog_select_goods_item_f);
                                    itemText.setTextColor(Color.WHITE);
                                }else {
                                    item.setBackgroundResource(R.drawable.dialog_select_goods_item);
                                    itemText.setTextColor(Color.parseColor("#4FA6FF"));
                                }
                            }
                        }
                    }
                }
            });

            // Selecting a color stores it and moves focus to OK through a post, so the next
            // confirm press adds to the cart.
            mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    replyGoodsStandardView();
                    selectedColorViewId = view.getId();
                    replyGoodsColorView();
                    goodsColorId = goodsColor.getId();
                    select_goods_dialog_ok.post(new Runnable() {
                        @Override
                        public void run() {
                            select_goods_dialog_ok.requestFocus();
                        }
                    });
                }
            });

            if(i == 0){
                mRelativeLayout.setNextFocusLeftId(mRelativeLayout.getId());
                // Only color lists after the first one take focus; see isOpenFirst.
                if(!isOpenFirst){
                    mRelativeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mRelativeLayout.requestFocus();
                        }
                    });
                }else {
                    isOpenFirst = false;
                }
            }
            if(i == j - 1){
                mRelativeLayout.setNextFocusRightId(mRelativeLayout.getId());
            }
            // D-pad down from any color goes straight to the OK button.
            mRelativeLayout.setNextFocusDownId(R.id.select_goods_dialog_ok);
            select_goods_dialog_color_list.addView(v);
        }
    }

    /**
     * Same repaint as replyGoodsStandardView, driven by selectedColorViewId.
     */
    private void replyGoodsColorView (){
        for (RelativeLayout item: listColor) {
            TextView itemText = item.findViewById(R.id.select_goods_dialog_color_item_text);
            ImageView itemImage = item.findViewById(R.id.select_goods_dialog_color_item_image);
            if(item.getId() == selectedColorViewId){
                item.setBackgroundResource(R.drawable.dialog_select_goods_item_f);
                itemText.setTextColor(Color.WHITE);
                itemImage.setVisibility(View.VISIBLE);
            }else {
                item.setBackgroundResource(R.drawable.dialog_select_goods_item);
                itemText.setTextColor(Color.parseColor("#4FA6FF"));
                itemImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void showShoppingData(Integer count) {
        // The returned cart count is stored in appData before the confirmation dialog opens. Its
        // positive button opens ShoppingActivity, and its negative button dismisses the selection
        // dialog.
        appData.setShoppingCount(count);
        final GoodsInfoActivity that = this;
        new AlertDialog.Builder(GoodsInfoActivity.this)
                .setIcon(R.mipmap.ic_launcher)//设置标题的图片
                .setTitle("提示")//设置对话框的标题
                .setMessage("加入购物车成功")//设置对话框的内容
                .setPositiveButton("进入购物车", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // that is this activity, used as the Intent context inside the listener.
                        Intent mIntent = new Intent( that, ShoppingActivity.class);
                        startActivity(mIntent);
                    }
                })
                .setNegativeButton("继续购物", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSelectGoodsDialog.dismiss();
                    }
                }).setCancelable(true).create().show();
    }

    /**
     * Builds a thumbnail for each image and skips items that return null. The loop index is the
     * position in goodsImages, skipped items included, so if the item at shownImageIndex is
     * skipped no thumbnail asks for focus. An empty list adds nothing and never reads image 0.
     */
    private void imageList(){
        List<GoodsDetails.GoodsImage> goodsImages = goodsDetails.getGoodsImages();

        View v;

        goods_info_image_list.removeAllViews();
        listRelativeLayout.clear();
        for (int i = 0, j = goodsImages.size(); i < j; i++) {
            // The first image's showUrl is the fallback thumbnail for videos without their own.
            v = itemListImageView(goodsImages.get(i),i,goodsImages.get(0).getShowUrl());
            if(v != null){
                goods_info_image_list.addView(v);
            }
        }
        // The strip is raised above the video and image views and becomes visible 100 ms later.
        goods_info_image_scroll.bringToFront();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goods_info_image_scroll.setVisibility(View.VISIBLE);
            }
        }, 100);
    }

    /**
     * Type 2 items are the ones selectFocusList plays as video; they need a code, or null is
     * returned and the item is left out. Other items need a showUrl. Only items that are kept are
     * added to listRelativeLayout.
     */
    private View itemListImageView(GoodsDetails.GoodsImage mItem,final int mIndex,String defaultShowUrl){
        View convertView = LayoutInflater.from(this).inflate(R.layout.item_goods_image,null);

        ListImgView list_item_img = convertView.findViewById(R.id.goods_item_img);
        ImageView play_img = convertView.findViewById(R.id.goods_item_play_img);

        if(mItem.getImgType() == 2){
            if(StringUtil.isBlank(mItem.getCode())){
                return null;
            }
            if(StringUtil.isNotBlank(mItem.getShowUrl())) {
                list_item_img.download(mItem.getShowUrl());
            }else {
                list_item_img.download(defaultShowUrl);
            }
            play_img.setVisibility(View.VISIBLE);
        }else {
            if(StringUtil.isBlank(mItem.getShowUrl())){
                return null;
            }
            list_item_img.download(mItem.getShowUrl());
            play_img.setVisibility(View.GONE);
        }

        RelativeLayout relativeLayout = convertView.findViewById(R.id.goods_item_fl);

        listRelativeLayout.add(relativeLayout);

        // Once media has loaded, refocusing the thumbnail already shown just marks every frame
        // focusable and returns, so a playing video is not restarted. Any other focus records the
        // index and shows that item's media. Losing focus clears the border.
        relativeLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    v.setBackgroundResource(R.drawable.border_goods_list_item);
                    if(!isListPlayFlag && shownImageIndex == mIndex){
                        for(RelativeLayout layout: listRelativeLayout) {
                            layout.setFocusable(true);
                        }
                        return;
                    }
                    isListPlayFlag = false;
                    shownImageIndex = mIndex;
                    selectFocusList(mItem,relativeLayout);
                    for (RelativeLayout layout: listRelativeLayout) {
                        layout.setFocusable(true);
                    }
                }else {
                    v.setBackgroundResource(0);
                }
            }
        });

        // Posted so focus is requested after the thumbnail is attached. That focus fires the
        // listener above, which is how the first build loads thumbnail 0's media on its own.
        if(mIndex == shownImageIndex){
            relativeLayout.post(new Runnable() {
                @Override
                public void run() {
                    relativeLayout.setFocusable(true);
                    relativeLayout.requestFocus();
                }
            });
        }

        return convertView;
    }

    /**
     * Every selection restarts the three-second hide timer, so the strip stays open while the user
     * keeps moving through it.
     */
    private void selectFocusList(GoodsDetails.GoodsImage mItem, RelativeLayout mRelativeLayout){

        createCloseListTimer();

        if(mItem.getImgType() == 2){
            if(goods_info_video.isPlaying()){
                goods_info_video.stopPlayback();
            }

            // A blank code leaves the previous key unchanged.
            if(StringUtil.isNotBlank(mItem.getCode())){
                currentPositionKey = mItem.getCode();
            }

            goods_info_video.setVisibility(View.VISIBLE);
            goods_info_img.setVisibility(View.GONE);

            // Play the cached file if present, otherwise stream and cache it
            String path = mDirHandler.getVideoFilePath(mItem.getCode());
            if(StringUtil.isNotBlank(path)){
                goods_info_video.setVideoPath(path);
            }else {
                goods_info_video.setVideoURI(Uri.parse(mItem.getImageUrl()));
                DownloadVideoUtil.download(mItem.getImageUrl(),mItem.getCode());
            }
            // Listeners are set again on each selection so they refer to the item now selected.
            goods_info_video.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    if(StringUtil.isNotBlank(mItem.getCode())){
                        playCurrentPosition.remove(mItem.getCode());
                    }
                }
            });

            // Seeks to the saved position, if any, before starting. Only the first prepare after
            // the strip opens sends focus back to the thumbnail.
            goods_info_video.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    if(StringUtil.isNotBlank(mItem.getCode())){
                        if(playCurrentPosition.get(mItem.getCode()) != null){
                            goods_info_video.seekTo(playCurrentPosition.get(mItem.getCode()));
                        }
                    }

                    goods_info_video.start();

                    if(isPlayFirst){
                        isPlayFirst = false;
                        mRelativeLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                mRelativeLayout.requestFocus();
                            }
                        });
                    }
                }
            });

        }else {
            // The position is saved only if a video was still playing at the switch. It is stored
            // under the last video's code, in milliseconds.
            if(goods_info_video.isPlaying()){
                if(StringUtil.isNotBlank(currentPositionKey)) {
                    playCurrentPosition.put(currentPositionKey, goods_info_video.getCurrentPosition());
                }
                goods_info_video.stopPlayback();
            }
            // The old image is cleared and the default picture set as background before the new
            // download starts.
            goods_info_img.setImageResource(0);
            defaultImage();
            goods_info_video.setVisibility(View.GONE);
            goods_info_img.setVisibility(View.VISIBLE);
            goods_info_img.download(mItem.getImageUrl());
        }
    }

    /**
     * Decodes the default picture with inSampleSize 2, which halves both sides, so a 1920x1080
     * source becomes 960x540. The stream is closed right after decoding.
     */
    private void defaultImage(){
        InputStream is = getResources().openRawResource(R.drawable.default_max_icon);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        FileUtils.closeIO(is);
        BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
        goods_info_img.setBackground(bd);
    }

    /**
     * Rebuilt only when the strip is GONE, which is the state the countdown leaves it in, and only
     * once goodsDetails has loaded.
     */
    private void openImgList(){
        if(goods_info_image_scroll.getVisibility() == View.GONE && goodsDetails != null){
            imageList();
            createCloseListTimer();
        }
    }

    /**
     * Cancels any running countdown before starting a new one, so the strip hides three seconds
     * after the last call, ticking each second with nothing done per tick.
     */
    private void createCloseListTimer(){
        if (mCloseListTimer != null) {
            mCloseListTimer.cancel();
            mCloseListTimer = null;
        }
        mCloseListTimer = new CloseListTimer(3*1000, 1000);
        mCloseListTimer.start();
    }

    // Hides the image list when the countdown runs out
    private class CloseListTimer extends CountDownTimer {

        public CloseListTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // shownImageIndex and isListPlayFlag are kept, so when the strip reopens the same
            // thumbnail gets focus and its media is not reloaded.
            goods_info_image_scroll.setVisibility(View.GONE);
            isPlayFirst = true;

            goods_info_image_list.removeAllViews();
            listRelativeLayout.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every case falls through to the superclass after its own action, so the key still
        // reaches the default handling.
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                mSelectGoodsDialog.hide();
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                mSelectGoodsDialog.show();
                break;
            case KeyEvent.KEYCODE_ENTER:
                mSelectGoodsDialog.show();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                openBrowse();
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                openImgList();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing until goodsDetails has loaded. The three flags are passed on from this screen's
     * extras and default to false. This screen finishes, so browsing replaces it.
     */
    private void openBrowse(){
        if(goodsDetails == null){
            return;
        }
        // The three flags are read from the extras this screen was started with.
        Bundle bundle = getIntent().getExtras();
        Intent intent = new Intent(this, BrowseGoodsActivity.class);
        Bundle mBundle = new Bundle();

        mBundle.putInt("goodsInfoId",goodsDetails.getId());
        mBundle.putInt("parentId",goodsDetails.getParentId());
        mBundle.putInt("categoryId",goodsDetails.getCategoryId());

        mBundle.putBoolean("newFlag",bundle.getBoolean("newFlag" , false));
        mBundle.putBoolean("recommendFlag",bundle.getBoolean("recommendFlag" , false));
        mBundle.putBoolean("specialFlag",bundle.getBoolean("specialFlag" , false));

        intent.putExtras(mBundle);
        startActivity(intent);
        finish();
    }

    /**
     * The countdown is cancelled first, so onFinish cannot touch views after destruction, and the
     * player is then released. The selection dialog, only hidden on cancel or back, is dismissed.
     */
    @Override
    protected void onDestroy() {
        if (mCloseListTimer != null) {
            mCloseListTimer.cancel();
            mCloseListTimer = null;
        }
        goods_info_video.stopPlayback();
        goods_info_video.release(true);
        mSelectGoodsDialog.dismiss();
        listRelativeLayout.clear();
        super.onDestroy();
    }

    @Override
    public boolean isTimerStart(){
        return false;
    }

    /**
     * The home key closes this screen.
     */
    @Override
    public void doHomeKeyPressed() {
        finish();
    }
}
