package jp.co.calvotor.puyonarabe.google.monthly;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.Calendar;
import java.util.Random;

public class PuyopuyonarabeView extends SurfaceView implements SurfaceHolder.Callback, Runnable, GestureDetector.OnGestureListener {
	private Puyopuyonarabe activity = null;
	Calendar calendar;
	scc cal;

	scc[] sc;
	int score;
	int hako_mode;

	private float posx, posy;
	private float spdy;
	private float accy;
	private float sclx, scly;
	int res_retry, res_back, res_rank;
	int result_mode;

	int bonus_mode;
	int bonus_cnt;
	int mode;
	private int next_mode;
	int time;
	private long localtime;
	int sel_card;
	private int level;

	boolean touchnow;
	boolean stapU;
	float postx;
	float posty;
	private Bitmap[] img;
	int[] card;
	int nakamiy;
	actHako[] ahako;

	int blockcnt;
	int concoin;
	ccard[] cardlist;
	int getcard;
	int getcardnum;
	private boolean m_bFirst;

	int bonus_puyocoin_bonus;
	int bonus_bonus_bonus;
	int bonus_star_bonus;
	Bitmap img_ttl;
	Bitmap img_ftl;
	Bitmap img_getcard;
	int nakami;
	int tips_num;
	boolean KAKIN;
	boolean m_bTouchRank;
	private CNoticeDialog m_Dialog;
	int[][][] card_level_tbl;
	String[][] tips_tbl;
	int maxerror;
	int[] touchbox;

	void bonusMain() {
		float[] tbl = {
				1,
				0.99f,
				0.98f,
				0.97f,
				0.96f,
				0.95f,
				0.94f,
				0.93f,
				0.92f,
				0.91f,
				0.90f,
				0.91f,
				0.92f,
				0.93f,
				0.94f,
				0.95f,
				0.96f,
				0.97f,
				0.98f,
				0.99f,
		};
		localtime += time;
		switch (bonus_mode) {
		case 0:
			if(localtime>=1000) {
				bonus_mode = 1;
				localtime = 0;
				tips_num = R(tips_tbl.length);
			}
			break;
		case 1:
			if(localtime>=500) {
				bonus_mode = 2;
				localtime = 0;
				// Starts one image height (120) plus 2 above the top edge and falls with speed 20,
				// growing by 5 per frame.
				posy = -120-2;
				posx = 480;
				spdy = 20;
				accy = 5;
			}
			break;
		case 2:
		case 3:
			posy += spdy;
			spdy += accy;
			// Landing clamps to y=0 and reverses at half speed. Mode 2→3 is the first landing and
			// 3→4 the second, so the image bounces once and then rests.
			if(posy>0) {
				posy = 0;
				spdy = -spdy/2;
				localtime = 0;
				bonus_mode++;
			}
			break;
		case 4:
			if(localtime>=200) {
				localtime = 0;
				sclx = 0.8f;
				scly = 1.2f;
				bonus_cnt = 0;
				postx = 480;
				posty = 2+120+261+28;
				bonus_mode++;
				touchbox[0] = 0;
				touchbox[1] = 0;
				touchbox[2] = 0;
				touchClear();
			}
			break;
		case 5:
			if(touchRect(12, 240, 163, 372)==true) {
				touchbox[0] ++;
				bonus_mode++;
				touchClear();
				setnakami();
				sound_play(1, 79);
			}
			else if(touchRect(165, 240, 316, 372)==true) {
				touchbox[1] ++;
				bonus_mode++;
				touchClear();
				setnakami();
				sound_play(1, 79);
			}
			else if(touchRect(318, 240, 469, 372)==true) {
				touchbox[2] ++;
				bonus_mode++;
				touchClear();
				setnakami();
				sound_play(1, 79);
			}
			// Eases toward x=24 by a tenth of the remaining gap per frame, e.g. 480 → 434.4 →
			// 393.4.
			postx += (24-postx)/10;
			sclx += (1-sclx)/10;
			scly = tbl[bonus_cnt];
			// Wraps over the 20-entry table, so scly cycles 1 → 0.90 → 0.99 and repeats every 20
			// frames.
			bonus_cnt = (bonus_cnt+1)%tbl.length; 
			break;
		case 6:
			switch(nakami) {
			case 0:
				sound_play(1, 73);
				break;
			case 2:
				sound_play(1, 76);
				break;
			}
			bonus_mode++;
			touchClear();
		// No break: case 6 plays the sound once, moves to 7 and falls into the animation below in
		// the same frame. The touchClear first keeps the tap that opened a box from also
		// restarting the game.
		case 7:
			postx += (24-postx)/10;
			sclx += (1-sclx)/10;
			scly = tbl[bonus_cnt];
			bonus_cnt = (bonus_cnt+1)%tbl.length; 
			if(bonus_mode==7) if(touchnow) { 
				regame_init();
				sound_play(0, 2);
			}
			break;
		}
	}
	void setnakami() {
		int[] nakamitbl = {
				2,2,2,2,2,2,1,1,1,0
		};
		
		// Six 2s, three 1s and one 0, so this table sets how often each content comes up.
		nakami = nakamitbl[R(10)];
		switch(nakami) {
		case 0:
			concoin++;
			sound_play(1, 73);
			score += bonus_puyocoin_bonus;
			break;
		case 1:
			score += 10000;
			score += bonus_bonus_bonus;
			break;
		case 2:
			blockcnt++;
			sound_play(1, 76);
			score += bonus_star_bonus;
			break;
		}
		// Caps the score at nine digits, well inside int range.
		if(score>999999999) score = 999999999;
	}

