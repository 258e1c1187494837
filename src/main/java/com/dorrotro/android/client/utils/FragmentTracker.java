/*
 * Keeps, per integer id, the current Fragment and a queue of pending updaters, so that work
 * finished while a fragment is detached runs once its replacement view is created. A fragment
 * passes the same id to onCreateViewFragment whenever its view is made and to onDetachFragment
 * when it is detached. updateFragment runs an updater at once if a fragment is attached, queues it
 * if none is, and drops it if the entry has been removed.
 */
package com.dorrotro.android.client.utils;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Helps tracking fragments by id, so that asynchronous work can update them
 * even while they are recreated.
 */
public class FragmentTracker {
    
    public interface FragmentUpdater {
        void update(Fragment fragment);
    }
    
    private static class FragmentData {
        private Fragment fragment = null;
        private final List<FragmentUpdater> updaters = new ArrayList<>();

        FragmentData(Fragment fragment) {
            this.fragment = fragment;
        }
    }
    
    private static final String TAG = FragmentData.class.getSimpleName();
    
    private static final SparseArray<FragmentData> fragmentDataMap = new SparseArray<>();
    
    private static FragmentTracker instance = null;
    
    private int nextFragmentId = 1;
    
    
    public static FragmentTracker getFragmentTracker() {
        if (instance == null) {
            instance = new FragmentTracker();
        }
        return instance;
    }
    
    /**
     * Ids start at 1 and rise by one per call; the counter belongs to the instance, while the map
     * is static.
     */
    public int generateFragmentId() {
        return nextFragmentId++;
    }
    
    /**
     * The first call for an id creates the entry; later calls attach the new fragment and run the
     * queued updaters in the order they were added, then empty the queue.
     */
    public void onCreateViewFragment(int fragmentId,  Fragment fragment) {
        FragmentData fragmentData = fragmentDataMap.get(fragmentId);
        if (fragmentData == null) {
            fragmentDataMap.put(fragmentId, new FragmentTracker.FragmentData(fragment));
        } else {
            fragmentData.fragment = fragment;
            for (FragmentUpdater updater : fragmentData.updaters) {
                updater.update(fragment);
            }
            fragmentData.updaters.clear();
        }
    }
    
    public void onDetachFragment(int fragmentId) {
        FragmentData nextFragment = fragmentDataMap.get(fragmentId);
        if (nextFragment == null || nextFragment.fragment == null) {
            Logger.e(TAG, "onDetachFragment called multiple times");
        } else if (nextFragment.fragment.isRemoving()){
            fragmentDataMap.remove(fragmentId);
        } else {
            nextFragment.fragment = null;
        }
    }
    
    public void updateFragment(int fragmentId, FragmentUpdater updater) {
        FragmentData fragmentData = fragmentDataMap.get(fragmentId);
        if (fragmentData == null) {
            Logger.w(TAG, "Not updating fragment has been permanently deleted");
        } else if (fragmentData.fragment == null) {
            fragmentData.updaters.add(updater);
        } else {
            updater.update(fragmentData.fragment);
        }
    }
}
