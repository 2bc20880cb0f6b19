package jp.co.calvotor.puyonarabe.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * As a SurfaceHolder.Callback, this view is told when its drawing surface is created, changed and
 * destroyed. A Canvas from the holder can only be locked between surfaceCreated and
 * surfaceDestroyed. run() comes from Runnable and runs on whichever thread it is handed to.
 */
public class PuyopuyonarabeView extends SurfaceView implements SurfaceHolder.Callback, Runnable, GestureDetector.OnGestureListener {

    /**
     * This is separate from the inner class rank further down. Java keeps field names and type
     * names apart, so both compile.
     */
    int rank;

    /**
     * These blank finals have no initializer, so every constructor must assign each of them
     * exactly once before it returns. No other method can assign them. The same rule holds for
     * every private final field in this class.
     */
    private final int SE_M39;
    private final int SE_M51;
    private final int SE_MAX;

    private final int VO_00;
    private final int VO_01;
    private final int VO_02;
    private final int VO_03;
    private final int VO_04;
    private final int VO_05;
    private final int VO_06;
    private final int VO_07;
    private final int VO_08;
    private final int VO_09;
    private final int VO_10;
    private final int VO_11;
    private final int VO_12;
    private final int VO_13;
    private final int VO_14;
    private final int VO_MAX;

    private boolean mute;

    private float volume;

    private int se_volume;
    private int vo_volume;
    private int vib_flag;

    // チャンネル番号
    private final int VOCH_1;
    private final int VOCH_2;
    private final int VOCH_3;

    private final int VOCH_MAX;

    private MediaPlayer[] voice;

    private final int SOUND_POOL_MAX;

    /**
     * SoundPool plays short samples by the sound ID that load() returns. A sample cannot be played
     * until its load has completed.
     */
    private SoundPool soundPool;
    private int[] soundData;
    private int[] voice_play_num;
    int soundPool_initNum;

    //WAVE管理配列
    int[] vtbl;

    // 再生中のサウンドＩＤ
    private int se;
    private int vo;

    // これでImageの数を確認
    int image_num;

    private final int PACK_TITLE;
    private final int PACK_RANKING;
    private final int PACK_SELECT;
    private final int PACK_GAME;
    private final int PACK_RESULT;

    //■TITLE用画像
    private final int IMG_SEGA;
    private final int IMG_START;
    private final int IMG_OP_BG;
    private final int IMG_TITLE;
    private final int IMG_TITLE_PLAY1;
    private final int IMG_TITLE_PLAY2;
    private final int IMG_TITLE_PLAY3;
    private final int IMG_TITLE_PLAYb;
    private final int IMG_TITLE_RANK;
    private final int IMG_TITLE_RANKb;
    private final int IMG_TITLE_CARD;
    private final int IMG_TITLE_CARDb;
    private final int IMG_TITLE_OTHER;
    private final int IMG_TITLE_OTHERb;
    private final int IMG_TITLE_LV0;
    private final int IMG_TITLE_LV;
    private final int IMG_OPTION_BG;		// オプション画面
    private final int IMG_OPTION_BACK;		// オプション画面
    private final int IMG_OPTION_BACK1;
    private final int IMG_OPTION_MENU_1;
    private final int IMG_OPTION_MENU_2;
    private final int IMG_OPTION_MENU_3;
    private final int IMG_OPTION_OFF;
    private final int IMG_OPTION_ON;
    private final int IMG_OPTION_BGM_B;
    private final int IMG_OPTION_BGM;
    private final int IMG_OPTION_SE_B;
    private final int IMG_OPTION_SE;
    private final int IMG_OPTION_VIB;
    private final int IMG_OPTION_VOICE;
    private final int IMG_OPTION_TITLE;
    private final int IMG_TITLE_3;
    private final int IMG_TITLE_4;
    private final int IMG_TITLE_LVMAX;
    private final int IMG_TITLE_HELP;
    private final int IMG_HELP_BG;			//ヘルプ画面
    private final int IMG_HELP_TITLE;
    private final int IMG_HELP_BACK;
    private final int IMG_HELP_WINDOW1;
    private final int IMG_HELP_WINDOW2;
    private final int IMG_HELP_WINDOW3;
    private final int IMG_HELP_ICON_L;
    private final int IMG_HELP_ICON_R;
    private final int IMG_HELP_DOT;
    private final int IMG_HELP_PUYO;
    private final int IMG_OPTION_HELP;

