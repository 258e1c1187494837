// Stand-in for the vendor's UAF client SDK: an invisible activity that asks for the location permission
// on behalf of an extension processor and reports whether it was granted.
package com.dorrotro.android.client.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class HelperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ActivityStarter.getState(getIntent()) == ActivityStarter.State.Completed) {
            finish();
            return;
        }
        ActivityStarter.setActivity(this, getIntent());
        if (savedInstanceState == null) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        ActivityStarter.setResult(getIntent(), granted);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed without an answer: the waiting extension goes on without the permission.
        if (isFinishing()) {
            ActivityStarter.setResult(getIntent(), false);
        }
    }
}
