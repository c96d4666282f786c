/*
 * Loads images through ImageLoadTask on DownloadManager into an ImageView, polling up to 100 times
 * with 50 ms sleeps and idling the main looper until a drawable appears. One test fetches from
 * StubServer and checks the file cached under themePicCacheDir. The other writes a cache file
 * first and checks that it is shown unsampled.
 */
package com.jalvaza.store.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.jalvaza.store.config.StoragePaths;
import com.jalvaza.store.manager.DownloadManager;
import com.jalvaza.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadTaskTest {

	@Test
	public void iconLoadsIntoItsViewAndIsCached() throws Exception {
		StubServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView view = new ImageView(activity);
		DownloadManager.getInstance().addTask(new ImageLoadTask("http://store.example/images/1005_icon.png",
				new ImageViewCallback(view, activity), 1005, "_icon", 1, false));
		for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(((BitmapDrawable) view.getDrawable()).getBitmap());
		// The cache name joins the id and the suffix given to the task, then adds .png.
		assertTrue(new File(StoragePaths.themePicCacheDir + "1005_icon.png").isFile());
	}

	@Test
	public void cachedPreviewOfFourHundredThousandBytesIsShown() throws Exception {
		// 500 x 200 x 4 bytes is exactly 400,000, the edge between no sampling and sample size 2.
		File cached = new File(StoragePaths.themePicCacheDir + "1005_edge.png");
		cached.getParentFile().mkdirs();
		// This test does not start the stub server itself, and the picture is written into the
		// cache folder with ImageIO before the task is created.
		ImageIO.write(new BufferedImage(500, 200, BufferedImage.TYPE_INT_RGB), "png", cached);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView view = new ImageView(activity);
		DownloadManager.getInstance().addTask(new ImageLoadTask("http://store.example/images/1005_edge.png",
				new ImageViewCallback(view, activity), 1005, "_edge", 1, false));
		for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(view.getDrawable());
		// A width of 500 rather than 250 shows the picture was decoded without halving at exactly
		// 400,000 bytes.
		assertEquals(500, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
	}
}
