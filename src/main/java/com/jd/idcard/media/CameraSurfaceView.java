/*
 * Shows the Android camera preview for photographing an ID card and saves a cropped shot. The
 * surface holder callbacks drive the camera: surfaceCreated opens the camera, surfaceChanged sets
 * sizes and starts the preview, and surfaceDestroyed releases it. Size setup picks the widest size
 * that both the preview and picture lists support, up to 1920 wide. Below 1200 wide it switches to
 * 4:3 sizes. The JPEG callback rotates, crops and recompresses the shot, writes idcard.jpg to app
 * storage, reports "0" or "1" through the ResponseCallback, then restarts the preview.
 */
package com.jd.idcard.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.androidquery.AQuery;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera 显示View
 * 
 */
public class CameraSurfaceView extends SurfaceView implements AutoFocusCallback,Callback {
		/**
		 * Opened in surfaceCreated, and released and set to null in surfaceDestroyed.
		 */
		private Camera camera ;   // 需要使用的相机；
		/** ToneGenerator */
	    private ToneGenerator shutterTone;
	    /**
	     * Receives preview frames as the camera's preview callback. It must be set before the
	     * surface is created, or no frames reach it.
	     */
	    private IDCameraActivity activity ;
	    /***********屏幕的宽高***********/ 
	    private int screenWidth, screenHeight;
	    
	    private Context context;
	    private SurfaceHolder surfaceHolder;
	 
	    private int reservedA = 0, reservedB = 0,reservedC = 0;
	    /**
	     * Receives "0" once the cropped photo is written and "1" when storage is missing or
	     * processing throws, so it must be set before a picture is taken.
	     */
	    private ResponseCallback resultCallback;
	    public IDCameraActivity getiDCameraActivity() {
			return activity;
		}

		public void setiDCameraActivity(IDCameraActivity iDCameraActivity) {
			this.activity = iDCameraActivity;
		}

		public Camera getmCamera() {
			return camera;
		}

		public void setmCamera(Camera mCamera) {
			this.camera = mCamera;
		}

	// 增加的初始化
	    private void init(Context context) {
	    	// Every constructor reaches this through the three-argument one, so the screen size
	    	// and surface callback registration are ready before any surface event.
	    	this.context = context ;
	    	helper = new AQuery(this.context);
	        readScreenMetrics(this.context);
	        initHolder();
	    }
	    
	    public CameraSurfaceView(Context context) {
	        // Chains to the three-argument constructor, which already stores the context in init.
	        this(context, null);
	        this.context = context;
	    }

	    public CameraSurfaceView(Context context, AttributeSet attrSet) {
	        this(context, attrSet, 0);
	        this.context = context;
	    }

	    public CameraSurfaceView(Context context, AttributeSet attrSet, int defStyle) {
	        super(context, attrSet, defStyle);
	        init(context);
	    }
	    public void setReturnInterface(ResponseCallback resultCallback) {
	        this.resultCallback = resultCallback;
	    }
	    /**
	     * Reads the full display size once at construction; setCameraParams later uses these
	     * values, not the surface's own size.
	     */
	    private void readScreenMetrics(Context c) {
			WindowManager windowManager = (WindowManager) c
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics outMetric = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(outMetric);
			this.screenWidth = outMetric.widthPixels;            // 屏幕宽度XX；
			this.screenHeight = outMetric.heightPixels;          // 屏幕高度XX；
			Log.i("CameraSurfaceView","mScreenWidth:"+this.screenWidth);
			Log.i("CameraSurfaceView","mScreenHeight:"+this.screenHeight);
		}
	    
