/*
 * Builds PushBioConfirmationViewModel for a ViewModelProvider from a context, a controller and a
 * parameter map kept from construction. create ignores the requested class and always returns that
 * type cast to T, and every ViewModel it creates shares the same map instance.
 */
package com.valsaro.pushhandlersdk.viewmodel;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valsaro.pushhandlersdk.controller.PushAuthController;

import java.util.Map;

@SuppressWarnings("unchecked")
public class PushBioConfirmationViewModelFactory implements ViewModelProvider.Factory {

    private Context context;
    private PushAuthController controller;
    private Map<String, String> datParams;

    public PushBioConfirmationViewModelFactory(Context context, PushAuthController controller, Map<String, String> oauthDatParams) {
        this.context = context;
        this.controller = controller;
        datParams = oauthDatParams;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The stored Context is cast to Activity, so the factory must be given an Activity, or
        // create throws ClassCastException.
        return (T) new PushBioConfirmationViewModel((Activity) context, controller, datParams);
    }
}
