/*
 * Keeps one process-wide object that owns a LoginStateHandler built from the context passed on the
 * first getInstance call. Building it flushes WebView cookies to storage and then initialises the
 * login state for the given identity host. Later getInstance calls ignore their arguments and
 * return the same object until destroy clears the static reference; the next call after that
 * builds a fresh one.
 */
package com.valsaro.actions.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AndroidRuntimeException;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.util.concurrent.Executor;

public class IAMAgentStateHolder {

    private static IAMAgentStateHolder instance;
    private Context context;
    private LoginStateHandler loginState;

    public static synchronized IAMAgentStateHolder
            getInstance(Context ctx, String iamHost) throws ASDKException {
        if (instance == null) {
            instance = new IAMAgentStateHolder(ctx, iamHost);
        }
        return instance;
    }

    private IAMAgentStateHolder(Context ctx, String iamHost) throws ASDKException {
        this.context = ctx;
        this.loginState = new LoginStateHandler(ctx);

        // The cookie sync is started before initState runs. On Lollipop and later the flush is
        // only queued on the AsyncTask pool, so it may finish after initState.
        this.syncCookies();
        loginState.initState(iamHost);
    }

    private void syncCookies() throws ASDKException {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Executor threadPoolExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
                threadPoolExecutor.execute(new Runnable() {
                    public void run() {
                        try {
                            CookieManager.getInstance().flush();
                        } catch (Exception e) {
                            AsdkLog.v(e.getMessage());
                        }
                    }
                });
            } else {
                CookieSyncManager.createInstance(this.context);
                CookieSyncManager.getInstance().sync();
            }
        } catch (AndroidRuntimeException e) {
            AsdkLog.e(e);
            // Only an AndroidRuntimeException raised while setting up the sync is rethrown as an
            // ASDKException. A failure inside the background flush is only logged at verbose
            // level.
            throw ExceptionHandler.getInstance().getSystemException(e, e.getMessage());
        }
    }

    public LoginStateHandler getLoginState() {
        return loginState;
    }

    public void destroy() {
        this.context = null;
        IAMAgentStateHolder.instance = null;
    }
}
