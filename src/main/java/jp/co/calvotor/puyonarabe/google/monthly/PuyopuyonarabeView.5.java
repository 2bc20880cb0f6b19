package jp.co.calvotor.puyonarabe.google.monthly;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.HashMap;

/**
 * Game view that draws on a SurfaceView. The constructor registers it both as the holder's surface
 * callback and as the gesture listener.
 */
public class PuyopuyonarabeView extends SurfaceView implements SurfaceHolder.Callback, Runnable, GestureDetector.OnGestureListener {
    private Puyopuyonarabe activity = null;

    private final boolean _debug = false;
    int deb_mode = 0;
    private final int _NEXTLEVEL = 100;

    int rank;
    /**
     * 5 × 1024 = 5120 bytes. VOLUME_DATA, SAVE_DATA, RANK_DATA and RES_DATA_DL (8, 12, 768, 1024)
     * all lie below this size.
     */
    private final int SP_SIZE = 1024 * 5;
    private final String SCRATCHPAD = "puyonarabe.dat";
    private final String SCRATCHPAD2 = "puyocard.dat";
    private byte[] SCRATCHPAD_DATA = new byte[SP_SIZE];

    private final int VOLUME_DATA = 8;

    private final int SAVE_DATA = 12;
    private final int RANK_DATA = 768;
    private final int RES_DATA_DL = 1024;
    private float posx, posy;
    private float spdx, spdy;
    private float accx, accy;
    private float sclx, scly;
    private float[][] gpos = new float[8][2];
    private boolean running = false;

    /**
     * Starts at 0, the value of MD_INIT.
     */
    int mode = 0;
    private int next_mode = 0;

    int time = 0;
    private final int FRAME = 33;
    private long jikan = 0, clear_time = 0, go_jikan = 0;
    private long localtime = 0;

    private final int START_TIME = 3999;
    /**
     * Mode ids are unique but not contiguous: 0 to 12, then 20 to 51, then 100. A table indexed by
     * mode would need 101 slots.
     */
    private final int MD_INIT = 0;
    /**
     * Unlike the other modes, MD_TITLE and MD_MAIN are not private, so other classes in this
     * package can name them.
     */
    final int MD_TITLE = 1;

    final int MD_MAIN = 2;
    private final int MD_CONTINUE = 3;
    private final int MD_FALLBLK = 4;
    private final int MD_FALLBLK2 = 5;
    private final int MD_GAMEOVER = 6;
    private final int MD_GAMEOVER2 = 7;
    private final int MD_RESTART = 8;
    private final int MD_STAGECLEAR = 9;
    private final int MD_STAGECHANGE = 10;
    private final int MD_STAGERESTART = 11;
    private final int MD_STAGECLEAR2 = 12;
    private final int MD_SELECT = 20;
    private final int MD_RANKING = 22;
    private final int MD_BONUS = 23;
    private final int MD_LOGINBONUS = 24;
    private final int MD_CARD = 30;
    private final int MD_CARD_SEL = 31;
    private final int MD_CARD_MIX = 32;
    private final int MD_CARD_LIST = 33;
    private final int MD_CARD_MIX2 = 34;
    private final int MD_CARD_MIX_ERROR = 35;
    private final int MD_OPTION = 37;
    private final int MD_HELP = 38;
    private final int MD_HELP2 = 39;
    private final int MD_SEGA = 40;
    private final int MD_LOAD = 50;
    private final int MD_NOTICE = 51;
    private final int MD_TEST = 100;

    int vecDir = -1;

    int pause = 0;
    private int pausesw = 0;
    private int gamebacksw = 0;
    private int titlebacksw = 0;
    private long pausetime = 0;

    private boolean game_stop = false;
    private long[] t_del = new long[9];
    private long rensa_max = 0;
    private long chain_wait_max = 1500;

    private int select_flag = 1;
    int bomb_flag = 1;
    int iron_flag = 0;
    private boolean continue_flag = false;
    /**
     * Four rows of 15 counters each; the total_ arrays below have the same shape.
     */
    private int[][] match_num = new int[4][15];
    private int[][] chain_num = new int[4][15];
    int[][] delete_num = new int[4][15];
    int[][] score_num = new int[4][15];
    private int[][] total_match_num = new int[4][15];
    private int[][] total_chain_num = new int[4][15];
    private int[][] total_delete_num = new int[4][15];
    private int[][] total_score_num = new int[4][15];

    int concoin = 0;
    private int use_card = 0;
    long[] usechara = new long[21];
    private boolean ftime_flag = false;
    private final int _MATCH4 = 4;
    private final int _MATCH3 = 3;
    private int match = 0;

    private final float G_Width = 480;
    private final float G_Height = 800;
    private final float LocalWidth = 256;
    private final float LocalHeight = 256;

    int sendflag = 0;

    private boolean m_bFirst = true;
    /**
     * 116 names in groups of four, always graded B, A, S, SS in that order. A name's index i gives
     * group i / 4 and grade i % 4, so index 5 is あかぷよＡ: group 1, grade 1. The count must stay
     * equal to the 116 slots of cardlist and cimg and to the first 116 rows of card_text.
     */
    String card_name[] = {
            "みどりぷよＢ",
            "みどりぷよＡ",
            "みどりぷよＳ",
            "みどりぷよSS",
            "あかぷよＢ",
            "あかぷよＡ",
            "あかぷよＳ",
            "あかぷよSS",
            "あおぷよＢ",
            "あおぷよＡ",
            "あおぷよＳ",
            "あおぷよSS",
            "きいろぷよＢ",
            "きいろぷよＡ",
            "きいろぷよＳ",
            "きいろぷよSS",
            "むらさきぷよＢ",
            "むらさきぷよＡ",
            "むらさきぷよＳ",
            "むらさきぷよSS",
            "おじゃまぷよＢ",
            "おじゃまぷよＡ",
            "おじゃまぷよＳ",
            "おじゃまぷよSS",
            "ばくだんＢ",
            "ばくだんＡ",
            "ばくだんＳ",
            "ばくだんSS",
            "スターＢ",
            "スターＡ",
            "スターＳ",
            "スターSS",
            "クルークＢ",
            "クルークＡ",
            "クルークＳ",
            "クルークSS",
            "どんぐりガエルＢ",
            "どんぐりガエルＡ",
            "どんぐりガエルＳ",
            "どんぐりガエルSS",
            "おにおんＢ",
            "おにおんＡ",
            "おにおんＳ",
            "おにおんSS",
            "リデルＢ",
            "リデルＡ",
            "リデルＳ",
            "リデルSS",
            "タルタルＢ",
            "タルタルＡ",
            "タルタルＳ",
            "タルタルSS",
            "さかな王子Ｂ",
            "さかな王子Ａ",
            "さかな王子Ｓ",
            "さかな王子SS",
            "ゴゴットＢ",
            "ゴゴットＡ",
            "ゴゴットＳ",
            "ゴゴットSS",
            "おしゃれコウベＢ",
            "おしゃれコウベＡ",
            "おしゃれコウベＳ",
            "おしゃれコウベSS",
            "ユウちゃん&レイくんＢ",
            "ユウちゃん&レイくんＡ",
            "ユウちゃん&レイくんＳ",
            "ユウちゃん&レイくんSS",
            "こづれフランケンＢ",
            "こづれフランケンＡ",
            "こづれフランケンＳ",
            "こづれフランケンSS",
            "ほほうどりＢ",
            "ほほうどりＡ",
            "ほほうどりＳ",
            "ほほうどりSS",
            "あくまＢ",
            "あくまＡ",
            "あくまＳ",
            "あくまSS",
            "バルトアンデルスＢ",
            "バルトアンデルスＡ",
            "バルトアンデルスＳ",
            "バルトアンデルスSS",
            "フェーリＢ",
            "フェーリＡ",
            "フェーリＳ",
            "フェーリSS",
            "アコール先生Ｂ",
            "アコール先生Ａ",
            "アコール先生Ｓ",
            "アコール先生SS",
            "アミティＢ",
            "アミティＡ",
            "アミティＳ",
            "アミティSS",
            "ラフィーナＢ",
            "ラフィーナＡ",
            "ラフィーナＳ",
            "ラフィーナSS",
            "シグＢ",
            "シグＡ",
            "シグＳ",
            "シグSS",
            "あやしいクルークＢ", "あやしいクルークＡ", "あやしいクルークＳ", "あやしいクルークSS",
            "レムレスＢ", "レムレスＡ", "レムレスＳ", "レムレスSS",
            "アルルＢ", "アルルＡ", "アルルＳ", "アルルSS"

    };

