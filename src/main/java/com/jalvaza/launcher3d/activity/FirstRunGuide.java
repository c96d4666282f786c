/*
 * Drives the launcher's one-time hints, each gated by a boolean in the "firstrun_preferences"
 * store that defaults to true and is set to false once the hint has run. show builds a four-page
 * ViewPager guide with a row of indicator dots and adds it as a full-screen system-alert window.
 * The close button on the last page calls dismiss, which records the end of the first run and
 * tears the views down. showWorkspaceTutorial checks whether the navigation app is installed or
 * bundled, then puts up a GuideOverlay wired to either a download listener or an
 * install-from-assets listener. Those listeners, the pager adapter and the page listener work
 * through this class's package-private fields.
 */
package com.jalvaza.launcher3d.activity;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;

import java.util.ArrayList;

public class FirstRunGuide {

	private ViewGroup overlayView;
	private WindowManager windowManager;
	/**
	 * One indicator per guide page, indexed like pageViews; GuidePageChangeListener recolours them
	 * as pages change.
	 */
	ImageView[] dots;
	/**
	 * GuidePagerAdapter reads this list for both the page count and the page views.
	 */
	ArrayList<View> pageViews;
	private ViewGroup dotsContainer;
	private ViewPager pager;
	private ImageButton closeButton;
	int currentPage;
	private LayoutInflater inflater;
	private Launcher launcher;
	int lastDot=0;
	private ImageView dot;
	/**
	 * Paired by index with the four inflated page layouts, so its length must match the number of
	 * pages added in buildPages.
	 */
	private int[] pageImageIds={
			R.drawable.apps1,
			R.drawable.apps2,
			R.drawable.apps3,
			R.drawable.apps4
	};
    boolean dismissed=false;
    /**
     * Shared with the click listeners, which write their own flags through it.
     */
    SharedPreferences prefs; 
	/**
	 * Assigned in showWorkspaceTutorial together with the listener it carries, so the listeners'
	 * calls on it always find it set.
	 */
	GuideOverlay tutorial; 
	
	/**
	 * CopyAssetClickListener writes this key after a successful install from assets.
	 */
	public static String installDialogKey="3gnavi_install_dialog";
	public static String installFromAssetKey="3gnavi_install_from_asset";
	/**
	 * Written as true by showWorkspaceTutorial whenever the bundled APK can be opened; this class
	 * never writes it as false.
	 */
	public static String inAssetsKey="3gnavi_in_assets";
	
    public FirstRunGuide(Launcher launcher) {
        super();
        this.launcher = launcher;
        this.prefs = launcher.getSharedPreferences("firstrun_preferences",0);
        this.windowManager=launcher.getWindowManager();
        this.inflater=launcher.getLayoutInflater();
    }
    
    /**
     * Each call inflates fresh page views and a new dots array, and fills both before the adapter
     * and page listener that read them are attached.
     */
    public void buildPages(){    	
		pageViews = new ArrayList<View>();
		pageViews.add(inflater.inflate(R.layout.apps_tips1, null));
		pageViews.add(inflater.inflate(R.layout.apps_tips2, null));
		pageViews.add(inflater.inflate(R.layout.apps_tips3, null));
		pageViews.add(inflater.inflate(R.layout.apps_tips4, null));
		for(int i=0;i<pageViews.size();i++)
			((ImageView)pageViews.get(i).findViewById(R.id.bg)).setBackgroundResource(pageImageIds[i]);
		
		// Only the fourth, last page gets the close handler.
		closeButton=(ImageButton) pageViews.get(3).findViewById(R.id.close);
		closeButton.setOnClickListener(new DismissClickListener(this));
		
		dots = new ImageView[pageViews.size()];
		
		// 加载底部圆点
		overlayView = (ViewGroup) inflater.inflate(R.layout.viewpager_main, null);
		dotsContainer=(ViewGroup) overlayView.findViewById(R.id.dots_container);
		pager = (ViewPager) overlayView.findViewById(R.id.guidePages);
		
		for (int i = 0; i < pageViews.size(); i++) {
			dot = new ImageView(launcher);
			// Each dot is 20×20 pixels with 10 pixels of padding at each side.
			dot.setLayoutParams(new ViewGroup.LayoutParams(20,20));
			dot.setPadding(10, 0, 10, 0);
			dots[i] = dot;
			// The pager opens on page 0, so only that dot starts focused.
			if(i==0)
				dots[i].setBackgroundResource(R.drawable.dot_focus);
			else
				dots[i].setBackgroundResource(R.drawable.dot_blur);
			
			dotsContainer.addView(dots[i]);
		}
		pager.setAdapter(new GuidePagerAdapter(this));
		pager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    public void show() {
        buildPages();

        // Window flags are 0, so the overlay is focusable and takes touches, covering the launcher
        // until dismiss removes it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
        		WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, 0, PixelFormat.RGBA_8888);
        windowManager.addView(overlayView, params);
    }

