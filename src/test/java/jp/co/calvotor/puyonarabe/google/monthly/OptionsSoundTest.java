/*
 * Plays the options and help screens, sound players, saving and the Back key on a game started at
 * the title menu by GameHost.titleMenu, whose argument sets the member flag. Taps go to fixed
 * screen points, and the view's fields are read and written by name through host.get, set, i and
 * ints. The SoundPool and MediaPlayer shadows record playbacks and player states, so sound is
 * checked without audio.
 */
package jp.co.calvotor.puyonarabe.google.monthly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;

import java.nio.ByteBuffer;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/** Options and help, sound muting, save and load, and the Back key on each screen. */
public class OptionsSoundTest extends GameTestBase {
	/** Centre of column j (0..3) of a volume row, and the rows' centres. */
	private static final int[] COLUMN = {82, 188, 294, 400};
	/**
	 * The first test's assertions tie ROW[0] to volume, ROW[1] to se_volume and ROW[2] to
	 * vo_volume.
	 */
	private static final int[] ROW = {198, 360, 522};

	private void options() {
		// The options point opens mode 37.
		host.tap(420, 718);
		awaitMode(37);
	}

	private List<ShadowSoundPool.Playback> clicks() {
		SoundPool pool = host.get("soundPool");
		// Playbacks of se_003 serve as the clicks that a sound-effect volume tap plays; each
		// playback keeps the volume it was played at.
		return shadowOf(pool).getResourcePlaybacks(R.raw.se_003);
	}

	private static int saved(byte[] save, int offset) {
		// ByteBuffer reads the four bytes at offset as one big-endian int.
		return ByteBuffer.wrap(save, offset, 4).getInt();
	}

