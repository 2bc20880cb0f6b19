/*
 * Stand-in for the GCM client library's GCMRegistrar, and for Google's registration service
 * behind it: register makes a registration id and hands it to the app's GCMIntentService,
 * unregister hands the id back as unregistered. The id is kept in the app's preferences.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GCMRegistrar {
	private static final String PREFERENCES = "com.google.android.gcm";

	private GCMRegistrar() {
	}

	/** The registration id, or "" when the app has none. */
	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString("regId", "");
	}

	static void setRegistrationId(Context context, String id) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString("regId", id).commit();
	}

	public static void register(Context context, String... senderIds) {
		Intent intent = serviceIntent(context, GCMBaseIntentService.ACTION_REGISTRATION);
		intent.putExtra("registration_id", "standin-" + UUID.randomUUID());
		context.startService(intent);
	}

	public static void unregister(Context context) {
		Intent intent = serviceIntent(context, GCMBaseIntentService.ACTION_REGISTRATION);
		intent.putExtra("unregistered", getRegistrationId(context));
		context.startService(intent);
	}

	static Intent serviceIntent(Context context, String action) {
		Intent intent = new Intent(action);
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		return intent;
	}
}
