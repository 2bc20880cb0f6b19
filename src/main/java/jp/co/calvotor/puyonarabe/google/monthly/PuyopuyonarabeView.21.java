package jp.co.calvotor.puyonarabe.google.monthly;

import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

// PuyopuyonarabeView: shared view fields and the inner peaceOne class,
// which handles a single piece's movement, swapping, erasing and drawing. The members below are
// declared elsewhere in the class and are used here:
//   void peacePut(int n, float x, float y, float scl, int f)
//   float getlen(float x0, float y0, float x1, float y1)
//   public int getDir(float x, float y)
//   int R(int n)
//   int sound_play(int track, int p_number)
//   void _T(String s)
//   public class Touch
public class PuyopuyonarabeView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable, GestureDetector.OnGestureListener {
	Canvas c;

	float sizX;
	float sizY;
	int time;
	float fallSpeed;

	float cx;
	float cy;
	int mode = 0;

	int stagedel;
	int delete;
	int score;
	int blockcnt;
	int bombcnt;
	int bomb_flag;
	int[][] delete_num;
	private int[][] total_score_num;
	peaceOne[][] peace;
	
	float [] boyon_tbl;

		final int erase_tbl[];
		protected final int bomb_erase_tbl[];
		protected final int ice_erase_tbl[];

		int ojamacnt;
		
	int spmode;
	float [] irekae_tbl;

	private final float [][] mp_tbl;
	
	int addscoretbl[];

	private long [] t_del;
		private int del_puyo;
	
	private int round;
	private int f;

	boolean bp_flg = false;	

	Touch touch[];
	int s_counter;

	public class peaceOne {
		float px, py;
		float dx, dy;
		int bx, by;
		float sx, sy,a;
		int dirX, dirY;

		private int mode; // state, see main()
		private int cc; // color
		int cc2; // color handed over by the swap partner
		int bombtime=0;
		int bombcnt2;
		int bombpat=0;
		int cnt, delcnt, patcnt, myt, pat = 0, patchg;
		int icehp;

		void init(int x, int y) {
			mode = 0;
			bx = x;
			by = y;
			cc = -1;
			// Centres the 8x8 board on (cx, cy), then shifts left half a cell. With sizX=40 and
			// cx=240, px = 40*bx + 60, so column 1 starts at 100.
			px = sizX * bx + (cx - sizX * 8.f / 2) - sizX / 2;
			py = sizY * by + (cy - sizY * 8.f / 2) - sizY / 2;
			dx = dy = sx = sy = 0;
			pat = 0;
			myt = -1;
			patcnt = delcnt=bombtime=0;
			patchg = R(180) + 10;
			icehp=0;
		}

		int makePeace() {
			float rd = round + 1;
			int i;
			float total, t, ttt;
			float t1 = 1, t2 = 18, t3 = 5;
			total = t1 + t2 + rd / t3;
			ttt = 10000 * (1 + rd / t3) / total;
			t = 10000 * t2 / total;
			int a = R(10000);
			int rdd=round;
			int rndd=R(10000);
			// Rounds past the end of mp_tbl reuse its last row.
			if(round>=mp_tbl.length)
				rdd=mp_tbl.length-1;

			// pick a piece by walking the cumulative weights of this round's row
			float ppp=mp_tbl[rdd][0];
			if (rndd < ppp) {
				i = 1;
			} else if (rndd < (ppp+= mp_tbl[rdd][1])) {
				i = 2;
			} else if (rndd < (ppp+= mp_tbl[rdd][2])) {
				i = 3;
			} else if (rndd < (ppp+= mp_tbl[rdd][3])) {
				i = 4;
			} else if (rndd < (ppp+= mp_tbl[rdd][4])) {
				i = 5;
			} else if (rndd < (ppp+= mp_tbl[rdd][5])) {
				i = 6;
			} else if (rndd < (ppp+= mp_tbl[rdd][6])) {
				i = 7;
			} else if (rndd < (ppp+= mp_tbl[rdd][7])) {
				i = 8;
			} else {
				_T("ovfl");
				i = R(5) + 1;
			}
			return i;
		}

		void setcc(int n) {
			cc = n;
		}

		int getcc() {
			return cc;
		}

		void setmode(int m) {
			mode = m;
		}

		void setmode(int m, int t) {
			mode = m;
			myt = t;
		}
		int getmode() {
			return mode;
		}

