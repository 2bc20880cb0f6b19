package jp.co.calvotor.puyonarabe.google.monthly;

import android.app.Activity;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

//*******************************************************************
/**
 * GoogleAnalyticsトラッキングクラス
 */
//********************************************************************
public class GATracking implements GeneralPurposeConstant{
	
	// dimension ID
	public static final int ID_USER = 1;
	/**
	 * Slot numbers passed as index to setCustomDimension through Fields.customDimension.
	 */
	public static final int ID_TITLECOUNT = 2;
	
	// dimensionの状態
	public static final String DIM_UNKNOWN = "unknown";		// 未設定時
	public static final String DIM_MEMBER = "member";		// 会員
	public static final String DIM_NOMEMBER = "nonmember";	// 非会員
	
	private String memberState;

	EasyTracker easyTracker;
	
	Activity act;

	/**
	 * コンストラクタ
	 * @param(con) Context
	 * @retureｎ なし
	 */
	public GATracking(Activity con){
		// easyTracker作成
		act = con;
		memberState = "";
		easyTracker = EasyTracker.getInstance(act);
	}
	
	/**
	 * トラッキング開始
	 * @param(なし)
	 * @retureｎ なし
	 */
	public void start(){
		// activityStartの呼び出し
		easyTracker.activityStart(act);
	}
	
	/**
	 * トラッキング停止
	 * @param(なし)
	 * @retureｎ なし
	 */
	public void stop(){
		// activityStopの呼び出し
		easyTracker.activityStop(act);
	}

	/**
	 * カスタムディメンジョンの設定
	 * @param(index) 設定項目ID　ID_USER or 
	 * @param(dimension) 値　DIM_NOMEMBER or DIM_MEMBER or DIM_UNKNOWN
	 */
	public void setCustomDimension(int index, String dimension){
		// Stored on the tracker and carried by later hits. This sends nothing by itself.
		easyTracker.set(Fields.customDimension(index), dimension);
		
	}
	
	/**
	 * トラッキングイベント実行
	 * @param(event) イベント名
	 * @retureｎ なし
	 */
	public void trackEvent(String event){
		// The event name is the category, action and label are "-", and the value is null.
		easyTracker.send(MapBuilder.createEvent(event, "-", "-", null).build());	 
	}
	
	/**
	 * ビューの設定
	 * @param(screen) 画面名
	 */
	public void trackView(String screen){
		// Set before sending so this app view hit, and later hits, carry the screen name.
		easyTracker.set(Fields.SCREEN_NAME, screen);
		easyTracker.send(MapBuilder.createAppView().build());
	}
	
	/**
	 * イベント一括送信(処理なし)
	 */
	public void dispatch(){
	}
	
}
