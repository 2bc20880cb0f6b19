/*
 * Checks GCM registration and message handling. PushServer listens on a free port, and
 * GameHost.ROUTES maps push.example to that port for the app's requests. deliver hands a built
 * RECEIVE intent to GCMBroadcastReceiver and then runs the services it started, so the
 * notification exists before notification0 reads id 0. Each test gets its own server, and its
 * route is removed afterward.
 */
package jp.co.calvotor.puyonarabe.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBroadcastReceiver;
import com.google.android.gcm.GCMRegistrar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private PushServer push;
	private Application app;

	@Before
	public void start() throws Exception {
		app = RuntimeEnvironment.getApplication();
		push = new PushServer(0);
		GameHost.ROUTES.put("push.example", push.getPort());
	}

	@After
	public void stop() {
		GameHost.ROUTES.remove("push.example");
		push.stop();
	}

	/** A GCM intent as Google's service sends it, through the app's receiver to its service. */
	private void deliver(Intent gcm) {
		new GCMBroadcastReceiver().onReceive(app, gcm);
		// The receiver only starts a service; running the started services is what posts the
		// notification.
		GameHost.runStartedServices();
	}

	private Notification notification0() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	@Test
	public void startingTheAppRegistersAndUnregisteringRemovesTheId() {
		Robolectric.buildActivity(GoogleSubscriptions.class).setup();
		GameHost.runStartedServices();
		String id = GCMRegistrar.getRegistrationId(app);
		// Starting GoogleSubscriptions must yield a non-empty id that the server has recorded.
		assertNotEquals("", id);
		assertTrue(push.getRegisteredIds().contains(id));

		// A second start keeps the id and registers nothing new.
		Robolectric.buildActivity(GoogleSubscriptions.class).setup();
		GameHost.runStartedServices();
		assertEquals(id, GCMRegistrar.getRegistrationId(app));
		assertEquals(1, push.getRegisteredIds().size());

		// Unregistering sets the stored id back to "" and removes it from the server's set.
		GCMRegistrar.unregister(app);
		GameHost.runStartedServices();
		assertEquals("", GCMRegistrar.getRegistrationId(app));
		assertFalse(push.getRegisteredIds().contains(id));
	}

	@Test
	public void messagePostsNotificationThatOpensTheLauncher() {
		Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE");
		gcm.putExtra("title", "News");
		gcm.putExtra("message", "New cards");
		deliver(gcm);
		Notification n = notification0();
		// The ticker joins title and message with a colon, and the notification cancels itself
		// when tapped.
		assertEquals("News:New cards", n.tickerText.toString());
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(GoogleSubscriptions.class.getName(), open.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, open.getFlags());
	}

	@Test
	public void deletedMessagesPostTheCount() {
		Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE");
		gcm.putExtra("message_type", "deleted_messages");
		// The count arrives as the string "4" and appears as the number 4 in gcm_deleted.
		gcm.putExtra("total_deleted", "4");
		deliver(gcm);
		Notification n = notification0();
		assertEquals(app.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(app.getString(R.string.gcm_deleted, 4), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(GoogleSubscriptions.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void registrationCompletesWithThePushServerDown() {
		// With the server down, the id is still stored locally.
		push.stop();
		Robolectric.buildActivity(GoogleSubscriptions.class).setup();
		GameHost.runStartedServices();
		assertNotEquals("", GCMRegistrar.getRegistrationId(app));
	}
}
