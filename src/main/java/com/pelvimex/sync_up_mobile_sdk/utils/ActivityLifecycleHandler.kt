package com.pelvimex.sync_up_mobile_sdk.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import javax.inject.Inject

/**
 * Keeps track of the activity in front, which the sign-in agent needs to show its screens.
 */
class ActivityLifecycleHandler @Inject constructor(application: Application) : Application.ActivityLifecycleCallbacks {

    var activity: Activity? = null
        private set

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        this.activity = activity
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        this.activity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Only the activity it holds is dropped; another one may already be in front.
        if (this.activity === activity) this.activity = null
    }
}
