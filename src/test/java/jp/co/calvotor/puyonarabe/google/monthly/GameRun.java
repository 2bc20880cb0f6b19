package jp.co.calvotor.puyonarabe.google.monthly;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the game under Robolectric from the launcher and plays the taps of the system
 * property "taps" ("x,y,waitMs;x,y,waitMs;..." in the 480x800 layout; a step with only a wait is
 * "waitMs"). After the start and after each step it writes target/screens/stepN.png; the game's
 * log goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp", shadows = ShadowScreenSurfaceView.class)
public class GameRun {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		File dir = new File("target/screens");
		dir.mkdirs();
		standin.PushServer push = new standin.PushServer(0);
		GameHost.ROUTES.put("push.example", push.getPort());
		standin.RankingServer ranking = new standin.RankingServer(0);
		GameHost.ROUTES.put("ranking.example", ranking.getPort());
		GameHost host = GameHost.launch();
		System.out.println("GameRun: push server holds " + push.getRegisteredIds());
		try {
			GameHost.pause(Long.getLong("startWait", 6000));
			shot(host, new File(dir, "step0.png"));
			String taps = System.getProperty("taps", "");
			int step = 1;
			for (String s : taps.split(";")) {
				if (s.trim().isEmpty()) {
					continue;
				}
				String[] v = s.trim().split(",");
				if (v.length >= 2) {
					host.tap(Float.parseFloat(v[0]), Float.parseFloat(v[1]));
				}
				GameHost.pause(v.length == 3 ? Long.parseLong(v[2]) : v.length == 1 ? Long.parseLong(v[0]) : 1000);
				shot(host, new File(dir, "step" + step++ + ".png"));
			}
		} finally {
			host.close();
			push.stop();
			ranking.stop();
		}
	}

	private static void shot(GameHost host, File file) throws Exception {
		Bitmap screen = host.holder().getScreen();
		System.out.println("GameRun: mode " + host.view.mode + ", " + host.holder().getFrames() + " frames -> " + file);
		if (screen != null) {
			try (FileOutputStream out = new FileOutputStream(file)) {
				screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}
}
