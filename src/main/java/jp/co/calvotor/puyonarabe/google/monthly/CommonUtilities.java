package jp.co.calvotor.puyonarabe.google.monthly;

//*******************************************************************
/**
 * GCM共通定数
 */
//********************************************************************
public final class CommonUtilities {
	// GCMの送信者ID (0:リリース 1:デバッグ)
	static final String[] SENDER_ID = {
		"YOUR_SENDER_ID",
		"YOUR_DEBUG_SENDER_ID",
	};

	// プッシュ登録サーバー
	static final String SERVER_URL = "http://push.example";
}
