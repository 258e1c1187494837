/*
 * Inflates the add-safe-zone layout through data binding and routes taps on its add button to
 * loadNextScreen.
 */
package com.valsaro.pets.activity

import android.os.Bundle
import android.widget.Button
import androidx.databinding.DataBindingUtil
import com.valsaro.pets.R
import com.valsaro.pets.databinding.ActivityAddSafeZoneBaseBinding

/**
 * Extends BaseActivity, so serviceProvider is injected and the font scale is pinned by the time
 * super.onCreate returns.
 */
class AddSafeZoneBase : BaseActivity() {

    private lateinit var binder: ActivityAddSafeZoneBaseBinding
    private lateinit var btnCreateSafeZone: Button
    private var displayText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binder = DataBindingUtil.setContentView(this, R.layout.activity_add_safe_zone_base)
        btnCreateSafeZone = binder.btnAddSafeZone

        btnCreateSafeZone.setOnClickListener {
            loadNextScreen()
        }

    }

    private fun loadNextScreen() {

    }

}
