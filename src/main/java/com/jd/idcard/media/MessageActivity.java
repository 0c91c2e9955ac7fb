/*
 * Shows the layout looked up as worm_id_msg in a small window that closes itself after two
 * seconds. The window is 90% of the screen width and 40% of its height, with the navigation bar
 * hidden. It is started for a result, so when it finishes, control returns to the caller's
 * onActivityResult.
 */
package com.jd.idcard.media;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class MessageActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, which is why it comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
		//隐藏导航栏
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(winParams);
		
		 Display d = this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
		 android.view.WindowManager.LayoutParams p = this.getWindow().getAttributes();  //获取对话框当前的参数值
		 // Sizes come from the default display. For example, a 1080x1920 screen gives a window 972
		 // wide and 768 high.
		 p.height = (int) (d.getHeight() * 0.4);   //高度设置为屏幕的0.4
		 p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
		 p.alpha = 1.0f;      //设置本身透明度
		 // A dim amount of 0 leaves the screen behind the window undimmed.
		 p.dimAmount = 0.0f; 
		 this.getWindow().setAttributes(p);
		// The window attributes are set before super.onCreate and setContentView, so the content
		// is laid out in the reduced window.
		super.onCreate(savedInstanceState);
		int resultId = ImageUtils.getResourceId(this,"worm_id_msg", "layout", "");
		setContentView(resultId);
		closeAfterDelay(); 
	}
	
	/**
	 * A plain background thread waits, then finishes this activity; the thread itself is not
	 * cancelled.
	 */
	public void closeAfterDelay(){
		 new   Thread  ()   {  
		            @Override  
		            public   void  run   () {  
		                super.run();  
		                try   {  
		                    // After 2000 ms the activity finishes. If the sleep is interrupted,
		                    // the exception is printed and finish is never called.
		                    Thread.sleep(2000);  
		                    MessageActivity.this.finish();  
		                } catch  (InterruptedException e) {  
		                   ThrowableExtension.printStackTrace(e);  
		                }  
		            }  
		        }.start();  
	}

}
