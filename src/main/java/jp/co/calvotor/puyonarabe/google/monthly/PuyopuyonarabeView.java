package jp.co.calvotor.puyonarabe.google.monthly;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

/**
 * The view is its own surface callback, its own thread body and its own gesture listener, so
 * surface lifecycle, the loop in run() and touch gestures all act on the fields of this one
 * object.
 */
public class PuyopuyonarabeView extends SurfaceView implements SurfaceHolder.Callback,
Runnable ,GestureDetector.OnGestureListener
{

	/**
	 * Both flags are static, so every instance of the view reads and writes the same values.
	 */
	public static boolean earphone = false;
	public static boolean earphone_flag = false;

	/**
	 * The four directions are 0 to 3, so they can index a four-element array directly.
	 */
	static final int DIR_U = 0;
	static final int DIR_D = 1;
	static final int DIR_L = 2;
	static final int DIR_R = 3;

	/**
	 * The board is 8 by 8 cells.
	 */
	static final int masX = 8;
	static final int masY = 8;
	/**
	 * The five colours _GR to _VL are the consecutive codes 1 to 5, and the special pieces follow
	 * as 6 to 9. No name is given to 0, and _NONE is -1. _KABE is 32, well apart from the piece
	 * codes, so a range test over 1 to 9 never includes it.
	 */
	static final int _NONE = -1,
					 _GR = 1,
					 _RD = 2,
					 _BL = 3,
					 _YE = 4,
					 _VL = 5,
					 _OJAMA = 6,
					 _BOMB = 7,
					 _ICE = 8,
					 _ROCK = 9,
					 _KABE = 32;
	
	/**
	 * This is nine nines, 999,999,999. It is below the int limit of 2,147,483,647, so a score held
	 * at this value still fits in a Java int and shows as nine digits.
	 */
	static final int SCORE_COUNTSTOP = 999999999;
	
	/**
	 * This array runs parallel to image_title_name: both have 69 entries, and the drawable at
	 * index i is the one named at index i. Add or remove entries in both arrays at the same
	 * position. The level digits nv_lv_0 to nv_lv_9 sit at indices 14 to 23, so digit d is at 14 +
	 * d (for example, 7 is at 21). nv_lv_lv is at 24.
	 */
	private static final int[] image_title_num =
	{
		R.drawable.ft_sega, R.drawable.ft_start, R.drawable.bg_title, 
		R.drawable.ft_puyologo, R.drawable.top_icon_play_1, R.drawable.top_icon_play_2, 
		R.drawable.top_icon_play_3, R.drawable.top_icon_play_b,
		R.drawable.top_icon_ranking_a, R.drawable.top_icon_ranking_b, R.drawable.top_icon_card_a,
		R.drawable.top_icon_card_b, R.drawable.top_icon_othre_a, R.drawable.top_icon_othre_b, 
		R.drawable.nv_lv_0, R.drawable.nv_lv_1,R.drawable.nv_lv_2,R.drawable.nv_lv_3,R.drawable.nv_lv_4,R.drawable.nv_lv_5,
		R.drawable.nv_lv_6,R.drawable.nv_lv_7, R.drawable.nv_lv_8, R.drawable.nv_lv_9, R.drawable.nv_lv_lv,
		R.drawable.bg_option,R.drawable.icon_back_option_a, R.drawable.icon_back_option_b, R.drawable.menu_option_1,
		R.drawable.menu_option_2, R.drawable.menu_option_3,R.drawable.menu_option_off, R.drawable.menu_option_on,
		R.drawable.option_window_b_b, R.drawable.option_window_bgm, R.drawable.option_window_s_b,
		R.drawable.option_window_se,R.drawable.option_window_vibration,R.drawable.option_window_voice,
		R.drawable.title_option,R.drawable.bg_score_3,R.drawable.bg_score_4,R.drawable.rv_max,
		R.drawable.top_icon_help_a, R.drawable.top_icon_help_b,R.drawable.bg_help,
		R.drawable.title_help, R.drawable.icon_back_gamemenu_a, R.drawable.icon_back_gamemenu_b,
		R.drawable.window_1, R.drawable.window_2, R.drawable.window_3,
        R.drawable.help_icon_l_a, R.drawable.help_icon_l_b, R.drawable.help_icon_r_a, R.drawable.help_icon_r_b,
        R.drawable.help_dot_0, R.drawable.help_dot_1,
        R.drawable.icon_001_ye_s, R.drawable.icon_001_vl_s, R.drawable.icon_001_rd_s,
        R.drawable.icon_001_ja_s, R.drawable.icon_001_gr_s, R.drawable.icon_001_bl_s,
        R.drawable.menu_option_help_a, R.drawable.menu_option_help_b,
        R.drawable.ft_puyologo_lite,
        R.drawable.top_icon_more_a,R.drawable.top_icon_more_b,};
	
	/**
	 * This must stay the same length and order as image_title_num.
	 */
	private static final String[] image_title_name =
	{
		"ft_sega", "ft_start", "bg_title", "ft_puyologo", "top_icon_play_1", "top_icon_play_2", "top_icon_play_3", "top_icon_play_b",
		"top_icon_ranking_a", "top_icon_ranking_b", "top_icon_card_a", "top_icon_card_b", "top_icon_othre_a", "top_icon_othre_b",
		"nv_lv_0", "nv_lv_1","nv_lv_2","nv_lv_3","nv_lv_4","nv_lv_5","nv_lv_6","nv_lv_7","nv_lv_8","nv_lv_9","nv_lv_lv",
		"bg_option","icon_back_option_a","icon_back_option_b","menu_option_1","menu_option_2","menu_option_3",
		"menu_option_off","menu_option_on","option_window_b_b","option_window_bgm","option_window_s_b","option_window_se",
		"option_window_vibration","option_window_voice","title_option","bg_score_3","bg_score_4","rv_max",
		"top_icon_help_a","top_icon_help_b","bg_help","title_help","icon_back_gamemenu_a","icon_back_gamemenu_b","window_1",
		"window_2","window_3",
	"help_icon_l_a","help_icon_l_b","help_icon_r_a","help_icon_r_b",
	"help_dot_0","help_dot_1",
	"icon_001_ye_s","icon_001_vl_s","icon_001_rd_s","icon_001_ja_s","icon_001_gr_s","icon_001_bl_s",
	"menu_option_help_a","menu_option_help_b",
	"ft_puyologo_lite",
	"top_icon_more_a","top_icon_more_b",
	};

	/**
	 * This array has 78 entries, the same length and group layout as image_ranking_num. The layout
	 * is 21 character icons, two back icons and two menu images, followed by digit groups and then
	 * the window and title images. The character order matches the character order in the
	 * selection arrays.
	 */
	private static final String[] image_ranking_name =
	{
		"icon_rank_chara_amitie","icon_rank_chara_sig",
		"icon_rank_chara_raffine","icon_rank_chara_arle",
		"icon_rank_chara_dongurigaeru","icon_rank_chara_gogotte",
		"icon_rank_chara_baldanders","icon_rank_chara_onion",
		"icon_rank_chara_tarutaru","icon_rank_chara_akuma",
		"icon_rank_chara_oshare","icon_rank_chara_yurei",
		"icon_rank_chara_feli","icon_rank_chara_prince",  
		"icon_rank_chara_rider","icon_rank_chara_hohow",
		"icon_rank_chara_klug","icon_rank_chara_lemres",
		"icon_rank_chara_frankensteins", "icon_rank_chara_accord",
		"icon_rank_chara_ayashii",
		"icon_back_crsl_a","icon_back_crsl_b",
		"menu_rank_a","menu_rank_b",
		
		"nb_day_0","nb_day_1","nb_day_2","nb_day_3",
		"nb_day_4","nb_day_5","nb_day_6",
		"nb_day_7","nb_day_8","nb_day_9","nb_day_dot",
		
		"nb_rank_0","nb_rank_1","nb_rank_2","nb_rank_3",
		"nb_rank_4","nb_rank_5","nb_rank_6",
		"nb_rank_7","nb_rank_8","nb_rank_9","nb_rank_i",
		
		"nb_rank_s_0","nb_rank_s_1","nb_rank_s_2","nb_rank_s_3",
		"nb_rank_s_4","nb_rank_s_5","nb_rank_s_6",
		"nb_rank_s_7","nb_rank_s_8","nb_rank_s_9","nb_rank_s_nin",
		
		"nb_rs_b_0","nb_rs_b_1","nb_rs_b_2","nb_rs_b_3",
		"nb_rs_b_4","nb_rs_b_5","nb_rs_b_6",
		"nb_rs_b_7","nb_rs_b_8","nb_rs_b_9",
		
		"rank_menu_week","rank_menu_month","rank_menu_today","ranking_window",
		"title_rank1","title_rank2","bg_ranking1","bg_ranking2",
        "ft_noscore", "nb_rank_star"
		
	};
	
	/**
	 * Each digit font is ten consecutive entries, so digit d of a group is at the group base plus
	 * d. nb_day starts at 25, so 7 is at 32 and the dot is at 35. nb_rank starts at 36, with
	 * nb_rank_i at 46. nb_rank_s starts at 47, with nb_rank_s_nin at 57. nb_st starts at 58 and
	 * runs to 67.
	 */
	private static final int[] image_ranking_num =
	{
		R.drawable.icon_rank_chara_amitie,R.drawable.icon_rank_chara_sig,
		R.drawable.icon_rank_chara_raffine,R.drawable.icon_rank_chara_arle,
		R.drawable.icon_rank_chara_dongurigaeru,R.drawable.icon_rank_chara_gogotte,
		R.drawable.icon_rank_chara_baldanders,R.drawable.icon_rank_chara_onion,
		R.drawable.icon_rank_chara_tarutaru,R.drawable.icon_rank_chara_akuma,
		R.drawable.icon_rank_chara_oshare,R.drawable.icon_rank_chara_yurei,
		R.drawable.icon_rank_chara_feli,R.drawable.icon_rank_chara_prince,
		R.drawable.icon_rank_chara_rider, R.drawable.icon_rank_chara_hohow,
		R.drawable.icon_rank_chara_klug,R.drawable.icon_rank_chara_lemres,
		R.drawable.icon_rank_chara_frankensteins,R.drawable.icon_rank_chara_accord,
		R.drawable.icon_rank_chara_ayashii,
		R.drawable.icon_back_crsl_a,R.drawable.icon_back_crsl_b, 
		R.drawable.menu_rank_a,R.drawable.menu_rank_b,
		
		R.drawable.nb_day_0,R.drawable.nb_day_1,R.drawable.nb_day_2,R.drawable.nb_day_3,
		R.drawable.nb_day_4,R.drawable.nb_day_5,R.drawable.nb_day_6,
		R.drawable.nb_day_7,R.drawable.nb_day_8,R.drawable.nb_day_9,R.drawable.nb_day_dot,
		
		R.drawable.nb_rank_0,R.drawable.nb_rank_1,R.drawable.nb_rank_2,R.drawable.nb_rank_3,
		R.drawable.nb_rank_4,R.drawable.nb_rank_5,R.drawable.nb_rank_6,
		R.drawable.nb_rank_7,R.drawable.nb_rank_8,R.drawable.nb_rank_9,R.drawable.nb_rank_i,
		
		R.drawable.nb_rank_s_0,R.drawable.nb_rank_s_1,R.drawable.nb_rank_s_2,R.drawable.nb_rank_s_3,
		R.drawable.nb_rank_s_4,R.drawable.nb_rank_s_5,R.drawable.nb_rank_s_6,
		R.drawable.nb_rank_s_7,R.drawable.nb_rank_s_8,R.drawable.nb_rank_s_9,R.drawable.nb_rank_s_nin,
		
		R.drawable.nb_st_0,R.drawable.nb_st_1,R.drawable.nb_st_2,R.drawable.nb_st_3,
		R.drawable.nb_st_4,R.drawable.nb_st_5,R.drawable.nb_st_6,
		R.drawable.nb_st_7,R.drawable.nb_st_8,R.drawable.nb_st_9,
		
		R.drawable.rank_menu_week,R.drawable.rank_menu_month,R.drawable.rank_menu_today,R.drawable.ranking_window,
		R.drawable.title_rank1,R.drawable.title_rank2,R.drawable.bg_ranking1,R.drawable.bg_ranking2,
		R.drawable.ft_noscore, R.drawable.nb_rank_star
	};
	
	/**
	 * After the background at index 0, entries come two per character in the same order as the
	 * ranking icons. The first three characters list their _a image in both slots, which keeps
	 * later characters at the same positions. The crsl_icon block repeats the same pairing,
	 * followed by the auto, kettei and back buttons and the title.
	 */
	private static final String[] image_select_name =
	{
		"bg_crsl.png","chsl_chara_amitie_a","chsl_chara_amitie_a","chsl_chara_sig_a",
		"chsl_chara_sig_a","chsl_chara_raffine_a","chsl_chara_raffine_a","chsl_chara_arle_a",
		"chsl_chara_arle_b","chsl_chara_dongurigaeru_a","chsl_chara_dongurigaeru_b","chsl_chara_gogotte_a",
		"chsl_chara_gogotte_b","chsl_chara_baldanders_a","chsl_chara_baldanders_b","chsl_chara_onion_a",
		"chsl_chara_onion_b","chsl_chara_tarutaru_a","chsl_chara_tarutaru_b","chsl_chara_akuma_a",
		"chsl_chara_akuma_b","chsl_chara_oshare_a","chsl_chara_oshare_b","chsl_chara_yurei_a",
		"chsl_chara_yurei_b","chsl_chara_feli_a","chsl_chara_feli_b","chsl_chara_prince_a",
		"chsl_chara_prince_b","chsl_chara_rider_a","chsl_chara_rider_b","chsl_chara_hohow_a",
		"chsl_chara_hohow_b","chsl_chara_klug_a","chsl_chara_klug_b","chsl_chara_lemres_a",
		"chsl_chara_lemres_b","chsl_chara_frankensteins_a","chsl_chara_frankensteins_b","chsl_chara_accord_a",
		"chsl_chara_accord_b","chsl_chara_ayashii_a","chsl_chara_ayashii_b","crsl_icon_amitie_a",
		"crsl_icon_amitie_a","crsl_icon_sig_a","crsl_icon_sig_a","crsl_icon_raffine_a",
		"crsl_icon_raffine_a","crsl_icon_arle_a","crsl_icon_arle_b","crsl_icon_dongurigaeru_a",
		"crsl_icon_dongurigaeru_b","crsl_icon_gogotte_a","crsl_icon_gogotte_b","crsl_icon_baldanders_a",
		"crsl_icon_baldanders_b","crsl_icon_onion_a","crsl_icon_onion_b","crsl_icon_tarutaru_a",
		"crsl_icon_tarutaru_b","crsl_icon_akuma_a","crsl_icon_akuma_b","crsl_icon_oshare_a",
		"crsl_icon_oshare_b","crsl_icon_yurei_a","crsl_icon_yurei_b","crsl_icon_feli_a",
		"crsl_icon_feli_b","crsl_icon_prince_a","crsl_icon_prince_b","crsl_icon_rider_a",
		"crsl_icon_rider_b","crsl_icon_hohow_a","crsl_icon_hohow_b","crsl_icon_klug_a",
		"crsl_icon_klug_b","crsl_icon_lemres_a","crsl_icon_lemres_b","crsl_icon_frankensteins_a",
		"crsl_icon_frankensteins_b","crsl_icon_accord_a","crsl_icon_accord_b","crsl_icon_ayashii_a",
		"crsl_icon_ayashii_b","crsl_icon_auto_a","crsl_icon_auto_b","crsl_icon_kettei_a","crsl_icon_kettei_b",
		"icon_back_crsl_a","icon_back_crsl_b","title_charasl",
	};
	
	 /**
	  * This must stay the same length and order as image_select_name. That includes the repeated
	  * _a entries, or every later index shifts.
	  */
	 private static final int[] image_select_num =
	{
		R.drawable.bg_crsl,R.drawable.chsl_chara_amitie_a,R.drawable.chsl_chara_amitie_a,R.drawable.chsl_chara_sig_a,
		R.drawable.chsl_chara_sig_a,R.drawable.chsl_chara_raffine_a,R.drawable.chsl_chara_raffine_a,R.drawable.chsl_chara_arle_a,
		R.drawable.chsl_chara_arle_b,R.drawable.chsl_chara_dongurigaeru_a,R.drawable.chsl_chara_dongurigaeru_b,R.drawable.chsl_chara_gogotte_a,
		R.drawable.chsl_chara_gogotte_b,R.drawable.chsl_chara_baldanders_a,R.drawable.chsl_chara_baldanders_b,R.drawable.chsl_chara_onion_a,
		R.drawable.chsl_chara_onion_b,R.drawable.chsl_chara_tarutaru_a,R.drawable.chsl_chara_tarutaru_b,R.drawable.chsl_chara_akuma_a,
		R.drawable.chsl_chara_akuma_b,R.drawable.chsl_chara_oshare_a,R.drawable.chsl_chara_oshare_b,R.drawable.chsl_chara_yurei_a,
		R.drawable.chsl_chara_yurei_b,R.drawable.chsl_chara_feli_a,R.drawable.chsl_chara_feli_b,R.drawable.chsl_chara_prince_a,
		R.drawable.chsl_chara_prince_b,R.drawable.chsl_chara_rider_a,R.drawable.chsl_chara_rider_b,R.drawable.chsl_chara_hohow_a,
		R.drawable.chsl_chara_hohow_b,R.drawable.chsl_chara_klug_a,R.drawable.chsl_chara_klug_b,R.drawable.chsl_chara_lemres_a,
		R.drawable.chsl_chara_lemres_b,R.drawable.chsl_chara_frankensteins_a,R.drawable.chsl_chara_frankensteins_b,R.drawable.chsl_chara_accord_a,
		R.drawable.chsl_chara_accord_b,R.drawable.chsl_chara_ayashii_a,R.drawable.chsl_chara_ayashii_b,R.drawable.crsl_icon_amitie_a,
		R.drawable.crsl_icon_amitie_a,R.drawable.crsl_icon_sig_a,R.drawable.crsl_icon_sig_a,R.drawable.crsl_icon_raffine_a,
		R.drawable.crsl_icon_raffine_a,R.drawable.crsl_icon_arle_a,R.drawable.crsl_icon_arle_b,R.drawable.crsl_icon_dongurigaeru_a,
		R.drawable.crsl_icon_dongurigaeru_b,R.drawable.crsl_icon_gogotte_a,R.drawable.crsl_icon_gogotte_b,R.drawable.crsl_icon_baldanders_a,
		R.drawable.crsl_icon_baldanders_b,R.drawable.crsl_icon_onion_a,R.drawable.crsl_icon_onion_b,R.drawable.crsl_icon_tarutaru_a,
		R.drawable.crsl_icon_tarutaru_b,R.drawable.crsl_icon_akuma_a,R.drawable.crsl_icon_akuma_b,R.drawable.crsl_icon_oshare_a,
		R.drawable.crsl_icon_oshare_b,R.drawable.crsl_icon_yurei_a,R.drawable.crsl_icon_yurei_b,R.drawable.crsl_icon_feli_a,
		R.drawable.crsl_icon_feli_b,R.drawable.crsl_icon_prince_a,R.drawable.crsl_icon_prince_b,R.drawable.crsl_icon_rider_a,
		R.drawable.crsl_icon_rider_b,R.drawable.crsl_icon_hohow_a,R.drawable.crsl_icon_hohow_b,R.drawable.crsl_icon_klug_a,
		R.drawable.crsl_icon_klug_b,R.drawable.crsl_icon_lemres_a,R.drawable.crsl_icon_lemres_b,R.drawable.crsl_icon_frankensteins_a,
	    R.drawable.crsl_icon_frankensteins_b,R.drawable.crsl_icon_accord_a,R.drawable.crsl_icon_accord_b,R.drawable.crsl_icon_ayashii_a,
		R.drawable.crsl_icon_ayashii_b,R.drawable.crsl_icon_auto_a,R.drawable.crsl_icon_auto_b,R.drawable.crsl_icon_kettei_a,R.drawable.crsl_icon_kettei_b,
		R.drawable.icon_back_crsl_a,R.drawable.icon_back_crsl_b,R.drawable.title_charasl,
	};
	
	/**
	 * nb_rs_0 to nb_rs_9 sit at indices 2 to 11, and nb_rs_b_0 to nb_rs_b_9 sit at 12 to 21. Digit
	 * d of the plain font is therefore at 2 + d, and digit d of the b font is at 12 + d.
	 */
	private static final String[] image_result_name =
	{
		"bg_score_waku",
		"bg_score_menu","nb_rs_0","nb_rs_1",
		"nb_rs_2","nb_rs_3","nb_rs_4",
		"nb_rs_5","nb_rs_6","nb_rs_7","nb_rs_8",
		"nb_rs_9","nb_rs_b_0","nb_rs_b_1",
		"nb_rs_b_2","nb_rs_b_3","nb_rs_b_4",
		"nb_rs_b_5","nb_rs_b_6","nb_rs_b_7","nb_rs_b_8","nb_rs_b_9",
		"result_ranking_a","result_ranking_b",
		"result_retry_a","result_retry_b",
		"result_titleback_a","result_titleback_b",
		
		"bg_score_2","bg_score_3","bg_score_4","bg_card_1","bg_card_2",
		"bg_card_waku",
		"c000_a","c000_b_s","c000_c","c000_d",
		"icon_back_card_a","icon_back_card_b",
		"menu_card_1a","menu_card_1b",
		"menu_card_2a","menu_card_2b",
		"menu_card_3a","menu_card_3b","menu_card_4a","menu_card_4b",
		"menu_card_gousei_a","menu_card_gousei_b",
		"menu_card_zukan_a","menu_card_zukan_b",
		"menu_gamestart_a","menu_gamestart_b",
		"menu_gousei_a","menu_gousei_b","menu_gousei_c",
		"nb_cc_0","nb_cc_1","nb_cc_2","nb_cc_3",
		"nb_cc_4","nb_cc_5","nb_cc_6","nb_cc_7",
		"nb_cc_8","nb_cc_9","nb_cc_sl",
		"scrollbar_bar","scrollbar_icon","title_card_3","title_card_1","title_card_2",
		"window_card_0","windwo_card_1","windwo_card_2","window_card_3","window_card_4",
		"window_card_cm",
		"windwo_card_b_1","windwo_card_b_2","windwo_card_b_3","windwo_card_b_4",
		"ft_choicecard",
		"hyouka_1","hyouka_2","hyouka_3","hyouka_4","hyouka_5",
		"card_window_1","card_window_2","card_window_3","card_window_4",
		"yajirusi_l","yajirusi_r",
		"ft_cardinfo",
		"ft_kouka_0","ft_kouka_1","ft_kouka_2","ft_kouka_3","ft_kouka_4",
		"ft_rarelv",
		"icon_rarestar_a","icon_rarestar_b",
		"nb_cardinfo_0","nb_cardinfo_1","nb_cardinfo_2","nb_cardinfo_3","nb_cardinfo_4",
		"nb_cardinfo_5","nb_cardinfo_6","nb_cardinfo_7","nb_cardinfo_8","nb_cardinfo_9",
		"puyo_001",
		"puyo_002",
		"puyo_003",
		"puyo_004",
		"puyo_005",
		"c000_b_b",
		"c000_b_c",
		"c000_b_b",
		"card_kirakira",
		
		"ft_c_gekirea","ft_c_rea",
		"bg_gousei_b",
		"flower_1","flower_2","flower_3","flower_4",
		"title_score","title_card_0","title_cardbonus","title_gameover",
	};

	//--- 結果画面用のイメージのIDリスト --------------------------------------------------------------
	private static final int image_result_num[] ={	R.drawable.bg_score_waku		,	//0
		R.drawable.bg_score_menu			,	//1
		R.drawable.nb_rs_0					,	//2
		R.drawable.nb_rs_1					,	//3
		R.drawable.nb_rs_2					,	//4
		R.drawable.nb_rs_3					,	//5
		R.drawable.nb_rs_4					,	//6
		R.drawable.nb_rs_5					,	//7
		R.drawable.nb_rs_6					,	//8
		R.drawable.nb_rs_7					,	//9
		R.drawable.nb_rs_8					,	//10
		R.drawable.nb_rs_9					,	//11
		R.drawable.nb_rs_b_0					,	//12
		R.drawable.nb_rs_b_1					,	//13
		R.drawable.nb_rs_b_2					,	//14
		R.drawable.nb_rs_b_3					,	//15
		R.drawable.nb_rs_b_4					,	//16
		R.drawable.nb_rs_b_5					,	//17
		R.drawable.nb_rs_b_6					,	//18
		R.drawable.nb_rs_b_7					,	//19
		R.drawable.nb_rs_b_8					,	//20
		R.drawable.nb_rs_b_9					,	//21
		R.drawable.result_ranking_a			,	//22
		R.drawable.result_ranking_b			,	//23
		R.drawable.result_retry_a				,	//24
		R.drawable.result_retry_b				,	//25
		R.drawable.result_titleback_a			,	//26
		R.drawable.result_titleback_b			,	//27
		R.drawable.bg_score_2					,	//28
		R.drawable.bg_score_3					,	//29
		R.drawable.bg_score_4					,	//30
		R.drawable.bg_card_1					,	//31
		R.drawable.bg_card_2					,	//32
		R.drawable.bg_card_waku					,	//33
		R.drawable.c000_a						,	//34
		R.drawable.c000_b_s					,	//35
		R.drawable.c000_c						,	//36
		R.drawable.c000_d						,	//37
		R.drawable.icon_back_card_a			,	//38
		R.drawable.icon_back_card_b			,	//39
		R.drawable.menu_card_1a				,	//40
		R.drawable.menu_card_1b				,	//41
		R.drawable.menu_card_2a				,	//42
		R.drawable.menu_card_2b				,	//43
		R.drawable.menu_card_3a				,	//44
		R.drawable.menu_card_3b				,	//45
		R.drawable.menu_card_4a				,	//46
		R.drawable.menu_card_4b				,	//47
		R.drawable.menu_card_gousei_a			,	//48
		R.drawable.menu_card_gousei_b			,	//49
		R.drawable.menu_card_zukan_a			,	//50
		R.drawable.menu_card_zukan_b			,	//51
		R.drawable.menu_gamestart_a			,	//52
		R.drawable.menu_gamestart_b			,	//53
		R.drawable.menu_gousei_a				,	//54
		R.drawable.menu_gousei_b				,	//55
		R.drawable.menu_gousei_c				,	//56
		R.drawable.nb_cc_0					,	//57
		R.drawable.nb_cc_1					,	//58
		R.drawable.nb_cc_2					,	//59
		R.drawable.nb_cc_3					,	//60
		R.drawable.nb_cc_4					,	//61
		R.drawable.nb_cc_5					,	//62
		R.drawable.nb_cc_6					,	//63
		R.drawable.nb_cc_7					,	//64
		R.drawable.nb_cc_8					,	//65
		R.drawable.nb_cc_9					,	//66
		R.drawable.nb_cc_sl					,	//67
		R.drawable.scrollbar_bar				,	//68
		R.drawable.scrollbar_icon				,	//69
		R.drawable.title_card_3				,	//70
		R.drawable.title_card_1				,	//71
		R.drawable.title_card_2				,	//72
		R.drawable.window_card_0				,	//73
		R.drawable.windwo_card_1				,	//74
		R.drawable.windwo_card_2				,	//75
		R.drawable.window_card_3				,	//76
		R.drawable.window_card_4				,	//77
		R.drawable.window_card_cm				,	//78
		R.drawable.windwo_card_b_1			,	//79
		R.drawable.windwo_card_b_2			,	//80
		R.drawable.windwo_card_b_3			,	//81
		R.drawable.windwo_card_b_4			,	//82
		R.drawable.ft_choicecard				,	//83
		R.drawable.hyouka_1					,	//84
		R.drawable.hyouka_2					,	//85
		R.drawable.hyouka_3					,	//86
		R.drawable.hyouka_4					,	//87
		R.drawable.hyouka_5					,	//88
		R.drawable.card_window_1				,	//89
		R.drawable.card_window_2				,	//90
		R.drawable.card_window_3				,	//91
		R.drawable.card_window_4				,	//92
		R.drawable.yajirusi_l					,	//93
		R.drawable.yajirusi_r					,	//94
		R.drawable.ft_cardinfo				,	//95
		R.drawable.ft_kouka_0					,	//96
		R.drawable.ft_kouka_1					,	//97
		R.drawable.ft_kouka_2					,	//98
		R.drawable.ft_kouka_3					,	//99
		R.drawable.ft_kouka_4					,	//100
		R.drawable.ft_rarelv					,	//101
		R.drawable.icon_rarestar_a			,	//102
		R.drawable.icon_rarestar_b			,	//103
		R.drawable.nb_cardinfo_0				,	//104
		R.drawable.nb_cardinfo_1				,	//105
		R.drawable.nb_cardinfo_2				,	//106
		R.drawable.nb_cardinfo_3				,	//107
		R.drawable.nb_cardinfo_4				,	//108
		R.drawable.nb_cardinfo_5				,	//109
		R.drawable.nb_cardinfo_6				,	//110
		R.drawable.nb_cardinfo_7				,	//111
		R.drawable.nb_cardinfo_8				,	//112
		R.drawable.nb_cardinfo_9				,	//113
		R.drawable.puyo_001					,	//114
		R.drawable.puyo_002					,	//115
		R.drawable.puyo_003					,	//116
		R.drawable.puyo_004					,	//117
		R.drawable.puyo_005					,	//118
		R.drawable.c000_b_b					,	//119
		R.drawable.c000_b_c					,	//120
		R.drawable.c000_b_b					,	//121
		R.drawable.card_kirakira				,	//122
		R.drawable.ft_c_gekirea				,	//123
		R.drawable.ft_c_rea					,	//124
		R.drawable.bg_gousei_b 				, 	//125
		R.drawable.flower_1					,	//126
		R.drawable.flower_2					,	//127
		R.drawable.flower_3					,	//128
		R.drawable.flower_4					,	//129
		R.drawable.title_score					,	//130
		R.drawable.title_card_0					,	//131
		R.drawable.title_cardbonus				,	//132
		R.drawable.title_gameover};

	//--- ゲーム画面用ビットマップ画像の登録 ---------------------------------------------------------------
	private static final String image_game_name[] ={	"gr_01"				,	//0
		"gr_02"				,	//1
		"gr_03"				,	//2
		"gr_04"				,	//3
		"gr_05"				,	//4
		"gr_06"				,	//5
		"gr_07"				,	//6
		"gr_08"				,	//7
		"gr_09"				,	//8
		"gr_10"				,	//9
		"gr_11"				,	//10
		"gr_12"				,	//11
		"gr_13"				,	//12
		"gr_14"				,	//13
		"gr_15"				,	//14
		"gr_16"				,	//15
		"grS"					,	//16
		"grCr1"				,	//17
		"grCr2"				,	//18
		"grE"					,	//19
		"puyo_fever_fix_128"	,	//20
		"puyo_fever_fix_129"	,	//21
		"rd_01"				,	//22
		"rd_02"				,	//23
		"rd_03"				,	//24
		"rd_04"				,	//25
		"rd_05"				,	//26
		"rd_06"				,	//27
		"rd_07"				,	//28
		"rd_08"				,	//29
		"rd_09"				,	//30
		"rd_10"				,	//31
		"rd_11"				,	//32
		"rd_12"				,	//33
		"rd_13"				,	//34
		"rd_14"				,	//35
		"rd_15"				,	//36
		"rd_16"				,	//37
		"rdS"					,	//38
		"rdCr1"				,	//39
		"rdCr2"				,	//40
		"rdE"					,	//41
		"puyo_fever_fix_126"	,	//42
		"puyo_fever_fix_127"	,	//43
		"bl_01"				,	//44
		"bl_02"				,	//45
		"bl_03"				,	//46
		"bl_04"				,	//47
		"bl_05"				,	//48
		"bl_06"				,	//49
		"bl_07"				,	//50
		"bl_08"				,	//51
		"bl_09"				,	//52
		"bl_10"				,	//53
		"bl_11"				,	//54
		"bl_12"				,	//55
		"bl_13"				,	//56
		"bl_14"				,	//57
		"bl_15"				,	//58
		"bl_16"				,	//59
		"blS"					,	//60
		"blCr1"				,	//61
		"blCr2"				,	//62
		"blE"					,	//63
		"puyo_fever_fix_131"	,	//64
		"puyo_fever_fix_132"	,	//65
		"ye_01"				,	//66
		"ye_02"				,	//67
		"ye_03"				,	//68
		"ye_04"				,	//69
		"ye_05"				,	//70
		"ye_06"				,	//71
		"ye_07"				,	//72
		"ye_08"				,	//73
		"ye_09"				,	//74
		"ye_10"				,	//75
		"ye_11"				,	//76
		"ye_12"				,	//77
		"ye_13"				,	//78
		"ye_14"				,	//79
		"ye_15"				,	//80
		"ye_16"				,	//81
		"yeS"					,	//82
		"yeCr1"				,	//83
		"yeCr2"				,	//84
		"yeE"					,	//85
		"puyo_fever_fix_133"	,	//86
		"puyo_fever_fix_134"	,	//87
		"vl_01"				,	//88
		"vl_02"				,	//89
		"vl_03"				,	//90
		"vl_04"				,	//91
		"vl_05"				,	//92
		"vl_06"				,	//93
		"vl_07"				,	//94
		"vl_08"				,	//95
		"vl_09"				,	//96
		"vl_10"				,	//97
		"vl_11"				,	//98
		"vl_12"				,	//99
		"vl_13"				,	//100
		"vl_14"				,	//101
		"vl_15"				,	//102
		"vl_16"				,	//103
		"vlS"					,	//104
		"vlCr1"				,	//105
		"vlCr2"				,	//106
		"vlE"					,	//107
		"puyo_fever_fix_135"	,	//108
		"puyo_fever_fix_136"	,	//109
		"ojama"				, 	//110
		"puyo_fever_fix_172"	,	//111
		"puyo_fever_fix_173"	,	//112
		"puyo_fever_fix_204"	,	//113
		"puyo_fever_fix_205"	,	//114
		"puyo_fever_fix_206"	,	//115
		"puyo_fever_fix_207"	,	//116
		"puyo_fever_ef_001"	,	//117
		"puyo_fever_ef_002"	,	//118
		"puyo_fever_ef_003"	,	//119
		"puyo_fever_ef_004"	,	//120
		"puyo_fever_ef_005"	,	//121
		"puyo_fever_ef_006"	,	//122
		"bg_00"				,	//123
		"bg_01"				,	//124
		"bg_1_bottom"			,	//125
		"bg_1_l"				,	//126
		"bg_1_r"				,	//127
		"bg_1_top"			,	//128
		"bg_2_bottom"			,	//129
		"bg_2_l"				,	//130
		"bg_2_r"				,	//131
		"bg_2_top"				,	//132
		"bg_3_bottom"			,	//133
		"bg_3_l"				,	//134
		"bg_3_r"				,	//135
		"bg_3_top"			,	//136
		"bg_4_bottom"			,	//137
		"bg_4_l"				,	//138
		"bg_4_r"				,	//139
		"bg_4_top"			,	//140
		"bg_5_bottom"			,	//141
		"bg_5_l"				,	//142
		"bg_5_r"				,	//143
		"bg_5_top"			,	//144
		"ft_timeout"			,	//145
		"ft_timeout"			,	//146
		"ft_pause"			,	//147
		"ft_knt_yes"			,	//148
		"ft_knt_no"			,	//149
		"ft_knt"				,	//150
		"ft_batankyu"			,	//151
		"ft_ready"			,	//152
		"ft_go"				,	//153
		"bar_norma_1"			,	//154
		"bar_norma_2"			,	//155
		"bar_time_1"			,	//156
		"bar_time_2"			,	//157
		"nb_mn_0"				,	//158
		"nb_mn_1"				,	//159
		"nb_mn_2"				,	//160
		"nb_mn_3"				,	//161
		"nb_mn_4"				,	//162
		"nb_mn_5"				,	//163
		"nb_mn_6"				,	//164
		"nb_mn_7"				,	//165
		"nb_mn_8"				,	//166
		"nb_mn_9"				,	//167
		"nb_mn_kake"			,	//168
		"nb_nr_0"				,	//169
		"nb_nr_1"				,	//170
		"nb_nr_2"				,	//171
		"nb_nr_3"				,	//172
		"nb_nr_4"				,	//173
		"nb_nr_5"				,	//174
		"nb_nr_6"				,	//175
		"nb_nr_7"				,	//176
		"nb_nr_8"				,	//177
		"nb_nr_9"				,	//178
		"nb_nr_sl"			,	//179
		"nb_sc_0"				,	//180
		"nb_sc_1"				,	//181
		"nb_sc_2"				,	//182
		"nb_sc_3"				,	//183
		"nb_sc_4"				,	//184
		"nb_sc_5"				,	//185
		"nb_sc_6"				,	//186
		"nb_sc_7"				,	//187
		"nb_sc_8"				,	//188
		"nb_sc_9"				,	//189
		"nb_st_0"				,	//190
		"nb_st_1"				,	//191
		"nb_st_2"				,	//192
		"nb_st_3"				,	//193
		"nb_st_4"				,	//194
		"nb_st_5"				,	//195
		"nb_st_6"				,	//196
		"nb_st_7"				,	//197
		"nb_st_8"				,	//198
		"nb_st_9"				,	//199
		"icon_000_play_a"		,	//200
		"icon_000_play_b"		,	//201
		"icon_000_pause_a"	,	//202
		"icon_000_pause_b"	,	//203
		"icon_001_gr"			,	//204
		"icon_001_rd"			,	//205
		"icon_001_bl"			,	//206
		"icon_001_ye"			,	//207
		"icon_001_vl"			,	//208
		"icon_001_ja"			,	//209
		"coin_x"				,	//210
		"tetu_1"				, 	//211
		"icon_amitie_a"		, 	//212
		"icon_amitie_b"		, 	//213
		"icon_amitie_c"		, 	//214
		"icon_card"			, 	//215
		"window_pause"		, 	//216
		"pause_gameback_a"	, 	//217
		"pause_gameback_b"	, 	//218
		"pause_titleback_a"	, 	//219
		"pause_titleback_b"	, 	//220
		"window_rensa1"		, 	//221
		"window_rensa2"		, 	//222
		"window_rensa3"		, 	//223
		"nb_rensa_0"			, 	//224
		"nb_rensa_1"			, 	//225
		"nb_rensa_2"			, 	//226
		"nb_rensa_3"			, 	//227
		"nb_rensa_4"			, 	//228
		"nb_rensa_5"			, 	//229
		"nb_rensa_6"			, 	//230
		"nb_rensa_7"			, 	//231
		"nb_rensa_8"			, 	//232
		"nb_rensa_9"			, 	//233
		"nb_rensa2_0"			, 	//234
		"nb_rensa2_1"			, 	//235
		"nb_rensa2_2"			, 	//236
		"nb_rensa2_3"			, 	//237
		"nb_rensa2_4"			, 	//238
		"nb_rensa2_5"			, 	//239
		"nb_rensa2_6"			, 	//240
		"nb_rensa2_7"			, 	//241
		"nb_rensa2_8"			, 	//242
		"nb_rensa2_9"			, 	//243
		"nb_rensa3_0"			, 	//244
		"nb_rensa3_1"			, 	//245
		"nb_rensa3_2"			, 	//246
		"nb_rensa3_3"			, 	//247
		"nb_rensa3_4"			, 	//248
		"nb_rensa3_5"			, 	//249
		"nb_rensa3_6"			, 	//250
		"nb_rensa3_7"			, 	//251
		"nb_rensa3_8"			, 	//252
		"nb_rensa3_9"			, 	//253
		"star_01"				,	//254
		"star_02"				,	//255
		"star_03"				,	//256
		"star_04"				,	//257
		"star_05"				,	//258
		"star_06"				,	//259
		"star_07"				,	//260
		"coin_icon"			, 	//261
		"icon_star_a"			, 	//262
		"icon_star_b"			, 	//263
		"nb_cl_0"				, 	//264
		"nb_cl_1"				, 	//265
		"nb_cl_2"				, 	//266
		"nb_cl_3"				, 	//267
		"nb_cl_4"				, 	//268
		"nb_cl_5"				, 	//269
		"nb_cl_6"				, 	//270
		"nb_cl_7"				, 	//271
		"nb_cl_8"				, 	//272
		"nb_cl_9"				, 	//273
		"nb_cl_kake"			, 	//274
		"nb_st_b_0"			, 	//275
		"nb_st_b_1"			, 	//276
		"nb_st_b_2"			, 	//277
		"nb_st_b_3"			, 	//278
		"nb_st_b_4"			, 	//279
		"nb_st_b_5"			, 	//280
		"nb_st_b_6"			, 	//281
		"nb_st_b_7"			, 	//282
		"nb_st_b_8"			, 	//283
		"nb_st_b_9"			, 	//284
		"pause_use_a"			, 	//285
		"pause_use_b"			, 	//286
		"pause_disuse_a"		, 	//287
		"pause_disuse_b"		, 	//288
		"window_continue"		, 	//289
		"ft_stageclear"		, 	//290
		"ft_stage_name"		, 	//291
		"ft_puyocoin"			, 	//292
		"ft_nextnorma"		, 	//293
		"ft_nextlv"			, 	//294
		"coin_b"				, 	//295
		"icon_touch_a"		, 	//296
		"icon_touch_b"		, 	//297
		"bonus_box1_a"		, 	//298
		"bonus_box1_b"		, 	//299
		"bonus_box2_a"		, 	//300
		"bonus_box2_b"		, 	//301
		"bonus_box3_a"		, 	//302
		"bonus_box3_b"		, 	//303
		"bonus_effect"		, 	//304
		"bonus_item_1"		, 	//305
		"bonus_item_2"		, 	//306
		"bonus_item_3"		, 	//307
		"bonus_item_shadow"	, 	//308
		"bonus_select"		, 	//309
		"bg_bonus_1"			, 	//310
		"bg_bonus_2"			, 	//311
		"title_bonus"			, 	//312
		"c000_e"				, 	//313
		"ft_lvup"				, 	//314
		"ft_nextlv"			, 	//315
		"ft_puyo_name"		, 	//316
		"nb_lv2_0"			, 	//317
		"nb_lv2_1"			, 	//318
		"nb_lv2_2"			, 	//319
		"nb_lv2_3"			, 	//320
		"nb_lv2_4"			, 	//321
		"nb_lv2_5"			, 	//322
		"nb_lv2_6"			, 	//323
		"nb_lv2_7"			, 	//324
		"nb_lv2_8"			, 	//325
		"nb_lv2_9"			, 	//326
		"nb_lv4_lv"			, 	//327
		"nb_lv4_0"			, 	//328
		"nb_lv4_1"			, 	//329
		"nb_lv4_2"			, 	//330
		"nb_lv4_3"			, 	//331
		"nb_lv4_4"			, 	//332
		"nb_lv4_5"			, 	//333
		"nb_lv4_6"			, 	//334
		"nb_lv4_7"			, 	//335
		"nb_lv4_8"			, 	//336
		"nb_lv4_9"			, 	//337
		"nb_lv4_max"				//338
										};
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

	private boolean bgm_play_flag;

	int blockcnt;

	int bombcnt;

	int bonus_cnt;
	int bonus_mode = 0;
	scc cal;

	Calendar calendar;
	int card_mode;
	private int chain_max;
	private long chain_wait;
	private boolean chainflag;
	int coin_mode;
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

	int first_cnt;
	boolean first_flg;

	float gSCREEN_HEIGHT;

	float gSCREEN_WIDTH;

	int getcard, getcardnum;

	int hako_mode;

	int help_cnt;

	Bitmap img_sel1, img_sel2;

	private boolean init_flag;
	int kansuto;

	private int level;

	int loadimgnum;

	private CNoticeDialog m_Dialog;

	int maxerror;

	int mv_flag, mv_flag2;

	int nakami;

	int nakamiy;

	int nlcnt, nlmode;

	int nnn;

	int ojamacnt;

	private int old_chain;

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

	float sc_scrY, sc_spdY;

	long sc_time;

	int score;

	int score_rank;

	private int se_number;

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

	private float spdx;

	private float accx;

	float cx, cy;
	private final int SE_M09;
	private final int SE_M21;
	private final int SE_M23;
	private final int SE_M37;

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

    private float volume;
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
    // The stream id that play() last returned for each slot of soundData; stop() takes these.
    private int[] streamData;
    private int[] voice_play_num;
    int soundPool_initNum;

    //WAVE管理配列
    int[] vtbl;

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
    private final int IMG_ROULETTE;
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
    float rensa_scl;

    private final String[] titleChr;
    private final int[] ttlchr;
    Bitmap title_chr;
    int title_mode;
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

    //■ランキング画面
    /** 現在のランキング */
    int ranking_mode;
    int[] sel_tbl;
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

    Loader loader;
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

    private final boolean _debug = false;
    int deb_mode = 0;
    private final int _NEXTLEVEL = 100;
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

    private final int[] orgscoretbl = {0, 1, 1, 1, 1, 1, 4, 2, 8, 8};

    /**
     * addscoretbl, and addmatome below, take their length from orgscoretbl (10), so a longer table
     * grows both.
     */
    int[] addscoretbl = new int[orgscoretbl.length];

    int time_bonus = 0;
    int roulette_bonus = 0;
    int roulette_start_bonus = 0;

    int bonus_puyocoin_bonus = 0;
    int bonus_bonus_bonus = 0;
    int bonus_star_bonus = 0;

    int chain_bonus = 0;
    int coin_use_bonus = 0;

    int stage_clear_bonus = 0;

    int addmatome[] = new int[orgscoretbl.length];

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
    private final int BGM_BONUS = 5;
    /**
     * BGM_MAX is the highest music id (equal to BGM_BONUS), not a count; sound-effect ids start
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
        voice = new MediaPlayer[VOCH_MAX];
        SOUND_POOL_MAX = 105;
        soundPool = null;
        soundData = new int[SOUND_POOL_MAX];
        streamData = new int[SOUND_POOL_MAX];
        voice_play_num = new int[VOCH_MAX];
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
        IMG_ROULETTE = 204;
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
        // CARD_MAX is 30, the number of entries that card holds.
        CARD_MAX = 30;
        card = new int[CARD_MAX];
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
        rc = new rCircle[RCMAX];
        loader = null;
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
	
	//sound
	private boolean mute;

	//sound
	private int    bgm_back_number;
	float bairitsu,gbairitsu;
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {//SurfaceView生成
		_T("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
		
		// The thread is started only when none exists. surfaceDestroyed nulls it so the next
		// surface gets a fresh loop.
		if(thread == null){
			thread = new Thread(this);
			thread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {//SurfaceView破棄
		
		// Stops the loop and the loader, and waits for both to end so that the next surface never
		// starts a second one. The flag is set again on each wait, as both set it once at start.
		running = false;
		
		_T(mode+"----------------------------------------------------------------------------------------");


		if(loader != null){
			loader.LoaderOFF();
		}
		try{
			while(thread.isAlive() || (thread2 != null && thread2.isAlive())){
				running = false;
				Thread.sleep(5);
			}
		}catch(Exception e){
			
		}
		
		
		loader = null;
		thread = null;
		thread2 = null;
	}
	

	void suspend(){//サスペンド
		_T("suspend");
		try{
			if(player0 != null){
				// Volume goes to zero before stop and release. Each player is set to null so it is
				// never reused after release.
				player0.setVolume(0, 0);
				if(player0.isPlaying()){
					player0.stop();
					player0.release();
					player0 = null;
				}else{
					player0.release();
					player0 = null;
				}
			}
			if(player1 != null){
				player1.setVolume(0, 0);
				if(player1.isPlaying()){
					player1.stop();
					player1.release();
					player1 = null;
				}
				else{
					player1.release();
					player1 = null;
				}
			}
			for(int i = 0; i < VOCH_MAX; i++){
				if(voice[i] != null){
					voice[i].setVolume(0, 0);
					if(voice[i].isPlaying()){
						voice[i].stop();
					}
					voice[i].release();
					voice[i] = null;
				}
			}
		}catch(Exception e){

		}
		// Set even if releasing a player threw.
		suspend= true;
	}
	
	void resume(){//レジューム
		_T("resume>>>"+bgm_back_number);
		_T("resume>>>"+chr_num);
		suspend = false;
		resume = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w,int h) {//SurfaceView変更
		_T("**********************");
	}
	
	public int calcal(int y,int m,int d){
		// Packs a date into one comparable int. For example y=12, m=3, d=5 gives 120305. This
		// needs m in 1..12 and d in 1..31 so the fields don't overlap. Passing d=0 compares only
		// year and month.
		return y * 10000 + m * 100 + d;
	}
	
	//1970年からの通算週番号
	public int calweek(int y,int m,int d){
		Date myRunDate = new Date(y, m - 1, d);
        // Days since the epoch divided by 7. Only equality of two results matters here: it tells
        // whether two dates fall in the same 7-day block.
        return (int) (Math.floor(myRunDate.getTime() / (24 * 60 * 60 * 1000L)) / 7);
	}
	
	public void datechk(){
		try{
			calendar = Calendar.getInstance();
			cal = new scc();
			cal.year = calendar.get(Calendar.YEAR);
			cal.month = calendar.get(Calendar.MONTH)+1;
			cal.day = calendar.get(Calendar.DAY_OF_MONTH);
			
			_T(""+calcal(cal.year,cal.month,cal.day));
			
			if(sc[3] == null){
				sc[3] = new scc();
			}
			// sc[3] takes a copy of sc[2]'s date before sc[2] can move to today, so it keeps the
			// previous day.
			sc[3].init(sc[2].year,sc[2].month,sc[2].day);
			today_flag = 0;
			_T("昨日"+  calcal(sc[3].year,sc[3].month,sc[3].day));
			_T("今日"+ calcal(sc[2].year,sc[2].month,sc[2].day));
			// sc[2] is today, sc[1] this month and sc[0] this week. When sendflag is 0 the
			// period's score and card are reset. Otherwise only the date moves and the stored
			// score is kept.
			if(calcal(cal.year,cal.month,cal.day) !=
					calcal(sc[2].year,sc[2].month,sc[2].day)){

				//今日
				if(sendflag == 0){
					sc[2].init(cal.year,cal.month,cal.day);
				}else{
					sc[2].date(cal.year,cal.month,cal.day);
				}
				_T("日付変更"+sendflag);
				rank_base++;
				// Login days plus level, divided by ten and clamped to 1..99. For example 25 + 4
				// gives 2.
				rank = (rank_base + level) / 10;
				
				if(rank < 1){
					rank = 1;
				}
				if(rank > 99){
					rank = 99;
				}
			}
			
			
			
			_T("ログイン日数="+rank_base);
			_T("昨日"+ calcal(sc[3].year,sc[3].month,sc[3].day));
			_T("今日"+ calcal(sc[2].year,sc[2].month,sc[2].day));
			

			
			// Day 0 on both sides makes this a year-and-month comparison.
			if(calcal(cal.year,cal.month,0) !=
				calcal(sc[1].year,sc[1].month,0) && sendflag == 0){
				
				//今月
				if(sendflag == 0){
					sc[1].init(cal.year,cal.month,cal.day);
				}else{
					sc[1].date(cal.year,cal.month,cal.day);
				}
			}
			
			if(calweek(cal.year,cal.month,cal.day) !=
				calweek(sc[0].year,sc[0].month,sc[0].day)){
				
				//今週
				if(sendflag == 0){
					sc[0].init(cal.year,cal.month,cal.day);
				}else{
					sc[0].date(cal.year,cal.month,cal.day);
				}
			}
		}catch (Exception e) {
			_T(""+e);
		}
	}
	
	public void run() {//イベントループ

		c = null;
		
		if(loader == null){
			loader = new Loader();
		}

		if(sc[0] == null){
			sc[0] = new scc();
		}
		if(sc[1] == null){
			sc[1] = new scc();
		}
		if(sc[2] == null){
			sc[2] = new scc();
		}
		
		if(rk[0] == null){
			rk[0] = new rank();
		}
		if(rk[1] == null){
			rk[1] = new rank();
		}
		if(rk[2] == null){
			rk[2] = new rank();
		}
		
		for(int i = 0; i < 116; i++){
			if(cardlist[i] == null){
				cardlist[i] = new ccard();
			}
		}
		
		if(initflag){
			if(KAKIN == true){
				load(0);
			}else{
				save_init();
				rank_reset();
			}
		}
		
		if(initflag){
			
			gSCREEN_WIDTH = this.getWidth();
			gSCREEN_HEIGHT = this.getHeight();

			//480x800基準の画面を縦横比を保って収める倍率と余白
			float sw = gSCREEN_WIDTH;
			float sh = gSCREEN_HEIGHT;
			
			float uw = G_Width;
			float uh = G_Height;
			float xx = (sw / uw);
			float yy = (sh / uh);


			// Fit the 480x800 layout into the screen with the smaller scale. gx and gy are the
			// side margins in layout units. For example 720x1280 gives scale 1.5, gx 0 and gy
			// (1280-1200)/3 = 26.67.
			if(xx>yy){
				gbairitsu = yy;
				gy = (gSCREEN_HEIGHT - (uh * gbairitsu))/(2 * gbairitsu);
				gx = (gSCREEN_WIDTH - (uw * gbairitsu))/(2 * gbairitsu);
				_T("XX>YY "+ gbairitsu);
			}else{
				gbairitsu = xx;
				gy = (gSCREEN_HEIGHT - (uh * gbairitsu))/(2 * gbairitsu);
				gx = (gSCREEN_WIDTH - (uw * gbairitsu))/(2 * gbairitsu);
				_T("XX<YY "+ gbairitsu);
			}
			_T("gx="+gx);
			_T("gy="+gy);

			
			//256x256の裏画面を表示する倍率と位置
			sw = (480 * gbairitsu);
			sh = (800 * gbairitsu);
			
			// The 256x256 back buffer spans the layout width minus 16 on each side. That makes
			// bairitsu 448/256 = 1.75 times gbairitsu, and ox = (16+gx)/1.75.
			sw -=(16*2)*gbairitsu;
			
			uw = 256;
			uh = 256;
			xx = (sw / uw);
			yy = (sh / uh);

			if(xx>yy){
				bairitsu = yy;
				oy = (((256 - 121 + gy)*gbairitsu)/ bairitsu);
				ox = (((16 + gx)*gbairitsu/ bairitsu));
				_T("XX>YY");
			}else{
				bairitsu = xx;
				oy = (((256 - 121 + gy)*gbairitsu)/ bairitsu);
				ox = (((16 + gx)*gbairitsu) / bairitsu);
				_T("XX<YY"+bairitsu);
				_T("ox="+ox);
				_T("oy="+oy);
			
			}
			
			for(int c = 0; c < 4; c++){
				for(int n = 0; n < 15; n++){
					total_match_num[c][n] = 0;
					total_chain_num[c][n] = 0;
					total_delete_num[c][n] = 0;
					total_score_num[c][n] = 0;
				}
			}
			
			initflag = false;
			s_counter = 0;
		}
		

	
		timeO = System.currentTimeMillis();
		
		if(touch[0] == null){
			touch[0] = new Touch();
		}
		touch[0].clear();

		if(touch[1] == null){
			touch[1] = new Touch();
		}
		touch[1].clear();
		
		loadDrawStart();
		running = true;
		AudioManager manager= (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE); 
		while (running ) {
	    	//フレームチェック
			
			long timeN = System.currentTimeMillis();
			time = (int)(timeN - timeO);
			if(!running)break;

			// Frames run at most every 33 ms, about 30 per second. Shorter waits sleep 5 ms and
			// poll again.
			if (time < 33) {
				try{
					Thread.sleep(5);
				}catch(Exception e){
					
		    	}
				continue;
			}

			// A clock jump backwards or a stall over 3 s counts as a zero-length frame, so game
			// timing doesn't leap.
			if(time > 3000 || time < 0){
				time = 0;
			}
			
			s_counter++;
			s_counter %= 3;
			if(activity.monthly_check_flag){ //ダイアログが出ている間はゲームを止める
			}
			else{ //ダイアログが出ていないときゲームを行う
				auth_sgtk_flag = true;

						// This local shadows the field mode. Within this block mode is the ringer
						// mode. It is re-read each frame, but volume changes only when it differs
						// or a headset event set earphone_flag.
						int mode = manager.getRingerMode(); 
						if(mode != old_mode || earphone_flag == true){
							
							earphone_flag = false;
							old_mode = mode;
							switch (mode) {
						    	case AudioManager.RINGER_MODE_SILENT :
						    	case AudioManager.RINGER_MODE_VIBRATE :
						    		if(earphone){
						    			//earphone
										mute = false;
						    			sound_volume2(volume);
						    			_T("mute earphone ON");
						    		}else{
										mute = true;
										try{
											if(player0 != null)player0.setVolume(0, 0);
											if(player1 != null)player1.setVolume(0, 0);
										} catch(Exception e){
											
										}
										_T("mute earphone OFF");
						    		}
						    		break;
						    	case AudioManager.RINGER_MODE_NORMAL :
									mute = false;
									
									sound_volume2(volume);
									_T("sound normal");
						    		break;
							}
						}

					
					
					timeO = timeN;
					
					if(p == null){
						p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
					}
					
					if(bb == null){
						bb =  Bitmap.createBitmap(256,256,Bitmap.Config.RGB_565);
					}
					
					if(canvas == null){
						canvas = new Canvas(bb);
					}
					// While suspended, nothing is drawn, run or played until resume() clears the
					// flag.
					if(suspend)continue;
					canvas.drawColor(0xff000000);
					p.setColor(0xffffffff);
					
					try{
						drawGame();
					}catch(Exception e){
						_T("draw:"+e);
					}

					flash();
					try{
					if(!running){
						_T("exeMainB++++++++++++");
						break;
					}
					exeMain();
					
					if(!running){
						_T("exeMainA++++++++++++");
						break;
					}
					}catch(Exception e){
						_T("exe:"+e);
						_T("mode = "+mode);
						_T("next = "+next_mode);
					}
					// resume stays set through exeMain so pauseMain forces the pause screen. The
					// sound restarts only once, then the flag clears.
					if(!suspend){
						if(resume){
							sound_resume();
						}
						resume = false;
					}
					back = false;
					try{
						sound_main();
					}catch(Exception e){
						_T("#soundmain_  : "+e);
					}
			}
			
		}
		_T("owari");
	}
	
	//ポーズ画面の処理
  	boolean pauseMain(){
  		
  	    pausesw = 0;
  		gamebacksw = 0;
  		titlebacksw = 0;
  		
  		  		
  		// While a finger is down, the *sw flags mark which pause button is under it. A pending tap
  		// is dropped, so the action happens only on a tap seen after release.
  		if(touchnow == true){
  			
  			//Resume
  			if(touchX>18 && touchX<103
  					&& touchY>669 && touchY<754){
  				pausesw = 1;
  			}

  			//ゲームに戻る
  			if(touchX>105 && touchX<378
					&& touchY>314  && touchY<369 ){
				gamebacksw = 1;
			}
			
			//タイトルに戻る
			if(touchX>105 && touchX<378
  					&& touchY>401  && touchY<456 ){
				titlebacksw = 1;
			}
  			stapU = false;
  		}
	    	if(pause == 1){
	    		if(stapU){
		    		stapU = false;
	    			if(touchX>18 && touchX<103
	    					&& touchY>669 && touchY<754){
	    				pause = 0;
	    			}

	    			//ゲームに戻る
	    			if(touchX>105 && touchX<378
	    					&& touchY>314  && touchY<369 ){
	    				pause = 0;
	    			}
	    			//タイトルに戻る
	    			if(touchX>105 && touchX<378
	    					&& touchY>401  && touchY<456 ){
	
	    				// Returning to the title goes through mode 50 with next_mode 1, and it
	    				// saves first.
	    				mode = 50;

	    				next_mode = 1;
						
	    				save(0);
	    			}
	    		}
	    	}else if(pause == 0){//ゲーム中
	 
	    		if(stapU){
	        		stapU = false;
	        		if(touchX>18 && touchX<103
	    					&& touchY>669 && touchY<754){
	        			
	        			pause = 1;
	        		}
	        	}
	    	}
	    	
	    	
	    	//サスペンド・レジューム時はポーズにする
	    	if(suspend)pause = 1;
	    	// Checked every frame, so the game stays paused for as long as suspend or resume is
	    	// set.
	    	if(resume)pause = 1;
	    	
        	return pause == 1;
    }
	
	/*---------------------
	 * サウンド
	 *---------------------*/
	
	int s_counter;
	
	private float posx,posy,spdy,accy;
	


	//ゲームメイン
	public void exeMain() {
		rcr=R(256);
		rcg=R(256);
		rcb=R(256);
		switch(mode){
		case 0:		//初期化

			Resources r;
			r = getResources();
			
			if(img_sega==null)
			{
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// inPurgeable lets the system free this bitmap's pixel memory.
				opt.inPurgeable = true;
				img_sega=BitmapFactory.decodeResource(r, R.drawable.ft_sega,opt);
			}
			if(img_load==null)
			{
				img_load=BitmapFactory.decodeResource(r, R.drawable.title_load);
			}
			if(img_tusin==null)
			{
				img_tusin=BitmapFactory.decodeResource(r, R.drawable.title_tusin);
			}
			if(img_load_bg==null)
			{
				img_load_bg=BitmapFactory.decodeResource(r, R.drawable.bg_load);
			}
			
			if(img_touch==null)
			{
				img_touch=BitmapFactory.decodeResource(r, R.drawable.ft_touch);
			}

			if(img_new==null)
			{
				img_new=BitmapFactory.decodeResource(r, R.drawable.new_1);
			}

			
			int tbl[]={R.drawable.gr_01,R.drawable.bl_01,R.drawable.ye_01,R.drawable.rd_01,R.drawable.vl_01};
			int tbl2[]={0,1,2,3,4,5,6};
			// Only empty slots are decoded, so running this mode again keeps bitmaps already
			// loaded.
			for(int i=0;i<5;i++)
			{
				for(int i2=0;i2<7;i2++)
				{
					if(img_puyo[i][i2]==null)
					{
						img_puyo[i][i2]=BitmapFactory.decodeResource(r, tbl[i]+tbl2[i2]);
					}
				}
			}
			
			
			
			// 起動メッセージを生成
			TipsWindowInit();
			
			if( m_Dialog == null ){
				//-------------------------------
				//　ダイアログ初期化
				//-------------------------------
				m_Dialog = new CNoticeDialog( getResources() );
				
			}
			
			
			getmassize();
			match=_MATCH4;
			touchnow=false;
			localtime=0;
			mode=40;
			spmode=3;
			
			break;
			
			
		case 1:		//タイトル画面
			titleMain();
			break;
			
		case 2:		//ゲーム
			if( !game_stop ){
				// Pause is handled only after the countdown. While paused, the rest of the frame
				// is skipped.
				if( go_jikan==0){
					pauseMain();//ポーズ処理
					if(pause==1)break;
				}
				rouletteMain();
			
		// Countdown phase: go_jikan drops by the frame time and the frame ends while at least 1000
		// ms remain. From 3999 at 33 ms per frame, that is about 91 frames. The last part under
		// 1000 runs the board but does not run the game timer.
		if( go_jikan>0 )
		{
			
			if( go_jikan>1000)
			if(  (go_jikan-time)<=(1000))		//カウントダウン直前
			{
				sound_play(1,31);
			}
			go_jikan-=time;
			if( go_jikan/1000 >0 )break;
		}
		else
		{
			// The timer runs only after the countdown is used up, and a negative go_jikan is
			// cleared to 0 here. bp_flg is set when the whole second changes, e.g. 10000 to 9967
			// goes from 10 to 9.
			long bj=jikan/1000;
			
			jikan-=time;
			if( jikan<=0 )jikan=0;
			if(bj!=(jikan/1000))bp_flg=true;
			go_jikan=0;
		}
		// Each frame turns at most 5 blocks into one coin and keeps the rest. For example, 12
		// takes two frames to become 2 coins with 2 left over.
		if( blockcnt>=5 )
		{
			blockcnt-=5;
			concoin++;
			sound_play(1,73);

		}
		
		if(match==_MATCH4)
		checkbreak4match();
		else	
		checkbreak3match();
		mt_touch();
		
		for( int i=0;i<10;i++ )
		{
		for( int i2=0;i2<10;i2++ )
		{
			peace[i][i2].main();
		}
		}
		int ff=0;
		// Only the inner 8x8 is checked; ff==0 means no cell is in a mode of 100 or above.
		for( int i=0;i<masX;i++ )
		{
		for( int i2=0;i2<masY;i2++ )
		{
			if( peace[i+1][i2+1].getmode()>=100 )ff++;
		}
		}
		if(ff==0)
		{
			// A chain counts as finished after chain_wait_max of idle time. Chains of 9 or more
			// share bucket 9.
			chain_wait+=time;
			if( chain_wait>=chain_wait_max )
			{
				
			if(chain!=0)
			{
			int c=chain;
			if(c>=9)c=9;
			chain_num[spmode][c]++;
				if( chain >chain_max )chain_max=chain;
	
			}
			chain=0;
			v_chain=0;
			}
		}
		// chainflag is used once per frame. v_chain is capped so the effect index stays in 6..12
		// and the voice index in 90..101.
		if( chainflag )
		{
			chainflag=false;
			int cse = v_chain;
			if (cse > 6) {
				cse = 6;
			}

			sound_play(1, cse + 6);

			cse = v_chain;
			if (cse > 11) {
				cse = 11;
			}

			sound_play(2, cse + 90);
			
			old_chain=chain;
			chain++;
			v_chain++;
			
			if (v_chain > v_chain_max) {
				v_chain_max = v_chain;
			}
			totalchain++;
			chain_wait=0;
		}
				// Stage clear: this stage's nine delete counts are added to the totals and then
				// zeroed.
				if(stagedel>=norm)
				{
					total_delete_num[spmode][0]+=delete_num[spmode][0];
					total_delete_num[spmode][1]+=delete_num[spmode][1];
					total_delete_num[spmode][2]+=delete_num[spmode][2];
					total_delete_num[spmode][3]+=delete_num[spmode][3];
					total_delete_num[spmode][4]+=delete_num[spmode][4];
					total_delete_num[spmode][5]+=delete_num[spmode][5];
					total_delete_num[spmode][6]+=delete_num[spmode][6];
					total_delete_num[spmode][7]+=delete_num[spmode][7];
					total_delete_num[spmode][8]+=delete_num[spmode][8];
					
					delete_num[spmode][0]=0;
					delete_num[spmode][1]=0;
					delete_num[spmode][2]=0;
					delete_num[spmode][3]=0;
					delete_num[spmode][4]=0;
					delete_num[spmode][5]=0;
					delete_num[spmode][6]=0;
					delete_num[spmode][7]=0;
					delete_num[spmode][8]=0;

					for( int i=0;i<masX;i++ )
					{
					for( int i2=0;i2<masY;i2++ )
					{
						peace[i+1][i2+1].setmode(2000);
						if( peace[i+1][i2+1].pat==0 )
						{
							int cc= peace[i+1][i2+1].getcc();
							if( cc!=_BOMB && cc!=_ICE )
							{
															peace[i+1][i2+1].patcnt=7;
							}else peace[i+1][i2+1].patcnt=0;
	
							// Cells near the middle get a smaller delcnt: corner (0,0) gives
							// 7+7+10=24, while (3,4) gives 1+1+10=12.
							int x=Math.abs( (i*2)-8 + 1);
	
							int y=Math.abs( (i2*2)-8 + 1);
							
							peace[i+1][i2+1].delcnt=(x+y)*(1)+(10);
						
						}
					}
					}
					mode=9;
					// clear_time keeps the time left before the bonus counts it down.
					clear_time=jikan;
					v_chain=0;
					go_jikan=0;
	
					sound_play(1,67);
					voice_play2();

					break;
				}
				// vibCount only goes down under 10 s left. It is reset to 30 after each alert.
				if( jikan<10000 ){
					vibCount--;
				}
				if (vibCount <= 0) {
					sound_play(1,69);
					if (vib_flag == 1) {
						if (vibrator == null) {
							// The Vibrator is fetched on first use and then reused.
							vibrator=(Vibrator)activity.getSystemService(activity.VIBRATOR_SERVICE);
						}							
						vibrator.vibrate(150);
					}
					vibCount = 30;
				}
				
				
				if(jikan<=0){

					// chain_max is updated here because the idle path may not have recorded the
					// last chain.
					if( chain > chain_max ) chain_max = chain;
					v_chain = 0;
					mode=3;
					posy=0;
					spdy=10;
					accy=1;
					sound_stop(0);
					touchClear();
					sound_play(1,70);
					if (vib_flag == 1) {
						if (vibrator == null) {
							vibrator=(Vibrator)activity.getSystemService(activity.VIBRATOR_SERVICE);
						}							
						vibrator.vibrate(1500);
					}
			}
		}	
			break;

		case 3:		//タイムオーバー
		{
			// go_jikan starts from 0 on time over. Taps in the first 3000 ms are dropped.
			if(go_jikan>3000)
			{
				int conti_flag=0;
				if( concoin>=1)
				{
				coin_use=0;
				coin_nouse=0;
				
				// Left half of the bottom strip uses a coin, right half declines. Either one acts
				// only on release.
				if( touchRect(0,457,240,512) )
				{
					coin_use=1;
					
				}else
				if( touchRect(240,457,480,512) )
				{
					coin_nouse=1;
					
				}
				
				if(stapU)
				{
					if( coin_use==1)
					{
						conti_flag=1;
					}
					else if( coin_nouse==1)
					{
						conti_flag=2;
					}
					
					if( conti_flag==1)
					{
						score+=coin_use_bonus;
						if( score>SCORE_COUNTSTOP)score=SCORE_COUNTSTOP;
						concoin--;
						
						for( int i=0;i<masX;i++ )
						{
						for( int i2=0;i2<9;i2++ )
						{
							peace[i+1][i2+1].setmode(2000);
							if( peace[i+1][i2+1].pat==0 )
							{
								int cc= peace[i+1][i2+1].getcc();
								if( cc!=_BOMB && cc!=_ICE )
								{
																peace[i+1][i2+1].patcnt=7;
								}else peace[i+1][i2+1].patcnt=0;
		
								int x=Math.abs( (i*2)-8 + 1);
		
								int y=Math.abs( (i2*2)-8 + 1);
								
								peace[i+1][i2+1].delcnt=(x+y)*(1)+(10);
							
							}
						}
						}
						mode=11;
						
						go_jikan=0;
					}
					
					
					
				}
				else break;
				}else conti_flag=2;

					
				// If a release hits neither button, this runs again on later frames. The counts
				// are already zero after the first pass, so the totals do not double.
				total_delete_num[spmode][0]+=delete_num[spmode][0];
				total_delete_num[spmode][1]+=delete_num[spmode][1];
				total_delete_num[spmode][2]+=delete_num[spmode][2];
				total_delete_num[spmode][3]+=delete_num[spmode][3];
				total_delete_num[spmode][4]+=delete_num[spmode][4];
				total_delete_num[spmode][5]+=delete_num[spmode][5];
				total_delete_num[spmode][6]+=delete_num[spmode][6];
				total_delete_num[spmode][7]+=delete_num[spmode][7];
				total_delete_num[spmode][8]+=delete_num[spmode][8];
				
				delete_num[spmode][0]=0;
				delete_num[spmode][1]=0;
				delete_num[spmode][2]=0;
				delete_num[spmode][3]=0;
				delete_num[spmode][4]=0;
				delete_num[spmode][5]=0;
				delete_num[spmode][6]=0;
				delete_num[spmode][7]=0;
				delete_num[spmode][8]=0;
				if(conti_flag==2)
				{
					mode=4;
					 
					
					for( int i=0;i<masX;i++ )
					{
					for( int i2=0;i2<9;i2++ )
					{
						peace[i+1][i2+1].setmode(1000);
						
					}
					}
					posy=0;
					spdy=10;
					accy=1;
					sound_play(1,71);
					sound_play(2,103);
				}
			}else
			{
				go_jikan+=time;
				stapU=false;
			}
		}
			break;
		case 4:		//終了演出
		{
			// The field speeds up until it passes half the height minus 40, then slows down. Speed
			// stays within ±10.
			if( posy<(getHeight()/2)-40 ){	//フィールドを上に回転させる
				
				spdy+=accy;					//加速
				if( spdy > 10) {
					spdy=10;
				}
				
			}
			else
			{
				spdy-=accy;					//減速
				if( spdy < -10) {
					spdy=-10;
				}
			}

			posy+=spdy;						//移動
			int tmpcnt=0; 

			
		for( int i=0;i<10;i++ )
		{
		for( int i2=0;i2<10;i2++ )
		{
			peace[i][i2].main();
			// Any cell other than cc 32 still above the bottom edge clears the tap, so taps during
			// the animation are ignored.
			if( peace[i][i2].getcc()!=_KABE)
			if( peace[i][i2].py<getHeight()+sizY)
			{
			tmpcnt++;
			stapU=false;
			}
		}
		}
			if( stapU==true )
			{
			if(tmpcnt==0)
			{
				touchnow=false;
				stapU=false;
				mode=50;
				next_mode=6;
				// use_card is -1 when no card was selected.
				if( sel_card_num<0)
				{
					use_card=-1;
				}else
				use_card=card[sel_card_num];
			}
					
			}
			
			
		}	
			
			break;
		
		case 6:
		case 7:		//リザルト
			resultMain();
			break;
			
		case 8:		//コンティニュー判定
		{
			if( stapX<cx )
			{
				stapU=false;
				jikan=90000;
				go_jikan=3999;
				mode=2;
				sound_play(0,2);
				continue_flag=true;
				break;
			}
			mode=4;
			int ttl=delete_num[spmode][1]+delete_num[spmode][2]+delete_num[spmode][3]
					+delete_num[spmode][4]+delete_num[spmode][5];
			// The new norm is the mean of the old norm and colours 1 to 5 deleted, floored to
			// tens, minus 10, never below 10. Example: norm 100 and ttl 63 give 163/2=81, then 80,
			// then 70.
			norm=(norm+ttl)/2;
			norm=norm/10*10;
			norm-=10;
			if(norm<10)norm=10;
			save(0);
			for( int i=0;i<masX;i++ )
			{
			for( int i2=0;i2<9;i2++ )
			{
				peace[i+1][i2+1].setmode(1000);
			}
			}
			posy=0;
			spdy=10;
			accy=1.5f;
		}
			break;

		case 50:		//ロード
			{
				if( loader!=null )loader.LoaderON(0);
				int i;
				for(i=0;i<116;i++)
				{
					cimg[i]=null;
				}
			
				if(next_mode==1)
				{
					sound_stop(0);
					clearImage();
					// If loading fails, mode is not changed, so the same load is tried again next
					// frame.
					if(initImage(0)==false){ _T("IMG_TITLE ERROR");break;	}
					titleInit();
					mode=next_mode;
					sound_play(0,0);
					datechk();
				}
				else if(next_mode==24)
				{
					_T("MD_LOGINBONUS");
					LoginBonusInit();
					mode=next_mode;
				}else 
				if(next_mode==22)
				{
					
					sound_stop(0);
					clearImage();
					if(initImage(1)==false)break;
					mode=next_mode;
					sound_play(0,4);
				}
				else 
				if(next_mode==20)
				{
					clearImage();
					if(initImage(2)==false)break;
					mode=next_mode;
					sound_play(0,1);
					selChrInit();
				}
				else
				if(next_mode==2)
				{

					clearImage();
					if(initImage(3)==false)break;

					int tbl_chr[]={ R.drawable.icon_amitie_a,
							R.drawable.icon_sig_a,
							R.drawable.icon_raffine_a,
							R.drawable.icon_arle_a,
							R.drawable.icon_dongurigaeru_a,
							R.drawable.icon_gogotte_a,
							R.drawable.icon_baldanders_a,
							R.drawable.icon_onion_a,
							R.drawable.icon_tarutaru_a,
							R.drawable.icon_akuma_a,
							R.drawable.icon_oshare_a,
							R.drawable.icon_yurei_a,
							R.drawable.icon_feli_a,
							R.drawable.icon_prince_a,
							R.drawable.icon_rider_a,
							R.drawable.icon_hohow_a,
							R.drawable.icon_klug_a,
							R.drawable.icon_lemres_a,
							R.drawable.icon_frankensteins_a,
							R.drawable.icon_accord_a,
							R.drawable.icon_ayashii_a};




					r = getResources();
					// chr_num must be 0..20 to index tbl_chr.
					img[212]=BitmapFactory.decodeResource(r, tbl_chr[chr_num]);
					img[213]=BitmapFactory.decodeResource(r, tbl_chr[chr_num]+1);
					img[214]=BitmapFactory.decodeResource(r, tbl_chr[chr_num]+2);

					
					// Unused characters start at 1 before the chosen one is counted.
					for( i=0;i<21;i++ )
					{
						if( usechara[i]==0 )usechara[i]=1;
					}
					usechara[chr_num]++;
					
					game_init();
					mode=next_mode;
					sound_play(0,2);
				}
				else if(next_mode==6)
				{
					
						sound_stop(0);
						clearImage();
						if(initImage(4)==false)break;
						sound_play(0,1);
					resultInit();

					
					//スコア記録処理
				
					cal.year = calendar.get( calendar.YEAR );
					// Calendar months are zero-based, so 1 is added.
					cal.month = calendar.get( calendar.MONTH ) + 1;
					cal.day = calendar.get( calendar.DAY_OF_MONTH );

					
					//日付判定
					if( calcal( cal.year, cal.month, cal.day ) !=calcal( sc[2].year, sc[2].month, sc[2].day ) 

							&& sendflag==0
							){
							sc[2].set( chr_num, cal.year, cal.month, cal.day, score,use_card );
					}else
						if(sc[2].score<score ){
							sc[2].set( chr_num, cal.year, cal.month, cal.day, score,use_card );
						}
					//日付判定
					if( calcal( cal.year, cal.month, 0 ) !=calcal( sc[1].year, sc[1].month, 0 ) 
							&& sendflag==0
							){
						
							sc[1].set( chr_num, cal.year, cal.month, cal.day, score,use_card );
					} else
					if(sc[1].score<score ){
						sc[1].set( chr_num, cal.year, cal.month, cal.day, score,use_card );
					}
					// sc[0] changes period when calweek differs.
					int week2=calweek(cal.year, cal.month, cal.day);
					int week1=calweek(sc[0].year, sc[0].month, sc[0].day);

					
					if( week2!=week1
							&& sendflag==0
							){
						
						
						sc[0].set( chr_num, cal.year, cal.month, cal.day, score, use_card);
					}else
					if(sc[0].score<score ){
						sc[0].set( chr_num, cal.year, cal.month, cal.day, score, use_card);
					}
					
				save(0);
					
					mode=next_mode;
					
					
				}
				else if(next_mode>= 30 && next_mode<=35)
				{
					init_soundPool();
					if( image_num!=4 )
					{
						clearImage();
						
						if(initImage(4)==false)break;
					}

				
					selCardInit();
					mode=next_mode;
					sound_play(0,4);
				}

				// After any load that succeeds, time is reset to 33 and timeO restarts from the
				// current time.
				time=33;
				timeO=System.currentTimeMillis();
				touchClear();
				if( loader!=null )loader.LoaderOFF();

				
			}
			
			break;
			
		case 10:
			
			go_jikan+=time; 
			// regame_init runs once 2000 ms have passed.
			if( go_jikan>(2000) )
			{
				regame_init();
			}
			
			break;

			
		case 9:		//ボーナス
		{
			
			int tmpcnt=0; 
			
			
			// This gives one bonus per 1000 ms left, including at 0. For example, 15500 pays 16
			// times before going negative.
			if( jikan>=0 )
			{
				jikan-=1000;
				if( s_counter==0 )
				{
					sound_play(1,42);
				}
				tmpcnt++;
				score+=time_bonus;
				total_time_bonus+=time_bonus;
				if( score>SCORE_COUNTSTOP)score=SCORE_COUNTSTOP;
			}
			
		for( int i=0;i<10;i++ )
		{

		for( int i2=0;i2<10;i2++ )
		{
			peace[i][i2].main();
			if( peace[i][i2].getcc()!=_KABE )
			if( peace[i][i2].getmode()== 2000 )
			{
			tmpcnt++;
			}
		}
		}
		posx-=80;
		if( posx<0 ) {
			posx = 0;
		} else if( posx>0 ) {
			tmpcnt++;
		}
			
			
		// The stage ends only when the time bonus, the cell removal and the slide of posx to 0 are
		// all finished.
		if(tmpcnt==0)
		{
			score+=stage_clear_bonus;
			if( score>SCORE_COUNTSTOP)score=SCORE_COUNTSTOP;
			
			go_jikan=0;
			mode=12;
				NextLevelInit();
		}
			
			
		}	
			
		break;
		
	case 100:
			test_main();	
			break;
		
		case 11:		//コイン使用後の再開
				{
					int tmpcnt=0; 
				for( int i=0;i<10;i++ )
				{
				for( int i2=0;i2<10;i2++ )
				{
					peace[i][i2].main();
					if( peace[i][i2].getcc()!=_KABE )
					if( peace[i][i2].getmode()== 2000 )
					{
					tmpcnt++;
					}
				}
				}
				
				if(tmpcnt==0)
				{

					// Each coin continue lowers norm by 30, never below 100, and restarts with 90
					// s and a 3999 ms countdown.
					norm-=30;
					if(norm<100)norm=100;
					stagedel=0;
					jikan=(90000);
					go_jikan=3999;
					mode=2;
					sound_play(0,2);
					continue_flag=true;
					setpeace();
					v_chain=0;
					v_chain_max=0;
					
					
				}
			}
			
			break;
		case 12:
			NextLevelMain();
			break;
		case 20:
			selChrMain();
			break;
		case 22:
			rankingMain();
			break;
		case 23:
			bonusMain();
			break;
		case 24:
			LoginBonusMain();
			break;
		case 30:
			cardMenuMain();
			break;
			
		case 31:
			selCardMain();
			break;
			
		case 32:
			mixCardMain();
			break;

		case 33:
			cardListMain();
			break;

		case 34:
			mixCard2Main();
			break;
			
		case 35:
			mixCardErrorMain();
			break;
			
		case 37:
			
			optionMain();
			break;
			
		case 38:
		case 39:
			helpMain();
			break;
		case 40:		//サウンド初期化後、課金状態で分岐
				if(localtime==0&&shokai_flag==false)
				{
					boolean f=true;
					// &= runs both inits even if the first fails. On failure, localtime stays 0
					// and both are tried again next frame.
					f&=init_sound();
					f&=init_soundPool();
					if(f==true)
					{
					shokai_flag=true;
					}else break;
					

				}
				localtime+=time;
				// Waits 3000 ms after sound init. Without KAKIN the registration dialog comes
				// before the title.
				if(localtime>3000)
				{
					if( KAKIN==true)
					{
						mode=50;
						next_mode=1;
					}else
					{
						mode=51;
						next_mode=1;
						
					}
					
					touchClear();
				}
		break;
		case 51:		//登録ダイアログ
			
			if( KAKIN==false )
			{
				if(touchRect(m_Dialog.GetRegistRange().left
						, m_Dialog.GetRegistRange().top
						, m_Dialog.GetRegistRange().right
						, m_Dialog.GetRegistRange().bottom) ){
					m_Dialog.RegistAnim();

					if( m_Dialog.IsAnimEnd() ){
						mode=50;
						m_Dialog.ResetPattern();
						touchClear();
						Intent intent = new Intent( activity.getApplicationContext(), subs_cls );
					    intent.putExtra( "PURCHASE", true );
					    // The activity is used to start the purchase screen, so it is cleared only
					    // after startActivity.
					    running = false;
					    activity.exit();
					    activity.startActivity(intent);
					    activity = null;
					}
				} else if( touchRect(	 m_Dialog.GetNoRegistRange().left
						, m_Dialog.GetNoRegistRange().top
						, m_Dialog.GetNoRegistRange().right
						, m_Dialog.GetNoRegistRange().bottom) ){
					m_Dialog.NoRegistAnim();

					if( m_Dialog.IsAnimEnd() ){
						mode=50;
						m_Dialog.ResetPattern();
						touchClear();
					}
				}
			
			
		}
		break;
		default:
			break;
			
		}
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
		return (int)((px - (cx - masX * sizX / 2.0)) / sizX);
	}
	int pos2masY(float py) {
		return (int)((py - (cy - masY * sizY / 2.0)) / sizY);
	}
	/**
	 * Returns the centre of 1-based column x, matching the peace index with its wall at 0. With 31
	 * and 128, x = 1 gives 31 + 4 - 15.5 = 19.5, the centre of pos2masX column 0.
	 */
	float mas2posX(int x) {
		return x * sizX + (cx - masX * sizX / 2) - sizX / 2;
	}
	float mas2posY(int y) {
		return y * sizY + (cy - masY * sizY / 2) - sizY / 2;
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

   		// This rebuilds every bonus from orgscoretbl each round, so a card's effect never stacks
   		// across rounds.
   		set_card_bonus();

		go_jikan = 3999L;


		mode = 2;
		sound_play(0, 2);
		sound_play(1, 74);
		setpeace();
	}
	 void set_card_bonus() {
		for(int i = 0; i < orgscoretbl.length; i++) {
			addscoretbl[i] = orgscoretbl[i] * rank;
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
				for(int i = 0; i < orgscoretbl.length; i++) {
					addscoretbl[i] += (cl + 1) * rank;
				}
				break;
			case 24:
				stage_clear_bonus = (cl + 1) * 250 * rank;
				break;
			case 25:
				for(int i = 0; i < orgscoretbl.length; i++) {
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
		for(int i = 0; i < masX; i++) {
			for(int j = 0; j < masY; j++) {
				if(peace[i + 1][j + 1].getmode() > 0) return;
			}
		}
		for(int i = 0; i < masX; i++) {
			for(int j = 0; j < masY; j++) {
				fblk[i + 1][j + 1] = 0;
			}
		}
		for(int i = 0; i < masX; i++) {
			for(int j = 0; j < masY; j++) {
				// Walls hold cc 32 and never start a run.
				if(peace[i + 1][j + 1].getcc() <= _VL) {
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
			for(int i = 0; i < masX; i++) {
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

	void checkbreak4match() {
		// nothing is checked while any piece is still moving
		for(int i = 0; i < masX; i++) {
			for(int j = 0; j < masY; j++) {
				if(peace[i + 1][j + 1].getmode() > 0) return;
			}
		}
		for(int i = 0; i < masX; i++) {
			for(int j = 0; j < masY; j++) {
				// -1 means unvisited for samecheck0. Once samecheck1 stamps a group with its size,
				// its other cells are >= 0 and are skipped.
				fblk[i + 1][j + 1] = -1;
			}
		}
		for(int i = 0; i < masX; i++) {
			for(int j = 0; j < masY; j++) {
				int cc = peace[i + 1][j + 1].getcc();
				if(cc <= _VL && cc >= 0 && fblk[i + 1][j + 1] < 0) {
					samecheck0(i + 1, j + 1, cc);
					if(fblk[i + 1][j + 1] >= match) {
						// Only the cells beyond the required match size score. For example, with
						// group 6, match 4, rank 1 and addmatome 1, the score rises by 8. The
						// total is capped at 999999999.
						score += (fblk[i + 1][j + 1] - match) * 4 * rank * addmatome[cc];
						if(score > SCORE_COUNTSTOP) score = SCORE_COUNTSTOP;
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
			for(int i = 0; i < masX; i++) {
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
		if(peace[x][y].getmode() < 100 && peace[x][y].getcc() == cc && peace[x][y].getcc() != _KABE && fblk[x][y] != ff) {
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
		if(peace[x][y].getmode() < 100 && peace[x][y].getcc() == cc && peace[x][y].getcc() != _KABE && fblk[x][y] < 0) {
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
			peace[i][0].setcc(_KABE);
			peace[i][9].setcc(_KABE);
		}
		for(int j = 0; j < 10; j++) {
			peace[0][j].setcc(_KABE);
			peace[9][j].setcc(_KABE);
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
	
	//sound
	
	private int player_num;


	private float ox, oy, gx, gy;
	

	
	
	/**
	 * The corners may be given in any order, and the edges count as inside.
	 */
	boolean touchRect(float x1, float y1, float x2, float y2){
		float tx = touchX;
		float ty = touchY;
		float xmin, xmax, ymin, ymax;
		if (x1 <= x2){
			xmin = x1;
			xmax = x2;
		}
		else{
			xmin = x2;
			xmax = x1;
		}
		
		if (y1 <= y2){
			ymin = y1;
			ymax = y2;
		}
		else{
			ymin = y2;
			ymax = y1;
		}
		if (xmin <= tx 
		&& tx <= xmax
		&& ymin <= ty
		&& ty <= ymax){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Strict test: a touch exactly at distance r is outside.
	 */
	boolean touchCircle(float x, float y, float r){
		float xx = touchX - x;
		float yy = touchY - y;
		if (r * r > xx * xx + yy * yy){
			return true;
		}
		return false;
	}
	
	void touchon(float x, float y){
		stapU = false;
		touchnow = true;
		// Converts screen coordinates to game coordinates as x / gbairitsu - gx. For example,
		// x=540, gbairitsu=1.5 and gx=20 give 340.
		touchX = x / gbairitsu - gx;
		onX = x / gbairitsu - gx;
		mvX = x / gbairitsu - gx;
		touchY = y / gbairitsu - gy;
		onY = y / gbairitsu - gy;
		mvY = y / gbairitsu - gy;
	}

	void touchoff(float x, float y){
		stapU = true;
		touchnow = false;
		touchX = x / gbairitsu - gx;
		touchY = y / gbairitsu - gy;
	}
	void touchmove(float x, float y){
		mvX = x / gbairitsu - gx;
		touchX = x / gbairitsu - gx;
		mvY = y / gbairitsu - gy;
		touchY = y / gbairitsu - gy;
		
	}

	/**
	 * Maps the pointers in points onto the two Touch slots, with touchcnt0 as the primary slot.
	 * The x and y arrays hold at most two pointers, and any exception here is only logged.
	 */
	void mt(){
		try{
		int otc = touchcnt;
		Object[] keys = points.keySet().toArray();
		touchcnt = keys.length;
		// With no pointers left, both slots are created if missing so that off() can run, and only
		// the primary slot is released.
		if (0 == keys.length){
			if (touch[0] == null){
				touch[0] = new Touch();
				touch[0].clear();
			}
			if (touch[1] == null){
				touch[1] = new Touch();
				touch[1].clear();
			}
			touch[touchcnt0].off(touch[touchcnt0].x, touch[touchcnt0].y);
			
			return;
		}
		float[] x = new float[2];
		float[] y = new float[2];
		PointF w;
		for(int i=0;i < keys.length;i++){
			w = points.get(keys[i]);
			// mt uses bairitsu with ox and oy, not gbairitsu with gx and gy as touchon does.
			x[i] = w.x / bairitsu - ox;
			y[i] = w.y / bairitsu - oy;
		}
		if (touchcnt == 0){
			if (otc == 1){
				touch[touchcnt0].off(touch[touchcnt0].x, touch[touchcnt0].y);
			}
			else if (otc != 0){
				touch[0].off(touch[0].x, touch[0].y);
				touch[1].off(touch[1].x, touch[1].y);
				
			}
		}
		else if(touchcnt == 1){
			if (otc == 0){
				touchcnt0 = 0;
				touch[0].on(x[0], y[0]);
			}
			else if (otc == 1){
				touch[touchcnt0].now(x[0], y[0]);
			}
			else{
				// keep the touch nearest to the remaining pointer
				if (getlen(touch[0].x, touch[0].y, x[0], y[0]) < getlen(touch[1].x, touch[1].y, x[0], y[0])){
					touchcnt0 = 0;
					touch[1].off(touch[1].x, touch[1].y);
					touch[0].now(x[0], y[0]);
				}
				else{
					touchcnt0 = 1;
					touch[0].off(touch[0].x, touch[0].y);
					touch[1].now(x[0], y[0]);
				}

			}
		}
		else if(touchcnt == 2){
			if (otc == 0){
				touchcnt0 = 0;
				touch[0].on(x[0], y[0]);
				touch[1].on(x[1], y[1]);
				
			}
			else{
				int touchcnt1;
				if (touchcnt0 == 0){
					touchcnt1 = 1;
				}
				else{
					touchcnt1 = 0;
				}

				// With two pointers down, the new pointer nearer to the primary slot touchcnt0
				// stays in that slot and the other goes to the second slot. A slot that was
				// released gets on() rather than now(), so it records a fresh press point.
				if (getlen(touch[touchcnt0].x, touch[touchcnt0].y, x[0], y[0]) 
				  < getlen(touch[touchcnt0].x, touch[touchcnt0].y, x[1], y[1])){
					if (touch[touchcnt0].now){
						touch[touchcnt0].now(x[0], y[0]);
					}
					else{
						touch[touchcnt0].on(x[0], y[0]);
					}
					if (touch[touchcnt1].now){
						touch[touchcnt1].now(x[1], y[1]);
					}
					else{
						touch[touchcnt1].on(x[1], y[1]);
					}
				}
				else{
					if (touch[touchcnt1].now){
						touch[touchcnt1].now(x[0], y[0]);
					}
					else{
						touch[touchcnt1].on(x[0], y[0]);
					}

					if (touch[touchcnt0].now){
						touch[touchcnt0].now(x[1], y[1]);
					}
					else{
						touch[touchcnt0].on(x[1], y[1]);
					}
				}
			}
		}

		
		}
		catch(Exception e){
			_T("mt err");
		}
	
	}
	
	/**
	 * Board cells 0 to 7 map to peace[mx+1][my+1]. on stays true until the slot is released, so
	 * the mode==0 check keeps a cell from being set again.
	 */
	void mt_touch(){
		for(int n=0;n<2;n++ ) {
			if (touch[n].on) {
				int mx = pos2masX(touch[n].onx);
				int my = pos2masY(touch[n].ony);
				if((mx>=0) && (mx<masX) && (my>=0) && (my<masY) ){
					int cc=peace[mx+1][my+1].getcc();

					if( (peace[mx+1][my+1].getmode()==0)
					 && (cc!=_ROCK) && (cc!=_BOMB) && (cc!=_ICE) && (cc!=_NONE) ) {
						 peace[mx+1][my+1].setmode(10,n);
					}
					else if (cc==_BOMB && bomb_flag==1 && peace[mx+1][my+1].bombtime==0) {
							 peace[mx+1][my+1].bombtime=1;
					}
				}
			}
		}
		
	}
	

	
	void test_main(){
		
		
		
	}
	void test_draw(){
		
		p.setTextSize(sizY);
		
		setColor(255, 255, 255, 255);
		p.setStyle(Paint.Style.STROKE);
		p.setStyle(Paint.Style.FILL);
		
		drawText("TEST " + touchcnt0, 0, sizY);
		
		setColor(255, 255, 255, 255);
		fillCircle(touch[0].x, touch[0].y, 90);
		setColor(255, 255, 0, 0);
		fillCircle(touch[1].x, touch[1].y, 80);
		
	}

	
	// 点(px, py)に半径lの円は点(ex, ey)に触れているか？
	boolean colichk(float l, float px, float py, float ex, float ey){

		float x = px - ex;
		float y = py - ey;
		boolean f = false;

		if(l * l > x * x + y * y){
		
			f = true;
		}
		return f;
		
	}	// end colichk

	float getlen(float x1, float y1, float x2, float y2){
		float x = x1 - x2;
		float y = y1 - y2;
		
		return (float)Math.sqrt(
				(x * x)
			  + (y * y));
	}

	/**
	 * Returns 0 up, 1 down, 2 left and 3 right, with screen y growing downward. It returns -1 when
	 * |x| equals |y|, including zero velocity.
	 */
	public int getDir(float x, float y) {
		int d = -1;
	
		if (Math.abs(x) < Math.abs(y)) {
			// vertical
			if (y < 0) {
				// up
				d = 0;
			} else if (y > 0) {
				// under
				d = 1;
			}
		} else if (Math.abs(x) > Math.abs(y)) {
			// horizontal
			if (x < 0) {
				// left
				d = 2;
			} else if (x > 0) {
				// right
				d = 3;
			}
		}
	
		return d;
	}
	
	/**
	 * n must be positive; n == 0 throws ArithmeticException.
	 */
	int R(int n){
		
	return Math.abs(rand.nextInt())%n;	
	}

	private void addInfo(String str) {
	}
	

	@Override
	  public boolean onTouchEvent(MotionEvent event) {
	    gestureDetector.onTouchEvent(event);

	    int action = event.getAction();
	    int count  = event.getPointerCount();

	    // Bits 8 to 15 of the action hold the pointer index and the low byte holds the action.
	    // Points are keyed by pointer id as a string.
	    int index = (action & 0xff00) >> 8;
	    switch (action & 0xff) {
	    case MotionEvent.ACTION_DOWN:
	    case MotionEvent.ACTION_POINTER_DOWN:
	      points.put(event.getPointerId(index) + "",
	          new PointF(event.getX(), event.getY()));
	      
		touchon(event.getX(), event.getY());
	      // Only the changed pointer was put, so every pointer's position is refreshed from this
	      // event.
	      for ( int i=0; i < count; i++ ) {
	        PointF pos = points.get(event.getPointerId(i) + "");
	        pos.x = event.getX(i);
	        pos.y = event.getY(i);
	      }
	      break;

	    case MotionEvent.ACTION_UP:
	    case MotionEvent.ACTION_POINTER_UP:
	      points.remove(event.getPointerId(index) + "");
	      
		touchoff(event.getX(), event.getY());
	      break;

	    case MotionEvent.ACTION_MOVE:
		touchmove(event.getX(), event.getY());
	      for ( int i=0; i < count; i++ ) {
	        PointF pos = points.get(event.getPointerId(i) + "");
	        pos.x = event.getX(i);
	        pos.y = event.getY(i);
	      }
		break;

	    default:
		break;
	    }

	      // Runs after every event, including unhandled actions, so the slots follow points.
	      mt();
	      return true;
	    }


	
	@Override
	public boolean onDown(MotionEvent arg0) {
		addInfo("Down");
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
		addInfo("LongPress");
		
	}

	@Override
	public boolean onFling(MotionEvent me0, MotionEvent me1,
			float velocityX, float velocityY) {
		addInfo("Fling(" + (velocityX) + "," + velocityY + ")");
		vecDir = getDir(velocityX, velocityY);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent me0, MotionEvent me1,
			float distanceX, float distanceY) {
		addInfo("Scroll(" + distanceX + "," + distanceY + ")");
		scrY = distanceY;
		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent me) {
		addInfo("ShowPress");
	}

	@Override
	public boolean onSingleTapUp(MotionEvent me) {
		addInfo("SigngleTapUp");
		
		return false;
	}

	public boolean onDoubleTap(MotionEvent me) {
		addInfo("DoubleTap");
		
		return false;
	}

	public boolean onDoubleTapEvent(MotionEvent me) {
		addInfo("DoubleTapEvent");
		
		return false;
	}

	public boolean onSingleTapConfirmed(MotionEvent me) {
		addInfo("SingleTap");
		
		return false;
	}


//bgm////////////////

	boolean init_sound(){
		_T("init sound");
		voice_play_num[0]=-1;
		voice_play_num[1]=-1;
		voice_play_num[2]=-1;
		bgm_back_number=-1;
		se_number=-1;
		vo_number=-1;
		// -1 marks "none" for every number below. The pool plays up to 105 streams at once.
		soundPool = new SoundPool(SOUND_POOL_MAX, AudioManager.STREAM_MUSIC, 0);
		
	    soundPool_initNum=-1;
		init_flag = true;
		return true;
	}

	
	 /**
	  * The pool is recreated rather than left null. Setting soundPool_initNum to -1 makes the next
	  * init_soundPool reload everything.
	  */
	 void release_soundPool() {
		
		if(soundPool!=null){
			soundPool.release();
			soundPool = new SoundPool(SOUND_POOL_MAX, AudioManager.STREAM_MUSIC, 0);
			_T("release_soundPool");
		}
	    soundPool_initNum=-1;
  }

	
	 boolean init_soundPool() {
		boolean f=true;
		
		if (soundPool != null) {
			// Sounds are reloaded only when chr_num differs from the set that was last loaded. A
			// failure in initSE returns before any voices are loaded.
			if(soundPool_initNum!=chr_num){
				f &= initSE();
				if(f==false) return false;
				f &= initVOICE(chr_num);
				soundPool_initNum=chr_num;
			}
		}
		else
		{
			f=false;
		}
		
		if (f == false) {
			_T("soundPoolerror");
		}
		return f;
	}



	

	 /**
	  * サウンドを再開させる
	  */
	 int sound_resume(){
			int num;
		_T("sound_resume"+bgm_back_number);
		
		 if(init_flag==false){
			 return -1;
		 }
		 
		 // The number is cleared before sound_play is called.
		 if(bgm_back_number!=-1){
			 num=bgm_back_number;
			 bgm_back_number=-1;
			 sound_play(0,num);
			 
		 }
		 
		 return 1;
	 }

		
		/**
		 * 12 marks a slot as taken by a voice that is not numbered. A slot is free only when its
		 * number is negative and its player is null.
		 */
		void voice_play3(int cn){
			
			if(voice_play_num[0]<0 && voice[0]==null){
				voice_play_num[0]=12;
				voice[0] = MediaPlayer.create(activity, vtbl[cn]);
			}else if(voice_play_num[1]<0 && voice[1]==null){
				voice_play_num[1]=12;
				voice[1] = MediaPlayer.create(activity, vtbl[cn]);
			}else if(voice_play_num[2]<0 && voice[2]==null){
				voice_play_num[2]=12;
				voice[2] = MediaPlayer.create(activity, vtbl[cn]);
			}
		}

		
		void voice_play2(){
			if(voice_play_num[0]<0 && voice[0]==null){
				voice_play_num[0]=12;
				voice[0] = MediaPlayer.create(activity, vtbl[chr_num+21]);
			}else if(voice_play_num[1]<0 && voice[1]==null){
				voice_play_num[1]=12;
				voice[1] = MediaPlayer.create(activity, vtbl[chr_num+21]);
			}else if(voice_play_num[2]<0 && voice[2]==null){
				voice_play_num[2]=12;
				voice[2] = MediaPlayer.create(activity, vtbl[chr_num+21]);
			}
		}

		/**
		 * Ignores a voice number that is already in a slot. The resource id is vtbl[chr_num] plus
		 * vn. If all three slots are busy, the request is dropped.
		 */
		void voice_play(int vn){
			
			for(int i=0;i<VOCH_MAX;i++){
				if(voice_play_num[i]==vn) return;
			}
			if(voice_play_num[0]<0 && voice[0]==null){
				voice_play_num[0]=vn;
				voice[0] = MediaPlayer.create(activity, vtbl[chr_num]+vn);
			}else if(voice_play_num[1]<0 && voice[1]==null){
				voice_play_num[1]=vn;
				voice[1] = MediaPlayer.create(activity, vtbl[chr_num]+vn);
			}else if(voice_play_num[2]<0 && voice[2]==null){
				voice_play_num[2]=vn;
				voice[2] = MediaPlayer.create(activity, vtbl[chr_num]+vn);
			}
		}
	
		

		// alternates player0 and player1, switching after the loop length of the current BGM
		void sound_main2(){
			long time2;
			
			switch(bgm_back_number){
			case 0:
				time2=48000;
				break;
			case 1:
				time2=60003;
				break;
			case 2:
				time2=59099;
				break;
			case 3:
				time2=61713;
				break;
			case 4:
				time2=61326;
				break;
			case 5:
				time2=25600;
				break;
			default:return;
			}	

			
		if( (player_num==1)){
			
			player_time =player_time + time;
	   		if(bgm_play_flag==true){
	   			bgm_play_flag=false;
	        	try {
	        		if (player0!=null){
						if (mute) {
							player0.setVolume(0, 0);
						} else {
							sound_volume2(volume / 2);
						}

					player0.setLooping(false);
					player0.start();
	        		}
	        		
					} catch (Exception e) {}  
				}
	    		if( player_time >= time2){
		    		player_num=2;
		    		player_time =0;
		    		bgm_play_flag=true;
		    		sound_main2();
	    		}
			}
			else if( (player_num==2) ){
				
				player_time =player_time + time;
		   		if(bgm_play_flag==true){
		   			bgm_play_flag=false;
		        	try {
		        		if (player1!=null){
							if (mute) {
								player1.setVolume(0, 0);
							} else {
								sound_volume2(volume / 2);
							}

						player1.setLooping(false);
						player1.start();
		        		}
		        		
						} catch (Exception e) {}  
					}
	        	
		    		if( player_time >= time2){
			    		player_num=1;
		        		player_time =0;
			    		bgm_play_flag=true;
			    		sound_main2();
		    		}
	    		
			}			
			
		}
		
		

		int sound_main() {
		if (init_flag == false) {
			return -1;
		}

		try	{
			// Voice slot lifecycle: a number of 0 or more means pending, so the clip starts and
			// the number drops to -1. When the clip has finished and the number is -1, the player
			// is released and nulled, which frees the slot. All three slots are serviced here.
			for(int i=0;i<VOCH_MAX;i++){
			if(voice[i]!=null && voice[i].isPlaying() == false){
				if(voice_play_num[i]>=0){
					voice_play_num[i]=-1;
					if (mute) {
						voice[i].setVolume(0, 0);
					} else {
						voice[i].setVolume(0.5f*vo_volume/4f, 0.5f*vo_volume/4f);
					}

			   		voice[i].setLooping(false);
					voice[i].start();
					}
					else{
						voice[i].stop();
						voice[i].release();
						voice[i]=null;
				}
			}
			}
		} catch (Exception e) {}
		
		// sound_main2 runs first, so for BGM numbers 0 to 5 it consumes bgm_play_flag. The looping
		// start of player0 below then happens only for other numbers.
		sound_main2();
		if(bgm_play_flag==true){
			bgm_play_flag=false;
        	try {
        		if (player0!=null){
					if (mute) {
						player0.setVolume(0, 0);
					} else {
						sound_volume2(volume / 2);
					}

				player0.setLooping(true);
				player0.start();
        		}
			} catch (Exception e) {}  
		}

		// se_number is cleared before playing, so one request plays once. The volume is
		// se_volume/4, for example 2 gives 0.5.
		if (se_number != -1 && se_play_flag == true) {
			se_number = -1;
			se_play_flag = false;

			if (soundPool != null && mute != true) {
				float se_vol = se_volume / 4f;
				try {
					streamData[se] = soundPool.play(soundData[se], se_vol, se_vol, 1, 0, 1f);
				} catch (Exception e) {
					_T("## SoundPlay SE : " + e);
				}
			}
		}
	
	
		if (vo_number  != -1 && vo_play_flag== true) {
			vo_number = -1;
			vo_play_flag = false;
			
			if (soundPool  != null && mute != true) {
				// Voices play at half the SE scale, for example vo_volume 4 gives 0.5.
				float vo_vol = 0.5f * vo_volume / 4f;
				try {
					streamData[vo] = soundPool.play(soundData[vo], vo_vol, vo_vol, 1, 0, 1f);
				} catch (Exception e) {
					_T("## SoundPlay VO : " + e);
				}
			}
		}
	
		return 1;
		}
	private MediaPlayer player0,player1;
	private int se,vo;
	private boolean se_play_flag,vo_play_flag;

	//サウンド初期化 関連メソッド -----------------------------------------------------*

	//running が落ちた時点で読み込みを打ち切る
	boolean initSE(){
		boolean flag = false;
		_T("se init");

		try{
			soundData[6] = soundPool.load(activity, R.raw.se000,1);
			// running is checked between loads so a shutdown stops loading at the next step; flag
			// becomes true only if every load ran and running was still set at the end.
			if( running ){
				soundData[7] = soundPool.load(activity,R.raw.se001,1);
				if( running){
					soundData[8] = soundPool.load(activity, R.raw.se002,1);
					if( running){
						soundData[9] = soundPool.load(activity, R.raw.se003,1);
						if( running){
							soundData[10] = soundPool.load(activity, R.raw.se004,1);
							if( running){
								soundData[11] = soundPool.load(activity, R.raw.se005,1);
								if( running){
									soundData[12] = soundPool.load(activity, R.raw.se006,1);
									if( running){
										soundData[13] = soundPool.load(activity, R.raw.se007,1);
										if( running){
											soundData[14] = soundPool.load(activity, R.raw.se008,1);
											if( running){
												soundData[15] = soundPool.load(activity, R.raw.se009,1);
												if( running){
													soundData[31] = soundPool.load(activity, R.raw.se025,1);
													if( running){
														soundData[42] = soundPool.load(activity, R.raw.se036,1);
														if( running){
															soundData[57] = soundPool.load(activity, R.raw.se051,1);
															if( running){
																soundData[62] = soundPool.load(activity, R.raw.se056,1);
																if(running){
																soundData[82] = soundPool.load(activity, R.raw.se_000,1);
																if(running){
																soundData[83] = soundPool.load(activity, R.raw.se_009,1);
																if(running){
																soundData[84] = soundPool.load(activity, R.raw.se_021,1);
																if(running){
																soundData[86] = soundPool.load(activity, R.raw.se_023,1);
																if(running){
																soundData[87] = soundPool.load(activity, R.raw.se_037,1);
																if(running){
																soundData[88] = soundPool.load(activity, R.raw.se_039,1);
																if(running){
																soundData[89] = soundPool.load(activity, R.raw.se_051,1);
																if(running){
																soundData[67] = soundPool.load(activity, R.raw.se_003,1);
																if(running){
																soundData[69] = soundPool.load(activity, R.raw.se_044,1);
																if(running){
																soundData[70] = soundPool.load(activity, R.raw.se_045,1);
																if(running){
																soundData[71] = soundPool.load(activity, R.raw.se_047,1);
																if(running){
																soundData[72] = soundPool.load(activity, R.raw.se_048,1);
																if(running){
																soundData[73] = soundPool.load(activity, R.raw.se_052,1);
																if(running){
																soundData[74] = soundPool.load(activity, R.raw.se_053,1);
																if(running){
																soundData[76] = soundPool.load(activity, R.raw.se_p10,1);
																if(running){
																soundData[77] = soundPool.load(activity, R.raw.se_p80,1);
																if(running){
																soundData[78] = soundPool.load(activity, R.raw.se_na00_touch,1);
																if(running){
																soundData[79] = soundPool.load(activity, R.raw.se_na01_tresurebox,1);
																if(running){
																soundData[81] = soundPool.load(activity, R.raw.se_na02_score,1);
																if(running){
																flag = true;
																}
																}
																}
																}
																}
																}
																}
																}
																}
																}
																}
																}
																}
																}
																}
																}
																}
																}
																}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}	
			}
		}catch(Exception e){
			_T("soundpool set error " + e);
		}
		return flag;
	}
	/**
	 * pt indexes vtbl, whose entry is used as a base resource id; the 15 consecutive ids from it
	 * fill slots 90 to 104. With base B, slot 97 gets B+7.
	 */
	boolean initVOICE(int pt){
		boolean flag = false;
		_T("voice init");

		try{
			soundData[90] = soundPool.load(activity,vtbl[pt]+0,1);
			if( running)
			{
				soundData[91] = soundPool.load(activity, vtbl[pt]+1,1);
				if( running){
					soundData[92] = soundPool.load(activity, vtbl[pt]+2,1);
					if( running){
						soundData[93] = soundPool.load(activity, vtbl[pt]+3,1);
						if( running){
							soundData[94] = soundPool.load(activity, vtbl[pt]+4,1);
							if( running){
								soundData[95] = soundPool.load(activity, vtbl[pt]+5,1);
								if( running){
									soundData[96] = soundPool.load(activity, vtbl[pt]+6,1);
									if( running){
										soundData[97] = soundPool.load(activity, vtbl[pt]+7,1);
										if( running){
											soundData[98] = soundPool.load(activity, vtbl[pt]+8,1);
											if( running){
												soundData[99] = soundPool.load(activity, vtbl[pt]+9,1);
												if( running){
													soundData[100] = soundPool.load(activity, vtbl[pt]+10,1);
													if( running){
														soundData[101] = soundPool.load(activity, vtbl[pt]+11,1);
														if( running){
															soundData[102] = soundPool.load(activity, vtbl[pt]+12,1);
															if( running){
																soundData[103] = soundPool.load(activity, vtbl[pt]+13,1);
																if( running){
																	soundData[104] = soundPool.load(activity, vtbl[pt]+14,1);
																	if( running)
																	{
																		flag = true;
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}	
			}
		}catch(Exception e){}
		return flag;
	}

	//サウンド再生
	int sound_play(int track,int n){
		int result = 1;

		if(track==0){
			_T("sound_play n="+n);
		}

		if(init_flag == false){
			result= -1;
			return result;
		}

		// Asking again for the BGM already selected returns at once, so the track is not
		// restarted; sound_stop resets bgm_back_number to -1 so the next request goes through.
		if( bgm_back_number == n && track==0 ){
			return result;
		}else{
			if(track==0){
				// The current players are stopped before new ones are created over the same
				// fields.
				sound_stop(0);
				bgm_play_flag = true;
				player_num = 0;
				bgm_back_number = n;
			}else{
				if(track==2){
					vo_play_flag = true;
				}else{
					se_play_flag = true;
				}
			}

			// An n with no case leaves se, vo and the players untouched, though the play flag
			// above is already set.
			try {

				switch( n ){
				case 0:
					// Each BGM creates two players from the same resource, with player_num set to
					// 1 and player_time to 0.
					player0 = MediaPlayer.create(activity, R.raw.m04_park_0_48_000);
					player1 = MediaPlayer.create(activity, R.raw.m04_park_0_48_000);
					player_num = 1;
					player_time = 0;
					break;
				case 1:
					player0 = MediaPlayer.create(activity, R.raw.m05_shop_1_00_003);
					player1 = MediaPlayer.create(activity, R.raw.m05_shop_1_00_003);
					player_num = 1;
					player_time = 0;
					break;
				case 2:
					player0 = MediaPlayer.create(activity, R.raw.m09_map_0_59_066);
					player1 = MediaPlayer.create(activity, R.raw.m09_map_0_59_066);
					player_num = 1;
					player_time = 0;
					break;
				case 3:
					player0 = MediaPlayer.create(activity, R.raw.m06_museum_1_01_713);
					player1 = MediaPlayer.create(activity, R.raw.m06_museum_1_01_713);
					player_num = 1;
					player_time = 0;
					break;
				case 4:
					player0 = MediaPlayer.create(activity, R.raw.m15_taisen6_1_01_326);
					player1 = MediaPlayer.create(activity, R.raw.m15_taisen6_1_01_326);
					player_num = 1;
					player_time = 0;
					break;
				case 5:
					player0 = MediaPlayer.create(activity, R.raw.m07_hall_0_25_600);
					player1 = MediaPlayer.create(activity, R.raw.m07_hall_0_25_600);
					player_num = 1;
					player_time = 0;
					break;

				//ｓe ------------------------------------------------
				case 6:
					// Effect and voice cases only record the slot number in se or vo; nothing is
					// played in this method.
					se_number = n;
					se = 6;
					break;
				case 7:
					se_number = n;
					se = 7;
					break;
				case 8:
					se_number = n;
					se = 8;
					break;
				case 9:
					se_number = n;
					se = 9;
					break;
				case 10:
					se_number = n;
					se = 10;
					break;
				case 11:
					se_number = n;
					se = 11;
					break;
				case 12:
					se_number = n;
					se = 12;
					break;
				case 13:
					se_number = n;
					se = 13;
					break;
				case 14:
					se_number = n;
					se = 14;
					break;
				case 15:
					se_number = n;
					se = 15;
					break;
				case 31:
					se_number = n;
					se = 31;
					break;
				case 42:
					se_number = n;
					se = 42;
					break;
				case 57:
					se_number = n;
					se = 57;
					break;
				case 62:
					se_number = n;
					se = 62;
					break;
				case 67:
					se_number = n;
					se = 67;
					break;
				case 69:
					se_number = n;
					se = 69;
					break;
				case 70:
					se_number = n;
					se = 70;
					break;
				case 71:
					se_number = n;
					se = 71;
					break;
				case 72:
					se_number = n;
					se = 72;
					break;
				case 73:
					se_number = n;
					se = 73;
					break;
				case 74:
					se_number = n;
					se = 74;
					break;
				case 76:
					se_number = n;
					se = 76;
					break;
				case 77:
					se_number = n;
					se = 77;
					break;
				case 78:
					se_number = n;
					se = 78;
					break;
				case 79:
					se_number = n;
					se = 79;
					break;
				case 81:
					se_number = n;
					se = 81;
					break;
				case 82:
					se_number = n;
					se = 82;
					break;
				case 83:
					se_number = n;
					se = 83;
					break;
				case 84:
					se_number = n;
					se = 84;
					break;
				case 86:
					se_number = n;
					se = 86;
					break;
				case 87:
					se_number = n;
					se = 87;
					break;
				case 88:
					se_number = n;
					se = 88;
					break;
				case 89:
					se_number = n;
					se = 89;
					break;

					//voice ---------------------------------------------
				case 90:
					vo_number = n;
					vo = 90;
					break;
				case 91:
					vo_number = n;
					vo = 91;
					break;
				case 92:
					vo_number = n;
					vo = 92;
					break;
				case 93:
					vo_number = n;
					vo = 93;
					break;
				case 94:
					vo_number = n;
					vo = 94;
					break;
				case 95:
					vo_number = n;
					vo = 95;
					break;
				case 96:
					vo_number = n;
					vo = 96;
					break;
				case 97:
					vo_number = n;
					vo = 97;
					break;
				case 98:
					vo_number = n;
					vo = 98;
					break;
				case 99:
					vo_number = n;
					vo = 99;
					break;
				case 100:
					vo_number = n;
					vo = 100;
					break;
				case 101:
					vo_number = n;
					vo = 101;
					break;
				case 102:
					vo_number = n;
					vo = 102;
					break;
				case 103:
					vo_number = n;
					vo = 103;
					break;
				case 104:
					vo_number = n;
					vo = 104;
					break;
				}

			} catch (Exception e) {
				_T("## sound set : " + n + " " + e);
				result = 0;

			}
		}
		return result;
	}

	//サウンド停止
	int sound_stop(int track){
		int result = -1;
		_T("sound stop");
		if(init_flag){
			if(track==-1){
				try{
					if( player0 != null){
						// Volume is zeroed before the isPlaying check; a player is released and
						// nulled whether it was playing or not.
						player0.setVolume(0.0f, 0.0f);
						if (player0.isPlaying()){
							player0.stop();
						}
						player0.release();
						player0 = null;
					}
					if(player1 != null){
						player1.setVolume(0.0f, 0.0f);
						if( player1.isPlaying()){
							player1.stop();
						}
						player1.release();
						player1 = null;
					}
					if(voice[0] != null){
						voice[0].setVolume(0.0f, 0.0f);
						if( voice[0].isPlaying()){
							voice[0].stop();
							voice[0].release();
							voice[0] = null;
						}
					}
				}catch(Exception e){	}

				// The streams of slots 9 to 104 are stopped one by one, each in its own try so one
				// failure does not skip the rest.
				for( int ui=9;ui<SOUND_POOL_MAX;ui++){
					try{
						soundPool.stop(streamData[ui]);
						
					}catch(Exception e){
						_T("se stop e : "+e);
					}
				}
				se_play_flag = false;
				bgm_play_flag = false;
				// -1 marks no BGM selected, so sound_play will not treat any n as already playing.
				bgm_back_number = -1;
				player_num = 0;
				player_time = 0;

			}else if(track==0){
				bgm_play_flag = false;
				bgm_back_number = -1;
				player_num = 0;
				player_time = 0;

				try{
					if( player0 != null){
						player0.setVolume(0.0f, 0.0f);
						if (player0.isPlaying()){
							player0.stop();
						}
						player0.release();
						player0 = null;
					}
					if(player1 != null){
						player1.setVolume(0.0f, 0.0f);
						if( player1.isPlaying()){
							player1.stop();
						}
						player1.release();
						player1 = null;
					}
				}catch(Exception e){	}

			}else{
				se_play_flag = false;
				for( int ui=9;ui<SOUND_POOL_MAX;ui++){
					try{
						soundPool.stop(streamData[ui]);
					}catch(Exception e){
						_T("se stop e : "+e);
					}
				}
			}
			result = 1;
		}
		return result;
	}
	int sound_volume(int vol){
		int result = 1;
		float temp = 0.0f;
		if(init_flag == false){
			result = -1;
			return result;
		}
		try{
			// vol is scaled so that 4 is full volume: vol 2 gives 0.5, and values above 4 give
			// more than 1.0.
			temp = vol/4.0f;
			if( player0 != null ){
				// mute takes priority over vol; both players always get the same level.
				if ( mute ){
					player0.setVolume(0.0f,0.0f);
				}else{
					player0.setVolume(temp,temp);
				}
			}
			if( player1 != null ){
				if ( mute ){
					player1.setVolume(0.0f,0.0f);
				}else{
					player1.setVolume(temp,temp);
				}
			}

		}catch(Exception e){}
		return result;
	}
	int sound_volume2(float vol){
		int result = 1;
		float temp = 0.0f;
		if(init_flag == false){
			result = -1;
			return result;
		}
		try{

			// Same scaling as sound_volume but with a float, so 1.5 gives 0.375.
			temp = vol/4.0f;

			if( player0 != null ){
				if ( mute ){
					player0.setVolume(0.0f,0.0f);
				}else{
					player0.setVolume(temp,temp);
				}
			}
			if( player1 != null ){
				if ( mute ){
					player1.setVolume(0.0f,0.0f);
				}else{
					player1.setVolume(temp,temp);
				}
			}

		}catch(Exception e){}
		return result;
	}
	private void clearImage()
	{
		image_num=-1;
		for(int i=0;i<IMAGE_MAX;i++){
			img[i] = null;
		}
	}

	private boolean initImage(int pn)
	{
		return initImage2(pn);
	}
	private boolean initImage2(int pn)
	{
		Resources r = getResources();
		int[] image_tbl=null;
		switch(pn){
			case 0: image_tbl=image_title_num;break;
			case 1: image_tbl=image_ranking_num;break;
			case 2: image_tbl=image_select_num;break;
			case 3: image_tbl=image_game_num;break;
			case 4: image_tbl=image_result_num;break;
		}
		if(image_tbl!=null){
			for(int i=0;i<image_tbl.length;i++){
				// Stops between decodes when the thread is stopping or suspended. image_num is set
				// only after a full load, so a partial load leaves it unchanged.
				if(running==false || suspend==true){
					_T("initImage2 return");
					return false;
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPurgeable=true;
				img[i] = BitmapFactory.decodeResource(r,image_tbl[i],options);
			}
			image_num = pn;
			return true;
		}
		return false;
	}
    void set_cutin(){
        Resources r = getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable=true;
        final int[] image_cutin_num = {
        	R.drawable.cutin_amitie,
        	R.drawable.cutin_sig,
        	R.drawable.cutin_raffine,
        	R.drawable.cutin_arle,
        	R.drawable.cutin_dongurigaeru,
        	R.drawable.cutin_gogotte,
        	R.drawable.cutin_baldanders,
        	R.drawable.cutin_onion,
        	R.drawable.cutin_tarutaru,
        	R.drawable.cutin_akuma,
        	R.drawable.cutin_oshare,
        	R.drawable.cutin_yurei,
        	R.drawable.cutin_feli,
        	R.drawable.cutin_prince,
        	R.drawable.cutin_rider,
        	R.drawable.cutin_hohow,
        	R.drawable.cutin_klug,
        	R.drawable.cutin_lemres,
        	R.drawable.cutin_frankensteins,
        	R.drawable.cutin_accord,
        	R.drawable.cutin_ayashii,
        };
        img_cutin = BitmapFactory.decodeResource(r,image_cutin_num[chr_num],options);
		// A value of -480 means the cut-in is parked off screen and cutinPut draws nothing new.
		cutinx=-480;
		cutincnt=15;
    }
    
	void go_cutin(){
		cutinx=480;
		cutincnt=0;
	}

	/**
	 * The cut-in slides from 480 to 0 in four steps of 120, holds for 40 frames while playing the
	 * sound on the first held frame, then slides out to -480 and stays there. The start value must
	 * be a multiple of 120, or cutinx never equals 0.
	 */
	void cutinPut(){
		if(cutinx>0) cutinx-=120;
		if(cutinx<0){
			if(cutinx<=-480) return;
			cutinx-=120;
		}
		if(cutinx==0){
			if(cutincnt==0) sound_play(1,89);
			cutincnt++;
			if(cutincnt>=40) cutinx-=120;
		}
		gdrawBitmap(img_cutin,cutinx,592,null);
	}
    private void flash()
    {
		try{
			if(b==null) b = Bitmap.createBitmap((int)gSCREEN_WIDTH,(int)gSCREEN_HEIGHT,Bitmap.Config.RGB_565);
			if(c==null) c=new Canvas(b);
			if(p==null) p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			// lockCanvas returns null while the surface is not ready. That frame is skipped, and
			// unlock is called only on a canvas that was locked.
			c = holder.lockCanvas();
			if(c==null){
				_T("C==nulll");
			}else{
				drawMain();
				holder.unlockCanvasAndPost(c);
			}
		}catch(Exception e){
			_T("c = null "+e);
		}
    }
    void gamebackDraw(){
		// Five backgrounds spaced 4 ids apart; for example, round 7 uses 125+2*4=133.
		int st=round%5;
		gdrawBG(125+st*4,null);
		stagePut(round,398,47);
		scorePut(score,251,86);
		normPut();
		timePut();
		pausePut();
		roulettePut();
		coinPut();
		int a;
		float ttl=delete_num[spmode][1]+delete_num[spmode][2]+delete_num[spmode][3]+delete_num[spmode][4]+delete_num[spmode][5];
		if(norm<ttl) a=0;
		else if(jikan==0) a=1;
		else if(jikan < 10000) a=1;
		else if(ftime_flag==true) a=2;
		else a=0;
		if(mode==9 || mode==12 || mode==10 || mode==23 ) a=2;
		gdrawBitmap(a+212,16,46,null);
		if(sel_card_num>=0) gdrawBitmap(img_getcard,380,673,null);
		else gdrawBitmap(313,380,673,null);
		rensaPut();
    }
    
	void gamefrontDraw(){
		if(pause==1){
			if(pausetime < 500) gdrawBitmapC(147,0,0,null);
		    gdrawBitmap(216,84,238,null);
			gdrawBitmap(217+gamebacksw,105,314,null);
		    gdrawBitmap(219+titlebacksw,105,401,null);
		}else{
			cutinPut();
		}
	}

	void drawMain(){
		// The game board in bb uses its own scale, bairitsu. So each branch undoes gbairitsu,
		// draws bb, then reapplies gbairitsu for the layer on top.
		if(mode==3){//BAK
			c.scale(gbairitsu,gbairitsu);
			gamebackDraw();
			c.scale(1/gbairitsu,1/gbairitsu);
			c.scale(bairitsu,bairitsu);
			c.drawBitmap(bb,ox,oy,null);
			c.scale(1/bairitsu,1/bairitsu);
			c.scale(gbairitsu,gbairitsu);
			//FRONT
			continueDraw();
		}else if(mode==22){
			c.scale(gbairitsu,gbairitsu);
			rankingDraw();
		}else if(mode==9 || mode==10){
			c.scale(gbairitsu,gbairitsu);
			gamebackDraw();
			c.scale(1/gbairitsu,1/gbairitsu);
			c.scale(bairitsu,bairitsu);
			c.drawBitmap(bb,ox,oy,null);
			c.scale(1/bairitsu,1/bairitsu);
			c.scale(gbairitsu,gbairitsu);
			gdrawBitmap(290,23+posx,204,null);
		}else if(mode==23){
			c.scale(gbairitsu,gbairitsu);
			gamebackDraw();
			c.scale(1/gbairitsu,1/gbairitsu);
			c.scale(bairitsu,bairitsu);
			c.drawBitmap(bb,ox,oy,null);
			c.scale(1/bairitsu,1/bairitsu);
			c.scale(gbairitsu,gbairitsu);
			bonusDraw();
		}else if(mode==12){
			c.scale(gbairitsu,gbairitsu);
			gamebackDraw();
			c.scale(1/gbairitsu,1/gbairitsu);
			c.scale(bairitsu,bairitsu);
			c.drawBitmap(bb,ox,oy,null);
			c.scale(1/bairitsu,1/bairitsu);
			c.scale(gbairitsu,gbairitsu);
			NextLevelDraw();
		}else if(mode==24){
			c.scale(gbairitsu,gbairitsu);
			LoginBonusDraw();
		}else if(mode==6){
			c.scale(gbairitsu,gbairitsu);
			resultDraw();
		}else if(mode==5 || mode==4){
			c.scale(gbairitsu,gbairitsu);
			gamebackDraw();
			c.scale(1/gbairitsu,1/gbairitsu);
			c.scale(bairitsu,bairitsu);
			c.drawBitmap(bb,ox,oy,null);
			c.scale(1/bairitsu,1/bairitsu);
			c.scale(gbairitsu,gbairitsu);
			gdrawBitmapC(151,0,posy-getHeight()/2,null);
		}else if( (mode>=2 && mode<=10) || mode==11 ){
			c.scale(gbairitsu,gbairitsu);
			gamebackDraw();
			c.scale(1/gbairitsu,1/gbairitsu);
			c.scale(bairitsu,bairitsu);
			c.drawBitmap(bb,ox,oy,null);
			c.scale(1/bairitsu,1/bairitsu);
			c.scale(gbairitsu,gbairitsu);
			gamefrontDraw();
			ready_goPut();
		}else if(mode==1){
			c.scale(gbairitsu,gbairitsu);
			try{
			titleDraw();
			}catch(Exception e){
			_T("title draw error");	
			}
		}
	    else if(mode==37 ){
	       c.scale(gbairitsu,gbairitsu);
	       optionDraw();
	    }else if(mode==38 || mode==39){
			c.scale(gbairitsu,gbairitsu);
			helpDraw();
		}else if(mode==40){
			c.scale(gbairitsu,gbairitsu);
			c.drawColor(Color.WHITE);
			gdrawBitmapC(img_sega,0,0,null);
		}else if(mode==20){
			c.scale(gbairitsu,gbairitsu);
			gdrawBitmapC(0,0,0,null);
	        selChrDraw();//キャラ選択画面
		}else if(mode==30){
			c.scale(gbairitsu,gbairitsu);
			cardMenuDraw();//カードメニュー画面
		}else if(mode==32){
			c.scale(gbairitsu,gbairitsu);
			mixCardDraw();//カード合成画面
		}else if(mode==35){
			c.scale(gbairitsu,gbairitsu);
			mixCardErrorDraw();//カード合成失敗画面
		}else if(mode==34){
			c.scale(gbairitsu,gbairitsu);
			mixCard2Draw();//カード合成完了画面
		}else if(mode==33){
			c.scale(gbairitsu,gbairitsu);
			cardListDraw();//カードリスト画面
		}else if(mode==31){
			c.scale(gbairitsu,gbairitsu);
			selCardDraw();//カード選択画面
		}else if(mode==50){
			c.scale(gbairitsu,gbairitsu);
		}else if(mode==51){//データ保存確認
			c.scale(gbairitsu,gbairitsu);
	        this.p.setARGB(255, 255, 255, 255);	
	    	gfillRect(0, 0, 480, 800);
			m_Dialog.Draw(c,gx,gy,this.p);
	    }else{
			c.scale(gbairitsu,gbairitsu);
		}
		//黒縁
	    Paint p = new Paint();
		p.setARGB(255, 0, 0, 0);
		p.setStyle(Paint.Style.FILL);
	    c.drawRect(0, 0, 480, gy,p);
	    c.drawRect(0, 800+gy, 480, 800+2*gy,p);
	    c.drawRect(0, 0, gx, 800,p);
	    c.drawRect(480+gx, 0, 480+2*gx, 800,p);
	}

	/**
	 * Right-aligns the digits against px+(keta-1)*sx, drawing the lowest digit first. The do-while
	 * always draws at least one digit, so n=0 shows "0".
	 */
	void numput(int nm,long n,float px,float py,float sx,float sy,int keta,long max){//右詰、桁指定
		float x = px+(keta-1)*sx;
		if(n>max) n=max;
		do{
			int a=(int)(n%10);
			gdrawBitmap(nm+a,x,py,null);
			n/=10;
			x-=sx;
		}while(n>0);
	}

	void numput_s(int nm,long n,float px,float py,float sx,float sy,float scl,int keta,long max){//右詰、桁指定
		sx*=scl;sy*=scl;
		float x = px+(keta-1)*sx;
		if(n>max) n=max;
		do{
			int a=(int)(n%10);
			gdrawBitmap(nm+a,x,py,scl,null);
			n/=10;
			x-=sx;
		}while(n>0);
	}
    
	/**
	 * Draws n right-aligned with exactly as many digits as it has, ignoring keta and max; for
	 * example, n=123 puts the last digit at px+2*sx. If m>=0, glyph m follows the digits, and the
	 * return value is the right edge of that glyph, or else the x just past the last digit.
	 */
	float numput(int nm,int m,long n,float px,float py,float sx,float sy,int keta,long max)//右詰
	{
		int k=0;
		long nb = n;
		do{
			nb/=10;
			k++;
		}while(nb>0);
		float x = px+(k-1)*sx;
		float rx=x+sx;
		if(m>=0){
			rx+=img[m].getWidth();
			gdrawBitmap(m,x+sx,py,null);
		}
		k--;
		do{
			int a=(int)(n%10);
			gdrawBitmap(nm+a,x,py,null);
			n/=10;
			x-=sx;
		}while(--k>=0);
		return rx;
	}

	/**
	 * Always draws keta cells and fills the unused high cells with glyph ms; for example, n=42 and
	 * keta=4 gives ms,ms,4,2. Because the test is n<=0, n=0 draws only ms glyphs and no digit.
	 */
	void numput(int nm,int me,int ms,long n,float px,float py,float sx,float sy,int keta,long max){//右詰、桁指定
		float x = px+(keta-1)*sx;
		int i=keta-1;
		if(n>max) n=max;
		if(me>=0) gdrawBitmap(me,x+sx,py,null);
		do{
			int a=(int)(n%10);
			if(n<=0) gdrawBitmap(ms,x,py,null);
			else gdrawBitmap(nm+a,x,py,null);
			n/=10;
			x-=sx;
		}while(--i>=0);
	}

	/**
	 * Always draws keta digits with leading zeros; for example, n=42 and keta=4 gives 0042. Digits
	 * above keta are not drawn, so max should fit in keta digits.
	 */
	void numput0(int nm,long n,float px,float py,float sx,float sy,int keta,long max){//右詰、桁指定
		float x = px+(keta-1)*sx;
		int i=keta-1;
		if(n>max) n=max;
		do{
			int a=(int)(n%10);
			gdrawBitmap(nm+a,x,py,null);
			n/=10;
			x-=sx;
		}while(--i>=0);
	}

	//ネクストレベル
	private int next_level;//ネクストレベル

	void NextLevelInit(){
		gpos[0][0]=-480;//菱形
		gpos[1][0]=560;//実線
		gpos[2][0]=-320;//next level
		tonext=next_level-del_level;
		if(tonext<0){
			tonext=0;
			_T("tonext "+next_level+"-"+del_level);		
		}
		nlcnt=0;
		nlmode=0;
		del_puyo_bkup=del_puyo;
		LvUp_flag=0;
		_T("NextLevelInitOK"+tonext);
		touchClear();
	}
	void NextLevelMain(){
		if(nlmode==0){
			int f=0;
			// Slides each element by 80 per frame until it is 0: -480 takes 6 frames, 560 takes 7
			// and -320 takes 4.
			if(gpos[0][0]!=0){
				gpos[0][0]+=80;
				if(gpos[0][0]>0) gpos[2][0]=0;
				f++;
			}
			if(gpos[1][0]!=0){
				gpos[1][0]-=80;
				if(gpos[1][0]<0) gpos[2][0]=0;
				f++;
			}
			if(gpos[2][0]!=0){
				gpos[2][0]+=80;
				if(gpos[2][0]>0) gpos[2][0]=0;
				f++;
			}

			if(f==0){			
				// Moves one puyo per frame into level progress. When del_puyo runs out, the last
				// step is undone and the screen waits 2000 ms in mode 5. When tonext passes 0,
				// mode 10 levels up.
				if(stapU==false && level<999){
					if(del_puyo>=0 && tonext>=0){
						if(s_counter==0) sound_play(1,81);
						del_puyo--;
						tonext--;
						del_level++;
						if(del_puyo<0){
							del_puyo=0;
							del_level--;
							nlmode=5;
							localtime=2000;
						}
						if(tonext<0){
							tonext=0;
							nlmode=10;
							LvUp_flag=1;
							sound_play(1,57);//LvUp
							voice_play2();
						}
					}
				}else{
					// skip: count the remaining puyo all at once
					while(nlmode!=5){
						if(nlmode==10){
							level++;
							if(level>999) level=999;
							rank=(rank_base+level)/10;
							if(rank>99) rank=99;
							if(rank<1) rank=1;
							next_level=level*100;
							del_level=0;
							tonext=next_level-del_level;
							del_puyo_bkup=del_puyo;
							nlmode=0;
						}
						if(del_puyo>=0 && tonext>=0){
							sound_play(1,67);
							del_puyo--;
							tonext--;
							del_level++;
							if(del_puyo<0){
								del_puyo=0;
								del_level--;
								nlmode=5;
								localtime=2000;
							}
							if(tonext<0){
								tonext=0;
								nlmode=10;
								LvUp_flag=1;
								sound_play(1,57);//LvUp
								voice_play2();
							}
						}
					}
				}
			}
		}
		else if(nlmode==5){
			localtime-=time;
			if(localtime<=0){
				// Every third round (round%3==2) goes to the bonus stage instead of the next game.
				if(round%3==2){
					_T("BONUS 312");
					mode=23;
					bonus_mode=0;
					localtime=0;
					touchClear();
					sound_play(0,5);
				}else{
					mode=10;
					regame_init();
				}
			}
		}
		else if(nlmode==10){
			level++;
			if(level>999) level=999;
			// Rank is clamped to 1..99; for example, rank_base 5 and level 25 give 30/10=3. The
			// next level needs level*100, so level 12 needs 1200.
			rank=(rank_base+level)/10;
			if(rank>99) rank=99;
			if(rank<1) rank=1;
			next_level=level*100;
			del_level=0;
			tonext=next_level-del_level;
			del_puyo_bkup=del_puyo;
			nlmode=0;
		}
	}

	void NextLevelDraw(){
		try{
		if(LvUp_flag==0){
			gdrawBitmap(290,23,204,null);
		}else{
			// Vertical offsets for a short bounce. LvUp_flag counts frames and stays on the last
			// entry.
			float tbl[]={3,5,4,3,0};
			if(LvUp_flag>=tbl.length) LvUp_flag=tbl.length-1;
			gdrawBitmap(314,23,204+tbl[LvUp_flag],null);
			LvUp_flag++;
		}
		gdrawBitmap(327,123+gpos[2][0],318,null);//ネクストレベル
		if(level>=999) gdrawBitmap(338,123+80+gpos[2][0],318,null);
		else numput(328,-1,level,123+80+gpos[2][0],318,43,47,3,999);
		if(level<999){
			gdrawBitmap(294,75+gpos[0][0],375,null);//菱形
			numput(317,tonext,24+gpos[1][0],435,54,57,6,999999);//実線ネクストレベルまでの
			gdrawBitmap(316,348+gpos[1][0],432,null);
		}
		}catch(Exception e){}

	}
	void coinPut(){
		int cnt=concoin;
		int str=blockcnt;
		gdrawBitmap(261,299,708,null);
		for(int i=0;i<5;i++){
			if(i>=str) gdrawBitmap(263,277+i*19,686,null);
			else gdrawBitmap(262,277+i*19,686,null);
		}
		// The coin count is capped at 99 so it fits in two digits.
		numput(158,cnt,335,724,18,18,2,99);
	}
	void ready_goPut(){
		if(go_jikan>0){
			// The cast applies before the division. Under 1000 ms shows GO, under 2000 shows image
			// 152, and anything longer shows the stage norm.
			int c = (int)go_jikan/1000;
			if(c==0){
				gdrawBitmap(153,123,288,null);//GO
			}else if(c==1){
				gdrawBitmap(152,123,297,null);
			}else{
				stagenormPut();
			}
		}
	}
	int coin_use,coin_nouse; // コンティニューボタンの状態
	int stagedel,first;
	int opt_back,opt_help;
	int ttl_game, ttl_rank, ttl_card, ttl_optn,
				 ttl_more;
	private int round, norm;
	int help_l,help_r,help_page;
	private int chain,chr_num;
	private int se_volume,vo_volume; // 効果音/音声ボリューム
	
	void rensaPut() { // 連鎖数表示
		if (chain > 0) {
			if (chain < 50) {
				gdrawBitmap(221, 172, 49, null);
				numput(224, chain, 195, 53, 15f, 20f, 2, 99);
			} else if (chain < 100) {
				// A new chain count restarts the pop at 1.1; an unchanged count just lets it
				// settle.
				if (chain != old_chain) {
					rensa_scl = 1.1f;
					old_chain = chain;
				}
				gdrawBitmap(222, 144, 45, rensa_scl, null);
				numput_s(234, chain, 179, 51, 20f, 26f, rensa_scl, 2, 99);
			} else {
				if (chain != old_chain) {
					rensa_scl = 1.1f;
					old_chain = chain;
				}
				gdrawBitmap(223, 148, 48, rensa_scl, null);
				numput_s(244,chain,178, 55, 24f, 33f, rensa_scl, 3, 999);
			}
			// Eases the pop scale a quarter of the way back to 1 each frame, e.g. 1.1, then 1.075,
			// then 1.05625.
			rensa_scl +=(1-rensa_scl)/4;
		}
	}
	
	void continueDraw() { // コンティニュー選択
		int[] xy = {130,320};

		// The continue buttons appear only after 3000 and only when concoin is at least 1.
		if (go_jikan > 3000) {
			if (concoin >= 1) {
				gdrawBitmap(289, 44, 182, null);
				gdrawBitmap(292, 74, 250, null);
				gdrawBitmap(295, 107, 334, null);
				gdrawBitmap(274, 218, 368, null);
				numput(264, concoin, 221+51f, 368, 54f, 19*3f, 2, 99);
				// coin_use and coin_nouse pick the pressed or idle image.
				gdrawBitmap(coin_use+285, 62, 457, null);
				gdrawBitmap(coin_nouse+287, 260, 457, null);
			}
		} else {
			gdrawBitmap(145, xy[0], xy[1], null);
		}
	}
	
	void stagenormPut() { // コンティニュー後表示
		gdrawBitmap(291, 137, 207, null);
		int rd = round + 1;
		if (rd < 10) {
			numput(275, rd, 214, 268, 52f, 22*3f, 1, 9);
		} else if (rd < 100) {
			numput(275, rd, 188, 268, 52f, 22*3f, 2, 99);
		} else {
			numput(275, rd, 162, 268, 52f, 22*3f, 3, 999);
		}
		gdrawBitmap(293, 25, 364, null);
		numput(264, norm, 180, 366, 54f, 19*3f, 3, 999);
	}
	
	void stagePut(int st, float x, float y) {
		float scl=1f;
		int a1, a10, a100;
		int s = st + 1;
		// Shows the stage as st + 1, capped at 999; e.g. st = 41 draws 2 at x + 42 and 4 at x +
		// 21.
		if (s > 999) {
			s = 999;
		}
		a1 = (s%10);
		a10 = (s/10%10);
		a100 = (s/100%10);
		if (s < 10) {
			gdrawBitmap(a1 + 190, x + 42 * scl, y, null);
		} else if (s < 100) {
			gdrawBitmap(a1 + 190, x + 42 * scl, y, null);
			gdrawBitmap(a10 + 190, x + 21 * scl, y, null);
		} else {
			gdrawBitmap(a1 + 190, x + 42 * scl, y, null);
			gdrawBitmap(a10 + 190, x + 21 * scl, y, null);
			gdrawBitmap(a100 + 190, x, y, null);
		}
	}
	
	void scorePut(int sc, float x, float y) {
		float scl = 1f;
		x += 189;
		// do-while draws at least one digit, so 0 shows as "0"; digits go right to left, 21 px
		// apart, from x + 189.
		do {
			int a = sc % 10;
			gdrawBitmap(a + 180, x, y, null);
			sc /= 10;
			x -= 21 * scl;
		} while (sc > 0);
	}
	
	void normPut() { // 規定数表示
		float del = stagedel;
		int r_norm = norm;
		// Progress is clamped to 0..1; the bar source starts at 340 - 340r, e.g. 30 of 60 gives r
		// = 0.5 and x = 170.
		float r = del / r_norm;
		if (r < 0) {
			r = 0;
		}
		if (r > 1) {
			r = 1;
		}
		float x = 340 - 340 * r;

		Rect rect, to_rect;
		rect = new Rect((int) x, 0, 353, 25);
		to_rect = new Rect((int) (107 + gx), (int) (632 + gy),
				(int) (459 - x + gx), (int) (657 + gy));
		c.drawBitmap(img[154], rect, to_rect, null);

		numput(169, (long) del, 332, 634, 17f, 18f, 3, 999);
		gdrawBitmap(179, 383, 634, null);
		numput(169, r_norm, 400, 634, 17f, 18f, 3, 999);
	}
	
	void timePut() { // 経過時間表示
		float del = stagedel;
		long y = 90000;
		long t = (90000 - jikan);
		// Bar is cut by elapsed time out of 90000; jikan = 45000 gives r = 170.
		long r = 340 * t / y;
		int nm = 0;

		Rect rect, to_rect;
		rect = new Rect((int) r, 0, 353, 25);
		to_rect = new Rect((int) (107 + gx), (int) (598 + gy),
				(int) (459 - r + gx), (int) (623 + gy));

		// Once stagedel exceeds norm the bar never blinks.
		if (norm < del) {
			nm = 0;
		} else if (jikan == 0) {
			nm = 1;
		} else if (jikan < 10000) {
			// Under 10000 the bar blinks every 100, under 20000 every 500; at 0 it stays on image
			// 157.
			nm = (int) (jikan / 100) % 2;
		} else if (jikan < 20000) {
			nm = (int) (jikan / 500) % 2;
		}

		c.drawBitmap(img[nm + 156], rect, to_rect, null);
	}
	
	void pausePut() { // ポーズ表示
		if (pause == 1) {
			gdrawBitmap(pausesw + 200, 18, 669, null);
		} else {
			gdrawBitmap(pausesw + 202, 18, 669, null);
		}
	}
	
	void titleInit() {
		// キャラ画像
		Resources r = this.getResources();
		title_chr = null;
		title_chr = BitmapFactory.decodeResource(r, ttlchr[chr_num]);

		localtime = 0;
		title_mode = 0;
		// Both the logo and the character start off screen, above and to the right.
		posy = -239;
		posx = 480;
		spdy = 20;
		accy = 5;
		soraInit();
		touchClear();
		sel_page = 0;
	}
	
	void titleMain() {
		// Cleared every frame, so a button stays highlighted only while it is being touched.
		ttl_game = 0;
		ttl_rank = 0;
		ttl_card = 0;
		ttl_optn = 0;
		ttl_more = 0;
		switch (title_mode) {
		// Modes 0 to 2 share this drop: each landing snaps to 0, reverses and halves the speed,
		// and advances the mode, so the logo lands three times before sliding.
		case 0:
		//登場
		case 1:
		case 2:
			posy = posy + spdy;
			spdy = spdy + accy;
			if (posy > 0) {
				posy = 0;
				spdy = -spdy / 2f;
				title_mode++;
			}
			break;
		case 3:
			// ロゴ
			localtime += time;
			// From 480 this passes below 1 after 28 frames (480 × 0.8^28 ≈ 0.93).
			posx *= 0.8f;
			if (posx < 1) {
				title_mode++;
				localtime = 0;
				touchClear();
			}
			break;
		case 4:
			// 待ち
			localtime+=time;
			// Wraps every second; titleDraw shows the start prompt only while this is past 500.
			if (localtime>1000) localtime=0;
			if (stapU) {
				localtime=0;
				touchnow = false;
				title_mode++;
				touchClear();
				sound_play(1,67);
			}
			break;
		case 5:
			localtime += time;
			if (touchRect(0, 656, 120, 780)) {
				ttl_game = 1;
			} else if (touchRect(120, 656, 240, 780)) {
				ttl_rank = 1;
			} else if (touchRect(240, 656, 360, 780)) {
				ttl_card = 1;
			} else if (touchRect(360, 656, 480, 780)) {
				ttl_optn = 1;
			} else if (touchRect(288, 15, 480, 87)) {
				ttl_more = 1;
			}
			// ダイアログ表示中はボタンを無効にする
			if(m_bTouchRank){
				ttl_game = 0;
				ttl_rank = 0;
				ttl_card = 0;
				ttl_optn = 0;
				ttl_more = 0;
			}

			if ((stapU) && (ttl_game == 1)) {
				jikan = 0;
				spdy = 0;
				touchnow = false;
				_T("sc[2]" + calcal(sc[2].year,sc[2].month,sc[2].day));
				_T("sc[3]" + calcal(sc[3].year,sc[3].month,sc[3].day));
				// The help tutorial runs only until helpMain sets first to 1 and saves it.
				if(first==0){ // 最初の１回
					mode=39;
					helpInit();
					sound_play(1,67);
					sound_play(0,3);
				}else{
					// Differing dates in sc[2] and sc[3] send the start to the bonus screen (24)
					// instead of the game (20).
					if(calcal(sc[2].year,sc[2].month,sc[2].day)==
						calcal(sc[3].year,sc[3].month,sc[3].day)){
						_T("GAME");
						mode=50;
						next_mode=20;
					}else{
						_T("BONUS");
						mode=50;
						next_mode=24;
					}
				}
				voice_play(12);
				sound_play(1,67);
			} else if ((stapU) && (ttl_rank == 1)) {
				touchClear();
				if(!KAKIN) {
					// ダイアログを出す
					m_Dialog.SetPattern(true);
					m_bTouchRank = true;
				} else {
					mode = 50;
					next_mode = 22;
				}
				sound_play(1,67);
			} else if ((stapU) && (ttl_card == 1)) {
				mode = 50;
				next_mode = 30;
				sound_play(1,67); 
			} else if ((stapU) && (ttl_optn == 1)) {
				mode = 37; 
				option_mode = 0;
				sound_play(1,67);
				sound_play(0,3);
				touchClear();
			} else if ((stapU) && (ttl_more == 1)) {
				touchClear();

		        Intent intent = new Intent(
		                activity.getApplicationContext(),
		                mg_cls);
		        intent.putExtra("MEMBER",KAKIN);
		        intent.putExtra("START_KEY", "START");
		        // activity is still needed for startActivity after exit(), so it is nulled only
		        // afterwards.
		        running = false;
		        activity.exit();
		        activity.startActivity(intent);     // 画面を切り替える
		        activity = null;
				ttl_more = 0;
			}
			break;
		}
		  
		// Keeps the game button's three-frame cycle (localtime / 200 % 3) in range.
		if (localtime > 2000) {
			localtime = 0;
		}
	}
	
	void titleDraw() {
		int n;

		soraDraw(img[40], img[41]);

		gdrawCC(2, null);
		if (KAKIN) {
			gdrawBitmap(3, 33, posy+72, null); // ロゴ
		} else {
			gdrawBitmap(66, 33, posy+72, null); // ロゴ
		}
		gdrawBitmapC(title_chr, posx, 0, null); // キャラ

		if (title_mode == 5) {
			if (ttl_game == 1) {
				gdrawBitmap(7, 0, 656, null); // ゲーム
			} else {
				n = (int) (localtime / 200 % 3);
				gdrawBitmap(n + 4, 0, 656, null); // ゲーム
			}
			gdrawBitmap(ttl_rank + 8, 120, 656, null); // ランキング
			gdrawBitmap(ttl_card + 10, 240, 656, null); // カード
			gdrawBitmap(ttl_optn + 12, 360, 656, null); // オプション
			gdrawBitmap(ttl_more + 67, 288, 15, null); // モアゲーム

			// レベル表示
			gdrawBitmap(24, 15, 615, null); // Lv.
			// At 999 or higher a fixed image replaces the number.
			if (level >= 999) {
				gdrawBitmap(42, 87, 615, null); // kanst
			} else {
				numput(14, -1, level, 87, 615, 12f * 3, 13f * 3, 3, 999);
			}
		}
		if (title_mode == 4) { // start
			if (localtime > 500) {
				gdrawBitmapC(1, 0, 160, null);
			}
		}
		if(m_bTouchRank){
			m_Dialog.Draw(c, gx, gy, p);
			
			if(touchRect(m_Dialog.GetRegistRange().left, m_Dialog.GetRegistRange().top
					, m_Dialog.GetRegistRange().right, m_Dialog.GetRegistRange().bottom))
			{
				m_Dialog.RegistAnim();
				// The register button only switches screens once its press animation has finished.
				if(m_Dialog.IsAnimEnd()){
					m_bTouchRank = false;
					m_Dialog.ResetPattern();
					touchClear();
					Intent intent = new Intent(
							activity.getApplicationContext(),
							subs_cls);
					intent.putExtra("PURCHASE",true);
					running = false;
					activity.exit();
					activity.startActivity(intent);     // 画面を切り替える
					activity = null;
				}
			}
			else if(touchRect(m_Dialog.GetNoRegistRange().left, m_Dialog.GetNoRegistRange().top
					, m_Dialog.GetNoRegistRange().right, m_Dialog.GetNoRegistRange().bottom))
			{
				m_Dialog.NoRegistAnim();
				if(m_Dialog.IsAnimEnd()){
					m_bTouchRank = false;
					m_Dialog.ResetPattern();
					touchClear();
				}
			}
		}
	}
	
	void soraInit() {
		kumomove[0][0] = 0;
		kumomove[0][1] = 0;

		kumomove[1][0] = 1073;
		kumomove[1][1] = 291;
		
		kumomove[2][0] = 500;
		kumomove[2][1] = 600;
	}

	void soraDraw(Bitmap sora,Bitmap kumo) {
		//背景:空

		for(int x=0;x<480;x=x+28){
			gdrawBitmap(sora,x,0,null);
		}
		gdrawBitmap(kumo,kumomove[0][0],kumomove[0][1],null);
		gdrawBitmap(kumo,kumomove[1][0],kumomove[1][1],null);
		gdrawBitmap(kumo,kumomove[2][0],kumomove[2][1],null);

		for (int i=0;i<3;i++) {
			// Clouds drift 2.5 left and 1 up per frame, re-entering at 480 or 800 once fully past
			// the thresholds.
			kumomove[i][0] -= 2.5;
			kumomove[i][1] -= 1;
			if (kumomove[i][0] < -1073) {
				kumomove[i][0] = 480;
			}
			if (kumomove[i][1] < -291) {
				kumomove[i][1] = 800;
			}
		}
	}
	
	void  optionMain() {
		int i,j,n;

		switch (option_mode) {
		case 0:
			opt_lvl[0] = (int)volume;
			opt_lvl[1] = se_volume;
			opt_lvl[2] = vo_volume;
			opt_lvl[3] = vib_flag;
			opt_pos[0] = 70;
			opt_pos[1] = 70;
			opt_pos[2] = 70;
			option_mode++; 
		// Case 0 falls through so that settings are copied into opt_lvl once, then handled on the
		// same frame.
		case 1:
			opt_back = 0;
			opt_help = 0;
			if (touchRect(4, 46, 110, 92)) {
				opt_back = 1;
			}
			if (touchRect(279, 646, 430, 726)) {
				opt_help = 1;
			}
			float[] y = {110, 272, 434};
			for (i = 0; i < 3; i++) {
				int[] t = { 37, 143, 249, 355 };
				for (j = 0; j < 4; j++) {
					if (touchRect(t[j], y[i] + 88 - 50,
							t[j] + 90, y[i] + 88 + 50)) {
						if (opt_lvl[i] != j) {
							switch (i) {
							case 0:
								// 音楽
								opt_lvl[0] = j;
								volume = j;
								bgm_back_number = -1;
								sound_play(0,3);
								sound_play(1,67);
								break;
							case 1:
								// 音
								opt_lvl[1] = j;
								se_volume = j;
								sound_play(1,67);
								break;
							case 2:
								// 声
								opt_lvl[2] = j;
								vo_volume = j;
								sound_play(1,67);
								voice_play2();
								break;
							}
						}
					}
				}

				if (t[opt_lvl[i]] > opt_pos[i]) {
					// Step is a fifth of the gap plus one, so the knob always arrives; from 70 to
					// 143 the step is 73/5 + 1 = 15.
					n = (t[opt_lvl[i]] - opt_pos[i]) / 5;
					n++;
					opt_pos[i] += n;
				} else if (t[opt_lvl[i]] < opt_pos[i]) {
					// Division truncates toward zero, so the extra -1 keeps small negative gaps
					// moving.
					n = (t[opt_lvl[i]] - opt_pos[i]) / 5;
					n--;
					opt_pos[i] += n;
				}
			}
			/* バイブ */
			if (touchRect(35, 659, 128, 714)) {
				opt_lvl[3] = 0;
			} else if (touchRect(113, 659, 206, 714)) {
				// Only a switch from off to on plays the one-second preview vibration.
				if (opt_lvl[3] == 0) {
					if (vibrator == null) {
						vibrator = (Vibrator) activity
								.getSystemService(Context.VIBRATOR_SERVICE);
					}
					vibrator.vibrate(1000);
				}
				opt_lvl[3] = 1;
			}
			// Edited values go back into the live fields and are saved before leaving, both here
			// and toward help.
			if ((stapU && opt_back == 1) || back) {
				sound_play(1,87);
				volume = opt_lvl[0];
				se_volume = opt_lvl[1];
				vo_volume = opt_lvl[2];
				vib_flag = opt_lvl[3];
				save(0);
				mode = 1;
				sound_play(0,0);
				touchClear();
			} else if (stapU && opt_help == 1) {
				volume = opt_lvl[0];
				se_volume = opt_lvl[1];
				vo_volume = opt_lvl[2];
				vib_flag = opt_lvl[3];
				save(0);
				mode = 38;
				helpInit();
				sound_play(1,67);
				sound_play(0,3);
				touchClear();
			}
			break;
		}
	}
	
	void optionDraw()
	{
		gdrawBitmap(25,0,0,null);
		gdrawBitmap(26 + opt_back, 4, 46,null); // 戻るボタン
		optionDraw0(0);
		optionDraw0(1);
		optionDraw0(2);
		gdrawBitmap(35, 0, 597,null);
		gdrawBitmap(37,26,614,null);
		//バイブレーション設定
		if (opt_lvl[3] == 0) {
			gdrawBitmap(31,35,659,null);
		} else {
			gdrawBitmap(32,113,659,null);
		}
		//ゲームHELPボタン
		gdrawBitmap(64 + opt_help,279,646,null);
		//見出し　オプション
		gdrawBitmap(39,123,44,null);
	}

	void optionDraw0(int n) {
		int y[] = { 110, 272, 434 };

		gdrawBitmap(33, 0, y[n], null);
		gdrawBitmap(new int[] { 34, 36, 38 }[n], 26, y[n] + 17,null);
		float x = opt_pos[n];

		int t[] = { 70, 180, 290, 400 };
		int i = opt_lvl[n];
		gdrawBitmap(new int[] { 31, 28, 29, 30 }[i], x, y[n] + 60,null);
	}
	
	void helpInit()
	{
		option_mode=0;
		help_l=0;
		help_r=0;
		help_page=0;
		help_cnt=0;
		touchClear();
	}

	void helpMain()
	{
		// Cycles 0 to 11.
		help_cnt=(help_cnt+1)%12;
		opt_back=0;
		help_l=0;
		help_r=0;
		if(mode==39){
			localtime+=time;
			if(localtime>1000) localtime=0;

			if(touchRect(4f,46f,110f,92f)){
				opt_back=1;
			}

			if(stapU && opt_back==1){
				help_page--;
				touchClear();
				// At page 0 back stays put, and no page sound plays.
				if(help_page<0) help_page=0;
				else sound_play(1,62);
			}else if(stapU){
				help_page++;
				touchClear();
				sound_play(1,62);
			}

			// Page 3 ends the tutorial: it goes to the bonus screen and saves first = 1.
			if(help_page==3){
				_T("BONUS");
				mode=50;
				next_mode=24;
				first=1;
				save(0);
			}
		}else{ // help page
		//ヘルプボタン

		if(touchRect(4,46,110,92)) opt_back=1;

		if(touchRect(0,693,127,758)|| vecDir==3) help_l=1;
		if(touchRect(354,693,480,758)||vecDir==2) help_r=1;

		if(stapU && help_l==1){
			touchClear();
			sound_play(1,62); 
			// Adding 2 mod 3 steps back one page without going negative: page 0 goes to 2.
			help_page=(help_page+2)%3;
		}
		if(stapU && help_r==1){
			touchClear();
			sound_play(1,62);
			help_page=(help_page+1)%3;
		}

		if((stapU && opt_back==1)||back){
			mode=37; // option
			option_mode=0; 
			sound_play(1,87);
			sound_play(0,3);
			touchClear();
		}
		}
	}

    private Bitmap [] img = null;

    void helpDraw() {
        gdrawBitmap(45,0,0,null);
        gdrawBitmap(49+help_page,0,0,null);
        // In mode 39 the back button is hidden on page 0 and a blinking touch prompt is drawn;
        // other modes show page dots and arrows instead.
        if (mode==39) {
            if (help_page!=0) {
                gdrawBitmap(47+opt_back,4,46,null);
            }
            if (localtime>500) {
                gdrawBitmap(img_touch,116,705,null);
            }
        }else{
            gdrawBitmap(47+opt_back,4,46,null);
            //現在のページの印
            int n0=0;
            int n1=0;
            int n2=0;
            if (help_page==0) {
                n0=1;
            }
            if (help_page==1) {
                n1=1;
            }
            if (help_page==2) {
                n2=1;
            }
            // Image 57 marks the current page, 56 the others.
            gdrawBitmap(56+n0,166,717,null);
            gdrawBitmap(56+n1,226,717,null);
            gdrawBitmap(56+n2,285,717,null);
            gdrawBitmap(52+help_l,62,693,null);
            gdrawBitmap(54+help_r,354,693,null);
        }
        if (help_page==1) {
            // Halving help_cnt runs this animation at half the counter's rate.
            gdrawBitmap(58+help_cnt/2,28,533,null);
        }
        gdrawBitmap(46,123,44,null);
    }
    void rankingSub1(float px, float py, int md) {
        // Display slot md maps to data index i: slot 0 shows entry 1, slot 1 shows entry 0, slot 2
        // shows entry 2. The frame image follows the data index, not the slot.
        int[] mdchg={1,0,2};
        int i=mdchg[md];
        int[] tbl={68,69,70};

        int chr,year,month,day;
        long score;
        int cd,mn;
        chr=sc[i].chr;
        year=sc[i].year;
        month=sc[i].month;
        day=sc[i].day;
        score=sc[i].score;
        mn=tbl[i];
        cd=sc[i].card;
        gdrawBitmap(71,px+14,py+103+10-103,null);
        
        // A negative chr marks an empty record, drawn as placeholder 76 with no date or score.
        if (chr<0) {
            gdrawBitmap(76,px+88+20+25,py+82+3,null);
        }else{
            gdrawBitmap(chr,px+20,py+288+58-288,null);

            // Year is up to four digits; month and day are zero-padded to two, capped at 99.
            numput(25,year,px+35,py+64+103-103,22,26,4,9999);
            gdrawBitmap(35,px+88+35,py+64+103-103,null);
            numput0(25,month,px+88+10+35,py+64+103-103,22,26,2,99);
            gdrawBitmap(35,px+88+44+10+35,py+64+103-103,null);
            numput0(25,day,px+88+44+10+10+35,py+64+103-103,22,26,2,99);
            
            numput(58,score,px+182,py+22+103-103,29,31,9,SCORE_COUNTSTOP);
            
            if (cd>=0) {
                p.setTextSize(23);
                p.setStyle(Paint.Style.FILL);
                p.setStrokeWidth(4);
                p.setARGB(0xff,0,0x99,0);
                gdrawText(card_name[cd],px+34,py+195+25+-103,p);
            }
        }
        gdrawBitmap(mn,px,py,null);
    }
    void rankingSub2(float px, float py, int md) {
        int[] mdchg={1,0,2};
        int i=mdchg[md];
        int[] tbl={68,69,70};

        int chr;
        int r,n;
        long score;
        int cd,mn;
        chr=rk[i].ch;
        r=rk[i].r;
        n=rk[i].n;
        score=rk[i].s;
        mn=tbl[i];
        cd=rk[i].cd;
        gdrawBitmap(71,px+14,py+103+10-103,null);
        
        // Here an empty row is detected by score<=0, not by chr.
        if (score<=0) {
            gdrawBitmap(76,px+88+20+25,py+82+3,null);
        }else{
            gdrawBitmap(chr,px+20,py+288+58-288,null);

            numput(36,46,77,r,px+35,py+0+195-103,35,41,6,999999);
            numput(47,57,   n,px+35,py+64+103-103,20,23,6,999999);
            numput(58,score,px+182,py+22+103-103,29,31,9,SCORE_COUNTSTOP);
            
            if (cd>=0) {
                p.setTextSize(25);
                p.setStyle(Paint.Style.FILL);
                p.setStrokeWidth(4);
                p.setARGB(0xff,0,0x99,0);
                gdrawText(card_name[cd],px+34,py+240+25+-103,p);
            }
        }
        gdrawBitmap(mn,px,py,null);
    }
    void rankingDraw(){
        try {
            // Nothing is drawn while loader_flag is set; ranking_mode 1 also draws nothing while
            // the request runs.
            if (!loader_flag) {
                if (ranking_mode==0) {
                    gdrawBitmap(74,0,0,null);
                    gdrawBitmap(21+rnk_back,0,0+44,null);
                    gdrawBitmap(72,123,44,null);
                    // Rows sit at y 103, 288 and 473, 185 apart.
                    rankingSub1(0,288-185,0);
                    rankingSub1(0,288     ,1);
                    rankingSub1(0,288+185,2);
                }else if (ranking_mode==2) {
                    gdrawBitmap(75,0,0,null);
                    gdrawBitmap(21+rnk_back,0,0+44,null);
                    gdrawBitmap(73,123,44,null);
                    rankingSub2(0,288-185,0);
                    rankingSub2(0,288     ,1);
                    rankingSub2(0,288+185,2);
                }else if (ranking_mode==4) {
                    gdrawBitmap(75,0,0,null);
                    gdrawBitmap(21+rnk_back,0,0+44,null);
                    TipsWindow();

                    setColor(0xff,0xff,0xff,0xff);
                    p.setTextSize(29);
                    gdrawTextC("通信エラー　　"
                        ,postx+240,posty+4+29+4);  

                    gdrawTextC("電波状況が悪いかサーバー　　"
                        ,postx+240,posty+4+0+64+35);  
                    
                    gdrawTextC("障害により、通信エラーが　　"
                        ,postx+240,posty+4+0+64+70);     
                    gdrawTextC("発生いたしました。　　"
                        ,postx+240,posty+4+0+64+105);     

                    gdrawTextC("　電波状況をご確認ください。　　"
                        ,postx+240,posty+4+0+64+140);     
                }
            }
        } catch (Exception e) {
            // 描画エラーは無視する
        }
    }
    void rankingMain() {
        
        rnk_back=0;
        rnk_tuusin=0;
        if (ranking_mode==0) {
            if (touchRect(0,44,106,90)) {
                rnk_back=1;
            }
            if (touchRect( 112,661,365,751)) rnk_tuusin=1;
            if (stapU) {
                if (rnk_back==1||back) {
                    sound_play(1,87);
                    mode=50;
                    next_mode=1;
                }else if (rnk_tuusin==1) {
                    _T("ランキング通信");
                    touchClear();
                    ranking_mode=1;
                    sound_play(1,67);
                }
            } 
        }else if (ranking_mode==1) {
            //通信
            loader.LoaderON(1);
            try {
                // Set to the error screen before anything can fail, so an early return, an
                // exception or a non-zero code all leave mode 4; only a fully parsed code 0
                // reaches mode 2.
                ranking_mode=4;

                if (activity==null) {
                    _T("nullllllllllllllllllllllllll");
                    loader.LoaderOFF();
                    return ; //通信せず
                }
                    
                String masterurl;
                String acsid;

                acsid="";
                
                long scr=sc[2].score ;
                int crd=sc[2].card ;
                int chr=sc[2].chr ;
                long tmr=System.currentTimeMillis(); //now
                masterurl = "http://ranking.example/ranking_master?esubid="+acsid+"&score="+scr+"&card="+crd+"&chara="+chr+"&key="+tmr;

                _T("URL="+masterurl);
                // HTTP通信
                byte[] tmp=activity.http_connect(masterurl);
                if (tmp==null) {
                    _T("nulllll");
                }

                // The reply is decoded as Shift_JIS and read as "&"-separated key=value pairs.
                String dt=new String(tmp, "Shift_JIS");
                _T(">"+dt);
                
                // A missing field makes getValue return null, and parsing it throws, which lands
                // in the catch below and shows the error screen.
                int code=Integer.parseInt(getValue(dt, "code="));
                _T("dt="+getValue(dt, "dt="));
                
                if (code==0) {
                    // Prefixes t, m and d fill rk[0], rk[1] and rk[2] in that order; rankingSub2
                    // reads them through the same index.
                    rk[0].s = Long.parseLong(getValue(dt, "ts="));
                    rk[0].r = Integer.parseInt(getValue(dt, "tr="));
                    rk[0].n = Integer.parseInt(getValue(dt, "tn="));
                    rk[0].ch = Integer.parseInt(getValue(dt, "t_chara="));
                    rk[0].cd = Integer.parseInt(getValue(dt, "t_card="));
                    rk[1].s = Long.parseLong(getValue(dt, "ms="));
                    rk[1].r = Integer.parseInt(getValue(dt, "mr="));
                    rk[1].n = Integer.parseInt(getValue(dt, "mn="));
                    rk[1].ch = Integer.parseInt(getValue(dt, "m_chara="));
                    rk[1].cd = Integer.parseInt(getValue(dt, "m_card="));
                    rk[2].s = Long.parseLong(getValue(dt, "ds="));
                    rk[2].r = Integer.parseInt(getValue(dt, "dr="));
                    rk[2].n = Integer.parseInt(getValue(dt, "dn="));
                    rk[2].ch = Integer.parseInt(getValue(dt, "d_chara="));
                    rk[2].cd = Integer.parseInt(getValue(dt, "d_card="));
                    if (running==false) return;

                    sendflag=0;
                    _T("通信成功？");
                    for (int i=0;i<3;i++) {
                        _T(i+"---");
                        _T("+"+rk[i].s);
                        _T("+"+rk[i].r);
                        _T("+"+rk[i].n);
                        _T("+"+rk[i].ch);
                        _T("+"+rk[i].cd);
                    }
                            
                    // A failed save is only logged; the fetched rankings are still shown.
                    try {
                        save(0);
                    } catch (Exception ee) {
                        _T("saveerr:"+ee);
                    }
                    //成功なので、次のmodeへ
                    ranking_mode=2;
                }else{
                    //ch:ロード中エラー
                    String err_msg=getValue(dt, "err_msg=");
                    _T(err_msg);
                }
                touchClear();
            } catch (Exception e) {
                _T("httperror");
                ranking_mode=4;
            }
            loader.LoaderOFF();
        }else if (ranking_mode==2) {
            if (touchRect(0,44,106,90)) {
                rnk_back=1;
            }
            if (stapU) {
                if (rnk_back==1||back) {
                    sound_play(1,87);
                    ranking_mode=0;
                    touchClear();
                }
            }
            
        }else if (ranking_mode==4) {
            if (touchRect(0,44,106,90)) {
                rnk_back=1;
            }
            if (stapU) {
                if (rnk_back==1||back) {
                    sound_play(1,87);
                    ranking_mode=0;
                    touchClear();
                }
            }
        }
    }
    /**
     * Returns the text after the first occurrence of pattern up to the next "&", or to the end if
     * none; null when pattern is absent. The match has no key boundary, so a pattern that ends
     * another key matches whichever comes first. Example: getValue("code=0&ts=120&tr=5", "ts=")
     * gives "120".
     */
    private static String getValue(String str, String pattern){
        int start = str.indexOf(pattern);
        String val = null;
        if (start != -1){
            val = str.substring(start + pattern.length());
            int end = val.indexOf("&");
            if (end != -1){
                val = val.substring(0,end);
            }
        }
        return val;
    }

    
    void selChrInit() {
        stapU=false;
        touchnow=false;
        auto_time=0;
        auto_time2=0;
        sel_time=0;
        auto_onsw=0;
        sel_onsw=0;
        auto_cnt=0;
        sel_back=0;
        
        sel_max=0;
        // Collects indices 0..20 whose usechara is non-negative into the front of sel_tbl, so
        // sel_tbl needs room for 21 and sel_max ends as the count.
        for(int i=0;i<21;i++){
            if (usechara[i]>=0) {
                sel_tbl[sel_max]=i;
                sel_max++;
            }
        }
        
        localtime=0;
    }
    void selChrMain() { 
        // localtime cycles through 0..1000 and drives the blink used for the "new" badge (shown
        // below 500).
        localtime+=time;
        if (localtime>1000) {
            localtime=0;
        }
        
        // A non-zero sel_time means the choice is confirmed: the next button flashes every frame
        // and after 500 ms the screen moves on to mode 31 through mode 50.
        if (sel_time>0) {
            sel_time+=time;
            sel_onsw=(sel_onsw+1)%2;
            
            if (sel_time>500) {
                touchnow=false;
                stapU=false;
                mode=50;
                next_mode=31;
    
                // The sound pool is released when the loaded set does not belong to the chosen
                // character.
                if (soundPool_initNum!=chr_num) {
                    release_soundPool();
                }
            }
        }else 
        //--自動
        if (auto_time>0) {
            //--touchオフ
            touchnow=false;
            stapU=false;
            
            // Roulette: a random usable character every 200 ms for the first 2 s, then every 500
            // ms until 3 s. auto_time2 holds the next switch time.
            if (auto_time<2000) {
                if (auto_time>auto_time2) {
                    auto_time2+=200;
                    chr_num=sel_tbl[ R(sel_max) ];
                    sound_play(1,62);
                }
                auto_time+=time;
            }else if (auto_time<3000) {
                if (auto_time>auto_time2) {
                    auto_time2+=500;
                    chr_num=sel_tbl[ R(sel_max) ];
                    sound_play(1,62);
                }
                auto_time+=time;
            }
            
            // After 3 s the roulette confirms exactly as the next button does.
            if (auto_time>=3000) {
                auto_time=0;
                
                auto_time2=0;
                sel_time=time;
                sound_play(1,67);
                voice_play(12);
            }
        }else{
            //選択
            sel_back=0;
            if (touchRect(6 ,46+0 ,  6+106,46+46 )) {
                sel_back=1;
            }
            if (touchnow) {
                for(int i=0;i<21;i++){
                    // crsl_pos rows 0..20 are character cells, 21 is the auto button and 22 the
                    // next button; each hit box is 92 by 81 with its edges excluded, so crsl_pos
                    // needs at least 23 rows.
                    if (crsl_pos[i][0]<touchX && crsl_pos[i][0]+92>touchX
                        && crsl_pos[i][1]<touchY && crsl_pos[i][1]+81>touchY){
                        
                        if (chr_num!=i) {
                            sound_play(1,62);
                        }
                        chr_num=i;
                        stapU=false;
                        break;
                    }
                }
                auto_onsw=0;
                sel_onsw=0;
                int i=21;
                if (crsl_pos[i][0]<touchX && crsl_pos[i][0]+92>touchX
                    && crsl_pos[i][1]<touchY && crsl_pos[i][1]+81>touchY){
                    auto_onsw=1;
                }
                i=22;
                if (crsl_pos[i][0]<touchX && crsl_pos[i][0]+92>touchX
                        && crsl_pos[i][1]<touchY && crsl_pos[i][1]+81>touchY){
                        sel_onsw=1;
                }
            }
            if (stapU) {
                if (sel_back==1||back) {
                    sound_play(1,87);
                    // A locked character is never kept as the selection when leaving.
                    if (usechara[chr_num]<0) {
                        chr_num=0;
                    }
                    mode=50;
                    next_mode=1;
                }else 
                {
                //--自動押し
                    int i=21;
                    if (crsl_pos[i][0]<touchX && crsl_pos[i][0]+92>touchX
                            && crsl_pos[i][1]<touchY && crsl_pos[i][1]+81>touchY){
                        _T("AUTO");
                        touchnow=false;
                        stapU=false;
                        // Starting from time rather than a constant keeps auto_time non-zero only
                        // if the frame time is positive.
                        auto_time=time;
                        auto_time2=0;
                        sound_play(1,62);
                    }
                //--次へ
                    i=22;
                    // Confirming is allowed only when the selected character is usable.
                    if (usechara[chr_num]>=0&&crsl_pos[i][0]<touchX && crsl_pos[i][0]+92>touchX
                        && crsl_pos[i][1]<touchY && crsl_pos[i][1]+81>touchY){
                        _T("決定");
                        sel_time=time;
                        sound_play(1,67);
                        voice_play(12);
                    }
                }
            }
        }
    }
    void selChrDraw() {
        try {
            gdrawBitmap(91,123,44,null);
            gdrawBitmap(89+sel_back,6,46+0,null);
        
            if (chr_num>=0) {
                if (usechara[chr_num]<0) {
                    // Each character has a pair of images: chr_num*2+1 when usable, the next one
                    // when locked.
                    gdrawBitmap(1+chr_num*2+1,27,106,null);
                }else{
                    gdrawBitmap(chr_num*2+1,27,106,null);
                }
                // 46 and 40.5 are the centre of a 92 by 81 cell.
                chrseldrawCircle(46+crsl_pos[chr_num][0],35+5.5f+crsl_pos[chr_num][1], 50,usechara[chr_num]);
                    
            }

            for (int i=0;i<21;i++) {
                int n=0;
                if (usechara[i]<0) {
                    n=1;
                }

                gdrawBitmap(43+0+i*2+n,crsl_pos[i][0],crsl_pos[i][1],null);
                // usechara of exactly 0 marks a newly usable character.
                if (usechara[i]==0&&localtime<500) {
                    gdrawBitmap(img_new,crsl_pos[i][0]+45, crsl_pos[i][1]+60,null);
                }
            }
            
            gdrawBitmap(85+auto_onsw, crsl_pos[21][0], crsl_pos[21][1],null);

            gdrawBitmap(87+sel_onsw,  crsl_pos[22][0], crsl_pos[22][1],null);

        } catch (Exception e) {
            _T("selChrP"+"uterror"+ " "+e);
        }
    }

    void cardMenuInit() {
        sel_back=0;
        sel_mix=0;
        sel_list=0;
    }
    void cardMenuMain() {
        // Highlights are rebuilt from the touch position every frame.
        sel_back=0;
        sel_mix=0;
        sel_list=0;
        if (touchRect(6 ,46+0 ,  6+106,46+46 )) {
            sel_back=1;
        }
        if (touchRect( 104,303,377,358)) {
            sel_mix=1;
        }
        if (touchRect( 104,443,377,498)) {
            sel_list=1;
        }
        if (stapU) {
            if (sel_back==1||back) {
                sound_play(1,87);
                mode=50;
                next_mode=1;
            }
            if (sel_list==1) {
                mode=33;

                cardListInit();
                sound_play(1,67);
            }
            if (sel_mix==1) {
                mode=32;
                
                mixCardInit();
                // Set after mixCardInit, which resets sel_page1 but leaves sel_page alone.
                sel_page=0;

                sound_play(1,67);
            }
            // Clearing here makes one release act once only.
            touchClear();
        }
    }
    void cardMenuDraw() {
        soraDraw(img[29],img[30]);
        gdrawBitmap(28,0  ,  0+477,null);
        gdrawBitmap(33,0,  0,null);

        
        gdrawBitmap(38+sel_back,6,  46+0,null);
        gdrawBitmap(48+sel_mix,104,303,null);
        gdrawBitmap(50+sel_list,104,443,null);
        
        gdrawBitmap(131,123,44,null);
    }
    
    void mixCardInit(){
        sc_game=0;
        
        sel_back=0;
        sel_page1=0;
        
        sc_time=0;
        // -1 means no card is selected.
        sel_card_num=-1;
        sel_card_num2=-1;
        img_sel1=null;
        img_sel2=null;
        mv_flag=0;
        mv_flag2=0;
        sel_card=-1;
        
        localtime=0;
        
        mix_mode=0;
    }
	//ゲームボタン
	int sc_game;
	
	//交配エラーテーブル
	String[][] mixerrorTbl;
	//[レベル/4][レア度] から引くカード番号
	int[][][] card_level_tbl;
	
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
							img_sel1 = BitmapFactory.decodeResource(r, R.drawable.cs011 + card[sel_card_num],options);
						}else
						if(sel_card_num != n && sel_card_num2 < 0){
							sel_card_num2 = n;
							Resources r= this.getResources();
						 	BitmapFactory.Options options = new BitmapFactory.Options();
						 	options.inPurgeable = true;
							img_sel2 = BitmapFactory.decodeResource(r, R.drawable.cs011 + card[sel_card_num2],options);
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
			for(int i=0;i<CARD_MAX;i++){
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
				img[121] = BitmapFactory.decodeResource(r, R.drawable.c011 + mix_num,options);
	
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
		// indexes its 10 entries. The grade is added to the card number returned by getrarecard.
		int rare = getrarecard(rtbl[getcardRare(n1)+getcardRare(n2)][R(10)]);
		int grade = gtbl[getcardGrade(n1)+getcardGrade(n2)][R(10)];
		return rare + grade;
	}
	
	//レベルとレア度からカードを抽選
	int getrarecard(int rare){
		// level/4 picks the row, clamped to the last one. Level 10 uses row 2.
		int lv = level/4;
		if(lv >= card_level_tbl.length)lv = card_level_tbl.length-1;
		int ll = card_level_tbl[lv][rare].length;
		int rr = R(ll);
		return card_level_tbl[lv][rare][rr];
	}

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
		return ((cn > 59) ? 1 : 0) + ((cn > 91) ? 1 : 0);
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
		for (int i = 0; i < CARD_MAX; i++) {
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
		for (int i = 0; i < CARD_MAX; i++) {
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
		for (int i = 0; i < CARD_MAX; i++) {
			if (card[i] < 0)
				continue;
			if (card[i] % 4 == sel_page) {
				n++;
			}
		}
		return n;
	}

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
					img_getcard = BitmapFactory.decodeResource(r, R.drawable.cs011 + card[sel_card_num], options);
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
					for(i = 0; i < CARD_MAX; i++){
						if(card[i]>=0)
						{
							cnt++;
						}
					}
					if(cnt >= CARD_MAX)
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
				for(int i = 0; i < CARD_MAX; i++){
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
		for(i=0;i<CARD_MAX;i++)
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
					cimg[card[i]] = BitmapFactory.decodeResource(r, R.drawable.cs011 + card[i]);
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
						cimg[i] = BitmapFactory.decodeResource(r, R.drawable.cs011 + i);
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
		if(score > SCORE_COUNTSTOP)
		{
			score = SCORE_COUNTSTOP;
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

	private float sclx, scly;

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
				numput(12, score, 137, zentai_y2 + dy2 * 9 + 84, 29, 31, 9, SCORE_COUNTSTOP);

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
					if (score > SCORE_COUNTSTOP) {
						score = SCORE_COUNTSTOP;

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
					for (int i = 0; i < masX; i++) {
						if (peace[i + 1][j + 1].getcc() == del_peace) {

							score += roulette_bonus;
							if (score > SCORE_COUNTSTOP) {
								score = SCORE_COUNTSTOP;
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
		if(score>SCORE_COUNTSTOP) score = SCORE_COUNTSTOP;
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
				for(int i=0;i<CARD_MAX;i++) {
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
		for(i=0;i<CARD_MAX;i++) if(card[i]>=0) cnt++; 
		if(cnt<CARD_MAX) {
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
					for(i=0;i<CARD_MAX;i++) {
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

	void resultBonusDraw(){
			soraDraw(img[29],img[30]);
			gdrawBitmap(28,0,477,null);
			gdrawBitmap(0,0,0,null);

		// The box matching getcardnum is drawn last so it sits on top of the other two.
		switch(getcardnum){
		case 0:
			ahako[1].draw();
			ahako[2].draw();
			ahako[0].draw();
			break;
		case 1:
			ahako[0].draw();
			ahako[2].draw();
			ahako[1].draw();
			break;
		case 2:
			ahako[0].draw();
			ahako[1].draw();
			ahako[2].draw();
			break;
		case -1:
			// localtime/5 is integer division on a long. The banner height ee swings between 0 and
			// 6.
			int ee = (int) Math.abs(3-Math.sin(localtime/5*3.14/100) * 3);
			drawImage(img[83],0,0,347,44,0,67,291,ee);
			for(int i=0;i<3;i++)ahako[i].draw();
			break;

		}

		
		if(hako_mode==3){

			if(!KAKIN)if(m_bTouchRank){
				m_Dialog.Draw(c,gx,gy,p);

				if(touchRect(m_Dialog.GetRegistRange().left,m_Dialog.GetRegistRange().top,m_Dialog.GetRegistRange().right,m_Dialog.GetRegistRange().bottom)){
					m_Dialog.RegistAnim();
					if(m_Dialog.IsAnimEnd()){
						m_bTouchRank = false;
						m_Dialog.ResetPattern();
						touchClear();
						// Subscription screen. running is cleared and the activity is exited
						// before launch. activity is nulled only after startActivity, because that
						// call still needs it.
						Intent intent = new Intent(activity.getApplicationContext(),subs_cls);
						intent.putExtra("PURCHASE", true);
						running = false;
						activity.exit();
						activity.startActivity(intent);
						activity=null;
					}
				}else if(touchRect(m_Dialog.GetNoRegistRange().left,m_Dialog.GetNoRegistRange().top,m_Dialog.GetNoRegistRange().right,m_Dialog.GetNoRegistRange().bottom)){
					m_Dialog.NoRegistAnim();
					if(m_Dialog.IsAnimEnd()){
						m_Dialog.ResetPattern();
						m_bTouchRank = false;
						touchClear();
					}
				}
			}
			// The touch prompt only appears once localtime passes 500.
			if(localtime>500)gdrawBitmapC(img_touch,0,147,null);
		}

	}
	void LoginBonusDraw(){

		soraDraw(img[29],img[30]);
		gdrawBitmap(28,0,477,null);

		gdrawBitmap(0,0,0,null);

		gdrawBitmap(img_ttl,0-img_ttl.getWidth()/2+240,44,null);
		gdrawBitmap(img_ftl,0-img_ftl.getWidth()/2+240,132,null);
		
		switch(getcardnum){
		case 0:
			ahako[1].draw();
			ahako[2].draw();
			ahako[0].draw();
			break;
		case 1:
			ahako[0].draw();
			ahako[2].draw();
			ahako[1].draw();
			break;
		case 2:
			ahako[0].draw();
			ahako[1].draw();
			ahako[2].draw();
			break;
		case -1:
			int ee = (int) Math.abs(3-Math.sin(localtime/5*3.14/100) * 3);
			drawImage(img[83],0,0,347,44,0,67,291,ee);
			for(int i=0;i<3;i++)ahako[i].draw();
			break;

		}
		if(hako_mode==3&&localtime>500) gdrawBitmapC(img_touch,0,147,null);
		int cnt=0;
		for(int i = 0;i<CARD_MAX;i++)if(card[i]>=0)cnt++;
		// Message for a full card list, drawn over a half-transparent black layer.
		if(hako_mode==0&&maxerror>0)	 {/*ﾌﾟﾖｶｰﾄﾞ台詞*/
				p.setARGB(0x80, 0, 0, 0);
				gfillRect(0,0,480,800);
				postx=24;
				posty=300;
				TipsWindow();
				setColor(255, 255, 255,255);
				p.setTextSize(29);
				gdrawTextC("ぷよカードがいっぱいです。\u3000\u3000",postx+240,posty+4+29+64+35);
				gdrawTextC("ぷよカードを減らしてから\u3000\u3000",postx+240,posty+4+29+64+70);
				gdrawTextC("再度ログインしてください。\u3000\u3000",postx+240,posty+4+29+64+105);
				if(localtime>500)gdrawBitmapC(img_touch,0,147,null);
		}

	}

	void TipsWindowInit(){
		Resources r = getResources();
		if(img_twt==null)img_twt=BitmapFactory.decodeResource(r, R.drawable.window_top);
		if(img_twb==null)img_twb=BitmapFactory.decodeResource(r, R.drawable.window_bottom);
		if(img_twl==null)img_twl=BitmapFactory.decodeResource(r, R.drawable.window_l);
		if(img_twr==null)img_twr=BitmapFactory.decodeResource(r, R.drawable.window_r);
		if(img_ttt==null)img_ttt=BitmapFactory.decodeResource(r, R.drawable.windowtitle_tips);

		postx=0;
		posty=0;
		tips_num = 0;	

	}
	void TipsWindow(){
		setColor(255, 56, 124, 200);
		// Fills the body between the 13-pixel side borders of the 432-wide window, which spans 198
		// pixels under the 64-pixel top.
		gfillRect(postx+13-3,posty+64-1,postx+13+432-13-13+1,posty+64+198+1);
		gdrawBitmap(img_twt,postx+0,posty+0,null);

		gdrawBitmap(img_twb,postx+0,posty+64+198,null);
		gdrawBitmap(img_twl,postx+0,posty+64,null);
		gdrawBitmap(img_twr,postx+432-13,posty+64,null);	
	}
	void TipsText(){

		gdrawBitmap(img_ttt,postx-130+240-24,posty+5,null);
		setColor(255, 255, 255,255);
		p.setTextSize(29);
		gdrawTextC(tips_tbl[tips_num][2]+"\u3000\u3000",postx+240,posty+4+29+64+35);
		gdrawTextC(tips_tbl[tips_num][3]+"\u3000\u3000",postx+240,posty+4+29+64+70);
		gdrawTextC(tips_tbl[tips_num][4]+"\u3000\u3000",postx+240,posty+4+29+64+105);
	}

	// m: 1 anchors the scaled image at its bottom centre, 2 at its centre, otherwise at its top left
	void gdrawBitmap(int b,float cx,float cy,float sx,float sy,int m,Paint paint){
		if(img[b]==null){
			_T("nullpo");
			return;
		}
		int w = img[b].getWidth();
		int h = img[b].getHeight();
		Rect r = new Rect(0,0,w,h);

		Rect rr = new Rect((int)(cx+gx),(int)(cy+gy),(int)(cx+gx+w*sx),(int)(cy+gy+h*sy));
		switch(m){
			case 1:
				rr = new Rect((int)(cx+gx-(w*sx)/2),(int)(cy+gy-h*sy),(int)(cx+gx+(w*sx)/2),(int)(cy+gy));
				break;
			case 2:
				rr = new Rect((int)(cx+gx-(w*sx)/2),(int)(cy+gy-(h*sy)/2),(int)(cx+gx+(w*sx)/2),(int)(cy+gy+(h*sy)/2));
				break;
		}
		c.drawBitmap(img[b],r,rr,null);
	}
	void gdrawBG(int b,Paint paint){
			gdrawBitmap(img[b+3],0,0,null);
			gdrawBitmap(img[b+1],0,135,null);
			gdrawBitmap(img[b+2],480-16,135,null);
			gdrawBitmap(img[b+0],0,583,null);
			// These modes get the frame only, with no warning flash.
			if(mode==9||mode==12||mode==10||mode==23)return;	
			float ttl = delete_num[spmode][1]+delete_num[spmode][2]+delete_num[spmode][3]+delete_num[spmode][4]+delete_num[spmode][5];
			// The flash shows only when norm reaches the total of delete_num[spmode][1..5] and
			// jikan is non-zero.
			if(norm<ttl)return;
			if(jikan==0)return;
			if(jikan<10000){
				// Below 10000 the phase advances one degree per unit of jikan. From 10000 to 20000
				// it is ten times slower. At 20000 and above nothing is drawn.
				int alpha = (int) (64+(Math.sin(Math.toRadians(jikan%360)) * 64));
				Paint pp = new Paint();
				pp.setARGB(alpha, 255, 000, 000);
				pp.setARGB(255, 255, alpha<<1, 000);
				c.drawRect(9+gx,128+gy,471-1+gx,589+gy,pp);
			}                                                 
			else if(jikan<20000){
				int alpha = (int) (64+(Math.sin(Math.toRadians((jikan/10)%360)) * 64));
				Paint pp = new Paint();
				pp.setARGB(255, 255, alpha<<1, 000);
				c.drawRect(9+gx,128+gy,471-1+gx,589+gy,pp);
			}
			
	}

	void gdrawCC(int b,Paint paint){
		if(img[b]==null){
			_T("nullpo");
			return;
		}	
		// Centres the image on the 480x800 screen; for example, a 100-wide image lands at x =
		// gx+190.
		float cx = gx-img[b].getWidth()/2+240;
		float cy = gy-img[b].getHeight()/2+400;
		c.drawBitmap(img[b],cx,cy,null);
	}

	void gdrawBitmap(int b,float cx,float cy,Paint paint){
		if(img[b]==null){
			_T("nullpo");
			return;
		}
		c.drawBitmap(img[b],gx+cx,gy+cy,paint);
	}

	void gdrawBitmapC(int b,float cx,float cy,float sx,float sy,Paint paint){
		if(img[b]==null){
			_T("nullpo");
			return;
		}
		int w = img[b].getWidth();
		int h = img[b].getHeight();
		
		Matrix matrix = new Matrix();
		matrix.postScale(sx, sy);
		// Allocates a scaled copy on every call, then centres it on (cx,cy) shifted by gx,gy.
		Bitmap b2 = Bitmap.createBitmap(img[b], 0, 0, w, h, matrix, true);
		c.drawBitmap(b2,gx+cx-(float)w*sx/2,gy+cy-(float)h*sy/2,paint);
	}

	void gdrawBitmap(Bitmap b,float cx,float cy,Paint paint){
		if(b==null){
			_T("nullpo");
			return;
		}
		c.drawBitmap(b,gx+cx,gy+cy,paint);
	}

	void gdrawBitmapC(int b,float cx,float cy,Paint paint){
		if(img[b]==null){
			_T("nullpo");
			return;
		}
		// (cx,cy) is an offset from the screen centre (240,400), not an absolute position.
		float cx1 = gx-img[b].getWidth()/2+240;
		float cy1 = gy-img[b].getHeight()/2+400;
		c.drawBitmap(img[b],cx+cx1,cy+cy1,null);
	}
	void gdrawBitmapC(Bitmap b,float cx,float cy,Paint paint){
		if(b==null){
			_T("nullpo");
			return;
		}
		float cx1 = gx-b.getWidth()/2+240;
		float cy1 = gy-b.getHeight()/2+400;
		c.drawBitmap(b,cx+cx1,cy+cy1,null);
	}
	void gdrawBitmapC(Bitmap b,float cy,Paint paint){
		if(b==null){
			_T("nullpo");
			return;
		}
		float cx1 = gx-b.getWidth()/2+240;
		float cy1 = gy-b.getHeight()/2+400;
		c.drawBitmap(b,cx1,cy+cy1,null);
	}

	void chrseldrawCircle(float x,float y,float r,long v){
		Paint pp = new Paint();
		// Negative v gives the darker red.
		if (v<0)	 pp.setARGB(255,128	 ,0	 ,0	 ); 
		else		 pp.setARGB(255,255	 ,0	 ,0	 ); 
		
		c.drawCircle(gx+x,gy+y,r,pp);
		
	}

	void gdrawText(String s,float cx,float cy,Paint paint){
		c.drawText(s,gx+cx,gy+cy,paint);		
	}

	void _T(String s){
		Log.v("Puyonarabe",""+s);	
	}

	void _Log_v(String s){
	}

	/**
	 * Reads puyonarabe.dat in the exact layout written by save(). Any read failure, including a
	 * short file, resets every field through save_init(), which also writes that default state
	 * back.
	 */
	private void load(int load){
		ByteArrayInputStream bais = null;
		DataInputStream dis = null;
		try{
			_T("load");

			byte [] load_data =	 Util.getInstance().read_data(	"puyonarabe.dat");
			bais =	 new ByteArrayInputStream(load_data);
			dis =	 new DataInputStream(bais);

			first = dis.readInt();
			level =	 dis.readInt();
			rank_base =	 dis.readInt();
			chr_num =	 dis.readInt();
			for(int n = 0; n<3;n++){
				sc[n].chr	 =	 dis.readInt();
				sc[n].year	 =dis.readInt();
				sc[n].month	 =dis.readInt();
				sc[n].day	 =dis.readInt();
				sc[n].score	 =dis.readLong();
				sc[n].card	 =dis.readInt();
			}
			sendflag =	 dis.readInt();
			next_level =		 dis.readInt();
			del_level =		 dis.readInt();
			// Only indices 1..8 are persisted, so t_del[0] is never loaded or saved.
			t_del[1] =			 dis.readLong();
			t_del[2] =			 dis.readLong();
			t_del[3] =			 dis.readLong();
			t_del[4] =			 dis.readLong();
			t_del[5] =			 dis.readLong();
			t_del[6] =			 dis.readLong();
			t_del[7] =			 dis.readLong();
			t_del[8] =			 dis.readLong();
			rensa_max =			 dis.readLong();
			for(int i=0;i<CARD_MAX;i++){
				card[i] = dis.readInt();	
			}
			for(int i=0;i<116;i++){
				cardlist[i].newget = dis.readInt();
				cardlist[i].usecount = dis.readLong();
				cardlist[i].max_score = dis.readLong();
			}
			for(int i=0;i<21;i++){
				usechara[i] = dis.readLong();
			}

			volume =		( dis.readInt());
			se_volume=  dis.readInt();
			vo_volume =		( dis.readInt());
			vib_flag =	 dis.readInt();
		}catch( Exception e){
			_T("load_data error : "+e);
			save_init();
		}
		// Runs on both the success and the failure path, so next_level always ends up as level*100
		// and the stored value is overwritten.
		rank_reset();
		if( dis!=null )try{ dis.close();}catch( Exception e){}
		if( bais!=null )try{bais.close();}catch( Exception e){}
	}

	private void save_init(){
			_T("billing info not found save initialize");
			/**
			 * 値の初期化
			 */
			first		= 0;
			level		= 1;
			rank_base	= 0;
			chr_num		= 0;
			for(int n = 0; n<3;n++){
				sc[n].init();
			}
			sendflag	= 0;
			next_level		= 100;
			del_level		= 0;
			t_del[1]			= 0;
			t_del[2]			= 0;
			t_del[3]			= 0;
			t_del[4]			= 0;
			t_del[5]			= 0;
			t_del[6]			= 0;
			t_del[7]			= 0;
			t_del[8]			= 0;
			rensa_max			= 0;
			// -1 marks an empty card slot. LoginBonusDraw counts slots that are >= 0.
			for(int i=0;i<CARD_MAX;i++)card[i] = -1;
			for(int i=0;i<116;i++){
				cardlist[i].newget = -1;
				cardlist[i].usecount =	 0;
				cardlist[i].max_score = 0l;
			}
			for(int i=0;i<21;i++){
				// The first three characters start at 1 and the rest start at -10.
				usechara[i] = -10L;
			}
			usechara[0] = 1;
			usechara[1] = 1;
			usechara[2] = 1;
			volume=2;
			se_volume=2;
			vo_volume=2;
			vib_flag=1;

			/**
			 * 初期化した情報をセーブ
			 */
			save(0);
	}
	private void rank_reset(){
			// For example, rank_base 30 and level 250 give 28. Defaults (0 and 1) give 0, which is
			// clamped up to 1. The result always stays within 1..99.
			rank=(rank_base+level)/10;
			if(rank<1)rank=1;
			if(rank>99)rank=99;
			next_level = level * 100;
	}
	/**
	 * Writes the same fields in the same order and widths that load() reads them; both must change
	 * together. At present that is 2808 bytes. volume is stored truncated to an int. Nothing is
	 * written unless KAKIN is set.
	 */
	private final void save(int mode){
		if(KAKIN){
			ByteArrayOutputStream baos =	 null;
			DataOutputStream dos =	 null;
			try{
				baos =	 new ByteArrayOutputStream();
				dos =	 new	 DataOutputStream(baos);
				_T("save");
				dos.writeInt(first);
				dos.writeInt(level);
				dos.writeInt(rank_base);
				dos.writeInt(chr_num);
				for(int n = 0; n<3;n++){
					dos.writeInt(sc[n].chr	);
					dos.writeInt(sc[n].year);
					dos.writeInt(sc[n].month);
					dos.writeInt(sc[n].day);
					dos.writeLong(sc[n].score);
					dos.writeInt(sc[n].card);
				}
				dos.writeInt(sendflag); 
				dos.writeInt(next_level);
				dos.writeInt(del_level);
				dos.writeLong(t_del[1]);
				dos.writeLong(t_del[2]);
				dos.writeLong(t_del[3]);
				dos.writeLong(t_del[4]);
				dos.writeLong(t_del[5]);
				dos.writeLong(t_del[6]);
				dos.writeLong(t_del[7]);
				dos.writeLong(t_del[8]);
				dos.writeLong(rensa_max);

				for(int i=0;i<CARD_MAX;i++){
					dos.writeInt(card[i]);
				}
				for(int i=0;i<116;i++){
						dos.writeInt(cardlist[i].newget);
						dos.writeLong(cardlist[i].usecount	 );
						dos.writeLong(cardlist[i].max_score );
				}
				for(int i=0;i<21;i++){
					dos.writeLong(usechara[i]);
				}

				
				dos.writeInt(	((int) volume)	);
				dos.writeInt(se_volume);
				dos.writeInt(vo_volume);
				dos.writeInt(	vib_flag);
				byte [] save_data =	 baos.toByteArray();
				// SCRATCHPAD_DATA must be at least as long as the encoded data, otherwise the copy
				// throws and the catch drops the whole save. Bytes past the encoded length keep
				// whatever the buffer already held.
				System.arraycopy(save_data,0,SCRATCHPAD_DATA,0,save_data.length);
				Util.getInstance().write_data(	"puyonarabe.dat",SCRATCHPAD_DATA);
			}catch( Exception e){
				_T("save_data error : "+e);
			}
			if( dos!=null ){
				try{dos.close();}catch( Exception e){}
			}
			if( baos!=null )try{baos.close();}catch( Exception e){}
		}
	}

	/**
	 * Only allocates missing circles and keeps the state of existing ones. rcInit() also resets
	 * every circle.
	 */
	void rcInit0(){
		for(int i=0;i<RCMAX;i++){
			if(rc[i]==null)rc[i] = new rCircle();
		}
	}
	void rcInit(){
		for(int i=0;i<RCMAX;i++){
			if(rc[i]==null)rc[i] = new rCircle();
			rc[i].init();
		}
	}
	/**
	 * Assumes all five circles exist, so rcInit0() or rcInit() must run first.
	 */
	void rcMain(){
		for(int i=0;i<RCMAX;i++)rc[i].main();
	}
	void rcDraw(){
		p.setStyle(Paint.Style.STROKE);
		for(int i=0;i<RCMAX;i++)rc[i].draw();
		// Leaves the shared paint in FILL style with stroke width 2 for the draw calls that
		// follow.
		p.setStrokeWidth(2);
		p.setStyle(Paint.Style.FILL);
	}
	/**
	 * One ring of rcDraw: it grows from a random point in the rc colour and fades, then starts
	 * again.
	 */
	class rCircle{
		float x,y,r;
		int a;
		void init(){
			x=R(480);
			y=R(800);
			r=0;
			a=255;
		}
		void main(){
			r+=4;
			a-=8;
			if(a<=0)init();
		}
		void draw(){
			setColor(a,rcr,rcg,rcb);
			drawCircle(x,y,r);
		}
	}
	void	loadDrawStart(){
		// thread2 is never cleared here, so the loader starts at most once per view.
		if(thread2==null){
			thread2 = new Thread(loader);
			thread2.start();
		}
	}
	int mix_mode,mix_num;
	float[] mix_posx,mix_posy;
	
	class actHako{
		int act,num;
		float posx,posy,sclx,scly,dx,dy;
		int count;
		long llocaltime;
		
		actHako(int num,int act){init(num,act);}
		void init(int num,int act){
			this.num = num;
			this.act = act;
			posx = 98+num*102+40;
			posy = 400;
			sclx=1;
			scly=1;
			dx=0;
			dy=0;
			count = R(300);
		} 
		
		void open(){sound_play(1,88);act = 100;}
		/**
		 * True while idle (act below 100), at act 200 or above, or once the opened box has reached
		 * the final card display (mix_mode 7).
		 */
		boolean end(){return act==102&&PuyopuyonarabeView.this.mix_mode==7 || act < 100 || act >= 200;}
		
		void main(){
			switch(act){
			case 0:
				count++;
				dx = (float) (5*Math.sin((double)count*3.14/100.0));
				dy = (float) (5*Math.cos((double)count*3.14*1.5/100.0));
				break;
			case 1:
				dx = R(5)-2;
				dy = R(5)-2;
				break;
			case 2:
				count++;
				dx = (float) (5*Math.sin((double)count*3.14/100.0));
				break;
			case 3:
				count++;
				dy = (float) (5*Math.sin((double)count*3.14/100.0));
				break;
			case 100:
				// The box drops 50 per frame until it passes 881, then reappears below at 975 and
				// rises 30 per frame until it is clamped at 400.
				posy += 50;
				if(posy>400+481){
					act = 101;
					posx = 360-120;
					posy = 784+191;
					sclx = scly = 1;
					dx = dy = 0;
					count = 0;
					mix_mode = 4;
				}
				break;
			case 101:
				posy -= 30;
				if(posy<400){
					posy = 400;
					act = 102;
					mix_mode = 5;
					mix_posx[0]=1;
					mix_posy[0]=1;
				}
				break;
			case 102:
				if(mix_mode==5){
					// mix_posx[0] is the card scale: it shrinks from 1 by 0.1 per frame, and after
					// the card image is swapped it grows from 0.1 until past 1.2. draw() caps it
					// at 1.
					mix_posx[0] -= 0.1;
					if(mix_posx[0]<=0){
						mix_mode++;
						mix_posx[0] = 0.1f;
						mix_posx[1]=0;
						mix_posx[2]=0;
						mix_posx[3]=2;
						mix_num = getcard;
						save(0);
						_T("GET CARD "+mix_num);
						Resources    r  = getResources();
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inPurgeable = true;
						//カード画像はリソースIDの連番
						img[121]= BitmapFactory.decodeResource(r, 2130837589 + mix_num, options);
						llocaltime=0;
						sound_play(1,86);
					}
					dx=dy=0;
				}else if(mix_mode==6){
					mix_posx[0] += 0.1;
					if(mix_posx[0]>1.2){
						mix_mode++;
						mix_posx[0] = 1.0f;
						// The prompt is shown only when llocaltime is over 500, so starting at
						// -1000 delays it by 1.5 s of frame time. After that it blinks on a 1000
						// ms cycle.
						llocaltime=-1000;
						mix_posx[1]=0;
						mix_posx[2]=0;
						switch(getcardRare(mix_num)){
						case 0:break;
						case 1:
							sound_play(1,89);
							break;
						case 2:
							sound_play(1,74);
							break;
						}
					}
					touchClear();
					dx=dy=0;
				}else if(mix_mode==7){
					// In mode 7, [3] is the rarity badge scale (2 down to 1), [2] is the rotation
					// in degrees wrapping after 360, and [1] is the glow padding, capped at 140.
					mix_posx[3] -= 0.3;
					if(mix_posx[3]<1)mix_posx[3]=1;
					mix_posx[2] += 2;
					if(mix_posx[2]>360){
						mix_posx[2]=0;
					}
					mix_posx[1] += 14;
					if(mix_posx[1]>140){
						mix_posx[1] = 140;
					}
					llocaltime += time;
					if(llocaltime>1000){
						llocaltime=0;
					}
					dx=dy=0;
				}
				break;
			}
			dx=dy=0;
		}
		 
		void draw(){
			if(act>100){
				switch(mix_mode){
				case 4:
					gdrawBitmap(119,posx-175+dx,posy-175+dy, null);
					break;
				case 5:
					float siz = mix_posx[0];
					if(siz>1)siz=1;
					gdrawBitmapC(119,240,400,siz,1, null);
					break;
				case 6:
				case 7:
					siz = mix_posx[0];
					if(siz<1){
					}else{
						siz=1;
						int w = img[122].getWidth();
						int h = img[122].getHeight();
						int s = (int)mix_posx[1];
						drawImage(img[122],0, 0, w,h,(int)mix_posx[2],240-w/2, 400-h/2,s);
					}
					gdrawBitmapC(121,240,400,siz,1, null);
					if(mix_mode==6){
						if(mix_posx[0]<1){
						}else{
							gdrawBitmapC(120,240,400,1,1, null);
						}
					}else{
						switch(getcardRare(mix_num)){
						case 0:break;
						case 1:
							gdrawBitmapC(124,240,630,mix_posx[3],mix_posx[3], null);
							break;
						case 2:
							gdrawBitmapC(123,240,630,mix_posx[3],mix_posx[3], null);
							break;
						}
					}
					if(llocaltime>500){
						gdrawBitmapC(img_touch,0,147, null);
					}
					break;
				}
			}else{
				gdrawBitmap(35,posx-40+dx,posy-40+dy, null);
			}
		}
	}
	void drawImage(Bitmap image,int x1,int y1,int x2,int y2,int degrees, int x, int y,int s){
        src.left = x1;
        src.top = y1;
        src.right = x2;
        src.bottom = y2;
        // Each edge of the destination is pushed out by s pixels. The rotation pivot is the centre
        // of the whole image, and the second rotate restores the canvas.
        dst.left = (int)(gx + x)-s;
        dst.top = (int)(gy + y)-s;
        dst.right = (int)(gx + x2 + x)+s;
        dst.bottom = (int)(gy + y2 + y)+s;
        c.rotate(degrees, gx + x + image.getWidth()/2, gy + y + image.getHeight()/2);  
        c.drawBitmap(image, src, dst, null);
        c.rotate(-degrees, gx + x + image.getWidth()/2, gy + y + image.getHeight()/2);
	}
	void drawImage(Bitmap image,int x1,int y1,int x2,int y2,int degrees, int x, int y){
        src.left = x1;
        src.top = y1;
        src.right = x2;
        src.bottom = y2;
        dst.left = (int)(gx + x);
        dst.top = (int)(gy + y);
        dst.right = (int)(gx + x2 + x);
        dst.bottom = (int)(gy + y2 + y);
        c.rotate(degrees, gx + x + image.getWidth()/2, gy + y + image.getHeight()/2);  
        c.drawBitmap(image, src, dst, null);
        c.rotate(-degrees, gx + x + image.getWidth()/2, gy + y + image.getHeight()/2);
	}

	void gdrawBitmap(int no, float x,float y,float scl, Paint mPaint) {
		float w,h;
		w = img[no].getWidth();
		h = img[no].getHeight();
        src.left = 0;
        src.top = 0;
        src.right = img[no].getWidth();
        src.bottom = img[no].getHeight();
        // Each edge moves by the size times (scl-1), so the width becomes w*(2*scl-1). For
        // example, w=100 and scl=1.5 gives 200.
        dst.left = (int)(gx + x + w*(1-scl));
        dst.top = (int)(gy + y + h*(1-scl));
        dst.right = (int)(gx + img[no].getWidth() + x + w*(scl-1));
        dst.bottom = (int)(gy + img[no].getHeight() + y + h*(scl-1));
        c.drawBitmap(img[no], src, dst, null);
	}
	
	 class Loader implements Runnable {
		 
		 int cnt;
		 long time;
		 Canvas canvas = null;
		 Paint paint = null;
		 int md=0,mode=0;
		 
		 private Bitmap buffer = null;	//ダブルバッファ
		 
		 Loader(){
			 PuyopuyonarabeView.this.running = true;
			 time=0;
		 }
		 
		@Override
	     public void run() {
	         long timeO = System.currentTimeMillis();
	         while(PuyopuyonarabeView.this.running){
	        	 long timeN = System.currentTimeMillis();
	        	 time = timeN - timeO;
	        	 timeO = timeN;
	        	 try {
	        		 // About 30 frames per second, and time holds the measured milliseconds
	        		 // between frames.
	        		 Thread.sleep(1000 / 30);
	             } catch (InterruptedException e) {
	             }
                if(loader_flag){
    				try {
    					if(buffer==null){
    						buffer = Bitmap.createBitmap(bb.getWidth(), bb.getHeight(), Bitmap.Config.RGB_565);
    					}
   						if(canvas==null)canvas = new Canvas(buffer);
   						if(paint==null)paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
   						canvas = holder.lockCanvas();
    					if(canvas == null){
    						_T("loaderC==nulll");
    						// A null canvas ends the loader thread entirely, not just this frame.
    						return;
    					}
   						drawLoader();
   						holder.unlockCanvasAndPost(canvas);
   					} catch (Exception e) {
   						_T("loader c = null "+e);
   					}
   					// Collects when 90% or more of the heap is in use.
   					GC(90);
	        	}
            }
        	_T("Loader owari");
         }
	     void LoaderON(int mode){
	    	 loader_flag = true; 
	    	 // Each tips_tbl row must have at least 5 entries, because indexes 2 to 4 are drawn.
	    	 tips_num = R(tips_tbl.length);
	    	 postx = 24;
	    	 posty = 300;
	    	 cnt=0;
	    	 this.mode=mode;
	     }
	     void LoaderOFF(){
	    	 loader_flag = false; 
	     }
		
	     void puyoput(int no){
	    	 // cnt runs from 0 to 29. Puyo number no starts at cnt 4*no and steps through frames
	    	 // 0,1,2,0, holding the last one. For example, no=2 starts at cnt 8. From 24 to 27 all
	    	 // five play frames 3 to 6, and at 28 and 29 none are drawn.
	    	 if(cnt<4*6){
	    		 int s[] = {0,1,2,0};
	    		 int l = cnt-s.length*no;
	    		 if(l>=0){
	    			 if(l>s.length-1)l=s.length-1;
		    		 try{
		    			 gdrawBitmap(img_puyo[no][s[l]], postx+32+32+no*64, posty+10+29+64+105,null);
		    		 }catch(Exception e){
		    		 }
	    		 }
	    	 }else{
	    		 int l = cnt-4*6;
	    		 int s[] = {3,4,5,6};
	    		 if(l<s.length){
					 gdrawBitmap(img_puyo[no][s[l]], postx+32+32+no*64, posty+10+29+64+105,null);
	    		 }
	    	 }
	     }
	     
	     void drawLoader() {
	    	 boolean loader_bar_flag=true;
	    	 if(loader_flag){
	        	if(loader_bar_flag){
	        		canvas.scale(gbairitsu, gbairitsu);
	    			canvas.drawBitmap(img_load_bg, gx, gy,paint);
	    			if(mode==1){
	    				gdrawBitmapC(img_tusin,-356+gy,paint);
	    			}else{
	    				gdrawBitmapC(img_load,-356+gy,paint);
	    			}
	    			LoadTipsWindow();
	    			for(int i=0;i<5;i++){
	    				puyoput(i);
	    			}
	    		}
	        	cnt++;
	        	if(cnt>6*5-1)cnt=0;
	    	 }else{
	    	 }
		 }
	 void LoadTipsWindow(){
		setColor(255,56,124,200); 
		gfillRect(postx+13-3,posty+64-1,postx+13+432-13-13+1,posty+64+198+1);
		gdrawBitmap(img_twt, postx+0,posty+0,null);
		gdrawBitmap(img_twb, postx+0,posty+64+198,null);
		gdrawBitmap(img_twl, postx+0,posty+64,null);
		gdrawBitmap(img_twr, postx+432-13,posty+64,null);
		gdrawBitmap(img_ttt, postx-130+240-24,posty+5,null);
		setColor(255,255,255,255);
		paint.setTextSize(29);
		gdrawTextC(""+tips_tbl[tips_num][2]+"　　",postx+240,posty+4+29+64+0);
		gdrawTextC(""+tips_tbl[tips_num][3]+"　　",postx+240,posty+4+29+64+35);
		gdrawTextC(""+tips_tbl[tips_num][4]+"　　",postx+240,posty+4+29+64+35+35);
	}
		 
		void setColor(int a,int r,int g,int b){
			paint.setColor(Color.argb(a, r, g, b));
		}
		void gdrawBitmap(Bitmap bitmap,float x,float y,Paint mPaint) {
			canvas.drawBitmap(bitmap, gx+x,gy+y , mPaint);
		}
			
		void gdrawTextC(String text,float x,float y){
			// Centres the text horizontally on x using its measured width.
			float w = paint.measureText(text);
			canvas.drawText(text,gx+x-w/2,gy+y,paint);
		}
		
		void gfillRect(float x1,float y1,float x2,float y2){
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(gx+x1, gy+y1, gx+x2, gy+y2, paint);
		}
		
	 }

    //使用メモリが閾値以上ならGCする(100以下は使用率%、それ以上はバイト数)
    private int GC(int gcint){
    	// Threshold rule: above 100 it is a byte count of used heap, otherwise a percentage of the
    	// current total heap; a negative value becomes 0, which always collects. For example, a
    	// total of 64 MB with 16 MB free gives 75%, so GC(90) does nothing. Returns 1 only when a
    	// collection ran.
    	TM = rt.totalMemory();
		FM = rt.freeMemory();
		UM = TM-FM;
		f = 0;
		if(gcint<0){
			gcint=0;
		}
		u = (int) (UM*100/TM);
		if(gcint>100){
			if(UM>=gcint){
				f = 1;
			}
		}else{
			if(u>=gcint){
				f = 1;
			}
		}
		if(f != 0){
			rt.gc();
			// Pauses 100 ms after collecting, which also delays the calling loop by that much.
			try {Thread.sleep(100);}catch (InterruptedException e) {}
		}
		return f;
    }

	boolean bp_flg = false;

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
			cc = _NONE;
			// Centres the 8x8 board on (cx, cy), then shifts left half a cell. With sizX=40 and
			// cx=240, px = 40*bx + 60, so column 1 starts at 100.
			px = sizX * bx + (cx - sizX * masX / 2) - sizX / 2;
			py = sizY * by + (cy - sizY * masY / 2) - sizY / 2;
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
				if(peace[bx+dx][by+dy].cc == _OJAMA)
					peace[bx+dx][by+dy].setbreak0(delcnt);
				else if(peace[bx+dx][by+dy].cc == _ICE)
					peace[bx+dx][by+dy].icebreak(delcnt);
				else if(peace[bx+dx][by+dy].cc == _BOMB && bomb_flag == 0){
					peace[bx+dx][by+dy].setbreak0(delcnt);
				}
			}
			}catch(Exception ex){}
		}

		void chkBomb(int dx, int dy) {
			if (peace[bx+dx][by+dy].mode == 0 && peace[bx+dx][by+dy].cc != _KABE) {
				peace[bx+dx][by+dy].setbreak0(1);
			}
		}
		
		void main() {
		  // A bomb's timer only runs once it has been started above 0. Its frame alternates 0/1
		  // each call.
		  if(cc==_BOMB && bombtime>0){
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
				if (peace[bx][by].cc != _KABE) {
					// supported by a piece below that is not itself falling
					if (peace[bx][by + 1].cc >= 0
							&& !(peace[bx][by + 1].sy >= 1 && peace[bx][by + 1].dy >= sizY / 8.f)) {
						if(cc == _ROCK && peace[bx][by + 1].cc == _KABE){
							cnt = 0;
							mode = 202;
							delete_num[spmode][9]++;
							score += addscoretbl[9];
							// Score is capped at 999999999.
							if (score > SCORE_COUNTSTOP) {
								score = SCORE_COUNTSTOP;
							}
						}
						// A started bomb goes off only while resting, after its timer passes 500.
						if (cc == _BOMB && bombtime > 500) {
							bombtime = 0;
							bombcnt2 = 0;
							bombpat=0;
							setbreakbomb(0);
						}

						if (cc == _NONE) {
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
				if (cc != _KABE 
						&& cc != _ROCK 
						&& cc != _BOMB && cc != _ICE && cc != _NONE) {
					dx = sizX * irekae_tbl[cnt] * dirX;
					dy = sizY * irekae_tbl[cnt] * dirY;
				} else {
					dx = dy = 0;
				}
				cnt++;
				if (cnt >= irekae_tbl.length) {
					if (cc != _KABE 
							&& cc != _ROCK 
							&& cc != _BOMB && cc != _ICE && cc != _NONE) {
						// Stays on the last animation step (cnt-- undoes cnt++) until the mover's
						// mode 20 finishes and writes cc2.
						if (cc2 != _NONE) {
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
					if (patcnt == 1 && cc==_BOMB) {
						sound_play(1, 77);
					}
					if (patcnt >= erase_tbl.length) {
						mode = 101;
						if(cc==_OJAMA)
							ojamacnt++;
						if(cc==_ICE){
							sound_play(1, 76);
							blockcnt++;
						}
						if(cc==_ROCK)
							blockcnt++;
						if(cc==_BOMB){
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
							if (score > SCORE_COUNTSTOP) {
								score = SCORE_COUNTSTOP;
							}
							total_score_num[spmode][cc] += addscoretbl[cc];
							if(cc != _OJAMA){
								int color = cc;
							}
						}
						}catch(Exception e){}
						cc = _NONE;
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
					cc = _NONE;
					sy = dy = 0;
					mode = 101;
					
					// The receiving cell lands if the cell under it holds a piece above 0.
					// Otherwise it keeps falling.
					if (peace[bx][ty + 1].cc > 0) {
						
						if(peace[bx][ty].cc == _ROCK && peace[bx][ty+1].cc == _KABE){
							peace[bx][ty].sy = 0;
							peace[bx][ty].cnt = 0;
							peace[bx][ty].mode = 202;
							delete_num[spmode][9]++;
							score += addscoretbl[9];
							if (score > SCORE_COUNTSTOP) {
								score = SCORE_COUNTSTOP;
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
					cc = _NONE;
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
						cc = _NONE;
					}
				}
				break;
				
			}
			
		}

		void irekae(int dirx, int diry) {
			if (cc != _NONE) {
				mode = 30;
				cnt = 0;
				cc2 = _NONE;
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
			return (mode == 0 && cc < _KABE
			        && peace[bx + x][by + y].getmode() == 0
			        && peace[bx + x][by + y].cc == cc);
		}

		void draw() {
			int f = 0;
			if (cc != _NONE) {
				if (cc != _BOMB && cc != _ICE) {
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
				} else if (cc == _BOMB) {
					if (pat != 0) {
						return;
					}
					f = bombpat;
				} else if (cc == _ICE) {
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
			} else if ((cc == _BOMB || cc == _ICE) && pat == 1) {
				if (cc == _BOMB) {
					peacePut(cc, px + dx, py + dy, 1, bomb_erase_tbl[patcnt]);
				} else if (cc == _ICE) {
					peacePut(cc, px + dx, py + dy, 1, ice_erase_tbl[patcnt]);
				}
			}
		}
	}
}
