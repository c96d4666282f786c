/*
 * Downloads one image, caches it in a directory chosen by category, and delivers a decoded bitmap
 * through a Handler. run builds the cache path from category, resourceId, imageName and format. A
 * missing file is fetched with an HTTP GET in openStream, decoded, written by saveBitmap and then
 * decoded again from disk by decodeSampled; an existing file goes straight to decodeSampled.
 * Cancellation is a volatile flag set by getDownloadUrl and checked on entry and before
 * sendResult. The first constructor posts to a caller's Handler with position in arg1; the second
 * wraps a BitmapCallback in a CallbackHandler.
 */
package com.jalvaza.store.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalvaza.launcher3d.LauncherApplication;
import com.jalvaza.store.config.StoragePaths;
import com.jalvaza.store.net.state.NetworkState;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class ImageLoadTask implements Downloadable {

	private String logTag = ImageLoadTask.class.getSimpleName();
	private int resourceId;
	private int position;
	private String url;
	private int category;
	/**
	 * Left empty by the first constructor, so its cache names are just the resource id plus an
	 * extension.
	 */
	private String imageName = "";
	/**
	 * Written by getDownloadUrl, possibly from another thread, and read in run, which is why it is
	 * volatile.
	 */
	private volatile boolean cancelled;
	private int format; // 1 png,2jpg
	private Handler handler;

	
	/**
	 * Fixes format at 2, so these images are cached with a .jpg name.
	 */
	public ImageLoadTask(int position, int rid, int category, String url,
			Handler handler) {
		this.resourceId = rid;
		this.position = position;
		this.url = url;
		this.category = category;
		this.format = 2;

		this.handler = handler;

	}

	
	/**
	 * CallbackHandler binds to the Looper of the constructing thread, so this constructor must run
	 * on a Looper thread, and the callback is invoked there.
	 */
	public ImageLoadTask(String url, BitmapCallback callback, int resourceId,
			String imageName, int category, boolean isJpg) {
		this.resourceId = resourceId;
		this.category = category;
		this.imageName = imageName;
		if (isJpg) {
			format = 2;
		} else {
			format = 1;
		}
		this.url = url;
		this.handler = new CallbackHandler(this, callback, category);
	}

	/**
	 * Network types 3 and 4 from NetworkState go through the system HTTP proxy. From SDK 14 it is
	 * read from the http.proxyHost and http.proxyPort properties, and on older versions from
	 * android.net.Proxy. Without a proxy host the connection is direct.
	 */
	private HttpURLConnection openConnection(URL url) throws IOException {

		Boolean isCTWAP = Boolean.valueOf(false);

		if (NetworkState.networkType == 3 || NetworkState.networkType == 4) {
			isCTWAP = true;
		}

		HttpURLConnection httpConn = null;
		if (isCTWAP) {
			Proxy proxy = null;
			Context context = LauncherApplication.getInstance();
			String proxyHost = "";
			String proxyPort = "";
			if (Build.VERSION.SDK_INT >= 14) {
				proxyHost = System.getProperties().getProperty("http.proxyHost");
				proxyPort = System.getProperties().getProperty("http.proxyPort");
			} else {
				proxyHost = android.net.Proxy.getHost(context);
				proxyPort = android.net.Proxy.getPort(context) + "";
			}
			if (proxyHost != null) {
				InetSocketAddress inetSocketAddress = InetSocketAddress
						.createUnresolved(proxyHost, Integer.valueOf(proxyPort));
				proxy = new Proxy(Proxy.Type.HTTP, inetSocketAddress);
			}
			if (proxy != null) {
				httpConn = (HttpURLConnection) url.openConnection(proxy);
			} else {
				httpConn = (HttpURLConnection) url.openConnection();
			}
		} else {
			httpConn = (HttpURLConnection) url.openConnection();
		}
		httpConn.setRequestMethod("GET");
		httpConn.setConnectTimeout(15000);
		return httpConn;
	}

	/**
	 * arg1 carries position, which the second constructor leaves at 0; a null bitmap is still
	 * sent.
	 */
	private void sendResult(Bitmap bitmap) {
		Message msg = new Message();
		msg.what = 10086;
		msg.arg1 = position;
		msg.obj = bitmap;
		handler.sendMessage(msg);
	}



	/**
	 * Picks inSampleSize from the ARGB size estimate h*w*4. For example, 500x500 gives 1,000,000,
	 * which is over 900,000, so the sample size is 3. An estimate of exactly 400,000 uses
	 * sample size 1. An unreadable file reports -1 dimensions, so the estimate is 4 and
	 * the full decode also returns null.
	 */
	private Bitmap decodeSampled(String path) {

		Bitmap bitPrev = null;
		
		try{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// This first pass only fills outHeight and outWidth; the returned bitmap is null and
			// is not used.
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);

			int h = options.outHeight;
			int w = options.outWidth;
			
			options.inJustDecodeBounds = false;
			if(h*w*4<=400000){
				options.inSampleSize = 1;
				bitPrev = BitmapFactory.decodeFile(path, options);
				Log.i("preview image size : ","1");
			}else if(h*w*4>3600000){
				options.inSampleSize = 6;
				bitPrev = BitmapFactory.decodeFile(path, options);
				Log.i("preview image size : ","6");
			}else if(h*w*4>2500000){
				options.inSampleSize = 5;
				bitPrev = BitmapFactory.decodeFile(path, options);
				Log.i("preview image size : ","5");
			}else if(h*w*4>1600000){
				options.inSampleSize = 4;
				bitPrev = BitmapFactory.decodeFile(path, options);
				Log.i("preview image size : ","4");
			}else if(h*w*4>900000){
				options.inSampleSize = 3;
				bitPrev = BitmapFactory.decodeFile(path, options);
				Log.i("preview image size : ","3");
			}else if(h*w*4>400000){
				options.inSampleSize = 2;
				bitPrev = BitmapFactory.decodeFile(path, options);
				Log.i("preview image size : ","2");
			}
		}catch(OutOfMemoryError oom){
			oom.printStackTrace();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 7;
			bitPrev = BitmapFactory.decodeFile(path, options);
		}			
		return bitPrev;
	}

	/**
	 * Returns the response body only for HTTP 200. Any other code disconnects and returns null,
	 * and exceptions are printed and also give null. The caller closes the stream.
	 */
	public InputStream openStream(String url) {

		InputStream is = null;
		try {
			URL imageUrl = null;
			imageUrl = new URL(url);

			HttpURLConnection connection = openConnection(imageUrl);
			if (connection.getResponseCode() == 200) {
				is = connection.getInputStream();
			} else {
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return is;
	}

	/**
	 * Only sets cancelled. run checks it on entry and again before sendResult, so a load already
	 * underway still finishes, but its result is dropped.
	 */
	@Override
	public void getDownloadUrl() {
		cancelled = true;
	}
	
	/**
	 * Category picks the directory just as run does, and the directory and a .nomedia marker are
	 * created when missing. Category 1 is compressed as PNG and every other category as JPEG at
	 * quality 100, whatever extension filePath has.
	 */
	public void saveBitmap(Bitmap bitmap,String filePath,int category)throws IOException{
		File dir = null;
		File nmf = null;
		if(category==1){
			dir = new File(StoragePaths.themePicCacheDir);
			nmf = new File(StoragePaths.themePicCacheDir,".nomedia");
		}else if(category==2){
			dir = new File(StoragePaths.wallpaperCacheDir);
			nmf = new File(StoragePaths.wallpaperCacheDir,".nomedia");
		}else if(category==3){
			dir = new File(StoragePaths.plugCacheDir);
			nmf = new File(StoragePaths.plugCacheDir,".nomedia");
		}else if(category==4){
			dir = new File(StoragePaths.topicPicCacheDir);
			nmf = new File(StoragePaths.topicPicCacheDir,".nomedia");
		}else if(category==5){
			dir = new File(StoragePaths.lockCacheDir);
			nmf = new File(StoragePaths.lockCacheDir,".nomedia");
		}else{
			dir = new File(StoragePaths.otherCacheDir);
			nmf = new File(StoragePaths.otherCacheDir,".nomedia");
		}
		
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		if(!nmf.exists()){
			nmf.createNewFile();
		}
		
		OutputStream outStream = null;
		File file = new File(filePath);
		outStream = new BufferedOutputStream(new FileOutputStream(file));
		boolean saved = false;
		try {
			if(category==1){
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			}else{
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			}
			
			outStream.flush();
			saved = true;
		} finally {
			outStream.close();
			if (!saved) {
				file.delete();
			}
		}
	}

	@Override
	public void run() {

		if (!cancelled) {
			String rootPath = "";
			if (category == 1) {
				rootPath = StoragePaths.themePicCacheDir;
			} else if (category == 2) {
				rootPath = StoragePaths.wallpaperCacheDir;
			} else if (category == 3) {
				rootPath = StoragePaths.plugCacheDir;
			} else if(category == 4) {
				rootPath = StoragePaths.topicPicCacheDir;
			} else if(category == 5) {
				rootPath = StoragePaths.lockCacheDir;
			} else{
				rootPath = StoragePaths.otherCacheDir;
			}
			// For example, resourceId 42 with an empty imageName and format 2 gives rootPath +
			// "42.jpg".
			String filePath = "";
			if(format==1){
				filePath = rootPath + resourceId +imageName+ ".png";
			}else if(format==2){
				filePath = rootPath + resourceId +imageName+ ".jpg";
			}else{
				filePath = rootPath + resourceId + imageName+".jpg";
			}

			Bitmap bmp = null;
			// A cached file skips the network entirely.
			if (!new File(filePath).exists()) {
				InputStream raw = null;
				InputStream is = null;
				try {
					Log.d(logTag,resourceId+imageName);
					raw = openStream(url);
					is = new SkippingInputStream(raw);
					
					// The stream was wrapped in SkippingInputStream so that partial skips by the
					// network stream are completed for the decoder.
					bmp = BitmapFactory.decodeStream(is);
					if (bmp != null) {
						try {
							saveBitmap(bmp,filePath,category);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					
					// After a successful save, the network bitmap is replaced by a sampled decode
					// of the file; if no file was written, the unsampled network bitmap is kept.
					if (new File(filePath).exists()) {
						bmp = decodeSampled(filePath);
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Only raw needs closing; the wrapper holds nothing else.
					if (raw != null) {
						try {
							raw.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				bmp = decodeSampled(filePath);

			}

			// A cancel that arrives during the load stops delivery, though the work is already
			// done.
			if (!cancelled) {
				sendResult(bmp);
				if (!cancelled) {
					
				}
			}
		}

	}

}
