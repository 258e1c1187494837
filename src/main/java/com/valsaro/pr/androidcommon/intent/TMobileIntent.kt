/*
 * Asks the package manager which activities an intent resolves to, and renders an intent as text.
 * canResolveTo, canResolve and getComponentName each call queryIntentActivities and read the
 * returned ResolveInfo list. canResolveTo matches the list against a target component, canResolve
 * only checks that the list is non-empty, and getComponentName takes its first entry. toString
 * reads only the action and the extras. The object holds no state, so the calls can come in any
 * order, and @JvmStatic lets Java callers use them without an instance.
 */
package com.valsaro.pr.androidcommon.intent

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

object TMobileIntent {

    /**
     * Verify if an intent can resolve to a specific component.
     * The first resolved activity of the component's package decides the result.
     * @param context app context
     * @param intent the implicit intent
     * @param componentName the target component
     * @return true if the intent can be resolved with the specified component, false otherwise
     */
    @JvmStatic
    fun canResolveTo(context: Context, intent: Intent, componentName: ComponentName): Boolean {
        val pm = context.packageManager
        if (pm != null) {
            // On API 23 (M) and above, MATCH_ALL also returns matching activities that lack the
            // DEFAULT category; older versions only get the default ones.
            val resolveInfos = pm.queryIntentActivities(
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PackageManager.MATCH_ALL else PackageManager.MATCH_DEFAULT_ONLY
            )
            if (resolveInfos?.isNotEmpty() == true) {
                for (resolveInfo in resolveInfos) {
                    // Packages are compared ignoring case, and the first activity from the target
                    // package decides the result. For example, with results [com.a/X, com.a/Y] and
                    // target com.a/Y, the method returns false.
                    if (resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName.equals(
                            componentName.packageName,
                            true
                        )
                    ) {
                        return resolveInfo.activityInfo.name.equals(componentName.className, true)
                    }
                }
            }
        }

        return false
    }

    @JvmStatic
    fun canResolve(context: Context, intent: Intent, flag: Int): Boolean {
        val pm = context.packageManager
        if (pm != null) {
            // The caller's flag goes straight to the query, for example MATCH_DEFAULT_ONLY to
            // count only default-category activities.
            val resolveInfos = pm.queryIntentActivities(intent, flag)
            if (resolveInfos?.isNotEmpty() == true) {
                return true
            }
        }
        return false
    }


    /**
     * An intent with one extra gives "act=VIEW extras=[{k=v} ]", an extra whose value is null
     * prints as <null>, and a null intent gives "<null>".
     */
    @JvmStatic
    fun toString(intent: Intent?): String {
        val value = StringBuilder()
        if (intent != null) {
            value.append("act=").append(intent.action).append(" ")
            val bundle = intent.extras
            if (bundle != null && bundle.size() > 0) {
                value.append("extras=[")
                for (key in bundle.keySet()) {
                    val obj = bundle.get(key)
                    val objAsString: String = obj?.toString() ?: "<null>"
                    value.append(String.format("{%s=%s}", key, objAsString)).append(" ")
                }
                value.append("]")
            } else {
                value.append("(no extras)")
            }
        } else {
            value.append("<null>")
        }
        return value.toString()
    }

    @JvmStatic
    fun getComponentName(context: Context?, intent: Intent?): ComponentName? {
        if (context != null) {
            val packageManager = context.packageManager
            if (packageManager != null && intent != null) {

                val activities = packageManager.queryIntentActivities(
                    intent,
                    PackageManager.MATCH_DEFAULT_ONLY
                )
                if (activities?.isNotEmpty() == true) {
                    // The package manager's ordering decides which activity is returned, and the
                    // query counts only default-category activities.
                    val first = activities[0]
                    if (first != null) {
                        val activityInfo = activities[0].activityInfo
                        if (activityInfo != null) {
                            return ComponentName(activityInfo.packageName, activityInfo.name)
                        }
                    }
                }
            }
        }
        return null
    }
}
