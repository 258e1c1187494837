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
        // There is no check on savedInstanceState, so recreation also puts a new confirmation
        // fragment over any restored one.
        addPushBioConfirmationFragment();
    }

    private void addPushBioConfirmationFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container_layout, PushBioConfirmationFragment.Companion.newInstance())
                .commit();
    }

    public void replaceFragment(Bundle bundleData) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container_layout,
                        PushBioAuthenticationFragment.Companion.newInstance(bundleData))
                .commit();
    }
}
