/*
 * Draws a notice dialog built from seven bitmap parts, and runs a short press animation on its YES
 * and NO buttons. The constructor loads the images and fixed positions, then shows every part
 * except the pressed frames, with the second text chosen. Callers hit-test touches against
 * GetRegistRange or GetNoRegistRange and call RegistAnim or NoRegistAnim on a press. They then
 * poll IsAnimEnd once per frame until it returns true. Draw paints the visible parts in index
 * order, offset by gx and gy.
 */
package jp.co.calvotor.puyonarabe.google.monthly;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

//*******************************************************************
/**
 * 確認ダイアログ用クラス
 * 
 */
//********************************************************************
public class CNoticeDialog {

	/**
	 * The indices are also the draw order. The window at 0 is painted first, so it lies beneath
	 * the buttons and text.
	 */
	private static final int PRIM_WINDOW		= 0;	// ウィンドウ
	private static final int PRIM_NG			= 1;	// ボタン(NO)
	private static final int PRIM_NG_ANIM		= 2;	// ボタン(NO アニメ)
	private static final int PRIM_NOTICE1		= 3;	// お知らせ1
	private static final int PRIM_NOTICE2		= 4;	// お知らせ2
	private static final int PRIM_OK			= 5;	// ボタン(YES)
	private static final int PRIM_OK_ANIM		= 6;	// ボタン(YES アニメ)

	/**
	 * PRIM_MAX sizes the three parallel arrays m_Img, m_Position and m_Visible, and it bounds
	 * every loop over them.
	 */
	private static final int PRIM_MAX			=	7;


	private static final int COORD_LEFT_TOP		= 0;
	private static final int COORD_RIGHT_BOTTOM	= 1;
	private static final int COORD_MAX			= 2;


	// アニメ終了判定フレーム数
	private static final int m_ANIM_DELAY_CNT	= 2;

	// 各パーツ用
	private Bitmap			m_Img[] = new Bitmap[PRIM_MAX];
	// 各パーツの位置用
	private Point			m_Position[] = new Point[PRIM_MAX];
	// 各パーツの表示非表示用
	private boolean			m_Visible[] = new boolean[PRIM_MAX];

	/**
	 * The hit areas use the same unshifted coordinates as the parts. The YES range starts at the
	 * OK button's position (75,380), and the NO range starts at the NG button's position (75,450).
	 * Neither range includes the gx/gy offset that Draw applies.
	 */
	private Rect			m_RegistRange;
	private Rect			m_NoRegistRange;

	// アニメ用カウンタ
	private int				m_AnimDelay = 0;
	//アニメ中フラグ
	private boolean	m_bIsAnim = false;




	//*****************************************************************
	/**
	 * コンストラクタ
	 * @param(r) リソース類
	 * @retureｎ なし
	 */
	//*****************************************************************
    public CNoticeDialog(Resources r) {

		// This fresh array holds no Points yet; CreateFrame fills it. Draw reads m_Position[i].x,
		// so CreateFrame must run first.
		m_Position = new Point[PRIM_MAX];
		// 画面を縦幅、横幅に対する位置とする
		m_RegistRange	= new Rect( 75, 380,	405,	435 );
		m_NoRegistRange	= new Rect( 75, 450,	405,	505 );

		m_AnimDelay = 0;
		m_bIsAnim = false;

		CreateFrame(r);

    	ResetPattern();

    	// ResetPattern selects the first text, and SetPattern(false) then swaps it, so the dialog
    	// opens showing the second text.
    	SetPattern( false );

    }

    // YES領域の取得
	//*****************************************************************
	/**
	 *  YES領域取得
	 * @param(なし）なし
	 * @retureｎ Rect  領域
	 */
	//*****************************************************************
    public Rect GetRegistRange() { return	m_RegistRange; }


    // NO領域の取得
	//*****************************************************************
	/**
	 * NO領域取得
	 * @param(なし）なし
	 * @retureｎ Rect  領域
	 */
	//*****************************************************************
	public Rect GetNoRegistRange() { return	m_NoRegistRange; }


	//*****************************************************************
	/**
	 * ＴＥＸＴの切り替え
	 * @param(bPatten） boolean  パターン
	 * @retureｎ なし
	 */
	//*****************************************************************
	public void SetPattern( boolean	bPattern ) {

		// Exactly one of the two text parts is visible after this call.
		if ( bPattern ) {
			m_Visible[ PRIM_NOTICE1	] = true;
			m_Visible[ PRIM_NOTICE2	] = false;
		}
		else {
			m_Visible[ PRIM_NOTICE1	] = false;
			m_Visible[ PRIM_NOTICE2	] = true;
		}
	}

	//*****************************************************************
	/**
	 * YESボタンアニメ
	 * @param(なし） なし
	 * @retureｎ なし
	 */
	//*****************************************************************
	public void RegistAnim() {
		m_Visible[ PRIM_OK			] = false;
		m_Visible[ PRIM_OK_ANIM		] = true;

		// This guard keeps a repeated press during a running animation from restarting the
		// countdown.
		if( !m_bIsAnim ) {
			m_AnimDelay	= m_ANIM_DELAY_CNT;
			m_bIsAnim	= true;		// アニメスタート
		}
	}

