package jp.co.calvotor.puyonarabe.google.monthly;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PuyopuyonarabeView extends SurfaceView implements SurfaceHolder.Callback, Runnable ,GestureDetector.OnGestureListener{

	int time;
	private Bitmap[] img;
	Paint p;
	Canvas c;
	int mode;
	float gbairitsu;

	private long localtime;
	
	float postx;
	float posty;
	private float gx;
	private float gy;
	float gSCREEN_WIDTH;
	float gSCREEN_HEIGHT;
	
	private int level;
	float eff_r;
	
	int sel_back;
	//タッチ情報
	float touchY;
	boolean stapU;
	float onY;
	boolean touchnow;
	
	//スクロール
	float scrY;
	long sc_time;
	float sc_spdY;
	float sc_scrY;
	boolean back;
	
	//選択カード
	int sel_card_num;
	int sel_card_num2;

	//選択ページ
	int sel_page;
	int sel_page1;
	//ゲームボタン
	int sc_game;
	int mix_mode;
	int mv_flag;
	int mv_flag2;
	int getcard;
	int mix_num;
	//選ばれたカード画像
	Bitmap img_sel1;
	Bitmap img_sel2;
	//合成演出の座標・拡大率・カウンタ
	float[] mix_posx;
	float[] mix_posy;
	int[] mix_cnt;
	
	//交配エラーテーブル
	String[][] mixerrorTbl;

	Bitmap[] cimg;
	int[][] selCardCol;
	int[][] selCardPage;
	int[] card;
	//[レベル/4][レア度] から引くカード番号
	int[][][] card_level_tbl;
	ccard[] cardlist;
	String[][] card_text;
	int[] rtbl;
	
	void mixCardMain(){
		
		if(stapU)mv_flag = 0;
		localtime += time;
		// Wraps localtime to 0 once it passes 1000.
		if(localtime > 1000)localtime = 0;
		sel_back = 0;
		// These are reset every frame. sc_game 2 keeps the mix button disabled until both slots
		// are set, and sel_page1 lights a tab only while it is touched.
		sc_game = 2;
		sel_page1 = 0;
	
		if(stapU && touchRect(50,320,390,650)){
			stapU = false;
			if(mv_flag2 == 0){
				int n = selCardChk();
				if(n >= 0){
					if(touchRect(50,320,390,650)){
						// A tap fills the first empty slot, as long as the card is not already in
						// the other slot. Tapping a card that is already chosen empties its slot.
						if(sel_card_num2 != n && sel_card_num < 0){
							sel_card_num = n;
							Resources r= this.getResources();
						 	BitmapFactory.Options options = new BitmapFactory.Options();
						 	options.inPurgeable = true;
							// Relies on the card28_ drawable ids being consecutive in card-number
							// order.
							img_sel1 = BitmapFactory.decodeResource(r, R.drawable.card28_0 + card[sel_card_num],options);
						}else
						if(sel_card_num != n && sel_card_num2 < 0){
							sel_card_num2 = n;
							Resources r= this.getResources();
						 	BitmapFactory.Options options = new BitmapFactory.Options();
						 	options.inPurgeable = true;
							img_sel2 = BitmapFactory.decodeResource(r, R.drawable.card28_0 + card[sel_card_num2],options);
						}else
						if( sel_card_num == n){
							sel_card_num = -1;
							img_sel1 = null;
						}else
						if( sel_card_num2 == n){
							sel_card_num2 = -1;
							img_sel2 = null;
						}
						sound_play(1,62);
					}
				}
			}
			mv_flag = 0;
			mv_flag2 = 0;
		//キャンセル
		}else
		if(stapU && touchRect(65, 104, 146, 185)){
			sel_card_num = -1;
		//キャンセル
		}else
		if(stapU && touchRect(334, 104, 415, 185)){
			sel_card_num2 = -1;
		}
		
		int scnt = scrCardChk();
		if(scnt > 12 && (mv_flag == 1 || touchnow && touchRect(50,320,390,650))){
			mv_flag = 1;
			sc_time += time;
			// Holding for more than 500 ms, or moving past 10*gbairitsu, marks a drag. mv_flag2 =
			// 1 then keeps the release from selecting a card.
			if(sc_time > 500)mv_flag2 = 1;
			float mv = touchY - onY;
			if(mv_flag2 == 1 || mv > 10*gbairitsu || mv < -10*gbairitsu){
				mv_flag2 = 1;
				sc_scrY += sc_spdY;
				sc_spdY = -scrY;
				if(sc_scrY > 0)sc_scrY = 0;
				// Lower scroll limit. scnt/4 is integer division, so scnt = 21 gives -40-(5-3)*93
				// = -226, the same as scnt = 20.
				if(sc_scrY < -40-(scnt/4-3)*93)sc_scrY = -40-(scnt/4-3)*93;
				// While dragging, the rest of the frame is skipped: buttons, tabs and the mix
				// check.
				return;
			}

		}else{
			sc_spdY *= 0.7f;
			sc_scrY += sc_spdY;
			if(sc_scrY > 0)sc_scrY = 0;
			if(sc_scrY < -40-(scnt/4-3)*93)sc_scrY = -40-(scnt/4-3)*93;
			sc_time = 0;
		}
		if(touchnow && touchRect(440,325,480,638)){
			if(scnt > 12){
				// Maps a touch on the bar at y 325..638 linearly onto 0 to the lower limit. touchY
				// = 481.5 gives half the limit.
				sc_scrY = (-40-(scnt/4-3)*93)*(touchY-325f)/(638-325f);
			}else sc_scrY = 0;
		}else if(scnt <= 12){
			sc_scrY = 0;
		}
	
		if(sel_card_num >= 0 && sel_card_num2 >= 0){
			sc_game = 0;
		}
		if(touchRect(158, 105, 264, 182) && sc_game != 2)sc_game = 1;
	
		if(touchRect(6, 46, 112, 92))sel_back = 1;

		if(touchnow && touchRect(30, 222, 113, 271)){
			if(sel_page != 0){
				// All 116 cached card images are dropped only when the tab actually changes.
				for(int i=0;i<116;i++)cimg[i] = null;
				sound_play(1,62);
			}
			sel_page = 0;
			sel_page1 = 1;
			sc_scrY = 0;
		}
		if(touchnow && touchRect(30+113, 222, 113+113, 271)){
			if(sel_page != 1){
				for(int i=0;i<116;i++)cimg[i] = null;
				sound_play(1,62);
			}
			sel_page = 1;
			sel_page1 = 1;
			sc_scrY = 0;
		}
		if(touchnow && touchRect(30+113*2, 222, 113+113*2, 271)){
			if(sel_page != 2){
				for(int i=0;i<116;i++)cimg[i] = null;
				sound_play(1,62);
			}
			sel_page = 2;
			sel_page1 = 1;
			sc_scrY = 0;
		}
		if(touchnow && touchRect(30+113*3, 222, 113+113*3, 271)){
			if(sel_page != 3){
				for(int i=0;i<116;i++)cimg[i] = null;
				sound_play(1,62);
			}
			sel_page = 3;
			sel_page1 = 1;
			sc_scrY = 0;
		}
	
		if(stapU){
			if(sc_game == 1){
		 		//合成できるかチェック
		 		int card1 = card[sel_card_num];
		 		int card2 = card[sel_card_num2];
		 		int cgs = Math.abs(getcardGrade(card1) - getcardGrade(card2));
		 		//レア度0と2の組み合わせは交配できない
		 		if(getcardRare(card1) == 0 && getcardRare(card2) == 2 || getcardRare(card1) == 2 && getcardRare(card2) == 0){
		 			mode = 35;
		 			mix_mode = 0;
		 			sound_play(1,67);
		 		}else
		 		//グレード差エラー
		 		if(cgs >= 2){
		 			mode = 35;
		 			//グレード差エラーテーブル
		 			mix_mode = 1;
		 			if(getcardGrade(card1) == 0){
		 				if(getcardGrade(card2) == 2)mix_mode = 3;
		 				else if(getcardGrade(card2) == 3)mix_mode = 2;
		 			}else if(getcardGrade(card1) == 1){
		 				if(getcardGrade(card2) == 3)mix_mode = 1;
		 			}else if(getcardGrade(card1) == 2){
		 				if(getcardGrade(card2) == 0)mix_mode = 3;
		 			}else if(getcardGrade(card1) == 3){
		 				if(getcardGrade(card2) == 0)mix_mode = 2;
		 				else if(getcardGrade(card2) == 1)mix_mode = 1;
		 			}
		 			sound_play(1,67);
		 		}else{
		 			mode = 34;
		 			mixCard2Init();
		 			sound_play(1,67);
		 		}
			}
			if(sel_back == 1 || back){
				sound_play(1,87);
				mode = 30;
			}
			touchClear();
		}
	}
	
	void mixCardErrorMain(){
		if(stapU){
			mode = 32;
			mixCardInit();
			sound_play(1,67);
			touchClear();
		}
	}

	void mixCardErrorDraw(){
		mixCardDraw();

		p.setARGB(128,0,0,0);
		gfillRect(0,0,480,800);
		
		TipsWindow();
		
		setColor(255,255,255,255);
		p.setTextSize(29);
		gdrawTextC(mixerrorTbl[mix_mode][0]+"　　",postx+240,posty+4+29 + 16*4+35);
		gdrawTextC(mixerrorTbl[mix_mode][1]+"　　",postx+240,posty+4+29 + 16*4+70);
		gdrawTextC("　　",postx+240,posty+4+29 + 16*4+105);
		
	}
	
	void mixCardDraw(){
	
		try{
		 	
			p.setARGB(255,selCardCol[sel_page][0],selCardCol[sel_page][1],selCardCol[sel_page][2]);
			c.drawRect(0+gx, 0+gy, gSCREEN_WIDTH, gSCREEN_HEIGHT,p);

			CardPut();
		
			gdrawBitmap(31,0,0,null);
	
			gdrawBitmap(71,123,44,null);
	
			gdrawBitmap(38+sel_back,6,46,null);
		
			int cnt = 0;
			for(int i=0;i<30;i++){
				if(card[i] >= 0)cnt++;
			}
			gdrawBitmap(73,13,95,null);
			numput(57,cnt,192,185,20,21,2,99);
			gdrawBitmap(67,232,185,null);
			numput(57,30,252,185,20,21,2,99);
			
			gdrawBitmap(selCardPage[sel_page][3],14,215,null);
			gdrawBitmap(selCardPage[sel_page][2],14,215,null);
			gdrawBitmap(selCardPage[sel_page][1],14,215,null);
			gdrawBitmap(selCardPage[sel_page][0],14,215,null);
			for(int i=0;i<4;i++){
				int n = 0;
				if(sel_page1 == 1 && sel_page == i)n = 1;
				gdrawBitmap(40+i*2 + n,30+i*113,222,null);
			}
		
			gdrawBitmap(36,65, 104,null);
			gdrawBitmap(36,334, 104,null);
	
			gdrawBitmap(54+sc_game,158,105,null);
			gdrawBitmap(78,61,667,null);
			
			p.setTextSize(19);
			p.setARGB(255,128,128,255);
			
			if(sel_card_num >= 0)gdrawBitmap(img_sel1,65,104,null);
			if(sel_card_num2 >= 0)gdrawBitmap(img_sel2,334,104,null);

			gdrawTextC(card_text[117][0],240,689,p);
			gdrawTextC(card_text[117][1],240,709,p);
			gdrawTextC(card_text[117][2],240,729,p);
			
			//Slidebar
			int scnt = scrCardChk();
			if(scnt > 12){
				gdrawBitmap(68,440,302,null);
				// This is the inverse of the bar mapping in mixCardMain, so the thumb offset runs
				// 0..313 as sc_scrY runs 0 to the limit.
				float scy = (638-325)*sc_scrY/(-40-(scnt/4-3)*93);
				gdrawBitmap(69,440,302+scy,null);
			}
		}catch(Exception  e){
			_T("mix:"+e);
		}
	}
	
	void mixCard2Init(){
		mix_mode = 0;
		eff_r = 0;
		mix_posx[0] = 65;
		mix_posx[1] = 334;
		mix_posy[0] = 104;
		mix_posy[1] = 104;
	}
	
	void mixCard2Main(){
	
		switch(mix_mode){
		//フェードイン
		case 0:
			eff_r += 20;
			// eff_r climbs 20 per frame, so this stage lasts 13 frames (260 > 255).
			if(eff_r > 255){
				eff_r = 0;
				mix_mode++;
				sound_play(1,84);
			}
			break;
		//まとまるよ
		case 1:
			// Each card closes a tenth of its remaining distance to (200,360) per frame. eff_r
			// rising by 10 ends the stage after 26 frames.
			mix_posx[0] += (200-mix_posx[0])/10f;
			mix_posx[1] += (200-mix_posx[1])/10f;
			mix_posy[0] += (360-mix_posy[0])/10f;
			mix_posy[1] += (360-mix_posy[1])/10f;
	
			eff_r += 10;
			if(eff_r > 255){
				mix_mode++;
				// The counters start staggered, so each reaches 0 four frames after the previous
				// one and plays sound 83. The stage ends when mix_cnt[3] reaches 5, 27 frames
				// later.
				mix_cnt[0] = -10;
				mix_cnt[1] = -14;
				mix_cnt[2] = -18;
				mix_cnt[3] = -22;
			}
			break;
		//カードふりふり
		case 2:
			for(int i=0;i<4;i++){
				mix_cnt[i]++;
				if(mix_cnt[i]==0)sound_play(1,83);
			}
			if(mix_cnt[3] >= 5){
				mix_mode++;
				for(int i=0;i<4;i++)mix_cnt[i] = 0;
			}
			break;
		//回転
		case 3:
			int tbl[] = new int[8];
			tbl[0] = 3;
			tbl[2] = 3;
			tbl[4] = 3;
			tbl[6] = 4;
			tbl[7] = 4;
			// mix_cnt[1] steps through tbl once per frame, so the spin shows 8 frames of
			// mix_cnt[0].
			if(mix_cnt[1] >= tbl.length){
				sound_play(1,82);
				mix_mode++;
				mix_posx[0] = 0.23142858f;
				mix_posy[0] = 0.23142858f;
			}else{
				mix_cnt[0] = tbl[mix_cnt[1]];
				mix_cnt[1]++;
			}
			break;
		//拡大縮小
		case 4:
			
			mix_posx[0] += 0.1;
			mix_posy[0] += 0.1;
			if(mix_posx[0] >= 1.5){
				mix_mode++;
				mix_posx[0] = 1.0f;
				mix_posy[0] = 1.0f;
			}
			break;
		//縮小
		case 5:
			mix_posx[0] -= 0.1;
			if(mix_posx[0] <= 0){
				mix_mode++;
				mix_posx[0] = 0.1f;
				mix_posx[1] = 0;
				mix_posx[2] = 0;
				mix_posx[3] = 2;

				//交配
				mix_num = getcard(card[sel_card_num],card[sel_card_num2]);
				_T(card[sel_card_num]+"+"+card[sel_card_num2]+"="+mix_num);
				//合成元カードを消す
				card[sel_card_num] = -1;
				card[sel_card_num2] = -1;
				//合成先にこのカードを入れる
				card[sel_card_num] = mix_num;
				
				if(cardlist[card[sel_card_num]].newget < 0)cardlist[card[sel_card_num]].newget = 0;
				// Saved as soon as the inventory changes, not when the animation ends.
				save(0);		//セーブ
			    Resources r= this.getResources();
			 	BitmapFactory.Options options = new BitmapFactory.Options();
			 	options.inPurgeable = true;
				img[121] = BitmapFactory.decodeResource(r, R.drawable.card2_0 + mix_num,options);
	
				localtime = 0;
				sound_play(1,86);
			}
			break;
		//バウンド
		case 6:
			mix_posx[0] += 0.1;
			if(mix_posx[0] > 1.2){
				mix_mode++;
				mix_posx[0] = 1.0f;
				// Starting at -1000 delays the first wrap of localtime until it has gained 2000
				// ms.
				localtime = -1000;
				mix_posx[1] = 0;
				mix_posx[2] = 0;
				
				//SR時 キラキラ音が出る
				switch(getcardRare(mix_num)){
				// Rarities other than 1 and 2 play no sound.
				default:
				case 0:	break;
				case 1:sound_play(1,89);break;
				case 2:sound_play(1,74);break;
				}
			}
			// Touches are cleared on every bounce frame, so a tap here cannot reach the stapU
			// check of the sparkle stage.
			touchClear();
			break;
		//キラキラ
		case 7:
			// mix_posx[3] falls from 2 to 1 in 0.3 steps, [2] wraps at 360, and [1] caps at 140
			// after 10 frames.
			mix_posx[3] -= 0.3;
			if(mix_posx[3] < 1)mix_posx[3] = 1;
			mix_posx[2] += 2;
			if(mix_posx[2] > 360)mix_posx[2] = 0;
			mix_posx[1] += 14;
			if(mix_posx[1] > 140)mix_posx[1] = 140;

			localtime += time;
			if(localtime > 1000)localtime = 0;

			if(stapU){
				mode = 32;
				mixCardInit();
				sound_play(1,67);
				touchClear();
			}
			break;
		}
	}
	
	//2枚のカードのレア度・グレードの合計から合成結果のカードを抽選する
	int getcard(int n1, int n2){
		int[][] rtbl = new int[5][];
		rtbl[0] = new int[]{0,0,0,0,0,1,1,1,1,1};
		rtbl[1] = new int[]{0,0,0,0,1,1,1,1,1,1};
		rtbl[2] = new int[]{0,0,1,1,1,2,2,2,2,2};
		rtbl[3] = new int[]{1,1,1,1,2,2,2,2,2,2};
		rtbl[4] = new int[]{1,1,1,2,2,2,2,2,2,2};
		int[][] gtbl = new int[7][];
		gtbl[0] = new int[]{0,0,0,0,0,0,1,1,1,1};
		gtbl[1] = new int[]{0,0,1,1,1,1,1,2,2,2};
		gtbl[2] = new int[]{1,1,1,1,1,1,2,2,2,2};
		gtbl[3] = new int[]{1,1,2,2,2,2,2,3,3,3};
		gtbl[4] = new int[]{2,2,2,2,2,2,3,3,3,3};
		gtbl[5] = new int[]{2,2,2,2,2,3,3,3,3,3};
		gtbl[6] = new int[]{3,3,3,3,3,3,3,3,3,3};
		// The row is chosen by the sum of both rarities (0..4) or both grades (0..6), and R(10)
		// indexes its 10 entries. The grade is added to the card number returned by gerrarecard.
		int rare = gerrarecard(rtbl[getcardRare(n1)+getcardRare(n2)][R(10)]);
		int grade = gtbl[getcardGrade(n1)+getcardGrade(n2)][R(10)];
		return rare + grade;
	}
	
	//レベルとレア度からカードを抽選
	int gerrarecard(int rare){
		// level/4 picks the row, clamped to the last one. Level 10 uses row 2.
		int lv = level/4;
		if(lv >= card_level_tbl.length)lv = card_level_tbl.length-1;
		int ll = card_level_tbl[lv][rare].length;
		int rr = R(ll);
		int aa = card_level_tbl[lv][rare][rr];
		return aa;
	}

}