		void setbreak0(int c) {
			mode = 100;
			// delcnt counts down once per main() call, so erasing starts c*2 calls later.
			delcnt = c*2;
			patcnt = 0;
			
		}

		
		void setbreak(int c) {
			mode = 100;
			delcnt = c*2;
			patcnt = 0;
			// Breaking a piece also breaks adjacent 6, 8 and, while bomb_flag is 0, 7 pieces,
			// using the same delay. Pieces already counting down are left alone.
			chkOjama(-1,0);
			chkOjama(1,0);
			chkOjama(0,-1);
			chkOjama(0,1);
			
		}
		void setbreakbomb(int c) {
			mode = 100;
			delcnt = c*2;
			patcnt = 0;
		}

		void icebreak(int c){
			// A type 8 piece takes two hits: the first only changes its frame, the second starts
			// erasing.
			if(icehp==0){
				icehp=1;
				bombpat=2;
			}else if(icehp==1){
				icehp=0;
				mode = 100;
				delcnt = c*2;
				patcnt = 0;
			}
		}
		
		void chkOjama(int dx, int dy) {
			// Neighbours off the board throw, and the catch ignores them, so edge pieces need no
			// bounds checks.
			try{
			if (peace[bx+dx][by+dy].delcnt == 0) {
				if(peace[bx+dx][by+dy].cc == 6)
					peace[bx+dx][by+dy].setbreak0(delcnt);
				else if(peace[bx+dx][by+dy].cc == 8)
					peace[bx+dx][by+dy].icebreak(delcnt);
				else if(peace[bx+dx][by+dy].cc == 7 && bomb_flag == 0){
					peace[bx+dx][by+dy].setbreak0(delcnt);
				}
			}
			}catch(Exception ex){}
		}

		void chkBomb(int dx, int dy) {
			if (peace[bx+dx][by+dy].mode == 0 && peace[bx+dx][by+dy].cc != 32) {
				peace[bx+dx][by+dy].setbreak0(1);
			}
		}
		
