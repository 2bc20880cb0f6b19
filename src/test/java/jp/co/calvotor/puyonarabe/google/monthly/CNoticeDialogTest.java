package jp.co.calvotor.puyonarabe.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CNoticeDialogTest {

	/** Records each bitmap drawn and where. */
	static class RecordingCanvas extends Canvas {
		final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		final List<float[]> at = new ArrayList<float[]>();

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			bitmaps.add(bitmap);
			at.add(new float[] {left, top});
		}
	}

	private static Bitmap part(CNoticeDialog d, int index) throws Exception {
		Field f = CNoticeDialog.class.getDeclaredField("m_Img");
		f.setAccessible(true);
		return ((Bitmap[]) f.get(d))[index];
	}

	@Test
	public void rangesAreTheYesAndNoButtons() {
		CNoticeDialog d = new CNoticeDialog(RuntimeEnvironment.getApplication().getResources());
		assertEquals(new Rect(75, 380, 405, 435), d.GetRegistRange());
		assertEquals(new Rect(75, 450, 405, 505), d.GetNoRegistRange());
	}

	@Test
	public void pressAnimatesTwoFramesThenResetsToFirstText() throws Exception {
		CNoticeDialog d = new CNoticeDialog(RuntimeEnvironment.getApplication().getResources());
		RecordingCanvas before = new RecordingCanvas();
		d.Draw(before, 0, 0, null);
		assertTrue(before.bitmaps.contains(part(d, 4)));
		assertFalse(before.bitmaps.contains(part(d, 3)));
		assertFalse(d.IsAnimEnd());

		d.RegistAnim();
		RecordingCanvas pressed = new RecordingCanvas();
		d.Draw(pressed, 0, 0, null);
		assertTrue(pressed.bitmaps.contains(part(d, 6)));
		assertFalse(pressed.bitmaps.contains(part(d, 5)));
		d.NoRegistAnim();
		assertFalse(d.IsAnimEnd());
		assertFalse(d.IsAnimEnd());
		assertTrue(d.IsAnimEnd());
		assertFalse(d.IsAnimEnd());

		RecordingCanvas after = new RecordingCanvas();
		d.Draw(after, 0, 0, null);
		assertTrue(after.bitmaps.contains(part(d, 3)));
		assertFalse(after.bitmaps.contains(part(d, 4)));
		assertTrue(after.bitmaps.contains(part(d, 5)));
		assertTrue(after.bitmaps.contains(part(d, 1)));
		assertFalse(after.bitmaps.contains(part(d, 6)));
		assertFalse(after.bitmaps.contains(part(d, 2)));
	}

	@Test
	public void drawShiftsEveryPart() {
		CNoticeDialog d = new CNoticeDialog(RuntimeEnvironment.getApplication().getResources());
		RecordingCanvas plain = new RecordingCanvas();
		d.Draw(plain, 0, 0, null);
		RecordingCanvas shifted = new RecordingCanvas();
		d.Draw(shifted, 10, -20, null);
		assertEquals(4, plain.at.size());
		assertEquals(45f, plain.at.get(0)[0], 0f);
		assertEquals(200f, plain.at.get(0)[1], 0f);
		for (int i = 0; i < plain.at.size(); i++) {
			assertEquals(plain.at.get(i)[0] + 10, shifted.at.get(i)[0], 0f);
			assertEquals(plain.at.get(i)[1] - 20, shifted.at.get(i)[1], 0f);
		}
	}
}
