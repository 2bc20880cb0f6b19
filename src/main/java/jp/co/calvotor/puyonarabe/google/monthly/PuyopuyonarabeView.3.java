package jp.co.calvotor.puyonarabe.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

/**
 * This view is its own surface callback, render loop and gesture listener. SurfaceHolder only
 * hands out a usable canvas between surfaceCreated and surfaceDestroyed, so drawing has to stay
 * inside that window.
 */
public class PuyopuyonarabeView extends SurfaceView implements SurfaceHolder.Callback, Runnable, GestureDetector.OnGestureListener {
	/**
	 * Press state for one pointer. on and off mark the press and release edges and stay set until
	 * clear() or the opposite call. now stays true from press to release.
	 */
	public class Touch {
		boolean on;
		boolean off;
		boolean now;
		float onx;
		float ony;
		float offx;
		float offy;
		float x;
		float y;

		/**
		 * Only the flags are reset. The coordinates keep their last values, so the last press and
		 * release points can still be read afterwards.
		 */
		void clear() {
			off = false;
			on = false;
			now = false;
		}

		/**
		 * A press sets both the start point and the current point, so a drag measured from onx/ony
		 * starts at zero. For example, on(10, 20) followed by now(15, 20) gives x - onx = 5.
		 */
		void on(float _x, float _y) {
			onx = x = _x;
			ony = y = _y;
			on = true;
			now = true;
			off = false;
		}

		/**
		 * A release ends the press: on and now drop, and the release point goes into both
		 * offx/offy and the current x/y.
		 */
		void off(float _x, float _y) {
			offx = x = _x;
			offy = y = _y;
			off = true;
			now = false;
			on = false;
		}

		/**
		 * Movement updates only the current point and changes no flag, so an on or off edge set
		 * earlier survives a drag.
		 */
		void now(float _x, float _y) {
			x = _x;
			y = _y;
		}
	}

	/**
	 * One dated record. chr and card use -1 for none, and score starts at 0.
	 */
	class scc {
		int chr;
		int year;
		int month;
		int day;
		long score;
		int card;

		/**
		 * Resets to the empty record, with all three date parts set to zero.
		 */
		public void init() {
			chr = -1;
			year = 0;
			month = 0;
			day = 0;
			score = 0;
			card = -1;
		}

		/**
		 * Changes only the date. chr, score and card keep their values.
		 */
		public void date(int year, int month, int day) {
			this.year = year;
			this.month = month;
			this.day = day;
		}

		/**
		 * Gives the same empty record as init(), but stamped with the given date.
		 */
		public void init(int year, int month, int day) {
			chr = -1;
			this.year = year;
			this.month = month;
			this.day = day;
			score = 0;
			card = -1;
		}

		/**
		 * Overwrites every field with no range checks, so the caller must pass consistent values.
		 */
		public void set(int chr, int year, int month, int day, long score, int card) {
			this.chr = chr;
			this.year = year;
			this.month = month;
			this.day = day;
			this.score = score;
			this.card = card;
		}
	}

