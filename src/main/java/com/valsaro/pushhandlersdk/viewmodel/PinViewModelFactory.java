/*
 * Builds PinViewModel for a ViewModelProvider from a context, a controller and a parameter map
 * kept from construction. create ignores the requested class and always returns a PinViewModel
 * cast to T, so this factory must only be used for that type. Each created ViewModel gets the same
 * map instance, and PinViewModel adds its defaults to that map.
 */
package com.valsaro.pushhandlersdk.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valsaro.pushhandlersdk.controller.PushAuthController;

import java.util.Map;

@SuppressWarnings("unchecked")
public class PinViewModelFactory implements ViewModelProvider.Factory {

    private Context context;
    private PushAuthController controller;
    private Map<String, String> datParams;

    public PinViewModelFactory( Context context,PushAuthController controller,Map<String, String> oauthDatParams){
        this.context = context;
        this.controller = controller;
        datParams= oauthDatParams;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new PinViewModel(context,controller,datParams);
    }
}
