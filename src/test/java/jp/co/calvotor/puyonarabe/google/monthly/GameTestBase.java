package jp.co.calvotor.puyonarabe.google.monthly;

import static org.junit.Assert.assertTrue;

import com.android.vending.billing.SubscriptionBilling;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Tests that play the running game: the host is closed and the billing stand-in reset after each. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp", shadows = ShadowScreenSurfaceView.class)
public abstract class GameTestBase {
	protected GameHost host;

	@org.junit.Before
	public void log() {
		if (Boolean.getBoolean("gamelog")) {
			org.robolectric.shadows.ShadowLog.stream = System.out;
		}
	}

	@After
	public void closeHost() {
		if (host != null) {
			host.close();
		}
		SubscriptionBilling.setMemberForTest(false);
	}

	static void await(BooleanSupplier condition) {
		assertTrue(GameHost.waitFor(condition, 10000));
	}

	void awaitMode(int mode) {
		assertTrue("mode " + mode + " (is " + host.mode() + ")", host.waitMode(mode, 15000));
	}

	/** From the game over (mode 4): taps until the result (mode 6) is up. */
	void tapToResult() {
		awaitMode(4);
		await(() -> {
			host.tap(240, 400);
			return host.mode() != 4;
		});
		awaitMode(6);
	}

	int i(String field) {
		return host.<Integer>get(field);
	}

	long l(String field) {
		return host.<Long>get(field);
	}

	int[] ints(String field) {
		return host.get(field);
	}
}
