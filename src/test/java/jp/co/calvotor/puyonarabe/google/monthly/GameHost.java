package jp.co.calvotor.puyonarabe.google.monthly;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Does the host's part for the game under Robolectric: starts the launcher, follows it to the
 * game, gives the view its surface and plays taps at layout coordinates (the screen is 480x800).
 */
public class GameHost {
	final ActivityController<GoogleSubscriptions> launcher;
	ActivityController<Puyopuyonarabe> game;
	Puyopuyonarabe activity;
	PuyopuyonarabeView view;

	/** Host names of the code that reach a stand-in on 127.0.0.1, with its port. */
	static final Map<String, Integer> ROUTES = new ConcurrentHashMap<String, Integer>();

	static {
		// The setting that points the code's host names at this machine.
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				Integer port = ROUTES.get(String.valueOf(uri.getHost()));
				return Collections.singletonList(port == null ? Proxy.NO_PROXY
						: new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
	}

	/** Runs the services that the app has started, as the system would (GCM's). */
	static void runStartedServices() {
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (intent.getComponent() != null
					&& intent.getComponent().getClassName().equals(GCMIntentService.class.getName())) {
				Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent().destroy();
			}
		}
	}

	/** Starts the launcher with the given intent and follows it to the game. */
	GameHost(Intent launcherIntent) {
		launcher = Robolectric.buildActivity(GoogleSubscriptions.class, launcherIntent).setup();
		runStartedServices();
		follow(shadowOf(launcher.get()).getNextStartedActivity());
	}

	static GameHost launch() {
		Intent main = new Intent(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		return new GameHost(main);
	}

	/** Starts the game activity from the intent, and the view's loop on its surface. */
	void follow(Intent gameIntent) {
		game = Robolectric.buildActivity(Puyopuyonarabe.class, gameIntent).setup();
		activity = game.get();
		view = activity.view;
		ShadowLooper.idleMainLooper();
		holder().create();
	}

	ShadowScreenSurfaceView.ScreenHolder holder() {
		return (ShadowScreenSurfaceView.ScreenHolder) view.getHolder();
	}

	/** Waits up to ms for the condition, checking every 20 ms. */
	static boolean waitFor(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			ShadowLooper.idleMainLooper();
			SystemClock.sleep(20);
		}
		return true;
	}

	/** Waits for the mode, then a few frames more, so that the screen's set-up is over. */
	boolean waitMode(int mode, long ms) {
		boolean reached = waitFor(() -> view.mode == mode, ms);
		pause(150);
		return reached;
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view.onTouchEvent(e);
		e.recycle();
	}

	/** A tap at layout coordinates, held long enough for the loop's frames to see it. */
	void tap(float x, float y) {
		hold(x, y, 120);
	}

	/** A touch held for ms, for the screens that act while a finger is down. */
	void hold(float x, float y, long ms) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		pause(ms);
		touch(MotionEvent.ACTION_UP, x, y);
		pause(120);
	}

	static void pause(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			SystemClock.sleep(10);
		}
	}

	/** A field of the view, private ones too. */
	@SuppressWarnings("unchecked")
	<T> T get(String name) {
		try {
			java.lang.reflect.Field f = PuyopuyonarabeView.class.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(view);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Sets a field of the view, private ones too. */
	void set(String name, Object value) {
		try {
			java.lang.reflect.Field f = PuyopuyonarabeView.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(view, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A drag at layout coordinates, in steps the loop's frames can follow. */
	void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		pause(120);
		for (int i = 1; i <= 4; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
			pause(60);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		pause(120);
	}

	/** The Back key, given while a finger lifts at (x, y) so that screens that wait for a tap see both. */
	void backWithTap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		pause(120);
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
				new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		touch(MotionEvent.ACTION_UP, x, y);
		pause(120);
	}

	/** Screen centre of board cell (mx, my), 0..7, on the 480x800 screen (board scale 1.75). */
	static float cellX(int mx) {
		return (19.5f + 31 * mx + 16f / 1.75f) * 1.75f;
	}

	static float cellY(int my) {
		return (19.5f + 31 * my + 135f / 1.75f) * 1.75f;
	}

	PuyopuyonarabeView.peaceOne cell(int mx, int my) {
		PuyopuyonarabeView.peaceOne[][] peace = get("peace");
		return peace[mx + 1][my + 1];
	}

	/** Fills the board with colours 1..5 so that no two neighbours match. */
	void plainBoard() {
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				cell(x, y).setcc(1 + (x + 2 * y) % 5);
			}
		}
	}

	int mode() {
		return view.mode;
	}

	/** Launches the game and waits for the title's menu; a non-member answers NO first. */
	static GameHost titleMenu(boolean member) {
		com.android.vending.billing.SubscriptionBilling.setMemberForTest(member);
		GameHost host = launch();
		if (!member) {
			if (!host.waitMode(51, 15000)) {
				throw new AssertionError("no notice");
			}
			host.tap(240, 475);
		}
		host.openMenu();
		return host;
	}

	/** On the title: waits for its logo, then taps for the menu. */
	void openMenu() {
		if (!waitMode(1, 15000) || !waitFor(() -> (int) this.<Integer>get("title_mode") == 4, 10000)) {
			throw new AssertionError("no title");
		}
		tap(240, 400);
		if (!waitFor(() -> (int) this.<Integer>get("title_mode") == 5, 5000)) {
			throw new AssertionError("no title menu");
		}
	}

	/** From the title's menu past the tutorial and today's bonus to character select. */
	void toCharacterSelect() {
		set("first", 1);
		PuyopuyonarabeView.scc[] sc = get("sc");
		sc[3].init(sc[2].year, sc[2].month, sc[2].day);
		tap(60, 718);
		if (!waitMode(20, 10000)) {
			throw new AssertionError("no character select");
		}
	}

	/** From character select with the selected character to card select. */
	void toCardSelect() {
		tap(238, 684);
		if (!waitMode(31, 10000)) {
			throw new AssertionError("no card select");
		}
	}

	/** From card select (START) into a stage, during its countdown. */
	void startStage() {
		tap(335, 143);
		if (!waitMode(2, 10000)) {
			throw new AssertionError("no stage");
		}
	}

	/** Waits for the countdown to end. */
	void waitCountdown() {
		if (!waitFor(() -> (long) this.<Long>get("go_jikan") == 0, 8000)) {
			throw new AssertionError("countdown");
		}
	}

	/** Ends the loop and the activity. */
	void close() {
		if (view != null) {
			holder().destroy();
		}
		if (game != null && !activity.isDestroyed()) {
			game.pause().stop().destroy();
		}
	}
}
