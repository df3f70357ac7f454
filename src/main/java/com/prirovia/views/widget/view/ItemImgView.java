/*
 * Rounded image view that shows a loading label while a downloaded image is pending. download
 * shows a stored copy from the DirHandler store directly. Otherwise it clears isFinished and
 * redraws so onDraw paints the label, then fetches the URL with OkHttp, saving and decoding it on
 * the callback thread and handing the outcome to a Handler. Every handled message, success or
 * error, calls finish, which sets isFinished and repaints to remove the label; only success
 * replaces the bitmap.
 */
package com.prirovia.views.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.prirovia.app.PriroViaApplication;
import com.prirovia.model.constant.DefaultConstant;
import com.prirovia.model.rx.handler.DirHandler;
import com.prirovia.model.util.FileUtils;
import com.prirovia.model.util.HttpUtils;
import com.prirovia.model.util.UrlUtils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description 圆角图片控件，下载时显示加载提示
 */
public class ItemImgView extends AppCompatImageView {

    public static final int NETWORK_ERROR = 2;
    public static final int SERVER_ERROR = 3;
    public static final int GET_DATA_SUCCESS = 200;

    private Paint textPaint;
    private Rect textBound;
    /**
     * Starts true so a fresh view draws no label; download sets it false only on a cache miss.
     */
    private boolean isFinished = true;

    /**
     * Fetched once per view when the field initializer runs, before the constructor body.
     */
    DirHandler mDirHandler = PriroViaApplication.getInstance().getDirHandler();

    /**
     * Eight values are the x and y radii for the top-left, top-right, bottom-right and bottom-left
     * corners, so every corner is rounded by 10 pixels.
     */
    private float[] radii = {10, 10, 10, 10, 10, 10, 10, 10};

    public ItemImgView(Context context) {
        super(context);
        init();
    }

    public ItemImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 文本画笔
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        textPaint.setTextSize(DefaultConstant.LOADING_FONT_SIZE);
        // Reused by onDraw to measure the label, so no Rect is allocated per frame.
        textBound = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 设置圆角矩形Path
        Path path=new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        RectF rect=new RectF(0, 0, w, h);
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // 画布裁剪
        canvas.clipPath(path);
        // The clip is set before super.onDraw, so both the image and the label are cut to the
        // rounded rectangle; the path is rebuilt on each draw so it follows size changes.
        super.onDraw(canvas);

        // 是否加载完成
        if(isFinished){
            return;
        }

        // 绘制文本
        String text = "加载中...";
        // Centring example: a 200 by 100 view and a 60 by 20 label bound give x = 100 - 30 = 70
        // and baseline y = 50 + 10 = 60.
        textPaint.getTextBounds(text, 0, text.length(), textBound);
        canvas.drawText(text,
                (getWidth() / 2 - textBound.width() / 2),
                (getHeight() / 2) + (textBound.height() / 2),
                textPaint);
    }

    // 重新绘制
    public void redraw(){
        // postInvalidate, unlike invalidate, may be called from any thread.
        postInvalidate();
    }

    // 加载完毕
    public void finish(){
        isFinished = true;
        // Setting the flag alone does not trigger onDraw; the repaint is what removes the label,
        // and a failed load leaves the old bitmap in place.
        postInvalidate();
    }

    // 下载图片
    public void download(final String url) {
        try {
            final String imageName = UrlUtils.getFileName(url);
            InputStream img = mDirHandler.getImageInputStream(imageName);
            if (img != null) {
                setImageBitmap(BitmapFactory.decodeStream(img));
                img.close();
                return;
            }
            // Cleared only when a request is really needed, so a cache hit never shows the label.
            isFinished = false;
            redraw();
            Request request = new Request.Builder().url(url).build();
            HttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handler.sendEmptyMessage(NETWORK_ERROR);
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200){
                        mDirHandler.saveImageFile(response.body().byteStream(), imageName);
                        InputStream in = mDirHandler.getImageInputStream(imageName);
                        Message message = Message.obtain();
                        message.obj = BitmapFactory.decodeStream(in);
                        FileUtils.closeIO(in);
                        message.what = GET_DATA_SUCCESS;
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(SERVER_ERROR);
                    }
                    FileUtils.closeIO(response);
                }
            });
        } catch (Exception e) {
            handler.sendEmptyMessage(SERVER_ERROR);
        }
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case GET_DATA_SUCCESS:
                    Bitmap bmp = (Bitmap) msg.obj;
                    ItemImgView.this.setImageBitmap(bmp);
                    break;
            }
            // Called after any message, so network and server errors also remove the label while
            // keeping the previous image.
            finish();
        }
    };
}
