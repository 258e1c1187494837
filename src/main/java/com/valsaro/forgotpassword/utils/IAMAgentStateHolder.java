/*
 * Keeps one LoginStateHandler for the process, created on the first getInstance call from the
 * given Context and web host. Construction syncs cookies and then initialises the login state with
 * the host. Later getInstance calls return the same holder and ignore their arguments until
 * release clears it.
 */
package com.valsaro.forgotpassword.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AndroidRuntimeException;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

public class IAMAgentStateHolder {

    private Context context;
    private LoginStateHandler loginState;

    static IAMAgentStateHolder instance;

    private IAMAgentStateHolder(Context context, String webHost) {
        this.context = context;
        loginState = new LoginStateHandler(context);
        syncCookies();
        loginState.initState(webHost);
    }

    public static IAMAgentStateHolder getInstance(Context context, String webHost) {
        if (instance == null) {
            instance = new IAMAgentStateHolder(context, webHost);
        }
        return instance;
    }

    private void syncCookies() {
        try {
            // From Lollipop on, CookieManager.flush runs on a pool thread so the caller is not
            // blocked, and it may still be running when initState executes. Older versions use
            // CookieSyncManager, which must be created with a Context before getInstance. An
            // AndroidRuntimeException from either path is logged so construction still completes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CookieManager.getInstance().flush();
                        } catch (Exception e) {
                            AsdkLog.v(e.getMessage());
                        }
                    }
                });
            } else {
                CookieSyncManager.createInstance(context);
                CookieSyncManager.getInstance().sync();
            }
        } catch (AndroidRuntimeException e) {
            AsdkLog.e(e);
        }

    }

    public LoginStateHandler getLoginState() {
        return loginState;
    }

    public void release(){
        context = null;
        instance = null;
    }
}
