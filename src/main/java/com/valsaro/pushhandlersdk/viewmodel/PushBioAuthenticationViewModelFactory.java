/*
 * Builds PushBioAuthenticationViewModel for a ViewModelProvider from an activity, a controller, a
 * parameter map and the is2FaFlow flag, all captured at construction. create ignores the requested
 * class and always returns that type cast to T, so the unchecked cast only holds when the provider
 * asks for PushBioAuthenticationViewModel. Every ViewModel it creates shares the same map
 * instance.
 */
package com.valsaro.pushhandlersdk.viewmodel;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valsaro.pushhandlersdk.controller.PushAuthController;

import java.util.Map;

@SuppressWarnings("unchecked")
public class PushBioAuthenticationViewModelFactory implements  ViewModelProvider.Factory {
private boolean is2FaFlow;
    private Activity activity;
    private PushAuthController controller;
    private Map<String, String> datParams;

    public PushBioAuthenticationViewModelFactory(Activity activity, PushAuthController controller, Map<String, String> oauthDatParams, boolean is2FaFlow) {
        this.activity = activity;
        this.controller = controller;
        datParams = oauthDatParams;
        this.is2FaFlow = is2FaFlow;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new PushBioAuthenticationViewModel(activity, controller, datParams,is2FaFlow);
    }
}