    /**
     * Three display lines per card, row for row with card_name. Rows 0 to 59 read one star, 60 to
     * 91 two stars and 92 to 115 three stars, and within each group of four the effect size rises
     * in grade order. Rows 116 and 117 are not cards but the prompts for choosing a card and for
     * picking two cards to mix, so this table is two rows longer than card_name.
     */
    String card_text[][] = {
            {"みどりぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（小）"},
            {"みどりぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（中）"},
            {"みどりぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（大）"},
            {"みどりぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（特大）"},
            {"あかぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（小）"},
            {"あかぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（中）"},
            {"あかぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（大）"},
            {"あかぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（特大）"},
            {"あおぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（小）"},
            {"あおぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（中）"},
            {"あおぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（大）"},
            {"あおぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（特大）"},
            {"きいろぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（小）"},
            {"きいろぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（中）"},
            {"きいろぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（大）"},
            {"きいろぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（特大）"},
            {"むらさきぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（小）"},
            {"むらさきぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（中）"},
            {"むらさきぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（大）"},
            {"むらさきぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（特大）"},
            {"おじゃまぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（小）"},
            {"おじゃまぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（中）"},
            {"おじゃまぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（大）"},
            {"おじゃまぷよを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（特大）"},
            {"ばくだんを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（小）"},
            {"ばくだんを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（中）"},
            {"ばくだんを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（大）"},
            {"ばくだんを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（特大）"},
            {"スターボックスを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（小）"},
            {"スターボックスを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（中）"},
            {"スターボックスを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（大）"},
            {"スターボックスを消した時の", "スコアがさらにアップ！", "レア度★☆☆　効果（特大）"},
            {"みどりぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（小）"},
            {"みどりぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（中）"},
            {"みどりぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（大）"},
            {"みどりぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（特大）"},
            {"あかぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（小）"},
            {"あかぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（中）"},
            {"あかぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（大）"},
            {"あかぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（特大）"},
            {"あおぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（小）"},
            {"あおぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（中）"},
            {"あおぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（大）"},
            {"あおぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（特大）"},
            {"きいろぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（小）"},
            {"きいろぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（中）"},
            {"きいろぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（大）"},
            {"きいろぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（特大）"},
            {"むらさきぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（小）"},
            {"むらさきぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（中）"},
            {"むらさきぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（大）"},
            {"むらさきぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（特大）"},
            {"はやくステージクリアするほど", "１秒ごとにスコアがアップ！", "レア度★☆☆　効果（小）"},
            {"はやくステージクリアするほど", "１秒ごとにスコアがアップ！", "レア度★☆☆　効果（中）"},
            {"はやくステージクリアするほど", "１秒ごとにスコアがアップ！", "レア度★☆☆　効果（大）"},
            {"はやくステージクリアするほど", "１秒ごとにスコアがアップ！", "レア度★☆☆　効果（特大）"},
            {"ルーレットでぷよを消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（小）"},
            {"ルーレットでぷよを消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（中）"},
            {"ルーレットでぷよを消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（大）"},
            {"ルーレットでぷよを消すと", "スコアがさらにアップ！", "レア度★☆☆　効果（特大）"},
            {"ルーレットが回転するたび", "スコアボーナスをゲット！", "レア度★★☆　効果（小）"},
            {"ルーレットが回転するたび", "スコアボーナスをゲット！", "レア度★★☆　効果（中）"},
            {"ルーレットが回転するたび", "スコアボーナスをゲット！", "レア度★★☆　効果（大）"},
            {"ルーレットが回転するたび", "スコアボーナスをゲット！", "レア度★★☆　効果（特大）"},
            {"みどりぷよだけがハイスコア！", "他はぜんぶ無得点の一色勝負！", "レア度★★☆　効果（小）"},
            {"みどりぷよだけがハイスコア！", "他はぜんぶ無得点の一色勝負！", "レア度★★☆　効果（中）"},
            {"みどりぷよだけがハイスコア！", "他はぜんぶ無得点の一色勝負！", "レア度★★☆　効果（大）"},
            {"みどりぷよだけがハイスコア！", "他はぜんぶ無得点の一色勝負！", "レア度★★☆　効果（特大）"},
            {"あかぷよだけがハイスコア！", "他はぜんぶ無得点の一色勝負！", "レア度★★☆　効果（小）"},
            {"あかぷよだけがハイスコア！", "他はぜんぶ無得点の一色勝負！", "レア度★★☆　効果（中）"},
            {"あかぷよだけがハイスコア！", "他はぜんぶ無得点の一色勝負！", "レア度★★☆　効果（大）"},
            {"あかぷよだけがハイスコア！", "他はぜんぶ無得点の一色勝負！", "レア度★★☆　効果（特大）"},
            {"あおぷよだけがハイスコア！", "他はぜんぶ無得点の一色勝負！", "レア度★★☆　効果（小）"},
            {"あおぷよだけがハイスコア！", "他はぜんぶ無得点の一色勝負！", "レア度★★☆　効果（中）"},
            {"あおぷよだけがハイスコア！", "他はぜんぶ無得点の一色勝負！", "レア度★★☆　効果（大）"},
            {"あおぷよだけがハイスコア！", "他はぜんぶ無得点の一色勝負！", "レア度★★☆　効果（特大）"},
            {"きいろぷよだけがハイスコア！", "他はぜんぶ無得点の一色勝負！", "レア度★★☆　効果（小）"},
            {"きいろぷよだけがハイスコア！", "他はぜんぶ無得点の一色勝負！", "レア度★★☆　効果（中）"},
            {"きいろぷよだけがハイスコア！", "他はぜんぶ無得点の一色勝負！", "レア度★★☆　効果（大）"},
            {"きいろぷよだけがハイスコア！", "他はぜんぶ無得点の一色勝負！", "レア度★★☆　効果（特大）"},
            {"むらさきぷよだけがハイスコア！", "他はぜんぶ無得点の一色勝負！", "レア度★★☆　効果（小）"},
            {"むらさきぷよだけがハイスコア！", "他はぜんぶ無得点の一色勝負！", "レア度★★☆　効果（中）"},
            {"むらさきぷよだけがハイスコア！", "他はぜんぶ無得点の一色勝負！", "レア度★★☆　効果（大）"},
            {"むらさきぷよだけがハイスコア！", "他はぜんぶ無得点の一色勝負！", "レア度★★☆　効果（特大）"},
            {"最大連鎖数による", "スコアボーナスがさらにアップ！", "レア度★★☆　効果（小）"},
            {"最大連鎖数による", "スコアボーナスがさらにアップ！", "レア度★★☆　効果（中）"},
            {"最大連鎖数による", "スコアボーナスがさらにアップ！", "レア度★★☆　効果（大）"},
            {"最大連鎖数による", "スコアボーナスがさらにアップ！", "レア度★★☆　効果（特大）"},
            {"ぷよコインでコンティニューする", "たびにスコアボーナスをゲット！", "レア度★★☆　効果（小）"},
            {"ぷよコインでコンティニューする", "たびにスコアボーナスをゲット！", "レア度★★☆　効果（中）"},
            {"ぷよコインでコンティニューする", "たびにスコアボーナスをゲット！", "レア度★★☆　効果（大）"},
            {"ぷよコインでコンティニューする", "たびにスコアボーナスをゲット！", "レア度★★☆　効果（特大）"},
            {"どの色でもぷよを消した時の", "スコアがさらにアップ！", "レア度★★★　効果（小）"},
            {"どの色でもぷよを消した時の", "スコアがさらにアップ！", "レア度★★★　効果（中）"},
            {"どの色でもぷよを消した時の", "スコアがさらにアップ！", "レア度★★★　効果（大）"},
            {"どの色でもぷよを消した時の", "スコアがさらにアップ！", "レア度★★★　効果（特大）"},
            {"ステージクリアするたびに", "さらにスコアボーナスをゲット！", "レア度★★★　効果（小）"},
            {"ステージクリアするたびに", "さらにスコアボーナスをゲット！", "レア度★★★　効果（中）"},
            {"ステージクリアするたびに", "さらにスコアボーナスをゲット！", "レア度★★★　効果（大）"},
            {"ステージクリアするたびに", "さらにスコアボーナスをゲット！", "レア度★★★　効果（特大）"},
            {"どの色でもぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★★★　効果（小）"},
            {"どの色でもぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★★★　効果（中）"},
            {"どの色でもぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★★★　効果（大）"},
            {"どの色でもぷよをまとめて消すと", "スコアがさらにアップ！", "レア度★★★　効果（特大）"},
            {"ボーナスチャンスで10000点なら", "さらにスコアボーナスをゲット！", "レア度★★★　効果（小）"},
            {"ボーナスチャンスで10000点なら", "さらにスコアボーナスをゲット！", "レア度★★★　効果（中）"},
            {"ボーナスチャンスで10000点なら", "さらにスコアボーナスをゲット！", "レア度★★★　効果（大）"},
            {"ボーナスチャンスで10000点なら", "さらにスコアボーナスをゲット！", "レア度★★★　効果（特大）"},
            {"ボーナスチャンスでスターなら", "さらにスコアボーナスをゲット！", "レア度★★★　効果（小）"},
            {"ボーナスチャンスでスターなら", "さらにスコアボーナスをゲット！", "レア度★★★　効果（中）"},
            {"ボーナスチャンスでスターなら", "さらにスコアボーナスをゲット！", "レア度★★★　効果（大）"},
            {"ボーナスチャンスでスターなら", "さらにスコアボーナスをゲット！", "レア度★★★　効果（特大）"},
            {"ボーナスチャンスでぷよコインなら", "さらにスコアボーナスをゲット！", "レア度★★★　効果（小）"},
            {"ボーナスチャンスでぷよコインなら", "さらにスコアボーナスをゲット！", "レア度★★★　効果（中）"},
            {"ボーナスチャンスでぷよコインなら", "さらにスコアボーナスをゲット！", "レア度★★★　効果（大）"},
            {"ボーナスチャンスでぷよコインなら", "さらにスコアボーナスをゲット！", "レア度★★★　効果（特大）"},
            {"使うぷよカードを選んでください。", "ぷよカードを使わずにそのまま", "ゲームスタートもできます。"},
            {"合成するぷよカードを二枚", "選んでください。", "新しいぷよカードになるかも！"}
    };