    /////////////////////////////////////////////////////
    //                ■ランキング画像                   //
    /////////////////////////////////////////////////////
    private final int IMG_TITLE_LITE;
    private final int IMG_MORE_GAMES;
    private final int IMG_MORE_GAMESb;
    private final int IMG_RNK_ICN0;
    private final int IMG_RNK_BACK;
    private final int IMG_RNK_MENU;
    private final int IMG_RNK_NBD0;
    private final int IMG_RNK_NBD_DOT;
    private final int IMG_RNK_NBR0;
    private final int IMG_RNK_NBR_I;
    private final int IMG_RNK_NBRS0;
    private final int IMG_RNK_NBRS_NIN;
    private final int IMG_RNK_NBSC0;
    private final int IMG_RNK_MENU_TOTAL;
    private final int IMG_RNK_MENU_MONTH;
    private final int IMG_RNK_MENU_TODAY;
    private final int IMG_RNK_WINDOW;
    private final int IMG_RNK_TITLE;
    private final int IMG_RNK_BG1;
    private final int IMG_RNK_BG2;
    private final int IMG_RNK_NOSCORE;
    private final int IMG_RNK_STAR;

    //■KECHOISE用画像
    private final int IMG_CHSL_BG;				// キャラクタ選択画面

    //■詳細画像
    private final int IMG_RESULT_BG;
    private final int IMG_RESULT_BG2;
    private final int IMG_NUM_RSa;
    private final int IMG_NUM_RSb;
    private final int IMG_RESULT_RANK;
    private final int IMG_RESULT_RETRY;
    private final int IMG_RESULT_BACK;
    private final int IMG_RESULT_MAX;
    private final int IMG_SCORE_2;
    private final int IMG_SCORE_3;
    private final int IMG_SCORE_4;

    //■カード用画像
    private final int IMG_CARD_BG_A;                //カードバインダー
    private final int IMG_CARD_BG_B;
    private final int IMG_CARD_BG_SL;
    private final int IMG_CARD_C000A;
    private final int IMG_CARD_C000B;
    private final int IMG_CARD_C000C;
    private final int IMG_CARD_C000D;
    private final int IMG_CARD_BACK;
    private final int IMG_CARD_MN1;              // カードクロニクル
    private final int IMG_CARD_MN2;
    private final int IMG_CARD_MN3;
    private final int IMG_CARD_MN4;
    private final int IMG_CARD_MENU_GOUSEI;
    private final int IMG_CARD_MENU_ZUKAN;
    private final int IMG_CARD_START;
    private final int IMG_CARD_GOUSEI;
    private final int IMG_CARD_NM_CC0;
    private final int IMG_CARD_NM_CC9;
    private final int IMG_CARD_NM_CCSL;
    private final int IMG_CARD_BAR;
    private final int IMG_CARD_BAR_I;
    private final int IMG_CARD_TITLE_SEL;
    private final int IMG_CARD_TITLE_GOUSEI;
    private final int IMG_CARD_TITLE_ZUKAN;
    private final int IMG_CARD_CD_0;
    private final int IMG_CARD_CD_1;
    private final int IMG_CARD_CD_2;
    private final int IMG_CARD_CD_3;
    private final int IMG_CARD_CD_4;
    private final int IMG_CARD_CD_CM;
    private final int IMG_CARD_CD_B1;
    private final int IMG_CARD_CD_B2;
    private final int IMG_CARD_CD_B3;
    private final int IMG_CARD_CD_B4;
    //合成系
    private final int IMG_RESULT_CHOICE;        // 選択カード
    private final int IMG_RESULT_HYOUKA1;  //☆
    private final int IMG_RESULT_HYOUKA2;  //☆☆
    private final int IMG_RESULT_HYOUKA3;  //☆☆☆
    private final int IMG_RESULT_HYOUKA4;  //☆☆☆☆
    private final int IMG_RESULT_HYOUKA5;  //☆☆☆☆☆
    private final int IMG_CARD_BASE1;
    private final int IMG_CARD_BASE2;
    private final int IMG_CARD_BASE3;
    private final int IMG_CARD_BASE4;
    private final int IMG_CARD_YSJIRUSI_L;           //矢印（左）
    private final int IMG_CARD_YSJIRUSI_R;           //矢印（右）
    private final int IMG_CARD_INFO;
    private final int IMG_CARD_KOUKA0;
    private final int IMG_CARD_KOUKA1;
    private final int IMG_CARD_KOUKA2;
    private final int IMG_CARD_KOUKA3;
    private final int IMG_CARD_KOUKA4;

