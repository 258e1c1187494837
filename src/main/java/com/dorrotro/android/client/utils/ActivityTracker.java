package com.dorrotro.android.client.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Static class that tracks activities and can be used to update their state. <br/>
 *
 * Tracked activities call {@link #onCreateActivity} in their <tt>onCreate</tt>
 * method and {@link #onDestroyActivity} in their <tt>onDestroy</tt> method.
 */
public class ActivityTracker {

    /**
     * Uses the ActivityData class name as the log tag.
     */
    private static final String TAG = ActivityData.class.getSimpleName();
    /**
     * Static, so entries outlive any one activity instance; an entry stays until its activity is
     * destroyed while finishing.
     */
    private static final SparseArray<ActivityData> activityDataMap = new SparseArray<>();
    private static ActivityTracker instance = null;
    private int nextActivityId = 1;

    public static ActivityTracker getActivityTracker() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    /**
     * Ids start at 1 and grow by one per call. The same id must be passed again when the activity
     * is recreated so queued updaters reach the new instance.
     */
    public int generateActivityId() {
        return nextActivityId++;
    }

    /**
     * The first call for an id registers the activity. A later call swaps in the recreated
     * instance, then runs the queued updaters in the order they were added and clears them so each
     * runs once.
     */
    public void onCreateActivity(int activityId, Activity activity) {
        ActivityData activityData = activityDataMap.get(activityId);
        if (activityData == null) {
            activityDataMap.put(activityId, new ActivityData(activity));
        } else {
            activityData.activity = activity;
            for (ActivityUpdater updater : activityData.updaters) {
                updater.update(activity);
            }
            activityData.updaters.clear();
        }
    }

    public void onDestroyActivity(int activityId) {
        ActivityData next = activityDataMap.get(activityId);
        // A missing entry or an already cleared activity means destroy was reported twice; this is
        // only logged.
        if (next == null || next.activity == null) {
            Logger.e(TAG, "onDestroyActivity called multiple times");
        } else if (next.activity.isFinishing()){
            activityDataMap.remove(activityId);
        } else {
            // Not finishing, as on a configuration change: keep the entry but clear the activity
            // so updates queue until onCreateActivity.
            next.activity = null;
        }
    }

    /**
     * Updates the tracked activity using the given {@link ActivityUpdater}. <br/>
     *
     * If the activity is currently available, the updater is called on it
     * immediately. Otherwise, the updater is stored and called when the
     * activity is created again.
     *
     * @param activityId the id of the tracked activity
     * @param updater the instance of {@link ActivityUpdater} to apply to the activity
     */
    public void updateActivity(int activityId, ActivityUpdater updater) {
        ActivityData activityData = activityDataMap.get(activityId);
        if (activityData == null) {
            Logger.w(TAG, "Not updating activity has been permanently deleted");
        } else if (activityData.activity == null) {
            activityData.updaters.add(updater);
        } else {
            updater.update(activityData.activity);
        }
    }

    public interface ActivityUpdater {
        void update(Activity activity);
    }

    private static class ActivityData {
        private Activity activity = null;
        private final List<ActivityUpdater> updaters = new ArrayList<>();

        ActivityData(Activity activity) {
            this.activity = activity;
        }
    }

    /**
     * Implementation of {@link ActivityUpdater} that sets the result data of the
     * given {@link Activity} and finishes it.
     */
    public static class SetResultUpdater implements ActivityUpdater {

        private final int resultCode;
        private final Intent resultData;

        public SetResultUpdater(int resultCode, Intent resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void update(Activity activity) {
            // The result must be set before finish() for it to be delivered to the caller.
            activity.setResult(resultCode, resultData);
            activity.finish();
        }
    }

}
