/*
 * Maps a list of terms documents to Unit. When the activity's updateTermsAndConditions flag is
 * set, it picks the TERMS document with the highest version and shows a dialog whose view button
 * opens TermsActivity with that document. With the flag clear, it does nothing. If no TERMS entry
 * exists, maxByOrNull gives null and the intent carries a null extra.
 */
package com.valsaro.pets.activity

import android.content.Intent
import com.valsaro.pets.R
import com.valsaro.pets.model.TermsDocument
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.MESSAGE_NA
import io.reactivex.functions.Function

internal class MainActivityFetchPetsTermsConsumer(
    val activity: MainActivity,
) : Function<List<TermsDocument>, Unit> {
    override fun apply(response: List<TermsDocument>) {
        if (this.activity.updateTermsAndConditions) {
            val intent = Intent(activity, TermsActivity::class.java)
            val termsDocument = response
                .filter { t: TermsDocument -> t.type == "TERMS" }
                .maxByOrNull { t: TermsDocument -> t.version }

            intent.putExtra("terms", termsDocument)
            DialogUtil.showSyncUpErrorDialog(
                activity, R.string.updated_terms_and_conditions, MESSAGE_NA,
                R.string.view, null,
                MainActivityFetchPetsClickListener(intent, this),
                null, false,
            )
        }
    }
}
