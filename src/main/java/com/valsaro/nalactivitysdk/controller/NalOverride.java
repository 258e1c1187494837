/*
 * Lets sign-in logic drive its screen without holding the view. Implementers set header and return
 * texts; show or enable the user id, password, sign-up, back and sign-in controls; raise alert
 * dialogs; finish the activity; and run the biometric push, registration, validation and
 * deregistration steps. NalViewModelFactory passes one instance into each NalViewModel it creates.
 */
package com.valsaro.nalactivitysdk.controller;

import android.text.SpannableStringBuilder;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public interface NalOverride {

    public void setUserID(String userID);

    public String getPassword();

    public void setPassword(String password);

    /**
     * Takes the default header both as a plain String and as a SpannableStringBuilder.
     */
    public void setDefaultReturnHeaderText(String text, SpannableStringBuilder spannableText);

    public void setReturnHeaderText(SpannableStringBuilder spannableString);

    public void setHeaderText(SpannableStringBuilder spannableString);

    public void setUnauthorizedPaymentText(SpannableStringBuilder spannableString);

    public void showProgress(boolean showProgress);

    public void showUserid(boolean showUserid);

    public void enableUserid(boolean enable);

    public void showPassword(boolean showPassword);

    public void showKlmi(boolean showKlmi);

    public boolean isKlmiChecked();

    public void popAlertDialog(String title, String message);

    public void showSignup(boolean showSignup);

    public void setSignInReturnText();

    public void setHeaderImage();

    /**
     * Carries the error as text, while startServerAction below carries a numeric errorCode for an
     * action type.
     */
    public void serverActionType(String actionType,String error);

    public void showNotme(boolean showNotme,String msisdn);

    public void showBackButton(boolean enable);

    public void enableSignIn(boolean enable);

    public void setDefaultReturnHeaderImage(String headerTextImage);

    public void finishActivity();

    public void popActionTypeAlert(String actionType,String title,String message);


    public void startServerAction(String actionType, int errorCode);

    // biometrics
    public void showBioPushStatus(String message);

    public void startBioPushWeb(String url);

    /**
     * Declares ASDKException, so callers must catch it or rethrow it.
     */
    public void showBioRegisterAlertDialog() throws ASDKException;

    public void validateBioAuthentication();

    public void startBioDeRegister();
}
