/*
 * Runs a full-screen camera screen that captures one side of a Chinese ID card, chosen by the
 * "idtype" extra ("0" front, "1" back). A motion detector reports when the device is still;
 * onPreviewFrame then hands one frame to ScanTask, and the static canScan flag keeps a single task
 * in flight. ScanTask crops the frame, writes JPEGs into the app files directory, runs the native
 * IDJniCheckUtil check on the cropped image, and stores the outcome in returnCode. onPostExecute
 * then either moves on or resets the frame and reopens scanning. On a pass the front goes on to
 * MessageActivity and a relaunch for the back, and the back reports "done" through the static
 * callback.
 */
package com.jd.idcard.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.djni.IDJniCheckUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;

public class IDCameraActivity extends Activity implements Camera.PreviewCallback {

	/**
	 * Set only by the motion listener below. It is static, so the gate in onPreviewFrame reads the
	 * latest still/moving state, and the value outlives any single instance.
	 */
	private static boolean isStatic = false;
	/**
	 * Gate for one scan at a time. It is cleared when a frame goes to ScanTask, and set back to
	 * true when a scan fails in onPostExecute or when the activity stops.
	 */
	public static Boolean canScan = true;
	private CameraSurfaceView surfaceView;
	private SensorMotionDetector scanController;
    private AQuery viewHelper = new AQuery(this);
    /**
     * Read from the "idtype" extra in onCreate. Crop geometry, file names, JPEG quality and the
     * action after a pass all branch on it, and any other value matches none of those branches.
     */
    private String idType = "";//0身份证正面   1身份证背面
    /**
     * Written by ScanTask.doInBackground ("1" after a native pass, "" otherwise) and read by
     * onPostExecute on the UI thread.
     */
    private String returnCode = "";
    private ScanTask scanTask;
    private RelativeLayout picView,topMask,bottomMask,leftMask,rightMask;
    private boolean saveImages = true;
    /**
     * Limits the network-error toast to the first such failure of this activity instance.
     */
    private int retryCount = 0;
    private String idFilePath = "";
    private Boolean previewReady = true;
    private RelativeLayout picLayout;  
    Bitmap faceBitmap = null;
	Bitmap countryBitmap = null;
	File tempFile = null;
	Bitmap previewBitmap = null;
	/**
	 * Static, so it must be set before the back side passes; onPostExecute calls it with "done" at
	 * that point.
	 */
	public static MessageCallback resultCallback;
	public static void setResultCallback(MessageCallback resultCallback) {
		IDCameraActivity.resultCallback = resultCallback;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//拷贝识别模型到手机
		File matrixDir = new File("/sdcard/dyk");
		if(!matrixDir.exists()){
			matrixDir.mkdirs();
		}
		if(!new File("/sdcard/dyk/worm_id_eye.xml").exists()){
			AssetCopier.copyAssets(getApplicationContext(), "/sdcard/dyk");
		}
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
		//隐藏导航栏
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(winParams);
		// Layout and view ids are resolved by name at runtime through ImageUtils rather than
		// through generated R constants.
		int resultId = ImageUtils.getResourceId(this,"worm_id_card", "layout", "");
		setContentView(resultId);
		Intent intent = this.getIntent();  
		Bundle bundle = new Bundle();
		// The intent must carry an "idtype" string, since idType.equals is called on it with no
		// null check.
		bundle = intent.getExtras();
		idType = bundle.getString("idtype");
		if(idType.equals("0")){
			viewHelper.find(ImageUtils.getResourceId(this,"idtitle", "id", "")).text("身份证正面");
			viewHelper.find(ImageUtils.getResourceId(this,"face", "id", "")).visible();
			viewHelper.find(ImageUtils.getResourceId(this,"infoid", "id", "")).text("将身份证正面置于此区域,并对齐人像");
		}else if(idType.equals("1")){
			viewHelper.find(ImageUtils.getResourceId(this,"idtitle", "id", "")).text("身份证背面");
			viewHelper.find(ImageUtils.getResourceId(this,"country", "id", "")).visible();
			viewHelper.find(ImageUtils.getResourceId(this,"infoid", "id", "")).text("将身份证背面置于此区域,并对齐国徽");
		}
		retryCount = 0;
		scanController = new SensorMotionDetector(this);
		// This listener drives scanning. "static" marks the device as still and shows the border
		// drawable, "move" clears the flag and shows the plain rectangle, and onPreviewFrame
		// starts a scan only while the flag is set.
		scanController.setListener(new MotionCallback() {
			@Override
			public void onMotionChanged(String returnInfo) {
				 Log.i("IDCameraActivity",  "setReturnInfo------returnInfo::" + returnInfo);  
				 if(returnInfo.equals("static")){
					 viewHelper.find(ImageUtils.getResourceId(IDCameraActivity.this,"picView", "layout", "")).background(ImageUtils.getResourceId(IDCameraActivity.this, "worm_id_border", "drawable", ""));
					 isStatic = true;
				}else if(returnInfo.equals("move")){
					isStatic = false;
					viewHelper.find(ImageUtils.getResourceId(IDCameraActivity.this,"picView", "layout", "")).background(ImageUtils.getResourceId(IDCameraActivity.this, "worm_id_rect", "drawable", ""));
				}
				
			}
		});
		topMask = (RelativeLayout)findViewById(ImageUtils.getResourceId(this, "backgroud", "id", ""));
		// Alpha 90 of 255 makes the four masks around picView translucent, so the preview stays
		// visible outside the capture frame.
		topMask.getBackground().setAlpha(90);
		bottomMask = (RelativeLayout)findViewById(ImageUtils.getResourceId(this, "rbottom", "id", ""));
		bottomMask.getBackground().setAlpha(90);
		picView = (RelativeLayout)findViewById(ImageUtils.getResourceId(this, "picView", "id", ""));
		leftMask = (RelativeLayout)findViewById(ImageUtils.getResourceId(this, "leftr", "id", ""));
		leftMask.getBackground().setAlpha(90);
		rightMask = (RelativeLayout)findViewById(ImageUtils.getResourceId(this, "rigthr", "id", ""));
		rightMask.getBackground().setAlpha(90);
		surfaceView = (CameraSurfaceView)findViewById(ImageUtils.getResourceId(this, "cameraSurfaceView", "id", ""));
		FrameLayout.LayoutParams surfaceViewParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		surfaceView.setLayoutParams(surfaceViewParam);
		// This activity implements Camera.PreviewCallback, and the surface view receives a
		// reference to it here.
		surfaceView.setiDCameraActivity(this);
		viewHelper.find(ImageUtils.getResourceId(this, "back", "id", "")).clicked(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}});
		
		getNavigationBarHeight();
		picLayout = (RelativeLayout) findViewById(ImageUtils.getResourceId(this, "picView", "id", ""));
		// One-shot listener: it removes itself on the first layout pass and only logs picView's
		// final position and size.
		picLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
		    @Override  
		    public void onGlobalLayout() {  
		        picLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);   
		    	Log.i("IDCameraActivity", "getLeft:"+picLayout.getLeft() + "getTop:"+picLayout.getTop()+ "getWidth:"+picLayout.getWidth()+ "getHeight:"+picLayout.getHeight());
		    }  
		});
		
		Resources resources = this.getResources();
        // Looks up the platform's navigation_bar_height dimension by name; the value is only
        // logged.
        int resid = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resid);
         Log.i("IDCameraActivity", "Navi height:"+height);
	  
	}
	//视频帧回调函数，相机处于预览状态时，每预览一帧，回调一次此函数
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			
				 // Three conditions must all hold: no scan in flight, preview ready, and the
				 // device reported still. canScan is cleared before the task starts, so later
				 // frames are skipped until the task ends.
				 if(canScan&previewReady&&isStatic){
					 Log.i("IDCameraActivity",  "begin to  scann-------");  
					 canScan = false;
					 viewHelper.find(ImageUtils.getResourceId(this,"picView", "id", "")).background(ImageUtils.getResourceId(this, "worm_id_border", "drawable", ""));
					 scanTask = new ScanTask(data,camera);
					 scanTask.execute();
				 }
		}
		
		
		  @Override  
		protected void onStop() {  
		    super.onStop();  
		    // Besides stopping motion sensing, this reopens the scan gate, so a later return can
		    // scan even if a task was cut short.
		    scanController.stopSensing();  
		    IDCameraActivity.canScan = true;
		 }  
		
		@Override
		protected void onResume() {  
			super.onResume();  
			// Resets the detector's shared moved flag before sensing restarts.
			SensorMotionDetector.moved = false;
			scanController.startSensing();  
		}
		
		@Override  
	    protected void onPause() {  
	        super.onPause();  
	        scanController.stopSensing();  
	}  
		
		@SuppressLint("NewApi")
		private class ScanTask extends AsyncTask<Object, Object, Object> {
			private byte[] frameData;
			private Camera camera;
		    
		    ScanTask(byte[] frameData_,Camera camera_){
				frameData = frameData_;
				camera = camera_;
			}
		    
		    @Override  
		    protected void onPreExecute() {  
		        super.onPreExecute();   
		    }  
	  
		    @Override  
		    protected Object doInBackground(Object... arg0) {  
		    	Bitmap faceFrontend = null ;
		    	// The frame bytes are read with the camera's current preview format and size, so
		    	// those must match the settings the frame was captured with.
		    	Camera.Parameters parameters = camera.getParameters();  
		    	int format = parameters.getPreviewFormat();  
		    	Camera.Size size = parameters.getPreviewSize();  
		    	int width = size.width;  
		    	int height = size.height;   
		    	//根据预览的图片宽高，创建一个Rect区域  
		    	Rect rect = new Rect(0, 0, width, height);
		    	// YuvImage can only compress to JPEG, so the frame is encoded at quality 100 and
		    	// then decoded back into a Bitmap.
		    	YuvImage image1 = new YuvImage(frameData, format, width, height, null);  
		    	
		    	try {  
		    		ByteArrayOutputStream outstr = new ByteArrayOutputStream();  
		    		//压缩图片  
		    		image1.compressToJpeg(rect, 100, outstr);  
		    		//转化成bitmap  
		    		Bitmap btp = BitmapFactory.decodeByteArray(outstr.toByteArray(), 0, outstr.size());   
		    		
		    		camera.startPreview();  
		    		Matrix m = new Matrix();  
		    		// A 90 degree rotation turns a landscape preview into portrait. For example, a
		    		// 1280x720 frame becomes 720x1280, which gives thirdWidth 240 and thirdHeight
		    		// 426.
		    		m.postRotate(90); 
		    		//创建新的bitmap旋转后的值  
		    		Bitmap canScanbp = Bitmap.createBitmap(btp, 0, 0, btp.getWidth(), btp.getHeight(),m, true);
		    		int thirdWidth = canScanbp.getWidth()/3;
		    		int thirdHeight = canScanbp.getHeight()/3;
		    		Bitmap bmCountryAndFace;
		    		// Crops the middle band, 30 px in from each side. With 720x1280 and
		    		// layoutAdjusted set, the crop is x 30, y 406, 660x426. Otherwise it starts 40
		    		// px higher and is 80 px taller: x 30, y 386, 660x506.
		    		if(CameraSurfaceView.layoutAdjusted){
		    			bmCountryAndFace = Bitmap.createBitmap(canScanbp, 30, thirdHeight-20, canScanbp.getWidth()-60, thirdHeight);
		    		}else{
		    			bmCountryAndFace = Bitmap.createBitmap(canScanbp, 30, thirdHeight-40, canScanbp.getWidth()-60, thirdHeight+80);
		    		}
		    		
		    		// For a 660x426 band these come to countryHeight 284, bmHight 255, faceWidth
		    		// 246 and bmWidth 440. Integer division runs before each multiply.
		    		int countryHeight = (bmCountryAndFace.getHeight()/3)*2;
		    		// 身份证图片中人脸、国徽区域的坐标
		    		int bmHight = bmCountryAndFace.getHeight()/5*3;
		    		int faceWidth = bmCountryAndFace.getWidth()/8*3;
		    		int bmWidth = bmCountryAndFace.getWidth()/3*2;
		    		Log.i("IDCameraActivity",  "picFaceHeight()="+bmHight+"picFaceWidth()="+faceWidth+"picWidth()="+bmWidth);  
		    		
		    		Bitmap idStripBitmap = null;
		    		File file = null;
		    		BufferedOutputStream imageBos = null;
		    		if(idType.equals("0")){
		    			// Bottom third of the band inside 20 px margins; for 660x426 that is x 20,
		    			// y 284, 620x122.
		    			idStripBitmap = Bitmap.createBitmap(bmCountryAndFace, 20,countryHeight, bmCountryAndFace.getWidth()-40,bmCountryAndFace.getHeight()/3-20);
		    			// Square portrait crop on the right. It starts 40 px left of the
		    			// two-thirds line and one fifth down, with side width/3 - 60, so 660x426
		    			// gives x 400, y 85, 160x160. Its width is later passed to the native
		    			// check.
		    			faceFrontend =  Bitmap.createBitmap(bmCountryAndFace, bmWidth-40,bmCountryAndFace.getHeight()/5, bmCountryAndFace.getWidth()/3-60,bmCountryAndFace.getWidth()/3-60 );
		    			if(saveImages){
		    				String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		    				Log.i("IDCameraActivity",  "Directory()="+filePath);  
		    				// The external storage path is only tested for being non-empty; the
		    				// JPEG itself goes to the internal files directory.
		    				if(filePath.length()>0){
		    					file = new File(getFilesDir(), "face.jpg");
		    					// Delete-then-create leaves an empty face.jpg for the stream to
		    					// fill.
		    					if(!file.exists()){
		    						file.createNewFile();
		    					}else{
		    						file.delete();
		    						file.createNewFile();
		    					}
		    					imageBos = new BufferedOutputStream(new FileOutputStream(file));
		    					faceFrontend.compress(Bitmap.CompressFormat.JPEG, 100, imageBos);
		    					imageBos.flush();  
		    					imageBos.close();
		    				}else{
		    					file = null;
		    					Log.i("IDCameraActivity",  " no   directory");  
		    				}
		    			}
		    		}else if(idType.equals("1")){
		    			idStripBitmap = Bitmap.createBitmap(bmCountryAndFace, 20,countryHeight, bmCountryAndFace.getWidth()-40,bmCountryAndFace.getHeight()/3-20);
		    			// Back side: the emblem square sits at the top-left, 20 px in, with side
		    			// width/4 (165 for a 660-wide band).
		    			faceFrontend =  Bitmap.createBitmap(bmCountryAndFace, 20,20, bmCountryAndFace.getWidth()/4,bmCountryAndFace.getWidth()/4 );
		    			if(saveImages){
		    				String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		    				Log.i("IDCameraActivity",  "Directory()="+filePath);  
		    				if(filePath.length()>0){
		    					file = new File(getFilesDir(), "country.jpg");
		    					if(!file.exists()){
		    						file.createNewFile();
		    					}else{
		    						file.delete();
		    						file.createNewFile();
		    					}
		    					imageBos = new BufferedOutputStream(new FileOutputStream(file));
		    					faceFrontend.compress(Bitmap.CompressFormat.JPEG, 100, imageBos);
		    					imageBos.flush();  
		    					imageBos.close();
		    				}else{
		    					file = null;
		    					Log.i("IDCameraActivity",  " no   directory");  
		    				}
		    			}
		    		}
		    		if(idType.equals("0")){
		    			bmCountryAndFace.compress(Bitmap.CompressFormat.JPEG, 100, imageBos);
		    			// The band goes to idcardTemp.jpg at quality 100 and is read back through
		    			// decodeSampledBitmap with 960 and 720. The same file is then overwritten
		    			// at quality 95, and that file is what the native check reads.
		    			File idCardTempFile = new File(getFilesDir(), "idcardTemp.jpg");
		    			if(!idCardTempFile.exists()){
		    				idCardTempFile.createNewFile();
		    			}else{
		    				idCardTempFile.delete();
		    				idCardTempFile.createNewFile();
		    			}
		    			BufferedOutputStream scanCardBosTemp = new BufferedOutputStream(new FileOutputStream(idCardTempFile));
		    			bmCountryAndFace.compress(Bitmap.CompressFormat.JPEG, 100, scanCardBosTemp);
		    			scanCardBosTemp.flush();  
		    			scanCardBosTemp.close(); 
		    			bmCountryAndFace = ImageUtils.decodeSampledBitmap(idCardTempFile.getAbsolutePath(),960,720);
		    			//工作目录下的身份证临时图片对象
		    			file = new File(getFilesDir(), "idcardTemp.jpg");
		    			if(!file.exists()){
		    				file.createNewFile();
		    			}else{
		    				file.delete();
		    				file.createNewFile();
		    			}
		    			scanCardBosTemp = new BufferedOutputStream(new FileOutputStream(file));
		    			bmCountryAndFace.compress(Bitmap.CompressFormat.JPEG, 95, scanCardBosTemp);
		    			scanCardBosTemp.flush();  
		    			scanCardBosTemp.close(); 
		    		}else if(idType.equals("1")){
		    			bmCountryAndFace.compress(Bitmap.CompressFormat.JPEG, 70, imageBos);
		    			// Same round trip for the back side, with 800 and 600 and quality 70 on
		    			// both writes.
		    			File idCardTempFile = new File(getFilesDir(), "idcardTemp.jpg");
		    			if(!idCardTempFile.exists()){
		    				idCardTempFile.createNewFile();
		    			}else{
		    				idCardTempFile.delete();
		    				idCardTempFile.createNewFile();
		    			}
		    			BufferedOutputStream scanCardBosTemp = new BufferedOutputStream(new FileOutputStream(idCardTempFile));
		    			bmCountryAndFace.compress(Bitmap.CompressFormat.JPEG, 70, scanCardBosTemp);
		    			scanCardBosTemp.flush();  
		    			scanCardBosTemp.close(); 
		    			bmCountryAndFace = ImageUtils.decodeSampledBitmap(idCardTempFile.getAbsolutePath(),800,600);
		    			//工作目录下的身份证临时图片对象
		    			file = new File(getFilesDir(), "idcardTemp.jpg");
		    			if(!file.exists()){
		    				file.createNewFile();
		    			}else{
		    				file.delete();
		    				file.createNewFile();
		    			}
		    			scanCardBosTemp = new BufferedOutputStream(new FileOutputStream(file));
		    			bmCountryAndFace.compress(Bitmap.CompressFormat.JPEG, 70, scanCardBosTemp);
		    			scanCardBosTemp.flush();  
		    			scanCardBosTemp.close(); 
		    		}
		    		ImageUtils.toBase64(idStripBitmap).length();
		    		// file now names idcardTemp.jpg from either branch. For any other idType it is
		    		// still null, so this line throws into the catch and returnCode keeps its
		    		// earlier value.
		    		idFilePath = file.getAbsolutePath();
		    		Log.i("IDCameraActivity",  " IDJniCheckUtil-filePath: "+idFilePath+ "-----bmFaceOrCountry.getWidth():+bmFaceOrCountry.getWidth()");  
		    		// 识别通过后把临时图片拷贝为正面或背面图片
		    		int result = IDJniCheckUtil.idFrontCheck(idFilePath,Integer.valueOf(idType).intValue(),faceFrontend.getWidth());
		    		if(result==1){
		    			if(idType.equals("0")){
		    				// On a pass the temp image is copied to idcard_front.jpg, which
		    				// onPostExecute then decodes as picView's background.
		    				File idCardFrontFile = new File(getFilesDir(), "idcard_front.jpg");
		    				if(!idCardFrontFile.exists()){
		    					idCardFrontFile.createNewFile();
		    				}else{
		    					idCardFrontFile.delete();
		    					idCardFrontFile.createNewFile();
		    				}
		    				copyFile(file,idCardFrontFile);
		    			}else if(idType.equals("1")){
		    				File idCardBackFile = new File(getFilesDir(), "idcard_back.jpg");
		    				if(!idCardBackFile.exists()){
		    					idCardBackFile.createNewFile();
		    				}else{
		    					idCardBackFile.delete();
		    					idCardBackFile.createNewFile();
		    				}		
		    				copyFile(file,idCardBackFile);
		    			}
		    			returnCode = "1";
		    		}else{
		    			returnCode = "";
		    		}          
		    		Log.i("return_code:",returnCode.toString());
		    	}catch (Exception e) {
		    		ThrowableExtension.printStackTrace(e); 
		    	}
		    	// The returned value is unused; results travel through returnCode and the written
		    	// files.
		    	return "";
		    }
	  
		    @Override  
		    protected void onPostExecute(Object result) {  
		        super.onPostExecute(result);   
		        // & binds tighter than ?:, so rs is true only when returnCode is non-null,
		        // non-empty and neither "9999" nor "-1". With "1" both halves are true; with ""
		        // the second half is false.
		        boolean rs = (!(returnCode==null||returnCode.equals(""))&returnCode.equals("9999")?false:true)&(!(returnCode==null||returnCode.equals(""))&(returnCode.equals("-1")?false:true));
		        if (rs) {
		        	try {  
						// The front image is shown, then MessageActivity opens with request code
						// 999, and its result comes back in onActivityResult.
						if(idType.equals("0")){
							
							Bitmap bmcountry = BitmapFactory.decodeFile(new File(getFilesDir(), "idcard_front.jpg").getPath());
							BitmapDrawable bdcountry = new BitmapDrawable(bmcountry);
							picView.setBackground(bdcountry);
							Intent reintent = new Intent();
							reintent.setClass(IDCameraActivity.this, MessageActivity.class);
							startActivityForResult(reintent, 999);
						}else if(idType.equals("1")){
							resultCallback.onMessage("done");
							finish();
						}
		        	}catch  (Exception e){  
		        		Log.i("IDCameraActivity",  "error   end  to  scann-------");  
		        		ThrowableExtension.printStackTrace(e); 
		        		viewHelper.find(ImageUtils.getResourceId(IDCameraActivity.this,"picView", "id", "")).background(ImageUtils.getResourceId(IDCameraActivity.this, "worm_id_rect", "drawable", ""));
		        		canScan = true;
		        	}  
				} else {
					// "9999" and "-1" are handled alike: the network-error toast shows at most
					// once, then the frame resets and scanning resumes.
					if(returnCode.equals("9999")){
						  Log.i("IDCameraActivity",  "return  is  null   end  to  scann-------");  
			    		  if(retryCount<1){
			    			  Toast.makeText(IDCameraActivity.this,"网络异常，请检查网络设置！", Toast.LENGTH_LONG).show();
			    			  retryCount +=1;
			    		  }
			    	      viewHelper.find(ImageUtils.getResourceId(IDCameraActivity.this,"picView", "id", "")).background(ImageUtils.getResourceId(IDCameraActivity.this, "worm_id_rect", "drawable", ""));
			    	      canScan = true;
					}else if(returnCode.equals("-1")){
						  Log.i("IDCameraActivity",  "return  is  null   end  to  scann-------");  
			    		  if(retryCount<1){
			    			  Toast.makeText(IDCameraActivity.this,"网络异常，请检查网络设置！", Toast.LENGTH_LONG).show();
			    			  retryCount +=1;
			    		  }
			    	      viewHelper.find(ImageUtils.getResourceId(IDCameraActivity.this,"picView", "id", "")).background(ImageUtils.getResourceId(IDCameraActivity.this, "worm_id_rect", "drawable", ""));
			    	      canScan = true;
					}else{
						  Log.i("IDCameraActivity",  "return  is  null   end  to  scann-------");  
			    	      viewHelper.find(ImageUtils.getResourceId(IDCameraActivity.this,"picView", "id", "")).background(ImageUtils.getResourceId(IDCameraActivity.this, "worm_id_rect", "drawable", ""));
			    	      canScan = true;
					}
			          
	        	}
		    } 
		
	}
		/**
		 * Copies src into dest in 2 MiB chunks and returns the elapsed wall-clock time in
		 * milliseconds. dest is written from its start.
		 */
		public static long copyFile(File src, File dest) throws Exception {
			long before = new Date().getTime();
			FileInputStream fis = new FileInputStream(src);
			FileOutputStream fos = new FileOutputStream(dest);
			byte[] datas = new byte[1024 * 1024 * 2];
			int len = 0;
			while ((len = fis.read(datas)) != -1) {
				fos.write(datas, 0, len);
			}
			fis.close();
			fos.flush();
			fos.close();
			datas = null;
			long after = new Date().getTime();
			return (after - before);
		}
		
		@Override
		protected void onActivityResult(int arg0, int arg1, Intent data) {
				  // The camera is released and cleared on the surface view before the relaunch.
				  // The relaunch passes "1", the string this class uses for the back side, and
				  // this activity then finishes. The request and result codes are not checked.
				  if (surfaceView.getCamera() != null) {
					  surfaceView.getCamera().setPreviewCallback(null);
					  surfaceView.getCamera().stopPreview();
					  surfaceView.getCamera().release();  
					  surfaceView.setmCamera(null);
				  }
		      		 CameraLauncher.launch(IDCameraActivity.this, "1");
					 IDCameraActivity.this.finish();
				return;
			}
	
		/**
		 * Returns the navigation bar height in pixels from the platform dimen; onCreate calls it
		 * only for this log line.
		 */
		private int getNavigationBarHeight() {  
	        Resources resources = this.getResources();  
	        int resourceId = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
	        Log.v("IDCameraActivity", "Navi height:" + resourceId);
	        return resourceId;  
	    }  
	
		
}
