/*
 * Supplies WebViewModel instances built from a fixed Application and IAMWebViewClient to the
 * ViewModel provider.
 */
package com.valsaro.actions.webview;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valsaro.actions.utils.IAMWebViewClient;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;

//factory class used for instantiating new Actions view models.
class ActionsWebViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final IAMWebViewClient mWebViewClient;
    private final Application mApplication;

    ActionsWebViewModelFactory(Application application, IAMWebViewClient webViewClient) {

        mApplication = application;
        mWebViewClient = webViewClient;
    }

    /**
     * modelClass is ignored: every request returns a new WebViewModel cast to T. An ASDKException
     * from its constructor is rethrown as an unchecked RuntimeException.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            return (T) new WebViewModel(mApplication,mWebViewClient);
        } catch (ASDKException e) {
            e.printStackTrace();
            throw new RuntimeException("Cannot create Actions webViewModel ",e);
        }
    }
}
