package jp.co.calvotor.puyonarabe.google.monthly;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PuyopuyonarabeView extends SurfaceView implements SurfaceHolder.Callback,Runnable,
                GestureDetector.OnGestureListener {
	boolean back;
	int mode;
	int vecDir; 			// 方向値
	boolean stapU; 			// タッチスタンバイフラッグ
	boolean touchnow; 		// タッチスタンバイフラッグ
	int coin_use,coin_nouse; // コンティニューボタンの状態
	int stagedel,first,concoin;
	int sel_page;				// ページ番号
	private int old_chain;
	float rensa_scl; // 拡大率
	int pause; // ポーズのＯＮＯＦＦ
	private int pausesw; // ポーズの選択
	int opt_back,opt_help;
	int help_cnt;
	int time; // 経過時間
	int ttl_game, ttl_rank, ttl_card, ttl_optn,
				 ttl_more;
	private int round, norm;
	private int level;
	Bitmap title_chr;
	int title_mode;
	float[][] kumomove;
	int option_mode ;
	int[] opt_lvl;
	int[] opt_pos;
	int help_l,help_r,help_page;
	private Puyopuyonarabe activity = null; // アクティビティ保有

	private float posx, posy, spdy, accy;
	private boolean running;
	private long jikan; // 制限時間
	private int next_mode; // 次画面種別
	private long go_jikan;
	private long localtime;
	private float gx, gy;
	private int chain,chr_num;

	scc[] sc;

	Paint p;
	Canvas c;
	private float volume; // 音楽ボリューム
	private int bgm_back_number;
	private int se_volume,vo_volume; // 効果音/音声ボリューム
	private int vib_flag;
	private Vibrator vibrator; // バイブレーター
	private Bitmap[] img;
	private final int[] ttlchr; // タイトルキャラ画像のリソースID
	boolean KAKIN;
	private CNoticeDialog m_Dialog;
	boolean m_bTouchRank;
	Class<?> mg_cls = MoreGames.class;
	Class<?> subs_cls = GoogleSubscriptions.class;
	
	void rensaPut() { // 連鎖数表示
		if (chain > 0) {
			if (chain < 50) {
				gdrawBitmap(221, 172, 49, null);
				numput(224, chain, 195, 53, 15f, 20f, 2, 99);
			} else if (chain < 100) {
				// A new chain count restarts the pop at 1.1; an unchanged count just lets it
				// settle.
				if (chain != old_chain) {
					rensa_scl = 1.1f;
					old_chain = chain;
				}
				gdrawBitmap(222, 144, 45, rensa_scl, null);
				numput_s(234, chain, 179, 51, 20f, 26f, rensa_scl, 2, 99);
			} else {
				if (chain != old_chain) {
					rensa_scl = 1.1f;
					old_chain = chain;
				}
				gdrawBitmap(223, 148, 48, rensa_scl, null);
				numput_s(244,chain,178, 55, 24f, 33f, rensa_scl, 3, 999);
			}
			// Eases the pop scale a quarter of the way back to 1 each frame, e.g. 1.1, then 1.075,
			// then 1.05625.
			rensa_scl +=(1-rensa_scl)/4;
		}
	}
	
	void continueDraw() { // コンティニュー選択
		int[] xy = {130,320};

		// The continue buttons appear only after 3000 and only when concoin is at least 1.
		if (go_jikan > 3000) {
			if (concoin >= 1) {
				gdrawBitmap(289, 44, 182, null);
				gdrawBitmap(292, 74, 250, null);
				gdrawBitmap(295, 107, 334, null);
				gdrawBitmap(274, 218, 368, null);
				numput(264, concoin, 221+51f, 368, 54f, 19*3f, 2, 99);
				// coin_use and coin_nouse pick the pressed or idle image.
				gdrawBitmap(coin_use+285, 62, 457, null);
				gdrawBitmap(coin_nouse+287, 260, 457, null);
			}
		} else {
			gdrawBitmap(145, xy[0], xy[1], null);
		}
	}
	
	void stagenormPut() { // コンティニュー後表示
		gdrawBitmap(291, 137, 207, null);
		int rd = round + 1;
		if (rd < 10) {
			numput(275, rd, 214, 268, 52f, 22*3f, 1, 9);
		} else if (rd < 100) {
			numput(275, rd, 188, 268, 52f, 22*3f, 2, 99);
		} else {
			numput(275, rd, 162, 268, 52f, 22*3f, 3, 999);
		}
		gdrawBitmap(293, 25, 364, null);
		numput(264, norm, 180, 366, 54f, 19*3f, 3, 999);
	}
	
	void stagePut(int st, float x, float y) {
		float scl=1f;
		int a1, a10, a100;
		int s = st + 1;
		// Shows the stage as st + 1, capped at 999; e.g. st = 41 draws 2 at x + 42 and 4 at x +
		// 21.
		if (s > 999) {
			s = 999;
		}
		a1 = (s%10);
		a10 = (s/10%10);
		a100 = (s/100%10);
		if (s < 10) {
			gdrawBitmap(a1 + 190, x + 42 * scl, y, null);
		} else if (s < 100) {
			gdrawBitmap(a1 + 190, x + 42 * scl, y, null);
			gdrawBitmap(a10 + 190, x + 21 * scl, y, null);
		} else {
			gdrawBitmap(a1 + 190, x + 42 * scl, y, null);
			gdrawBitmap(a10 + 190, x + 21 * scl, y, null);
			gdrawBitmap(a100 + 190, x, y, null);
		}
	}
	
	void scorePut(int sc, float x, float y) {
		float scl = 1f;
		x += 189;
		// do-while draws at least one digit, so 0 shows as "0"; digits go right to left, 21 px
		// apart, from x + 189.
		do {
			int a = sc % 10;
			gdrawBitmap(a + 180, x, y, null);
			sc /= 10;
			x -= 21 * scl;
		} while (sc > 0);
	}
	
	void normPut() { // 規定数表示
		float del = stagedel;
		int r_norm = norm;
		// Progress is clamped to 0..1; the bar source starts at 340 - 340r, e.g. 30 of 60 gives r
		// = 0.5 and x = 170.
		float r = del / r_norm;
		if (r < 0) {
			r = 0;
		}
		if (r > 1) {
			r = 1;
		}
		float x = 340 - 340 * r;

		Rect rect, to_rect;
		rect = new Rect((int) x, 0, 353, 25);
		to_rect = new Rect((int) (107 + gx), (int) (632 + gy),
				(int) (459 - x + gx), (int) (657 + gy));
		c.drawBitmap(img[154], rect, to_rect, null);

		numput(169, (long) del, 332, 634, 17f, 18f, 3, 999);
		gdrawBitmap(179, 383, 634, null);
		numput(169, r_norm, 400, 634, 17f, 18f, 3, 999);
	}
	
	void timePut() { // 経過時間表示
		float del = stagedel;
		long y = 90000;
		long t = (90000 - jikan);
		// Bar is cut by elapsed time out of 90000; jikan = 45000 gives r = 170.
		long r = 340 * t / y;
		int nm = 0;

		Rect rect, to_rect;
		rect = new Rect((int) r, 0, 353, 25);
		to_rect = new Rect((int) (107 + gx), (int) (598 + gy),
				(int) (459 - r + gx), (int) (623 + gy));

		// Once stagedel exceeds norm the bar never blinks.
		if (norm < del) {
			nm = 0;
		} else if (jikan == 0) {
			nm = 1;
		} else if (jikan < 10000) {
			// Under 10000 the bar blinks every 100, under 20000 every 500; at 0 it stays on image
			// 157.
			nm = (int) (jikan / 100) % 2;
		} else if (jikan < 20000) {
			nm = (int) (jikan / 500) % 2;
		}

		c.drawBitmap(img[nm + 156], rect, to_rect, null);
	}
	
	void pausePut() { // ポーズ表示
		if (pause == 1) {
			gdrawBitmap(pausesw + 200, 18, 669, null);
		} else {
			gdrawBitmap(pausesw + 202, 18, 669, null);
		}
	}
	
	void titleInit() {
		// キャラ画像
		Resources r = this.getResources();
		title_chr = null;
		title_chr = BitmapFactory.decodeResource(r, ttlchr[chr_num]);

		localtime = 0;
		title_mode = 0;
		// Both the logo and the character start off screen, above and to the right.
		posy = -239;
		posx = 480;
		spdy = 20;
		accy = 5;
		soraInit();
		touchClear();
		sel_page = 0;
	}
	
	void titleMain() {
		// Cleared every frame, so a button stays highlighted only while it is being touched.
		ttl_game = 0;
		ttl_rank = 0;
		ttl_card = 0;
		ttl_optn = 0;
		ttl_more = 0;
		switch (title_mode) {
		// Modes 0 to 2 share this drop: each landing snaps to 0, reverses and halves the speed,
		// and advances the mode, so the logo lands three times before sliding.
		case 0:
		//登場
		case 1:
		case 2:
			posy = posy + spdy;
			spdy = spdy + accy;
			if (posy > 0) {
				posy = 0;
				spdy = -spdy / 2f;
				title_mode++;
			}
			break;
		case 3:
			// ロゴ
			localtime += time;
			// From 480 this passes below 1 after 28 frames (480 × 0.8^28 ≈ 0.93).
			posx *= 0.8f;
			if (posx < 1) {
				title_mode++;
				localtime = 0;
				touchClear();
			}
			break;
		case 4:
			// 待ち
			localtime+=time;
			// Wraps every second; titleDraw shows the start prompt only while this is past 500.
			if (localtime>1000) localtime=0;
			if (stapU) {
				localtime=0;
				touchnow = false;
				title_mode++;
				touchClear();
				sound_play(1,67);
			}
			break;
		case 5:
			localtime += time;
			if (touchRect(0, 656, 120, 780)) {
				ttl_game = 1;
			} else if (touchRect(120, 656, 240, 780)) {
				ttl_rank = 1;
			} else if (touchRect(240, 656, 360, 780)) {
				ttl_card = 1;
			} else if (touchRect(360, 656, 480, 780)) {
				ttl_optn = 1;
			} else if (touchRect(288, 15, 480, 87)) {
				ttl_more = 1;
			}
			// ダイアログ表示中はボタンを無効にする
			if(m_bTouchRank){
				ttl_game = 0;
				ttl_rank = 0;
				ttl_card = 0;
				ttl_optn = 0;
				ttl_more = 0;
			}

			if ((stapU) && (ttl_game == 1)) {
				jikan = 0;
				spdy = 0;
				touchnow = false;
				_T("sc[2]" + calcal(sc[2].year,sc[2].month,sc[2].day));
				_T("sc[3]" + calcal(sc[3].year,sc[3].month,sc[3].day));
				// The help tutorial runs only until helpMain sets first to 1 and saves it.
				if(first==0){ // 最初の１回
					mode=39;
					helpInit();
					sound_play(1,67);
					sound_play(0,3);
				}else{
					// Differing dates in sc[2] and sc[3] send the start to the bonus screen (24)
					// instead of the game (20).
					if(calcal(sc[2].year,sc[2].month,sc[2].day)==
						calcal(sc[3].year,sc[3].month,sc[3].day)){
						_T("GAME");
						mode=50;
						next_mode=20;
					}else{
						_T("BONUS");
						mode=50;
						next_mode=24;
					}
				}
				voice_play(12);
				sound_play(1,67);
			} else if ((stapU) && (ttl_rank == 1)) {
				touchClear();
				if(!KAKIN) {
					// ダイアログを出す
					m_Dialog.SetPattern(true);
					m_bTouchRank = true;
				} else {
					mode = 50;
					next_mode = 22;
				}
				sound_play(1,67);
			} else if ((stapU) && (ttl_card == 1)) {
				mode = 50;
				next_mode = 30;
				sound_play(1,67); 
			} else if ((stapU) && (ttl_optn == 1)) {
				mode = 37; 
				option_mode = 0;
				sound_play(1,67);
				sound_play(0,3);
				touchClear();
			} else if ((stapU) && (ttl_more == 1)) {
				touchClear();

		        Intent intent = new Intent(
		                activity.getApplicationContext(),
		                mg_cls);
		        intent.putExtra("MEMBER",KAKIN);
		        intent.putExtra("START_KEY", "START");
		        // activity is still needed for startActivity after exit(), so it is nulled only
		        // afterwards.
		        running = false;
		        activity.exit();
		        activity.startActivity(intent);     // 画面を切り替える
		        activity = null;
				ttl_more = 0;
			}
			break;
		}
		  
		// Keeps the game button's three-frame cycle (localtime / 200 % 3) in range.
		if (localtime > 2000) {
			localtime = 0;
		}
	}
	
	void titleDraw() {
		int n;

		soraDraw(img[40], img[41]);

		gdrawCC(2, null);
		if (KAKIN) {
			gdrawBitmap(3, 33, posy+72, null); // ロゴ
		} else {
			gdrawBitmap(66, 33, posy+72, null); // ロゴ
		}
		gdrawBitmapC(title_chr, posx, 0, null); // キャラ

		if (title_mode == 5) {
			if (ttl_game == 1) {
				gdrawBitmap(7, 0, 656, null); // ゲーム
			} else {
				n = (int) (localtime / 200 % 3);
				gdrawBitmap(n + 4, 0, 656, null); // ゲーム
			}
			gdrawBitmap(ttl_rank + 8, 120, 656, null); // ランキング
			gdrawBitmap(ttl_card + 10, 240, 656, null); // カード
			gdrawBitmap(ttl_optn + 12, 360, 656, null); // オプション
			gdrawBitmap(ttl_more + 67, 288, 15, null); // モアゲーム

			// レベル表示
			gdrawBitmap(24, 15, 615, null); // Lv.
			// At 999 or higher a fixed image replaces the number.
			if (level >= 999) {
				gdrawBitmap(42, 87, 615, null); // kanst
			} else {
				numput(14, -1, level, 87, 615, 12f * 3, 13f * 3, 3, 999);
			}
		}
		if (title_mode == 4) { // start
			if (localtime > 500) {
				gdrawBitmapC(1, 0, 160, null);
			}
		}
		if(m_bTouchRank){
			m_Dialog.Draw(c, gx, gy, p);
			
			if(touchRect(m_Dialog.GetRegistRange().left, m_Dialog.GetRegistRange().top
					, m_Dialog.GetRegistRange().right, m_Dialog.GetRegistRange().bottom))
			{
				m_Dialog.RegistAnim();
				// The register button only switches screens once its press animation has finished.
				if(m_Dialog.IsAnimEnd()){
					m_bTouchRank = false;
					m_Dialog.ResetPattern();
					touchClear();
					Intent intent = new Intent(
							activity.getApplicationContext(),
							subs_cls);
					intent.putExtra("PURCHASE",true);
					running = false;
					activity.exit();
					activity.startActivity(intent);     // 画面を切り替える
					activity = null;
				}
			}
			else if(touchRect(m_Dialog.GetNoRegistRange().left, m_Dialog.GetNoRegistRange().top
					, m_Dialog.GetNoRegistRange().right, m_Dialog.GetNoRegistRange().bottom))
			{
				m_Dialog.NoRegistAnim();
				if(m_Dialog.IsAnimEnd()){
					m_bTouchRank = false;
					m_Dialog.ResetPattern();
					touchClear();
				}
			}
		}
	}
	
	void soraInit() {
		kumomove[0][0] = 0;
		kumomove[0][1] = 0;

		kumomove[1][0] = 1073;
		kumomove[1][1] = 291;
		
		kumomove[2][0] = 500;
		kumomove[2][1] = 600;
	}

	void soraDraw(Bitmap sora,Bitmap kumo) {
		//背景:空

		for(int x=0;x<480;x=x+28){
			gdrawBitmap(sora,x,0,null);
		}
		gdrawBitmap(kumo,kumomove[0][0],kumomove[0][1],null);
		gdrawBitmap(kumo,kumomove[1][0],kumomove[1][1],null);
		gdrawBitmap(kumo,kumomove[2][0],kumomove[2][1],null);

		for (int i=0;i<3;i++) {
			// Clouds drift 2.5 left and 1 up per frame, re-entering at 480 or 800 once fully past
			// the thresholds.
			kumomove[i][0] -= 2.5;
			kumomove[i][1] -= 1;
			if (kumomove[i][0] < -1073) {
				kumomove[i][0] = 480;
			}
			if (kumomove[i][1] < -291) {
				kumomove[i][1] = 800;
			}
		}
	}
	
	void  optionMain() {
		int i,j,n;

		switch (option_mode) {
		case 0:
			opt_lvl[0] = (int)volume;
			opt_lvl[1] = se_volume;
			opt_lvl[2] = vo_volume;
			opt_lvl[3] = vib_flag;
			opt_pos[0] = 70;
			opt_pos[1] = 70;
			opt_pos[2] = 70;
			option_mode++; 
		// Case 0 falls through so that settings are copied into opt_lvl once, then handled on the
		// same frame.
		case 1:
			opt_back = 0;
			opt_help = 0;
			if (touchRect(4, 46, 110, 92)) {
				opt_back = 1;
			}
			if (touchRect(279, 646, 430, 726)) {
				opt_help = 1;
			}
			float[] y = {110, 272, 434};
			for (i = 0; i < 3; i++) {
				int[] t = { 37, 143, 249, 355 };
				for (j = 0; j < 4; j++) {
					if (touchRect(t[j], y[i] + 88 - 50,
							t[j] + 90, y[i] + 88 + 50)) {
						if (opt_lvl[i] != j) {
							switch (i) {
							case 0:
								// 音楽
								opt_lvl[0] = j;
								volume = j;
								bgm_back_number = -1;
								sound_play(0,3);
								sound_play(1,67);
								break;
							case 1:
								// 音
								opt_lvl[1] = j;
								se_volume = j;
								sound_play(1,67);
								break;
							case 2:
								// 声
								opt_lvl[2] = j;
								vo_volume = j;
								sound_play(1,67);
								voice_play2();
								break;
							}
						}
					}
				}

				if (t[opt_lvl[i]] > opt_pos[i]) {
					// Step is a fifth of the gap plus one, so the knob always arrives; from 70 to
					// 143 the step is 73/5 + 1 = 15.
					n = (t[opt_lvl[i]] - (int) opt_pos[i]) / 5;
					n++;
					opt_pos[i] += n;
				} else if (t[opt_lvl[i]] < opt_pos[i]) {
					// Division truncates toward zero, so the extra -1 keeps small negative gaps
					// moving.
					n = (t[opt_lvl[i]] - (int) opt_pos[i]) / 5;
					n--;
					opt_pos[i] += n;
				}
			}
			/* バイブ */
			if (touchRect(35, 659, 128, 714)) {
				opt_lvl[3] = 0;
			} else if (touchRect(113, 659, 206, 714)) {
				// Only a switch from off to on plays the one-second preview vibration.
				if (opt_lvl[3] == 0) {
					if (vibrator == null) {
						vibrator = (Vibrator) activity
								.getSystemService(Context.VIBRATOR_SERVICE);
					}
					vibrator.vibrate(1000);
				}
				opt_lvl[3] = 1;
			}
			// Edited values go back into the live fields and are saved before leaving, both here
			// and toward help.
			if ((stapU && opt_back == 1) || back) {
				sound_play(1,87);
				volume = opt_lvl[0];
				se_volume = opt_lvl[1];
				vo_volume = opt_lvl[2];
				vib_flag = opt_lvl[3];
				save(0);
				mode = 1;
				sound_play(0,0);
				touchClear();
			} else if (stapU && opt_help == 1) {
				volume = opt_lvl[0];
				se_volume = opt_lvl[1];
				vo_volume = opt_lvl[2];
				vib_flag = opt_lvl[3];
				save(0);
				mode = 38;
				helpInit();
				sound_play(1,67);
				sound_play(0,3);
				touchClear();
			}
			break;
		}
	}
	
	void optionDraw()
	{
		gdrawBitmap(25,0,0,null);
		gdrawBitmap(26 + opt_back, 4, 46,null); // 戻るボタン
		optionDraw0(0);
		optionDraw0(1);
		optionDraw0(2);
		gdrawBitmap(35, 0, 597,null);
		gdrawBitmap(37,26,614,null);
		//バイブレーション設定
		if (opt_lvl[3] == 0) {
			gdrawBitmap(31,35,659,null);
		} else {
			gdrawBitmap(32,113,659,null);
		}
		//ゲームHELPボタン
		gdrawBitmap(64 + opt_help,279,646,null);
		//見出し　オプション
		gdrawBitmap(39,123,44,null);
	}

	void optionDraw0(int n) {
		int y[] = { 110, 272, 434 };

		gdrawBitmap(33, 0, y[n], null);
		gdrawBitmap(new int[] { 34, 36, 38 }[n], 26, y[n] + 17,null);
		float x = opt_pos[n];

		int t[] = { 70, 180, 290, 400 };
		int i = opt_lvl[n];
		gdrawBitmap(new int[] { 31, 28, 29, 30 }[i], x, y[n] + 60,null);
	}
	
	void helpInit()
	{
		option_mode=0;
		help_l=0;
		help_r=0;
		help_page=0;
		help_cnt=0;
		touchClear();
	}

	void helpMain()
	{
		// Cycles 0 to 11.
		help_cnt=(help_cnt+1)%12;
		opt_back=0;
		help_l=0;
		help_r=0;
		if(mode==39){
			localtime+=time;
			if(localtime>1000) localtime=0;

			if(touchRect(4f,46f,110f,92f)){
				opt_back=1;
			}

			if(stapU && opt_back==1){
				help_page--;
				touchClear();
				// At page 0 back stays put, and no page sound plays.
				if(help_page<0) help_page=0;
				else sound_play(1,62);
			}else if(stapU){
				help_page++;
				touchClear();
				sound_play(1,62);
			}

			// Page 3 ends the tutorial: it goes to the bonus screen and saves first = 1.
			if(help_page==3){
				_T("BONUS");
				mode=50;
				next_mode=24;
				first=1;
				save(0);
			}
		}else{ // help page
		//ヘルプボタン

		if(touchRect(4,46,110,92)) opt_back=1;

		if(touchRect(0,693,127,758)|| vecDir==3) help_l=1;
		if(touchRect(354,693,480,758)||vecDir==2) help_r=1;

		if(stapU && help_l==1){
			touchClear();
			sound_play(1,62); 
			// Adding 2 mod 3 steps back one page without going negative: page 0 goes to 2.
			help_page=(help_page+2)%3;
		}
		if(stapU && help_r==1){
			touchClear();
			sound_play(1,62);
			help_page=(help_page+1)%3;
		}

		if((stapU && opt_back==1)||back){
			mode=37; // option
			option_mode=0; 
			sound_play(1,87);
			sound_play(0,3);
			touchClear();
		}
		}
	}
}