    //図鑑画像
    private final int IMG_CARD_RARELV;
    private final int IMG_CARD_RARESTAR_A;
    private final int IMG_CARD_RARESTAR_B;
    private final int IMG_CARD_NB_CI0;
    private final int IMG_CARD_NB_CI9;

    private final int IMG_CARD_PUYO01;
    private final int IMG_CARD_PUYO02;
    private final int IMG_CARD_PUYO03;
    private final int IMG_CARD_PUYO04;
    private final int IMG_CARD_PUYO05;
    private final int IMG_CARD_C000BB;
    private final int IMG_CARD_C000BC;
    private final int IMG_CARD_C000BD;

    //キラキラ
    private final int IMG_CARD_KIRAKIRA;
    private final int IMG_CARD_GEKIREA;
    private final int IMG_CARD_REA;

    private final int IMG_CARD_GOUSEI_BG;			// 合成画面

    private final int IMG_FLOWER1;
    private final int IMG_FLOWER2;
    private final int IMG_FLOWER3;
    private final int IMG_FLOWER4;

    private final int IMG_RESULT_TITLE;
    private final int IMG_CARD_MENU_TITLE;

    private final int IMG_CARDBONUS;

//■ゲームエンド
    private final int IMG_GAMEOVER;

    //<GAME>
//■ぷよ
    private final int _IMG_PUYO;				//ぷよ
    private final int _IMG_ERASE;			//ぷよ_消える
    private final int _IMG_BURST0;
    private final int _IMG_BURST1;
    private final int IMG_GR;
    private final int IMG_RD;
    private final int IMG_BL;
    private final int IMG_YE;
    private final int IMG_VL;
    private final int IMG_OJAMA;
    private final int IMG_BOMB;

//■その他
    private final int IMG_BG_0;              //背景
    private final int IMG_BG_1;
    private final int IMG_BG1_b;
    private final int IMG_BG1_l;
    private final int IMG_BG1_r;
    private final int IMG_BG1_t;
    private final int IMG_BG2_b;
    private final int IMG_BG2_l;
    private final int IMG_BG2_r;
    private final int IMG_BG2_t;
    private final int IMG_BG3_b;
    private final int IMG_BG3_l;
    private final int IMG_BG3_r;
    private final int IMG_BG3_t;
    private final int IMG_BG4_b;
    private final int IMG_BG4_l;
    private final int IMG_BG4_r;
    private final int IMG_BG4_t;
    private final int IMG_BG5_b;
    private final int IMG_BG5_l;
    private final int IMG_BG5_r;
    private final int IMG_BG5_t;
    private final int IMG_moji;              //文字
    private final int IMG_TIMEOUT;
    private final int IMG_PAUSE;
    private final int IMG_CONTINUE_Y;
    private final int IMG_CONTINUE_N;
    private final int IMG_CONTINUE;
    private final int IMG_BATANQ;              //BatanQ
    private final int IMG_READY;               //READY
    private final int IMG_GO;                  //GO
    private final int IMG_BAR_NORM_1;
    private final int IMG_BAR_NORM_2;
    private final int IMG_BAR_TIME_1;
    private final int IMG_BAR_TIME_2;
    private final int IMG_NUM_MN0;
    private final int IMG_NUM_MN9;
    private final int IMG_NUM_MNx;
    private final int IMG_NUM_NR0;
    private final int IMG_NUM_NR9;
    private final int IMG_NUM_NRs;
    private final int IMG_NUM_SC0;          //[小]数字_スコア
    private final int IMG_NUM_SC9;
    private final int IMG_NUM_ST0;
    private final int IMG_NUM_ST9;
    private final int IMG_PAUSE_0;
    private final int IMG_PAUSE_1;
    private final int IMG_START_0;
    private final int IMG_START_1;
    private final int IMG_ROULETTE_;
    private final int IMG_COIN;
    private final int IMG_ICON_AMI_0;
    private final int IMG_ICON_AMI_1;
    private final int IMG_ICON_AMI_2;
    private final int IMG_ICON_CARD;
    private final int IMG_WINDOW_PAUSE;		  //ポーズ
    private final int IMG_PAUSE_GAMEBACK;
    private final int IMG_PAUSE_TITLEBACK;
    private final int IMG_WINDOW_RENSA1;		  //連鎖
    private final int IMG_WINDOW_RENSA2;
    private final int IMG_WINDOW_RENSA3;
    private final int IMG_NB_RENSA1_0;
    private final int IMG_NB_RENSA1_9;
    private final int IMG_NB_RENSA2_0;
    private final int IMG_NB_RENSA2_9;
    private final int IMG_NB_RENSA3_0;
    private final int IMG_NB_RENSA3_9;
    private final int IMG_STAR_01;
    private final int IMG_STAR_02;
    private final int IMG_STAR_03;
    private final int IMG_STAR_04;
    private final int IMG_STAR_05;
    private final int IMG_STAR_06;
    private final int IMG_STAR_07;
    private final int IMG_ICON_COIN;
    private final int IMG_ICON_COIN_A;
    private final int IMG_ICON_COIN_B;
    private final int IMG_NUM_CL0;
    private final int IMG_NUM_CL9;
    private final int IMG_NUM_CLx;
    private final int IMG_NUM_STB0;
    private final int IMG_NUM_STB9;
    private final int IMG_COIN_USE;				//　コインを使う
    private final int IMG_COIN_NOUSE;				//　コインを使わない
    private final int IMG_CONTINUE_WINDOW;		//　コンティニューウィンドウ
    private final int IMG_STAGECLEAR;
    private final int IMG_STAGE;
    private final int IMG_PUYOCOIN;
    private final int IMG_NEXTNORM;
    private final int IMG_NEXTLEVEL;
    private final int IMG_COIN_B;
    private final int IMG_RL_TOUCH;
    private final int IMG_BONUS_BOX1a;
    private final int IMG_BONUS_BOX1b;
    private final int IMG_BONUS_BOX2a;
    private final int IMG_BONUS_BOX2b;
    private final int IMG_BONUS_BOX3a;
    private final int IMG_BONUS_BOX3b;
    private final int IMG_BONUS_EFF;
    private final int IMG_BONUS_ITEM1;
    private final int IMG_BONUS_ITEM2;
    private final int IMG_BONUS_ITEM3;
    private final int IMG_BONUS_KAGE;
    private final int IMG_BONUS_SEL;
    private final int IMG_BONUS_BG1;
    private final int IMG_BONUS_BG2;
    private final int IMG_BONUS_TITLE;
    private final int IMG_CARD_KARA;
    private final int IMG_LEVELUP;
    private final int IMG_NEXTLEVEL_AT;
    private final int IMG_LVPUYO;
    private final int IMG_NUM_LV2_0;			//数字 LV用
    private final int IMG_NUM_LV2_9;
    private final int IMG_SC_LVL;
    private final int IMG_NUM_LV4_0;
    private final int IMG_NUM_LV4_9;
    private final int IMG_NUM_LV4_LVMAX;


