package jp.co.calvotor.puyonarabe.google.monthly;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PuyopuyonarabeView extends SurfaceView
	implements SurfaceHolder.Callback,Runnable,GestureDetector.OnGestureListener {
	private MediaPlayer player0,player1;
	private int[] soundData;
	private SoundPool soundPool;
	private int se,vo;
	int[] vtbl;
	private MediaPlayer[] voice;
	private Puyopuyonarabe activity = null;
	private boolean mute;
	private boolean se_play_flag,vo_play_flag;
	private boolean init_flag;
	private boolean bgm_play_flag;
	private int bgm_back_number;
	private int player_num;
	private long player_time;
	private int se_number;
	private int vo_number;
	private boolean running; //Thread ループフラグ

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
						// Volume is zeroed before the isPlaying check, so a player that is not
						// playing is silenced but not released and stays non-null.
						player0.setVolume(0.0f, 0.0f);
						if (player0.isPlaying()){
							player0.stop();
							player0.release();
							player0 = null;
						}
					}
					if(player1 != null){
						player1.setVolume(0.0f, 0.0f);
						if( player1.isPlaying()){
							player1.stop();
							player1.release();
							player1 = null;
						}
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

				// Ids 9 to 104 are stopped one by one, each in its own try so one failure does not
				// skip the rest.
				for( int ui=9;ui<105;ui++){
					try{
						soundPool.stop(ui);
						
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
							player0.release();
							player0 = null;
						}
					}
					if(player1 != null){
						player1.setVolume(0.0f, 0.0f);
						if( player1.isPlaying()){
							player1.stop();
							player1.release();
							player1 = null;
						}
					}
				}catch(Exception e){	}

			}else{
				se_play_flag = false;
				for( int ui=9;ui<105;ui++){
					try{
						soundPool.stop(ui);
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

}
