package jp.co.calvotor.puyonarabe.google.monthly;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PuyopuyonarabeView extends SurfaceView implements SurfaceHolder.Callback, Runnable, GestureDetector.OnGestureListener{
	long timeO;
	private boolean running;
	int time;
	private SurfaceHolder holder;
	float postx,posty;

	Bitmap bb;
	Rect src;
	Rect dst;
	private float gx;
	private float gy;

	private Bitmap[] img;		
	private Bitmap[][] img_puyo;		//puyo
	private Bitmap img_load;		//ロード
	private Bitmap img_load_bg;		//ロード背景
	private Bitmap img_tusin;		//通信中
	private Bitmap img_touch;		//タッチしてね
	private Bitmap img_twt;
	private Bitmap img_twb;
	private Bitmap img_twl;
	private Bitmap img_twr;
	private Bitmap img_ttt;
	
	float gbairitsu;
	int mix_mode,mix_num;
	float[] mix_posx,mix_posy;
	int getcard;
	int tips_num;
	String[][] tips_tbl;
	boolean loader_flag;

	private Runtime rt;
	private int u;
	private int f;
	private long TM;
	private long FM;
	private long UM;
	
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
	
	Canvas c;
	void drawImage(Bitmap image,int x1,int y1,int x2,int y2,int sakaday, int x, int y,int s){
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
        c.rotate(sakaday, gx + x + image.getWidth()/2, gy + y + image.getHeight()/2);  
        c.drawBitmap(image, src, dst, null);
        c.rotate(-sakaday, gx + x + image.getWidth()/2, gy + y + image.getHeight()/2);
	}
	void drawImage(Bitmap image,int x1,int y1,int x2,int y2,int sakaday, int x, int y){
        src.left = x1;
        src.top = y1;
        src.right = x2;
        src.bottom = y2;
        dst.left = (int)(gx + x);
        dst.top = (int)(gy + y);
        dst.right = (int)(gx + x2 + x);
        dst.bottom = (int)(gy + y2 + y);
        c.rotate(sakaday, gx + x + image.getWidth()/2, gy + y + image.getHeight()/2);  
        c.drawBitmap(image, src, dst, null);
        c.rotate(-sakaday, gx + x + image.getWidth()/2, gy + y + image.getHeight()/2);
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
	public class Touch{
		float onx,ony,offx,offy,x,y;
		boolean on,now,off;
		void clear(){
			on = now = off = false;
		}
		void on(float x,float y){
			this.onx=this.x=x;
			this.ony=this.y=y;
			on=now=true;
			off=false;
		}
		void off(float x,float y){
			this.offx=this.x=x;
			this.offy=this.y=y;
			off=true;
			on=now=false;
		}
		void now(float x,float y){
			this.x=x;
			this.y=y;
		}
	}


	class ccard{
		int newget=-1;
		long usecount;
		long max_score;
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
}
