/*
 * Compares the generated R constants with the resources Robolectric loads for the app. check walks
 * a class's public fields and looks up each id. Each found id must have an entry name equal to the
 * field name and a type name equal to the class's simple name. With all true a missing id fails
 * the test; otherwise it is skipped. check returns how many ids were found.
 */
package jp.co.calvotor.puyonarabe.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	/** Each id of R.java that the packaged resources hold names that resource. */
	private int check(Class<?> type, boolean all) throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int held = 0;
		for (Field f : type.getFields()) {
			// R fields are static, so the value is read with a null instance.
			int id = f.getInt(null);
			String name;
			try {
				name = res.getResourceEntryName(id);
			} catch (Resources.NotFoundException e) {
				assertTrue(type.getSimpleName() + " " + f.getName() + " is missing", !all);
				continue;
			}
			assertEquals(type.getSimpleName() + " " + Integer.toHexString(id), f.getName(), name);
			assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
			held++;
		}
		return held;
	}

	@Test
	public void everyResourceHasItsId() throws Exception {
		assertEquals(R.drawable.class.getFields().length, check(R.drawable.class, true));
		assertEquals(R.raw.class.getFields().length, check(R.raw.class, true));
		// At least two strings must resolve, and exactly one layout and one id.
		assertTrue(check(R.string.class, false) >= 2);
		assertEquals(1, check(R.layout.class, false));
		assertEquals(1, check(R.id.class, false));
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// gcm_deleted fills in its count, so 3 gives this exact sentence.
		assertEquals("The server deleted 3 pending messages.", res.getString(R.string.gcm_deleted, 3));
		// The view loads cards by this plain number.
		assertEquals("c011", res.getResourceEntryName(2130837589));
	}
}