    /**
     * final fixes only the array reference, not its contents. Elements can still be rewritten,
     * here and in bomb_erase_tbl, ice_erase_tbl, crsl_pos and the other final arrays in this
     * class.
     */
    final int[] erase_tbl;
    // bomb_erase_tbl
    protected final int[] bomb_erase_tbl;
    // ice_erase_tbl
    protected final int[] ice_erase_tbl;

    //－－－－－－－－－－－－－－－－－－－－－－－－－－－
    //□ＳＴＡＧＥ画像

    private final float _CRSL_X;
    private final float _CRSL_Y;

    private final int IMG_CHSL_0;				// キャラクタ選択画面
    private final int IMG_CRSL_0;				// ステージ選択画面
    private final int IMG_CRSL_AUTO;
    private final int IMG_CRSL_SEL;
    private final int IMG_CRSL_BACK;

    private final float[][] crsl_pos;


    /** 画像最大数 */
    private final int IMAGE_MAX;
    /** 画像データ */
    private Bitmap[] img;

    private Bitmap img_sega;
    private Bitmap img_load_bg;
    private Bitmap img_load;
    private Bitmap img_tusin;
    private Bitmap img_touch;
    private Bitmap img_new;
    private Bitmap[][] img_puyo;
    private Bitmap img_usechr;
    private Bitmap img_cutin;

    Bitmap b;
    Canvas c;

    float bairitsu;
    float gbairitsu;
    boolean bp_flg;
    float rensa_scl;

    private final String[] titleChr;
    private final int[] ttlchr;
    Bitmap title_chr;
    int title_mode;

