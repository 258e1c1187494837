package com.valsaro.nalactivitysdk.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import com.valsaro.commonssdk.models.RunTimeVariables;

/**
 * A modal spinner. With a clear background nothing behind it is dimmed; otherwise the screen is
 * dimmed as by the layout's semi-transparent background. While the SDK is set to remove the
 * spinner (setRemoveProgressSpinner), show() does nothing.
 */
public class ProgressSpinner extends Dialog {

    public ProgressSpinner(Context context, boolean isBackgroundClear) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(isBackgroundClear ? 0f : 0.5f);
        }
    }

    @Override
    public void show() {
        if (!RunTimeVariables.getInstance().isTurnSpinnerOff()) {
            super.show();
        }
    }
}
