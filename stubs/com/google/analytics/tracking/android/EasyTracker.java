/*
 * Stand-in for Google Analytics v3's EasyTracker (the real library is not served by any registry).
 * It sends nothing anywhere: it keeps the fields that set() stores and every hit that send() sends,
 * each hit merged with the fields stored when it was sent, where the app's tests can read them.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyTracker {
	private static EasyTracker instance;

	private final Map<String, String> fields = new HashMap<String, String>();
	private final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();
	private Activity started;

	private EasyTracker() {
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public synchronized void activityStart(Activity activity) {
		started = activity;
	}

	public synchronized void activityStop(Activity activity) {
		if (started == activity) {
			started = null;
		}
	}

	/** The activity between activityStart and activityStop, or null. */
	public synchronized Activity getStartedActivity() {
		return started;
	}

	public synchronized void set(String key, String value) {
		fields.put(key, value);
	}

	public synchronized String get(String key) {
		return fields.get(key);
	}

	public synchronized void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(fields);
		hit.putAll(params);
		sent.add(hit);
	}

	/** Every hit sent so far, oldest first. */
	public synchronized List<Map<String, String>> getSentHits() {
		return new ArrayList<Map<String, String>>(sent);
	}
}
