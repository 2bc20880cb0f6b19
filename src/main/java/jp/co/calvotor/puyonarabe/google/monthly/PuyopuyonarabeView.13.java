package jp.co.calvotor.puyonarabe.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PuyopuyonarabeView extends SurfaceView
    implements SurfaceHolder.Callback, Runnable , GestureDetector.OnGestureListener{
    private final float[][] crsl_pos;

    private Puyopuyonarabe activity = null;
    private boolean running;
    int sendflag;

    int mode = 0;
    private int next_mode;
    int time = 0;

    private long localtime;

    private Bitmap img_new;
    private Bitmap img_touch;
    Bitmap b;
    Bitmap img_sel1;
    Bitmap img_sel2;

    private Bitmap [] img = null;

    long usechara[];
    private int chr_num;

    String[] card_name;

    Paint p;

    int sc_game;

    //Button用
    boolean stapU; //戻すとき
    boolean touchnow; //押しているとき
    float touchX; //タッチ位置
    float touchY; //タッチ位置
    boolean back;

    int soundPool_initNum;

    //CG用
    float postx;
    float posty;

    long sel_time;
    long auto_time;
    long auto_time2;
    int auto_cnt;
    int auto_onsw;
    int sel_onsw;
    int sel_back;

    int sel_max;
    int sel_tbl[];

    int sel_mix;
    int sel_list;

    int sel_page;
    int sel_page1;

    int sel_card;
    long sc_time;
    int sel_card_num;
    int sel_card_num2;
    int mv_flag;
    int mv_flag2;

    int mix_mode;
    
    int rnk_back;
    int rnk_tuusin;
    int ranking_mode;

    int opt_back;

    int help_page;
    int help_l;
    int help_r;
    int help_cnt;

    scc[] sc;
    rank[] rk;
    Loader laoder;
    boolean loader_flag;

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
            
            numput(58,score,px+182,py+22+103-103,29,31,9,999999999);
            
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
            numput(58,score,px+182,py+22+103-103,29,31,9,999999999);
            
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
            touchRect( 112,661,365,751);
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
            laoder.LoaderON(1);
            try {
                // Set to the error screen before anything can fail, so an early return, an
                // exception or a non-zero code all leave mode 4; only a fully parsed code 0
                // reaches mode 2.
                ranking_mode=4;

                if (activity==null) {
                    _T("nullllllllllllllllllllllllll");
                    laoder.LoaderOFF();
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
            laoder.LoaderOFF();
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

}
