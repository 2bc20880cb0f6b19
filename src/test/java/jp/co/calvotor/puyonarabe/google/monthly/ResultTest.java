package jp.co.calvotor.puyonarabe.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** The result: rank stamp, used card, unlock by an SS card, bonus card, RETRY / TITLE / RANKING. */
public class ResultTest extends GameTestBase {
	/** Card 35: group 0 (character 16), kind 3, which unlocks at once. */
	private static final int SS_CARD = 35;

	/** A stage with card 35 in use, played to time over and into the result. */
	private void resultWithSsCard(boolean member) {
		host = GameHost.titleMenu(member);
		ints("card")[0] = SS_CARD;
		host.toCharacterSelect();
		host.toCardSelect();
		host.hold(410, 246, 300);
		host.tap(97, 358);
		assertEquals(0, i("sel_card_num"));
		host.startStage();
		host.plainBoard();
		host.waitCountdown();
		// Score 10000 from 1000 of piece points at rank 1: ratio 0.1, the best stamp.
		host.set("score", 10000);
		host.<int[][]>get("total_score_num")[3][1] = 1000;
		host.set("jikan", 50L);
		tapToResult();
	}

	/** Taps until the result has counted up and stamped, then once more to take the card. */
	private void pastTheStamp() {
		await(() -> l("localtime") >= 999);
		host.tap(240, 400);
		await(() -> l("localtime") >= 2000);
		host.tap(240, 400);
	}

	private long[] usechara() {
		return host.get("usechara");
	}

	private void answerNo() {
		await(() -> host.<Boolean>get("m_bTouchRank"));
		host.tap(240, 475);
		await(() -> !host.<Boolean>get("m_bTouchRank"));
	}

	@Test
	public void memberResultStampsCountsTheCardUnlocksAndRetries() {
		resultWithSsCard(true);
		assertEquals(4, i("score_rank"));
		assertTrue(usechara()[16] < 0);
		pastTheStamp();
		await(() -> i("result_mode") == 100);
		PuyopuyonarabeView.ccard used = host.<PuyopuyonarabeView.ccard[]>get("cardlist")[SS_CARD];
		assertEquals(1, used.usecount);
		assertEquals(10000, used.max_score);
		assertEquals(-1, ints("card")[0]);
		assertEquals(0, usechara()[16]);

		await(() -> {
			host.tap(240, 400);
			return i("result_mode") == 1;
		});
		int getcard = i("getcard");
		host.tap(138, 400);
		await(() -> ints("card")[0] == getcard);
		await(() -> {
			host.tap(240, 700);
			return i("result_mode") == 2;
		});
		host.tap(240, 290);
		awaitMode(31);
	}

	@Test
	public void nonMemberUnlockAndRankingShowTheNoticeAndTitleReturns() {
		resultWithSsCard(false);
		pastTheStamp();
		await(() -> i("result_mode") == 100);
		answerNo();
		await(() -> {
			host.tap(240, 700);
			return i("result_mode") == 1;
		});
		// A trial's first game over gives one of the fixed cards.
		assertTrue(Arrays.asList(95, 99, 103, 63, 67, 71, 75).contains(i("getcard")));
		host.tap(138, 400);
		answerNo();
		await(() -> {
			host.tap(240, 700);
			return i("result_mode") == 2;
		});
		host.tap(240, 510);
		answerNo();
		assertEquals(6, host.mode());
		host.tap(240, 400);
		awaitMode(1);
	}
}
