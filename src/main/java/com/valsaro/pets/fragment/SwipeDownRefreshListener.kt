/*
 * On pull-to-refresh, refetches the pets, observes them again and rebuilds the pager adapter on
 * the same page, then stops the spinner three seconds later. A failed fetch stops the spinner
 * right away through the fragment's handler. The subscription is tracked in disposeObservables.
 */
package com.valsaro.pets.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.disposedBy
import timber.log.Timber

class SwipeDownRefreshListener(val fragment: DashboardFragment): SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {

        // Set before fetching and cleared by the delayed check below if the indicator is
        // still spinning then, or when the fetch fails.
        fragment.pullingToRefresh = true
        UserDefaults.instance.fetchPets(fragment.activity).doOnSuccess { pets: List<AddPet> ->
            run {
                fragment.observePets()
                // Skipped when the fragment is detached, because the new adapter needs a context.
                if (fragment.context != null) {
                    // The current page is read before the adapter is replaced and written back
                    // afterwards, so the user stays on the same page after the refresh.
                    val position = fragment.binder.dashboardPager.currentItem
                    fragment.binder.dashboardPager.adapter = fragment.PetsPagerAdapter(fragment.context!!)
                    fragment.binder.dashboardPager.currentItem = position
                }

                // Stop the refresh indicator after a short delay
                fragment.handler.postDelayed({
                    // Both flags are cleared only if the indicator is still spinning. A spinner
                    // that was already stopped is not touched again.
                    if (fragment.binder.pullToRefresh.isRefreshing) {
                        fragment.binder.pullToRefresh.isRefreshing = false
                        fragment.pullingToRefresh = false
                    }
                }, 3000)
            }
        }.subscribe({
            // ignore
        }, {
            Timber.d("Error getting pets. " + it)
            // The view changes are posted to the handler instead of being made directly in the
            // error callback.
            fragment.handler.post {
                fragment.binder.pullToRefresh.isRefreshing = false
                fragment.pullingToRefresh = false
            }
        }).disposedBy(fragment.disposeObservables)
    }
}
