/*
 * Forwards each LED state to the activity's UI thread as an LedStateUiUpdate; when the fragment
 * has no activity, the state is dropped.
 */
package com.valsaro.pets.fragment

class LedStateListener(val fragment: DashboardFragment) :
    Function1<DashboardFragment.LedState, Unit> {
    override fun invoke(p1: DashboardFragment.LedState) {
        fragment.activity?.let {
            it.runOnUiThread(LedStateUiUpdate(it, this, p1))
        }
    }
}
