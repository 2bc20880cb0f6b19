package jp.co.calvotor.puyonarabe.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PuyopuyonarabeView extends SurfaceView
	implements SurfaceHolder.Callback,
	Runnable,GestureDetector.OnGestureListener
{		
	int score;
	private int tmpscore;
	private int chain;
	private int match;
	private int totalchain;
	private long jikan;
	int blockcnt;
	int ojamacnt;
	int bombcnt;
	private boolean chainflag;
	private boolean continue_flag;
	int coin_mode;
	int concoin;
	int pause;
	private long pausetime;
	private int chain_max;
	float cx;
	float cy;
	private int count;
	private int del_puyo;
	int delete;
	float fallSpeed;
	private float gx;
	private float gy;
	private int norm;
	int rank;
	int rcb;
	int rcg;
	int rcr;
	int rouletteCnt;
	int rouletteMode;
	private int round;
	int sel_card;
	float sizX;
	float sizY;
	private int spcnt;
	private int spmax;
	int spmode;
	int stagedel;
	private long total_time_bonus;
	long touchtime;
	private int v_chain;
	private int v_chain_max;
	private float posx;
	private float spdy;
	int mode;
	int time;
	private long clear_time;
	private long go_jikan;
	int vecDir;
	int iron_flag;
	private int[][] match_num;
	private int[][] chain_num;
	int[][] delete_num;
	int[][] score_num;
	private int[][] total_match_num;
	private int[][] total_chain_num;
	private int[][] total_delete_num;
	private int[][] total_score_num;
	private final int[] orgscroetbl;
	int[] addscoretbl;
	int time_bonus;
	int roulette_bonus;
	int roulette_start_bonus;
	int bonus_puyocoin_bonus;
	int bonus_bonus_bonus;
	int bonus_star_bonus;
	int chain_bonus;
	int coin_use_bonus;
	int stage_clear_bonus;
	int[] addmatome;
	Canvas canvas;
	Paint p;
	boolean stapU;
	float fallAccel;
	int[][] fblk;
	boolean ffff;
	peaceOne[][] peace;
	boolean touchnow;
	float touchX;
	float touchY;
	private Bitmap[] img;
	Canvas c;
	private int vibCount;
	private int f;

	class rank {
		int cd;
		int ch;
		int n;
		int r;
		long s;
	}

	public void drawGame() {
		switch(mode) {
		case  2:		case  3:		case  4:		case  5:		case 23:
		case  8:		case  9:		case 10:		case 11:		case 12:
			FieldPut();	break;
		case 100:
			test_draw();
			break;
		}
	}

	/**
	 * Pixel to 0-based column on the 8-cell field centred on cx. With sizX 31 and cx 128, the
	 * field starts at 4, so px 4 gives 0 and px 35 gives 1. The int cast truncates toward zero, so
	 * pixels up to one cell left of the edge also give 0.
	 */
	int pos2masX(float px) {
		return (int)((px - (cx - 8 * sizX / 2.0)) / sizX);
	}
	int pos2masY(float py) {
		return (int)((py - (cy - 8 * sizY / 2.0)) / sizY);
	}
	/**
	 * Returns the centre of 1-based column x, matching the peace index with its wall at 0. With 31
	 * and 128, x = 1 gives 31 + 4 - 15.5 = 19.5, the centre of pos2masX column 0.
	 */
	float mas2posX(int x) {
		return x * sizX + (cx - 8 * sizX / 2) - sizX / 2;
	}
	float mas2posY(int y) {
		return y * sizY + (cy - 8 * sizY / 2) - sizY / 2;
	}
	void getmassize() {
		sizX = 28.444445f;
		sizY = 28.444445f;
		if(sizX > sizY) {
			sizX = sizY;
		} else {
			sizY = sizX;
		}
		// The final cell size is 31, so the 8 cells span 248 pixels centred on (128, 128).
		sizY = 31f;
		sizX = 31f;
	
		cx = 256f / 2f;
		cy = 256f / 2f;
	
	}
	void game_init() {
		_T("game init");
		fallSpeed = sizY;
		fallAccel = sizY / 100f;
		norm = 150;
		round = 0;
		score = 0;
		tmpscore = 0;
		chain = 0;
		chain_max = 0;
		v_chain = 0;
		v_chain_max = 0;
		count = 0;
		spcnt = 0;
		spmax = 50;
		totalchain = 0;
		concoin = 0;
		chainflag = false;
		continue_flag = false;
		delete = 0;
		for(int i = 0; i < 4; i++) {
			for(int j = 0; j < 15; j++) {
				match_num[i][j] = 0;
				chain_num[i][j] = 0;
				delete_num[i][j] = 0;
				score_num[i][j] = 0;
				total_match_num[i][j] = 0;
				total_chain_num[i][j] = 0;
				total_delete_num[i][j] = 0;
				total_score_num[i][j] = 0;
			}
		}
		ojamacnt = 0;
		blockcnt = 0;
		bombcnt = 0;
		rouletteCnt = 0;
		rouletteMode = 0;
		rouletteCnt = 5;

		setpeace();

		jikan = 90000L;
		spdy = 0;

		go_jikan = 3999L;
		touchnow = false;
		touchtime = 0;
		pause = 0;
		coin_mode = 0;
		stagedel = 0;
		total_time_bonus = 0;

		vibCount = 1;
		set_card_bonus();
		set_cutin();
		del_puyo = 0;
		posx = 480f;

	}
	 void regame_init() {
		 round++;
		// The norm rises by the clear time in whole seconds, at least 10, and is then rounded down
		// to a multiple of 10. For example, 150 with 23500 gives 173, which becomes 170.
		long nn = clear_time / 1000L * 1L; 
		if(nn <= 10) nn = 10;
		norm += nn;
		norm /= 10;
		norm *= 10;

		stagedel = 0;
		jikan = 90000L;
		stapU = false;

   		// This rebuilds every bonus from orgscroetbl each round, so a card's effect never stacks
   		// across rounds.
   		set_card_bonus();

		go_jikan = 3999L;


		mode = 2;
		sound_play(0, 2);
		sound_play(1, 74);
		setpeace();
	}
	 void set_card_bonus() {
		for(int i = 0; i < orgscroetbl.length; i++) {
			addscoretbl[i] = orgscroetbl[i] * rank;
			addmatome[i] = 1;
		}
		time_bonus = 4 * rank;
		roulette_bonus = 0;
		roulette_start_bonus = 0;
		bonus_puyocoin_bonus = 0;
		bonus_bonus_bonus = 0; 
		bonus_star_bonus = 0;
		chain_bonus = 5 * rank;
		coin_use_bonus = 0;
		stage_clear_bonus = 0;
		// apply the bonus of the selected card: kind = sel_card / 4, level = sel_card % 4
		if(sel_card >= 0) {
			// cl is 0..3, which indexes the four-entry tables below. For example, sel_card 9 gives
			// kind 2 and level 1, so addscoretbl[3] rises by 2 * rank. addscoretbl needs at least
			// 9 entries for kinds 5..7.
			int cn = sel_card / 4;
			int cl = sel_card % 4;
			_T("card kind" + cn);
			_T("card rank" + cl);
			switch(cn) {
			case  0: case  1: case  2: case  3: case  4: 
				addscoretbl[cn + 1] += (cl + 1) * rank;
				break;
			case  5:
				addscoretbl[6] += (cl + 1) * rank;
				break;
			case  6:
				addscoretbl[7] += (cl + 1) * rank;
				break;
			case  7:
				addscoretbl[8] += (cl + 1) * rank;
				break;
			case  8: case  9: case 10: case 11: case 12: 
				// Kinds 8..12 map to addmatome[1..5].
				addmatome[cn - 7] = (cl + 2) * rank;
				break;
			case 13:
				time_bonus += (cl + 1) * 20 * rank;
				break;

			case 14:
				roulette_bonus = (cl + 1) * 1 * rank;
				break;
			case 15:
				roulette_start_bonus = (new int[]{50, 100, 200, 400})[cl] * rank;
				break;
			case 16:
				bai_addscoretbl((cl + 5) * rank, 1, 0, 0, 0, 0);
				break;
			case 17:
				bai_addscoretbl((cl + 5) * rank, 0, 1, 0, 0, 0);
				break;
			case 18:
				bai_addscoretbl((cl + 5) * rank, 0, 0, 1, 0, 0);
				break;
			case 19:
				bai_addscoretbl((cl + 5) * rank, 0, 0, 0, 1, 0);
				break;
			case 20:
				bai_addscoretbl((cl + 5) * rank, 0, 0, 0, 0, 1);
				break;
			case 21:
				chain_bonus = (cl + 1) * 5 * 2 * rank;
				break;
			case 22:
				coin_use_bonus += (cl + 1) * 1000 * rank;
				break;
			case 23:
				for(int i = 0; i < orgscroetbl.length; i++) {
					addscoretbl[i] += (cl + 1) * rank;
				}
				break;
			case 24:
				stage_clear_bonus = (cl + 1) * 250 * rank;
				break;
			case 25:
				for(int i = 0; i < orgscroetbl.length; i++) {
					addmatome[i] = (cl + 2) * rank;
				}
				break;
			case 26:
				bonus_bonus_bonus = (new int[]{4000, 8000, 16000, 32000})[cl] * rank;
				break;
			case 27:
				bonus_star_bonus = (new int[]{2000, 4000, 8000, 16000})[cl] * rank;
				break;
			case 28:
				bonus_puyocoin_bonus = (new int[]{12000, 24000, 48000, 96000})[cl] * rank;
				break;
			}
		}
	}
	/**
	 * Each flag is 0 or 1. Slots with flag 0 are zeroed, and the flagged slot keeps its value plus
	 * add. For example, with flag a and add 5, addscoretbl[1] becomes its old value + 5 and [2..5]
	 * become 0.
	 */
	void bai_addscoretbl(int add,  int a, int b, int c, int d, int e) {
		addscoretbl[1] *= a;
		addscoretbl[2] *= b;
		addscoretbl[3] *= c;
		addscoretbl[4] *= d;
		addscoretbl[5] *= e;

		addscoretbl[1] += a * add;
		addscoretbl[2] += b * add;
		addscoretbl[3] += c * add;
		addscoretbl[4] += d * add;
		addscoretbl[5] += e * add;
	}
	String getStrTime(long t) {
		// t is in milliseconds. For example, 83500 gives "01:23".
		t /= 1000L;
		if(t > 99 * 60 + 99) t = 99 * 60 + 99;
		long mm = t / 60;
		long ss = t % 60;
		return "" + mm/10 + mm%10 + ":" +
			ss/10 + ss%10; 
	}

	void FieldPut(){
		setColor(255, 255, 255, 255);
		p.setTextSize(sizY / 2f);
		// The background alternates between two images by round parity.
		if(round % 2 == 0 ) {
			cdrawBitmapC(123, 0, 0, null);
		} else {
			cdrawBitmapC(124, 0, 0, null);
		}
		{
			// While paused, the field is not drawn, and pausetime cycles back to 0 once it passes
			// 1000.
			if(pause == 1) {
				if(pausetime > 1000) pausetime = 0;
				pausetime += time;
			} else {
				fieldblock(cx - sizX * 8 / 2 + sizX / 2
						, cy - sizY * 8 / 2 + sizY / 2);
			}
		}
		setColor(255, 255, 255, 255);
	}

	public void fieldblock(float x, float y) {
		for(int i = 0; i < 10; i++) {
			for(int j = 0; j < 10; j++) {
				peace[i][j].draw();
			}
		}
		// This is a second pass, so everything drawn by draw2 lies over all draw output.
		for(int i = 0; i < 10; i++) {
			for(int j = 0; j < 10; j++) {
				peace[i][j].draw2();
			}
		}
	}

	void checkbreak3match() {
		// nothing is checked while any piece is still moving
		for(int i = 0; i < 8; i++) {
			for(int j = 0; j < 8; j++) {
				if(peace[i + 1][j + 1].getmode() > 0) return;
			}
		}
		for(int i = 0; i < 8; i++) {
			for(int j = 0; j < 8; j++) {
				fblk[i + 1][j + 1] = 0;
			}
		}
		for(int i = 0; i < 8; i++) {
			for(int j = 0; j < 8; j++) {
				// Walls hold cc 32 and never start a run.
				if(peace[i + 1][j + 1].getcc() <= 5) {
					samecheck3(i + 1, j + 1, -1, 0, peace[i + 1][j + 1].getcc());
					samecheck3(i + 1, j + 1, 1, 0, peace[i + 1][j + 1].getcc());
					samecheck3(i + 1, j + 1, 0, -1, peace[i + 1][j + 1].getcc());
					samecheck3(i + 1, j + 1, 0, 1, peace[i + 1][j + 1].getcc());
				}
			}
		}
		int c = 0;
		for(int j = 7; j >= 0; j--) {
			int f = 0;
			for(int i = 0; i < 8; i++) {
				// fblk counts how many three-in-a-line runs cover a cell. Any count above 0 breaks
				// it.
				if(fblk[i + 1][j + 1] > 0) {
					peace[i + 1][j + 1].setbreak(c);
					f++;
					chainflag = true;
				}
			}
			if(f > 0) c++;
		}
	}

	void samecheck3(int x, int y, int dx, int dy, int cc) {
		if(peace[x + dx][y + dy].getcc() == cc && peace[x + dx * 2][y + dy * 2].getcc() == cc) {
			fblk[x][y]++;
			fblk[x + dx][y + dy]++;
			fblk[x + dx * 2][y + dy * 2]++;
		}
	}

	void ckeckbreak4match() {
		// nothing is checked while any piece is still moving
		for(int i = 0; i < 8; i++) {
			for(int j = 0; j < 8; j++) {
				if(peace[i + 1][j + 1].getmode() > 0) return;
			}
		}
		for(int i = 0; i < 8; i++) {
			for(int j = 0; j < 8; j++) {
				// -1 means unvisited for samecheck0. Once samecheck1 stamps a group with its size,
				// its other cells are >= 0 and are skipped.
				fblk[i + 1][j + 1] = -1;
			}
		}
		for(int i = 0; i < 8; i++) {
			for(int j = 0; j < 8; j++) {
				int cc = peace[i + 1][j + 1].getcc();
				if(cc <= 5 && cc >= 0 && fblk[i + 1][j + 1] < 0) {
					samecheck0(i + 1, j + 1, cc);
					if(fblk[i + 1][j + 1] >= match) {
						// Only the cells beyond the required match size score. For example, with
						// group 6, match 4, rank 1 and addmatome 1, the score rises by 8. The
						// total is capped at 999999999.
						score += (fblk[i + 1][j + 1] - match) * 4 * rank * addmatome[cc];
						if(score > 999999999) score = 999999999;
						int m = fblk[i + 1][j + 1];
						// Groups of 12 or more share the last counted bucket. spmode must be 0..3
						// to index the statistics rows.
						if(m >= 12) m = 12;
						match_num[spmode][m]++;
						samecheck1(i + 1, j + 1, cc, fblk[i + 1][j + 1]);
					}
				}
			}
		}
		int c = 0;
		// Rows are scanned from the bottom (j = 7) upward. c rises once per row that has a break,
		// so setbreak gets 0 for the lowest breaking row, 1 for the next one, and so on.
		for(int j = 7; j >= 0; j--) {
			int f = 0;
			for(int i = 0; i < 8; i++) {
				if(fblk[i + 1][j + 1] >= match) {
					peace[i + 1][j + 1].setbreak(c);
					f++;
					chainflag = true;
				}
			}
			if(f > 0) c++;
		}
		ffff = false;
	}

	// marks the whole connected group of color cc with its size ff
	void samecheck1(int x, int y, int cc, int ff) {
		_samecheck1(x + 1, y, cc, ff);
		_samecheck1(x, y + 1, cc, ff);
		_samecheck1(x - 1, y, cc, ff);
		_samecheck1(x, y - 1, cc, ff);
	}
	void _samecheck1(int x, int y, int cc, int ff) {
		if(peace[x][y].getmode() < 100 && peace[x][y].getcc() == cc && peace[x][y].getcc() != 32 && fblk[x][y] != ff) {
			fblk[x][y] = ff;
			_samecheck1(x + 1, y, cc, ff);
			_samecheck1(x, y + 1, cc, ff);
			_samecheck1(x - 1, y, cc, ff);
			_samecheck1(x, y - 1, cc, ff);
		}
	}

	// counts the connected group of color cc starting at (x, y)
	void samecheck0(int x, int y, int cc) {
		// The start cell is set to 0 first so neighbours do not count it again. fblk[x][y] then
		// holds the whole group size: a single cell with no matching neighbour gives 1.
		fblk[x][y] = 0;
		int t = 1;
		t += _samecheck0(x + 1, y, cc);
		t += _samecheck0(x, y + 1, cc);
		t += _samecheck0(x - 1, y, cc);
		t += _samecheck0(x, y - 1, cc);
		fblk[x][y] = t;
	}
	/**
	 * Flood-fill step. fblk < 0 marks an unvisited cell; setting it to 0 before recursing keeps
	 * the fill from re-entering this cell. The return value counts only the cells reached through
	 * this branch, so fblk holds a partial count until samecheck1 overwrites the group.
	 */
	int _samecheck0(int x, int y, int cc) {
		int i = 0;
		int t = 1;
		if(peace[x][y].getmode() < 100 && peace[x][y].getcc() == cc && peace[x][y].getcc() != 32 && fblk[x][y] < 0) {
			fblk[x][y] = 0;
			t += _samecheck0(x + 1, y, cc);
			t += _samecheck0(x, y + 1, cc);
			t += _samecheck0(x - 1, y, cc);
			t += _samecheck0(x, y - 1, cc);
			fblk[x][y] = t;
			i = t;
		}
		return i;
	}

	void setpeace() {
		for(int i = 0; i < 10; i++) {
			for(int j = 0; j < 10; j++) {
				if(peace[i][j] == null) {
					peace[i][j] = new peaceOne();
				}
				peace[i][j].init(i, j);
			}
		}
		// the outer ring is a wall
		for(int i = 0; i < 10; i++) {
			peace[i][0].setcc(32);
			peace[i][9].setcc(32);
		}
		for(int j = 0; j < 10; j++) {
			peace[0][j].setcc(32);
			peace[9][j].setcc(32);
		}
	}

	void peacePut(int n, float x, float y, float scl, int f) {
		float s3 = sizX * 0.5f;
		int a = 255;
		// The stroke scales with scl and is reset to 2 afterwards.
		p.setStrokeWidth(4f * scl);
		switch(n) {
		case 0:
			setColor((int)(a * 0.8), rcr, rcg, rcb);
			drawRect(x - s3 / 2 - 4, y - s3 / 2 - 4, x + s3 - 6, y + s3 - 6);
			break;
		case 1:
			drawPuyo(x, y, 0, f);
			break;
		case 2:
			drawPuyo(x, y, 1, f);
			break;
		case 3:
			drawPuyo(x, y, 2, f);
			break;
		case 4:
			drawPuyo(x, y, 3, f);
			break;
		case 5:
			drawPuyo(x, y, 4, f);
			break;
		case 6:
			drawOjama(x, y, f);
			break;
		case 7:
			drawBomb(x, y, f);
			break;
		case 8:
			drawIce(x, y, f);
			break;
		case 9:
			drawRock(x, y, f);
			break;
		}
		p.setStrokeWidth(2f);
	}

	void peace1Put(double r, float x, float y, float l) {
		// Draws a line of half-length l through (x, y) at angle r radians from vertical. r = 0
		// gives a vertical line from y - l to y + l.
		float dx = (float)Math.sin(r) * l;
		float dy = (float)Math.cos(r) * l;
		drawLine(x + dx, y - dy, x - dx, y + dy);
	}

	void drawPuyo(float px, float py, int c, int f) {
		if(f >= 0) {
			// Each colour has 22 frames. A negative f draws nothing.
			cdrawBitmap(c * 22 + f, px - sizX / 2, py - sizY / 2, null);
		}
	}

	void drawOjama(float px, float py, int f) {
		if(f >= 0) {
			float left = px - sizX / 2;
			float top = py - sizY / 2;
			if(f == 17) {
				cdrawBitmap(111, left, top, null);
			} else if(f == 18) {
				cdrawBitmap(112, left, top, null);
			} else {
				cdrawBitmap(110, left, top, null);
			}
		}
	}

	void drawBomb(float px, float py, int f) {
		// These are centred on the bitmap's own size rather than the cell size.
		float sizx = img[f + 113].getWidth();
		float sizy = img[f + 113].getHeight();
		cdrawBitmap(f + 113, px - sizx / 2, py - sizy / 2, null);
	}

	void drawRock(float px, float py, int f) {
		float left = px - sizX / 2;
		float top = py - sizY / 2;
		if(iron_flag != 0) {
			cdrawBitmap(210, left, top, null);
		}
	}

	void drawIce(float px, float py, int f) {
		float sizx = img[f + 254].getWidth();
		float sizy = img[f + 254].getHeight();
		cdrawBitmap(f + 254, px - sizx / 2, py - sizy / 2, null);
	}

	void cdrawBitmap(int b, float x, float y, Paint p) {
		// A failed draw is logged and the frame continues.
		try {
			if(img[b] == null) {
				_T("puyonullpo");
			}
			canvas.drawBitmap(img[b], x, y, p);
		} catch(Exception e) {
			_T(b + " drawBitmap#" + e);
		}
	}

	// draws the bitmap centred on the screen centre (128, 128) plus (x, y)
	void cdrawBitmapC(int b, float x, float y, Paint p) {
		if(img[b] == null) {
			_T("puyonullpo");
		}
		float sx = img[b].getWidth() / 2;
		float sy = img[b].getHeight() / 2;
		canvas.drawBitmap(img[b], x - sx + 128, y - sy + 128, p);
	}

	void setColor(int a, int r, int g, int b) {
		p.setColor(Color.argb(a, r, g, b));
	}

	void drawLine(float x1, float y1, float x2, float y2) {
		canvas.drawLine(x1, y1, x2, y2, p);
	}

	void drawRect(float x1, float y1, float x2, float y2) {
		p.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x1, y1, x2, y2, p);
	}

	void fillRect(float x1, float y1, float x2, float y2) {
		p.setStyle(Paint.Style.FILL);
		canvas.drawRect(x1, y1, x2, y2, p);
	}

	void gfillRect(float x1, float y1, float x2, float y2) {
		p.setStyle(Paint.Style.FILL);
		c.drawRect(gx + x1, gy + y1, gx + x2, gy + y2, p);
	}

	void drawText(String s, float x, float y) {
		canvas.drawText(s, x, y, p);
	}

	void drawTextC(String s, float x, float y) {
		float textWidth = p.measureText(s);
		canvas.drawText(s, x - textWidth / 2, y, p);
	}

	void gdrawText(String s, float x, float y) {
		c.drawText(s, gx + x, gy + y, p);
	}

	void gdrawTextC(String s, float x, float y) {
		float textWidth = p.measureText(s);
		c.drawText(s, gx + x - textWidth / 2, gy + y, p);
	}

	void gdrawTextC(String s, float x, float y, Paint p) {
		float textWidth = p.measureText(s);
		c.drawText(s, gx + x - textWidth / 2, gy + y, p);
	}

	void drawCircle(float x, float y, float r) {
		p.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(gx + x, gy + y, r, p);
	}

	void fillCircle(float x, float y, float r) {
		p.setStyle(Paint.Style.FILL);
		canvas.drawCircle(gx + x, gy + y, r, p);
	}

	void touchClear() {
		stapU = false;
		touchnow = false;
		// -1 means no touch position.
		touchY = -1f;
		touchX = -1f;
		vecDir = -1;
	}

}