    int ttl_game;
    int ttl_rank;
    int ttl_card;
    int ttl_optn;
    int ttl_more;
    boolean m_bTouchRank;

    float[][] kumomove;

    //■オプション
    int option_mode;
    int[] opt_lvl;
    int[] opt_pos;

    /**
     * Calling vibrate needs the VIBRATE permission in the manifest; without it the call throws a
     * SecurityException.
     */
    private Vibrator vibrator;

    private int vibCount;

    //■ヘルプ
    /** 表示するぷ～よ */
    int help_l, help_r;
    int help_page;

    //■ランキング画面
    /** 現在のランキング */
    int ranking_mode;
    int[] sel_tbl;

    //□MIX
    String[][] mixerrorTbl;
    int mix_mode;
    float[] mix_posx;
    float[] mix_posy;
    int[] mix_cnt;

    //□GOUSEI
    float[][] gp_tbl;
    int[] card_max;
    int[][] selCardPageB;
    Bitmap[] lcard;
    int[] lcnum;

    int[][] selCardCol;    //選択カード
    int[][] selCardPage;    //選択列 next用
    private final int CARD_MAX;

    int[] card;
    /**
     * Elements stay null until each ccard is constructed. The -1 and 0 starting values apply only
     * to constructed entries.
     */
    ccard[] cardlist;
    Bitmap[] cimg;

    Bitmap img_getcard;

    /**
     * Non-static inner class: every ccard keeps a reference to its PuyopuyonarabeView and can only
     * be created through one. newget starts at -1, while both counters start at 0.
     */
    class ccard {
        int newget = -1;
        long usecount = 0;
        long max_score = 0;
    }

    actHako[] ahako;

    int[] rtbl;
    int[] touchbox;

    Bitmap img_ttl;
    Bitmap img_ftl;

    boolean m_bBonusTap;

    int[][][] card_level_tbl;

    private Bitmap img_twt;
    private Bitmap img_twb;
    private Bitmap img_twl;
    private Bitmap img_twr;
    private Bitmap img_ttt;

    String[][] tips_tbl;  /*画面下のヒントテーブル*/

    private final int _LT;
    private final int _CB;
    private final int _CC;

    /**
     * Shares its name with the int field rank. Where a type is expected, rank means this class;
     * elsewhere it means the field. Like ccard, this is a non-static inner class tied to a view
     * instance.
     */
    class rank {
        int cd;
        int ch;
        int n;
        int r;
        long s;
    }

    /**
     * Each scc holds chr, a date, score and card. A freshly constructed scc has chr and card at 0,
     * since Java zeroes fields that have no initializer. Only init() or init(y, m, d) set them to
     * -1, so call one of those before testing for -1.
     */
    class scc {
        int chr;
        int year;
        int month;
        int day;
        long score;
        int card;

        /**
         * Resets to the empty state: chr and card become -1, the date and score become 0.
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
         * Changes only the three date fields. chr, score and card keep their values.
         */
        public void date(int y, int m, int d) {
            year = y;
            month = m;
            day = d;
        }

        /**
         * Gives the same empty state as init() but keeps the given year, month and day.
         */
        public void init(int y, int m, int d) {
            chr = -1;
            year = y;
            month = m;
            day = d;
            score = 0;
            card = -1;
        }

        /**
         * Overwrites all six fields in one call, so nothing from a previous entry survives. The
         * parameter order is chr, year, month, day, score, card, and score is the only long.
         */
        public void set(int c, int y, int m, int d, long s, int sc) {
            chr = c;
            year = y;
            month = m;
            day = d;
            score = s;
            card = sc;
        }
    }

    /**
     * Array elements start as null. Every scc and rank slot must be created through an enclosing
     * view instance before use, and a new scc still needs init() to get its -1 markers.
     */
    scc[] sc;
    rank[] rk;

    private final int RCMAX;
    rCircle[] rc;

    Loader laoder;
    boolean loader_flag;

    // ランタイムオブジェクトの保持
    private Runtime rt;

    private int u;
    private int f;
    private long TM;
    private long FM;
    private long UM;

    Rect src;
    Rect dst;

    boolean KAKIN;

    /**
     * The detector sees only the MotionEvents passed to its onTouchEvent. Its result for
     * ACTION_DOWN follows onDown, and if the view returns that false, Android delivers nothing
     * more of that gesture.
     */
    private GestureDetector gestureDetector;

    // SurfaceViewのサーフェイスを取得するためのホルダー
    private SurfaceHolder holder;

}
