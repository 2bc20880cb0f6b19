/*
 * Drives the ranking screen, mode 22, of a member's game against RankingServer or a local
 * HttpServer, reached through GameHost.ROUTES under ranking.example. send puts today's score into
 * sc[2] and taps the send button. ranking_mode is then polled: 2 after a reply, 4 on failure, and
 * 0 after tapping (50, 67). rk[2] holds today's score s, rank r and count n.
 */
package jp.co.calvotor.puyonarabe.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;

import standin.RankingServer;

public class RankingTest extends GameTestBase {
	private RankingServer ranking;

	@After
	public void stopServer() {
		if (ranking != null) {
			ranking.stop();
		}
		GameHost.ROUTES.remove("ranking.example");
	}

	/** A member's game on the ranking screen. */
	private void openRanking() {
		host = GameHost.titleMenu(true);
		host.tap(180, 720);
		assertTrue(host.waitMode(22, 10000));
	}

	private int rankingMode() {
		return host.<Integer>get("ranking_mode");
	}

	/** Today's record is the score that the send button sends. */
	private void send(long score) {
		PuyopuyonarabeView.scc[] sc = host.get("sc");
		sc[2].score = score;
		host.tap(238, 706);
	}

	private PuyopuyonarabeView.rank today() {
		PuyopuyonarabeView.rank[] rk = host.get("rk");
		return rk[2];
	}

	@Test
	public void sendShowsRankAndCountAndALowerScoreRanksBelow() throws Exception {
		ranking = new RankingServer(0);
		GameHost.ROUTES.put("ranking.example", ranking.getPort());
		openRanking();
		send(5000);
		assertTrue(GameHost.waitFor(() -> rankingMode() == 2, 10000));
		assertEquals(5000, today().s);
		assertEquals(1, today().r);
		assertEquals(1, today().n);

		host.tap(50, 67);
		assertTrue(GameHost.waitFor(() -> rankingMode() == 0, 5000));
		// After 5000 was ranked 1 of 1, sending 3000 must rank 2 of 2.
		send(3000);
		assertTrue(GameHost.waitFor(() -> rankingMode() == 2, 10000));
		assertEquals(2, today().r);
		assertEquals(2, today().n);
	}

	@Test
	public void serverDownOrCodeOneShowsTheErrorAndBackReturns() throws Exception {
		// No route is set for ranking.example here, and the send must end in ranking_mode 4.
		openRanking();
		send(5000);
		assertTrue(GameHost.waitFor(() -> rankingMode() == 4, 10000));
		host.tap(50, 67);
		assertTrue(GameHost.waitFor(() -> rankingMode() == 0, 5000));

		HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		refusing.createContext("/", ex -> {
			// A reply with code=1, encoded in Shift_JIS, must also give mode 4.
			byte[] body = "code=1&err_msg=busy".getBytes("Shift_JIS");
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		});
		refusing.start();
		GameHost.ROUTES.put("ranking.example", refusing.getAddress().getPort());
		try {
			send(5000);
			assertTrue(GameHost.waitFor(() -> rankingMode() == 4, 10000));
		} finally {
			refusing.stop(0);
		}
	}

	@Test
	public void nonMemberRankingShowsTheNotice() {
		host = GameHost.titleMenu(false);
		host.tap(180, 720);
		// A non-member's tap sets m_bTouchRank, and the view stays in mode 1 after 500 ms.
		assertTrue(GameHost.waitFor(() -> host.<Boolean>get("m_bTouchRank"), 5000));
		GameHost.pause(500);
		assertEquals(1, host.view.mode);
	}
}
