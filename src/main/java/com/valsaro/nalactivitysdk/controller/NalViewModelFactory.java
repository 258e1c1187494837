/*
 * Builds NalViewModel instances for a ViewModelProvider, handing each one the context, controller,
 * DAT source and override given to the factory.
 */
package com.valsaro.nalactivitysdk.controller;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class NalViewModelFactory implements ViewModelProvider.Factory {

    private Context context;
    private NalController controller;
    private NalControllerDat nalControllerDat;
    private NalOverride nalOverride;


    public NalViewModelFactory(Context context,NalController controller,NalControllerDat nalControllerDat,NalOverride nalOverride){
        this.context=context;
        this.controller=controller;
        this.nalControllerDat=nalControllerDat;
        this.nalOverride=nalOverride;
    }
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is ignored and every call returns a new NalViewModel, so a request for
        // another ViewModel type fails only when the caller uses the result.
        return (T) new NalViewModel(context,controller,nalControllerDat,nalOverride);
    }
}
