// Stand-in for the reaper analytics SDK, which can't be had here: it sends nothing and keeps the
// events it is given in memory, in order, for a test to read.
package com.lenovo.lps.reaper.sdk;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.api.ParamMap;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsTracker {
    private static final AnalyticsTracker instance = new AnalyticsTracker();

    /** One tracked event. */
    public static class Event {
        public final String category, action, label;
        public final int value;
        public final ParamMap map;

        Event(String category, String action, String label, int value, ParamMap map) {
            this.category = category;
            this.action = action;
            this.label = label;
            this.value = value;
            this.map = map;
        }
    }

    private boolean initialized;
    private final List<Event> events = new ArrayList<Event>();
    private final List<Throwable> throwables = new ArrayList<Throwable>();

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public synchronized boolean isTrackerInitialized() {
        return initialized;
    }

    public synchronized void initialize(Context context) {
        // The context is ignored and nothing is set up; events recorded before this call are kept
        // too.
        initialized = true;
    }

    public synchronized void trackEvent(String category, String action, String label, int value,
            ParamMap map) {
        events.add(new Event(category, action, label, value, map));
    }

    public void trackEvent(String category, String action, String label, int value) {
        trackEvent(category, action, label, value, null);
    }

    public synchronized void trackThrowable(Throwable throwable) {
        throwables.add(throwable);
    }

    // --- the stand-in's own controls ---

    public synchronized List<Event> events() {
        return new ArrayList<Event>(events);
    }

    public synchronized void reset() {
        initialized = false;
        events.clear();
        throwables.clear();
    }
}
