/*
 * OkHttp interceptor that reads the token saved in CacheHandler on every request and attaches it
 * as a header before passing the request on.
 */
package com.prirovia.model.interceptor;

import com.prirovia.app.PriroViaApplication;
import com.prirovia.model.util.StringUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头带上登录保存的Token
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = PriroViaApplication.getInstance().getCacheHandler().get("token");
        if (StringUtil.isNotBlank(token)) {
            // header() replaces any existing token header; with no saved token the request goes
            // out unchanged.
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
