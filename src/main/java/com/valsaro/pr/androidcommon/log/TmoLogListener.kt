package com.valsaro.pr.androidcommon.log

/**
 * Receives every message that [TmoLog] logs.
 */
interface TmoLogListener {
    fun newLog(msg: String)
}
