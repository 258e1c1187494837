// Stand-in for the vendor's UAF client SDK: the ASM's registrations of one authenticator (AAID), kept
// in the app's shared preferences, with the authenticator kernel's stored config.
package com.dorrotro.android.uaf.asmcore;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AuthenticatorDatabase {
    public static class Registration {
        public String appID;
        /** Base64url, as in UAF messages. */
        public String keyID;
        public String keyHandle;
        public String username;
        public long timeStamp;
    }

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public AuthenticatorDatabase(Context context, String aaid) {
        prefs = context.getSharedPreferences("dorrotro_asm_" + aaid.replace('#', '_'), Context.MODE_PRIVATE);
    }

    public synchronized boolean hasRegistrations() {
        return !all().isEmpty();
    }

    public synchronized String getAKConfig() {
        return prefs.getString("akConfig", null);
    }

    public synchronized void setAKConfig(String akConfig) {
        prefs.edit().putString("akConfig", akConfig).commit();
    }

    public synchronized List<Registration> getRegistrations(String appID) {
        List<Registration> result = new ArrayList<>();
        for (Registration r : all()) {
            if (r.appID.equals(appID)) result.add(r);
        }
        return result;
    }

    public synchronized void addRegistration(Registration registration) {
        List<Registration> registrations = all();
        registrations.add(registration);
        save(registrations);
    }

    /** A null keyID removes every registration of the appID. */
    public synchronized List<Registration> removeRegistrations(String appID, String keyID) {
        List<Registration> kept = new ArrayList<>();
        List<Registration> removed = new ArrayList<>();
        for (Registration r : all()) {
            boolean match = r.appID.equals(appID) && (keyID == null || r.keyID.equals(keyID));
            (match ? removed : kept).add(r);
        }
        save(kept);
        return removed;
    }

    public synchronized void clear() {
        prefs.edit().clear().commit();
    }

    private List<Registration> all() {
        List<Registration> list = gson.fromJson(prefs.getString("registrations", "[]"),
                new TypeToken<List<Registration>>() {}.getType());
        return list;
    }

    private void save(List<Registration> registrations) {
        prefs.edit().putString("registrations", gson.toJson(registrations)).commit();
    }
}
