package jp.co.calvotor.puyonarabe.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import java.nio.ByteBuffer;

import org.junit.Test;

/** Cards: mixing two cards, the mix error rules, the collection list. */
public class CardsTest extends GameTestBase {

	/** A member's card menu, with the given cards in the first slots. */
	private void cardMenu(int... cards) {
		host = GameHost.titleMenu(true);
		for (int n = 0; n < cards.length; n++) {
			ints("card")[n] = cards[n];
		}
		host.tap(300, 718);
		awaitMode(30);
	}

	private void mixScreen() {
		host.tap(240, 330);
		awaitMode(32);
	}

	/** Picks the slots' cards shown at cells (column, row 0) of the open page. */
	private void pick(int column) {
		host.tap(97 + 93 * column, 358);
	}

	private void mix() {
		host.tap(211, 143);
	}

	@Test
	public void mixingTwoCardsLeavesOneAllowedCardAndSavesIt() {
		cardMenu(0, 4);
		mixScreen();
		pick(0);
		pick(1);
		assertEquals(0, i("sel_card_num"));
		assertEquals(1, i("sel_card_num2"));
		mix();
		awaitMode(34);
		await(() -> i("mix_mode") == 7);
		int mixed = ints("card")[0];
		assertEquals(i("mix_num"), mixed);
		assertEquals(-1, ints("card")[1]);
		// Two grade-0, one-star cards give one or two stars and grade 0 or 1.
		assertTrue("card " + mixed, mixed < 92 && mixed % 4 <= 1);
		byte[] save = Util.getInstance().read_data("puyonarabe.dat");
		assertEquals(mixed, ByteBuffer.wrap(save, 184, 8).getInt());
		assertEquals(-1, ByteBuffer.wrap(save, 188, 4).getInt());
		// The card flip of the mix is played.
		SoundPool pool = host.get("soundPool");
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.se_023));
		host.tap(240, 400);
		awaitMode(32);
	}

	@Test
	public void mixErrorsForOneWithThreeStarsAndGradesTwoApart() {
		cardMenu(0, 92, 2);
		mixScreen();
		pick(0);
		pick(1);
		mix();
		awaitMode(35);
		assertEquals(0, i("mix_mode"));
		host.tap(240, 400);
		awaitMode(32);

		pick(0);
		host.hold(297, 246, 300);
		assertEquals(2, i("sel_page"));
		pick(0);
		assertEquals(2, i("sel_card_num2"));
		mix();
		awaitMode(35);
		assertEquals(3, i("mix_mode"));
		assertEquals(0, ints("card")[0]);
		assertEquals(2, ints("card")[2]);
	}

	@Test
	public void listCountsOwnedCardsAndShowsOneWithItsNeighbours() {
		host = GameHost.titleMenu(true);
		PuyopuyonarabeView.ccard[] list = host.get("cardlist");
		list[0].newget = 0;
		list[4].newget = 0;
		list[9].newget = 0;
		host.tap(300, 718);
		awaitMode(30);
		host.tap(240, 470);
		awaitMode(33);
		assertEquals(3, i("sel_max"));
		assertEquals(2, ints("card_max")[0]);
		assertEquals(1, ints("card_max")[1]);
		host.tap(97, 248);
		assertEquals(0, i("sel_card_num"));
		assertEquals(1, list[0].newget);
		host.tap(445, 400);
		assertEquals(4, i("sel_card_num"));
		host.tap(445, 400);
		assertEquals(0, i("sel_card_num"));
		host.tap(59, 69);
		assertEquals(-1, i("sel_card_num"));
		host.tap(59, 69);
		awaitMode(30);
	}
}