    private final int[] orgscroetbl = {0, 1, 1, 1, 1, 1, 4, 2, 8, 8};

    /**
     * addscoretbl, and addmatome below, take their length from orgscroetbl (10), so a longer table
     * grows both.
     */
    int[] addscoretbl = new int[orgscroetbl.length];

    int time_bonus = 0;
    int roulette_bonus = 0;
    int roulette_start_bonus = 0;

    int bonus_puyocoin_bonus = 0;
    int bonus_bonus_bonus = 0;
    int bonus_star_bonus = 0;

    int chain_bonus = 0;
    int coin_use_bonus = 0;

    int stage_clear_bonus = 0;

    int addmatome[] = new int[orgscroetbl.length];

    float irekae_tbl[] = new float[]{0, 0.5f, 0.8f, 1.1f, 1};
    float boyon_tbl[] = new float[]{0, 0.5f, 0.75f, 1, 0.5f};

    boolean suspend = false, resume = false;
    boolean initflag = true;
    private boolean shokai_flag = false;

    Canvas canvas = null;
    /**
     * Anti-aliasing smooths the edges of shapes and text. FILTER_BITMAP_FLAG filters bitmaps that
     * are drawn scaled.
     */
    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    Bitmap bb = null;
    private int old_mode = -999;

    boolean stapU = false;
    float fallAccel = 0.5f;
    int fblk[][] = new int[10][10];
    boolean ffff = true;
    /**
     * Forty rows of eight floats, in four blocks of ten with the same layout. In the first five
     * rows of each block, one of the first five columns differs from the rest, moving from the
     * fifth column to the first. The ninth row of each block (8, 18, 28, 38) has zeros in its last
     * three columns.
     */
    private final float mp_tbl[][] = new float[][]{
            {2258.0f, 2258.0f, 2258.0f, 2258.0f, 0.0f, 656.0f, 281.0f, 31.0f},
            {2279.0f, 2279.0f, 2279.0f, 0.0f, 2279.0f, 600.0f, 255.0f, 29.0f},
            {2297.0f, 2297.0f, 0.0f, 2297.0f, 2297.0f, 550.0f, 236.0f, 26.0f},
            {2313.0f, 0.0f, 2313.0f, 2313.0f, 2313.0f, 508.0f, 216.0f, 24.0f},
            {0.0f, 2327.0f, 2327.0f, 2327.0f, 2327.0f, 470.0f, 200.0f, 22.0f},
            {1671.0f, 1671.0f, 1671.0f, 1671.0f, 1671.0f, 438.0f, 1186.0f, 21.0f},
            {1879.0f, 1879.0f, 1879.0f, 1879.0f, 1879.0f, 411.0f, 175.0f, 19.0f},

            {1686.0f, 1686.0f, 1686.0f, 1686.0f, 1686.0f, 1388.0f, 165.0f, 17.0f},
            {2000.0f, 2000.0f, 2000.0f, 2000.0f, 2000.0f, 0.0f, 0.0f, 0.0f},
            {1891.0f, 1891.0f, 1891.0f, 1891.0f, 1891.0f, 329.0f, 131.0f, 85.0f},

            {2254.0f, 2254.0f, 2254.0f, 2254.0f, 500.0f, 329.0f, 140.0f, 15.0f},
            {2260.0f, 2260.0f, 2260.0f, 500.0f, 2260.0f, 314.0f, 132.0f, 14.0f},
            {2265.0f, 2265.0f, 500.0f, 2265.0f, 2265.0f, 299.0f, 128.0f, 13.0f},
            {2270.0f, 500.0f, 2270.0f, 2270.0f, 2270.0f, 287.0f, 120.0f, 13.0f},
            {500.0f, 2274.0f, 2274.0f, 2274.0f, 2274.0f, 274.0f, 117.0f, 13.0f},

            {1723.0f, 1723.0f, 1723.0f, 1723.0f, 1723.0f, 263.0f, 1110.0f, 12.0f},

            {1925.0f, 1925.0f, 1925.0f, 1925.0f, 1925.0f, 253.0f, 110.0f, 12.0f},
            {1728.0f, 1728.0f, 1728.0f, 1728.0f, 1728.0f, 1243.0f, 105.0f, 12.0f},
            {2000.0f, 2000.0f, 2000.0f, 2000.0f, 2000.0f, 0.0f, 0.0f, 0.0f},
            {1925.0f, 1925.0f, 1925.0f, 1925.0f, 1925.0f, 216.0f, 86.0f, 73.0f},

            {2168.0f, 2168.0f, 2168.0f, 2168.0f, 1000.0f, 222.0f, 95.0f, 11.0f},
            {2170.0f, 2170.0f, 2170.0f, 1000.0f, 2170.0f, 217.0f, 93.0f, 10.0f},
            {2174.0f, 2174.0f, 1000.0f, 2174.0f, 2174.0f, 207.0f, 88.0f, 9.0f},
            {2175.0f, 1000.0f, 2175.0f, 2175.0f, 2175.0f, 204.0f, 87.0f, 9.0f},
            {1000.0f, 2178.0f, 2178.0f, 2178.0f, 2178.0f, 194.0f, 85.0f, 9.0f},

            {1745.0f, 1745.0f, 1745.0f, 1745.0f, 1745.0f, 188.0f, 1079.0f, 8.0f},

            {1946.0f, 1946.0f, 1946.0f, 1946.0f, 1946.0f, 185.0f, 77.0f, 8.0f},
            {1748.0f, 1748.0f, 1748.0f, 1748.0f, 1748.0f, 1177.0f, 75.0f, 8.0f},
            {2000.0f, 2000.0f, 2000.0f, 2000.0f, 2000.0f, 0.0f, 0.0f, 0.0f},
            {1942.0f, 1942.0f, 1942.0f, 1942.0f, 1942.0f, 160.0f, 64.0f, 66.0f},

            {2064.0f, 2064.0f, 2064.0f, 2064.0f, 1500.0f, 166.0f, 70.0f, 8.0f},
            {2065.0f, 2065.0f, 2065.0f, 1500.0f, 2065.0f, 165.0f, 68.0f, 7.0f},
            {2067.0f, 2067.0f, 1500.0f, 2067.0f, 2067.0f, 158.0f, 67.0f, 7.0f},
            {2068.0f, 1500.0f, 2068.0f, 2068.0f, 2068.0f, 156.0f, 65.0f, 7.0f},
            {1500.0f, 2070.0f, 2070.0f, 2070.0f, 2070.0f, 152.0f, 61.0f, 7.0f},

            {1757.0f, 1757.0f, 1757.0f, 1757.0f, 1757.0f, 146.0f, 1062.0f, 7.0f},

            {1958.0f, 1958.0f, 1958.0f, 1958.0f, 1958.0f, 143.0f, 60.0f, 7.0f},
            {1758.0f, 1758.0f, 1758.0f, 1758.0f, 1758.0f, 1144.0f, 59.0f, 7.0f},
            {2000.0f, 2000.0f, 2000.0f, 2000.0f, 2000.0f, 0.0f, 0.0f, 0.0f},
            {1960.0f, 1960.0f, 1960.0f, 1960.0f, 1960.0f, 136.0f, 58.0f, 6.0f}
    };

