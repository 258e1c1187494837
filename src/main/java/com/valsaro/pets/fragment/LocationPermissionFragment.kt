/*
 * Shows a full-screen dialog that cannot be cancelled by back or by an outside touch; its OK
 * button is the only way out. Pressing OK posts an empty result under LOCATION_PERMISSION_KEY to
 * the parent fragment manager and dismisses the dialog, leaving whatever listens for that key to
 * react. The style is set in onCreate, before the dialog exists, while the button and window setup
 * wait for onStart, when the dialog has its content view.
 */
package com.valsaro.pets.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.valsaro.pets.R

class LocationPermissionFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only before the dialog is created, which is why it runs here
        // rather than later.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            android.R.style.Theme_Material_Light_NoActionBar_Fullscreen
        );

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_location_permission, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.findViewById<Button>(R.id.ok_btn).setOnClickListener {
                // The bundle is empty; the arrival of the key itself is the signal.
                parentFragmentManager.setFragmentResult(LOCATION_PERMISSION_KEY, bundleOf())
                dialog.dismiss()
            }

            val window = dialog.window
            window?.let { window ->
                window.setLayout(-1,-1)
            }

        }
    }

    companion object{
        const val TAG = "LocationPermissionFragment"
        const val LOCATION_PERMISSION_KEY = "LOCATION_PERMISSION_KEY"
    }
}
