/*
 * Replaces SurfaceView's holder with ScreenHolder, so the game's draw loop renders into an
 * off-screen 480x800 ARGB bitmap that tests can count and inspect. Every lockCanvas reuses one
 * drawing bitmap. Each post copies it into shown and adds one to frames.
 */
package jp.co.calvotor.puyonarabe.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * A SurfaceView whose holder draws into a 480x800 Bitmap, so the game's frames can be seen.
 */
@Implements(SurfaceView.class)
public class ShadowScreenSurfaceView extends ShadowSurfaceView {
	private final ScreenHolder screenHolder = new ScreenHolder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return screenHolder;
	}

	public static class ScreenHolder extends FakeSurfaceHolder {
		private Bitmap drawing;
		private Bitmap shown;
		private int frames;

		@Override
		public synchronized Canvas lockCanvas() {
			if (drawing == null) {
				drawing = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			}
			return new Canvas(drawing);
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			// The copy keeps the shown frame fixed while the loop draws the next one, and
			// synchronized methods keep test reads from seeing a half-posted frame.
			shown = drawing.copy(Bitmap.Config.ARGB_8888, false);
			frames++;
		}

		/** The last frame posted, or null. */
		public synchronized Bitmap getScreen() {
			return shown;
		}

		public synchronized int getFrames() {
			return frames;
		}

		public void create() {
			// Surface lifecycle reaches the game only through these calls, which invoke each
			// registered callback.
			for (SurfaceHolder.Callback callback : getCallbacks()) {
				callback.surfaceCreated(this);
			}
		}

		public void destroy() {
			for (SurfaceHolder.Callback callback : getCallbacks()) {
				callback.surfaceDestroyed(this);
			}
		}
	}
}
