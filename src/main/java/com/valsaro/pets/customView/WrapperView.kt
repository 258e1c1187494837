/*
 * A map container that takes pinch zooming away from the wrapped map child and performs it itself,
 * moving the camera in 0.015 zoom steps. onInterceptTouchEvent steals multi-finger events and also
 * reacts to two quick touch-downs. onTouchEvent then feeds the stolen events to a
 * ScaleGestureDetector whose OnScaleGestureListener moves the camera. The public flags
 * reachedMinimumRadius and reachedMaximumRadius are set from outside and block zooming in or out.
 * The map must be supplied through setGoogleMap, since no gesture is handled while it is null.
 */
package com.valsaro.pets.customView

import android.app.Activity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewConfiguration
import android.widget.FrameLayout

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap

/**
 * [GoogleMap] and [FrameLayout] could have conflict while zooming at edges.
 */
class WrapperView(val activity: Activity) : FrameLayout(activity) {
    /**
     * When true, a spread (zoom in) is refused in onScale and a double tap is consumed without
     * moving the camera; this class only reads it.
     */
    var reachedMinimumRadius = false
    /**
     * When true, a pinch (zoom out) is refused in onScale; this class only reads it.
     */
    var reachedMaximumRadius = false
    /**
     * onTouchEvent feeds the detector only when this is non-null, so the !! uses in onScale run
     * with a map present.
     */
    private var googleMap: GoogleMap? = null

    /**
     * Zooms the map in small steps while pinching, unless a radius limit was reached.
     */
    inner class OnScaleGestureListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        /**
         * Returning true lets the detector go on to report onScale for this gesture.
         */
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {

            // The absolute change in finger span, in pixels, since the last handled event:
            // previous 300 and current 345 give 45.
            val maximumCount = (if (detector.previousSpan > detector.currentSpan) (detector.previousSpan - detector.currentSpan)
            else (detector.currentSpan - detector.previousSpan))

            // A factor above 1 means the fingers moved apart, so the camera zooms in.
            if (detector.scaleFactor > 1) {

                // Returning false makes the detector keep accumulating span instead of resetting
                // it, so the next handled event may see a larger change.
                if (reachedMinimumRadius) return false

                googleMap!!.apply {
                    ((this.cameraPosition?.zoom != this.maxZoomLevel)).apply {
                        if (this) {
                            var i = 0
                            // One step is taken for every 18 px of span change, rounded up: 45 px
                            // runs with i = 0, 18 and 36, so three steps give +0.045 zoom; a
                            // change of 0 gives no step.
                            while (i < maximumCount) {
                                googleMap!!.moveCamera(
                                    CameraUpdateFactory.newLatLngZoom(
                                        googleMap!!.cameraPosition.target,
                                        googleMap!!.cameraPosition.zoom + 0.015f
                                    )
                                )
                                i += 18
                            }
                        }
                    }
                }
            } else {

                // A pinch is refused at the maximum radius, mirroring the zoom-in branch.
                if (reachedMaximumRadius) return false

                googleMap!!.apply {
                    (this.cameraPosition?.zoom != this.minZoomLevel).apply {
                        if (this) {
                            var i = 0
                            // Zooms out with the same stepping rule, 0.015 per 18 px of span
                            // change.
                            while (i < maximumCount) {
                                googleMap!!.moveCamera(
                                    CameraUpdateFactory.newLatLngZoom(
                                        googleMap!!.cameraPosition.target,
                                        googleMap!!.cameraPosition.zoom - 0.015f
                                    )
                                )
                                i += 18
                            }
                        }
                    }
                }
            }
            // true marks the event as handled, so the detector measures the next span from this
            // one.
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {

        }
    }

    /**
     * Assign google map to this view
     * @param gm the google map instance
     */
    fun setGoogleMap(gm: GoogleMap?) {
        googleMap = gm
    }


    /**
     * Two or more fingers down count as a zoom in progress.
     */
    private fun isZoomInProgress(ev: MotionEvent): Boolean {
        return ev.pointerCount > 1
    }

    /**
     *  Time of the last touch down, used to detect a double tap; -1 when none is pending.
     */
    private var lastTouchTime: Long = -1
    /**
     * With zoom gestures enabled, single-finger events go to the child map and multi-finger events
     * are intercepted. With no map, or with zoom gestures off, every event is intercepted.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (googleMap != null) {
            if (googleMap!!.uiSettings?.isZoomGesturesEnabled == true) {
                if (ev.action == MotionEvent.ACTION_DOWN) {
                    val thisTime = System.currentTimeMillis()
                    // Two ACTION_DOWNs closer together than the system double-tap timeout count as
                    // a double tap; the first one only records its time.
                    if (thisTime - lastTouchTime < ViewConfiguration.getDoubleTapTimeout()) {
                        // Double tap event.
                        if (reachedMinimumRadius) {
                            // Keeping the time, rather than resetting it, lets a third quick tap
                            // count as another double tap.
                            lastTouchTime = thisTime
                            return true
                        } else {
                            googleMap?.apply {
                                // A double tap zooms out slightly, by 0.01.
                                moveCamera(
                                    CameraUpdateFactory.newLatLngZoom(
                                        googleMap!!.cameraPosition.target,
                                        googleMap!!.cameraPosition.zoom - 0.01f
                                    )
                                )
                            }
                            // With -1, the next down is far past the timeout, so it starts a new
                            // pair.
                            lastTouchTime = -1
                        }
                    } else {
                        // Too slow.
                        lastTouchTime = thisTime
                    }
                }
                // ACTION_DOWN has one pointer, so the down itself still reaches the map.
                return isZoomInProgress(ev)
            }
        }
        return true
    }

    /**
     * Handles the intercepted events. It gives them to the detector first, then to FrameLayout if
     * the detector declines. It returns false only when both decline, and in every other case
     * keeps the gesture stream.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (googleMap != null) {
            if (googleMap!!.uiSettings?.isZoomGesturesEnabled == true) {
                if (!scaleGestureDetector.onTouchEvent(event)) {
                    if (!super.onTouchEvent(event)) {
                        return false
                    }
                }
            }
        }
        return true
    }

    private var scaleGestureDetector: ScaleGestureDetector

    /**
     * The listener is an inner class bound to this view, so the detector is built here once the
     * view exists.
     */
    init {
        scaleGestureDetector = ScaleGestureDetector(activity, OnScaleGestureListener())
    }

}
