/*
 * Holds constants shared across the app: membership states, platform and game codes, and the pair
 * fixed for this build. As interface fields they are implicitly public, static and final. Classes
 * that implement the interface, as GATracking does, use them without qualification.
 */
package jp.co.calvotor.puyonarabe.google.monthly;

//*******************************************************************
/**
 *  汎用定数保持クラス
 */
//********************************************************************
public interface GeneralPurposeConstant {
	// デバッグフラグ
	final boolean debug = false;

	// 非会員
	final int MEMBER_TRIAL = 0;	
	// 通常会員
	final int MEMBER_MONTHLY = 1;
	// 期限切れ会員
	final int MEMBER_EXPIRATION = 2;
	
	
	// Basic認証用ID
	final String BASIC_ID = "YOUR_BASIC_ID";
	// Basic認証用パスワード
	final String BASIC_PASS = "YOUR_BASIC_PASS";
	
	// プラットフォームコード(注：文字列)
	final String PCD_SUGOTOKU = "01";	// すごとく
	/**
	 * Platform codes are zero-padded strings, so compare them with equals, not as numbers.
	 */
	final String PCD_AU_SMP = "02";		// au/スマパス
	final String PCD_GOOGLE_SUBS = "03";	// ぐーぐるさぶすくりぷしょん
	final String PCD_PUYOSEGA = "04";	// ぷよせが
	final String PCD_APP_STORE = "05";	// AppStore
	final String PCD_KINDLE = "06";	// kindle
	
	// ゲームコード(注：文字列)
	final String GCD_PUYO_15TH = "0001";	// ぷよ１５周年
	/**
	 * This is the code that gameCode below selects for this build.
	 */
	final String GCD_PUYO_NARABE = "0002";	// ぷよぷよならべ
	final String GCD_PUYO_TOUCH = "0003";	// ぷよぷよたっち
	final String GCD_PUYO_SOL = "0004";		// ぷよぷよ・ソリティア
	final String GCD_BAKUBAKU = "0005";		// ぷよっとバクバクS	
	final String GCD_SONIC_EP4 = "0006";	// ソニック・ザ・エピソードⅣ	
	final String GCD_SEGAKARA = "0007";		// せがから	
	
	// プラットフォームコード（固定値）
	final String platformCode = PCD_GOOGLE_SUBS;
	
	// ゲームコード
	final String gameCode = GCD_PUYO_NARABE;
}
