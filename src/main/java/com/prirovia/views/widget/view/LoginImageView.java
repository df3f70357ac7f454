/*
 * Shows a login QR code: setImageURL builds the image address from the ticket of a LoginImage and
 * fetches it with OkHttp, with no local store. On a 200 reply the callback decodes the bitmap,
 * pairs it with the voucher in a ScanStatus and posts it to a Handler; errors post a code instead.
 * The handler runs on the view's thread, hides the activity's loading indicator for every outcome,
 * and on success shows the code and passes the voucher to the activity's task method.
 */
package com.prirovia.views.widget.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.prirovia.model.entity.LoginImage;
import com.prirovia.model.entity.ScanStatus;
import com.prirovia.model.util.FileUtils;
import com.prirovia.model.util.HttpUtils;
import com.prirovia.model.util.UrlUtils;
import com.prirovia.views.activity.LoginActivity;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description 登陆二维码控件，自动设置二维码图片
 */
public class LoginImageView extends AppCompatImageView {

    /**
     * Message codes for the handler; only what is compared, so 200 here is independent of the HTTP
     * check.
     */
    public static final int NETWORK_ERROR = 2;
    public static final int SERVER_ERROR = 3;
    public static final int GET_DATA_SUCCESS = 200;

    public LoginImageView(Context context) {
        super(context);
    }

    public LoginImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 设置二维码图片
    public void setImageURL(final LoginImage loginImage) {
        // Only the ticket from loginImage varies; the address before it is the QR image setting.
        String url = UrlUtils.getQrImageUrl(loginImage.getTicket());
        Request request = new Request.Builder().url(url).build();
        HttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(NETWORK_ERROR);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200){
                    InputStream in = response.body().byteStream();
                    ScanStatus scanStatus = new ScanStatus();
                    // The voucher travels with the bitmap, so the activity receives the one
                    // belonging to this ticket's image.
                    scanStatus.setBitmap(BitmapFactory.decodeStream(in));
                    scanStatus.setVoucher(loginImage.getVoucher());
                    Message message = Message.obtain();
                    message.obj = scanStatus;
                    message.what = GET_DATA_SUCCESS;
                    handler.sendMessage(message);
                    // The bitmap is fully decoded before the message is sent, so closing the
                    // stream afterwards does not affect it.
                    in.close();
                } else {
                    handler.sendEmptyMessage(SERVER_ERROR);
                }
                FileUtils.closeIO(response);
            }
        });
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The cast requires the view's context to be a LoginActivity; in any other host it
            // throws ClassCastException.
            LoginActivity loginActivity = (LoginActivity) LoginImageView.this.getContext();
            // Runs before the switch, so the loading indicator is hidden whatever the outcome.
            loginActivity.hideLoading();
            switch (msg.what){
                case GET_DATA_SUCCESS:
                    ScanStatus scanStatus = (ScanStatus) msg.obj;
                    LoginImageView.this.setImageBitmap(scanStatus.getBitmap());
                    // The voucher is handed on only after the new image is set.
                    loginActivity.task(scanStatus.getVoucher());
                    break;
                case NETWORK_ERROR:
                    Toast.makeText(LoginImageView.this.getContext() , "网络连接失败", Toast.LENGTH_SHORT).show();
                    break;
                case SERVER_ERROR:
                    Toast.makeText(LoginImageView.this.getContext() , "服务器发生错误", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

}
