package jp.co.calvotor.puyonarabe.google.monthly;

import android.graphics.Paint;
import android.graphics.PointF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.HashMap;
import java.util.Random;

public class PuyopuyonarabeView extends SurfaceView implements
SurfaceHolder.Callback, Runnable, GestureDetector.OnGestureListener {

	private Puyopuyonarabe activity=null;
	
	Random rand=new Random();
	
	int time;
	int vecDir;
	int bomb_flag;
	Paint p;
	boolean stapU;
	peaceOne[][] peace;
	boolean touchnow;
	float touchX;
	float touchY;
	float mvX;
	float mvY;
	float onX;
	float onY;
	float scrY;

	Touch[] touch;

	int touchcnt;
	int touchcnt0;
	private HashMap<String, PointF> points;
	
	//sound
	
	private int player_num;
	private long player_time;

	private MediaPlayer player0;
	private MediaPlayer player1;
	private MediaPlayer[] voice;


	
	private boolean bgm_play_flag;
	private boolean se_play_flag;
	private boolean vo_play_flag;
	
	private int bgm_back_number;
	private int se_number;
	private int vo_number;
	private int[] voice_play_num;
	// サウンドプールオブジェクト
    private SoundPool soundPool;
    int soundPool_initNum;

	private int[] soundData;
	
	float bairitsu;
	float gbairitsu;
	private GestureDetector gestureDetector;// GestureDetectorの宣言
	private boolean mute;
	private int se_volume;
	private int vo_volume;


	private int chr_num;
	private boolean init_flag;

    int vtbl[];


	private float ox, oy, gx, gy;
	private float volume;



	// indices into soundData of the SE and the voice to play
    private int se;
    private int vo;


	public class Touch{
		// on
		float onx;
		float ony;
		float x;
		float y;
		float offx;
		float offy;
		boolean off;
		boolean on;
		boolean now;
		
		void clear(){
			off = false;
			on = false;
			now = false;
		}
		
		/**
		 * Ends with x=px and y=py. off is cleared, so on and off are never both true after this
		 * call.
		 */
		void on(float px, float py){
			onx = px;
			y = x = px;
			ony = py;
			y = py;
			on = true;
			now = true;
			off = false;
			
		}
		
		void off(float px, float py){
			offx = px;
			y = x = px;
			offy = py;
			y = py;
			off = true;
			now = false;
			on = false;
			
		}
		
		void now(float px, float py){
			x = px;
			y = py;

			
		}

	}
	

	
	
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
				if((mx>=0) && (mx<8) && (my>=0) && (my<8) ){
					int cc=peace[mx+1][my+1].getcc();

					if( (peace[mx+1][my+1].getmode()==0)
					 && (cc!=9) && (cc!=7) && (cc!=8) && (cc!=-1) ) {
						 peace[mx+1][my+1].setmode(10,n);
					}
					else if (cc==7 && bomb_flag==1 && peace[mx+1][my+1].bombtime==0) {
							 peace[mx+1][my+1].bombtime=1;
					}
				}
			}
		}
		
	}
	

	
	void test_main(){
		
		
		
	}
	

	
	float sizY;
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
		soundPool = new SoundPool(105, AudioManager.STREAM_MUSIC, 0);
		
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
			soundPool = new SoundPool(105, AudioManager.STREAM_MUSIC, 0);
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
			
			for(int i=0;i<3;i++){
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
			// is released and nulled, which frees the slot. Only slot 0 is serviced here.
			if(voice[0]!=null && voice[0].isPlaying() == false){
				if(voice_play_num[0]>=0){
					voice_play_num[0]=-1;
					if (mute) {
						voice[0].setVolume(0, 0);
					} else {
						voice[0].setVolume(0.5f*vo_volume/4f, 0.5f*vo_volume/4f);
					}

			   		voice[0].setLooping(false);
					voice[0].start();
					}
					else{
						voice[0].stop();
						voice[0].release();
						voice[0]=null;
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
					soundPool.play(soundData[se], se_vol, se_vol, 1, 0, 1f);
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
					soundPool.play(soundData[vo], vo_vol, vo_vol, 1, 0, 1f);
				} catch (Exception e) {
					_T("## SoundPlay VO : " + e);
				}
			}
		}
	
		return 1;
		}

		

	
	// end sound

}
