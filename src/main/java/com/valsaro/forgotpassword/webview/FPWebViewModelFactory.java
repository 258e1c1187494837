/*
 * Provides a ViewModelProvider factory that builds WebViewModel with the application and the
 * activity's IAMWebViewClient. The default no-argument factory cannot pass these constructor
 * arguments.
 */
package com.valsaro.forgotpassword.webview;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.forgotpassword.utils.IAMWebViewClient;

class FPWebViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final Application mApplication;
    private final IAMWebViewClient mWebViewClient;

    FPWebViewModelFactory(Application application, IAMWebViewClient webViewClient) {
        mApplication = application;
        mWebViewClient = webViewClient;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            // modelClass is not consulted, so every request yields a WebViewModel and the cast
            // only fits requests for that class.
            return (T) new WebViewModel(mApplication, mWebViewClient);
        } catch (ASDKException e) {
            e.printStackTrace();
            // create cannot declare ASDKException, so a constructor failure is rethrown unchecked
            // with the cause kept.
            throw new RuntimeException("Cannot create FP webViewModel ", e);
        }
    }
}
