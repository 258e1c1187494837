/*
 * Hosts the push-bio screens in one container: onCreate puts the confirmation fragment into
 * container_layout, and replaceFragment later swaps in the authentication fragment built from the
 * given bundle. Both use replace, so the container holds only the newest fragment.
 */
package com.valsaro.pushhandlersdk.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.valsaro.pushhandlersdk.R;

public class BioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this,R.layout.activity_push_bio);
        // The confirmation fragment is added only on first creation, so recreation keeps
        // any restored fragment.
        if (savedInstanceState == null) {
            addPushBioConfirmationFragment();
        }
    }

    private void addPushBioConfirmationFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container_layout, PushBioConfirmationFragment.Companion.newInstance())
                .commit();
    }

    /**
     * The transaction is not added to the back stack, so Back does not bring the confirmation
     * fragment back.
     */
    public void replaceFragment(Bundle bundleData) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container_layout,
                        PushBioAuthenticationFragment.Companion.newInstance(bundleData))
                .commit();
    }
}
