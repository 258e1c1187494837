/*
 * A ViewPager that ignores all touch input, so pages change only through code, and whose page
 * animation runs for a duration the caller sets. Each constructor creates the inner scroller and
 * installs it in the pager through a reflection helper. setScrollDuration then changes that
 * scroller's duration, which replaces whatever duration the pager asks for. Until
 * setScrollDuration is called, the duration is 0.
 */
package com.valsaro.pr.androidcommon.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import com.valsaro.pr.androidcommon.log.CommonSdkLog
import com.valsaro.pr.androidcommon.system.reflection.TmoCommonReflection

class TmoViewPager : ViewPager {
    private var tmobileScroller: TmoViewPagerScroller? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initializeScroller(context)
    }

    constructor(context: Context) : super(context) {
        initializeScroller(context)
    }

    private fun initializeScroller(context: Context) {
        tmobileScroller = TmoViewPagerScroller(context)
        TmoCommonReflection.setViewPagerScroller(this, tmobileScroller!!)
    }

    fun setScrollDuration(millis: Int) {
        CommonSdkLog.d(String.format("Updating the viewpager scroll duration to: %d", millis))
        // The constructors always create the scroller, so this non-null assertion holds for any
        // instance.
        tmobileScroller!!.scrollDurationMillis = millis
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning false means swipes are never intercepted from child views.
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Touches are never consumed, so the user cannot drag between pages.
        return false
    }

    private inner class TmoViewPagerScroller(context: Context) :
        Scroller(context, DecelerateInterpolator()) {
        var scrollDurationMillis = 0

        // Always uses the configured duration instead of the requested one
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, scrollDurationMillis)
        }
    }
}
