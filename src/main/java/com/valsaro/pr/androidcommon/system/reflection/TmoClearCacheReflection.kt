/*
 * Clears app caches by calling PackageManager methods through reflection and reports results
 * through the two listener interfaces declared here. Each public method looks up the method by
 * name and parameter types, then invokes it with an IPackageDataObserver stub that forwards
 * onRemoveCompleted to the caller's listener. The two handle failure differently: clearAllAppCache
 * passes every exception to the listener's onException, while clearAppCacheByPackageName catches
 * only lookup and access failures and hands them to rethrowRuntimeException.
 */
package com.valsaro.pr.androidcommon.system.reflection

import android.content.Context
import android.content.pm.IPackageDataObserver
import android.content.pm.PackageManager

object TmoClearCacheReflection : TmoBaseReflection() {

    @JvmStatic
    fun clearAllAppCache(context: Context,
                         clearAllAppCacheListener: ClearAllAppCacheListener) {
        try {
            val freeStorageMethod = findMethod(PackageManager::class.java,
                                               "freeStorageAndNotify",
                                               Long::class.javaPrimitiveType,
                                               IPackageDataObserver::class.java)
            // Request far more space than any device has, so that all app caches get freed
            invokeMethod(freeStorageMethod, context.packageManager, 0x7FFFFFFFFFFFFFFE, object : IPackageDataObserver.Stub() {
                override fun onRemoveCompleted(packageName: String, succeeded: Boolean) {
                    clearAllAppCacheListener.onRemoveCompleted(packageName, succeeded)
                }
            })
        } catch (e: Exception) {
            // Every failure, whether in lookup, access or invocation, is logged and passed to
            // onException instead of being thrown, so callers learn of errors only through the
            // listener.
            logReflectionFailure("clearAllAppCache", e)
            clearAllAppCacheListener.onException(e)
        }
    }

    @JvmStatic
    fun clearAppCacheByPackageName(context: Context,
                                   packageName: String,
                                   clearAppCacheByPackageNameListener: ClearAppCacheByPackageNameListener?) {
        try {
            val deleteCacheMethod = findMethod(PackageManager::class.java,
                                               "deleteApplicationCacheFiles",
                                               String::class.java,
                                               IPackageDataObserver::class.java)
            // With no listener, null is passed as the observer, so the deletion runs without any
            // completion callback.
            if (clearAppCacheByPackageNameListener == null) {
                invokeMethod(deleteCacheMethod, context.packageManager, packageName, null)
            } else {
                invokeMethod(deleteCacheMethod, context.packageManager, packageName, object : IPackageDataObserver.Stub() {
                    override fun onRemoveCompleted(packageName: String, succeeded: Boolean) {
                        clearAppCacheByPackageNameListener.onRemoveCompleted(packageName,
                                                                             succeeded)
                    }
                })
            }
        } catch (e: NoSuchMethodException) {
            // Only NoSuchMethodException and IllegalAccessException are caught here; exceptions of
            // any other type from the lookup or invocation propagate unchanged.
            logReflectionFailure("clearAppCacheByPackageName", e)
            rethrowRuntimeException(e)
        } catch (e: IllegalAccessException) {
            logReflectionFailure("clearAppCacheByPackageName", e)
            rethrowRuntimeException(e)
        }
    }

    /**
     * Receives the package name and success flag that the observer stub forwards after one
     * package's cache deletion.
     */
    interface ClearAppCacheByPackageNameListener {

        fun onRemoveCompleted(packageName: String, succeeded: Boolean)
    }

    /**
     * onRemoveCompleted relays each observer result, and onException receives whatever exception
     * was raised while looking up or invoking the storage-freeing method.
     */
    interface ClearAllAppCacheListener {

        fun onRemoveCompleted(packageName: String, succeeded: Boolean)

        fun onException(exception: Exception)
    }
}
