/*
 * Click listener that starts the prepared terms intent through the owner's activity with
 * TERMS_REQUEST_CODE, so MainActivity.onActivityResult handles the answer.
 */
package com.valsaro.pets.activity

import android.content.Intent
import android.view.View

internal class MainActivityFetchPetsClickListener(
    private val intent: Intent,
    private val owner: MainActivityFetchPetsTermsConsumer,
) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.activity.startActivityForResult(intent, MainActivity.TERMS_REQUEST_CODE)
    }
}