    /**
     * A 10 by 10 grid of references that Java fills with nulls. Each cell needs an object before
     * its fields are used.
     */
    peaceOne peace[][] = new peaceOne[10][10];

    private final int _XY = 2;

    private double rrr = 0;

    boolean touchnow = false;
    float touchX = 0, touchY = 0;
    float mvX = 0, mvY = 0;
    float onX = 0, onY = 0;
    float scrX = 0, scrY = 0;
    long touchTime = 0;
    Touch touch[] = new Touch[2];
    int touchcnt = 0;
    int touchcnt0 = 0;

    private HashMap<String, PointF> points = new HashMap<String, PointF>();

    private final int BGM_TITLE = 0;
    private final int BGM_SELECT = 1;
    private final int BGM_GAME00 = 2;
    private final int BGM_MENU = 3;

    private final int BGM_RANKING = 4;
    private final int BMG_BONUS = 5;
    /**
     * BGM_MAX is the highest music id (equal to BMG_BONUS), not a count; sound-effect ids start
     * one above it.
     */
    private final int BGM_MAX = 5;

    /**
     * SE_00 is 6. The numbered effects follow SE_nn = BGM_MAX + nn + 1, so SE_25 is 31 and SE_56
     * is 62. The lettered ones, from SE_M03 on, take their own values, 67 to 82.
     */
    final int SE_00 = BGM_MAX + 1;
    private final int SE_01 = BGM_MAX + 2;
    private final int SE_02 = BGM_MAX + 3;
    private final int SE_03 = BGM_MAX + 4;

    private final int SE_04 = BGM_MAX + 5;
    private final int SE_05 = BGM_MAX + 6;
    private final int SE_06 = BGM_MAX + 7;
    private final int SE_07 = BGM_MAX + 8;
    private final int SE_08 = BGM_MAX + 9;
    private final int SE_09 = BGM_MAX + 10;

    private final int SE_25 = BGM_MAX + 26;
    private final int SE_36 = BGM_MAX + 37;
    private final int SE_51 = BGM_MAX + 52;
    private final int SE_56 = BGM_MAX + 57;

    private final int SE_M03 = BGM_MAX + 62;
    private final int SE_M44 = BGM_MAX + 64;
    private final int SE_M45 = BGM_MAX + 65;
    private final int SE_M47 = BGM_MAX + 66;
    private final int SE_M48 = BGM_MAX + 67;
    private final int SE_M52 = BGM_MAX + 68;
    private final int SE_M53 = BGM_MAX + 69;
    private final int SE_P10 = BGM_MAX + 71;
    private final int SE_P80 = BGM_MAX + 72;
    private final int SE_N00 = BGM_MAX + 73;
    private final int SE_N01 = BGM_MAX + 74;
    private final int SE_N02 = BGM_MAX + 76;
    private final int SE_M00 = BGM_MAX + 77;

