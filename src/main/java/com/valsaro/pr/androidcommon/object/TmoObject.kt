/*
 * A null check that Java callers can invoke as a static method.
 */
package com.valsaro.pr.androidcommon.`object`

import kotlin.jvm.JvmStatic

object TmoObject {
    @JvmStatic
    fun notNull(obj: Any?): Boolean = obj != null
}
