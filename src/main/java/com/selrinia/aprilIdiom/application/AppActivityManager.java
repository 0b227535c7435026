/*
 * Singleton list that records activities in the order addActivity is called; this class keeps
 * duplicates and never removes an entry.
 */
package com.selrinia.aprilIdiom.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities the app has opened, in order.
 */
public class AppActivityManager {

    private static final AppActivityManager instance = new AppActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    public static AppActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