    public PuyopuyonarabeView(Puyopuyonarabe context) {
        super(context);
        // Continues the sequence after SE_M00 (82) and runs up to 89.
        SE_M09 = 83;
        SE_M21 = 84;
        SE_M23 = 86;
        SE_M37 = 87;
        SE_M39 = 88;
        SE_M51 = 89;
        // SE_MAX and VO_00 are both 90. Sound-effect ids stay below 90, and voice ids continue
        // from there without a gap, 90 to 104.
        SE_MAX = 90;
        VO_00 = 90;
        VO_01 = 91;
        VO_02 = 92;
        VO_03 = 93;
        VO_04 = 94;
        VO_05 = 95;
        VO_06 = 96;
        VO_07 = 97;
        VO_08 = 98;
        VO_09 = 99;
        VO_10 = 100;
        VO_11 = 101;
        VO_12 = 102;
        VO_13 = 103;
        VO_14 = 104;
        // VO_MAX, SOUND_POOL_MAX and the length of soundData are all 105, so every id from
        // BGM_TITLE (0) to VO_14 (104) lies within soundData.
        VO_MAX = 105;
        mute = false;
        volume = 2.0f;
        se_volume = 2;
        vo_volume = 2;
        vib_flag = 1;
        VOCH_1 = 0;
        VOCH_2 = 1;
        VOCH_3 = 2;
        VOCH_MAX = 3;
        // Three slots, one for each of VOCH_1 to VOCH_3 (0 to 2), with VOCH_MAX as the count;
        // voice_play_num below has the same size.
        voice = new MediaPlayer[3];
        SOUND_POOL_MAX = 105;
        soundPool = null;
        soundData = new int[105];
        voice_play_num = new int[3];
        soundPool_initNum = -1;
        // 42 voice clips: 21 cv files followed by 21 scv files in the same character-number order.
        // Index i and index i + 21 therefore share a number; vtbl[1] is cv14_00 and vtbl[22] is
        // scv14_16.
        vtbl = new int[]{
                R.raw.cv00_00, R.raw.cv14_00, R.raw.cv07_00, R.raw.cv13_00, R.raw.cv03_00, R.raw.cv18_00,
                R.raw.cv17_00, R.raw.cv05_00, R.raw.cv09_00, R.raw.cv19_00, R.raw.cv01_00, R.raw.cv08_00,
                R.raw.cv16_00, R.raw.cv06_00, R.raw.cv04_00, R.raw.cv10_00, R.raw.cv02_00, R.raw.cv15_00,
                R.raw.cv12_00, R.raw.cv11_00, R.raw.cv20_00, R.raw.scv00_16, R.raw.scv14_16, R.raw.scv07_13,
                R.raw.scv13_16, R.raw.scv03_16, R.raw.scv18_16, R.raw.scv17_16, R.raw.scv05_16, R.raw.scv09_16,
                R.raw.scv19_16, R.raw.scv01_16, R.raw.scv08_16, R.raw.scv16_16, R.raw.scv06_16, R.raw.scv04_13,
                R.raw.scv10_16, R.raw.scv02_16, R.raw.scv15_18, R.raw.scv12_16, R.raw.scv11_13, R.raw.scv20_16
        };
        se = -1;
        vo = -1;
        image_num = -1;
        PACK_TITLE = 0;
        PACK_RANKING = 1;
        PACK_SELECT = 2;
        PACK_GAME = 3;
        PACK_RESULT = 4;
        IMG_SEGA = 0;
        IMG_START = 1;
        IMG_OP_BG = 2;
        IMG_TITLE = 3;
        IMG_TITLE_PLAY1 = 4;
        IMG_TITLE_PLAY2 = 5;
        IMG_TITLE_PLAY3 = 6;
        IMG_TITLE_PLAYb = 7;
        IMG_TITLE_RANK = 8;
        IMG_TITLE_RANKb = 9;
        IMG_TITLE_CARD = 10;
        IMG_TITLE_CARDb = 11;
        IMG_TITLE_OTHER = 12;
        IMG_TITLE_OTHERb = 13;
        IMG_TITLE_LV0 = 14;
        IMG_TITLE_LV = 24;
        IMG_OPTION_BG = 25;
        IMG_OPTION_BACK = 26;
        IMG_OPTION_BACK1 = 27;
        IMG_OPTION_MENU_1 = 28;
        IMG_OPTION_MENU_2 = 29;
        IMG_OPTION_MENU_3 = 30;
        IMG_OPTION_OFF = 31;
        IMG_OPTION_ON = 32;
        IMG_OPTION_BGM_B = 33;
        IMG_OPTION_BGM = 34;
        IMG_OPTION_SE_B = 35;
        IMG_OPTION_SE = 36;
        IMG_OPTION_VIB = 37;
        IMG_OPTION_VOICE = 38;
        IMG_OPTION_TITLE = 39;
        IMG_TITLE_3 = 40;
        IMG_TITLE_4 = 41;
        IMG_TITLE_LVMAX = 42;
        IMG_TITLE_HELP = 43;
        IMG_HELP_BG = 45;
        IMG_HELP_TITLE = 46;
        IMG_HELP_BACK = 47;
        IMG_HELP_WINDOW1 = 49;
        IMG_HELP_WINDOW2 = 50;
        IMG_HELP_WINDOW3 = 51;
        IMG_HELP_ICON_L = 52;
        IMG_HELP_ICON_R = 54;
        IMG_HELP_DOT = 56;
        IMG_HELP_PUYO = 58;
        IMG_OPTION_HELP = 64;
        IMG_TITLE_LITE = 66;
        IMG_MORE_GAMES = 67;
        IMG_MORE_GAMESb = 68;
        // Ranking image ids restart at 0, as do IMG_CHSL_BG and IMG_RESULT_BG below. An id
        // therefore names a picture only together with the set it belongs to.
        IMG_RNK_ICN0 = 0;
        IMG_RNK_BACK = 21;
        IMG_RNK_MENU = 23;
        IMG_RNK_NBD0 = 25;
        IMG_RNK_NBD_DOT = 35;
        IMG_RNK_NBR0 = 36;
        IMG_RNK_NBR_I = 46;
        IMG_RNK_NBRS0 = 47;
        IMG_RNK_NBRS_NIN = 57;
        IMG_RNK_NBSC0 = 58;
        IMG_RNK_MENU_TOTAL = 68;
        IMG_RNK_MENU_MONTH = 69;
        IMG_RNK_MENU_TODAY = 70;
        IMG_RNK_WINDOW = 71;
        IMG_RNK_TITLE = 72;
        IMG_RNK_BG1 = 74;
        IMG_RNK_BG2 = 75;
        IMG_RNK_NOSCORE = 76;
        IMG_RNK_STAR = 77;
        IMG_CHSL_BG = 0;
        IMG_RESULT_BG = 0;
        IMG_RESULT_BG2 = 1;
        IMG_NUM_RSa = 2;
        IMG_NUM_RSb = 12;
        IMG_RESULT_RANK = 22;
        IMG_RESULT_RETRY = 24;
        IMG_RESULT_BACK = 26;
        IMG_RESULT_MAX = 28;
        IMG_SCORE_2 = 28;
        IMG_SCORE_3 = 29;
        IMG_SCORE_4 = 30;
        IMG_CARD_BG_A = 31;
        IMG_CARD_BG_B = 32;
        IMG_CARD_BG_SL = 33;
        IMG_CARD_C000A = 34;
        IMG_CARD_C000B = 35;
        IMG_CARD_C000C = 36;
        IMG_CARD_C000D = 37;
        IMG_CARD_BACK = 38;
        IMG_CARD_MN1 = 40;
        IMG_CARD_MN2 = 42;
        IMG_CARD_MN3 = 44;
        IMG_CARD_MN4 = 46;
        IMG_CARD_MENU_GOUSEI = 48;
        IMG_CARD_MENU_ZUKAN = 50;
        IMG_CARD_START = 52;
        IMG_CARD_GOUSEI = 54;
        IMG_CARD_NM_CC0 = 57;
        IMG_CARD_NM_CC9 = 66;
        IMG_CARD_NM_CCSL = 67;
        IMG_CARD_BAR = 68;
        IMG_CARD_BAR_I = 69;
        IMG_CARD_TITLE_SEL = 70;
        IMG_CARD_TITLE_GOUSEI = 71;
        IMG_CARD_TITLE_ZUKAN = 72;
        IMG_CARD_CD_0 = 73;
        IMG_CARD_CD_1 = 74;
        IMG_CARD_CD_2 = 75;
        IMG_CARD_CD_3 = 76;
        IMG_CARD_CD_4 = 77;
        IMG_CARD_CD_CM = 78;
        IMG_CARD_CD_B1 = 79;
        IMG_CARD_CD_B2 = 80;
        IMG_CARD_CD_B3 = 81;
        IMG_CARD_CD_B4 = 82;
        IMG_RESULT_CHOICE = 83;
        IMG_RESULT_HYOUKA1 = 84;
        IMG_RESULT_HYOUKA2 = 85;
        IMG_RESULT_HYOUKA3 = 86;
        IMG_RESULT_HYOUKA4 = 87;
        IMG_RESULT_HYOUKA5 = 88;
        IMG_CARD_BASE1 = 89;
        IMG_CARD_BASE2 = 90;
        IMG_CARD_BASE3 = 91;
        IMG_CARD_BASE4 = 92;
        IMG_CARD_YSJIRUSI_L = 93;
        IMG_CARD_YSJIRUSI_R = 94;
        IMG_CARD_INFO = 95;
        IMG_CARD_KOUKA0 = 96;
        IMG_CARD_KOUKA1 = 97;
        IMG_CARD_KOUKA2 = 98;
        IMG_CARD_KOUKA3 = 99;
        IMG_CARD_KOUKA4 = 100;
        IMG_CARD_RARELV = 101;
        IMG_CARD_RARESTAR_A = 102;
        IMG_CARD_RARESTAR_B = 103;
        IMG_CARD_NB_CI0 = 104;
        IMG_CARD_NB_CI9 = 113;
        IMG_CARD_PUYO01 = 114;
        IMG_CARD_PUYO02 = 115;
        IMG_CARD_PUYO03 = 116;
        IMG_CARD_PUYO04 = 117;
        IMG_CARD_PUYO05 = 118;
        IMG_CARD_C000BB = 119;
        IMG_CARD_C000BC = 120;
        IMG_CARD_C000BD = 121;
        IMG_CARD_KIRAKIRA = 122;
        IMG_CARD_GEKIREA = 123;
        IMG_CARD_REA = 124;
        IMG_CARD_GOUSEI_BG = 125;
        IMG_FLOWER1 = 126;
        IMG_FLOWER2 = 127;
        IMG_FLOWER3 = 128;
        IMG_FLOWER4 = 129;
        IMG_RESULT_TITLE = 130;
        IMG_CARD_MENU_TITLE = 131;
        IMG_CARDBONUS = 132;
        IMG_GAMEOVER = 133;
        _IMG_PUYO = 22;
        _IMG_ERASE = 16;
        _IMG_BURST0 = 17;
        _IMG_BURST1 = 18;
        // IMG_GR, IMG_RD, IMG_BL, IMG_YE and IMG_VL start 22 apart, which is _IMG_PUYO. IMG_OJAMA
        // at 110 = 5 × 22 follows the fifth run.
        IMG_GR = 0;
        IMG_RD = 22;
        IMG_BL = 44;
        IMG_YE = 66;
        IMG_VL = 88;
        IMG_OJAMA = 110;
        IMG_BOMB = 113;
        IMG_BG_0 = 123;
        IMG_BG_1 = 124;
        IMG_BG1_b = 125;
        IMG_BG1_l = 126;
        IMG_BG1_r = 127;
        IMG_BG1_t = 128;
        IMG_BG2_b = 129;
        IMG_BG2_l = 130;
        IMG_BG2_r = 131;
        IMG_BG2_t = 132;
        IMG_BG3_b = 133;
        IMG_BG3_l = 134;
        IMG_BG3_r = 135;
        IMG_BG3_t = 136;
        IMG_BG4_b = 137;
        IMG_BG4_l = 138;
        IMG_BG4_r = 139;
        IMG_BG4_t = 140;
        IMG_BG5_b = 141;
        IMG_BG5_l = 142;
        IMG_BG5_r = 143;
        IMG_BG5_t = 144;
        IMG_moji = 144;
        IMG_TIMEOUT = 145;
        IMG_PAUSE = 147;
        IMG_CONTINUE_Y = 148;
        IMG_CONTINUE_N = 149;
        IMG_CONTINUE = 150;
        IMG_BATANQ = 151;
        IMG_READY = 152;
        IMG_GO = 153;
        IMG_BAR_NORM_1 = 154;
        IMG_BAR_NORM_2 = 155;
        IMG_BAR_TIME_1 = 156;
        IMG_BAR_TIME_2 = 157;
        // Digit images sit in runs of ten, 0 to 9 in order, so digit d of this set is IMG_NUM_MN0
        // + d (7 gives 165). The other NUM, NB_RENSA, CARD_NM and CARD_NB runs keep the same
        // layout.
        IMG_NUM_MN0 = 158;
        IMG_NUM_MN9 = 167;
        IMG_NUM_MNx = 168;
        IMG_NUM_NR0 = 169;
        IMG_NUM_NR9 = 178;
        IMG_NUM_NRs = 179;
        IMG_NUM_SC0 = 180;
        IMG_NUM_SC9 = 189;
        IMG_NUM_ST0 = 190;
        IMG_NUM_ST9 = 199;
        IMG_PAUSE_0 = 200;
        IMG_PAUSE_1 = 201;
        IMG_START_0 = 202;
        IMG_START_1 = 203;
        IMG_ROULETTE_ = 204;
        IMG_COIN = 210;
        IMG_ICON_AMI_0 = 212;
        IMG_ICON_AMI_1 = 213;
        IMG_ICON_AMI_2 = 214;
        IMG_ICON_CARD = 215;
        IMG_WINDOW_PAUSE = 216;
        IMG_PAUSE_GAMEBACK = 217;
        IMG_PAUSE_TITLEBACK = 219;
        IMG_WINDOW_RENSA1 = 221;
        IMG_WINDOW_RENSA2 = 222;
        IMG_WINDOW_RENSA3 = 223;
        IMG_NB_RENSA1_0 = 224;
        IMG_NB_RENSA1_9 = 233;
        IMG_NB_RENSA2_0 = 234;
        IMG_NB_RENSA2_9 = 243;
        IMG_NB_RENSA3_0 = 244;
        IMG_NB_RENSA3_9 = 253;
        IMG_STAR_01 = 254;
        IMG_STAR_02 = 255;
        IMG_STAR_03 = 256;
        IMG_STAR_04 = 257;
        IMG_STAR_05 = 258;
        IMG_STAR_06 = 259;
        IMG_STAR_07 = 260;
        IMG_ICON_COIN = 261;
        IMG_ICON_COIN_A = 262;
        IMG_ICON_COIN_B = 263;
        IMG_NUM_CL0 = 264;
        IMG_NUM_CL9 = 273;
        IMG_NUM_CLx = 274;
        IMG_NUM_STB0 = 275;
        IMG_NUM_STB9 = 284;
        IMG_COIN_USE = 285;
        IMG_COIN_NOUSE = 287;
        IMG_CONTINUE_WINDOW = 289;
        IMG_STAGECLEAR = 290;
        IMG_STAGE = 291;
        IMG_PUYOCOIN = 292;
        IMG_NEXTNORM = 293;
        IMG_NEXTLEVEL = 294;
        IMG_COIN_B = 295;
        IMG_RL_TOUCH = 296;
        IMG_BONUS_BOX1a = 298;
        IMG_BONUS_BOX1b = 299;
        IMG_BONUS_BOX2a = 300;
        IMG_BONUS_BOX2b = 301;
        IMG_BONUS_BOX3a = 302;
        IMG_BONUS_BOX3b = 303;
        IMG_BONUS_EFF = 304;
        IMG_BONUS_ITEM1 = 305;
        IMG_BONUS_ITEM2 = 306;
        IMG_BONUS_ITEM3 = 307;
        IMG_BONUS_KAGE = 308;
        IMG_BONUS_SEL = 309;
        IMG_BONUS_BG1 = 310;
        IMG_BONUS_BG2 = 311;
        IMG_BONUS_TITLE = 312;
        IMG_CARD_KARA = 313;
        IMG_LEVELUP = 314;
        IMG_NEXTLEVEL_AT = 315;
        IMG_LVPUYO = 316;
        IMG_NUM_LV2_0 = 317;
        IMG_NUM_LV2_9 = 326;
        IMG_SC_LVL = 327;
        IMG_NUM_LV4_0 = 328;
        IMG_NUM_LV4_9 = 337;
        IMG_NUM_LV4_LVMAX = 338;
        // erase_tbl, bomb_erase_tbl and ice_erase_tbl each hold 11 entries; keep them the same
        // length. The non-negative values of erase_tbl, 16, 17 and 18, equal _IMG_ERASE,
        // _IMG_BURST0 and _IMG_BURST1.
        erase_tbl = new int[]{16, -1, 16, -1, 16, -1, 16, -1, 17, 17, 18};
        bomb_erase_tbl = new int[]{4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9};
        ice_erase_tbl = new int[]{2, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6};
        // Grid spacing of crsl_pos: 92 between columns, 81 between rows.
        _CRSL_X = 92.0f;
        _CRSL_Y = 81.0f;
        IMG_CHSL_0 = 1;
        IMG_CRSL_0 = 43;
        IMG_CRSL_AUTO = 85;
        IMG_CRSL_SEL = 87;
        IMG_CRSL_BACK = 89;
        // 23 positions in the 480 by 800 layout. Rows sit 81 apart in y (320 to 644) and columns
        // 92 apart in x. The second and fourth rows start at 54 instead of 8, half a step (46)
        // across. The centre slots (x = 192) of the first and last rows are not in row order; they
        // are appended as the final two entries, indices 21 and 22.
        crsl_pos = new float[][]{
                {8, 320}, {100, 320}, {284, 320}, {376, 320}, {54, 401}, {146, 401}, {238, 401}, {330, 401},
                {8, 482}, {100, 482}, {192, 482}, {284, 482}, {376, 482}, {54, 563}, {146, 563}, {238, 563}, {330, 563},
                {8, 644}, {100, 644}, {284, 644}, {376, 644}, {192, 320}, {192, 644}
        };
        IMAGE_MAX = image_game_name.length;
        img = new Bitmap[IMAGE_MAX];
        img_sega = null;
        img_load_bg = null;
        img_load = null;
        img_tusin = null;
        img_touch = null;
        img_new = null;
        img_puyo = new Bitmap[5][7];
        img_usechr = null;
        img_cutin = null;
        b = null;
        c = null;
        bairitsu = 2.0f;
        gbairitsu = 2.0f;
        bp_flg = false;
        rensa_scl = 1.0f;
        // 21 names, in the same order as the drawable ids in ttlchr below; an entry added or moved
        // in one must be matched in the other. 21 is also the length of usechara and sel_tbl.
        titleChr = new String[]{
                "title_chara_amitie",
                "title_chara_sig",
                "title_chara_raffine",
                "title_chara_arle",
                "title_chara_dongurigaeru",
                "title_chara_gogotte",
                "title_chara_baldanders",
                "title_chara_onion",
                "title_chara_tarutaru",
                "title_chara_akuma",
                "title_chara_oshare",
                "title_chara_yurei",
                "title_chara_feli",
                "title_chara_prince",
                "title_chara_rider",
                "title_chara_hohow",
                "title_chara_klug",
                "title_chara_lemres",
                "title_chara_frankensteins",
                "title_chara_accord",
                "title_chara_ayashii"
        };
        ttlchr = new int[]{
                R.drawable.title_chara_amitie,
                R.drawable.title_chara_sig,
                R.drawable.title_chara_raffine,
                R.drawable.title_chara_arle,
                R.drawable.title_chara_dongurigaeru,
                R.drawable.title_chara_gogotte,
                R.drawable.title_chara_baldanders,
                R.drawable.title_chara_onion,
                R.drawable.title_chara_tarutaru,
                R.drawable.title_chara_akuma,
                R.drawable.title_chara_oshare,
                R.drawable.title_chara_yurei,
                R.drawable.title_chara_feli,
                R.drawable.title_chara_prince,
                R.drawable.title_chara_rider,
                R.drawable.title_chara_hohow,
                R.drawable.title_chara_klug,
                R.drawable.title_chara_lemres,
                R.drawable.title_chara_frankensteins,
                R.drawable.title_chara_accord,
                R.drawable.title_chara_ayashii
        };
        title_chr = null;
        title_mode = 0;
        ttl_game = 0;
        ttl_rank = 0;
        ttl_card = 0;
        ttl_optn = 0;
        ttl_more = 0;
        m_bTouchRank = false;
        kumomove = new float[3][2];
        option_mode = 0;
        opt_lvl = new int[4];
        opt_pos = new int[4];
        vibrator = null;
        vibCount = 0;
        help_l = 0;
        help_r = 0;
        help_page = 0;
        ranking_mode = 0;
        sel_tbl = new int[21];
        // Each message has two text lines and an empty third, the same three-line shape as a
        // card_text row. The messages reject one star with three stars, and the grade pairs SS
        // with Ａ, SS with Ｂ and Ｓ with Ｂ. By these texts, only equal or neighbouring grades are
        // left as valid pairs.
        mixerrorTbl = new String[][]{
                {"レア度が★と★★★では",
                        "合成できません。", ""},
                {"ぷよカードのSSとＡは",
                        "合成できません。", ""},
                {"ぷよカードのSSとＢは",
                        "合成できません。", ""},
                {"ぷよカードのＳとＢは",
                        "合成できません。", ""}
        };
        mix_mode = 0;
        mix_posx = new float[4];
        mix_posy = new float[4];
        mix_cnt = new int[4];
        // Four points, the same count as mix_posx, mix_posy, mix_cnt and card_max.
        gp_tbl = new float[][]{
                {170, 314}, {297, 314}, {43, 314}, {170, 207}
        };
        card_max = new int[4];
        // Row i starts with 79 + i, which is IMG_CARD_CD_B1 to IMG_CARD_CD_B4, followed by the
        // other three in ascending order. selCardPage below has the same layout with 74 to 77,
        // IMG_CARD_CD_1 to IMG_CARD_CD_4, so keep the two tables in step.
        selCardPageB = new int[][]{
                {79, 80, 81, 82},
                {80, 79, 81, 82},
                {81, 79, 80, 82},
                {82, 79, 80, 81}
        };
        lcard = new Bitmap[3];
        lcnum = new int[3];
        // Four RGB triples, each component in the range 0 to 255.
        selCardCol = new int[][]{
                {190, 250, 180},
                {190, 220, 255},
                {255, 200, 190},
                {255, 245, 170}
        };
        selCardPage = new int[][]{
                {74, 75, 76, 77},
                {75, 74, 76, 77},
                {76, 74, 75, 77},
                {77, 74, 75, 76}
        };
        // CARD_MAX is 30 and card holds exactly 30 entries; change both together.
        CARD_MAX = 30;
        card = new int[30];
        // 116 slots, one for each entry of card_name. Both cardlist and cimg start out as nulls.
        cardlist = new ccard[116];
        cimg = new Bitmap[116];
        img_getcard = null;
        ahako = new actHako[3];
        rtbl = new int[]{1, 2, 3, 4, 5, 6};
        touchbox = new int[3];
        img_ttl = null;
        img_ftl = null;
        m_bBonusTap = false;
        // Sixteen rows, each holding three lists of card indices split by rarity band: one star
        // from 0, two stars from 60, three stars from 92, matching the stars in card_text. Every
        // entry is a multiple of 4, the first index of a four-grade group, so 28 stands for cards
        // 28 to 31 (スターＢ to スターSS). Each row keeps every group of the row before and adds exactly
        // one. Row 0 has 14 groups, and the last row has all 29 (15 + 8 + 6), which cover the 116
        // cards.
        card_level_tbl = new int[][][]{
                {
                        {0, 4, 8, 12, 16, 20, 24},
                        {60, 64, 68, 72},
                        {92, 96, 100}
                },
                {
                        {0, 4, 8, 12, 16, 20, 24, 28},
                        {60, 64, 68, 72},
                        {92, 96, 100}
                },
                {
                        {0, 4, 8, 12, 16, 20, 24, 28, 32},
                        {60, 64, 68, 72},
                        {92, 96, 100}
                },
                {
                        {0, 4, 8, 12, 16, 20, 24, 28, 32},
                        {60, 64, 68, 72, 76},
                        {92, 96, 100}
                },
                {
                        {0, 4, 8, 12, 16, 20, 24, 28, 32, 36},
                        {60, 64, 68, 72, 76},
                        {92, 96, 100}
                },
                {
                        {0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40},
                        {60, 64, 68, 72, 76},
                        {92, 96, 100}
                },
                {
                        {0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40},
                        {60, 64, 68, 72, 76, 80},
                        {92, 96, 100}
                },
                {
                        {0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40},
                        {60, 64, 68, 72, 76, 80},
                        {92, 96, 100, 104}
                },
                {
                        {0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44},
                        {60, 64, 68, 72, 76, 80},
                        {92, 96, 100, 104}
                },
                {
                        {0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 48},
                        {60, 64, 68, 72, 76, 80},
                        {92, 96, 100, 104}
                },
                {
                        {0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 48},
                        {60, 64, 68, 72, 76, 80, 84},
                        {92, 96, 100, 104}
                },
                {
                        {0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 48, 52},
                        {60, 64, 68, 72, 76, 80, 84},
                        {92, 96, 100, 104}
                },
                {
                        {0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 48, 52, 56},
                        {60, 64, 68, 72, 76, 80, 84},
                        {92, 96, 100, 104}
                },
                {
                        {0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 48, 52, 56},
                        {60, 64, 68, 72, 76, 80, 84, 88},
                        {92, 96, 100, 104}
                },
                {
                        {0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 48, 52, 56},
                        {60, 64, 68, 72, 76, 80, 84, 88},
                        {92, 96, 100, 104, 108}
                },
                {
                        {0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 48, 52, 56},
                        {60, 64, 68, 72, 76, 80, 84, 88},
                        {92, 96, 100, 104, 108, 112}
                }
        };
        img_twt = null;
        img_twb = null;
        img_twl = null;
        img_twr = null;
        img_ttt = null;
        // Each tip is six strings: a heading, an empty line, three lines of text and a closing
        // empty line.
        tips_tbl = new String[][]{
                {"ゲームのコツ", "", "スターボックスのスター", "を５つあつめると、", "ぷよコインがもらえるよ", ""},
                {"ゲームのコツ", "", "スターボックスは", "おもたいから、タッチでは", "うごかせないよ", ""},
                {"ゲームのコツ", "", "おじゃまぷよをたくさん", "消すと、ルーレットが", "回るよ！タッチで止めてね", ""},
                {"ゲームのコツ", "", "ルーレットをタッチ", "して同じ色のぷよを", "まとめて消しちゃおう！", ""},
                {"ゲームのコツ", "", "ばくだんをみつけたら", "タッチして大ばくはつで", "まわりのぷよを消そう！", ""},
                {"ゲームのコツ", "", "ぷよコインを使うと、", "コンティニューできるよ", "ハイスコアをめざそう！", ""},
                {"ゲームのコツ", "", "ゲームが終わると、ぷよ", "カードが一枚もらえるよ", "何がでるかはお楽しみ", ""},
                {"ゲームのコツ", "", "ぷよカードをつかって、", "ゲームをあそぶとスコア", "がどんどんアップするよ", ""},
                {"ゲームのコツ", "", "ぷよを一度にたくさん", "まとめて消すほど、", "スコアがアップするよ！", ""},
                {"ゲームのコツ", "", "ステージをはやくクリア", "するほど、たくさんスコア", "ボーナスがもらえるよ！", ""},
                {"ゲームのコツ", "", "最大連鎖数によって、", "スコアボーナスが", "もらえるよ！", ""},
                {"ゲームのコツ", "", "カードをたくさん使うと", "そのカードのキャラクターを", "使えるようになるよ！", ""},
                {"ゲームのコツ", "", "合成すれば新しいカードに", "なるかも！どんどん合成して", "レアカードを作っちゃおう！", ""},
                {"ゲームのコツ", "", "レベルを上げると新しい", "カードが出るようになるよ！", "たくさん遊んでね！", ""}
        };
        _LT = 0;
        _CB = 1;
        _CC = 2;
        sc = new scc[4];
        // Here rank is the element type of the array. It does not clash with the int field rank
        // above, because Java keeps type names and variable names apart.
        rk = new rank[3];
        RCMAX = 5;
        rc = new rCircle[5];
        laoder = null;
        loader_flag = false;
        rt = Runtime.getRuntime();
        u = 0;
        f = 0;
        TM = 0L;
        FM = 0L;
        UM = 0L;
        src = new Rect();
        dst = new Rect();
        _T("0");
        // activity stays null until this line. The orientation request and the KAKIN copy that
        // follow both read through it.
        activity = context;
        // Locks the screen to portrait, in line with the 480 by 800 layout given by G_Width and
        // G_Height.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        _T("00");
        KAKIN = activity.KAKIN;

        Util.getInstance().setApplicationContext(context);
        // This view is its own OnGestureListener, so the detector reports gestures back to this
        // view's callbacks.
        gestureDetector = new GestureDetector(context, this);
        setFocusable(true);

        holder = getHolder();
        // Registers this view's SurfaceHolder.Callback methods so that it is told when the drawing
        // surface is created, changed and destroyed.
        holder.addCallback(this);
        holder.setFixedSize(getWidth(), getHeight());
    }

}
