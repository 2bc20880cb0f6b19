/*
 * Drives the launcher activity under Robolectric. Each test launches a GameHost, waits on the
 * view's mode number and taps fixed screen points, then checks the intents the activity starts,
 * the analytics user dimension for member or non-member, and the save file.
 * SubscriptionBilling.setMemberForTest must be set before a launch to take effect. GameTestBase
 * closes whatever host holds and resets billing after each test, so a test that relaunches must
 * keep host pointing at the latest game. The last test calls http_connect directly against a local
 * HttpServer.
 */
package jp.co.calvotor.puyonarabe.google.monthly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.android.vending.billing.SubscriptionBilling;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class GameStartTest extends GameTestBase {

	/** The next activity that the game starts, waiting for its loop to start it. */
	static Intent nextStarted(GameHost host) {
		AtomicReference<Intent> next = new AtomicReference<Intent>();
		// Polls because the game's loop starts the next activity from its own thread.
		// Robolectric's getNextStartedActivity removes the intent it returns, so the copy kept in
		// next is the only one the caller gets. If nothing arrives within 5000 ms, the assertion
		// fails.
		assertTrue(GameHost.waitFor(() -> {
			next.set(shadowOf(host.activity).getNextStartedActivity());
			return next.get() != null;
		}, 5000));
		return next.get();
	}

	@Test
	public void nonMemberGetsNoticeAndNoGoesToTitle() {
		host = GameHost.launch();
		assertFalse(host.activity.KAKIN);
		EasyTracker tracker = EasyTracker.getInstance(host.activity);
		assertEquals(host.activity, tracker.getStartedActivity());
		assertEquals(GATracking.DIM_NOMEMBER, tracker.get(Fields.customDimension(GATracking.ID_USER)));
		// A non-member start must reach mode 51. Tapping (240, 475) then leads to mode 1, while
		// (240, 405) in the next test starts the purchase instead.
		assertTrue(host.waitMode(51, 15000));
		host.tap(240, 475);
		assertTrue(host.waitMode(1, 10000));
	}

	@Test
	public void yesAsksForTheSubscriptionAndTheGameComesBackAsNonMember() {
		host = GameHost.launch();
		assertTrue(host.waitMode(51, 15000));
		host.tap(240, 405);
		Intent purchase = nextStarted(host);
		assertEquals(GoogleSubscriptions.class.getName(), purchase.getComponent().getClassName());
		assertTrue(purchase.getBooleanExtra("PURCHASE", false));
		// The game finishes itself when it hands off to GoogleSubscriptions, so this host is
		// closed before the launcher is driven.
		assertTrue(host.activity.isFinishing());
		host.close();

		// The launcher receives the purchase intent as a new intent. Billing is still non-member
		// here, so the game it starts carries KAKIN false, and host.follow runs that game.
		host.launcher.newIntent(purchase);
		Intent game = shadowOf(host.launcher.get()).getNextStartedActivity();
		assertFalse(game.getBooleanExtra("KAKIN", true));
		host.follow(game);
		assertTrue(host.waitMode(51, 15000));
	}

	@Test
	public void memberSkipsTheNoticeAndLoadsTheSave() throws Exception {
		File save = new File(RuntimeEnvironment.getApplication().getFilesDir(), "puyonarabe.dat");
		SubscriptionBilling.setMemberForTest(true);
		host = GameHost.launch();
		assertTrue(host.activity.KAKIN);
		assertEquals(GATracking.DIM_MEMBER,
				EasyTracker.getInstance(host.activity).get(Fields.customDimension(GATracking.ID_USER)));
		assertTrue(host.waitMode(1, 15000));
		// Closing ends this game before its save file is edited by hand.
		host.close();
		// The first start wrote the default save; level is its second int.
		byte[] data = Files.readAllBytes(save.toPath());
		// Save ints are big-endian, as OptionsSoundTest reads them, so the second int is bytes 4
		// to 7 and index 7 is its low byte. The later check for level 7 holds when the three
		// higher bytes are zero.
		data[7] = 7;
		Files.write(save.toPath(), data);

		host = GameHost.launch();
		// Every mode seen while polling is collected, so mode 51 can be shown never to appear.
		// Polling can still miss a mode that lasts only between two samples.
		Set<Integer> modes = new HashSet<Integer>();
		assertTrue(GameHost.waitFor(() -> {
			modes.add(host.view.mode);
			return host.view.mode == 1;
		}, 15000));
		assertFalse(modes.contains(51));
		assertEquals(7, (int) host.<Integer>get("level"));
		host.close();

		// As a non-member the notice appears again. The save must come back byte for byte as
		// edited, so leaving the notice writes nothing over it.
		SubscriptionBilling.setMemberForTest(false);
		host = GameHost.launch();
		assertTrue(host.waitMode(51, 15000));
		host.tap(240, 475);
		assertTrue(host.waitMode(1, 10000));
		assertArrayEquals(data, Files.readAllBytes(save.toPath()));
	}

	@Test
	public void backPauseAndResumeReachTheView() {
		host = GameHost.launch();
		assertTrue(host.waitMode(51, 15000));
		host.tap(240, 475);
		host.openMenu();
		host.tap(420, 720);
		assertTrue(host.waitMode(37, 10000));
		// Back on mode 37 must return to mode 1.
		host.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(host.waitMode(1, 10000));

		// Stopping the activity sets the view's suspend flag and clears the tracker's started
		// activity. Starting and resuming must clear suspend, and more than five new frames show
		// that the draw loop runs again.
		host.game.pause().stop();
		assertTrue(host.view.suspend);
		assertEquals(null, EasyTracker.getInstance(host.activity).getStartedActivity());
		host.game.start().resume();
		assertFalse(host.view.suspend);
		int frames = host.holder().getFrames();
		assertTrue(GameHost.waitFor(() -> host.holder().getFrames() > frames + 5, 5000));
	}

	@Test
	public void moreGamesOpensWithMemberStateAndBackReturns() {
		host = GameHost.launch();
		assertTrue(host.waitMode(51, 15000));
		host.tap(240, 475);
		host.openMenu();
		// This menu point starts MoreGames with MEMBER false and START_KEY "START", finishing the
		// game.
		host.tap(384, 50);
		Intent more = nextStarted(host);
		assertEquals(MoreGames.class.getName(), more.getComponent().getClassName());
		assertFalse(more.getBooleanExtra("MEMBER", true));
		assertEquals("START", more.getStringExtra("START_KEY"));
		assertTrue(host.activity.isFinishing());
		host.close();

		ActivityController<MoreGames> page = Robolectric.buildActivity(MoreGames.class, more).setup();
		WebView web = page.get().findViewById(R.id.webView1);
		assertEquals(MoreGames.MORE_GAMES_URL, shadowOf(web).getLastLoadedUrl());
		// Back on the page loads nothing more; it starts Puyopuyonarabe with KAKIN false and
		// finishes MoreGames.
		page.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = shadowOf(page.get()).getNextStartedActivity();
		assertEquals(Puyopuyonarabe.class.getName(), back.getComponent().getClassName());
		assertFalse(back.getBooleanExtra("KAKIN", true));
		assertTrue(page.get().isFinishing());
	}

	@Test
	public void httpConnectReturnsTheBodyOrNull() throws Exception {
		AtomicReference<String> auth = new AtomicReference<String>();
		// Port 0 lets the system pick a free port, which is read back after start.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			auth.set(ex.getRequestHeaders().getFirst("Authorization"));
			byte[] body = "code=0".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		});
		server.start();
		int port = server.getAddress().getPort();
		Puyopuyonarabe activity = Robolectric.buildActivity(Puyopuyonarabe.class).create().get();
		try {
			byte[] body = activity.http_connect("http://127.0.0.1:" + port + "/x");
			assertNotNull(body);
			assertEquals("code=0", new String(body, StandardCharsets.UTF_8));
			// The header is compared with a fixed Basic value, not one built in the test.
			assertEquals("Basic WU9VUl9CQVNJQ19JRDpZT1VSX0JBU0lDX1BBU1M=", auth.get());
		} finally {
			server.stop(0);
		}
		// With the server stopped the connection fails, and http_connect returns null rather than
		// throwing.
		assertNull(activity.http_connect("http://127.0.0.1:" + port + "/x"));
	}
}
