// Stand-in for the vendor's UAF client SDK: part of the JSON message exchanged between the app SDK and its server.
package com.dorrotro.android.client.appsdk.jsonapi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.annotations.Expose;

/** The app on whose behalf the operation runs. */
public class App {
    @Expose public String id;
    @Expose public String version;

    public App computeForThisApp(Context context) {
        return compute(context, context.getPackageName());
    }

    /** The app that started the caller activity; falls back to this app when it is not known. */
    public App computeForCallingApp(Activity activity) {
        String caller = activity.getCallingPackage();
        return compute(activity, caller != null ? caller : activity.getPackageName());
    }

    private App compute(Context context, String packageName) {
        id = packageName;
        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        return this;
    }
}
