package jp.co.calvotor.puyonarabe.google.monthly;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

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

	/** Starts the launcher with the given intent and follows it to the game. */
	GameHost(Intent launcherIntent) {
		launcher = Robolectric.buildActivity(GoogleSubscriptions.class, launcherIntent).setup();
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
