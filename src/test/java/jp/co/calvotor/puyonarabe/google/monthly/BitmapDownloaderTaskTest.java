package jp.co.calvotor.puyonarabe.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapDownloaderTaskTest {
	private HttpServer server;
	private String base;

	@Before
	public void serve() throws Exception {
		Bitmap png = Bitmap.createBitmap(37, 21, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		png.compress(Bitmap.CompressFormat.PNG, 100, out);
		final byte[] body = out.toByteArray();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/image.png", ex -> {
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		});
		server.createContext("/broken", ex -> {
			ex.sendResponseHeaders(500, -1);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void downloadsAndDecodesThePng() throws Exception {
		BitmapDownloaderTask task = new BitmapDownloaderTask(Robolectric.buildActivity(Activity.class).get());
		Bitmap b = task.doInBackground(new URL(base + "/image.png"));
		assertNotNull(b);
		assertEquals(37, b.getWidth());
		assertEquals(21, b.getHeight());
	}

	@Test
	public void noUrlNullUrlOrServerErrorGiveNull() throws Exception {
		BitmapDownloaderTask task = new BitmapDownloaderTask(Robolectric.buildActivity(Activity.class).get());
		assertNull(task.doInBackground());
		assertNull(task.doInBackground((URL) null));
		assertNull(task.doInBackground(new URL(base + "/broken")));
	}
}
