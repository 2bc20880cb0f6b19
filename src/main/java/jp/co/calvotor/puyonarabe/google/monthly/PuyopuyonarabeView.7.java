package jp.co.calvotor.puyonarabe.google.monthly;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.Calendar;

public class PuyopuyonarabeView extends SurfaceView   implements SurfaceHolder.Callback, Runnable,GestureDetector.OnGestureListener {
	
	int coin_use;
	int coin_nouse;

	Class<?> subs_cls = GoogleSubscriptions.class;

	
	float cx;
	int spmode;
	
	private float posx,posy,spdy,accy;
	float sizY;
	
	private boolean running;
	int mode;
	
	private int next_mode;
	int time;
	private long jikan;
	private boolean continue_flag;
	

	int s_counter;
	int pause;
	
	private Puyopuyonarabe activity = null;

	
	private boolean game_stop;
	private long chain_wait;
	private long chain_wait_max;
	private long go_jikan;
	private long localtime;		

	private int chain_max;
	private int v_chain;
	private int v_chain_max;
	private int totalchain;
	private int norm;
	private int[][] chain_num;
	private int[][] total_delete_num;
	int[][] delete_num;
	
	Canvas c;
	private int use_card;
	private int chr_num;

	long[] usechara;
	private int	match;
	private CNoticeDialog m_Dialog;

	int sendflag;

	long timeO;
	int stagedel;
	int time_bonus;
	int coin_use_bonus;
	private int old_chain;
	private int chain;
	int stage_clear_bonus;
	private boolean chainflag;
	private long total_time_bonus;
	private long clear_time;
	int score;
	Calendar calendar;

	int blockcnt;
	int concoin;
	boolean stapU;
	float stapX;
	
	boolean touchnow;
	Loader laoder;
	private int vibCount;
	private int vib_flag;
	private boolean shokai_flag;
	private int f;
	boolean bp_flg;
	private Vibrator vibrator;
	
	int rcr;
	int rcg;
	int rcb;
	
	int sel_card_num;
	int[] card;
	peaceOne[][] peace;
	
	private Bitmap[] img;
	Bitmap[] cimg;
	
	private Bitmap img_sega;

	private Bitmap img_load;


	private Bitmap img_tusin;

	private Bitmap img_load_bg;

	private Bitmap img_new;



	private Bitmap img_touch;


	private Bitmap img_puyo[][];

	int image_num;
	scc sc[];
	scc cal;
	
	boolean KAKIN;
	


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
			int tbl2[]=new int[7];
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
			match=4;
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
		
		if(match==4)
		ckeckbreak4match();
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
		for( int i=0;i<8;i++ )
		{
		for( int i2=0;i2<8;i2++ )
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

					for( int i=0;i<8;i++ )
					{
					for( int i2=0;i2<8;i2++ )
					{
						peace[i+1][i2+1].setmode(2000);
						if( peace[i+1][i2+1].pat==0 )
						{
							int cc= peace[i+1][i2+1].getcc();
							if( cc!=7 && cc!=8 )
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
						if( score>999999999)score=999999999;
						concoin--;
						
						for( int i=0;i<8;i++ )
						{
						for( int i2=0;i2<9;i2++ )
						{
							peace[i+1][i2+1].setmode(2000);
							if( peace[i+1][i2+1].pat==0 )
							{
								int cc= peace[i+1][i2+1].getcc();
								if( cc!=7 && cc!=8 )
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
					 
					
					for( int i=0;i<8;i++ )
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
			if( peace[i][i2].getcc()!=32)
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
			for( int i=0;i<8;i++ )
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
				if( laoder!=null )laoder.LoaderON(0);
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
				else if(next_mode>= 30 || next_mode<=35)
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
				if( laoder!=null )laoder.LoaderOFF();

				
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
				if( score>999999999)score=999999999;
			}
			
		for( int i=0;i<10;i++ )
		{

		for( int i2=0;i2<10;i2++ )
		{
			peace[i][i2].main();
			if( peace[i][i2].getcc()!=32 )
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
			if( score>999999999)score=999999999;
			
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
					if( peace[i][i2].getcc()!=32 )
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

}
