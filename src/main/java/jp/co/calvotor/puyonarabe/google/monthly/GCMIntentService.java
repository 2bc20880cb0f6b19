/*
 * Handles GCM callbacks for the app. Registration and unregistration IDs are passed on to
 * ServerUtilities. An incoming message's "title" and "message" extras become a status-bar
 * notification that opens GoogleSubscriptions. A report of deleted messages becomes a notification
 * built from a string resource. Both kinds of notification use id 0, so each one replaces the
 * last. The sender ID comes from checkMode, which reads BuildConfig.DEBUG.
 */
package jp.co.calvotor.puyonarabe.google.monthly;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gcm.GCMBaseIntentService;

//*******************************************************************
/**
 * GCMサービス用クラス
 */
//********************************************************************
public class GCMIntentService extends GCMBaseIntentService {
    /**
     * 表示アイコンID
     */
    static int iIcon = R.drawable.icon;

    /**
     * 表示アイコンID
     */
    static int pIcon = R.drawable.icon;

	
    
    /**
     * デバッグタグ
     */
    @SuppressWarnings("hiding")
    private static final String TAG = "GCMIntentService";

   
    
    /**
     * コンストラクタ
     * @param(なし)なし
     * @return なし
     */
    public GCMIntentService() {
        // checkMode is static, so it can run inside the super call before the instance exists.
        // With DEBUG false it selects SENDER_ID[0].
        super(CommonUtilities.SENDER_ID[checkMode()]);
    }

    /**
	 * デバイス登録
	 * @param(context	Context）Context
	 * @param(registrationId 登録ID) 登録ID
	 * @return なし
     */
    @Override
    protected void onRegistered(Context context, String registrationId) {
        // The registration ID is passed on unchanged; the server exchange happens in
        // ServerUtilities.
        ServerUtilities.register(context, registrationId);
    }

    /**
	 * デバイス登録解除
	 * @param(context	Context）Context
	 * @param(registrationId 登録ID) 登録ID
	 * @return なし
     */
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        // Passes the ID to ServerUtilities so the server can drop this device.
        ServerUtilities.unregister(context, registrationId);
    }

    /**
	 * サーバーからのメッセージ通知時に呼ばれる
	 * @param(context	Context）Context
	 * @param(intent Intent) 通知時に受け取るIntent
	 * @return なし
     */
    @Override
    protected void onMessage(Context context, Intent intent) 
    {
    	// The payload is expected to carry "title" and "message" string extras.
    	Bundle bundle = intent.getExtras();
    	String message = bundle.getString("message");
        
    	NotificationManager notificationMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    	// The ticker text set from the title here is overwritten by tickerText below.
    	Notification notificationSt = new Notification(iIcon, bundle.getString("title"), System.currentTimeMillis());
		notificationSt.icon = iIcon;

		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		notificationSt.flags |= Notification.FLAG_AUTO_CANCEL;
	    Intent notificationItt = new Intent(context, GoogleSubscriptions.class);
	    // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP brings an
	    // existing instance forward and finishes the activities above it.
	    notificationItt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    // Request code 0 and flags 0 mean a matching PendingIntent already in existence is reused.
	    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationItt, 0);
	    notificationSt.setLatestEventInfo(context, 
	    								  bundle.getString("title"), 
	    								  message, 
	    								  pendingIntent);
	    notificationSt.tickerText = bundle.getString("title") + ":" + message;
	    // Id 0 replaces any earlier notification with that id, including one made by
	    // generateNotification.
	    notificationMan.notify(0, notificationSt);
    }

    /**
	 * サーバー側で未配信メッセージが削除された時に呼ばれる
	 * @param(context	Context）Context
	 * @return なし
     */
    @Override
    protected void onDeletedMessages(Context context, int total) {
        // total, the count of deleted messages, is formatted into the gcm_deleted string.
        String message = getString(R.string.gcm_deleted, total);
        generateNotification(context, message);
    }

    /**
	 * サーバーからのメッセージ通知時のエラー発生時に呼ばれる
	 * @param(context	Context）Context
	 * @return なし
     */
    @Override
    public void onError(Context context, String errorId) {
    }

    /**
	 * サーバーからのメッセージ通知時のエラー発生時に呼ばれる
	 * @param(context Context） Context
	 * @param(errorId String） エラーID
	 * @return 親クラスの結果
     */
    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        // The parent's result is returned unchanged.
        return super.onRecoverableError(context, errorId);
    }

    /**
     * 通知の生成
	 * @param(context	Context）Context
	 * @param(message String) メッセージ
     */
    private static void generateNotification(Context context, String message) 
    {
        // pIcon and iIcon both hold R.drawable.icon, so the icon is the same either way.
        int icon = pIcon;
        long when = System.currentTimeMillis();
        NotificationManager notificationMan = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notificationSt = new Notification(icon, message, when);
		notificationSt.icon = iIcon;
		notificationSt.flags |= Notification.FLAG_AUTO_CANCEL;
        // With no title in the payload, the app name is used as the title.
        String title = context.getString(R.string.app_name);
        Intent notificationItt = new Intent(context, GoogleSubscriptions.class);
        notificationItt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
        
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                notificationItt, 0);
        notificationSt.setLatestEventInfo(context, title, message, intent);
        notificationMan.notify(0, notificationSt);
    }
    
    static int checkMode()
    {
    	// Maps the build flag to a SENDER_ID index: 0 for release, 1 for debug.
    	return BuildConfig.DEBUG ? 1 : 0;
    }
}