	void bonusDraw() {
		switch (bonus_mode) {
		case 1:
			{
				Paint pp = new Paint();
				// Fades in over 200 ms, e.g. 100 ms gives alpha 127. Mode 1 lasts 500 ms, so the
				// value is clamped at 255.
				int a = (int)(localtime*255/200);
				if(a>255) a=255;
				pp.setAlpha(a);
				gdrawBitmap(img[310],  0,  0, pp);
			}
			break;
		case 2:
		case 3:
			gdrawBitmap(310,  0,  0, null);
			gdrawBitmap(312,  0,  posy+73, null);
			break;
		case 4:
			{
				gdrawBitmap(310,  0,  0, null);
				gdrawBitmap(312,  0,  73, null);
				// Grows from 0 to 1 over the 200 ms that mode 4 lasts.
				float scl = localtime/(float)200;
				gdrawBitmap(311, 240, 285, 1, scl, 2, null);
			}
			break;
		case 5:
		case 6:
		case 7:
			gdrawBitmap(310,  0,  0, null);
			gdrawBitmap(312,  0,  73, null);
			gdrawBitmap(311, 0, 57+120, null);
			gdrawBitmap(309, 119,  29+165, null);
			gdrawBitmap(308,  24,  299, null);
			gdrawBitmap(308,  24+153, 299, null);
			gdrawBitmap(308,  24+153+153, 299, null);
			bonusDrawHako(0);
			bonusDrawHako(1);
			bonusDrawHako(2);

			TipsWindow();
			TipsText();
			break;
		}
	}
	void bonusDrawHako(int n) {
		// touchbox[n] counts drawn frames since the tap: 1–2 small effect, 3–4 large effect, 5–6
		// opened box, then it holds at 7. The drawing itself advances it.
		if(touchbox[n]==0) {
			gdrawBitmap(299 +n*2,  87+n*153,  372, sclx, scly, 1, null);
		}
		else if(touchbox[n]<=2) {
			gdrawBitmap(299 +n*2,  87+n*153,  372, sclx, scly, 1, null);
			gdrawBitmap(304, 57+n*153+6+49, 277, 0.5f, 0.5f, 2, null);
			touchbox[n]++;
		}
		else if(touchbox[n]<=4) {
			gdrawBitmap(299 +n*2,  87+n*153,  372, sclx, scly, 1, null);
			gdrawBitmap(304, 57+n*153+6,  277, 1, 1, 2, null);
			gdrawBitmap(304, 57+n*153+36, 317, 0.5f, 0.5f, 2, null);
			touchbox[n]++;
			// Content starts 12 px low (nakamiy/2) and rises one step per frame until the offset
			// reaches 0.
			nakamiy = 24;
		}
		else if(touchbox[n]<=6) {
			gdrawBitmap(298 +n*2,  87+n*153,  372, sclx, scly, 1, null);
			gdrawBitmap(305+nakami, n*153+24,  220+nakamiy/2, null);
			nakamiy--;
			if(nakamiy<0) nakamiy=0;

			gdrawBitmap(304, 57+n*153+36, 317, 1, 1, 2, null);
			touchbox[n]++;
		}
		else if(touchbox[n]==7) {
			gdrawBitmap(298 +n*2,  87+n*153,  372, sclx, scly, 1, null);
			gdrawBitmap(305+nakami, n*153+24,  220+nakamiy/2, null);
			nakamiy--;
			if(nakamiy<0) nakamiy=0;
		}
	}
	void LoginBonusInit() {
		Resources r = getResources();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true; 

		img[35] = BitmapFactory.decodeResource(r, R.drawable.c000_b, options);
		img[83] = BitmapFactory.decodeResource(r, R.drawable.ft_choicecard, options);
		img[0] = BitmapFactory.decodeResource(r, R.drawable.bg_login_waku, options);
		img[122] = BitmapFactory.decodeResource(r, R.drawable.card_kirakira, options);
		img[120] = BitmapFactory.decodeResource(r, R.drawable.c000_b_c, options);
		img[124] = BitmapFactory.decodeResource(r, R.drawable.ft_c_rea, options);
		img[123] = BitmapFactory.decodeResource(r, R.drawable.ft_c_gekirea, options);
		img[119] = BitmapFactory.decodeResource(r, R.drawable.c000_b_b, options);
		img_ttl = BitmapFactory.decodeResource(r, R.drawable.title_login, options);
		img_ftl = BitmapFactory.decodeResource(r, R.drawable.ft_login, options);
		img[28] = BitmapFactory.decodeResource(r, R.drawable.bg_score_2, options);
		img[29] = BitmapFactory.decodeResource(r, R.drawable.bg_score_3, options);
		img[30] = BitmapFactory.decodeResource(r, R.drawable.bg_score_4, options);

		resultBonusInit(false);
		maxerror = 0;
		activity.easyTracker.trackView("100_narabe_login");
	}
	int getcard(int sc) {
		// row per score band: index into card_level_tbl[lv]
		int[][] ttbl = {
				{ 0,0,0,0,0,0,1,1,1,1 },
				{ 0,0,0,0,0,1,1,1,1,1 },
				{ 0,0,1,1,1,1,1,2,2,2 },
				{ 0,0,1,1,1,2,2,2,2,2 },
		};
		// offset added to the picked card number
		int[][] tttbl = {
				{ 0,0,0,0,0,0,1,1,1,1 },
				{ 0,0,0,0,0,1,1,1,2,2 },
				{ 0,0,1,1,1,1,1,2,2,2 },
				{ 0,0,1,1,1,2,2,2,2,2 },
				{ 0,0,1,1,1,2,2,2,2,2 },
		};

		int n;
		// Score bands: negative, under 60, under 92, else. Each picks a row of ttbl.
		if(sc<0) {
			n = ttbl[0][R(10)];
			_T("-1desuYO");
		}
		else if(sc<60) {
			n = ttbl[1][R(10)];
			_T("60desuYO");
		}
		else if(sc<92) {
			n = ttbl[2][R(10)];
			_T("90desuYO");
		}
		else {
			n = ttbl[3][R(10)];
			_T("all0desuYO");
		}

		int a;
		int lv = level/4;
		// Levels are grouped by 4 and clamped to the last row, so high levels reuse the top table.
		if(lv>=card_level_tbl.length) lv = card_level_tbl.length -1;
		int ll = card_level_tbl[lv][n].length;
		int rr = R(ll);
		int aa = card_level_tbl[lv][n][rr];
		_T(""+sc+">"+ll+" card lv="+lv+" n="+n+" rr="+rr+" aa="+aa);
		// For sc ≥ 0 this gives 1–4 (e.g. 61 → 2), so it always indexes one of tttbl's five rows.
		if(sc<0) a = 0;
		else a = sc%4+1;		
		
		int aaa = tttbl[a][R(10)];
		_T("getcard = " + aa + "," + aaa);
		
		return aa+aaa;
	}
	int getcard_cheat() {
		int cheatTbl[] = {
			95,99,
			103,
			63,67,71,75
		};
		Random r = new MTRandom();
		int rnd = r.nextInt(7);
		if(rnd>cheatTbl.length || rnd<0) {
			_T("MersenneTwister error");
			rnd = 0;
		}
		return cheatTbl[rnd];
	}
	void resultBonusInit(boolean bGameOver) {
		Resources r = getResources();
		// Only on the first game over without KAKIN; clearing m_bFirst limits this to once.
		if(KAKIN==false && bGameOver==true && m_bFirst==true) {
			getcard = getcard_cheat();
			m_bFirst = false;
		}
		else {
			getcard = getcard(sel_card);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true; 
		// card images are consecutive drawable ids
		img_getcard = BitmapFactory.decodeResource(r, 2130837589 + getcard, options);
		getcardnum = -1;
		for(int i=0;i<3;i++) {
			// Existing boxes are reinitialised rather than recreated.
			if(ahako[i]==null) ahako[i] = new actHako(i, R(5));
			else ahako[i].init(i, R(5));
		}

		postx = 24;
		posty = 461;
		hako_mode = 0;
		localtime = 0;
		soraInit();
		activity.easyTracker.trackView("101_narabe_bonus");
	}
	void resultBonusMain() {
		for(int i=0;i<3;i++) ahako[i].main();

		switch(hako_mode) {
		case 0:
			for(int i=0;i<3;i++) {
				// The three hit areas (x 98–179, 200–281, 302–383) do not overlap, so at most one
				// box opens.
				if(touchRect(i*102+98, 360, i*102+98+81, 441)==true) {
					hako_mode = 1;
					ahako[i].open();
					getcardnum = i;
				}
			}
			localtime += time;
			break;
		case 1:
			{
				int n = 0;
				for(int i=0;i<3;i++) {
					if(ahako[i].end()) n++;
				}
				// Waits until every box, not only the tapped one, has finished.
				if(n==3) {
					hako_mode++;
					localtime = 0;
				}
			}
			break;
		case 2:
			localtime += time;
			if(localtime>1000) {
				hako_mode++;
				localtime = 0;
				for(int i=0;i<30;i++) {
					// A negative entry is an empty slot. The card goes into the first one. With
					// all 30 filled it is not stored, but save still runs.
					if(card[i]<0) {
						card[i] = getcard;
						// Only raised from negative, so an existing value is kept.
						if(cardlist[getcard].newget<0) cardlist[getcard].newget = 0;
						_T(""+i+" CARD "+getcard);
						break;
					}
				}
				save(0);
				// Cleared here so that only a touch made after the card appears moves on in mode
				// 3.
				stapU = false;
				if(KAKIN==false && m_bTouchRank==false) {
					m_Dialog.SetPattern(false);
					m_bTouchRank = true;

				}
			}
			break;
		case 3:
			localtime += time;
			if(localtime>1000) localtime=0;
			// Stays here while m_bTouchRank is true.
			if( (stapU==true) && (m_bTouchRank==false) ) {
				result_mode = 2;
				res_retry = 0;
				res_back = 0;
				res_rank = 0;
				touchClear();
			}
			break;
		}
	}

	void LoginBonusMain() {
		int i;
		int cnt=0;
		// With all 30 slots filled, no box is offered and maxerror is set instead.
		for(i=0;i<30;i++) if(card[i]>=0) cnt++; 
		if(cnt<30) {
			for(i=0;i<3;i++) ahako[i].main();
			switch(hako_mode) {
			case 0:
				for(i=0;i<3;i++) {
					if(touchRect(i*102+98, 360, i*102+98+81, 441)==true) {
						hako_mode = 1;
						ahako[i].open();
						getcardnum = i;
					}
				}
				localtime += time;
				break;
			case 1:
				{
					int n = 0;
					for(i=0;i<3;i++) {
						if(ahako[i].end()) n++;
					}
					if(n==3) {
						hako_mode++;
						localtime = 0;
					}
				}
				break;
			case 2:
				localtime += time;
				if(localtime>1000) {
					hako_mode++;
					localtime = 0;
					for(i=0;i<30;i++) {
						if(card[i]<0) {
							card[i] = getcard;
							if(cardlist[getcard].newget<0) cardlist[getcard].newget = 0;
							_T(""+i+" CARD "+getcard);
							calendar = Calendar.getInstance();
							cal.year = calendar.get(Calendar.YEAR);
							// Calendar.MONTH counts from 0, so 1 is added to get 1–12.
							cal.month = calendar.get(Calendar.MONTH) + 1;
							cal.day = calendar.get(Calendar.DATE);
							sc[3] = cal;
							break;
						}
					}
					save(0);

					stapU = false;
				}
				break;
			case 3:
				localtime += time;
				if(localtime>1000) localtime=0;
				if(stapU==true) {
					mode = 50;
					next_mode = 20;
				}
				break;
			}
		}
		else {
			maxerror = 1;
			localtime += time;
			if(localtime>1000) localtime=0;
			if(stapU==true) {
				mode = 50;
				next_mode = 20;
			}
		}
	}
}