		void main() {
		  // A bomb's timer only runs once it has been started above 0. Its frame alternates 0/1
		  // each call.
		  if(cc==7 && bombtime>0){
			  bombtime+=time;
			  bombcnt2++;
			  bombpat=bombcnt2%2;
			}
		
			switch (mode) {
			
			case 0: // resting
				pat = 0;
				patcnt = 0;
				patchg--;
				if (patchg < 0) {
					patchg = R(2000) + 1000;
				}
				dx = dy = sx = sy = 0;
				if (peace[bx][by].cc != 32) {
					// supported by a piece below that is not itself falling
					if (peace[bx][by + 1].cc >= 0
							&& !(peace[bx][by + 1].sy >= 1 && peace[bx][by + 1].dy >= sizY / 8.f)) {
						if(cc == 9 && peace[bx][by + 1].cc == 32){
							cnt = 0;
							mode = 202;
							delete_num[spmode][9]++;
							score += addscoretbl[9];
							// Score is capped at 999999999.
							if (score > 999999999) {
								score = 999999999;
							}
						}
						// A started bomb goes off only while resting, after its timer passes 500.
						if (cc == 7 && bombtime > 500) {
							bombtime = 0;
							bombcnt2 = 0;
							bombpat=0;
							setbreakbomb(0);
						}

						if (cc == -1) {
							mode = 101;
						}
					} else {
						mode = 200;
					}
				}
				break;
				
			case 10: // touched, waiting for a swipe
				{
					if (touch[myt].now == false) {
						mode = 0;
						break;
					}
					float l = getlen(touch[myt].onx, touch[myt].ony, touch[myt].x, touch[myt].y);
					// A swipe needs half a cell of travel. The touch is then cleared so one swipe
					// moves one piece.
					if (l > sizX / 2.) {
						sound_play(1, 78);
						touch[myt].now = false;
						switch (getDir(touch[myt].x - touch[myt].onx, touch[myt].y - touch[myt].ony)) {
						case 0:
							moveU();
							break;
						case 1:
							moveD();
							break;
						case 2:
							moveL();
							break;
						case 3:
							moveR();
							break;
						}
						mode = 20;
						// The partner joins the swap only if it is resting.
						if (peace[bx + dirX][by + dirY].getmode() == 0) {
							peace[bx + dirX][by + dirY].irekae(dirX, dirY);
						}
						cnt = 0;
					}
				}
				break;

			case 20: // moving toward the swap partner
				dx = sizX * irekae_tbl[cnt] * dirX;
				dy = sizY * irekae_tbl[cnt] * dirY;
				cnt++;
				if (cnt >= irekae_tbl.length) {
					dx = dy = 0;
					mode = 0;
					int pcc=peace[bx + dirX][by + dirY].cc;
					if (pcc != 32
							   && pcc != 9 
							   && pcc != 7 && pcc != 8 && pcc != -1) {
						// This side hands its colour to the partner through cc2 and takes the
						// partner's colour directly. Pieces 32, 9, 7, 8 and empty cells never swap
						// colours.
						if(peace[bx + dirX][by + dirY].getmode()==30){
						int tmp = cc;
						cc = peace[bx + dirX][by + dirY].cc;
						peace[bx + dirX][by + dirY].cc2 = tmp;
					}
				}
				}
				break;
			case 30: // being swapped by a neighbour; waits until its color arrives
				if (cc != 32 
						&& cc != 9 
						&& cc != 7 && cc != 8 && cc != -1) {
					dx = sizX * irekae_tbl[cnt] * dirX;
					dy = sizY * irekae_tbl[cnt] * dirY;
				} else {
					dx = dy = 0;
				}
				cnt++;
				if (cnt >= irekae_tbl.length) {
					if (cc != 32 
							&& cc != 9 
							&& cc != 7 && cc != 8 && cc != -1) {
						// Stays on the last animation step (cnt-- undoes cnt++) until the mover's
						// mode 20 finishes and writes cc2.
						if (cc2 != -1) {
							cc = cc2;
							dx = dy = 0;
							mode = 0;
						} else {
							cnt--;
						}
					} else {
						dx = dy = 0;
						mode = 0;
					}
				}
				break;
		
			case 100: // erasing
				pat = 1;
				delcnt--;
				if(delcnt<=0){
					patcnt++;
					if (patcnt == 1 && cc==7) {
						sound_play(1, 77);
					}
					if (patcnt >= erase_tbl.length) {
						mode = 101;
						if(cc==6)
							ojamacnt++;
						if(cc==8){
							sound_play(1, 76);
							blockcnt++;
						}
						if(cc==9)
							blockcnt++;
						if(cc==7){
							bombcnt++;
							mode = 101;
							// The eight surrounding pieces erase after a delay of 1, but only if
							// they are resting and not 32.
							chkBomb(-1,-1);
							chkBomb(-1,0);
							chkBomb(-1,1);
							chkBomb(1,-1);
							chkBomb(1,0);
							chkBomb(1,1);
							chkBomb(0,-1);
							chkBomb(0,1);
						}
						bp_flg=true;
						patcnt = 0;
						pat = 0;
						try{
						if (cc >= 0) {
							t_del[cc]++;
							del_puyo++;
							delete_num[spmode][cc]++;
							score += addscoretbl[cc];
							if (score > 999999999) {
								score = 999999999;
							}
							total_score_num[spmode][cc] += addscoretbl[cc];
							if(cc != 6){
								int color = cc;
							}
						}
						}catch(Exception e){}
						cc = -1;
						delete++;
						stagedel++;
						delcnt=0;
					}
				}
				break;

			case 101: // empty; the top row spawns a new piece
				sx = sy = 0;
				if (by == 1) {
					mode = 300;
					dy = -sizY;
					// A new piece starts one cell above the top row, at half the speed of the
					// piece below, so it follows a falling column.
					sy=peace[bx][by + 1].sy/2;
					cc = makePeace();
				}
				break;

			case 200: // falling
				// Speed grows by 1 per call, up to fallSpeed.
				sy++;
				if (sy > fallSpeed) {
					sy = fallSpeed;
				}
				dy += sy;

				// passed a whole cell: hand the piece over to the cell below
				if (dy > sizY) {
					int ty = by + 1;
					// The leftover distance, speed, bomb state and ice hits move to the cell
					// below. This cell becomes empty.
					dy -= sizY;
					peace[bx][ty].cc = cc;
					peace[bx][ty].dy = dy;
					peace[bx][ty].sy = sy;
					peace[bx][ty].bombtime = bombtime;
					peace[bx][ty].bombcnt2 = bombcnt2;
					peace[bx][ty].bombpat=bombpat;
					peace[bx][ty].icehp = icehp;
					bombtime=0;
					bombcnt2=0;
					bombpat=0;
					icehp=0;
					cc = -1;
					sy = dy = 0;
					mode = 101;
					
					// The receiving cell lands if the cell under it holds a piece above 0.
					// Otherwise it keeps falling.
					if (peace[bx][ty + 1].cc > 0) {
						
						if(peace[bx][ty].cc == 9 && peace[bx][ty+1].cc == 32){
							peace[bx][ty].sy = 0;
							peace[bx][ty].cnt = 0;
							peace[bx][ty].mode = 202;
							delete_num[spmode][9]++;
							score += addscoretbl[9];
							if (score > 999999999) {
								score = 999999999;
							}
						}else {
							peace[bx][ty].mode = 201;
							peace[bx][ty].cnt = 0;
						}
					} else {
						peace[bx][ty].mode = 200;
					}
				}
				break;

			case 201: // landing bounce
				if (cnt == 0 && s_counter == 0)
					sound_play(1, 15);
				cnt++;
				if (cnt >= boyon_tbl.length) {
					mode = 0;
					dy = 0;
				} else {
					dx = 0;
					// The bounce offset is at most a quarter cell times the table value.
					dy = sizY * boyon_tbl[cnt] * 0.25f;
				}
				break;

			case 202: // removed on reaching the bottom
					cc = -1;
					mode = 101;
					dy = 0;
				break;	

			case 300: // new piece dropping in from above
				sy++;
				if (sy > fallSpeed) {
					sy = fallSpeed;
				}
				dy += sy;
				if (dy >= 0){
				if (peace[bx][by + 1].cc > 0|| (peace[bx][by + 1].sy >= 1)) {
					sy = 0;
					cnt = 0;
					mode = 201;

				} else {
					mode = 200;
					}
				}
				break;
			case 1000: // dropping off the board
				sy += R(2);
				py += sy;
				break;
				
			case 2000: // delayed erase
				delcnt--;
				if(delcnt<=0){
				pat = 1;
					patcnt++;

					if (patcnt >= erase_tbl.length) {
						mode = 2001;
						cc = -1;
					}
				}
				break;
				
			}
			
		}