    public void dismiss() {
    	SharedPreferences.Editor editor = launcher.getSharedPreferences("firstrun_preferences",
				0).edit();
		// The flag is committed before the teardown, so it is stored even if the removal below
		// throws.
		editor.putBoolean("launcher_firstrun",false).commit();
    	try{
	        windowManager.removeViewImmediate(overlayView);
	        overlayView.removeAllViews();
	        dotsContainer.removeAllViews();
	        pager.removeAllViews();
	        pageViews.clear();
	        for(int tmpi=0;tmpi<dots.length;tmpi++){
	        	dots[tmpi].setBackgroundDrawable(null);
	        }
	        System.gc();
	        dot=null;
        }catch(Exception e){
        	Log.v("exception",e.toString());
        	Launcher.getInstance().restartLauncher();
        }
    }
    
    

	/**
	 * Writes only while the flag is still true, so repeat calls cost no preference write.
	 */
	public void markFolderTipShown() {
		if (prefs.getBoolean("folder_first_run", true)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("folder_first_run", false).commit();
		}
	}

	public void showWorkspaceTutorial() {

		boolean firstRun = prefs.getBoolean("workspace_firstrun", true);

		boolean installed = false;
		// getPackageInfo throws NameNotFoundException when the package is absent, which is how
		// "installed" becomes false.
		try {
			Launcher.getInstance().getPackageManager()
					.getPackageInfo("com.jalvaza.navigate",
							PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		
		boolean inAssets=false;
		try {
			// Opening and closing the asset probes whether the APK is bundled without reading it.
			launcher.getResources().getAssets().open("3gnavigate.apk").close();
			inAssets=true;
			prefs.edit().putBoolean(inAssetsKey,true).commit();
		} catch (Exception e) {
			e.printStackTrace();
			inAssets=false;
		}
		
		// Both branches clear workspace_firstrun, so the overlay appears once. If the app is
		// already installed the flag stays true and the check repeats on later calls.
		if(firstRun&&!installed){
			if(!inAssets){
				tutorial = new GuideOverlay(launcher,new DownloadClickListener(this));
				// The position values are integer fractions of the screen size. On a 1080×1920
				// screen they come to {0,168}, {0,-720}, {270,720} and {-270,720}.
				tutorial.showContainer(
						1,
						0,
						
						new int[] {R.string.guide_navi},
						new int[] {R.drawable.ic_app_3dnavi},
						new int[][] { { 0, Launcher.getScreenWidth() * 5 / 32 } },
						new int[][] { { 0, -Launcher.getScreenHeight() * 3 / 8 } },
						R.drawable.deletebtn_normal,
						new int[] { Launcher.getScreenWidth() / 4,Launcher.getScreenHeight() * 3 / 8 },
						R.drawable.ic_download,
						new int[] {  -Launcher.getScreenWidth() / 4,Launcher.getScreenHeight() * 3 / 8 });
				prefs.edit().putBoolean("workspace_firstrun", false).commit();
			}else{
				tutorial = new GuideOverlay(launcher,new CopyAssetClickListener(this));
				// The single-button panel variant; on a 1080×1920 screen its last position comes
				// to {540,720}.
				tutorial.showPanel(1,
						0,						
						new int[] {R.string.guide_navi},
						new int[] {R.drawable.ic_app_3dnavi},
						new int[][] { { 0, Launcher.getScreenWidth() * 5 / 32 } },
						new int[][] { { 0, -Launcher.getScreenHeight() * 3 / 8 } },
						R.drawable.ic_launcher2,
						new int[] { Launcher.getScreenWidth() / 2, Launcher.getScreenHeight() * 3 / 8 });
				prefs.edit().putBoolean("workspace_firstrun", false).commit();
			}
		}
	}

	/**
	 * Shows the all-apps toast only on its first call.
	 */
	public void showAllAppsTip() {
		if (prefs.getBoolean("allapps_firstrun", true)) {
			Toast.makeText(launcher, R.string.tip_allapps, Toast.LENGTH_LONG)
					.show();
			prefs.edit().putBoolean("allapps_firstrun", false).commit();
		}
	}

	/**
	 * Clears its own flag only after the all-apps tip has already run, and shows nothing itself.
	 */
	public void showAllAppsSettingsTip() {
		if (!prefs.getBoolean("allapps_firstrun", true))
			if (prefs.getBoolean("allapps_settings_firstrun", true)) {
				prefs.edit().putBoolean("allapps_settings_firstrun", false)
						.commit();
			}
	}

	/**
	 * Like the two methods below, this only clears its flag the first time; it shows nothing.
	 */
	public void showWorkspaceLongClickTip() {

		if (prefs.getBoolean("workspace_first_long_click", true)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("workspace_first_long_click", false)
					.commit();
		}
	}

	public void showDockFlingTip() {
		if (prefs.getBoolean("dockspace_first_fling", true)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("dockspace_first_fling", false).commit();
		}
	}

	public void showMenuTip() {
		if (prefs.getBoolean("menu_first_pressed", true)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("menu_first_pressed", false).commit();
		}
	}

	
}
