package jp.co.calvotor.puyonarabe.google.monthly;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class PuyopuyonarabeView extends	SurfaceView	implements	SurfaceHolder.Callback,	Runnable ,GestureDetector.OnGestureListener{
	private int chr_num;
	float cx ,cy;
	private int	 del_level;
	int first;
	int getcardnum;
	private float gx;
	private float gy;
	int hako_mode;
	private int level	;
	private CNoticeDialog m_Dialog ;
	int maxerror;
	private int	 next_level;
	private int norm;
	float postx; /*  BOXﾎﾟｼﾞｼｮﾝ */
	float posty;
	int rank;
	int rank_base;
	int spmode;
	Thread thread2;
	int tips_num ;
	Class<?> subs_cls = GoogleSubscriptions.class;
	private Puyopuyonarabe activity	 =	 null;
	private byte [] SCRATCHPAD_DATA;
	private boolean running;
	int	 mode;
	private long jikan;
	private long localtime;
	private long [] t_del	 ;
	private long rensa_max	 ;
	int delete_num[][];
	long [] usechara	 ;
	int sendflag ;
	Paint p;
	private float volume;
	private int se_volume;
	private int vo_volume;
	private int vib_flag;
	private Bitmap[] img;
	private	Bitmap img_touch ;
	Canvas c;
	boolean m_bTouchRank;
	int [] card;
	ccard [] cardlist;
	actHako [] ahako ;
	Bitmap img_ttl ;
	Bitmap img_ftl ;
	private Bitmap img_twt ;
	private Bitmap img_twb ;
	private Bitmap img_twl ;
	private Bitmap img_twr ;
	private Bitmap img_ttt ;
	String [][] tips_tbl;
	scc [] sc ;
	rCircle[] rc;
	Loader laoder;
	private int f;
	Rect	 src;
	Rect	 dst;
	boolean KAKIN;

	class rank{
		int cd ;
		int ch ;
		int n ;
		int r ;
		long s ;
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
		for(int i = 0;i<30;i++)if(card[i]>=0)cnt++;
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
			for(int i=0;i<30;i++){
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
			for(int i=0;i<30;i++)card[i] = -1;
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

				for(int i=0;i<30;i++){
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
		for(int i=0;i<5;i++){
			if(rc[i]==null)rc[i] = new rCircle();
		}
	}
	void rcInit(){
		for(int i=0;i<5;i++){
			if(rc[i]==null)rc[i] = new rCircle();
			rc[i].init();
		}
	}
	/**
	 * Assumes all five circles exist, so rcInit0() or rcInit() must run first.
	 */
	void rcMain(){
		for(int i=0;i<5;i++)rc[i].main();
	}
	void rcDraw(){
		p.setStyle(Paint.Style.STROKE);
		for(int i=0;i<5;i++)rc[i].draw();
		// Leaves the shared paint in FILL style with stroke width 2 for the draw calls that
		// follow.
		p.setStrokeWidth(2);
		p.setStyle(Paint.Style.FILL);
	}
	void	loadDrawStart(){
		// thread2 is never cleared here, so the loader starts at most once per view.
		if(thread2==null){
			thread2 = new Thread(laoder);
			thread2.start();
		}
	}
	
}
