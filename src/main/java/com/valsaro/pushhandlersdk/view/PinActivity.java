/*
 * Runs the PIN check for a push notification. onCreate reads the notification extras, builds a
 * PinViewModel through PinViewModelFactory, wires the PIN field and buttons, then observes the
 * view model's error, success and failure LiveData. Tapping verify or pressing Done passes the
 * entered text to validatePin. The observers then switch the same layout into a confirmation or
 * oops state, report "approved" or "denied" through updatePushStatus, and close the activity after
 * four seconds. pinScreenState is shared by the display methods and the lifecycle callbacks, which
 * use it to choose the page view to start or stop in analytics.
 */
package com.valsaro.pushhandlersdk.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.AsdkLocale;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;
import com.valsaro.pushhandlersdk.R;
import com.valsaro.pushhandlersdk.controller.PushAuthControllerImpl;
import com.valsaro.pushhandlersdk.databinding.ActivityPushPinBinding;
import com.valsaro.pushhandlersdk.model.PinResponse;
import com.valsaro.pushhandlersdk.viewmodel.PinViewModel;
import com.valsaro.pushhandlersdk.viewmodel.PinViewModelFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * This class provides the process for handling Pin authentication for push notification
 *
 */
public class PinActivity extends AppCompatActivity implements View.OnFocusChangeListener{
    private PinViewModel pinViewModel;
    private String deepLinkUrl;
    /**
     * Authentication order from the notification; its first element is reported as the
     * notification destination, and the whole array goes to validatePushRequest.
     */
    private String[] authenticationOrderPush;
    /**
     * OAuth parameters from the intent, read here for the language and handed to the view model
     * factory.
     */
    private Map<String, String> oauthDatParams;
    private ActivityPushPinBinding activityPushPinBinding;
    /**
     * Screen currently shown, read by onResume and onPause: 0 is the PIN entry form, 1 the
     * confirmation set by displayConfirmationPage, 2 the oops screen set by displayOopsPage.
     */
    private int pinScreenState = 0;
    /**
     * Message last shown in the alert dialog, kept so the analytics alert view reports the same
     * text.
     */
    private String errMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated and bound before setup, because every later step reads views
        // through this binding.
        activityPushPinBinding = DataBindingUtil.setContentView(PinActivity.this, R.layout.activity_push_pin);
        // Setup stops at the first ASDKException, which is logged, and the activity is then
        // closed.
        try {
            initInstances();
            initListeners();
            observeChanges();
        } catch (ASDKException e) {
            AsdkLog.e(e);
            finish();
        }
    }

    /**
     *  set base activity details & other initially required details
     */
    private void initInstances() throws ASDKException {
        TmoAnalytics.activityLaunch(PinActivity.class.getSimpleName()).componentId(getClass().getName()).build();
        Bundle data = getIntent().getExtras();
        // Without extras these fields stay null, and the view model is still built and given the
        // null values.
        if (data != null) {
            deepLinkUrl = data.getString("notification_url");
            authenticationOrderPush = data.getStringArray("notification_authentication_order");
            oauthDatParams = (HashMap<String, String>) data.getSerializable("oauthParam");
            // Any language value other than "en" selects Spanish, so "es" and "fr" both map to
            // AppLocale.SPANISH.
            if (oauthDatParams.containsKey("language")) {
                AppLocale selectedLocale = "en".equals(oauthDatParams.get("language")) ? AppLocale.ENGLISH : AppLocale.SPANISH;
                RunTimeVariables.getInstance().setLanguage(selectedLocale.getId());
            }
            // Resources are refreshed from the run-time language whether or not the extras carried
            // one, so layout strings follow the stored locale.
            new AsdkLocale().updateAppResources(this,AppLocale.getLanguage(RunTimeVariables.getInstance().getLanguage()));
            // The destination is the first entry of the authentication order, so when extras are
            // present the array must hold at least one element.
            TmoAnalytics.notificationClickEvent(data.getString("notification_title"))
                    .notificationBody(data.getString("notification_body"))
                    .notificationDestination(authenticationOrderPush[0]).build();
        }
        // ViewModelProviders keys the view model to this activity, so the factory, with its
        // controller, context and parameters, is used only when no instance exists yet for this
        // owner.
        pinViewModel = ViewModelProviders.of(this, new PinViewModelFactory(getApplicationContext(),new PushAuthControllerImpl(this), oauthDatParams))
                .get(PinViewModel.class);
        activityPushPinBinding.setViewModel(pinViewModel);
        // The lifecycle owner lets LiveData-bound layout expressions update;
        // executePendingBindings applies them at once, before the push request is validated.
        activityPushPinBinding.setLifecycleOwner(this);
        activityPushPinBinding.executePendingBindings();
        pinViewModel.setDeepLinkUrl(deepLinkUrl);
        pinViewModel.validatePushRequest(deepLinkUrl, authenticationOrderPush);
    }

    /**
     * Gaining focus hides the user icon and adds bottom space below the logo and the info text;
     * losing focus restores the icon and zero bottom margins. Values are in dp and are converted
     * by setMargins.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activityPushPinBinding.userIcon.setVisibility(View.GONE);
            setMargins(activityPushPinBinding.tmoImage,0, 35, 0, 50);
            setMargins(activityPushPinBinding.textPinInfo,16, 10, 16, 20);
        } else {
            activityPushPinBinding.userIcon.setVisibility(View.VISIBLE);
            setMargins(activityPushPinBinding.tmoImage,0, 35, 0, 0);
            setMargins(activityPushPinBinding.textPinInfo,16, 10, 16, 0);
        }
    }

    private void initListeners() {
        // A back key press while the keyboard is up arrives here; it restores the unfocused
        // layout, as a tap on the root view does, and takes focus off the PIN field.
        activityPushPinBinding.userPin.setKeyImeChangeListener(new PinEditText.KeyImeChange() {
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    activityPushPinBinding.userIcon.setVisibility(View.VISIBLE);
                    setMargins(activityPushPinBinding.tmoImage,0, 35, 0, 0);
                    setMargins(activityPushPinBinding.textPinInfo,16, 10, 16, 0);
                    activityPushPinBinding.userPin.clearFocus();
                }
            }
        });


        activityPushPinBinding.userPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The verify button is enabled only once the PIN has six or more characters: 5
                // characters leave it grey and disabled, and 6 enable it.
                if (editable.toString().length() > 5) {
                    activityPushPinBinding.verifyPinBtn.setEnabled(true);
                    activityPushPinBinding.verifyPinBtn.setBackgroundResource(R.color.verify_pin);
                    activityPushPinBinding.verifyPinBtn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    activityPushPinBinding.verifyPinBtn.setEnabled(false);
                    activityPushPinBinding.verifyPinBtn.setBackgroundResource(R.color.verify_pin_grey);
                    activityPushPinBinding.verifyPinBtn.setTextColor(getResources().getColor(R.color.pin_validation));
                }
            }
        });

        activityPushPinBinding.userPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's Done action submits the PIN; other actions return false so
                // the default handling runs.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    try {
                        pinViewModel.validatePin(activityPushPinBinding.userPin.getText().toString());
                    } catch (ASDKException e) {
                        AsdkLog.e(e);
                        displayOopsPage();
                        pinViewModel.updatePushStatus("denied");
                    }
                    activityPushPinBinding.userPin.clearFocus();
                    return true;
                }
                return false;
            }
        });



        activityPushPinBinding.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TmoAnalytics.buttonClickEvent("Cancel", "page", "NativePin").build();
                // Cancel clears the entered PIN and shows the oops screen; unlike the failure
                // paths, it does not call updatePushStatus.
                activityPushPinBinding.userPin.getText().clear();
                displayOopsPage();
            }
        });

        activityPushPinBinding.verifyPinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    TmoAnalytics.buttonClickEvent("VerifyMyPin", "page", "NativePin").componentId(getClass().getName()).build();
                    pinViewModel.validatePin(activityPushPinBinding.userPin.getText().toString());
                } catch (ASDKException e) {
                    AsdkLog.e(e);
                    displayOopsPage();
                    pinViewModel.updatePushStatus("denied");
                }
            }
        });

        activityPushPinBinding.userPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityPushPinBinding.userPin.requestFocus();
                activityPushPinBinding.userIcon.setVisibility(View.GONE);
                setMargins(activityPushPinBinding.tmoImage,0, 35, 0, 50);
                // The left and right margins here are 0, while the focus-change and reset paths
                // use 16 for the info text.
                setMargins(activityPushPinBinding.textPinInfo,0, 10, 0, 20);
            }
        });

        // A tap outside the field hides the keyboard and returns the layout to its unfocused form.
        activityPushPinBinding.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(v);
                activityPushPinBinding.userIcon.setVisibility(View.VISIBLE);
                setMargins(activityPushPinBinding.tmoImage,0, 35, 0, 0);
                setMargins(activityPushPinBinding.textPinInfo,16, 10, 16, 0);
                activityPushPinBinding.userPin.clearFocus();

            }
        });
    }

    /**
     * Views whose layout params carry no margins are left unchanged.
     */
    private void setMargins(View iv, int left, int top, int right, int bottom) {
        if (iv.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            setViewMargins(this, (ViewGroup.MarginLayoutParams) iv.getLayoutParams(), left, top, right, bottom,iv);
        }
    }

    /**
     * Converts each dp value to pixels by multiplying it by the display density and adding 0.5
     * before truncating, which rounds to the nearest pixel. With density 2.75, 35 dp gives
     * (int)(96.25 + 0.5) = 96 px and 50 dp gives (int)(137.5 + 0.5) = 138 px. The changed params
     * are set back on the view so it is laid out again.
     */
    public void setViewMargins(Context con, ViewGroup.LayoutParams params, int leftDp, int topDp, int rightDp, int bottomDp, View iv) {
        float dip = leftDp;
        final float scale = con.getResources().getDisplayMetrics().density;
        int pixelleft = (int) (dip * scale + 0.5f);
        int pixeltop = (int) (topDp * scale + 0.5f);
        int pixelright = (int) (rightDp * scale + .5f);
        int pixelbottom = (int) (bottomDp * scale + 0.5f);
        ((ViewGroup.MarginLayoutParams) params).setMargins(pixelleft, pixeltop, pixelright, pixelbottom);
        iv.setLayoutParams(params);
    }

    /**
     * Uses the window token of the given view, so any view attached to this window works.
     */
    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * The "invalid_request" code is replaced with the localized wrong-PIN text, and any other
     * message is shown as given. The OK handler logs its click with that localized text whatever
     * message was shown, and the alert view event is logged right after the dialog is shown.
     */
    private void showAlertDialog(String message) {
        if ((message.equals("invalid_request"))) {
            errMessage = getString(R.string.incorrect_pin_two_times);
        } else {
            errMessage = message;
        }
        new AlertDialog.Builder(PinActivity.this).setMessage(errMessage)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (dialog != null) {
                            dialog.dismiss();
                            TmoAnalytics.alertClickEvent(getString(R.string.incorrect_pin_two_times),
                                    "Ok","page", "NativePin").build();
                        }
                    }
                }).create()
                .show();
        TmoAnalytics.alertView("").alertMessage(errMessage)
                .setAlertTitle("").setPageId("NativePin").build();
    }

    /**
     * Observers use this activity as owner, so callbacks arrive only while it is at least started
     * and are removed when it is destroyed.
     */
    private void observeChanges() {
        pinViewModel.dialogErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String errorMessage) {
                Log.i("dialogErrorMessage", errorMessage);
                showAlertDialog(errorMessage);
            }
        });
        pinViewModel.getSuccessPinResponse().observe(PinActivity.this, new Observer<PinResponse>() {
            @Override
            public void onChanged(PinResponse pinResponse) {
                // A success response shows the confirmation screen and then reports "approved";
                // the contents of the response are not read.
                displayConfirmationPage();
                pinViewModel.updatePushStatus("approved");
            }
        });
        pinViewModel.getFailurePinResponse().observe(PinActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFailure) {
                // Any emitted value, true or false, leads to the oops screen and a "denied"
                // status.
                displayOopsPage();
                pinViewModel.updatePushStatus("denied");
            }
        });
    }

    /**
     * State 1 is set first so that a later onPause stops the success page view. Analytics then
     * closes the PIN page view and records a fetch and a view of the success page.
     */
    private void displayConfirmationPage() {
        pinScreenState = 1;
        activityPushPinBinding.userIcon.setImageResource(R.drawable.ic_user_smile);
        activityPushPinBinding.pinCancelIcon.setImageResource(R.drawable.check);
        activityPushPinBinding.pinCancelIcon.setVisibility(View.VISIBLE);
        // The check icon is made non-clickable here; the oops screen leaves the cancel icon's
        // clickability as it was.
        activityPushPinBinding.pinCancelIcon.setClickable(false);
        activityPushPinBinding.textPinInfo.setText(R.string.pin_confirmed_text_msg);
        activityPushPinBinding.textPinInfoTitle.setText(R.string.pin_confirmed_text);
        disablePinLayout();
        TmoAnalytics.pageViewStop("True Native", "NativePin").componentId(getClass().getName()).build();
        TmoAnalytics.pageFetchStart("NativePinSuccess", "True Native").componentId(getClass().getName()).build();
        TmoAnalytics.pageFetchStop("NativePinSuccess", 200, "Success").componentId(getClass().getName()).build();
        TmoAnalytics.pageViewStart("True Native", "NativePinSuccess").componentId(getClass().getName()).build();
        TmoAnalytics.pageViewAdobe("True Native", "NativePinSuccess").componentId(getClass().getName()).build();
    }

    /**
     * Sets state 2, swaps in the oops image and texts, and hides the form through
     * disablePinLayout, which also schedules the close; analytics moves from the PIN page view to
     * the failure page view.
     */
    public void displayOopsPage() {
        pinScreenState = 2;
        activityPushPinBinding.userIcon.setImageResource(R.drawable.ic_pin_oops);
        activityPushPinBinding.pinCancelIcon.setVisibility(View.VISIBLE);
        activityPushPinBinding.textPinInfo.setText(R.string.pin_oops_error_text);
        activityPushPinBinding.textPinInfoTitle.setText(R.string.pin_oops_text);
        disablePinLayout();
        TmoAnalytics.pageViewStop("True Native", "NativePin").componentId(getClass().getName()).build();
        TmoAnalytics.pageViewStart("True Native", "NativePinFailure").componentId(getClass().getName()).build();
        TmoAnalytics.pageViewAdobe("True Native", "NativePinFailure").componentId(getClass().getName()).build();
    }

    /**
     * Hides every input element and stops root taps so no further PIN can be submitted. Both
     * result screens pass through here, which is also where the delayed close is scheduled.
     */
    private void disablePinLayout() {
        activityPushPinBinding.pinDescriptionText.setVisibility(View.GONE);
        activityPushPinBinding.cancelBtn.setVisibility(View.GONE);
        activityPushPinBinding.verifyPinBtn.setVisibility(View.GONE);
        activityPushPinBinding.pinLayout.setVisibility(View.GONE);
        activityPushPinBinding.userPin.setVisibility(View.GONE);
        activityPushPinBinding.rootView.setClickable(false);
        finishActivity();
    }

    /**
     * After 4000 ms the icon and texts are cleared and the activity finishes. The Handler is bound
     * to the calling thread's looper; the callers in this class run on the main thread through UI
     * listeners and LiveData observers.
     */
    private void finishActivity() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                activityPushPinBinding.userIcon.setVisibility(View.GONE);
                activityPushPinBinding.pinCancelIcon.setVisibility(View.GONE);
                activityPushPinBinding.textPinInfoTitle.setText("");
                activityPushPinBinding.textPinInfo.setText("");
                PinActivity.this.finish();
            }
        }, 4000);
    }

    /**
     * Restarts the page view for the current screen, so a return after a pause is counted against
     * the right page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        switch (pinScreenState) {
            case 0:
                TmoAnalytics.pageViewStart("True Native", "NativePin").componentId(getClass().getName()).build();
                TmoAnalytics.pageViewAdobe("True Native", "NativePin").componentId(getClass().getName()).build();
                break;
            case 1:
                TmoAnalytics.pageViewStart("True Native", "NativePinSuccess").componentId(getClass().getName()).build();
                TmoAnalytics.pageViewAdobe("True Native", "NativePinSuccess").componentId(getClass().getName()).build();
                break;
            case 2:
                TmoAnalytics.pageViewStart("True Native", "NativePinFailure").componentId(getClass().getName()).build();
                TmoAnalytics.pageViewAdobe("True Native", "NativePinFailure").componentId(getClass().getName()).build();
                break;
        }
    }

    /**
     * Mirrors onResume by stopping the page view of the current screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        switch (pinScreenState) {
            case 0:
                TmoAnalytics.pageViewStop("True Native", "NativePin").componentId(getClass().getName()).build();
                break;
            case 1:
                TmoAnalytics.pageViewStop("True Native", "NativePinSuccess").componentId(getClass().getName()).build();
                break;
            case 2:
                TmoAnalytics.pageViewStop("True Native", "NativePinFailure").componentId(getClass().getName()).build();
                break;
        }
    }

    /**
     * Records the activity's destruction in analytics after the platform teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TmoAnalytics.activityDestroy(PinActivity.class.getSimpleName()).componentId(getClass().getName()).build();
    }
}
