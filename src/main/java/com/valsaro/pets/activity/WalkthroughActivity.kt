/*
 * Shows one page at a time from three parallel resource arrays (titles, descriptions, images)
 * picked by a single page index. That index is kept in the saved state across recreation. Skip, or
 * next on the last page, clears UserDefaults' shouldShowWalkthrough and closes the activity.
 */
package com.valsaro.pets.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.R
import com.valsaro.pets.databinding.ActivityWalkthroughBinding
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.util.UserDefaults

/**
 * The app walkthrough: one page after another, with skip and next. Finishing or skipping it stops
 * MainActivity from showing it again until the flag is set once more.
 */
class WalkthroughActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWalkthroughBinding
    private var page = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_walkthrough)
        page = savedInstanceState?.getInt(PAGE_KEY) ?: 0
        showPage()

        binding.walkthroughSkipButton.setOnClickListener {
            Analytics.trackEvent(AnalyticsKeys.WALKTHROUGH_SKIP.eventType)
            finishWalkthrough()
        }
        binding.walkthroughNextButton.setOnClickListener {
            Analytics.trackEvent(AnalyticsKeys.WALKTHROUGH_NEXT.eventType)
            // With four titles, next moves the page from 0 to 1, 2 and 3; on page 3, which is size
            // - 1, it finishes instead of advancing.
            if (page < resources.getStringArray(R.array.walkthrough_titles).size - 1) {
                page++
                showPage()
            } else {
                finishWalkthrough()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(PAGE_KEY, page)
    }

    private fun showPage() {
        // The three arrays share one index, so they need equal length and matching order.
        val titles = resources.getStringArray(R.array.walkthrough_titles)
        binding.walkthroughTitle.text = titles[page]
        binding.walkthroughDescription.text = resources.getStringArray(R.array.walkthrough_descriptions)[page]
        val images = resources.obtainTypedArray(R.array.walkthrough_images)
        binding.walkthroughImage.setImageDrawable(images.getDrawable(page))
        // The TypedArray is released once its drawable is taken and must not be read after this.
        images.recycle()
        // Pages only go forward, so the label never needs resetting; after recreation on the last
        // page, this line sets it again.
        if (page == titles.size - 1) binding.walkthroughNextButton.setText(R.string.walkthrough_done)
    }

    private fun finishWalkthrough() {
        UserDefaults.getInstance().shouldShowWalkthrough = false
        finish()
    }

    companion object {
        private const val PAGE_KEY = "PAGE"
    }
}