		void irekae(int dirx, int diry) {
			if (cc != -1) {
				mode = 30;
				cnt = 0;
				cc2 = -1;
				dirX = dirx * -1;
				dirY = diry * -1;
			}
		}

		void moveL() {
			dirX = -1;
			dirY = 0;
		}

		void moveR() {
			dirX = 1;
			dirY = 0;
		}

		void moveU() {
			dirX = 0;
			dirY = -1;
		}

		void moveD() {
			dirX = 0;
			dirY = 1;
		}

		boolean chk(int x, int y) {
			return (mode == 0 && cc < 32
			        && peace[bx + x][by + y].getmode() == 0
			        && peace[bx + x][by + y].cc == cc);
		}

		void draw() {
			int f = 0;
			if (cc != -1) {
				if (cc != 7 && cc != 8) {
					if (pat == 0) {
						if (mode == 201) {
							f = 20;
						} else {
									// Bits mark same-colour resting neighbours: down 1, up 2,
									// right 4, left 8. Down plus left gives 9.
									if (chk(0, 1))
									f |= 0x1;
								if (chk(0, -1))
									f |= 0x2;
								if (chk(1, 0))
									f |= 0x4;
								if (chk(-1, 0))
									f |= 0x8;
								if (f == 0) {
									// A piece with no neighbours shows blink frames 20/21 only
									// while patchg is 0 to 3.
									switch (patchg) {
										case 0:
											f = 20;
											break;
										case 1:
											f = 20;
											break;
										case 2:
											f = 21;
											break;
										case 3:
											f = 21;
											break;
									}
							
							}
						}
					} else if (pat == 1) {
						f = erase_tbl[patcnt];
					}
				} else if (cc == 7) {
					if (pat != 0) {
						return;
					}
					f = bombpat;
				} else if (cc == 8) {
					if (pat != 0) {
						return;
					}
					f = bombpat;
				}
				peacePut(cc, px + dx, py + dy, 1, f);
			}
		}

		void draw2() {
			// draw skips erasing 7/8 pieces, and draw2 draws them and moving pieces in a second
			// pass.
			if (mode == 20) {
				peacePut(cc, px + dx, py + dy, 1, 0);
			} else if ((cc == 7 || cc == 8) && pat == 1) {
				if (cc == 7) {
					peacePut(cc, px + dx, py + dy, 1, bomb_erase_tbl[patcnt]);
				} else if (cc == 8) {
					peacePut(cc, px + dx, py + dy, 1, ice_erase_tbl[patcnt]);
				}
			}
		}
	}

}
