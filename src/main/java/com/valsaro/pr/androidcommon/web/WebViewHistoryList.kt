/*
 * Navigates a WebView's back/forward history. Each method works on a fresh snapshot from
 * copyBackForwardList. canGoBack and goBack ask findPrevious for a target index, and goBack turns
 * that index into a relative step for goBackOrForward. goHome jumps straight to entry 0. The class
 * is open and findPrevious is protected, so a subclass can change which entry counts as previous.
 */
package com.valsaro.pr.androidcommon.web

import android.webkit.WebBackForwardList
import android.webkit.WebHistoryItem
import android.webkit.WebView
import com.valsaro.pr.androidcommon.log.CommonSdkLog

open class WebViewHistoryList {

    private inner class PreviousIndex {
        var uri: String? = null
        var index = -1
    }

    /**
     * Returns null when there is no list, the history is empty (current index -1), or the current
     * item is null.
     */
    fun getCurrentUrl(wv: WebView): String? {
        var ret: String? = null
        val webBackForwardList = wv.copyBackForwardList()

        if (webBackForwardList != null) {
            val currentIndex = webBackForwardList.currentIndex
            if (currentIndex < 0) {
                CommonSdkLog.d("No history.")
            } else {
                val item = webBackForwardList.getItemAtIndex(currentIndex)
                item?.let {
                    ret = item.url
                }
            }
        }

        return ret
    }

    fun canGoBack(wv: WebView): Boolean {
        return findPrevious(wv) != -1
    }

    fun goBack(wv: WebView) {
        val prev = findPrevious(wv)
        if (prev != -1) {
            val webBackForwardList = wv.copyBackForwardList()
            if (webBackForwardList != null) {
                val currentIndex = webBackForwardList.currentIndex
                if (currentIndex < 1) {
                    CommonSdkLog.d("No history to go back further or no history")
                } else {
                    // This reduces to prev - currentIndex, a negative offset. For example, current
                    // 3 and prev 2 give -1.
                    val steps = (currentIndex + (prev - currentIndex)) - currentIndex
                    wv.goBackOrForward(steps)
                    // The snapshot was taken before navigating, so currentIndex + steps is the
                    // entry just moved to.
                    val item = webBackForwardList.getItemAtIndex(currentIndex + steps)
                    item?.let {
                        CommonSdkLog.d("Steps: " + steps + ", History size: " + webBackForwardList.size + ", Current index: " + currentIndex + ", Going back to URL: " + item.url)
                        log(wv)
                    }
                }
            }
        }
    }

    fun goHome(wv: WebView) {
        val webBackForwardList = wv.copyBackForwardList()

        if (webBackForwardList != null) {
            val currentIndex = webBackForwardList.currentIndex
            if (currentIndex < 1) {
                CommonSdkLog.d("No history to go back further or no history")
            } else {
                // Moving back by the whole current index lands on the first entry. For example,
                // current 4 gives -4, which reaches index 0.
                val steps = -currentIndex
                wv.goBackOrForward(steps)
                val item = webBackForwardList.getItemAtIndex(0)
                item?.let {
                    CommonSdkLog.d("Steps: " + steps + ", History size: " + webBackForwardList.size + ", Current index: " + currentIndex + ", Going back to URL: " + item.url)
                    log(wv)
                }
            }
        } else {
            CommonSdkLog.w("No history to go back to.")
        }
    }

    /**
     * Returns the index one before the current entry, or -1 when the current entry is the first
     * one or the history is empty.
     */
    protected fun findPrevious(wv: WebView): Int {
        val webBackForwardList = wv.copyBackForwardList()

        val currentIndex = webBackForwardList.currentIndex
        return if (currentIndex < 1) {
            CommonSdkLog.d("No history to go back further or no history")
            -1
        } else {
            currentIndex - 1
        }
    }

    /**
     * Logs every history entry with its title, original URL and URL after a navigation.
     */
    private fun log(wv: WebView) {
        val webBackForwardList = wv.copyBackForwardList()
        if (webBackForwardList != null) {
            CommonSdkLog.d("History (current: " + webBackForwardList.currentIndex + ", size: " + webBackForwardList.size + ")")
            for (i in 0 until webBackForwardList.size) {
                val item = webBackForwardList.getItemAtIndex(i)
                CommonSdkLog.d("" + i + ", " + item.title + ", " + item.originalUrl + ", " + item.url)
            }
        }
    }
}
