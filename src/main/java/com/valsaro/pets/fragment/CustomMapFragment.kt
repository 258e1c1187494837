/*
 * Puts the map's view inside a WrapperView, which the safe-zone screen hands the GoogleMap and its
 * radius-limit flags. The wrapper is what gets attached to the layout, yet getView still returns
 * the inner map view.
 */
package com.valsaro.pets.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.SupportMapFragment
import com.valsaro.pets.customView.WrapperView

class CustomMapFragment : SupportMapFragment() {
    var wrapperView: WrapperView? = null
    private var mapView: View? = null
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        mapView = super.onCreateView(inflater, parent, savedInstanceState)
        wrapperView = WrapperView(activity!!)
        wrapperView!!.addView(mapView)
        return wrapperView!!
    }

    override fun getView(): View? {
        return mapView
    }
}