	/**
	 * Drawable ids that are looked up by position. The repeated ids (ft_timeout, coin_x,
	 * ft_nextlv) each still occupy their own slot, so inserting, removing or deduplicating any
	 * entry shifts every later index. Each digit set lists 0 to 9 in order, so keep that order
	 * when editing.
	 */
	private static final int[] image_game_num = { R.drawable.gr_01, R.drawable.gr_02, R.drawable.gr_03, R.drawable.gr_04, R.drawable.gr_05, R.drawable.gr_06,
			R.drawable.gr_07, R.drawable.gr_08, R.drawable.gr_09, R.drawable.gr_10, R.drawable.gr_11, R.drawable.gr_12, R.drawable.gr_13, R.drawable.gr_14,
			R.drawable.gr_15, R.drawable.gr_16, R.drawable.grs, R.drawable.grcr1, R.drawable.grcr2, R.drawable.gre, R.drawable.puyo_fever_fix_128,
			R.drawable.puyo_fever_fix_129, R.drawable.rd_01, R.drawable.rd_02, R.drawable.rd_03, R.drawable.rd_04, R.drawable.rd_05, R.drawable.rd_06,
			R.drawable.rd_07, R.drawable.rd_08, R.drawable.rd_09, R.drawable.rd_10, R.drawable.rd_11, R.drawable.rd_12, R.drawable.rd_13, R.drawable.rd_14,
			R.drawable.rd_15, R.drawable.rd_16, R.drawable.rds, R.drawable.rdcr1, R.drawable.rdcr2, R.drawable.rde, R.drawable.puyo_fever_fix_126,
			R.drawable.puyo_fever_fix_127, R.drawable.bl_01, R.drawable.bl_02, R.drawable.bl_03, R.drawable.bl_04, R.drawable.bl_05, R.drawable.bl_06,
			R.drawable.bl_07, R.drawable.bl_08, R.drawable.bl_09, R.drawable.bl_10, R.drawable.bl_11, R.drawable.bl_12, R.drawable.bl_13, R.drawable.bl_14,
			R.drawable.bl_15, R.drawable.bl_16, R.drawable.bls, R.drawable.blcr1, R.drawable.blcr2, R.drawable.ble, R.drawable.puyo_fever_fix_131,
			R.drawable.puyo_fever_fix_132, R.drawable.ye_01, R.drawable.ye_02, R.drawable.ye_03, R.drawable.ye_04, R.drawable.ye_05, R.drawable.ye_06,
			R.drawable.ye_07, R.drawable.ye_08, R.drawable.ye_09, R.drawable.ye_10, R.drawable.ye_11, R.drawable.ye_12, R.drawable.ye_13, R.drawable.ye_14,
			R.drawable.ye_15, R.drawable.ye_16, R.drawable.yes, R.drawable.yecr1, R.drawable.yecr2, R.drawable.yee, R.drawable.puyo_fever_fix_133,
			R.drawable.puyo_fever_fix_134, R.drawable.vl_01, R.drawable.vl_02, R.drawable.vl_03, R.drawable.vl_04, R.drawable.vl_05, R.drawable.vl_06,
			R.drawable.vl_07, R.drawable.vl_08, R.drawable.vl_09, R.drawable.vl_10, R.drawable.vl_11, R.drawable.vl_12, R.drawable.vl_13, R.drawable.vl_14,
			R.drawable.vl_15, R.drawable.vl_16, R.drawable.vls, R.drawable.vlcr1, R.drawable.vlcr2, R.drawable.vle, R.drawable.puyo_fever_fix_135,
			R.drawable.puyo_fever_fix_136, R.drawable.ojama, R.drawable.puyo_fever_fix_172, R.drawable.puyo_fever_fix_173, R.drawable.puyo_fever_fix_204,
			R.drawable.puyo_fever_fix_205, R.drawable.puyo_fever_fix_206, R.drawable.puyo_fever_fix_207, R.drawable.puyo_fever_ef_001,
			R.drawable.puyo_fever_ef_002, R.drawable.puyo_fever_ef_003, R.drawable.puyo_fever_ef_004, R.drawable.puyo_fever_ef_005,
			R.drawable.puyo_fever_ef_006, R.drawable.bg_00, R.drawable.bg_01, R.drawable.bg_1_bottom, R.drawable.bg_1_l, R.drawable.bg_1_r,
			R.drawable.bg_1_top, R.drawable.bg_2_bottom, R.drawable.bg_2_l, R.drawable.bg_2_r, R.drawable.bg_2_top, R.drawable.bg_3_bottom,
			R.drawable.bg_3_l, R.drawable.bg_3_r, R.drawable.bg_3_top, R.drawable.bg_4_bottom, R.drawable.bg_4_l, R.drawable.bg_4_r, R.drawable.bg_4_top,
			R.drawable.bg_5_bottom, R.drawable.bg_5_l, R.drawable.bg_5_r, R.drawable.bg_5_top, R.drawable.ft_timeout, R.drawable.ft_timeout,
			R.drawable.ft_pause, R.drawable.ft_knt_yes, R.drawable.ft_knt_no, R.drawable.ft_knt, R.drawable.ft_batankyu, R.drawable.ft_ready,
			R.drawable.ft_go,
			R.drawable.bar_norma_1, R.drawable.bar_norma_2, R.drawable.bar_time_1, R.drawable.bar_time_2,
			R.drawable.nb_mn_0, R.drawable.nb_mn_1, R.drawable.nb_mn_2, R.drawable.nb_mn_3, R.drawable.nb_mn_4, R.drawable.nb_mn_5,
			R.drawable.nb_mn_6, R.drawable.nb_mn_7, R.drawable.nb_mn_8, R.drawable.nb_mn_9, R.drawable.nb_mn_kake,
			R.drawable.nb_nr_0, R.drawable.nb_nr_1, R.drawable.nb_nr_2, R.drawable.nb_nr_3, R.drawable.nb_nr_4, R.drawable.nb_nr_5,
			R.drawable.nb_nr_6, R.drawable.nb_nr_7, R.drawable.nb_nr_8, R.drawable.nb_nr_9, R.drawable.nb_nr_sl,
			R.drawable.nb_sc_0, R.drawable.nb_sc_1, R.drawable.nb_sc_2, R.drawable.nb_sc_3, R.drawable.nb_sc_4, R.drawable.nb_sc_5, R.drawable.nb_sc_6,
			R.drawable.nb_sc_7, R.drawable.nb_sc_8, R.drawable.nb_sc_9,
			R.drawable.nb_st_0, R.drawable.nb_st_1, R.drawable.nb_st_2, R.drawable.nb_st_3, R.drawable.nb_st_4, R.drawable.nb_st_5, R.drawable.nb_st_6,
			R.drawable.nb_st_7, R.drawable.nb_st_8, R.drawable.nb_st_9, 
			R.drawable.icon_000_play_a, R.drawable.icon_000_play_b, R.drawable.icon_000_pause_a, R.drawable.icon_000_pause_b,
			R.drawable.icon_001_gr, R.drawable.icon_001_rd, R.drawable.icon_001_bl, R.drawable.icon_001_ye, R.drawable.icon_001_vl, R.drawable.icon_001_ja,
			R.drawable.coin_x, R.drawable.coin_x,
			R.drawable.icon_amitie_a, R.drawable.icon_amitie_b, R.drawable.icon_amitie_c, R.drawable.icon_card,
			R.drawable.window_pause, R.drawable.pause_gameback_a, R.drawable.pause_gameback_b, R.drawable.pause_titleback_a, R.drawable.pause_titleback_b,
			R.drawable.window_rensa1, R.drawable.window_rensa2, R.drawable.window_rensa3,
			R.drawable.nb_rensa_0, R.drawable.nb_rensa_1, R.drawable.nb_rensa_2, R.drawable.nb_rensa_3, R.drawable.nb_rensa_4, R.drawable.nb_rensa_5,
			R.drawable.nb_rensa_6, R.drawable.nb_rensa_7, R.drawable.nb_rensa_8, R.drawable.nb_rensa_9, 
			R.drawable.nb_rensa2_0, R.drawable.nb_rensa2_1, R.drawable.nb_rensa2_2, R.drawable.nb_rensa2_3, R.drawable.nb_rensa2_4, R.drawable.nb_rensa2_5,
			R.drawable.nb_rensa2_6, R.drawable.nb_rensa2_7, R.drawable.nb_rensa2_8, R.drawable.nb_rensa2_9,
			R.drawable.nb_rensa3_0, R.drawable.nb_rensa3_1, R.drawable.nb_rensa3_2, R.drawable.nb_rensa3_3, R.drawable.nb_rensa3_4, R.drawable.nb_rensa3_5,
			R.drawable.nb_rensa3_6, R.drawable.nb_rensa3_7, R.drawable.nb_rensa3_8, R.drawable.nb_rensa3_9,
			R.drawable.star_01, R.drawable.star_02, R.drawable.star_03, R.drawable.star_04, R.drawable.star_05, R.drawable.star_06, R.drawable.star_07,
			R.drawable.coin_icon, R.drawable.icon_star_a, R.drawable.icon_star_b,
			R.drawable.nb_cl_0, R.drawable.nb_cl_1, R.drawable.nb_cl_2, R.drawable.nb_cl_3, R.drawable.nb_cl_4, R.drawable.nb_cl_5, R.drawable.nb_cl_6,
			R.drawable.nb_cl_7, R.drawable.nb_cl_8, R.drawable.nb_cl_9, R.drawable.nb_cl_kake,
			R.drawable.nb_st_b_0, R.drawable.nb_st_b_1, R.drawable.nb_st_b_2, R.drawable.nb_st_b_3, R.drawable.nb_st_b_4, R.drawable.nb_st_b_5, R.drawable.nb_st_b_6,
			R.drawable.nb_st_b_7, R.drawable.nb_st_b_8, R.drawable.nb_st_b_9,
			R.drawable.pause_use_a, R.drawable.pause_use_b, R.drawable.pause_disuse_a, R.drawable.pause_disuse_b, R.drawable.window_continue,
			R.drawable.ft_stageclear, R.drawable.ft_stage_name,R.drawable.ft_puyocoin,R.drawable.ft_nextnorma,
			R.drawable.ft_nextlv,R.drawable.coin_b,R.drawable.icon_touch_a,R.drawable.icon_touch_b,R.drawable.bonus_box1_a,R.drawable.bonus_box1_b,
			R.drawable.bonus_box2_a,R.drawable.bonus_box2_b,R.drawable.bonus_box3_a,R.drawable.bonus_box3_b,R.drawable.bonus_effect,
			R.drawable.bonus_item_1,R.drawable.bonus_item_2,R.drawable.bonus_item_3,R.drawable.bonus_item_shadow,R.drawable.bonus_select,
			R.drawable.bg_bonus_1,R.drawable.bg_bonus_2,R.drawable.title_bonus,R.drawable.c000_e,R.drawable.ft_lvup,R.drawable.ft_nextlv,R.drawable.ft_puyo_name,
			R.drawable.nb_lv2_0,R.drawable.nb_lv2_1,R.drawable.nb_lv2_2,R.drawable.nb_lv2_3,R.drawable.nb_lv2_4,R.drawable.nb_lv2_5,R.drawable.nb_lv2_6,R.drawable.nb_lv2_7,R.drawable.nb_lv2_8,R.drawable.nb_lv2_9,
			R.drawable.nb_lv4_lv,R.drawable.nb_lv4_0,R.drawable.nb_lv4_1,R.drawable.nb_lv4_2,R.drawable.nb_lv4_3,R.drawable.nb_lv4_4,R.drawable.nb_lv4_5,R.drawable.nb_lv4_6,R.drawable.nb_lv4_7,R.drawable.nb_lv4_8,R.drawable.nb_lv4_9,R.drawable.nb_lv4_max,
	};

