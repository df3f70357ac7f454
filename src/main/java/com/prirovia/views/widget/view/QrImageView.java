/*
 * Downloads a QR image for a ticket and reports the outcome to subclasses. loadTicket queues an
 * OkHttp request whose callback runs off the main thread, so the callback only posts a message.
 * The handler then, on the thread that built the view, sets the bitmap or shows an error toast. It
 * always calls onLoaded, passing true only for a downloaded image.
 */
package com.prirovia.views.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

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
 * @Description 二维码控件：按二维码图片地址设置加 ticket 下载（与登录二维码同一地址设置），
 * 加载结束后交给子类显示对应的对话框
 */
public abstract class QrImageView extends AppCompatImageView {

    /**
     * Message codes for the handler; GET_DATA_SUCCESS uses the same number as HTTP OK.
     */
    public static final int NETWORK_ERROR = 2;
    public static final int SERVER_ERROR = 3;
    public static final int GET_DATA_SUCCESS = 200;

    public QrImageView(Context context) {
        super(context);
    }

    public QrImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QrImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 下载二维码图片
    protected void loadTicket(String ticket) {
        Request request = new Request.Builder().url(UrlUtils.getQrImageUrl(ticket)).build();
        HttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(NETWORK_ERROR);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only exactly 200 counts as success; 204 or 206, though successful in HTTP, go to
                // the server-error branch.
                if (response.code() == 200){
                    InputStream in = response.body().byteStream();
                    Message message = Message.obtain();
                    // The bitmap is decoded here on the network thread and carried in message.obj,
                    // so only the setImageBitmap call touches the view.
                    message.obj = BitmapFactory.decodeStream(in);
                    message.what = GET_DATA_SUCCESS;
                    handler.sendMessage(message);
                    in.close();
                } else {
                    handler.sendEmptyMessage(SERVER_ERROR);
                }
                // Reached in both branches, after the body stream is done with.
                FileUtils.closeIO(response);
            }
        });
    }

    /**
     * Runs for every outcome, on the main thread; shown is true once the image is set.
     */
    protected abstract void onLoaded(boolean shown);

    /**
     * The no-argument Handler constructor binds it to the looper of the thread creating the view,
     * which for inflated views is the main thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case GET_DATA_SUCCESS:
                    QrImageView.this.setImageBitmap((Bitmap) msg.obj);
                    break;
                case NETWORK_ERROR:
                    Toast.makeText(QrImageView.this.getContext() , "网络连接失败", Toast.LENGTH_SHORT).show();
                    break;
                case SERVER_ERROR:
                    Toast.makeText(QrImageView.this.getContext() , "服务器发生错误", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Called after errors too, so subclasses can always end their loading state.
            onLoaded(msg.what == GET_DATA_SUCCESS);
        }
    };

}
