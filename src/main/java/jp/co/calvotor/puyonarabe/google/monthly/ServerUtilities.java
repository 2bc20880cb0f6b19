package jp.co.calvotor.puyonarabe.google.monthly;

import android.content.Context;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

//*******************************************************************
/**
 * プッシュ登録サーバーとの通信
 */
//********************************************************************
public final class ServerUtilities implements GeneralPurposeConstant {
	private static final String TAG = "ServerUtilities";

	/**
	 * 登録IDをサーバーに登録
	 */
	static void register(Context context, String regId) {
		post(CommonUtilities.SERVER_URL + "/register", regId);
	}

	/**
	 * 登録IDをサーバーから削除
	 */
	static void unregister(Context context, String regId) {
		post(CommonUtilities.SERVER_URL + "/unregister", regId);
	}

	/**
	 * Posts the id with the platform and game codes; a failure is logged, never thrown.
	 */
	private static void post(String endpoint, String regId) {
		HttpURLConnection con = null;
		try {
			byte[] body = ("regId=" + URLEncoder.encode(regId, "UTF-8")
					+ "&platformCode=" + platformCode + "&gameCode=" + gameCode).getBytes("UTF-8");
			con = (HttpURLConnection) new URL(endpoint).openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			try (OutputStream out = con.getOutputStream()) {
				out.write(body);
			}
			int status = con.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, endpoint + " answered " + status);
			}
		} catch (Exception e) {
			Log.e(TAG, endpoint + " failed", e);
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