	int LvUp_flag;

	int auto_cnt;
	int auto_onsw;
	long auto_time, auto_time2;

	boolean back;

	private int bgm_back_number;

	private boolean bgm_play_flag;

	int blockcnt;

	int bombcnt;

	int bonus_cnt;
	int bonus_mode = 0;
	scc cal;

	Calendar calendar;
	int card_mode;
	private int chain;
	private int chain_max;
	private long chain_wait;
	private boolean chainflag;

	private int chr_num;
	int coin_mode;

	int coin_nouse;

	int coin_use;
	private int count;
	int cutincnt, cutinx;

	int dbg_cnt, dbg_num;

	private int del_level;

	int del_peace;

	private int del_puyo;

	int del_puyo_bkup;

	int delete;

	float eff_r;

	float fallSpeed;

	int first,first_cnt;
	boolean first_flg;

	float gSCREEN_HEIGHT;

	float gSCREEN_WIDTH;

	int getcard, getcardnum;

	private float gx;

	private float gy;

	int hako_mode;

	int help_cnt;

	Bitmap img_sel1, img_sel2;

	private boolean init_flag;
	int kansuto;

	private int level;

	int loadimgnum;

	private CNoticeDialog m_Dialog;

	int maxerror;
	int mix_num;

	int mv_flag, mv_flag2;