		private void initHolder() {
			surfaceHolder = this.getHolder();
			surfaceHolder.addCallback(this);
			// Push-buffer type is deprecated and ignored from Android 3.0 on; older versions
			// needed it for a camera preview surface.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		
		
		/**
		 * 相机是否放大了； <br />
		 */
		public static boolean layoutAdjusted = false;
		/**
		 * Any camera still held from an earlier surface is released first, so a recreated surface
		 * does not keep two handles. The preview is bound here but not started until
		 * surfaceChanged.
		 */
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.i("CameraSurfaceView","surfaceCreated");
			if(camera != null){
				camera.setPreviewCallback(null);
				camera.stopPreview();
				camera.release();
				camera = null;
			}
			if(camera == null){
				try{
					// Camera.open() opens the first back-facing camera and returns null when there
					// is none, hence the null check below.
					camera = Camera.open();
					this.setmCamera(camera);
					if (camera != null) { // 添加闪光灯逻辑；
						Camera.Parameters parameters = camera.getParameters();
						parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF); // 关闭闪关灯
						camera.setParameters(parameters);
						camera.setPreviewDisplay(holder);   
						// Frames go to the activity only if it was set before this point; setting
						// it later does not register it.
						if(activity != null){        // 预览回调设置---》类型
							camera.setPreviewCallback(activity);
						}
					}
				}catch(Exception e){
					// A failure to open or configure the camera shows a toast that asks the user
					// to grant permission and retry.
					Toast.makeText(activity,"请设置权限后重试！", Toast.LENGTH_SHORT).show();
					ThrowableExtension.printStackTrace(e);
				}
			}
		}

		/**
		 * Runs after surfaceCreated and on each size change; it does nothing if opening failed and
		 * camera is null.
		 */
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
			Log.i("CameraSurfaceView","surfaceChanged");
			if (camera != null) {
				setCameraParams(camera, screenWidth, screenHeight);   // 使用最后的已经经过处理后的值；
				camera.startPreview();                                // 开始预览的拍摄；
			}
		}

		/**
		 * Clearing the preview callback before stopping and releasing keeps frames from reaching
		 * the activity after release.
		 */
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.i("CameraSurfaceView","surfaceDestroyed");
			if(camera != null){
				camera.setPreviewCallback(null);
				camera.stopPreview();
				camera.release();
				camera = null;
			}	
		}
		/**
		 * Only logs the focus result; no capture starts from here.
		 */
		@Override
		public void onAutoFocus(boolean success, Camera camera) {     // 增加的自动对焦回调监听
			Log.i("CameraSurfaceView","surfaceChanged has onAutoFocus------::  "+success); 
			if(success){ Log.i("CameraSurfaceView","onAutoFocus success="+success); }
		}
		
		// 相关的压缩；
		private Bitmap compressBitmap(Bitmap bitmap, int tagKb,int quality) {
			// The first pass always encodes at 90, whatever quality is passed. Each loop then
			// re-encodes 10 points lower while the result is over tagKb. With 90 passed, the next
			// passes use 80, then 70. Integer division means tagKb 100 accepts anything under
			// 101×1024 bytes.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
		
			while (baos.toByteArray().length / 1024 > tagKb) { // 循环判断压缩后图片是否大于tagKb,大于继续压缩
				quality = quality - 10;   // 压缩百分比；
				baos.reset(); // 重置baos即清空baos
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos); // 把压缩后的数据存放到baos中
			}
			Bitmap compresed = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
		
			return compresed;
		}
		
		/** Shutter callback: play sound. */
		private ShutterCallback shutterToneCallback = new ShutterCallback() {
		@Override
		public void onShutter() {
			// Generate a simulated camera shutter sound.
			if (shutterTone == null) {
				// Created on the first shutter and reused afterwards; 100 is the top of
				// ToneGenerator's 0–100 volume range.
				shutterTone = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
			}
			shutterTone.startTone(ToneGenerator.TONE_PROP_BEEP2);
		}
	  };
	  
	  /**
	   * Alternative shutter callback that only logs.
	   */
	  private ShutterCallback shutterLogCallback = new ShutterCallback() {
		@Override
		public void onShutter() {
			Log.i("CameraSurfaceView","shutter");
		}
	  };
	  
	/**
	 * Raw-data callback that only logs and ignores the bytes.
	 */
	private PictureCallback rawPictureCallback = new PictureCallback() {

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		Log.i("CameraSurfaceView","raw");
		}
	  };
		
	
	  /**
	   * Turns the captured JPEG into the saved ID-card crop. The finally block recycles the bitmap
	   * and restarts the preview, which the camera stops after taking a picture.
	   */
	  private PictureCallback jpegSaveCallback = new PictureCallback() {

	    @Override
	    public void onPictureTaken(byte[] data, Camera camera) {
	      BufferedOutputStream bos = null;
	      Bitmap bitmap = null;

	      try {
	      
	        // 对拍摄的图片进行系列处理；
	        String path ="";
	        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
	        
	        
	        Matrix matrix = new Matrix();
			// The capture is not turned by setDisplayOrientation, so it is rotated here to match
			// the portrait preview; a 1920×1080 shot becomes 1080×1920.
			matrix.postRotate(90);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
			
	        // 裁剪图片；
	        int left_add_right = bitmap.getWidth()/3;
	        int top_add_bottom = bitmap.getHeight()/3;
	        // For 1080×1920, top_add_bottom is 640, so the crop starts at x=20, y=620 and is 1060
	        // wide and 640 high.
	        bitmap = Bitmap.createBitmap(bitmap, 20, top_add_bottom-20, bitmap.getWidth()-20, top_add_bottom); // 截取中间约 1/3 高度的图片；
	        bitmap = compressBitmap(bitmap,100, 90);                 // 压缩图片
	        
	        path = Environment.getExternalStorageDirectory().getAbsolutePath();
	        Log.i("CameraSurfaceView","Directory()="+path);
	        // An empty external-storage path is reported as "1"; the file itself goes to internal
	        // app storage.
	        if (path.length() <= 0){        			
        		//提示监听；
        		resultCallback.onResponse("1", null, null);  
	        }else{
			    // The files directory is created first if it is missing.
			    String _path=getContext().getFilesDir().getPath();
			    File fileDYK = new File(_path);
			    if(!fileDYK.exists()){
			        boolean temp_f = fileDYK.mkdirs();
			    }
			    // Any earlier idcard.jpg is deleted and recreated, so each successful capture
			    // replaces the single saved photo.
			    String f_path=_path+"/idcard.jpg";
			    File file = new File(f_path);
			    if(!file.exists()){
					boolean b = file.createNewFile();
				}else{
					file.delete();
					boolean b = file.createNewFile();
				}
		        bos = new BufferedOutputStream(new FileOutputStream(file));
		        // Re-encodes the already-compressed bitmap at 90, so the file size can differ from
		        // the 100 KB target.
		        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
		          
		        // This notification fires before the finally block flushes and closes the stream.
		        resultCallback.onResponse("0", null, null);       // 返回 提交通知；
	        }
	      } catch (Exception e) {
	    	  ThrowableExtension.printStackTrace(e);
	    	  // Any exception in decoding, cropping or writing is reported as "1".
	    	  resultCallback.onResponse("1", null, null);
	      } finally {
	        try {
	          if (bos != null) {
	            bos.flush();
	            bos.close();
	          }
	          if (bitmap != null) {
	            bitmap.recycle();
	          }
	          
	          // Runs on success and failure alike, so the preview resumes after every shot.
	          CameraSurfaceView.this.camera.stopPreview();
	          CameraSurfaceView.this.camera.startPreview();   // 重置预览；
	        } catch (IOException e) {
	          ThrowableExtension.printStackTrace(e);
	        }
	      }
	      
	    }
	  };
		
		// 相机信息的设置；
		private AQuery helper;
		/**
		 * Hold the width and height of the size findBestSize chose on the last setCameraParams
		 * call.
		 */
		private int pictureWidth=0;
		private int pictureHeight=0;
				
		public Camera getCamera() {
			return camera;
		}
		/**
		 * width and height are screen pixels and only feed the height/width ratio. The camera
		 * argument is ignored in favour of the field. All changes are applied in one setParameters
		 * call at the end.
		 */
		private void setCameraParams(Camera camera, int width, int height) {
			if (this.camera != null) {
				Log.i("CameraSurfaceView","setCameraParams  width="+width+"  height="+height);
				Camera.Parameters parameters = this.camera.getParameters();
				Camera.Size bestSize = findBestSize(parameters);    // 首先获取最佳的预览尺寸；
				Log.i("CameraSurfaceView","bestSize.width="+bestSize.width+"  bestSize.height="+bestSize.height);
				// Picture and preview first share the best size; below 1200 wide the else branch
				// overrides both.
				parameters.setPictureSize(bestSize.width,bestSize.height);
				parameters.setPreviewSize(bestSize.width,bestSize.height);
				
				pictureWidth = bestSize.width;
				pictureHeight = bestSize.height;
				// 依据屏幕宽高 选取预览的拍摄尺寸；
				List<Size> pictureSizeList = parameters.getSupportedPictureSizes();
				for (Size size : pictureSizeList) {
					Log.i("CameraSurfaceView","pictureSizeList size.width="+size.width+"  size.height="+size.height);
				}
				// A portrait 1080×2340 screen gives about 2.17, but findSizeByRatio consults it
				// only when no 4:3 size exists.
				Size picSize = findSizeByRatio(pictureSizeList,(float) height/ width);    
				if (null == picSize) {
					Log.i("CameraSurfaceView","null == picSize");
					picSize = parameters.getPictureSize(); // 选择系统默认的值
				}
				Log.i("CameraSurfaceView","picSize.width="+picSize.width+"  picSize.height="+picSize.height);
				// For a best size of 1920×1080 this is about 1.78. With the display rotated 90
				// degrees, the view's height becomes the screen width times this ratio.
				float pictureRatio = (float) bestSize.width/bestSize.height;    // 得到的比例就是 w/h
				
				// A 1080-wide screen with a best size of 1920×1080 gets a 1080×1920 view, and
				// layoutAdjusted records the resize.
				if(bestSize.width>=1200){
					  layoutAdjusted = true;
					  FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(width, (int)(width*pictureRatio));
					  this.setLayoutParams(lp1);
				}else{
					// Below 1200 wide, the picture takes the ratio-based size and the preview
					// takes the last 4:3 preview size if one exists, replacing the sizes set above.
					parameters.setPictureSize(picSize.width, picSize.height);
					// 适配预览
					Size preSize = findPreviewSize(parameters, bestSize);
					if (preSize != null) {
						parameters.setPreviewSize(preSize.width, preSize.height);
					}
				}

				List<Size> previewSizeList = parameters.getSupportedPreviewSizes();
				for (Size size : previewSizeList) {
					Log.i("CameraSurfaceView","previewSizeList size.width="+size.width+"  size.height="+size.height);
				}
				// This second search only logs its result; the parameters stay as set above.
				Size preSize = findSizeByRatio(previewSizeList,(float) height / width);  
				if(preSize!=null){
					Log.i("CameraSurfaceView","preSize.width="+preSize.width+"  preSize.height="+preSize.height);
				}
				
				
				parameters.setJpegQuality(100); // 设置照片质量

				// Continuous-picture focus is used only if the device lists it; otherwise the
				// default mode stays.
				if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) { // 连续对焦模式
					parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				}
				
				// Stops any running autofocus before the new parameters, including focus mode,
				// take effect.
				this.camera.cancelAutoFocus(); // 取消自动对焦。
				// Rotates only the on-screen preview to portrait; the JPEG callback rotates the
				// captured image itself.
				this.camera.setDisplayOrientation(90);                                    // 设置旋转90度
				this.camera.setParameters(parameters);        // 设置相机参数；
			} else {
				Log.i("CameraSurfaceView","mCamera is  null.");
			}
		}

		/**
		 * Returns the first 4:3 size at least 640 wide, or else the last 4:3 size seen. Ratios
		 * need exact float equality: 640×480 matches 4/3f, but a size only near 4:3 does not. With
		 * no 4:3 size, the first 16:9 size is taken. Both screenRatio branches repeat a search
		 * that finds the same result, so the method returns that 16:9 size or null.
		 */
		private Size findSizeByRatio(List<Size> mSizeList, float screenRatio) {
			Log.i("CameraSurfaceView","screenRatio="+screenRatio);
			Size targetSize = null;
			final float RATIO_4_3 = 4 / 3.f;
			for (final Size size : mSizeList) {
				final float ratio = (float) size.width / size.height;
				if (ratio != RATIO_4_3)
					continue;
				if (size.width >= 640) {  // 宽度大于等于640就行了；
					targetSize = size;
					break;
				} else {
					targetSize = size;
				}
			}
			if(null == targetSize){   //  无 RATIO_4_3
				for (final Size size : mSizeList) {
					final float ratio = (float) size.width / size.height;
					if (ratio == 16/9.f) {
						targetSize = size;
						break;
					} 
				}
				if( Math.abs(screenRatio - 1.33f) <= 0.2){
					for (final Size size : mSizeList) {
						final float ratio = (float) size.width / size.height;
						if(ratio == 4/3.f){
							targetSize = size;
							break;
						}
					}
				}else{
					for (final Size size : mSizeList) {
						final float ratio = (float) size.width / size.height;
						if(ratio == 16/9.f){
							targetSize = size;
							break;
						}
					}
				}
			}
			return targetSize;
		}
		
		/** 获取最新的 最合适的  PictureSize*/
		private Size findBestSize(Camera.Parameters parameters){
			// Keeps the widest size found in both lists that is at most 1920 wide. For shared
			// sizes 1280×720, 1920×1080 and 2560×1440, the result is 1920×1080. Because the test
			// is strict, the first of two equal widths wins. The result is null when no shared
			// size qualifies.
			Size best = null;
			List<Camera.Size> PreviewsizeList = new ArrayList<Camera.Size>();    // 存储预览尺寸；
			PreviewsizeList.clear();
			List<Camera.Size> PreviewList = parameters.getSupportedPreviewSizes();
			List<Camera.Size> PictureList = parameters.getSupportedPictureSizes();
			float best_w = 0;
			for (Camera.Size size : PreviewList) {
				float pre_w = size.width  ;
				float pre_h = size.height ;
				for (Camera.Size size_p : PictureList) {
					if(pre_w ==size_p.width && pre_h ==size_p.height){   // 存在这个预览尺寸；
						if(size_p.width > best_w){
							if(size_p.width<=1920){
								best_w = size_p.width;
								best = size_p; 
							}
							if(1200 <= size_p.width && size_p.width<=1920){
								best_w = size_p.width;
								best = size_p; 
							}
						}
					}
				}
			}
			return best;
		}

		/**
		 * 获取完美的预览的尺寸；
		 * @param parameters
		 * @return
		 */
		private Size findPreviewSize(Camera.Parameters parameters,Camera.Size pictureSize) {
			// Both branches assign e, so the result is the last 4:3 entry in the preview list
			// whatever pictureSize is, or null if there is none.
			Size bestSize = null;
			List<Size> sizeList = parameters.getSupportedPreviewSizes();
			for(Size e : sizeList){
				final float ratio = (float) e.width / e.height;
				if(ratio == 4/3.f){
					if(pictureSize.width>1000 && e.width>1000){ 
						bestSize = e;
					}else{
						bestSize = e;
					}
				}
			}
			return bestSize;
		}

	}
