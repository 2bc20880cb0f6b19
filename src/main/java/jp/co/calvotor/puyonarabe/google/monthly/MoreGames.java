package jp.co.calvotor.puyonarabe.google.monthly;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

//*******************************************************************
/**
 * その他のゲーム画面
 */
//********************************************************************
public class MoreGames extends Activity {
	// The maker's more-games page.
	static final String MORE_GAMES_URL = "http://moregames.example/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gsub_moregames);
		WebView web = (WebView) findViewById(R.id.webView1);
		web.loadUrl(MORE_GAMES_URL);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back to the game with the member state the title handed over.
			Intent game = new Intent(this, Puyopuyonarabe.class);
			game.putExtra("KAKIN", getIntent().getBooleanExtra("MEMBER", false));
			startActivity(game);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
