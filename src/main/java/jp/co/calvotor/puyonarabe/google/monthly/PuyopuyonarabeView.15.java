package jp.co.calvotor.puyonarabe.google.monthly;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

// ゲーム画面DRAWクラス
public class PuyopuyonarabeView extends SurfaceView implements SurfaceHolder.Callback, Runnable,
		GestureDetector.OnGestureListener {
	int mode;
	private long localtime;
	int time;

	Canvas c;
	Paint p;

	private float gx;
	private float gy;

	float touchY;
	float onY;
	float scrY;
	boolean touchnow;
	boolean back;
	int mv_flag;
	int mv_flag2;
	float sc_spdY;
	float sc_scrY;
	long sc_time;

	boolean stapU;

	float gSCREEN_WIDTH;
	float gSCREEN_HEIGHT;
	float eff_r;

	int maxerror;

	int[] card;
	ccard[] cardlist;

	private Bitmap[] img;
	private Bitmap img_touch;
	Bitmap img_getcard;

	int loadimgnum;

	float gbairitsu;

	int[][] selCardPageB;

	int[][] selCardCol;

	int sel_back;
	int card_mode;

	int[] card_max;
	int sel_max;
	int dbg_cnt;

	// 合成用
	float[] mix_posx;
	float[] mix_posy;
	int mix_mode;
	int mix_num;

	// カードリスト用
	int sel_card_num;
	int sel_card_num2;
	Bitmap[] cimg;
	int sel_page;
	int sel_page1;
	int sel_card;
	String[] card_name;
	String[][] card_text;

	int sc_game;

	float[][] gp_tbl;

	int[] mix_cnt;
	Bitmap img_sel1;
	Bitmap img_sel2;

	void mixCard2Draw() {
		switch (mix_mode) {
		case 0:
			p.setAlpha((int) eff_r);
			gdrawBitmap(125, 0, 0, p);
			gdrawBitmap(img_sel1, mix_posx[0], mix_posy[0], null);
			gdrawBitmap(img_sel2, mix_posx[1], mix_posy[1], null);
			break;
		case 1:
			p.setARGB((int) eff_r, 255, 255, 255);
			gdrawBitmap(125, 0, 0, null);
			gdrawBitmap(img_sel1, mix_posx[0], mix_posy[0], null);
			gfillRect(mix_posx[0], mix_posy[0], mix_posx[0] + 81, mix_posy[0] + 81);
			gdrawBitmap(img_sel2, mix_posx[1], mix_posy[1], null);
			gfillRect(mix_posx[1], mix_posy[1], mix_posx[1] + 81, mix_posy[1] + 81);
			break;
		case 2:
			gdrawBitmap(125, 0, 0, null);
			p.setARGB(255, 255, 255, 255);
			gfillRect(200, 360, 281, 441);
			for (int i = 0; i < 4; i++) {
				float y;
				int n;
				// 負のカウント中は上からずれて表示
				if (mix_cnt[i] < 0) {
					// A negative count shifts the image up 70 px per step, e.g. -2 gives 140 px.
					y = mix_cnt[i] * 70;
					n = 1;
				} else {
					y = 0;
					if (mix_cnt[i] == 0)
						n = 2;
					else
						n = 0;
				}
				gdrawBitmap(114 + n, gp_tbl[i][0], gp_tbl[i][1] + y, null);
			}
			break;
		case 3:
			gdrawBitmap(125, 0, 0, null);
			for (int i = 0; i < 4; i++) {
				int n = mix_cnt[0];
				gdrawBitmap(114 + n, gp_tbl[i][0], gp_tbl[i][1], null);
			}
			break;
		case 4: {
			gdrawBitmap(125, 0, 0, null);
			float siz = mix_posx[0];
			// The scale stops growing at full size. Mode 4 scales both axes, mode 5 only the
			// width.
			if (siz > 1)
				siz = 1;
			gdrawBitmapC(119, 240, 400, siz, siz, null);
			break;
		}
		case 5: {
			gdrawBitmap(125, 0, 0, null);
			float siz = mix_posx[0];
			if (siz > 1)
				siz = 1;
			gdrawBitmapC(119, 240, 400, siz, 1.0f, null);
			break;
		}
		case 6:
		case 7: {
			gdrawBitmap(125, 0, 0, null);
			float siz = mix_posx[0];
			if (siz >= 1) {
				siz = 1;
				int w = img[122].getWidth();
				int h = img[122].getHeight();
				int s = (int) mix_posx[1];
				drawImage(img[122], 0, 0, w, h, (int) mix_posx[2], 240 - w / 2, 400 - h / 2, s);
			}
			gdrawBitmapC(121, 240, 400, siz, 1.0f, null);
			if (mix_mode == 6) {
				if (mix_posx[0] >= 1)
					gdrawBitmapC(120, 240, 400, 1.0f, 1.0f, null);
			} else {
				// レア度表示
				switch (getcardRare(mix_num)) {
				case 1:
					gdrawBitmapC(124, 240, 630, mix_posx[3], mix_posx[3], null);
					break;
				case 2:
					gdrawBitmapC(123, 240, 630, mix_posx[3], mix_posx[3], null);
					break;
				default:
					break;
				}
			}
			if (localtime > 500)
				gdrawBitmapC(img_touch, 0, 147, null);
			break;
		}
		default:
			break;
		}
	}

	void cardListInit() {
		card_mode = 0;
		sel_page = 0;
		sel_page1 = 0;
		sel_card = -1;
		card_max[0] = 0;
		card_max[1] = 0;
		card_max[2] = 0;
		card_max[3] = 0;
		sel_max = 0;
		for (int i = 0; i < 116; i++) {
			if (cardlist[i].newget >= 0) {
				// Owned cards (newget >= 0) are counted per page i % 4 and in total.
				card_max[i % 4]++;
				sel_max++;
			}
		}
		sc_time = 0;
		mv_flag = 0;
		mv_flag2 = 0;
		sel_card_num = -1;
		loadimgnum = -1;
		touchClear();
		localtime = 0;
	}

	/**
	 * A finger release ends any drag state, so the scroll code below starts each tap from a
	 * non-drag state.
	 */
	void cardListMain() {
		if (stapU) mv_flag = 0;
		
		localtime += time;
		if (localtime > 1000) localtime = 0;
		
		sel_back = 0;
		sel_page1 = 0;
		if (sel_card_num >= 0) {
			// While a card is open, its newget is forced to 1. This also keeps the step loops
			// below finite: at worst they wrap back to this card.
			cardlist[sel_card_num].newget = 1;
			if (stapU && touchRect(0, 350, 70, 450)) {
				_T("\u2190");
				sound_play(1, 62);
				stapU = false;
				// 戻し
				do {
					sel_card_num = sel_card_num - 4;
					if (sel_card_num < 0)
						sel_card_num += 116;
				} while (cardlist[sel_card_num].newget < 0);
				dbg_cnt = 0;
			} else if (stapU && touchRect(410, 350, 480, 450)) {
				_T("\u2192");
				sound_play(1, 62);
				stapU = false;
				// 送り
				do {
					sel_card_num = sel_card_num + 4;
					if (sel_card_num >= 116)
						sel_card_num -= 116;
				} while (cardlist[sel_card_num].newget < 0);
				dbg_cnt = 0;
			}

			if (touchRect(6, 46, 112, 92)) {
				sel_back = 1;
			}

			if (stapU && (sel_back == 1 || back)) {
				_T("\u623b\u308b");
				sound_play(1, 87);
				dbg_cnt = 0;
				sel_card_num = -1;
				touchClear();
			}
		} else {
			if (stapU) {
				if (touchRect(50, 210, 390, 650)) {
					stapU = false;
					// A touch that turned into a drag (mv_flag2 == 1) must not also select a card
					// on release.
					if (mv_flag2 == 0) {
						int n = selCardChk2();
						if (n >= 0 && cardlist[n].newget >= 0 && touchRect(50, 210, 390, 650)) {
							sel_card_num = n;
							sound_play(1, 62);
							dbg_cnt = 0;
						}
					}
					mv_flag = mv_flag2 = 0;
				}
			}
			// 下送り
			int scnt = 25;
			if (mv_flag != 1
					&& (!touchnow || !touchRect(50, 210, 390, 650))) {
				// When not dragging, speed decays by 0.7 per frame for inertia. The offset is kept
				// within [-319, 0].
				sc_spdY *= 0.7f;
				sc_scrY += sc_spdY;
				if (sc_scrY > 0)
					sc_scrY = 0;
				if (sc_scrY < -319)
					sc_scrY = -319;
				sc_time = 0;
			} else {
				mv_flag = 1;
				sc_time += time;
				// Holding longer than 500 or moving more than 10 * gbairitsu counts as a scroll,
				// not a tap.
				if (sc_time > 500)
					mv_flag2 = 1;
				float mv = (touchY - onY);
				if (mv_flag2 == 1
						|| (mv > 10 * gbairitsu || mv < -10 * gbairitsu)) {
					mv_flag2 = 1;
					// The previous frame's speed is applied before the new one is taken, so the
					// last drag speed carries into the inertia on release.
					sc_scrY += (sc_spdY);
					sc_spdY = (-scrY);
					if (sc_scrY > 0)
						sc_scrY = 0;
					if (sc_scrY < -319)
						sc_scrY = -319;
					// While dragging, tab and back handling is skipped for this frame.
					return;
				}
			}
			if (touchnow
					&& touchRect(440, 285, 480, 598)) {
				if (scnt > 12) {
					// Maps the scrollbar touch to the offset: touchY 285 gives 0, and 421.5 gives
					// -159.5.
					sc_scrY = (-319 * (touchY - 285) / 273);
				} else
					sc_scrY = 0;
			} else if (scnt <= 12)
				sc_scrY = 0;

			if (touchRect(6, 46, 112, 92)) {
				sel_back = 1;
			}
			if (touchnow && touchRect(30, 103, 113, 152)) {
				// cimg is emptied and the sound plays only when the page actually changes.
				if (sel_page != 0) {
					int i;
					for (i = 0; i < 116; cimg[i++] = null)
						;
					sound_play(1, 62);
				}
				sel_page = 0;
				sel_page1 = 1;
			}
			if (touchnow && touchRect(143, 103, 113 + 143 - 30, 152)) {
				if (sel_page != 1) {
					int i;
					for (i = 0; i < 116; cimg[i++] = null)
						;
					sound_play(1, 62);
				}
				sel_page = 1;
				sel_page1 = 1;
			}
			if (touchnow && touchRect(256, 103, 113 + 256 - 30, 152)) {
				if (sel_page != 2) {
					int i;
					for (i = 0; i < 116; cimg[i++] = null)
						;
					sound_play(1, 62);
				}
				sel_page = 2;
				sel_page1 = 1;
			}
			if (touchnow && touchRect(369, 103, 113 + 369 - 30, 152)) {
				if (sel_page != 3) {
					int i;
					for (i = 0; i < 116; cimg[i++] = null)
						;
					sound_play(1, 62);
				}
				sel_page = 3;
				sel_page1 = 1;
			}
			if (stapU) {
				if (sel_back == 1 || back) {
					_T("back");
					sound_play(1, 87);
					mode = 30;
					save(0);
				}
				touchClear();
			}

		}
	}

	void cardListDraw() {
		try {
			p.setARGB(255, selCardCol[sel_page][0], selCardCol[sel_page][1],
					selCardCol[sel_page][2]);
			c.drawRect(0 + gx, 0 + gy, gSCREEN_WIDTH,
					gSCREEN_HEIGHT, p);

			CardListPut();

			gdrawBitmap(32, 0, 0, null);
			gdrawBitmap(72, 123, 44, null);
			// Drawn from index 3 down to 0 at one spot, so index 0 ends on top.
			gdrawBitmap(selCardPageB[sel_page][3], 14, 103, null);
			gdrawBitmap(selCardPageB[sel_page][2], 14, 103, null);
			gdrawBitmap(selCardPageB[sel_page][1], 14, 103, null);
			gdrawBitmap(selCardPageB[sel_page][0], 14, 103, null);

			for (int i = 0; i < 4; i++) {
				int n = 0;
				if (sel_page1 == 1 && sel_page == i)
					n = 1;
				gdrawBitmap(40 + i * 2 + n, 30 + i * 113, 110, null);
			}

			// 取得数
			numput(57, sel_max, 170, 168, 20.0f, 21.0f,
					3, 999);
			gdrawBitmap(67, 230, 168, null);
			numput(57, 116L, 250, 168, 20.0f, 21.0f,
					3, 999);

			gdrawBitmap(68, 440, 262, null);
			// Maps the offset [-319, 0] onto a 313 px thumb travel. For example, -159.5 gives
			// 156.5.
			float scy = (313 * sc_scrY) / (-319.0f);
			gdrawBitmap(69, 440, 302+scy-40,null);
			
			paint_setup:
			{
				p.setTextSize(19);
				p.setARGB(255, 128, 128, 255);
			}
			
			// カード選択
			if (sel_card_num >= 0) {
				p.setARGB(200, 0, 0, 0);
				gfillRect(0, 0, 480, 800);
				gdrawBitmap(89 + sel_page, 44, 117, null);

				// card showing
				if (img_getcard == null || sel_card_num != loadimgnum) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPurgeable = true;
					Resources r = getResources();
					img_getcard = BitmapFactory.decodeResource(r,
							2130837589 + sel_card_num, options);
					loadimgnum = sel_card_num;
				}
				getcardPut();
				// The step arrows are shown only when the page has at least two owned cards.
				if (card_max[sel_page] >= 2) {
					gdrawBitmap(93, 0,350, null);
					gdrawBitmap(94, 445,350,null);
				}
			}
			gdrawBitmap(38 + sel_back, 6, 46, null);
		} catch (Exception e) {
		}
	}

	int getcardRare(int cn) {
		// Rarity 0 for cards 0-59, 1 for 60-91, 2 for 92-115. For example, card 95 gives 2.
		int n = ((cn > 59) ? 1 : 0) + ((cn > 91) ? 1 : 0);
		return n;
	}

	int getcardGrade(int cn) {
		// Equals the page a card sits on, since cards interleave over the 4 pages.
		return cn % 4;
	}

	void getcardPut() {
		int a;

		// 画像表示
		gdrawBitmap(img_getcard, 65, 138, null);

		gdrawBitmap(95, 92, 560, null);

		// 枚数
		a = 0;
		// Counts how many of the 30 slots hold this card.
		for (int i = 0; i < 30; i++) {
			if (card[i] == sel_card_num)
				a++;
		}
		numput(104, -1,a,222, 562, 18.0f, 18.0f, 9, 999999999);
		numput(104, -1,(cardlist[sel_card_num].usecount),
				222, 585, 18.0f, 18.0f, 9, 999999999);
		numput(104, -1,cardlist[sel_card_num].max_score,
				222, 608, 18.0f, 18.0f, 9, 999999999);
		
		// レア度
		gdrawBitmap(101, 109, 679, null);
		gdrawBitmap(102, 174, 681, null);
		// These thresholds match getcardRare, so the filled marks equal the rarity.
		if (sel_card_num > 59) {
			gdrawBitmap(102, 174+22, 681, null);
		} else {
			gdrawBitmap(103, 174+22, 681, null);
		}
		if (sel_card_num > 91) {
			gdrawBitmap(102, 174+22*2, 681, null);
		} else {
			gdrawBitmap(103, 174+22*2, 681, null);
		}
		
		// 属性
		gdrawBitmap(96, 276, 679, null);
		gdrawBitmap(97 + getcardGrade(sel_card_num), 331, 679, null);
		
		p.setTextSize(27);
		p.setARGB(255, 0, 0, 0);
		// Black first, 2 px offset, then white on top, giving a shadow.
		gdrawTextC(card_name[sel_card_num], 242, 545, p);
		p.setARGB(255, 255, 255, 255);
		gdrawTextC(card_name[sel_card_num], 240, 543, p);
		
		// 説明
		p.setTextSize(19);
		p.setARGB(255, 10, 25, 167);
		gdrawTextC(card_text[sel_card_num][0], 240, 651, p);
		gdrawTextC(card_text[sel_card_num][1], 240, 671, p);
	}

	void selCardInit() {
		sc_game = 0;
		sel_back = 0;
		sel_page = 0;
		sel_page1 = 0;
		sc_time = 0;
		sel_card_num = -1;
		sel_card_num2 = -1;
		mv_flag = 0;
		mv_flag2 = 0;
		sel_card = -1;
		maxerror = 0;
	}

	int selCardChk2() {
		int n = 0;
		int a = 0;
		for (int i = 0; i < 116; i++) {
			if (i % 4 == sel_page) {
				// The nth card of the page sits at column n % 4 and row n / 4, in 81 px cells 93
				// px apart. Unowned cards also take a cell, so positions stay fixed.
				a = 57 + (n % 4) * 93;
				float b = sc_scrY + 208 + (n / 4) * 93;
				if (touchRect(a, b, a + 81, b + 81)) {
					_T(">>>>>>> "+n);
					return i;
				}
				n++;
			}
		}
		return -1;
	}
	
	/**
	 * Works on the 30 slots, skipping empty ones (< 0), and returns the slot index, not the card
	 * number.
	 */
	int selCardChk() {
		int n = 0;
		int a = 0;
		for (int i = 0; i < 30; i++) {
			if (card[i] < 0)
				continue;
			if (card[i] % 4 == sel_page) {
				a = 57 + (n % 4) * 93;
				float b = sc_scrY + 318 + (n / 4) * 93;
				if (touchRect(a, b, a + 81, b + 81)) {
					_T(">>>>>>> "+n);
					return i;
				}
				n++;
			}
		}
		return -1;
	}
	
	int scrCardChk() {
		int n = 0;
		for (int i = 0; i < 30; i++) {
			if (card[i] < 0)
				continue;
			if (card[i] % 4 == sel_page) {
				n++;
			}
		}
		return n;
	}
	
	
}
