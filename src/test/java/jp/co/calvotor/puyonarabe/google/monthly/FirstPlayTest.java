package jp.co.calvotor.puyonarabe.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

/** First play: tutorial and login bonus; character and card select. */
public class FirstPlayTest extends GameTestBase {

	private static int today() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DATE);
	}

	private int marked() {
		PuyopuyonarabeView.scc[] sc = host.get("sc");
		return sc[3].year * 10000 + sc[3].month * 100 + sc[3].day;
	}

	/** GAME on a first start opens the tutorial; its pages lead to the login bonus. */
	private void tutorialToBonus() {
		host.tap(60, 718);
		awaitMode(39);
		for (int page = 0; page < 3; page++) {
			host.tap(240, 400);
		}
		awaitMode(24);
	}

	@Test
	public void tutorialThenBonusBoxGivesACardAndMarksToday() {
		host = GameHost.titleMenu(true);
		tutorialToBonus();
		assertEquals(1, i("first"));
		assertEquals("100_narabe_login", EasyTracker.getInstance(host.activity).get(Fields.SCREEN_NAME));
		int getcard = i("getcard");
		host.tap(138, 400);
		await(() -> marked() == today());
		assertEquals(getcard, ints("card")[0]);
		assertEquals(-1, ints("card")[1]);
		host.tap(240, 400);
		awaitMode(20);
	}

	@Test
	public void fullBoxShowsTheErrorAndLeavesTheDateUnmarked() {
		host = GameHost.titleMenu(true);
		Arrays.fill(ints("card"), 0);
		tutorialToBonus();
		await(() -> i("maxerror") == 1);
		host.tap(138, 400);
		assertTrue(today() != marked());
		awaitMode(20);
	}

	@Test
	public void lockedCharacterIsRefusedAndNextGoesToCardSelect() {
		host = GameHost.titleMenu(true);
		host.toCharacterSelect();
		host.tap(422, 360);
		assertEquals(3, i("chr_num"));
		host.tap(238, 684);
		GameHost.pause(800);
		assertEquals(20, host.mode());
		host.tap(146, 360);
		assertEquals(1, i("chr_num"));
		host.toCardSelect();
		assertEquals(1, i("chr_num"));
	}

	@Test
	public void autoPicksAnUnlockedCharacter() {
		host = GameHost.titleMenu(true);
		host.toCharacterSelect();
		host.tap(422, 360);
		host.tap(238, 360);
		awaitMode(31);
		int chr = i("chr_num");
		assertTrue("chr " + chr, chr >= 0 && chr <= 2);
	}

	@Test
	public void chosenCardIsUsedInTheStage() {
		host = GameHost.titleMenu(true);
		ints("card")[0] = 4;
		host.toCharacterSelect();
		host.toCardSelect();
		host.tap(97, 358);
		assertEquals(0, i("sel_card_num"));
		host.startStage();
		assertEquals(4, i("sel_card"));
		// Card 4 is kind 1, level 0: one rank more per piece of colour 2.
		int rank = i("rank");
		assertEquals(2 * rank, ints("addscoretbl")[2]);
		assertEquals(rank, ints("addscoretbl")[1]);
	}

	@Test
	public void startWithNoCardAndAFullBoxShowsTheBoxFullWindow() {
		host = GameHost.titleMenu(true);
		Arrays.fill(ints("card"), 1);
		host.toCharacterSelect();
		host.toCardSelect();
		host.tap(335, 143);
		await(() -> i("maxerror") == 45);
		assertEquals(31, host.mode());
		host.tap(240, 700);
		await(() -> i("maxerror") == 0);
	}
}
