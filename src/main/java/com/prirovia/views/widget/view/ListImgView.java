/*
 * Rounded list image view that loads a picture by URL and paints a loading label while a fetch is
 * pending. A copy held in the DirHandler store is shown at once. Otherwise download clears
 * isFinished, redraws and fetches with OkHttp, saving and decoding the body on the callback
 * thread. Every outcome is posted to a Handler tagged with the download's sequence number; the
 * handler ignores stale ones, sets the bitmap on success and calls finish in every current case.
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
 * @Description 列表图片控件
 */
public class ListImgView extends AppCompatImageView {

    /**
     * Message codes for the handler; the success code is matched against message.what, not against
     * the HTTP status.
     */
    public static final int NETWORK_ERROR = 2;
    public static final int SERVER_ERROR = 3;
    public static final int GET_DATA_SUCCESS = 200;

    private Paint textPaint;
    private Rect textBound;
    /**
     * When true, no loading text is drawn. download clears it only when the image must be fetched
     * and sets it back on a cache hit; any handler message of the latest download sets it back.
     */
    private boolean isFinished = true;
    /**
     * Counts download calls. Messages carry their call's count in arg1, and the handler drops those
     * of an earlier call, so a late result never replaces the image of the URL given since.
     */
    private int loads;

    DirHandler mDirHandler = PriroViaApplication.getInstance().getDirHandler();

    /**
     * Corner radii as x and y pairs for the four corners in Path order, giving a 3 pixel rounding.
     */
    private float[] radii = {3, 3, 3, 3, 3, 3, 3, 3};

    public ListImgView(Context context) {
        super(context);
        init();
    }

    public ListImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ListImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 文本画笔
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        textPaint.setTextSize(DefaultConstant.LOADING_FONT_SIZE);
        // textBound is reused by onDraw to measure the label on every frame.
        textBound = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 设置圆角矩形Path
        Path path=new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        RectF rect = new RectF(0, 0, w, h);
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // 画布裁剪
        canvas.clipPath(path);
        // Clipping before super.onDraw rounds both the bitmap and the label; the path is rebuilt
        // each time so a new size is honoured.
        super.onDraw(canvas);

        // 是否加载完成
        if(isFinished){
            return;
        }

        // 绘制文本
        String text = "加载中...";
        // Example: in a 120 by 80 view with a 48 by 16 label bound, x = 60 - 24 = 36 and the
        // baseline y = 40 + 8 = 48.
        textPaint.getTextBounds(text, 0, text.length(), textBound);
        canvas.drawText(text,
                (getWidth() / 2 - textBound.width() / 2),
                (getHeight() / 2) + (textBound.height() / 2),
                textPaint);
    }

    // 重新绘制
    public void redraw(){
        postInvalidate();
    }

    // 加载完毕
    public void finish(){
        isFinished = true;
        // The repaint is what removes the label; a failed load keeps the previous bitmap.
        postInvalidate();
    }

    // 下载图片
    public void download(final String url) {
        // Incremented before any early return, so a cache hit also makes replies still pending
        // from earlier calls stale; for example, call 1 (miss) then call 2 (hit) leave loads at 2,
        // and reply 1 is dropped.
        final int load = ++loads;
        try {
            final String imageName = UrlUtils.getFileName(url);
            InputStream img = mDirHandler.getImageInputStream(imageName);
            if (img != null) {
                setImageBitmap(BitmapFactory.decodeStream(img));
                img.close();
                // setImageBitmap already requests a redraw, so the flag takes effect without a
                // separate redraw call.
                isFinished = true;
                return;
            }
            isFinished = false;
            redraw();
            Request request = new Request.Builder().url(url).build();
            HttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // obtainMessage(what, arg1, arg2) carries this call's number in arg1 for the
                    // stale check.
                    handler.obtainMessage(NETWORK_ERROR, load, 0).sendToTarget();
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
                        message.arg1 = load;
                        handler.sendMessage(message);
                    } else {
                        handler.obtainMessage(SERVER_ERROR, load, 0).sendToTarget();
                    }
                    FileUtils.closeIO(response);
                }
            });
        } catch (Exception e) {
            // Exceptions before enqueueing, such as a store read error or a URL that
            // Request.Builder rejects, are reported like a server error with this call's number.
            handler.obtainMessage(SERVER_ERROR, load, 0).sendToTarget();
        }
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Stale check against the latest call number; a message from an earlier download
            // neither sets a bitmap nor ends the loading state.
            if (msg.arg1 != loads) {
                return;
            }
            switch (msg.what){
                case GET_DATA_SUCCESS:
                    Bitmap bmp = (Bitmap) msg.obj;
                    ListImgView.this.setImageBitmap(bmp);
                    break;
            }
            // Every current message ends the loading state, so errors also clear the label.
            finish();
        }
    };
}
