/*
 * Downloads one image off the UI thread and turns it into a Bitmap. doInBackground takes the first
 * URL it is given, opens its stream, and copies the bytes into memory in 10 KB reads. It then
 * decodes the collected bytes and returns the Bitmap as the task result. It returns null when no
 * URL is given, when the URL is null, or when an I/O error occurs.
 */
package jp.co.calvotor.puyonarabe.google.monthly;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

//*******************************************************************
/**
 * Bitmap取得クラス
 */
//*******************************************************************
public class BitmapDownloaderTask extends AsyncTask<URL,Void,Bitmap> {
	//Debug
    final static String TAG= "BitmapDownloaderTask";
    //Activity
    Activity activity = null;
    
  //*******************************************************************
    /**
     * コンストラクタ
     * @param(act) Activitiy
     * @retureｎ なし
     */
    //*******************************************************************
    public BitmapDownloaderTask(Activity act){
    	activity = act;
    }
    
    @Override
    protected Bitmap doInBackground(URL... urls) {
    	InputStream is = null; 
        ByteArrayOutputStream baos; 
        int totalsize = 0;
 
    	// Only urls[0] is used; any further URLs passed to execute are ignored.
    	if (urls.length > 0) 
    	{ 
    		URL url = urls[0];
    		if (url != null)
    		{
    		try {
    			final BitmapFactory.Options opt = new BitmapFactory.Options();
    			// ファイルサイズは取得しない(常に未確定)
    			int fileSize = -1;
            	// inPurgeable lets the system reclaim the decoded bitmap's pixel memory and decode
            	// it again when it is needed.
            	opt.inPurgeable = true;
            	
            	
                // BitmapFactoryを利用し、Bitmapを作成
                // BitmapFactory.Optionsにsetを行う
                if ( fileSize > 0) {
                	byte[] bb = new byte[fileSize];
                	return  BitmapFactory.decodeByteArray(bb, 0, fileSize, opt);
                }
	            
	            
                is = url.openStream();
                baos = new ByteArrayOutputStream(); 
                Log.d("BmpLoad end ", "fs.available=" + is.available());

                // InputStream を byte[] に変換する 
                int size;
                // Example: a 25,000-byte image arrives as reads of 10240, 10240 and 4520 bytes,
                // then -1, so totalsize ends at 25,000.
                byte[] w = new byte[1024*10];
                 while (true) 
	            { 
	                    size = is.read(w); 
	                    // The end-of-stream -1 is never added, so totalsize always equals the
	                    // number of bytes written to baos.
	                    if (size != -1) totalsize += size;
		                
	                    // read with a non-empty buffer returns 0 only at end of stream, so any
	                    // value of 0 or less ends the copy.
	                    if (size <= 0)
	                    {
	                    	baos.close();
	                    	Log.d("BmpLoad end ", "size=" + size + "   totalsize=" + totalsize);
	                    	break;
	                    }else{
	                    	baos.write(w, 0, size);
	                    	Log.d("BmpLoad", "size=" + size + "   totalsize=" + totalsize);
	                    }
	                    
					}
				// The stream is closed before decoding, and a failure to close is ignored because
				// all bytes are already in baos.
				if (null != is) {
					try {
						is.close();
					} catch (Exception e) { }
				}
	            
				// 変換した画像データを返す。 
				return  BitmapFactory.decodeByteArray(baos.toByteArray(), 0, totalsize, opt);
			} catch (IOException e) {
				// After an I/O error the stream is closed here, and control falls through to the
				// final return null.
				e.printStackTrace();
				if (null != is) {
					try {
						is.close();
					} catch (Exception e2) { }
				}
			}
    		}else{
	    		Log.e(TAG, "Provided URL was null!");
	    	}
    	}else{
    		Log.e(TAG, "No URLs provided!");
    	}
    return null; 
  }
}
