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
import com.valsaro.nalactivitysdk.models.AuthCodeInput
import com.valsaro.nalactivitysdk.models.AuthCodeOutput
import com.valsaro.ras.Utils.RasPrefs
import com.valsaro.ras.Utils.Utility
import com.valsaro.ras.model.UserInfo
import java.util.UUID

class AuthCodeActivityResultContract : ActivityResultContract<AuthCodeInput, AuthCodeOutput>(){

    val USER_TAG = "User closed UI"
    
    override fun createIntent(context: Context, input: AuthCodeInput?): Intent {

        var nalIntent = Intent(context, NALActivity::class.java)
        var oauthParams = (input?.oAuthParams as HashMap<String, String>?) ?: HashMap()

        val language = oauthParams.get("language")
        if(language != null)
            updateAppLanguage(language)

        if(!oauthParams.containsKey("redirect_uri")) oauthParams.put("redirect_uri", "https://localhost")
        // The display value defaults to "app" only when the caller gave none. The access-token
        // contract always forces "sdk".
        if(!oauthParams.containsKey("display")) oauthParams.put("display", "app")

        val runTimeVariables = RunTimeVariables.getInstance()
        val userInfo = UserInfo.getInstance(context)
        // Both validity flags are read before anything is cleared, so the user-id choice below
        // uses the state from before clearing.
        val isNotMeSessionValid = Utility.isNotMeSessionValid()
        val isSessionValid = Utility.isSessionValid(context)

        // An expired not-me session drops the not-me user. The session is cleared only when its
        // TTL is not empty.
        if(runTimeVariables.isNotMeUser && !isNotMeSessionValid ) {
            Utility.clearNotMeUser()
            if(!Utility.isSessionTtlEmpty(context) ) Utility.clearSession()
            RunTimeVariables.getInstance().isKeepMeLogin = false
        } else if(!runTimeVariables.isNotMeUser && !isSessionValid ) {
            if(!Utility.isSessionTtlEmpty(context) ) Utility.clearSession()
            RunTimeVariables.getInstance().isKeepMeLogin = false
        }
        if (runTimeVariables.isNotMeUser) {

            // A valid not-me session uses the not-me id. Otherwise the stored primary id is used,
            // and the user is marked primary.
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

        bundle.putSerializable("OAUTH_PARAMS", oauthParams)
        bundle.putBoolean("IS_AUTHCODE", true)

        // The auth-code flow always uses 2345, with no second-factor branch.
        requestCode = 2345
        bundle.putInt("activity_contract_request", requestCode)

        bundle.putBoolean("IS_FALLBACK_LOGIN", false)
        bundle.putParcelable("USER_INFO_KEY", userInfo)
        bundle.putParcelable("CUSTOM_NAL_VIEW_KEY", input?.nalView)
        nalIntent.putExtras(bundle)
        return nalIntent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): AuthCodeOutput{

        // Any result other than RESULT_OK becomes a failed output. On RESULT_OK, a missing intent
        // or extra throws NullPointerException.
        return if (resultCode == Activity.RESULT_OK) {
            intent?.getParcelableExtra("INTENT_RESULT_DATA_KEY")!!
        } else {
            val exOutput = AuthCodeOutput()
            exOutput.isSuccess = false
            // If authCodeResponse is null, only the exception carries the message.
            exOutput.authCodeResponse?.errorDescription = USER_TAG
            exOutput.authCodeResponse?.errorMessage = USER_TAG
            exOutput.exception = ASDKException(USER_TAG)
            exOutput
        }
    }

    private fun updateAppLanguage(language: String) {
        val appLocale: AppLocale
        // Only "en" selects English. Any other value selects Spanish.
        appLocale = if (language == "en")
            AppLocale.ENGLISH
        else
            AppLocale.SPANISH

        com.valsaro.commonssdk.models.RunTimeVariables.getInstance().language = appLocale.id
    }
}
