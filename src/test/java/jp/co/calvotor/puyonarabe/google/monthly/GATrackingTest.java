package jp.co.calvotor.puyonarabe.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GATrackingTest {

	@Test
	public void trackViewEventAndDimensionReachTheTracker() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		GATracking ga = new GATracking(activity);
		EasyTracker tracker = EasyTracker.getInstance(activity);
		int before = tracker.getSentHits().size();

		ga.setCustomDimension(GATracking.ID_USER, GATracking.DIM_MEMBER);
		assertEquals(GATracking.DIM_MEMBER, tracker.get(Fields.customDimension(GATracking.ID_USER)));
		assertEquals(before, tracker.getSentHits().size());

		ga.trackView("title");
		assertEquals("title", tracker.get(Fields.SCREEN_NAME));
		ga.trackEvent("play");
		List<Map<String, String>> hits = tracker.getSentHits();
		assertEquals(before + 2, hits.size());
		Map<String, String> view = hits.get(before);
		assertEquals("appview", view.get("&t"));
		assertEquals("title", view.get(Fields.SCREEN_NAME));
		Map<String, String> event = hits.get(before + 1);
		assertEquals("event", event.get("&t"));
		assertEquals("play", event.get("&ec"));
		assertEquals("-", event.get("&ea"));
		assertEquals("-", event.get("&el"));
		assertFalse(event.containsKey("&ev"));
		assertEquals(GATracking.DIM_MEMBER, event.get(Fields.customDimension(GATracking.ID_USER)));
	}
}