	int nakami;

	int nakamiy;

	private int next_level;

	int nlcnt, nlmode;

	int nnn;

	private int norm;

	int ojamacnt;

	private int old_chain;

	int opt_back;
	int opt_help;

	private float ox;

	private float oy;

	private MediaPlayer player0;

	private MediaPlayer player1;

	private int player_num;

	private long player_time;

	private float posxx;

	float postx, posty;
	int rank, rank_base;

	int rcb, rcg, rcr;

	int res_back, res_rank, res_retry;

	float res_scl;

	boolean res_se_flg;

	int result_mode;

	int rnk_back, rnk_tuusin;

	int rouletteCnt;

	int rouletteMode;

	long rouletteTime;

	private int round;

	int s_counter;

	int sc_game;

	float sc_scrY, sc_spdY;

	long sc_time;

	int score;

	int score_rank;

	private int se_number;

	private boolean se_play_flag;

	int sel_back;

	int sel_card;

	int sel_card_num, sel_card_num2;

	int sel_list;
	int sel_max;

	int sel_mix;

	int sel_onsw;

	int sel_page, sel_page1;

	long sel_time;

	float sizX, sizY;

	private int spcnt, spmax;

	int spmode;

	int stagedel;

	float stapX, stapY;

	Thread thread, thread2;

