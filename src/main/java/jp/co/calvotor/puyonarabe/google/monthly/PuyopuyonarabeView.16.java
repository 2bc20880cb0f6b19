package jp.co.calvotor.puyonarabe.google.monthly;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PuyopuyonarabeView extends SurfaceView implements SurfaceHolder.Callback,Runnable, GestureDetector.OnGestureListener
{
	float gbairitsu;

	float sc_spdY;

	Canvas c;
	Paint  p;

	float touchY, onY, scrY;
	boolean touchnow, stapU;
	private float gx, gy;

	float posty;
	float postx;

	int score_rank;
	int score;
	private int chain_max;
	int mode;

	int rank;
	int result_mode;
	boolean res_se_flg;
	boolean back;
	float gSCREEN_WIDTH;
	float gSCREEN_HEIGHT;

	private long localtime;

	int time;

	class rank
	{
		int cd;
		int ch;
		int n;
		int r;
		long s;
	}
	private int next_mode;

	int spmode;

	private int[][] total_score_num;

	String[][] card_text;

	int sel_page;
	int sel_page1;
	int[][] selCardCol;
	int[][] selCardPage;
	float sc_scrY;
	long sc_time;
	int sel_card;
	int sel_card_num;
	int sel_card_num2;
	int sel_back;
	int sc_game;
	int mv_flag;
	int mv_flag2;
	Bitmap img_getcard;

	int maxerror;

	private Bitmap img_touch;
	private Bitmap img_new;

	Bitmap[] cimg;

	int[] card;

	ccard[] cardlist;

	void selCardMain()
	{
		// localtime wraps about every second. It drives blinking: the touch prompt shows above
		// 500, the new badge below 500.
		localtime += time;
		if(localtime > 1000)
		{
			localtime = 0;
		}
		sc_game = 0;
		sel_back = 0;
		sel_page1 = 0;
		// While the full-box message shows, all other input is ignored. Any tap dismisses it.
		if(maxerror > 0)
		{
			if(stapU)
			{
				maxerror = 0;
				touchClear();
			}
			return;
		}

		if (stapU == true && touchRect(50, 320, 390, 650)==true) {
			stapU = false;

			if(mv_flag2 == 0){
				int n = selCardChk();

				if(n >= 0 && touchRect(50, 320, 390, 650)==true){
					sel_card_num = n;

					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPurgeable = true;
					Resources r = getResources();
					// The image resource id is card00 plus the card id, so card drawables must
					// have consecutive ids.
					img_getcard = BitmapFactory.decodeResource(r, R.drawable.card00 + card[sel_card_num], options);
					sound_play(1,62);
				}
			}
			mv_flag = 0;
			mv_flag2 = 0;

		} else if (stapU == true && touchRect(105, 104, 186, 185)) {
			sel_card_num = -1;
		}
		if (stapU == true) {
			mv_flag = 0;
		}
		int scnt = scrCardChk();
		// Dragging is only possible with more than 12 cards, so more than three rows. Once mv_flag
		// is set, the drag continues even after the finger leaves the grid.
		if ( scnt > 12 && (mv_flag == 1 || touchnow == true && touchRect(50, 320, 390, 650))) {
			mv_flag = 1;
			sc_time += time;
			// Holding longer than 500 ms, or moving more than 10 scaled px, turns the touch into a
			// drag. mv_flag2 then stops the release from selecting a card.
			if(sc_time > 500)
			{
				mv_flag2 = 1;
			}
			float mv = touchY - onY;
			if(mv_flag2 == 1 || mv > 10*gbairitsu || mv < -10*gbairitsu)
			{
				mv_flag2 = 1;
				sc_scrY += sc_spdY;
				sc_spdY = -scrY;
				// clamp the scroll to the card list's extent
				if (sc_scrY > 0) {
					sc_scrY = 0;
				}
				// Scroll limit: cards sit in rows of four, 93 px apart, and three rows fit on
				// screen. For scnt = 20 the bound is -40 - (5 - 3) * 93 = -226.
				if (sc_scrY < -10 * 4 - ((scnt / 4) - 3) * 93) {
					sc_scrY = -10 * 4 - ((scnt / 4) - 3) * 93;
				}
				return;
			}
		} else {
			// With no finger down, the scroll speed decays by 0.7 each frame, so a fling slows to
			// a stop.
			sc_spdY *= 0.7f;
			sc_scrY += sc_spdY;
			if (sc_scrY > 0) {
				sc_scrY = 0;
			}
			if (sc_scrY < -10 * 4 - ((scnt / 4) - 3) * 93) {
				sc_scrY = -10 * 4 - ((scnt / 4) - 3) * 93;
			}
			sc_time = 0;
		}
		if (touchnow == true && touchRect(440, 325, 480, 638)) {
			if (scnt > 12) {
				// Maps a touch on the scrollbar track, y 325 to 638 (313 px), linearly onto 0 to
				// the scroll limit. The middle of the track gives half the limit.
				sc_scrY = (-10 * 4 - ((scnt / 4) - 3) * 93)*(touchY - 325)/313;
			}else{
				sc_scrY = 0;
			}
		}else{
			if (scnt <= 12) {
				sc_scrY = 0;
			}
		}

		if (touchRect(253, 105, 418, 182) == true) {
			sc_game = 1;
		}
		if (touchRect(6, 46, 112, 92) == true) {
			sel_back = 1;
		}

		int i=0;
		if(touchnow == true && touchRect(30, 222, 113, 271) == true) {
			// Changing page drops every cached image. CardPut decodes the new page's images
			// lazily.
			if(sel_page != 0){
				for(i=0;i<116;i++)
				{
					cimg[i]=null;
				}
				sound_play(1,62);
			}
			sel_page = 0;
			sel_page1=1;
		}
		if(touchnow == true && touchRect(143, 222, 226, 271) == true) {
			if(sel_page != 1){
				for(i=0;i<116;i++)
				{
					cimg[i]=null;
				}
				sound_play(1,62);
			}
			sel_page = 1;
			sel_page1=1;
		}
		if(touchnow == true && touchRect(256, 222, 339, 271) == true) {
			if(sel_page != 2){
				for(i=0;i<116;i++)
				{
					cimg[i]=null;
				}
				sound_play(1,62);
			}
			sel_page = 2;
			sel_page1=1;
		}
		if(touchnow == true && touchRect(369, 222, 452, 271) == true) {
			if(sel_page != 3){
				for(i=0;i<116;i++)
				{
					cimg[i]=null;
				}
				sound_play(1,62);
			}
			sel_page = 3;
			sel_page1=1;
		}

		if (stapU == true ) {
			if (sc_game == 1) {
				if(sel_card_num<0)
				{
					int cnt = 0;
					// There are 30 slots and a negative entry marks an empty one. With all 30 full
					// and no slot chosen to replace, the full-box message runs for 45.
					for(i = 0; i < 30; i++){
						if(card[i]>=0)
						{
							cnt++;
						}
					}
					if(cnt >= 30)
					{
						maxerror=45;
						touchClear();
						sound_play(1,87);
						return;
					}
					sel_card = -1;
				}else{
					// sel_card_num is a slot index, and card[] turns it into a card id from 0 to
					// 115.
					sel_card = card[sel_card_num];
					cardlist[sel_card].newget = 1;
				}
				_T("select card >"+sel_card);
				mode = 50;
				next_mode = 2;
				sound_play(1,67);
			}

			if (sel_back == 1 || back == true) {
				sound_play(1,87);
				mode = 50;
				next_mode = 20;
			}
		}
	}

	void selCardDraw() {
		try {


			p.setARGB(255, selCardCol[sel_page][0],selCardCol[sel_page][1],selCardCol[sel_page][2]);
			c.drawRect(0+gx, 0+gy, gSCREEN_WIDTH, gSCREEN_HEIGHT, p);
			CardPut();
			gdrawBitmap(31, 0, 0, null);
			gdrawBitmap(70, 123, 44, null);
			gdrawBitmap(sel_back + 38, 6, 46, null);
			{
				int cnt = 0;
				for(int i = 0; i < 30; i++){
					if(card[i]>=0)
					{
						cnt++;
					}
				}
				gdrawBitmap(73, 13, 95, null);
				numput(57, cnt, 192, 185,20,21,2,99);
				gdrawBitmap(67, 232, 185, null);
				numput(57, 30, 252, 185,20,21,2,99);
			}
			gdrawBitmap(selCardPage[sel_page][3], 14, 215, null);
			gdrawBitmap(selCardPage[sel_page][2], 14, 215, null);
			gdrawBitmap(selCardPage[sel_page][1], 14, 215, null);
			gdrawBitmap(selCardPage[sel_page][0], 14, 215, null);
			for(int i=0; i<4; i++)
			{
				int n=0;
				if(sel_page1 == 1 && sel_page == i){
					n=1;
				}
				gdrawBitmap(40+n+i*2, 30+i*113, 222, null);
			}
			gdrawBitmap(36, 105, 104, null);
			gdrawBitmap(52 + sc_game, 253, 105, null);
			gdrawBitmap(78, 61, 667, null);


			p.setTextSize(19);
			p.setARGB(255, 128, 128, 255);
			if(sel_card_num>=0){
				gdrawBitmap(img_getcard, 105, 104, null);
				gdrawTextC(card_text[card[sel_card_num]][0], 240, 689, p);
				gdrawTextC(card_text[card[sel_card_num]][1], 240, 709, p);

			float y=712;
			gdrawBitmap(101, 109, y, null);
			gdrawBitmap(102, 174, y, null);
			if(card[sel_card_num]>59){
				gdrawBitmap(102, 174+22, y, null);
			}else{
				gdrawBitmap(103, 174+22, y, null);
			}
			if(card[sel_card_num]>91){
				gdrawBitmap(102, 174+44, y, null);
			}else{
				gdrawBitmap(103, 174+44, y, null);
			}
			gdrawBitmap(96, 174+102, y, null);
			gdrawBitmap(97+card[sel_card_num]%4, 331, y, null);


			}else{
				// Entry 116 follows the card texts and is shown when no slot is selected.
				gdrawTextC(card_text[116][0],240,689,p);
				gdrawTextC(card_text[116][1],240,709,p);
				gdrawTextC(card_text[116][2],240,729,p);
			}

			int scnt = scrCardChk();
			if (scnt > 12) {
				gdrawBitmap(68, 440, 302, null);
				// Inverse of the track mapping, placing the thumb 0 to 313 px down the bar.
				float scy = 313 * sc_scrY / (-10 * 4 - (((scnt / 4) - 3) * 93));
				gdrawBitmap(69, 440, 302 + scy, null);
			}

			if(maxerror > 0)
            {
                p.setARGB(128, 0, 0, 0);
                gfillRect(0,0,480,800);

				postx = 24;
				posty = 300;
				TipsWindow();
				setColor(255,  255, 255, 255);
				p.setTextSize(29);
				gdrawTextC("ぷよカードがいっぱいです。　　", postx + 480 / 2, posty + 4 + 29 + 64 + 35);
				gdrawTextC("ぷよカードをどれか一枚　　", postx + 480 / 2, posty + 4 + 29 + 64 + 70);
				gdrawTextC("選んでください。　　", postx + 480 / 2, posty + 4 + 29 + 64 + 105);

				if(localtime > 500)
				{
					gdrawBitmapC(img_touch,0,147,null);
				}
			}
		}catch(Exception e){
			_T(""+e);
		}
	}


	void CardPut()
	{
		int i,n;
		float px = 0;
		float py = sc_scrY;

		n=0;
		for(i=0;i<30;i++)
		{
			// A card's page is its id mod 4. n counts only the cards shown, so n = 5 goes to
			// column 1, row 1.
			if(card[i]<0 || card[i]%4!=sel_page){
				continue;
			}
				if(cimg[card[i]] != null){
					gdrawBitmap(cimg[card[i]], px + 57 + (n%4)*93, py + 318 + (n/4)*93, null);
					if(sel_card_num == i)
					{
						gdrawBitmap(37, px + 57 + (n%4)*93, py + 318 + (n/4)*93, null);
					}
					if(sel_card_num2 == i)
					{
						gdrawBitmap(37, px + 57 + (n%4)*93, py + 318 + (n/4)*93, null);
					}
					if(cardlist[card[i]].newget == 0 && localtime < 500)
					{
						gdrawBitmap(img_new, px + 57 + (n%4)*93+40, py + 318 + (n/4)*93+65, null);
					}
				}else{
					Resources r=getResources();
					// An image decoded here is drawn from the next frame. n still advances, so the
					// grid position is kept.
					cimg[card[i]] = BitmapFactory.decodeResource(r, R.drawable.card00 + card[i]);
				}
				n++;
		}

	}

	void CardListPut()
	{
		int i,n;
		float px = 0;
		float py = sc_scrY;
		boolean f=true;

		n=0;
		int[][] values = new int[][]{ new int[]{0,60},new int[]{60,92},new int[]{92,116},};
		for(i=0;i<116;i++)
		{
			if(i%4!=sel_page){
				continue;
			}

			// A negative newget draws placeholder 34, and 0 adds the new badge.
			if(cardlist[i].newget >= 0){

				if(cimg[i] != null){
					gdrawBitmap(cimg[i], px + 57 + (n%4)*93, py + 206 + (n/4)*93, null);
					if(cardlist[i].newget == 0 && localtime < 500)
					{
						gdrawBitmap(img_new, px + 57 + (n%4)*93+30, py + 206 + (n/4)*93+65, null);
					}
				}else{
					// load at most one card image per frame
					if(f){
						f=false;
						Resources r=getResources();
						cimg[i] = BitmapFactory.decodeResource(r, R.drawable.card00 + i);
					}
				}
			}else{
				gdrawBitmap(34, px + 57 + (n%4)*93, py + 206 + (n/4)*93, null);
			}
			n++;
		}
	}

	void resultInit()
	{
		float dd;
		localtime = 0;
		result_mode = 0;
		score += chain_max*chain_bonus;
		if(score > 999999999)
		{
			score = 999999999;
		}
		_T("chain_bonus = "+(chain_max*chain_bonus));
		dd = total_score_num[spmode][1]+total_score_num[spmode][2]+total_score_num[spmode][3]+total_score_num[spmode][4]+total_score_num[spmode][5];

		// A zero score gives rank 0. Otherwise a lower ratio ranks higher: rank 2, sum 1000 and
		// score 10000 give 0.2, so rank 4.
		if(score == 0) {dd = 1;}
		else {dd = (rank*dd)/score;}

		if(dd<=0.2){			score_rank=4;		}
		else if(dd<=0.3){	score_rank=3;		}
		else if(dd<=0.4){	score_rank=2;		}
		else if(dd<=0.5){	score_rank=1;		}
		else{				score_rank=0;		}


		res_scl = 2.0f;
		res_se_flg = false;


	}

	float res_scl;

	int chain_bonus;

}
