package jp.co.calvotor.puyonarabe.google.monthly;

import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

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
	};}