	long timeO;

	int tips_num;

	private int tmpscore;

	private int today_flag;

	int tonext;

	private long total_time_bonus;

	private int totalchain;

	long touchtime;

	private int v_chain;

	private int v_chain_max;

	private int vo_number;

	private boolean vo_play_flag;

	private int yesno;

	Class<?> mg_cls = MoreGames.class;
	Class<?> subs_cls = GoogleSubscriptions.class;
	/**
	 * Null at construction; it must be set before any call goes through it.
	 */
	private Puyopuyonarabe activity = null;
	private byte[] http_data = null;
	/**
	 * Starts true, unlike the other boolean fields, which take Java's default of false.
	 */
	private boolean auth_sgtk_flag = true;
	Random rand = new Random();

	/**
	 * Blank finals: Java requires every constructor to assign each of these exactly once. They
	 * hold no value at declaration and cannot change after construction.
	 */
	private final boolean _debug;
	int deb_mode;
	private final int _NEXTLEVEL;
	private final int SP_SIZE;
	private final String SCRATCHPAD;
	private final String SCRATCHPAD2;
	private byte[] SCRATCHPAD_DATA;
	private final int VOLUME_DATA;
	private final int SAVE_DATA;
	private final int RANK_DATA;
	private final int RES_DATA_DL;

	// 落下速度
	float fallAccel;

	int[][] fblk;

	boolean ffff;

	/**
	 * Only the reference is final; the rows and their elements can still be written.
	 */
	private final float[][] mp_tbl;
	peaceOne[][] peace;
	private final int _XY;

	private double rrr;

	boolean touchnow;
	float touchX;
	float touchY;
	float mvX;
	float mvY;
	float onX;
	float onY;
	float scrX;
	float scrY;
	long touchTime;
	Touch[] touch;
	int touchcnt;
	int touchcnt0;

	private float posx;

	private float posy;

	private float spdx, spdy;

