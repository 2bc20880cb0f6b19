package jp.co.calvotor.puyonarabe.google.monthly;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PuyopuyonarabeView extends SurfaceView  implements SurfaceHolder.Callback , Runnable , GestureDetector.OnGestureListener {

	int blockcnt;
	private int chr_num;
	int cutincnt;
	int cutinx;
	float gSCREEN_HEIGHT;
	float gSCREEN_WIDTH;
	private float gx;
	private float gy;
	private int level;
	private CNoticeDialog m_Dialog;
	private int norm;
	private float ox;
	private float oy;
	int rank;
	int rank_base;
	private int round;
	int s_counter;
	int score;
	int sel_card_num;
	private float posx;
	private float posy;
	private float[][] gpos;
	private boolean running;
	int mode;
	int time;
	private long jikan;
	private long localtime;
	int pause;
	private int gamebacksw;
	private int titlebacksw;
	private long pausetime;
	int[][] delete_num;
	int concoin;
	boolean suspend;
	boolean stapU;
	private Bitmap img_sega;
	private SurfaceHolder holder;

	class rank {
		int cd;
		int ch;
		int n;
		int r;
		long s;
	}

	int image_num;
	
	private final int IMAGE_MAX;
	private Bitmap[] img;
	Bitmap b;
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

    private Bitmap img_cutin;
	Bitmap img_getcard;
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

    private int f;
    private boolean ftime_flag;
    Paint p;
    
    Canvas c;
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
	float bairitsu;
	float gbairitsu;
	int bonus_mode;
	int spmode;
	int nlmode;
	Bitmap bb;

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
	private int del_level;
	int tonext;
	int LvUp_flag;
	private int del_puyo;
	int del_puyo_bkup;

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

	int nlcnt;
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
	private long go_jikan;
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
}
