package jp.co.calvotor.puyonarabe.google.monthly;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.Calendar;
import java.util.Date;

public class PuyopuyonarabeView extends SurfaceView implements SurfaceHolder.Callback,Runnable,GestureDetector.OnGestureListener {

	private Puyopuyonarabe activity=null;
	private int today_flag;
	private boolean auth_sgtk_flag=true;
	public static boolean earphone=false;
	public static boolean earphone_flag=false;
	boolean back;
	private boolean running;
	
	private int old_mode;
	
	//sound
	private boolean mute;
	private float volume;
	
	int mode;
	int time;
	long timeO;
	private int next_mode;
	private int pausesw;
	private int gamebacksw;
	private int titlebacksw;
	boolean KAKIN;

	Thread thread;
	
	Thread thread2;
	
	//ポーズ中かどうか
	int pause;

	//sound
	private int    bgm_back_number;
	private int    chr_num;

	
	float gSCREEN_HEIGHT; 								//画面のたて幅
	float gSCREEN_WIDTH; 									//画面のよこ幅
	float bairitsu,gbairitsu;
	float touchX;
	float touchY;
	
	private float gx,gy;
	private float ox,oy;
	
	class ccard{
		int newget = -1;
		long usecount = 0;
		long max_score = 0;
	}

	
	private int total_match_num[][];
	private int total_chain_num[][];
	private int total_delete_num[][];
	private int total_score_num[][];
	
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
		
		// Stops the loop. The 50 ms sleep gives it time to see the flag, since its idle poll is 5
		// ms.
		running = false;
		
		_T(mode+"----------------------------------------------------------------------------------------");


		if(laoder != null){
			laoder.LoaderOFF();
		}
		try{
			Thread.sleep(50);
		}catch(Exception e){
			
		}
		
		
		laoder = null;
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
			for(int i = 0; i < 3; i++){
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
	
	boolean suspend,resume;
	
	void resume(){//レジューム
		_T("resume>>>"+bgm_back_number);
		_T("resume>>>"+chr_num);
		suspend = false;
		resume = true;
	}
	
	boolean initflag;

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w,int h) {//SurfaceView変更
		_T("**********************");
	}

	
	Canvas canvas;

	Paint p;

	Bitmap bb;
	
	scc[] sc;
	rank[] rk;
	int rank;
	int rank_base;
	
	Calendar calendar;
	scc cal;
	
	class scc{
		int chr;
		int year;
		int month;
		int day;
		long score;
		int card;
		public void init(){
			chr = -1;
			year = 0;
			month = 0;
			day = 0;
			score = 0;
			card = -1;
		}
		public void date(int y,int m,int d){
			year = y;
			month = m;
			day = d;
		}
		public void init(int y,int m,int d){
			chr = -1;
			year = y;
			month = m;
			day = d;
			score = 0;
			card = -1;
		}
		public void set(int ch,int y,int m,int d,long sc,int ca){
			chr = ch;
			year = y;
			month = m;
			day = d;
			score = sc;
			card = ca;
		}
	}
	
	class rank{
		//キャラクタNo
		int ch;
		//カードNo
		int cd;
		//順位
		int r;
		//スコア
		long s;
		//おなじ名前スタック
		int n;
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
        int myDayCount = (int) (Math.floor(myRunDate.getTime() / (24 * 60 * 60 * 1000L)) / 7);
		return myDayCount;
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
		
		if(laoder == null){
			laoder = new Loader();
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
			
			float uw = 480;
			float uh = 800;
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

	private int level;
	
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

  	//タッチ情報
  	public class Touch{
		void clear(){
  			off = false;
  			on = false;
  			now = false;
  		}
		/**
		 * Records the press point and also the current point.
		 */
		void on(float x,float y){
			onx = x;
			this.x = x;
			ony = y;
			this.y = y;
  			on = true;
  			now = true;
  			off = false;
		}
		/**
		 * Records the release point. on and now are cleared, so only off is set.
		 */
		void off(float x,float y){
			offx = x;
			this.x = x;
			offy = y;
			this.y = y;
  			off = true;
  			now = false;
  			on = false;
		}
		/**
		 * Moves the current point only. The press and release points are unchanged.
		 */
		void now(float x,float y){
			this.x = x;
			this.y = y;
		}
  		
  		float x;
  		float y;
  		float onx;
  		float ony;
  		float offx;
  		float offy;
  		boolean on;
  		boolean off;
  		boolean now;
  	}
  	
  	boolean stapU;
	boolean touchnow;
	
	
	//最大2
	Touch[] touch;
	
	/*---------------------
	 * サウンド
	 *---------------------*/
	
	int s_counter,sendflag;
	
	private MediaPlayer player0;
	private MediaPlayer player1;
	
	private MediaPlayer[] voice;
	
    Canvas c;						//キャンバス

	ccard[] cardlist;
	
	Loader laoder;
}
