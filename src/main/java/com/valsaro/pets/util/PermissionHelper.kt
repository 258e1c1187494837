package com.valsaro.pets.util

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Permission checks and requests made from fragments.
 */
object PermissionHelper {

    fun isLocationOn(context: Context): Boolean = PermissionsUtil.isLocationOn(context)

    fun checkPermissionAccess(activity: Activity, permission: String): Boolean =
        PermissionsUtil.checkPermission(activity, permission)

    /**
     * The result comes to the fragment's onRequestPermissionsResult with the given request code.
     */
    fun requestPermissionAccess(fragment: Fragment, permission: String, requestCode: Int) {
        fragment.requestPermissions(arrayOf(permission), requestCode)
    }
}
