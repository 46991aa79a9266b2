package com.analytics.agent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's StatisticsAgent (a renamed Umeng-style MobclickAgent; no registry
 * serves it). The first commit names it com.analytics.agent, com.statistics.agent and
 * com.analytics.event; this is the one class. It only records the events it was given.
 */
public class StatisticsAgent {

    private static final List<String> EVENTS = new ArrayList<>();

    public static void setDebugMode(boolean debug) {
    }

    public static void setSessionInterval(long interval) {
    }

    public static synchronized void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }

    /** The event ids recorded so far, in order. */
    public static synchronized List<String> events() {
        return new ArrayList<>(EVENTS);
    }
}
