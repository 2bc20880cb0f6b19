package jp.co.calvotor.puyonarabe.google.monthly;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//*******************************************************************
/**
 * ゲーム画面のActivity
 */
//********************************************************************
public class Puyopuyonarabe extends Activity implements GeneralPurposeConstant {
	// 会員ならtrue
	boolean KAKIN;
	// No monthly check runs in this version, so the game is never held for one.
	boolean monthly_check_flag = false;
	GATracking easyTracker;

	PuyopuyonarabeView view;

	// ヘッドセットの抜き差し
	private final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			PuyopuyonarabeView.earphone = intent.getIntExtra("state", 0) == 1;
			PuyopuyonarabeView.earphone_flag = true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KAKIN = getIntent().getBooleanExtra("KAKIN", false);
		easyTracker = new GATracking(this);
		easyTracker.setCustomDimension(GATracking.ID_USER, KAKIN ? GATracking.DIM_MEMBER : GATracking.DIM_NOMEMBER);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		view = new PuyopuyonarabeView(this);
		setContentView(view);
		registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
	}

	@Override
	protected void onStart() {
		super.onStart();
		easyTracker.start();
	}

	@Override
	protected void onStop() {
		easyTracker.stop();
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.resume();
	}

	@Override
	protected void onPause() {
		view.suspend();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(headsetReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			view.back = true;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 終了
	 */
	void exit() {
		finish();
	}

	/**
	 * Blocking GET with Basic authentication: the body, or null on any failure.
	 */
	byte[] http_connect(String url) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			String auth = BASIC_ID + ":" + BASIC_PASS;
			con.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(auth.getBytes("UTF-8"), Base64.NO_WRAP));
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			try (InputStream in = con.getInputStream()) {
				return Util.readAll(in);
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
