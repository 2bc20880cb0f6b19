/*
 * Plays single stages of a member's game. stage goes through character and card select to the
 * board, and plainBoard lays one with no matching neighbours. Tests then set chosen cells with
 * setcc before waitCountdown, so the layout is in place when play starts. Progress is read from
 * the view's fields, such as stagedel, score, jikan, norm and round, and driven by taps and drags
 * at cell centres from GameHost.cellX and cellY.
 */
package jp.co.calvotor.puyonarabe.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import org.junit.Test;

/** A stage: swaps, erasing, bombs, star boxes, ojama and roulette, pause; time over; stage clear. */
public class StageTest extends GameTestBase {

	/** A member's stage, stopped in its countdown with a board where no neighbours match. */
	private void stage() {
		host = GameHost.titleMenu(true);
		host.toCharacterSelect();
		host.toCardSelect();
		host.startStage();
		host.plainBoard();
	}

	private int cc(int x, int y) {
		return host.cell(x, y).getcc();
	}

	@Test
	public void dragSwapsTwoRestingPieces() {
		stage();
		int left = cc(2, 3);
		int right = cc(3, 3);
		host.waitCountdown();
		// The drag ends 20 px past the right neighbour's centre to swap the two pieces.
		host.drag(GameHost.cellX(2), GameHost.cellY(3), GameHost.cellX(3) + 20, GameHost.cellY(3));
		await(() -> cc(2, 3) == right && cc(3, 3) == left);
		// Nothing matches after the swap, so no piece is erased.
		assertEquals(0, i("stagedel"));
	}

	@Test
	public void fourConnectedEraseAndScore() {
		stage();
		for (int x = 0; x < 4; x++) {
			// Four pieces of kind 1 in a row on row 7 must erase and score.
			host.cell(x, 7).setcc(1);
		}
		assertEquals(0, i("score"));
		host.waitCountdown();
		await(() -> i("stagedel") >= 4 && i("score") > 0);
		// The first chain's sound effect and the character's voice, through SoundPool.
		SoundPool pool = host.get("soundPool");
		await(() -> shadowOf(pool).wasResourcePlayed(R.raw.se000) && shadowOf(pool).wasResourcePlayed(R.raw.cv00_00));
	}

	@Test
	public void tappedBombClearsItsNeighboursAndFiveStarBoxesGiveACoin() {
		stage();
		// The bomb at (3, 6) has eight neighbours, and five of them are star boxes. Tapping it
		// clears at least 1 + 8 = 9 pieces and gives one coin.
		host.cell(3, 6).setcc(7);
		int[][] stars = {{2, 5}, {3, 5}, {4, 5}, {2, 6}, {4, 6}};
		for (int[] s : stars) {
			host.cell(s[0], s[1]).setcc(9);
		}
		host.waitCountdown();
		GameHost.pause(300);
		assertEquals(0, i("stagedel"));
		host.tap(GameHost.cellX(3), GameHost.cellY(6));
		await(() -> i("bombcnt") == 1 && i("concoin") == 1);
		assertTrue(i("stagedel") >= 9);
	}

	@Test
	public void tenErasedOjamaStartTheRoulette() {
		stage();
		// Kind 1 fills row 7 and column 0, and kind 6 fills row 6 and column 1. Erasing both is
		// expected to bring ojamacnt to at least 10, which starts the roulette.
		for (int x = 0; x < 8; x++) {
			host.cell(x, 7).setcc(1);
		}
		for (int y = 3; y < 7; y++) {
			host.cell(0, y).setcc(1);
		}
		for (int x = 1; x < 8; x++) {
			host.cell(x, 6).setcc(6);
		}
		for (int y = 3; y < 6; y++) {
			host.cell(1, y).setcc(6);
		}
		host.waitCountdown();
		await(() -> i("rouletteMode") == 1);
		assertTrue(i("ojamacnt") >= 10);
		// Holding the roulette point for 600 ms stops it and must lower ojamacnt below 10.
		host.hold(185, 711, 600);
		await(() -> i("rouletteMode") == 0 && i("ojamacnt") < 10);
	}

	@Test
	public void pauseResumesAndReturnsToTitle() {
		stage();
		host.waitCountdown();
		host.tap(60, 711);
		await(() -> i("pause") == 1);
		// While paused, jikan must not change over 500 ms, and it must fall again after resuming.
		long left = l("jikan");
		GameHost.pause(500);
		assertEquals(left, l("jikan"));
		host.tap(240, 341);
		await(() -> i("pause") == 0);
		await(() -> l("jikan") < left);
		host.tap(60, 711);
		await(() -> i("pause") == 1);
		host.tap(240, 428);
		awaitMode(1);
	}

	@Test
	public void continueWithACoinLowersTheNormByThirtyNotBelowHundred() {
		stage();
		host.waitCountdown();
		assertEquals(150, i("norm"));
		// Each coin continue lowers norm by 30 without going below 100. 150 becomes 120, and 110
		// becomes 100 rather than 80.
		for (int expected : new int[] {120, 100}) {
			if (expected == 100) {
				host.set("norm", 110);
			}
			host.set("concoin", 1);
			host.set("jikan", 50L);
			awaitMode(3);
			GameHost.pause(3300);
			// (120, 484) takes the continue, which uses the coin and resets stagedel.
			host.tap(120, 484);
			await(() -> host.mode() == 2 && i("norm") == expected);
			assertEquals(0, i("concoin"));
			assertEquals(0, i("stagedel"));
			host.waitCountdown();
		}
	}

	@Test
	public void timeOverWithoutACoinEndsInTheResult() {
		stage();
		host.waitCountdown();
		host.set("jikan", 50L);
		awaitMode(3);
		tapToResult();
	}

	@Test
	public void stageClearCountsTimeBonusAndLevelThenNextStage() {
		stage();
		host.waitCountdown();
		int level = i("level");
		int norm = i("norm");
		// Setting stagedel to norm clears the stage. Score must rise by at least time_bonus, and
		// del_puyo 10 must show as del_level 10 without changing level.
		host.set("del_puyo", 10);
		host.set("stagedel", norm);
		awaitMode(9);
		int before = i("score");
		awaitMode(12);
		assertTrue(i("score") >= before + i("time_bonus"));
		await(() -> i("del_level") == 10);
		assertEquals(level, i("level"));
		awaitMode(2);
		assertEquals(1, i("round"));
		assertTrue(i("norm") > norm);
	}

	@Test
	public void everyThirdClearOpensTheBonusStage() {
		stage();
		host.waitCountdown();
		// With round 2, clearing this stage opens the bonus stage, mode 23, instead of mode 2.
		host.set("round", 2);
		host.set("stagedel", i("norm"));
		awaitMode(23);
		await(() -> i("bonus_mode") == 5);
		int score = i("score");
		int coins = i("concoin");
		int stars = i("blockcnt");
		host.tap(87, 306);
		await(() -> i("bonus_mode") == 7);
		// nakami chooses the prize: 0 adds a coin, 1 adds 10000 points, and any other value adds a
		// star box.
		switch (i("nakami")) {
		case 0:
			assertEquals(coins + 1, i("concoin"));
			break;
		case 1:
			assertEquals(score + 10000, i("score"));
			break;
		default:
			assertEquals(stars + 1, i("blockcnt"));
		}
		host.tap(240, 400);
		awaitMode(2);
		assertEquals(3, i("round"));
	}
}