	private void back() {
		host.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void volumeRowsAndVibrationTakeEffectAtOnceAndAreSaved() {
		host = GameHost.titleMenu(true);
		options();
		host.tap(COLUMN[3], ROW[0]);
		assertEquals(3f, host.<Float>get("volume"), 0f);
		host.tap(COLUMN[3], ROW[1]);
		assertEquals(3, i("se_volume"));
		// At se_volume 3 the click plays at left volume 0.75, that is 3 / 4.
		await(() -> !clicks().isEmpty() && clicks().get(clicks().size() - 1).leftVolume == 0.75f);
		host.tap(COLUMN[1], ROW[2]);
		assertEquals(1, i("vo_volume"));
		// (80, 686) clears opt_lvl[3]. (57, 69) then leaves for the title, where vib_flag is 0.
		// The save holds volume, se, voice and vibration as consecutive ints from offset 2792.
		host.tap(80, 686);
		assertEquals(0, ints("opt_lvl")[3]);
		host.tap(57, 69);
		awaitMode(1);
		assertEquals(0, i("vib_flag"));
		byte[] save = Util.getInstance().read_data("puyonarabe.dat");
		assertEquals(3, saved(save, 2792));
		assertEquals(3, saved(save, 2796));
		assertEquals(1, saved(save, 2800));
		assertEquals(0, saved(save, 2804));
	}

	@Test
	public void helpPagesTurnBothWaysAndBackReturnsToOptions() {
		host = GameHost.titleMenu(false);
		options();
		host.tap(354, 686);
		awaitMode(38);
		assertEquals(0, i("help_page"));
		host.tap(417, 725);
		assertEquals(1, i("help_page"));
		// From page 0 the previous-page point wraps to page 2.
		host.tap(63, 725);
		assertEquals(0, i("help_page"));
		host.tap(63, 725);
		assertEquals(2, i("help_page"));
		back();
		awaitMode(37);
	}

	/** Lets MediaPlayer.create make players whose clips are long enough to be still playing when looked at. */
	private static void players() {
		// Each clip reports Integer.MAX_VALUE ms, so a started player keeps isPlaying true.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
	}

	@Test
	public void aVoiceAskedForWhileAnotherPlaysStartsInTheNextSlot() {
		players();
		host = GameHost.titleMenu(true);
		MediaPlayer[] voice = host.get("voice");
		host.toCharacterSelect();
		// The first voice plays in slot 0. Because the card-select voice is asked for while it
		// still plays, it must appear in slot 1.
		await(() -> voice[0] != null && voice[0].isPlaying());
		host.toCardSelect();
		await(() -> voice[1] != null && voice[1].isPlaying());
	}

	@Test
	public void aNewBgmReleasesTheOldPlayerThatWaitsItsTurn() {
		players();
		host = GameHost.titleMenu(true);
		MediaPlayer waiting = host.get("player1");
		// player1 exists at the title but is not playing. Opening options must release it, which
		// the shadow shows as state END.
		assertTrue(waiting != null && !waiting.isPlaying());
		options();
		await(() -> shadowOf(waiting).getState() == ShadowMediaPlayer.State.END);
	}

	@Test
	public void silentRingerMutesUnlessAHeadsetIsPlugged() {
		host = GameHost.titleMenu(true);
		options();
		host.tap(COLUMN[1], ROW[1]);
		await(() -> !clicks().isEmpty());
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// A silent ringer sets mute. The tap below still changes se_volume to 2 but adds no click.
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		await(() -> host.<Boolean>get("mute"));
		int played = clicks().size();
		host.tap(COLUMN[2], ROW[1]);
		GameHost.pause(300);
		assertEquals(2, i("se_volume"));
		assertEquals(played, clicks().size());

		// A headset plug broadcast with state 1 clears mute, so the next tap adds exactly one
		// click.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		await(() -> !host.<Boolean>get("mute"));
		host.tap(COLUMN[3], ROW[1]);
		await(() -> clicks().size() == played + 1);
		// earphone is static, so it is set back here for later tests.
		PuyopuyonarabeView.earphone = false;
	}

	@Test
	public void membersProgressSurvivesARestartAndTheTrialWritesNothing() {
		host = GameHost.titleMenu(true);
		int[] card = ints("card");
		card[0] = 5;
		card[1] = 6;
		host.set("level", 7);
		PuyopuyonarabeView.scc[] sc = host.get("sc");
		sc[2].score = 12345;
		host.<PuyopuyonarabeView.ccard[]>get("cardlist")[5].newget = 1;
		options();
		// COLUMN[0] sets se_volume to 0. Leaving options at (57, 69) saves the member's edited
		// card, level, score and card list.
		host.tap(COLUMN[0], ROW[1]);
		host.tap(57, 69);
		awaitMode(1);
		host.close();

		host = GameHost.titleMenu(true);
		assertEquals(5, ints("card")[0]);
		assertEquals(6, ints("card")[1]);
		assertEquals(7, i("level"));
		assertEquals(12345, host.<PuyopuyonarabeView.scc[]>get("sc")[2].score);
		assertEquals(1, host.<PuyopuyonarabeView.ccard[]>get("cardlist")[5].newget);
		assertEquals(0, i("se_volume"));
		host.close();

		// A trial game starts at level 1. Leaving its options must leave the save unchanged byte
		// for byte.
		byte[] before = Util.getInstance().read_data("puyonarabe.dat");
		host = GameHost.titleMenu(false);
		assertEquals(1, i("level"));
		options();
		host.tap(COLUMN[3], ROW[1]);
		host.tap(57, 69);
		awaitMode(1);
		assertArrayEquals(before, Util.getInstance().read_data("puyonarabe.dat"));
	}

	@Test
	public void backKeyOnEachScreenDoesWhatItsCodeSays() {
		host = GameHost.titleMenu(true);
		// Cards and the card list act on Back with a tap.
		host.tap(300, 718);
		awaitMode(30);
		host.tap(240, 470);
		awaitMode(33);
		host.backWithTap(240, 700);
		awaitMode(30);
		host.backWithTap(240, 700);
		host.openMenu();
		// Ranking, too.
		host.tap(180, 720);
		awaitMode(22);
		host.backWithTap(240, 600);
		host.openMenu();
		// Options and help act on Back alone.
		options();
		host.tap(354, 686);
		awaitMode(38);
		back();
		awaitMode(37);
		back();
		awaitMode(1);
		// Character select with a tap; the result alone.
		host.toCharacterSelect();
		host.backWithTap(240, 200);
		host.openMenu();
		host.toCharacterSelect();
		host.toCardSelect();
		host.backWithTap(240, 700);
		awaitMode(20);
		host.toCardSelect();
		host.startStage();
		host.waitCountdown();
		// Setting jikan to 50 runs the stage out of time almost at once.
		host.set("jikan", 50L);
		tapToResult();
		await(() -> {
			host.tap(240, 700);
			return i("result_mode") == 1;
		});
		// (138, 400) takes the bonus card. At result_mode 2, Back alone returns to mode 1.
		host.tap(138, 400);
		await(() -> {
			host.tap(240, 700);
			return i("result_mode") == 2;
		});
		back();
		awaitMode(1);
	}
}
