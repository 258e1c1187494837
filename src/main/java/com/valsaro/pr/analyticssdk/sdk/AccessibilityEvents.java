/*
 * Builds Setting entries from the system AccessibilityManager for whether accessibility and touch
 * exploration are on.
 */
package com.valsaro.pr.analyticssdk.sdk;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.valsaro.analytics.events.pojos.event.eventdata.analytics.info.Setting;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the accessibility settings the analytics report.
 */
public class AccessibilityEvents {

    /**
     * @return accessibility and touch exploration on or off; empty without a context.
     */
    public List<Setting> getAccessibilitySettings(Context context) {
        List<Setting> settings = new ArrayList<>();
        if (context != null) {
            AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            // getSystemService may return null; the list then stays empty, as it does without a
            // context.
            if (manager != null) {
                // The on or off state is carried in isAllowed under the fixed setting names
                // "accessibility" and "touch_exploration".
                settings.add(new Setting().withSettingName("accessibility").withIsAllowed(manager.isEnabled()));
                settings.add(new Setting().withSettingName("touch_exploration").withIsAllowed(manager.isTouchExplorationEnabled()));
            }
        }
        return settings;
    }
}
