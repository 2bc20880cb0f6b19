package jp.co.calvotor.puyonarabe.google.monthly;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.SubscriptionBilling;
import com.google.android.gcm.GCMRegistrar;

//*******************************************************************
/**
 * 起動画面: 会員状態を確かめてゲームを始める
 */
//********************************************************************
public class GoogleSubscriptions extends Activity implements GeneralPurposeConstant {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// プッシュ通知の登録
		if (GCMRegistrar.getRegistrationId(this).equals("")) {
			GCMRegistrar.register(this, CommonUtilities.SENDER_ID[GCMIntentService.checkMode()]);
		}
		startGame(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		startGame(intent);
	}

	/**
	 * With PURCHASE the subscription is asked for first; the game then starts with the member
	 * state that billing gives.
	 */
	private void startGame(Intent intent) {
		if (intent.getBooleanExtra("PURCHASE", false)) {
			SubscriptionBilling.subscribe(this);
		}
		int member = SubscriptionBilling.getMemberState(this);
		Intent game = new Intent(this, Puyopuyonarabe.class);
		game.putExtra("KAKIN", member == MEMBER_MONTHLY);
		startActivity(game);
	}
}