	private float accx, accy;

	private float sclx, scly;

	private float[][] gpos;

	private boolean running;

	int mode;
	private int next_mode;
	int time;
	private final int FRAME;
	private long jikan;
	private long clear_time;

	private final int START_TIME;

	/**
	 * The mode ids are blank finals, so their numbers are fixed in the constructor. Compare mode
	 * and next_mode against these fields rather than against literals.
	 */
	private final int MD_INIT;
	final int MD_TITLE;
	final int MD_MAIN;
	private final int MD_CONTINUE;
	private final int MD_FALLBLK;
	private final int MD_FALLBLK2;
	private final int MD_GAMEOVER;
	private final int MD_GAMEOVER2;
	private final int MD_RESTART;
	private final int MD_STAGECLEAR;
	private final int MD_STAGECHANGE;
	private final int MD_STAGERESTART;
	private final int MD_STAGECLEAR2;
	private final int MD_SELECT;
	private final int MD_RANKING;
	private final int MD_BONUS;
	private final int MD_LOGINBONUS;
	private final int MD_CARD;
	private final int MD_CARD_SEL;
	private final int MD_CARD_MIX;
	private final int MD_CARD_LIST;
	private final int MD_CARD_MIX2;
	private final int MD_CARD_MIX_ERROR;
	private final int MD_OPTION;
	private final int MD_HELP;
	private final int MD_HELP2;
	private final int MD_SEGA;
	private final int MD_LOAD;
	private final int MD_NOTICE;
	private final int MD_TEST;

	int vecDir;
	int pause;
	private int pausesw;
	private int gamebacksw;
	private int titlebacksw;
	private long pausetime;
	private boolean game_stop;
	private long[] t_del;
	private long rensa_max;
	private long chain_wait_max;
	private int select_flag;
	int bomb_flag;
	int iron_flag;
	private boolean continue_flag;

	long[] usechara;

	private boolean ftime_flag;

	private final int _MATCH4;

	private final int _MATCH3;

	private int match;

	private final float G_Width;
	private final float G_Height;

	private final float LocalWidth;

	private final float LocalHeight;

	int sendflag;

	private boolean m_bFirst;

	String[] card_name;
	String[][] card_text;
	private final int[] orgscroetbl;

	private int use_card;
	int concoin;
	private long go_jikan;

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

	float irekae_tbl[];

	float boyon_tbl[];

	boolean suspend;
	boolean resume;
	boolean initflag;
	private boolean shokai_flag;
	Canvas canvas;
	Paint p;
	Bitmap bb;
	private int old_mode;
	boolean stapU;

	float cx, cy;

	private int match_num[][], chain_num[][];
	int delete_num[][], score_num[][];

	private HashMap<String, PointF> points;
	private long localtime;
	private int total_match_num[][], total_chain_num[][], total_delete_num[][], total_score_num[][];

	private final int BGM_TITLE;
	private final int BGM_SELECT;
	private final int BGM_GAME00;
	private final int BGM_MENU;
	private final int BGM_RANKING;
	private final int BMG_BONUS;
	private final int BGM_MAX;

	final int SE_00;
	private final int SE_01;
	private final int SE_02;
	private final int SE_03;
	private final int SE_04;
	private final int SE_05;
	private final int SE_06;
	private final int SE_07;
	private final int SE_08;
	private final int SE_09;
	private final int SE_25;
	private final int SE_36;
	private final int SE_51;
	private final int SE_56;
	private final int SE_M03;
	private final int SE_M44;
	private final int SE_M45;
	private final int SE_M47;
	private final int SE_M48;
	private final int SE_M52;
	private final int SE_M53;
	private final int SE_P10;
	private final int SE_P80;
	private final int SE_N00;
	private final int SE_N01;
	private final int SE_N02;
	private final int SE_M00;
	private final int SE_M09;
	private final int SE_M21;
	private final int SE_M23;
	private final int SE_M37;
}
