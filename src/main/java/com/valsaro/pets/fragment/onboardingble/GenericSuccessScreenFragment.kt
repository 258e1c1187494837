/*
 * newInstance stores the operation as its enum name. onViewCreated turns that name back into an
 * OperationType and shows its title and message. Done goes through the host's toDashboardScreen
 * when the host implements it.
 */
package com.valsaro.pets.fragment.onboardingble

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.valsaro.pets.R
import com.valsaro.pets.fragment.ToDashboardScreenListener

/**
 * Tells that an operation succeeded; Done returns to the dashboard.
 */
class GenericSuccessScreenFragment : Fragment() {

    private var listener: ToDashboardScreenListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ToDashboardScreenListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_generic_success_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must come from newInstance: a missing key makes !! throw, and a name that is
        // not an OperationType makes valueOf throw.
        val operation = OperationType.valueOf(requireArguments().getString(OPERATION_TYPE)!!)
        view.findViewById<TextView>(R.id.success_title).setText(operation.title)
        view.findViewById<TextView>(R.id.success_message).setText(operation.message)
        view.findViewById<Button>(R.id.done_btn).setOnClickListener {
            // toDashboardScreen returns Unit, so onBackPressed runs only when there is no
            // listener.
            listener?.toDashboardScreen() ?: activity?.onBackPressed()
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        private const val OPERATION_TYPE = "operation_type"

        /**
         * Both fields are string resource ids passed straight to setText.
         */
        enum class OperationType(val title: Int, val message: Int) {
            PET_PROFILE_UPDATE(R.string.pet_profile_updated_title, R.string.pet_profile_updated_message)
        }

        fun newInstance(operationType: OperationType) =
            GenericSuccessScreenFragment().apply {
                // The name is stored as a String and read back with valueOf, so renaming a
                // constant breaks fragments already holding the old name.
                arguments = Bundle().apply { putString(OPERATION_TYPE, operationType.name) }
            }
    }
}
