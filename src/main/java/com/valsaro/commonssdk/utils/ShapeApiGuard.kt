/*
 * Sets up an APIGuard instance for the application, choosing its config asset and environment
 * label from the given Environment and the runtime client id. apiGuard is created with the object
 * but is only initialized when initApiGuard is called, and its callback only writes to the log.
 */
package com.valsaro.commonssdk.utils

import android.app.Application
import android.content.Context
import com.apiguard3.APIGuard
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.environmentsdk.Environment
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import java.io.IOException
import java.security.cert.Certificate

class ShapeApiGuard(private val context: Context, private val environment: Environment) {

    val apiGuard: APIGuard = APIGuard()

    private val agCallbackInterface = object : APIGuard.Callback {
        override fun log(status: String) {
            AsdkLog.i("ShapeUtil logAGMessage: %s", status)
        }

        @Throws(IOException::class)
        override fun checkCertificates(list: MutableList<out Certificate>, s: String) {
            AsdkLog.i("ShapeUtil Check certificates: %s", s)
        }
    }

    fun initApiGuard() {

        val applicationClass = context.applicationContext as Application

        // Only PROD gets the prod config file; every other environment, staging included, uses the
        // ppd one.
        val shapeConfig = when (environment) {
            Environment.PROD -> "shape_config_prod.json"
            else -> "shape_config_ppd.json"
        }

        // PPD and PROD pick a client-specific label when the runtime client id matches one value;
        // PPD2 maps to qa, STAGING2 to uat, and anything else to default.
        val shapeEnv = when (environment) {
            Environment.PPD -> {
                if (RunTimeVariables.getInstance().clientId == "TMOApp")
                    "qa_tmoapp"
                else "qa"
            }
            Environment.STAGING2 -> "uat"
            Environment.PROD -> {
                if (RunTimeVariables.getInstance().clientId == "TMOApp")
                    "prod_tmoapp"
                else "prod"
            }
            Environment.PPD2 -> "qa"
            else -> "default"
        }

        apiGuard.initialize(applicationClass, agCallbackInterface,
            shapeConfig, 2, shapeEnv)
    }
}
