/*
 * Shows the dealer logo: each time the view is attached, it reads the logo URL from the
 * application's data entity and either falls back to a bundled drawable or loads the image.
 * Loading first checks the DirHandler image store under the file name UrlUtils takes from the URL,
 * and a stored copy is decoded on the calling thread. Otherwise an OkHttp request starts; its
 * background callback saves the body to the store, reads it back and decodes it, and passes the
 * bitmap through the handler to the thread that built the view.
 */
package com.prirovia.views.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.prirovia.R;
import com.prirovia.app.PriroViaApplication;
import com.prirovia.model.rx.handler.DirHandler;
import com.prirovia.model.util.FileUtils;
import com.prirovia.model.util.HttpUtils;
import com.prirovia.model.util.StringUtil;
import com.prirovia.model.util.UrlUtils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class DealerImgView extends AppCompatImageView {

    /**
     * Message code the handler matches to apply a downloaded bitmap; it is compared with
     * message.what only, not with the HTTP status.
     */
    public static final int SUCCESS = 200;

    PriroViaApplication application = PriroViaApplication.getInstance();

    public DealerImgView(Context context) {
        super(context);
    }

    public DealerImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DealerImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadImg();
    }

    /**
     * A URL that StringUtil.isNotBlank rejects picks R.drawable.head_logo without any I/O.
     */
    public void loadImg(){
        String logoUrl = application.getAppDataEntity().getLogoUrl();
        if(StringUtil.isNotBlank(logoUrl)){
            download(logoUrl);
        } else {
            this.setImageResource(R.drawable.head_logo);
        }
    }

    public void download(final String url) {
        try {
            final DirHandler dirHandler = PriroViaApplication.getInstance().getDirHandler();
            final String imageName = UrlUtils.getFileName(url);
            InputStream img = dirHandler.getImageInputStream(imageName);
            // A null stream means the file is not stored yet; any other stream is decoded right
            // here, so a stored logo shows with no network round trip.
            if (img != null) {
                setImageBitmap(BitmapFactory.decodeStream(img));
                img.close();
                return;
            }
            Request request = new Request.Builder().url(url).build();
            HttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
                // Network failures are ignored, as are non-200 responses below, so the view keeps
                // whatever image it already had.
                @Override
                public void onFailure(Call call, IOException e) {

                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code()==200){
                        // The body is written to the store first and then read back, so the
                        // decoded bitmap and any later cache hit come from the same file.
                        dirHandler.saveImageFile(response.body().byteStream(), imageName);
                        InputStream in = dirHandler.getImageInputStream(imageName);
                        Message message = Message.obtain();
                        message.obj = BitmapFactory.decodeStream(in);
                        FileUtils.closeIO(in);
                        message.what = SUCCESS;
                        // OkHttp runs this callback off the main thread; the handler moves
                        // setImageBitmap onto the thread that created the view.
                        handler.sendMessage(message);
                    }
                    FileUtils.closeIO(response);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the view.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == SUCCESS){
                Bitmap bmp = (Bitmap) msg.obj;
                DealerImgView.this.setImageBitmap(bmp);
            }
        }
    };

}