	//*****************************************************************
	/**
	 * NOボタンアニメ
	 * @param(なし） なし
	 * @retureｎ なし
	 */
	//*****************************************************************
	public void NoRegistAnim() {

		// ＮＯボタンアニメ
		m_Visible[ PRIM_NG			] = false;
		m_Visible[ PRIM_NG_ANIM		] = true;

		if( !m_bIsAnim ) {
			m_AnimDelay	= m_ANIM_DELAY_CNT;
			m_bIsAnim	= true;		// アニメスタート
		}
	}


	//*****************************************************************
	/**
	 * アニメーションが終わったかを確認する
	 * true: アニメーション完了
	 * @param(なし） なし
	 * @retureｎ なし
	 */
	//*****************************************************************
	public boolean IsAnimEnd() {

		// Returns false while no animation is running, so IsAnimEnd can be polled every frame
		// without effect.
		if ( !m_bIsAnim ) {
			return false;
		}

		// Trace with m_ANIM_DELAY_CNT = 2: the first poll returns false and leaves 1, the second
		// returns false and leaves 0, and the third returns true. The pressed frame therefore
		// stays on screen for three polls.
		if ( m_AnimDelay > 0 ) {
			m_AnimDelay--;
			return false;
		}
		else {
			m_AnimDelay	= 0;
			m_bIsAnim	= false;

			// ResetPattern restores the unpressed buttons and shows the first text, not the second
			// text that the constructor chose.
			ResetPattern();
			return true;
		}
	}


	//*****************************************************************
	/**
	 * 表示状態のリセット
	 * @param(なし）なし
	 * @retureｎ なし
	 */
	//*****************************************************************
	public void ResetPattern() {
		// 全パーツを表示に設定
	    for ( int i = 0; i < PRIM_MAX; i++ ) { m_Visible[i] = true; }

	    // アニメパターンのボタンをオフ
		m_Visible[ PRIM_NG_ANIM		] = false;
		// The pressed frames share positions with the normal buttons, so they stay hidden unless
		// an animation is running.
		m_Visible[ PRIM_OK_ANIM		] = false;

		// デフォルトは１のテキスト
		m_Visible[ PRIM_NOTICE2	] = false;
	}

	//*****************************************************************
	/**
     *  生成パーツの構築
     * @param(r) リソース
     * @retureｎ なし
     */
	//*****************************************************************
	private void CreateFrame(Resources r) {


		// 各パーツ用画像ハンドラの確保
	    m_Img[ PRIM_WINDOW			] = BitmapFactory.decodeResource( r, R.drawable.window_news );

	    // decodeResource returns null for an image it cannot decode, and Draw skips null entries.
	    m_Img[ PRIM_NG				] = BitmapFactory.decodeResource( r, R.drawable.news_no_a );
	    m_Img[ PRIM_NG_ANIM			] = BitmapFactory.decodeResource( r, R.drawable.news_no_b );
	    m_Img[ PRIM_NOTICE1			] = BitmapFactory.decodeResource( r, R.drawable.news_text_01 );
	    m_Img[ PRIM_NOTICE2			] = BitmapFactory.decodeResource( r, R.drawable.news_text_02 );
	    m_Img[ PRIM_OK				] = BitmapFactory.decodeResource( r, R.drawable.news_yes_a );
	    m_Img[ PRIM_OK_ANIM			] = BitmapFactory.decodeResource( r, R.drawable.news_yes_b );

	    // 各パーツの位置を登録
		for ( int i  = 0; i < PRIM_MAX; i++) {
		    // Each Point must exist before its x and y can be set below.
		    m_Position[i] = new Point();
		}

		// These coordinates are relative to the dialog origin; Draw adds gx and gy to every part.
		m_Position[ PRIM_WINDOW		].x =   45 ;	m_Position[ PRIM_WINDOW			].y = 200;
		m_Position[ PRIM_NG			].x =   75 ;	m_Position[ PRIM_NG				].y = 450;
		m_Position[ PRIM_NG_ANIM	].x =   75 ;	m_Position[ PRIM_NG_ANIM		].y = 450;
		m_Position[ PRIM_NOTICE1	].x =   60 ;	m_Position[ PRIM_NOTICE1		].y = 260;
		m_Position[ PRIM_NOTICE2	].x =   60 ;	m_Position[ PRIM_NOTICE2		].y = 260;
		m_Position[ PRIM_OK			].x =   75 ;	m_Position[ PRIM_OK				].y = 380;
		m_Position[ PRIM_OK_ANIM	].x =   75 ;	m_Position[ PRIM_OK_ANIM		].y = 380;
	}
	//*****************************************************************
	/**
	 * 確認ダイアログの表示
	 * @param(なし）なし
	 * @retureｎ なし
	 */
	//*****************************************************************
	public void Draw( Canvas canvas,
                float gx,
                float gy,
		        Paint p )	{

		for ( int i = 0; i < PRIM_MAX; i++ ) {
			// A part is drawn only when it has an image and is marked visible.
			if ( m_Img[i]!=null && m_Visible[i]){
				canvas.drawBitmap(m_Img[i], m_Position[i].x + gx, m_Position[i].y + gy, p);
            }
		}
	}
}
