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

	boolean waitMode(int mode, long ms) {
		return waitFor(() -> view.mode == mode, ms);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view.onTouchEvent(e);
		e.recycle();
	}

	/** A tap at layout coordinates, held long enough for the loop's frames to see it. */
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		pause(120);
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
