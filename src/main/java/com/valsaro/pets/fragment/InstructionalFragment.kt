/*
 * Shows a static instruction screen whose dismiss button swaps it for a new DashboardFragment.
 * transaction first pops the top back-stack entry immediately, then replaces the contents of the
 * container and records that replacement as a new entry. Both steps are skipped when
 * fragmentManager is null.
 */
package com.valsaro.pets.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.valsaro.pets.R

/**
 * A simple [Fragment] subclass.
 *
 */
class InstructionalFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_instructional, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // view is non-null here because onActivityCreated runs after onCreateView has returned the
        // layout.
        view!!.findViewById<Button>(R.id.dismiss).setOnClickListener {
            transaction(DashboardFragment())
        }
    }

    private fun transaction(fragment: Fragment) {
        // The immediate pop finishes before the new transaction is built, so the replace acts on
        // the state after the pop.
        fragmentManager?.popBackStackImmediate()

        fragmentManager
            ?.beginTransaction()
            ?.replace(R.id.container, fragment, fragment::class.java.simpleName)
            ?.addToBackStack(null)
            ?.commit()

    }

    companion object {
        fun newInstance() =
            InstructionalFragment()
    }
}
