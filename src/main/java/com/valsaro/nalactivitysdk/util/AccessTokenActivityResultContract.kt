package com.valsaro.nalactivitysdk.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.utils.AppLocale
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.nalactivitysdk.NALActivity
import com.valsaro.nalactivitysdk.models.AccessTokenInput
import com.valsaro.nalactivitysdk.models.AccessTokenOutput
import com.valsaro.ras.Utils.RasPrefs
import com.valsaro.ras.Utils.Utility
import com.valsaro.ras.model.UserInfo
import java.util.UUID

class AccessTokenActivityResultContract : ActivityResultContract<AccessTokenInput, AccessTokenOutput>(){
    val USER_TAG = "User closed UI"

    override fun createIntent(context: Context, input: AccessTokenInput?): Intent {

        var nalIntent = Intent(context, NALActivity::class.java)
        // A null input or null params map falls back to a new empty map. The puts below add to the
        // map that ends up in the bundle.
        var oauthParams = (input?.oAuthParams as HashMap<String, String>?) ?: HashMap()

        val language = oauthParams.get("language")
        if(language != null)
            updateAppLanguage(language)

        if(!oauthParams.containsKey("redirect_uri")) oauthParams.put("redirect_uri", "https://localhost")
        // The display value is always overwritten with "sdk", even if the caller set one. The
        // auth-code contract keeps the caller's value.
        oauthParams.put("display", "sdk")

        val runTimeVariables = RunTimeVariables.getInstance()
        val userInfo = UserInfo.getInstance(context)
        // Both validity flags are read before anything is cleared, so the user-id choice below
        // uses the state from before clearing.
        val isNotMeSessionValid = Utility.isNotMeSessionValid()
        val isSessionValid = Utility.isSessionValid(context)

        // An expired not-me session drops the not-me user. The stored session is cleared only when
        // its TTL is not empty, and keep-me-login is turned off.
        if(runTimeVariables.isNotMeUser && !isNotMeSessionValid ) {
            Utility.clearNotMeUser()
            if(!Utility.isSessionTtlEmpty(context) ) Utility.clearSession()
            RunTimeVariables.getInstance().isKeepMeLogin = false
        } else if(!runTimeVariables.isNotMeUser && !isSessionValid ) {
            if(!Utility.isSessionTtlEmpty(context) ) Utility.clearSession()
            RunTimeVariables.getInstance().isKeepMeLogin = false
        }
        if (runTimeVariables.isNotMeUser) {

            // A valid not-me session uses the not-me id. Otherwise the stored primary user id is
            // used, and the user is marked primary.
            if(isNotMeSessionValid)
                userInfo.userId(runTimeVariables.notMeUserId)
            else
                userInfo.userId(RasPrefs(context).get("com.valsaro.userId"))

            userInfo.bioUpdateEmail(false).clientId(RunTimeVariables.getInstance().clientId).isPrimaryUser(!isNotMeSessionValid).transId(UUID.randomUUID().toString())
        } else {
            userInfo.bioUpdateEmail(false)
                .clientId(RunTimeVariables.getInstance().clientId)
                .isPrimaryUser(true)
                .userId(RasPrefs(context).get("com.valsaro.userId"))
                .transId(java.util.UUID.randomUUID().toString())
        }
        val requestCode:Int
        val bundle = Bundle()

        // A null or empty second-factor type takes the 4567 path. A non-empty type is sent as
        // acr_values, keeps cookies and uses 3456.
        if(input?.tmoIdSecondFactorAuthType?.let { it.length > 0 } == true) {
            oauthParams.put("acr_values", input.tmoIdSecondFactorAuthType!!)
            RunTimeVariables.getInstance().isShouldDeleteCookies = false
            requestCode = 3456
            bundle.putInt("activity_contract_request", requestCode)
        }else{
            requestCode = 4567
            bundle.putInt("activity_contract_request", requestCode)
        }
        bundle.putSerializable("OAUTH_PARAMS", oauthParams)
        bundle.putBoolean("IS_AUTHCODE", false)
        bundle.putBoolean("IS_FALLBACK_LOGIN", false)
        bundle.putParcelable("USER_INFO_KEY", userInfo)
        bundle.putParcelable("CUSTOM_NAL_VIEW_KEY", input?.nalView)
        nalIntent.putExtras(bundle)
        return nalIntent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): AccessTokenOutput{

        // Any result other than RESULT_OK, including a cancel, becomes a failed output. On
        // RESULT_OK, a missing intent or extra throws NullPointerException.
        return if (resultCode == Activity.RESULT_OK) {
            intent?.getParcelableExtra("INTENT_RESULT_DATA_KEY")!!
        } else {
            val exOutput = AccessTokenOutput()
            exOutput.isSuccess = false
            // If accessTokenResponse is null, these assignments are skipped and only the exception
            // carries the message.
            exOutput.accessTokenResponse?.errorDescription = USER_TAG
            exOutput.accessTokenResponse?.errorMessage = USER_TAG
            exOutput.exception = ASDKException(USER_TAG)
            exOutput
        }
    }

    private fun updateAppLanguage(language: String) {
        val appLocale: AppLocale
        // Only "en" selects English. Any other language value selects Spanish.
        appLocale = if (language == "en")
            AppLocale.ENGLISH
        else
            AppLocale.SPANISH

        com.valsaro.commonssdk.models.RunTimeVariables.getInstance().language = appLocale.id
    }

}
