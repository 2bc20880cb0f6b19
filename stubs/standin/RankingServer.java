/*
 * Stand-in for the ranking server: a small HTTP server on 127.0.0.1. For
 * GET /ranking_master?esubid=&score=S&card=C&chara=H&key=T it keeps the entry and answers, in
 * Shift_JIS, code=0&dt=... with, for today (d), this month (m) and this week (t), the score sent,
 * its rank among that period's entries, the number of entries, and the character and card sent.
 * A malformed request gets code=1&err_msg=... Run alone: java standin.RankingServer [port].
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RankingServer {
	private static final Charset SJIS = Charset.forName("Shift_JIS");

	private static final class Entry {
		final long score;
		final LocalDateTime at;

		Entry(long score, LocalDateTime at) {
			this.score = score;
			this.at = at;
		}
	}

	private final HttpServer server;
	private final List<Entry> entries = new ArrayList<Entry>();

	public RankingServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/ranking_master", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static boolean sameDay(LocalDateTime a, LocalDateTime b) {
		return a.toLocalDate().equals(b.toLocalDate());
	}

	private static boolean sameMonth(LocalDateTime a, LocalDateTime b) {
		return a.getYear() == b.getYear() && a.getMonth() == b.getMonth();
	}

	private static boolean sameWeek(LocalDateTime a, LocalDateTime b) {
		return a.get(IsoFields.WEEK_BASED_YEAR) == b.get(IsoFields.WEEK_BASED_YEAR)
				&& a.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) == b.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
	}

	private interface Period {
		boolean in(LocalDateTime entry, LocalDateTime now);
	}

	/** The answer for one period: score, rank among its entries, their count, chara and card. */
	private String period(String p, Period period, Entry sent, String chara, String card) {
		int rank = 1;
		int count = 0;
		for (Entry e : entries) {
			if (period.in(e.at, sent.at)) {
				count++;
				if (e.score > sent.score) {
					rank++;
				}
			}
		}
		return "&" + p + "s=" + sent.score + "&" + p + "r=" + rank + "&" + p + "n=" + count
				+ "&" + p + "_chara=" + chara + "&" + p + "_card=" + card;
	}

	private synchronized String answer(String query) {
		Map<String, String> q = PushServer.form(query == null ? "" : query);
		long score;
		try {
			score = Long.parseLong(q.get("score"));
			Integer.parseInt(q.get("card"));
			Integer.parseInt(q.get("chara"));
			Long.parseLong(q.get("key"));
			if (!q.containsKey("esubid")) {
				throw new IllegalArgumentException();
			}
		} catch (RuntimeException e) {
			return "code=1&err_msg=パラメータが正しくありません";
		}
		Entry sent = new Entry(score, LocalDateTime.now());
		entries.add(sent);
		String chara = q.get("chara");
		String card = q.get("card");
		return "code=0&dt=" + sent.at.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
				+ period("d", RankingServer::sameDay, sent, chara, card)
				+ period("m", RankingServer::sameMonth, sent, chara, card)
				+ period("t", RankingServer::sameWeek, sent, chara, card);
	}

	private void handle(HttpExchange ex) throws IOException {
		String text = answer(ex.getRequestURI().getRawQuery());
		System.out.println("RankingServer: " + ex.getRequestURI() + " -> " + text);
		byte[] body = text.getBytes(SJIS);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=Shift_JIS");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		RankingServer ranking = new RankingServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("RankingServer on 127.0.0.1:" + ranking.getPort());
	}
}
