/*
 * Rounded, anti-aliased image view for the main screen that loads a picture by URL and tells the
 * hosting MainActivity when one is shown. download reads the DirHandler store first and shows a
 * hit at once. Otherwise OkHttp fetches, saves and decodes the image on its callback thread and
 * posts the bitmap to a Handler, tagged with the call's sequence number. The handler applies only
 * a message from the latest call, sets the bitmap and calls showMainImage, as the cache path does
 * directly.
 */
package com.prirovia.views.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.prirovia.app.PriroViaApplication;
import com.prirovia.model.rx.handler.DirHandler;
import com.prirovia.model.util.FileUtils;
import com.prirovia.model.util.HttpUtils;
import com.prirovia.model.util.UrlUtils;
import com.prirovia.views.activity.MainActivity;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description 主页自定义控件
 */
public class MainImgView extends AppCompatImageView {

    /**
     * Message codes; the handler's switch acts only on GET_DATA_SUCCESS.
     */
    public static final int NETWORK_ERROR = 2;
    public static final int SERVER_ERROR = 3;
    public static final int GET_DATA_SUCCESS = 200;

    /**
     * Eight values, x and y for each corner, giving a 15 pixel rounding on all four corners.
     */
    private float[] radii = {15, 15, 15, 15, 15, 15, 15, 15};

    /**
     * Counts download calls. A success carries its call's count in arg1, and the handler drops
     * that of an earlier call, so a late result never replaces the image of the URL given since.
     */
    private int loads;

    public MainImgView(Context context) {
        super(context);
    }

    public MainImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        // 解决锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        // The draw filter adds anti-aliasing and bitmap filtering to the bitmap that super.onDraw
        // draws into the clipped canvas.
        super.onDraw(canvas);
    }

    // 下载图片
    public void download(final String url) {
        // Incremented before the cache check, so a cache hit also makes any reply still pending
        // from an earlier call stale.
        final int load = ++loads;
        try {
            final DirHandler dirHandler = PriroViaApplication.getInstance().getDirHandler();
            final String imageName = UrlUtils.getFileName(url);
            InputStream img = dirHandler.getImageInputStream(imageName);
            if (img != null) {
                // A cache hit shows the image and notifies the activity synchronously; the cast
                // requires a MainActivity context.
                setImageBitmap(BitmapFactory.decodeStream(img));
                img.close();
                ((MainActivity)getContext()).showMainImage();
                return;
            }
            Request request = new Request.Builder().url(url).build();
            HttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handler.sendEmptyMessage(NETWORK_ERROR);
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200){
                        // The body is saved and read back, so the next call with the same file
                        // name is served from the store.
                        dirHandler.saveImageFile(response.body().byteStream(), imageName);
                        InputStream in = dirHandler.getImageInputStream(imageName);
                        Message message = Message.obtain();
                        message.obj = BitmapFactory.decodeStream(in);
                        FileUtils.closeIO(in);
                        message.what = GET_DATA_SUCCESS;
                        // Tags the result with this call's number for the stale check in the
                        // handler.
                        message.arg1 = load;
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

    /**
     * No-argument Handler, bound to the Looper of the thread that builds the view.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Drops any message whose arg1 is not the latest call number; for example, after calls
            // 1 and 2, a late success tagged 1 is ignored.
            if (msg.arg1 != loads) {
                return;
            }
            switch (msg.what){
                case GET_DATA_SUCCESS:
                    Bitmap bmp = (Bitmap) msg.obj;
                    // The bitmap is set on the handler's thread, and then the activity is told the
                    // image is showing; the getContext cast needs a MainActivity host.
                    MainImgView.this.setImageBitmap(bmp);
                    ((MainActivity)getContext()).showMainImage();
                    break;
            }
        }
    };
}
