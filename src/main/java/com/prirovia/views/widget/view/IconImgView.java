/*
 * Loads an icon image by URL, reading it from the DirHandler image store when present and
 * otherwise downloading it with OkHttp and storing it. The network callback runs off the main
 * thread, so results travel as Messages to a Handler bound to the thread that built the view. Only
 * a success message changes the image; NETWORK_ERROR and SERVER_ERROR are sent but fall through
 * the switch.
 */
package com.prirovia.views.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.prirovia.app.PriroViaApplication;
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
 * @Description 图标控件
 */
public class IconImgView extends AppCompatImageView {

    /**
     * Message codes sent to the handler; the 200 used for success is matched against message.what,
     * not against the HTTP status check.
     */
    public static final int NETWORK_ERROR = 2;
    public static final int SERVER_ERROR = 3;
    public static final int GET_DATA_SUCCESS = 200;

    public IconImgView(Context context) {
        super(context);
    }

    public IconImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 下载图片
    public void download(final String url) {
        try {
            final DirHandler dirHandler = PriroViaApplication.getInstance().getDirHandler();
            final String imageName = UrlUtils.getFileName(url);
            InputStream img = dirHandler.getImageInputStream(imageName);
            // A stored copy is decoded synchronously on the caller's thread, and the method
            // returns without any request.
            if (img != null) {
                setImageBitmap(BitmapFactory.decodeStream(img));
                img.close();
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
                        // Saving before decoding means the bitmap is read back from the stored
                        // file, and later calls find it in the store.
                        dirHandler.saveImageFile(response.body().byteStream(), imageName);
                        InputStream in = dirHandler.getImageInputStream(imageName);
                        Message message = Message.obtain();
                        message.obj = BitmapFactory.decodeStream(in);
                        FileUtils.closeIO(in);
                        message.what = GET_DATA_SUCCESS;
                        handler.sendMessage(message);
                    } else {
                        // Any status other than exactly 200, such as 204 or 404, is reported as
                        // SERVER_ERROR and leaves the image unchanged.
                        handler.sendEmptyMessage(SERVER_ERROR);
                    }
                    FileUtils.closeIO(response);
                }
            });
        } catch (Exception e) {
            // Failures before the request is enqueued, such as a store read error or a URL that
            // Request.Builder rejects, also become SERVER_ERROR.
            handler.sendEmptyMessage(SERVER_ERROR);
        }
    }

    /**
     * Bound to the creating thread's Looper; the switch acts only on GET_DATA_SUCCESS, so error
     * codes end here with no visible effect.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case GET_DATA_SUCCESS:
                    Bitmap bmp = (Bitmap) msg.obj;
                    IconImgView.this.setImageBitmap(bmp);
                    break;
            }
        }
    };

}
