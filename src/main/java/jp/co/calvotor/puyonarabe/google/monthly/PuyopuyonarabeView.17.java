package jp.co.calvotor.puyonarabe.google.monthly;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PuyopuyonarabeView extends SurfaceView implements SurfaceHolder.Callback, Runnable,
		GestureDetector.OnGestureListener
{

	private Puyopuyonarabe activity = null;

	scc[] sc;

	int ojamacnt;
	int spmode;

	int mode;
	int del_peace;
	int rouletteMode;
	int rouletteCnt;

	boolean back;

	private float gx;
	private float gy;

	boolean touchnow;

	int card[];
	ccard cardlist[];
	int sel_card;
	int sel_card_num;

	private int[][] total_delete_num;
	private int[][] total_score_num;

	long[] usechara;

	private long total_time_bonus;

	private float posx, sclx, scly;

	boolean KAKIN;

	private int chain_max;
	private boolean chainflag;
	private CNoticeDialog m_Dialog;
	int res_back;
	int res_rank;
	int res_retry;
	float res_scl;
	boolean res_se_flg;
	int result_mode;
	long rouletteTime;
	int score;
	int score_rank;
	Class<?> subs_cls = GoogleSubscriptions.class;
	private boolean running;
	private int next_mode;
	int time;
	private long go_jikan;
	private long localtime;
	int pause;
	private boolean ftime_flag;
	int roulette_bonus;
	int roulette_start_bonus;
	int chain_bonus;
	Paint p;
	boolean stapU;
	peaceOne[][] peace;
	private Bitmap[] img;
	private Bitmap img_touch;
	private Bitmap img_usechr;
	Canvas c;
	boolean m_bTouchRank;
	int[] rtbl;
	private int f;

	class scc
	{
		int card;
		int chr;
		int day;
		int month;
		long score;
		int year;

		public void init()
		{
			chr = -1;
			year = 0;
			month = 0;
			day = 0;
			score = 0L;
			card = -1;
		}

		public void date(int y, int m, int d)
		{
			year = y;
			month = m;
			day = d;
		}

		public void init(int y, int m, int d)
		{
			chr = -1;
			year = y;
			month = m;
			day = d;
			score = 0L;
			card = -1;
		}

		public void set(int chr, int year, int month, int day, long score, int card)
		{
			this.chr = chr;
			this.year = year;
			this.month = month;
			this.day = day;
			this.score = score;
			this.card = card;
		}
	}

	void resultMain()
	{
		// result_mode 0 runs three phases on localtime: below 1000 the totals count up, 1000 to
		// 1999 the rank stamp shrinks in, and from 2000 a tap moves on.
		if (result_mode == 0) {
			if (localtime < 1000) {
				localtime += time;
				if (localtime >= 1000) {
					// Without a tap localtime is held at 999, so the stamp phase waits until the
					// player taps.
					if (stapU == false) {
						//総合点を飛ばさない
						localtime = 999;
					}
				}

			} else if (localtime >= 1000 && localtime < 2000) {
				// The stamp scale drops 0.3 per frame and stops at 1; res_se_flg makes the stamp
				// sound play only once.
				res_scl -= 0.3;
				if (res_scl <= 1) {
					res_scl = 1;
					if (!res_se_flg) {
						res_se_flg = true;
						if (score_rank == 4) {
							sound_play(1, 72);
						} else {
							sound_play(1, 84);
						}
					}
				}
				localtime += time;
				// Taps during the stamp animation are discarded so they cannot skip the next
				// phase.
				touchClear();
			} else {
				if (stapU) {

					boolean bOpen = false;
					int useChar = 0;
					if (sel_card_num >= 0) {
						cardlist[card[sel_card_num]].usecount++;
						if (cardlist[card[sel_card_num]].max_score < score) {
							cardlist[card[sel_card_num]].max_score = score;
						}
						_T("score = " + score);
						// The slot is set to -1 so the same card cannot be used again.
						card[sel_card_num] = -1;

						// cards from 32 on may unlock a character
						if (sel_card >= 32) {
							// card group -> character index
							int tbltbl[] = new int[21];
							tbltbl[0] = 16;
							tbltbl[1] = 4;
							tbltbl[2] = 7;
							tbltbl[3] = 14;
							tbltbl[4] = 8;
							tbltbl[5] = 13;
							tbltbl[6] = 5;
							tbltbl[7] = 10;
							tbltbl[8] = 11;
							tbltbl[9] = 18;
							tbltbl[10] = 15;
							tbltbl[11] = 9;
							tbltbl[12] = 6;
							tbltbl[13] = 12;
							tbltbl[14] = 19;
							tbltbl[16] = 2;
							tbltbl[17] = 1;
							tbltbl[18] = 20;
							tbltbl[19] = 17;
							tbltbl[20] = 3;

							// Each group of four card numbers maps to one character. For example,
							// sel_card 46 gives group (46-32)/4 = 3, so useChar is tbltbl[3] = 14,
							// and kind 46%4 = 2. sel_card must stay below 116 or the table index
							// overflows.
							int chr = (sel_card - 32) / 4;
							useChar = tbltbl[chr];
							int num = sel_card % 4;

							_T("OPEN " + useChar + " " + num);
							// A negative usechara value means the character is still locked, and 0
							// means unlocked.
							if (usechara[useChar] < 0) {

								// card kind 2 counts up toward the unlock, kind 3 unlocks at once
								switch (num) {
									case 2:
										// Starting from -7, two kind-2 cards are needed: -6 is
										// still locked, and -5 unlocks.
										usechara[useChar]++;
										if (usechara[useChar] >= -5) {
											usechara[useChar] = 0;
											bOpen = true;
										}
										break;
									case 3:
										usechara[useChar] = 0;
										bOpen = true;
										break;
								}

							}

						}
					}
					if (bOpen) {
						_T("キャラ解放>" + useChar);

						// This array is indexed by useChar, so its order must match the usechara
						// indices 0 to 20.
						int charaTable[] = {
								R.drawable.charaopen_amitie,
								R.drawable.charaopen_sig,
								R.drawable.charaopen_raffine,
								R.drawable.charaopen_arle,
								R.drawable.charaopen_dongurigaeru,
								R.drawable.charaopen_gogotte,
								R.drawable.charaopen_baldanders,
								R.drawable.charaopen_onion,
								R.drawable.charaopen_tarutaru,
								R.drawable.charaopen_akuma,
								R.drawable.charaopen_oshare,
								R.drawable.charaopen_yurei,
								R.drawable.charaopen_feli,
								R.drawable.charaopen_prince,
								R.drawable.charaopen_rider,
								R.drawable.charaopen_hohow,
								R.drawable.charaopen_klug,
								R.drawable.charaopen_lemres,
								R.drawable.charaopen_frankensteins,
								R.drawable.charaopen_accord,
								R.drawable.charaopen_ayashii,
						};
						String str = "";
						switch (useChar) {
							case 16:
								str = "102_narabe_charaopen01";
								break;
							case 4:
								str = "102_narabe_charaopen02";
								break;
							case 7:
								str = "102_narabe_charaopen03";
								break;
							case 14:
								str = "102_narabe_charaopen04";
								break;
							case 8:
								str = "102_narabe_charaopen05";
								break;
							case 13:
								str = "102_narabe_charaopen06";
								break;
							case 5:
								str = "102_narabe_charaopen07";
								break;
							case 10:
								str = "102_narabe_charaopen08";
								break;
							case 11:
								str = "102_narabe_charaopen09";
								break;
							case 18:
								str = "102_narabe_charaopen10";
								break;
							case 15:
								str = "102_narabe_charaopen11";
								break;
							case 9:
								str = "102_narabe_charaopen12";
								break;
							case 6:
								str = "102_narabe_charaopen13";
								break;
							case 12:
								str = "102_narabe_charaopen14";
								break;
							case 19:
								str = "102_narabe_charaopen15";
								break;
							case 20:
								str = "102_narabe_charaopen16";
								break;
							case 17:
								str = "102_narabe_charaopen17";
								break;
							case 3:
								str = "102_narabe_charaopen18";
								break;
						}

						// Character indices with no case above leave str empty and send no page
						// view.
						if (!str.equals("")) {
							activity.easyTracker.trackView(str);
						}

						Resources r = getResources();
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inPurgeable = true;

						img_usechr = BitmapFactory.decodeResource(r, charaTable[useChar], options);
						result_mode = 100;
						// The unlock picture starts off screen at x 480 and slides left 100 per
						// frame, so it reaches 0 after 5 frames.
						posx = 480;
						localtime = 0;
						sclx = -80;
						scly = 0;

						voice_play3(useChar);

						// Without KAKIN the subscription dialog opens over the unlock screen, and
						// m_bTouchRank blocks leaving mode 100 until the dialog is closed.
						if (!KAKIN) {
							m_Dialog.SetPattern(false);
							m_bTouchRank = true;
							touchClear();
						}
					} else {
						resultBonusInit(true);
						result_mode = 1;
					}
					touchClear();
				}
			}
		} else if (result_mode == 100) {
			if (posx <= 0) {
				posx = 0;
				localtime += time;
				// localtime loops from 0 to 1000 here, and the tap prompt is drawn only in the
				// upper half of that loop, which makes it blink.
				if (localtime > 1000) {
					localtime = 0;
				}
				// The flowers turn 4 degrees per frame, wrapping at 360, while sclx grows from -80
				// to 0 in 8 frames.
				scly += 4;
				if (scly >= 360) {
					scly -= 360;
				}
				if (sclx < 0) {
					sclx += 10;
				}

				if (stapU && !m_bTouchRank) {

					result_mode = 110;
				}
			} else {
				posx -= 100;
				touchClear();
			}
		} else if (result_mode == 110) {
			resultBonusInit(true);
			result_mode = 1;
			touchClear();
			// The unlock picture is dropped once the screen closes.
			img_usechr = null;
		} else if (result_mode == 1) {
			resultBonusMain();
		} else if (result_mode == 2) {
			res_retry = 0;
			res_back = 0;
			res_rank = 0;

			// These hit rectangles match where the retry, back and ranking buttons are drawn in
			// resultDraw.
			if (touchRect(104, 263, 377, 318)) {
				res_retry = 1;
			} else if (touchRect(104, 373, 377, 428)) {
				res_back = 1;
			} else if (touchRect(104, 483, 377, 538)) {
				res_rank = 1;
			}

			// While the dialog is open, button highlights are cleared so taps meant for the dialog
			// do not press the buttons behind it.
			if (m_bTouchRank) {
				res_retry = 0;
				res_back = 0;
				res_rank = 0;
			}

			if (res_retry == 1 && stapU) {
				mode = 50;

				next_mode = 31;
				sound_play(1, 67);
			}
			// The back key also returns, with or without a tap.
			if ((res_back == 1 && stapU) || back) {

				mode = 50;
				next_mode = 1;
				sound_play(1, 67);
			}
			if (res_rank == 1 && stapU) {

				touchClear();
				if (!KAKIN) {
					m_Dialog.SetPattern(true);
					m_bTouchRank = true;
				} else {
					//ランキングへ

					mode = 50;
					next_mode = 22;
				}
				sound_play(1, 67);
			}
			// The tap is consumed each frame so one touch fires one button at most.
			stapU = false;
		}
	}

	void resultDraw()
	{
		// Any exception while drawing is logged and the frame is skipped instead of ending the
		// draw loop.
		try {
			if (result_mode == 0 || result_mode >= 100) {

				soraDraw(img[29], img[30]);
				gdrawBitmap(28, 0, 477, null);
				gdrawBitmap(0, 0, 0, null);

				int zentai_y2 = 176;
				int dy2 = 48;

				gdrawBitmap(130, 123, 44, null);

				float x1 = 110;
				float x2 = 254;
				float xs = 22;
				float ys = 26;

				gdrawBitmap(1, 0, 0, null);

				int o;

				// The total count adds slots 1 to 8 only; slot 0 is not part of the total.
				o = total_delete_num[spmode][1] + total_delete_num[spmode][2]
						+ total_delete_num[spmode][3] + total_delete_num[spmode][4]
						+ total_delete_num[spmode][5] + total_delete_num[spmode][6]
						+ total_delete_num[spmode][7] + total_delete_num[spmode][8];

				// The digit count and the upper limit go together, for example 5 digits up to
				// 99999.
				numput(2, o, 192, 128, 22, 26, 5, 99999l);

				numput(2, total_delete_num[spmode][1], x1, zentai_y2 + dy2 * 0, xs, ys, 4, 9999l);
				numput(2, total_score_num[spmode][1], x2, zentai_y2 + dy2 * 0, xs, ys, 8, 99999999l);

				numput(2, total_delete_num[spmode][2], x1, zentai_y2 + dy2 * 1, xs, ys, 4, 9999l);
				numput(2, total_score_num[spmode][2], x2, zentai_y2 + dy2 * 1, xs, ys, 8, 99999999l);

				numput(2, total_delete_num[spmode][3], x1, zentai_y2 + dy2 * 2, xs, ys, 4, 9999l);
				numput(2, total_score_num[spmode][3], x2, zentai_y2 + dy2 * 2, xs, ys, 8, 99999999l);

				numput(2, total_delete_num[spmode][4], x1, zentai_y2 + dy2 * 3, xs, ys, 4, 9999l);
				numput(2, total_score_num[spmode][4], x2, zentai_y2 + dy2 * 3, xs, ys, 8, 99999999l);

				numput(2, total_delete_num[spmode][5], x1, zentai_y2 + dy2 * 4, xs, ys, 4, 9999l);
				numput(2, total_score_num[spmode][5], x2, zentai_y2 + dy2 * 4, xs, ys, 8, 99999999l);

				numput(2, total_delete_num[spmode][6], x1, zentai_y2 + dy2 * 5, xs, ys, 4, 9999l);
				numput(2, total_score_num[spmode][6], x2, zentai_y2 + dy2 * 5, xs, ys, 8, 99999999l);

				numput(2, total_delete_num[spmode][7], x1, zentai_y2 + dy2 * 6, xs, ys, 4, 9999l);
				numput(2, total_score_num[spmode][7], x2, zentai_y2 + dy2 * 6, xs, ys, 8, 99999999l);

				numput(2, total_delete_num[spmode][8], x1, zentai_y2 + dy2 * 7, xs, ys, 4, 9999l);
				numput(2, total_score_num[spmode][8], x2, zentai_y2 + dy2 * 7, xs, ys, 8, 99999999l);

				numput(2, chain_max, 160, zentai_y2 + dy2 * 8, xs, ys, 3, 999l);
				numput(2, chain_max * chain_bonus, x2, zentai_y2 + dy2 * 8, xs, ys, 8,
						99999999l);
				numput(2, total_time_bonus, x2, zentai_y2 + dy2 * 9, xs, ys, 8, 99999999l);

				// The score has 9 digits, which matches the 999999999 limit applied when bonuses
				// are added.
				numput(12, score, 137, zentai_y2 + dy2 * 9 + 84, 29, 31, 9, 999999999l);

				if (result_mode == 0 && localtime > 1000) {

					gdrawBitmapC(84 + score_rank, 324, zentai_y2 + dy2 * 9 + 5, res_scl, res_scl, null);

				} else if (result_mode >= 100) {

					gdrawBitmapC(84 + score_rank, 324, zentai_y2 + dy2 * 9 + 5, 1.0f, 1.0f, null);

					// An alpha of 128 dims the results behind the unlock picture to about half
					// brightness.
					p.setARGB(128, 0, 0, 0);
					gfillRect(0, 0, 480, 800);

					if (img_usechr != null) {
						gdrawBitmapC(img_usechr, posx, 0, null);
					}

					if (posx == 0) {

						if (localtime > 500) {
							gdrawBitmap(img_touch, 116, 624, null);
						}

						int hana[] = { 126, 127, 128, 129 };
						int hpos[][] = {
								{ 281, 475 },
								{ 359, 191 },
								{ 42, 488 },
								{ 74, 142 }, };

						int w;
						int h;
						for (int i = 0; i < 4; i++) {
							int gg = hana[i];
							w = img[gg].getWidth();
							h = img[gg].getHeight();
							drawImage(img[gg], 0, 0, w, h, (int) scly, hpos[i][0], hpos[i][1],
									(int) sclx);
						}
						if (m_bTouchRank) {

							m_Dialog.SetPattern(false);

							p.setARGB(255, 0, 0, 0);
							m_Dialog.Draw(c, gx, gy, p);

							//「登録する」ボタンを押したかチェック
							if (touchRect(m_Dialog.GetRegistRange().left, m_Dialog.GetRegistRange().top,
									m_Dialog.GetRegistRange().right, m_Dialog.GetRegistRange().bottom)) {
								m_Dialog.RegistAnim();
								if (m_Dialog.IsAnimEnd()) {
									m_bTouchRank = false;
									m_Dialog.ResetPattern();
									touchClear();
									// open the subscription screen
									Intent intent = new Intent(activity
											.getApplicationContext(), subs_cls);
									intent.putExtra("PURCHASE", true);
									// running is cleared and the activity exits before the
									// subscription screen starts. activity is nulled afterward, so
									// nothing may use it after this point.
									running = false;
									activity.exit();
									activity.startActivity(intent);
									activity = null;
								}

							} else
							//「登録しない」ボタンを押したかチェック
							if (touchRect(m_Dialog.GetNoRegistRange().left, m_Dialog.GetNoRegistRange().top,
									m_Dialog.GetNoRegistRange().right, m_Dialog.GetNoRegistRange().bottom)) {
								m_Dialog.NoRegistAnim();
								if (m_Dialog.IsAnimEnd()) {
									m_bTouchRank = false;
									m_Dialog.ResetPattern();
									touchClear();
								}

							}
						}
					}
				}
			}
			else if (result_mode == 1) {
				resultBonusDraw();
				gdrawBitmap(132, 123, 44, null);
			} else if (result_mode == 2) {
				soraDraw(img[29], img[30]);
				gdrawBitmap(28, 0, 477, null);
				gdrawBitmap(0, 0, 0, null);
				gdrawBitmap(24 + res_retry, 104, 263, null);
				gdrawBitmap(26 + res_back, 104, 373, null);
				gdrawBitmap(22 + res_rank, 104, 483, null);

				if (m_bTouchRank) {
					m_Dialog.Draw(c, gx, gy, p);
					//「登録する」ボタンを押したかチェック
					if (touchRect(m_Dialog.GetRegistRange().left, m_Dialog.GetRegistRange().top,
							m_Dialog.GetRegistRange().right, m_Dialog.GetRegistRange().bottom)) {
						m_Dialog.RegistAnim();
						if (m_Dialog.IsAnimEnd()) {

							m_bTouchRank = false;
							m_Dialog.ResetPattern();
							touchClear();
							// open the subscription screen
							Intent intent = new Intent(activity
									.getApplicationContext(), subs_cls);
							intent.putExtra("PURCHASE", true);
							running = false;

							activity.exit();
							activity.startActivity(intent);
							activity = null;
						}
					} else
					//「登録しない」ボタンを押したかチェック
					if (touchRect(m_Dialog.GetNoRegistRange().left, m_Dialog.GetNoRegistRange().top,
							m_Dialog.GetNoRegistRange().right, m_Dialog.GetNoRegistRange().bottom)) {
						m_Dialog.NoRegistAnim();
						if (m_Dialog.IsAnimEnd()) {
							m_bTouchRank = false;
							m_Dialog.ResetPattern();
							touchClear();

						}

					}
				}
			}
		} catch (Exception e) {
			_T("resultPuterror " + e);
		}

	}

	void rouletteMain()
	{

		switch (rouletteMode) {

			case 0:

				ftime_flag = false;

				// Setting rouletteCnt to 5 shows the idle roulette frame.
				rouletteCnt = 5;

				// The roulette starts once 10 or more ojama have piled up.
				if (ojamacnt >= 10) {
					rouletteMode++;
					// A random start time makes the spin begin at a different face each time.
					rouletteTime = R(300);

					ftime_flag = true;

					go_cutin();
					sound_play(2, 104);

					score += roulette_start_bonus;
					if (score > 999999999) {
						score = 999999999;

					}
				}

				break;

			case 1:

				// The spin keeps running until go_jikan is 0 and the player touches the stop
				// button.
				if (go_jikan == 0 && touchnow) {

					if (touchRect(143, 669, 228, 754)) {
						rouletteMode++;
						rouletteTime = 0;

						ftime_flag = false;

						sound_play(1, 72);
					}
				} else {

					rouletteTime += time;
					// The face changes every 100 ms over 6 faces. For example, 1250 ms gives 12 %
					// 6 = 0.
					rouletteCnt = (int) ((rouletteTime / 100) % 6);
				}

				break;

			case 2:

				del_peace = rtbl[rouletteCnt];

				int bb = 0;
				// The board is read at indices 1 to 8, rows from last to first. bb counts only
				// rows that hold a match, so each row with matches gets the next number in order.
				for (int j = 7; j >= 0; j--) {
					boolean be = false;
					for (int i = 0; i < 8; i++) {
						if (peace[i + 1][j + 1].getcc() == del_peace) {

							score += roulette_bonus;
							if (score > 999999999) {
								score = 999999999;
							}

							peace[i + 1][j + 1].setbreak0(bb);
							be = true;

							chainflag = true;
						}
					}
					if (be) {
						bb++;
					}
				}

				// ojama are counted again from zero after each roulette.
				ojamacnt = 0;

				// Case 2 falls into case 3. rouletteTime was reset to 0 when the spin stopped, so
				// the roulette rests about 1000 ms before it can start again.
				rouletteMode++;

				// fall through

			case 3:

				rouletteTime += time;
				if (rouletteTime > 1000) {

					rouletteMode = 0;
				}

				break;
		}
	}

	void roulettePut()
	{
		int nm;

		// While paused or outside mode 2, the roulette always shows the idle face 5.
		if (pause == 1 || mode != 2) {
			nm = 5;
		} else {
			nm = rouletteCnt;
			if (rouletteMode == 1) {
				// The stop prompt alternates with each roulette face while spinning.
				gdrawBitmap(296 + (nm % 2), 221, 651, null);
			}
		}

		gdrawBitmap(204 + nm, 134, 669, null);

		// Two digits are shown, so the count is displayed up to 99.
		numput(158, ojamacnt, 222, 724, 18, 18, 2, 99l);
	}

}
