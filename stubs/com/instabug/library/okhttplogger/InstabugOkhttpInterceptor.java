// Stand-in for Instabug's OkHttp network logger (instabug-with-okhttp-interceptor), which no
// registry serves: the request goes on unchanged, and each call is written to Instabug's log once
// Instabug is built.
package com.instabug.library.okhttplogger;

import com.instabug.library.Instabug;
import com.instabug.library.logging.InstabugLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class InstabugOkhttpInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (Instabug.isBuilt()) {
            InstabugLog.d(request.method() + " " + request.url() + " -> " + response.code());
        }
        return response;
    }
}
