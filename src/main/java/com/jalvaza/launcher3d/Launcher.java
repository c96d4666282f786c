/*
 * Runs a 3D home screen as an Android activity. It puts a GL surface view inside a plain frame
 * layout and gives that view a render engine and a renderer. Once the surface size is known,
 * setupSurface builds the workspace controller, which holds the pages, the hotseat and the
 * all-apps view. The model loader calls back through the ModelCallbacks methods to bind shortcuts,
 * folders and widgets into that scene, and the load waits while the activity is paused. Taps reach
 * visit, which opens built-in panels or launches intents through dispatchLaunch, and activity
 * results finish adding shortcuts and widgets. Screen, cell and surface sizes sit in static fields
 * for other classes to read.
 */
package com.jalvaza.launcher3d;

import engine.core.scene.camera.ScreenSize;
import engine.math.vector.Vector3Ref;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.CallLog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.jalvaza.gl.DragHost;
import com.jalvaza.gl.GLHost;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.LayoutParams;
import com.jalvaza.gl.view.SceneRenderer;
import com.jalvaza.gl.view.SceneSurfaceView;
import com.jalvaza.gl.view.ShapeFilter;
import com.jalvaza.gl.view.ShapeVisitor;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.activity.FirstRunGuide;
import com.jalvaza.launcher3d.drag.DragController;
import com.jalvaza.launcher3d.factory.ItemViewFactory;
import com.jalvaza.launcher3d.workspace.WorkspaceController;
import com.jalvaza.launcher3d.model.AppEntry;
import com.jalvaza.launcher3d.model.DownloadInfo;
import com.jalvaza.launcher3d.model.FolderInfo;
import com.jalvaza.launcher3d.model.ItemInfo;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.model.LauncherMessage;
import com.jalvaza.launcher3d.model.WidgetItemInfo;
import com.jalvaza.launcher3d.net.NetworkChecker;
import com.jalvaza.launcher3d.net.NetworkReceiver;
import com.jalvaza.launcher3d.receiver.BroadcastRegistry;
import com.jalvaza.launcher3d.receiver.LauncherCallback;
import com.jalvaza.launcher3d.receiver.MissedCallObserver;
import com.jalvaza.launcher3d.receiver.SmsObserver;
import com.jalvaza.launcher3d.receiver.WallpaperReceiver;
import com.jalvaza.launcher3d.tasks.CompletionCallback;
import com.jalvaza.launcher3d.tasks.DelayedTaskQueue;
import com.jalvaza.launcher3d.service.DownloadReceiver;
import com.jalvaza.launcher3d.service.LauncherService;
import com.jalvaza.launcher3d.statistic.StatisticsReporter;
import com.jalvaza.launcher3d.task.AppDownloadTask;
import com.jalvaza.launcher3d.resources.ThemeResources;
import com.jalvaza.launcher3d.view.CheckableCell;
import com.jalvaza.launcher3d.view.DragObject;
import com.jalvaza.launcher3d.view.GLWorkspace;
import com.jalvaza.launcher3d.view.ItemData;
import com.jalvaza.launcher3d.view.MyLauncherSettings;
import com.jalvaza.launcher3d.view.allapps.AllAppsLayout;
import com.jalvaza.launcher3d.view.effect.PulseIcon;
import com.jalvaza.launcher3d.view.folder.Folder;
import com.jalvaza.launcher3d.widget.DragOffsetUpdater;
import com.jalvaza.launcher3d.widget.WidgetHostTouchView;
import com.jalvaza.launcher3d.widget.WidgetInfo;
import com.jalvaza.launcher3d.widget.WidgetSyncWorker;
import com.jalvaza.launcher3d.widget.WidgetViewDelegate;
import com.jalvaza.store.context.MainTheme;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Stack;

public class Launcher extends Activity implements ShapeVisitor, ShapeFilter,
		GLHost, ModelCallbacks, CompletionCallback {
	/**
	 * Weak, so this static handle does not keep a destroyed activity alive; getInstance returns
	 * null before initComponents runs or once the activity has been collected.
	 */
	private static WeakReference<Launcher> instanceRef;

	private boolean hideStatusBar = false;
	private boolean topSpeedMode = false;
	private boolean resumeLoad = true;
	/**
	 * Starts true, so any model callback that arrives before the first onResume is deferred
	 * through deferLoad.
	 */
	private boolean paused = true;
	boolean busy = false;
	private boolean desktopSound;
	/**
	 * Set on a key-down in this activity. Key-ups are acted on only while it is set, so an up
	 * whose down went elsewhere is passed through.
	 */
	private boolean keyPressed = false;

	/**
	 * Translation (-surfaceWidth/2, -surfaceHeight/2, 0) set in setupSurface. It moves the scene
	 * origin from the surface centre to its corner. A 480 by 800 surface, for example, gives
	 * (-240, -400, 0).
	 */
	private final float[] offset = new float[3];
	private String themeName = null;
	/**
	 * Hotseat cell that waits for a contact shortcut result; -1 means none. It is saved in
	 * onSaveInstanceState so that it survives the activity being recreated while the picker is
	 * open.
	 */
	private int pendingContactsIndex = -1;
	/**
	 * These statics are zero until readDisplayMetrics (cell and screen sizes) and setupSurface
	 * (surface size and scale) have run.
	 */
	private static int cellWidth;
	private static int cellHeight;
	private static float density;
	private static float surfaceWidth;
	private static float surfaceHeight;
	private static float scaleX, scaleY;
	private static int screenWidth, screenHeight;
	private static int reducedCellHeight;
	/**
	 * Set by deferLoad while paused; onResume then starts the loader once and clears it.
	 */
	private boolean loadOnResume;
	private boolean hasPendingLoad;
	private Bundle savedInstanceState;

	private ActivationChecker widgetPanel;
	private SharedPreferences settingsPreferences;
	/**
	 * Intent of a tap still waiting on its delayed launch; while it is non-null, visit ignores
	 * further plain launches.
	 */
	Intent pendingIntent;
	private SceneSurfaceView glView;
	private ServiceConnection serviceConnection = new LauncherServiceConnection(this);
	public FrameLayout rootLayout;
	private DelayedTaskQueue currentScene;
	Handler handler = new LauncherHandler(this);
	private StatisticsReporter statisticsReporter;
	LauncherService launcherService;
	private MissedCallObserver callLogObserver;
	private SmsObserver smsObserver;
	LauncherAppWidgetHost appWidgetHost;
	WidgetSyncWorker widgetSyncWorker;

	private DownloadReceiver downloadReceiver;

	private SharedPreferences appPreferences;

	ExecutorManager taskQueue;

	/**
	 * When set, it chooses where a new widget goes and makes that widget touchable. It is cleared
	 * whenever a widget pick ends.
	 */
	private AppWidgetFilter appWidgetFilter;
	private ArrayList<String> pendingPackages = new ArrayList<String>();
	private WorkspaceController layoutManager;
	GLWorkspace workspace;
	private AppWidgetManager appWidgetManager;

	private ItemAnimator loader;
	private AppIconCache settingsStore;
	DragHost renderEngine;
	private DragOffsetUpdater iconRegistry = new DragOffsetUpdater();
	private SceneRenderer renderer = new LauncherRenderer(this);
	private BroadcastRegistry broadcastRegistry;
	private NetworkReceiver connectivityReceiver;
	private WallpaperReceiver screenObserver;
	private ArrayList<ItemChangeListener> launcherCallbacks;
	private ArrayList<LaunchInterceptor> pageListeners;
	/**
	 * Back presses pop handlers from this stack until one consumes the event. A handler that
	 * declines is discarded as well.
	 */
	private Stack<BackKeyListener> backHandlers;

	private static final String[] contactsPackages = new String[] {
			"com.android.contacts", "com.android.htccontacts" };
	private WallpaperManager wallpaperManager;
	/**
	 * Static, so the cached locale, mcc and mnc outlive a recreated activity within the same
	 * process. A null value means it has not been loaded yet.
	 */
	static LocaleConfig localeConfig = null;

	/**
	 * When a wallpaper has already been set, a new bitmap is applied only on a launch that carries
	 * a theme extra, and only if the theme has a wallpaper bitmap. Otherwise the bundled wallpaper
	 * is set once and the preference is marked.
	 */
	private void applyWallpaper() {
		if (LauncherPrefs.isWallpaperSetted(this)) {

			if (getIntent().hasExtra("theme")) {
				WallpaperManager manager = WallpaperManager.getInstance(this);
				try {
					Bitmap bitmap = ThemeResources.loadBitmap("wallpaper", false);
					if (bitmap != null) {
						manager.setBitmap(bitmap);
					}
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			return;
		}

		WallpaperManager myWallpaperManager = WallpaperManager
				.getInstance(this);
		try {
			myWallpaperManager.setResource(R.drawable.wallpaper);
			LauncherPrefs.setWallpaperSetted(this, true);

			// Shifts the search bar by half a page per extra page, with at least half a page. Five
			// pages give -0.5 * 4 = -2.0, and one page gives -0.5 * max(0, 1) = -0.5.
			float nativeWorkspaceOffset = -0.5f * Math.max(
					layoutManager.getWorkspace().getChildCount() - 1, 1.0f);
			layoutManager.getSearchBar().applyOffset(nativeWorkspaceOffset, true);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The first call starts a load task. Later calls compare the cached locale, mcc and mnc with
	 * the current configuration. On any difference they update the cache, clear the icon cache so
	 * labels and icons are rebuilt, and write the new values on a background thread.
	 */
	final void checkLocaleConfig() {
		if (localeConfig == null) {
			new ModelLoadTask(this).execute();
		} else {
			Configuration config = this.getResources().getConfiguration();
			String localeStr = localeConfig.locale;
			String configLocaleStr = config.locale.toString();
			int mcc = localeConfig.mcc;
			int newMcc = config.mcc;
			int mnc = localeConfig.mnc;
			int newMnc = config.mnc;
			boolean changed = !configLocaleStr.equals(localeStr)
					|| newMcc != mcc || newMnc != mnc;
			if (changed) {
				localeConfig.locale = configLocaleStr;
				localeConfig.mcc = newMcc;
				localeConfig.mnc = newMnc;
				settingsStore.clear();
				LocaleConfig writeStatus = localeConfig;
				new ModelLoaderThread(this, "WriteLocaleConfiguration",
						writeStatus).start();
			}
		}
	}

	/**
	 * Order matters here. The surface view needs its render engine and renderer before it is
	 * shown. The root layout must be the content view before the text bitmap cache is set up.
	 * Display metrics must be read before settings are loaded and widgets are created.
	 * onActivityResult can call this again for request 17000.
	 */
	private void initComponents() {
		connectivityReceiver = new NetworkReceiver();
		connectivityReceiver.register(this);
		broadcastRegistry = new BroadcastRegistry();
		broadcastRegistry.register(this);
		screenObserver = new WallpaperReceiver();
		screenObserver.register(this);
		taskQueue = new ExecutorManager();
		taskQueue.setLauncher(this);
		Intent intent = this.getIntent();
		LauncherApplication app = (LauncherApplication) this.getApplication();
		this.themeName = intent.getStringExtra("theme");
		System.out.println("Launcher.onCreate");
		Intent intent2 = new Intent(this, LauncherService.class);
		this.bindService(intent2, this.serviceConnection, BIND_AUTO_CREATE);

		instanceRef = new WeakReference<Launcher>(this);
		statisticsReporter = new StatisticsReporter();
		this.widgetPanel = new ActivationChecker(this);
		this.widgetPanel.checkActivation();

		this.glView = new SceneSurfaceView(this);

		wallpaperManager = (WallpaperManager) this
				.getSystemService(Context.WALLPAPER_SERVICE);
		// A live wallpaper is in use, so the surface asks for an alpha channel and a translucent
		// format so the wallpaper can show through.
		if (wallpaperManager.getWallpaperInfo() != null) {
			this.glView.setEGLConfigChooserSpec(8, 8, 8, 8, 16, 0);
			this.glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}

		this.renderEngine = new DragHost(this);
		this.renderEngine.setLauncher(this);
		this.glView.setRenderEngine(this.renderEngine);
		this.glView.setRenderer(this.renderer);
		this.glView.setRenderMode(0);

		this.appPreferences = this.getSharedPreferences(
				LauncherApplication.getPreferencesName(), 0);

		this.loader = app.getItemAnimator(this);
		this.settingsStore = app.getIconCache();

		this.rootLayout = new FrameLayout(this);
		this.rootLayout.addView(this.glView);
		this.setContentView(this.rootLayout);

		TextBitmapCache.init(this.rootLayout, this);

		this.appWidgetManager = AppWidgetManager.getInstance(this);
		// The host starts listening at once so that widget updates reach host views created later
		// by onAppWidgetBound and completeAddAppWidget.
		this.appWidgetHost = new LauncherAppWidgetHost(this, 2024);
		this.appWidgetHost.startListening();

		readDisplayMetrics();
		checkLocaleConfig();
		this.loadSettings();
		widgetSyncWorker = new WidgetSyncWorker(this);
		widgetSyncWorker.start();
		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		// The same receiver is also registered through its own register method here and again in
		// onStart.
		this.registerReceiver(connectivityReceiver, intentFilter);

		registerContentObservers();
	}

	private void readDisplayMetrics() {

		Resources resource = getResources();
		cellWidth = resource.getInteger(R.integer.workspace_cell_width);
		cellHeight = resource.getInteger(R.integer.workspace_cell_height);

		// 70% of the cell height, truncated; a cell height of 100 gives 70.
		reducedCellHeight = (int) (cellHeight * 0.7f);

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		density = metrics.density;
		System.out.println("density--->" + density);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	/**
	 * Reads the layout that writePreferences writes: a UTF string for the locale, then mcc and mnc
	 * as ints, in that order. A missing or short file leaves the fields it did not reach
	 * unchanged.
	 */
	static void readPreferences(Context context,
			LocaleConfig localeConfig) {
		LocaleConfig config = localeConfig;
		DataInputStream in = null;

		try {
			InputStream file = context.openFileInput("launcher.preferences");
			in = new DataInputStream(file);
			config.locale = in.readUTF();
			config.mcc = in.readInt();
			config.mnc = in.readInt();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e2) {
				}
			}
		}
	}

	/**
	 * Copies in 8 KB chunks until read returns zero or less. The nested finally blocks close the
	 * output and then the input even if a write fails.
	 */
	private void copyAsset(String assetName, String target) throws IOException {
		AssetManager manager = this.getAssets();
		InputStream assetInput = manager.open(assetName);
		try {
			FileOutputStream tempOutput = new FileOutputStream(new File(target));
			try {
				int readLength = 0;
				byte[] buffer = new byte[8192];
				while ((readLength = assetInput.read(buffer)) > 0) {
					tempOutput.write(buffer, 0, readLength);
				}
			} finally {
				tempOutput.close();
			}
		} finally {
			assetInput.close();
		}
	}

	/**
	 * Both observers report through the activity's handler. onDestroy unregisters them.
	 */
	private void registerContentObservers() {
		this.callLogObserver = new MissedCallObserver(this.handler);
		this.smsObserver = new SmsObserver(this.handler);
		getContentResolver().registerContentObserver(CallLog.CONTENT_URI, true,
				callLogObserver);
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, smsObserver);
	}

	private void requestNoTitle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static synchronized Launcher getInstance() {
		return instanceRef != null ? instanceRef.get() : null;
	}

	/**
	 * The notification is posted with the fixed id 12585, so a newer one replaces an older one.
	 * Tapping it starts the download service with the info's url and file name.
	 * FLAG_UPDATE_CURRENT makes the pending intent with request code 0 carry the latest extras.
	 */
	void showNotification(DownloadInfo info) {
		Notification notification = new Notification(R.drawable.notification_icon,
				getString(R.string.notification_update_new_version),
				System.currentTimeMillis());

		Intent intent = this.createDownloadIntent(info.url, info.fileName);
		notification.contentIntent = PendingIntent.getService(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(this,
				getString(R.string.notification_update_check_new_version),
				getString(R.string.notification_update_start),
				notification.contentIntent);

		NotificationManager manager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(12585, notification);
	}

	static void applyMessage(Launcher launcher, LauncherMessage message) {
		launcher.showNotification(message);
	}

	public DragController getDragController() {
		return this.layoutManager.getDragController();
	}

	/**
	 * The scene point of the page's cell origin, where a drag view is laid out from.
	 */
	public void getDragOrigin(Vector3Ref origin) {
		origin.set(this.offset[0], this.offset[1], this.offset[2]);
	}

	/**
	 * Writes locale, mcc and mnc in the order readPreferences expects. A missing file location is
	 * ignored silently.
	 */
	static void writePreferences(Context context,
			LocaleConfig localeConfig) {
		LocaleConfig config = localeConfig;
		DataOutputStream out = null;
		try {
			out = new DataOutputStream(context.openFileOutput(
					"launcher.preferences", Context.MODE_PRIVATE));
			out.writeUTF(config.locale);
			out.writeInt(config.mcc);
			out.writeInt(config.mnc);
			out.flush();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			// A partly written file is useless
			context.getFileStreamPath("launcher.preferences").delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e2) {
				}
			}
		}
	}

	/**
	 * One package is first installed from an APK bundled in the assets, and only an IOException
	 * from that step falls back to a download. Every other package is downloaded directly on the
	 * task queue.
	 */
	private void installOrDownload(String pkgName, String appName) {
		if (pkgName.equals("com.jalvaza.navigate")) {
			try {
				installApkFromAssets("3gnavigate.apk");
			} catch (IOException ex) {
				taskQueue.execute(new AppDownloadTask(pkgName, appName));
			}
		} else {
			taskQueue.execute(new AppDownloadTask(pkgName, appName));
		}
	}

	public static int getCellWidth() {
		return cellWidth;
	}

	public static float getSurfaceWidth() {
		return surfaceWidth;
	}

	public static float getSurfaceHeight() {
		return surfaceHeight;
	}

	public float getVisibleHalfHeight() {
		return surfaceHeight * 0.5f;
	}

	public static int getReducedCellHeight() {
		return reducedCellHeight;
	}

	public static int getCellHeight() {
		return cellHeight;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static float getScaleX() {
		return scaleX;
	}

	public static float getScaleY() {
		return scaleY;
	}

	@Override
	public void clearWorkspace() {
		GLWorkspace workspace = this.workspace;
		int childCount = workspace.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			DragObject screen = (DragObject) workspace.getChildAt(i);
			screen.clearItems();
		}

		// These children are collected first and removed in a second loop, because removing by
		// index while walking the layout would shift the indices and skip children.
		ArrayList<View> unresolvedViews = new ArrayList<View>();
		for (int i = 0; i < this.rootLayout.getChildCount(); ++i) {
			View child = this.rootLayout.getChildAt(i);
			if (child != this.glView) {
				unresolvedViews.add(child);
			}
		}

		int unresolvedSize = unresolvedViews.size();
		for (int i = 0; i < unresolvedSize; ++i) {
			this.rootLayout.removeView(unresolvedViews.get(i));
		}

		this.widgetSyncWorker.clearWidgets();
		this.layoutManager.getHotseat().clearPages();
	}

	@Override
	public void onBindComplete() {
		this.deferLoad();

		this.layoutManager.getHotseat().refreshPages();

		int missedCalls = FileUtils.getMissedCallCount(this);
		int unreadSms = FileUtils.getUnreadSmsCount(this);
		if (missedCalls > 0) {
			this.layoutManager.applyItemUpdate(10006, missedCalls);
		}
		if (unreadSms > 0) {
			this.layoutManager.applyItemUpdate(10005, unreadSms);
		}
	}

	@Override
	public void onAppsSorted() {
		this.layoutManager.getAllAppsView().sortApps();
	}

	@Override
	public void onModelReset() {
	}

	@Override
	public boolean hasPendingBind() {
		return false;
	}

	@Override
	public int getLoaderState() {
		return 0;
	}

	@Override
	public boolean deferLoad() {
		if (this.paused) {
			Log.i("Launcher", "setLoadOnResume");
			this.loadOnResume = true;
			return true;
		}
		return false;
	}

	/**
	 * Returns the desktop-sound setting; visit plays the all-apps sound only when it is true.
	 */
	public boolean isReady() {
		return this.desktopSound;
	}

	/**
	 * Runs once the render engine knows its size. It must create the workspace controller before
	 * applyWallpaper and applySettings, because both of them use the controller. After that it
	 * applies the theme, attaches the scene, starts loading, and adds the delayed task queue to
	 * the render engine.
	 */
	public void setupSurface() {
		ScreenSize dimensions = this.renderEngine.getDimensions();
		surfaceWidth = dimensions.getWidth();
		surfaceHeight = dimensions.getHeight();

		// Pixels per surface unit on each axis; a 480-pixel-wide screen over a 240-unit-wide
		// surface gives 2.
		scaleX = screenWidth / dimensions.getWidth();
		scaleY = screenHeight / dimensions.getHeight();

		this.offset[0] = -0.5f * dimensions.getWidth();
		this.offset[1] = -0.5f * dimensions.getHeight();
		this.offset[2] = 0.0f;

		this.layoutManager = new WorkspaceController(this, this.renderEngine);
		this.workspace = this.layoutManager.getWorkspace();

		this.applyWallpaper();
		this.applySettings();

		this.glView.setWinLayoutParams(LayoutParams.fromSize(
				dimensions.getWidth(), dimensions.getHeight()));

		// A theme name may be handed over through a file on external storage
		if (themeName == null) {
			// The file is deleted after a read, so its theme is used only once. If it is missing,
			// the exception is swallowed and themeName stays null.
			String fileFullName = Environment.getExternalStorageDirectory()
					+ "/baoraun_theme.txt";
			BufferedReader brd = null;
			try {
				File file = new File(fileFullName);
				FileReader frd = new FileReader(file);
				brd = new BufferedReader(frd);
				StringBuffer content = new StringBuffer();
				String line;
				while ((line = brd.readLine()) != null) {
					content.append(line);
				}
				themeName = content.toString();

				if (file.exists()) {
					file.delete();
				}
			} catch (Exception ex) {

			} finally {
				if (brd != null) {
					try {
						brd.close();
					} catch (IOException e) {
					}
				}
			}
		}

		// A null or blank theme name reloads the default resources; any other name applies that
		// theme.
		if (themeName == null || themeName.trim().equals("")
				|| layoutManager == null) {
			layoutManager.reloadResources();
		} else {
			layoutManager.applyTheme(themeName);
		}

		glView.setContentView(layoutManager);
		layoutManager.setLocalTranslation(offset[0], offset[1], offset[2]);

		// check if it needs to install/download apps
		boolean isPreferLoaded = LauncherPrefs.isPreferAppsLoaded(this);
		System.out.println("isPreferLoaded:" + isPreferLoaded);
		// Until the preferred apps have been loaded, a startup runnable runs on the UI thread in
		// place of the normal model load.
		if (!isPreferLoaded) {
			this.runOnUiThread(new LauncherStartupRunnable(this));
		} else {
			getTaskManager().startLoad(true);
		}

		// getDelayedTaskQueue returns null until this line has run.
		currentScene = new DelayedTaskQueue(true);
		this.renderEngine.addTask(currentScene);
	}

	public FirstRunGuide createMenuHelper() {
		return new FirstRunGuide(this);
	}

	public ArrayList<String> getPendingPackages() {
		return this.pendingPackages;
	}

	@Override
	public DelayedTaskQueue getDelayedTaskQueue() {
		return this.currentScene;
	}

	public float getOffsetX() {
		return this.offset[0];
	}

	public float getOffsetY() {
		return this.offset[1];
	}

	public LauncherAppWidgetHost getAppWidgetHost() {
		return this.appWidgetHost;
	}

	public WidgetSyncWorker getWidgetSyncWorker() {
		return this.widgetSyncWorker;
	}

	public WorkspaceController getLayoutManager() {
		return this.layoutManager;
	}

	public ItemAnimator getTaskManager() {
		return this.loader;
	}

	@Override
	public void onComplete() {
		this.layoutManager.dismissOverlay();
	}

	/**
	 * The view takes the folder's cell position and keeps the FolderInfo as its tag. The launcher
	 * is registered as its click and touch listener, so taps reach visit.
	 */
	public GLView createFolderView(FolderInfo folderInfo) {
		ItemData itemData = new ItemData(folderInfo.cellX, folderInfo.cellY,
				folderInfo.cellZ);
		Folder folder = Folder.createFolder(this, folderInfo);
		folder.setLayoutParams(itemData);
		folder.setClickListener(this);
		folder.setTouchListener(this);
		folder.setTag(folderInfo);
		return folder;
	}

	/**
	 * Works out the cell span from the provider's minimum size in dp. For example, 294 pixels at
	 * density 1.0 gives (294 + 30) / 70 = 4 cells, and any size gives at least 1. Each column is a
	 * quarter of the screen width. Each row is a fifth of 90% of the scaled workspace height.
	 */
	public WidgetHostTouchView createWidgetView(LauncherAppWidgetInfo item) {
		AppWidgetProviderInfo appWidgetInfo = item.hostView.getAppWidgetInfo();
		AppWidgetHostView view = item.hostView;
		int minWidth = appWidgetInfo.minWidth;
		int minHeight = appWidgetInfo.minHeight;
		float density = LauncherApplication.getDensity();

		int cellXSpan = Math.max(
				((int) (minWidth / density + 0.5f) + 30) / 70, 1);
		int cellYSpan = Math.max(
				((int) (minHeight / density + 0.5f) + 30) / 70, 1);
		int widgetWidth = (int) (1.0f * screenWidth / 4.0f * cellXSpan);
		int widgetHeight = (int) (this.workspace.getHeight()
				* scaleY * 0.9f / 5.0f * cellYSpan);

		WidgetInfo info = new WidgetInfo();
		info.provider = appWidgetInfo.provider;
		info.widthSpec = View.MeasureSpec.makeMeasureSpec(widgetWidth,
				View.MeasureSpec.EXACTLY);
		info.heightSpec = View.MeasureSpec.makeMeasureSpec(widgetHeight,
				View.MeasureSpec.EXACTLY);
		info.layoutHeight = widgetHeight;
		info.layoutWidth = widgetWidth;
		item.spanX = cellXSpan;
		item.spanY = cellYSpan;

		Bitmap localBitmap = Bitmap.createBitmap(widgetWidth, widgetHeight,
				Bitmap.Config.ARGB_8888);
		// Converts the bitmap's pixel size into surface units. A 480-pixel widget on a 480-pixel
		// screen with a 240-unit surface, for example, is 240 units wide.
		float actualWidth = (float) widgetWidth / screenWidth * surfaceWidth;
		float actualHeight = (float) widgetHeight / screenHeight * surfaceHeight;

		Task localTask = new Task(localBitmap);
		// Not recyclable, because this bitmap is the widget's drawing target for as long as the
		// widget exists.
		localTask.setRecyclable(false);
		info.renderer = localTask;
		view.setTag(info);

		WidgetHostTouchView hostView = new WidgetHostTouchView(actualWidth,
				actualHeight, localTask, view);

		hostView.setPivotX(actualWidth * 0.5f);
		hostView.setPivotY(actualHeight * 0.5f);
		hostView.setTouchListener(this);

		return hostView;
	}

	/**
	 * The item view factory is tried first. If it returns null, a plain checkable cell of one cell
	 * size is built, with the title, or an empty label when the title is null.
	 */
	public CheckableCell createShortcutView(ItemInfo2 itemInfo) {
		float cellWidth = MeasureSpecs.toFloat(Launcher.cellWidth);
		float cellHeight = MeasureSpecs.toFloat(Launcher.cellHeight);

		final ItemInfo2 item = itemInfo;

		CheckableCell view = ItemViewFactory.create(itemInfo);
		if (view == null) {
			view = new CheckableCell(cellWidth, cellHeight,
				item.title == null ? "" : item.title.toString(), item.icon);
		}
		view.setLayoutParams(new ItemData(item.cellX, item.cellY, item.cellZ));
		view.setTag(item);
		view.setClickListener(this);
		view.setTouchListener(this);
		view.setName(item.title == null ? "" : item.title.toString());
		return view;
	}

	/**
	 * Tries each known contacts package in order and stops at the first one whose shortcut
	 * activity starts. The hotseat index is kept even if none starts, and is used when
	 * REQUEST_CREATE_SHORTCUT returns.
	 */
	public void startCreateShortcut(int hotSeatCellIndex) {
		Intent intent = null;
		intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);

		boolean found = true;
		for (int k = 0, len = contactsPackages.length; k < len && found; ++k) {
			intent.setPackage(Launcher.contactsPackages[k]);
			try {
				startActivityForResult(intent, REQUEST_CREATE_SHORTCUT);
				found = false;
			} catch (ActivityNotFoundException e) {
			}
		}

		this.pendingContactsIndex = hotSeatCellIndex;
	}

	/**
	 * Shifts a page-local point by the same corner translation that setupSurface gives the layout
	 * manager.
	 */
	public void applyOffset(Vector3Ref vector) {
		vector.add(this.offset[0], this.offset[1], this.offset[2]);
	}

	/**
	 * Builds a workspace shortcut on the current page. The icon comes from the bitmap extra, or
	 * else from an icon resource in the providing package. If loading that resource fails, only a
	 * warning is logged and the icon stays null.
	 */
	void addShortcutFromIntent(Intent data) {
		Intent intent = data;
		String name = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		Intent cutIntent = (Intent) intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		Bitmap icon = (Bitmap) intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);

		if (icon == null) {
			Parcelable extra = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
			if (extra != null && extra instanceof Intent.ShortcutIconResource) {
				try {
					Intent.ShortcutIconResource tag = (Intent.ShortcutIconResource) extra;
					PackageManager pm = this.getPackageManager();
					Resources resources = pm.getResourcesForApplication(tag.packageName);
					int identifier = resources.getIdentifier(tag.resourceName, null, null);
					icon = BitmapFactory.decodeResource(resources, identifier);
				} catch (Exception e) {
					Log.w("Launcher", "Could not load shortcut icon: " + extra);
				}
			}
		}

		ItemInfo2 info = new ItemInfo2();
		info.setIcon(icon);
		info.container = -100L;
		info.itemType = 1;
		info.title = name;
		info.intent = cutIntent;
		info.screen = workspace.getCurrentPage();
		info.icon = new Task(icon);
		info.fromIntent = true;

		int cellWidth = Launcher.cellWidth;
		int cellHeight = Launcher.cellHeight;
		float surfaceWidth = Launcher.surfaceWidth;

		// Random coordinates in the range from one cell in from the start to one cell short of the
		// far edge, in the workspace's fixed-point units. This keeps the new cell inside the page.
		int shiftX = MeasureSpecs.toFixedPoint(surfaceWidth) - cellWidth;
		int shiftY = MeasureSpecs.toFixedPoint(this.workspace.getHeight()) - cellHeight;
		ItemAnimator.addItemToDatabase(this, info, -100L,
				info.screen, engine.math.MathUtils.random(cellWidth, shiftX),
				engine.math.MathUtils.random(cellHeight, shiftY), false);

		GLView item = createShortcutView(info);
		// Not touchable until its entry animation has run.
		item.setNotTouchable();
		this.workspace.addInScreen(item, info.screen);
		// touchable once its entry has run, as the workspace's own new items are
		this.workspace.animateNewViews(new ArrayList<GLView>(Collections.singletonList(item)));
	}

	/**
	 * Created lazily; the same listener is added only once.
	 */
	public void addPageListener(LaunchInterceptor listener) {
		if (this.pageListeners == null) {
			this.pageListeners = new ArrayList<LaunchInterceptor>();
		}

		if (!this.pageListeners.contains(listener)) {
			this.pageListeners.add(listener);
		}
	}

	public void setAppWidgetFilter(AppWidgetFilter dragController) {
		this.appWidgetFilter = dragController;
	}

	/**
	 * No duplicate check: a handler pushed twice is popped twice.
	 */
	public void pushBackHandler(BackKeyListener backHandler) {
		if (this.backHandlers == null) {
			this.backHandlers = new Stack<BackKeyListener>();
		}

		this.backHandlers.push(backHandler);
	}

	/**
	 * Only the current page is searched. If no empty cell of the item's span exists, nothing is
	 * placed and the drop is not finished.
	 */
	public void placeDropItem(WidgetItemInfo info) {
		int screen = workspace.getCurrentPage();

		DragObject container = (DragObject) this.workspace.getChildAt(screen);
		int[] location = new int[2];
		boolean found = container.findEmptyCell(location, info.spanX, info.spanY);
		if (found) {
			WidgetViewDelegate item = CellViewFactory.createCell(info);

			if (item != null) {
				container.placeView((GLView) item, location);

				ItemAnimator.addItemToDatabase(this, info, -100L,
						screen, location[0], location[1], false);

				// The rest of the placement is queued onto the GL thread, after the view already
				// sits in its cell and the database has its row.
				Runnable addRunnable = new ShortcutPlacementRunnable(this,
						container, item, screen);
				this.glView.queueEvent(addRunnable);
			}
			this.layoutManager.finishDrop();
		}
	}

	public void addBroadcastListener(LauncherCallback callback) {
		if (this.broadcastRegistry != null) {
			this.broadcastRegistry.addListener(callback);
		}
	}

	public void addLauncherCallback(ItemChangeListener listener) {
		if (this.launcherCallbacks == null) {
			this.launcherCallbacks = new ArrayList<ItemChangeListener>();
		}

		this.launcherCallbacks.add(listener);
	}

	/**
	 * Opens the package installer on a file URI with the APK MIME type; the file must be readable
	 * by the installer.
	 */
	public void installApk(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("file://" + path);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");

		startActivity(intent);
	}

	/**
	 * Looks for the APK under the external download folder and then beside the app's cache dir. If
	 * neither exists, it installs or downloads the app.
	 */
	public void openDownloadedApp(String name, String appName) {
		String apkName = appName + ".apk";
		File apkFile = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/jalvaza_download/folderapp/" + apkName);
		if (!apkFile.exists()) {
			// try internal
			apkFile = new File(getCacheDir().getParent() + "/" + apkName);
		}

		if (apkFile.exists()) {
			FileUtils.openApk(this, apkFile);
		} else {
			installOrDownload(name, appName);
		}
	}

	@Override
	public void onAppsAdded(ArrayList<AppEntry> apps) {
		this.layoutManager.getAllAppsView().addApps(apps);
	}

	@Override
	public void onItemsBound(ArrayList<ItemInfo> items, int start, int end) {
		this.deferLoad();
		GLWorkspace workspace = this.workspace;
		for (int i = start; i < end; ++i) {
			ItemInfo itemInfo = items.get(i);
			switch (itemInfo.itemType) {
			case 0:
			case 1:
				ItemInfo2 item2 = (ItemInfo2) itemInfo;
				if (-100L == itemInfo.container) {
					workspace.addInScreen(createShortcutView(item2),
							itemInfo.screen);
				} else if (-101L == itemInfo.container) {
					CheckableCell item = this.createShortcutView(item2);
					if (itemInfo.screen != 0) {
						item.setAlpha(0.0f);
					}

					this.layoutManager.getHotseat().addItem(item,
							itemInfo.screen);
				} else if (-102L == itemInfo.container) {
					this.layoutManager.getHotseat().addContactShortcut(item2);
				}
				break;
			case 2:
				FolderInfo folderInfo = (FolderInfo) itemInfo;
				// Sorted before the folder view is built, so the view is created in comparator
				// order.
				Collections.sort(folderInfo.items,
						FolderInfo.ITEM_COMPARATOR);
				workspace.addInScreen(this.createFolderView(folderInfo),
						itemInfo.screen);
				break;

			default:
				WidgetItemInfo item3 = (WidgetItemInfo) itemInfo;
				WidgetViewDelegate widget = CellViewFactory.createCell(item3);
				if (widget != null) {
					workspace.addInScreen((GLView) widget, item3.screen);
				}
				break;
			}
		}
	}

	@Override
	public void onAppsRemoved(ArrayList<AppEntry> removeApps, boolean permanentRemove) {
		if (permanentRemove) {
			this.workspace.removeApps(removeApps);
		}

		AllAppsLayout layout = this.layoutManager.getAllAppsView();
		if (layout != null) {
			layout.removeApps(removeApps);
		}

		if (this.launcherCallbacks != null) {
			int size = this.launcherCallbacks.size();
			for (int i = 0; i < size; ++i) {
				this.launcherCallbacks.get(i).onItemsRemoved(removeApps);
			}
		}

		SharedPreferences preferences = Launcher.getInstance()
				.getSharedPreferences("firstrun_preferences", 0);
		preferences.edit()
				.putBoolean("search_allapps_classify_first", true)
				.commit();
		preferences.edit().putBoolean("install_or_uninstall", true).commit();
	}

	@Override
	public void onFoldersLoaded(HashMap<Long, FolderInfo> folders) {
	}

	public void setDesktopSound(boolean sound) {
		this.desktopSound = sound;
	}

	/**
	 * The host view is created hidden in the root layout and paired with its scene view in the
	 * sync worker. With a filter set, the filter chooses the cell and the view is touchable.
	 * Without one, the first empty cell on the current page is used and the view is not touchable.
	 * With no space, the id is released on a thread, a message is shown and the method returns
	 * false.
	 */
	public boolean completeAddAppWidget(Intent data, boolean animate) {
		int appWidgetId = data.getExtras().getInt("appWidgetId", -1);
		AppWidgetProviderInfo providerInfo = this.appWidgetManager
				.getAppWidgetInfo(appWidgetId);
		LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(appWidgetId,
				providerInfo.provider);
		info.container = -100L;
		info.hostView = this.appWidgetHost.createView(this, appWidgetId,
				providerInfo);
		info.hostView.setVisibility(View.GONE);
		info.hostView.setAppWidget(appWidgetId, providerInfo);

		WidgetHostTouchView touchView = createWidgetView(info);
		this.widgetSyncWorker.addWidget(info.hostView, touchView);
		this.rootLayout.addView(info.hostView);
		touchView.setTag(info);
		if (appWidgetFilter == null) {
			touchView.setNotTouchable();
		}

		int screen = workspace.getCurrentPage();
		DragObject dragObject = (DragObject) workspace.getChildAt(screen);
		int[] location = new int[2];
		boolean added;
		boolean findplace;
		if (appWidgetFilter != null) {
			findplace = appWidgetFilter.handleTouch(location, info.spanX,
					info.spanY);
		} else
			findplace = dragObject.findEmptyCell(location, info.spanX,
					info.spanY);
		if (findplace) {
			dragObject.placeView(touchView, location);
			ItemAnimator.addItemToDatabase(this, info, -100L, screen, location[0],
					location[1], false);
			Runnable runnable = new ItemPlacementRunnable(this, dragObject,
					touchView, screen);
			this.glView.queueEvent(runnable);
			added = true;
		} else {
			if (appWidgetId != -1) {
				new WidgetDeleteThread(this, "deleteAppWidgetId",
						appWidgetId).start();
			}

			showMessage(getString(R.string.no_space_widget));
			added = false;
		}
		return added;
	}

	@Override
	public boolean accept(GLView shape) {
		// Always accepts, after passing the shape to the layout manager as a drop.
		this.layoutManager.onItemDropped(shape);
		return true;
	}

	public boolean launchIntent(GLView item, Intent intent, Object tag) {
		return this.dispatchLaunch(item, intent, tag);
	}

	public Intent createDownloadIntent(String url, String fileName) {
		Intent intent = new Intent("com.jalvaza.launcher3.ACTION_DOWNLOAD_FILE");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("file_name", fileName);
		intent.putExtra("auto_install", true);
		intent.putExtra("url_to_download", url);
		// Created once and reused, so every download intent carries the same receiver.
		if (downloadReceiver == null) {
			downloadReceiver = new DownloadReceiver(handler);
		}
		intent.putExtra("receiver", downloadReceiver);
		return intent;
	}

	public void loadSettings() {
		this.settingsPreferences = getSharedPreferences("launcher_settings", 0);
		this.hideStatusBar = settingsPreferences.getBoolean("hidestausbar",
				false);
		this.topSpeedMode = this.settingsPreferences.getBoolean(
				"topspeed_mode", false);
	}

	/**
	 * Every call uses the single handler code 12586, and the caller's code rides in arg1.
	 */
	public void postMessage(int what) {
		Message message = handler.obtainMessage(12586);
		message.arg1 = what;
		handler.sendMessage(message);
	}

	/**
	 * A widget the filter rejects releases its id and stops here. A provider with no configure
	 * activity, or from one excluded package, is completed at once as RESULT_OK (-1), while the
	 * filter is still set. Every other provider opens its configure activity. The filter is
	 * cleared before that result returns, so completeAddAppWidget then places the widget in an
	 * empty cell and leaves it untouchable.
	 */
	public void onAppWidgetPicked(Intent result) {
		int appWidgetId = result.getIntExtra("appWidgetId", -1);
		AppWidgetProviderInfo providerInfo = this.appWidgetManager
				.getAppWidgetInfo(appWidgetId);
		if (this.appWidgetFilter != null
				&& !this.appWidgetFilter.acceptWidget(providerInfo)) {
			this.appWidgetFilter = null;
			if (appWidgetId != -1) {
				new WidgetDeleteThread(this, "deleteAppWidgetId",
						appWidgetId).start();
			}
			return;
		} else if (providerInfo.configure == null
				|| "sina.mobile.tianqitong".equals(providerInfo.configure
						.getPackageName())) {
			this.onActivityResult(REQUEST_CREATE_APPWIDGET, -1, result);
		} else {
			Intent configIntent = new Intent(
					"android.appwidget.action.APPWIDGET_CONFIGURE");
			configIntent.setComponent(providerInfo.configure);
			configIntent.putExtra("appWidgetId", appWidgetId);
			startActivityForResult(configIntent, REQUEST_CREATE_APPWIDGET);
		}
		this.appWidgetFilter = null;
	}

	@Override
	public void visit(GLView item) {
		if (item.getEngine() == null) {
			return;
		}
		Object tag = item.getItemData();
		if (tag instanceof ItemInfo2) {
			statisticsReporter.bindItem((ItemInfo2) tag);
			switch (((ItemInfo2) tag).shortcutType) {
			// all apps
			case 10001:
				getInstance().getSharedPreferences("preference_statistic", 0).edit()
						.putInt("statistic_allapps", 1).commit();
				PulseIcon icon = (PulseIcon) item;
				if (this.isReady()) {
					FileUtils.playSound(this, R.raw.open_allapp, 1.0f);
				}
				icon.stopPulse();
				layoutManager.animateToAllApps();
				break;
			// launcher settings
			case 10002:
				Intent settingIntent = new Intent(Launcher.this,
						MyLauncherSettings.class);
				startActivityForResult(settingIntent, REQUEST_LAUNCHER_SETTINGS);
				break;
			// theme store
			case 10003:
				Intent themeIntent = new Intent(this, MainTheme.class);
				startActivitySafely(themeIntent);
				break;
			// Opens the first-run guide.
			case 10004:
				FirstRunGuide menuHelper = this.createMenuHelper();
				menuHelper.show();
				break;
			default:
				Intent intent = ((ItemInfo2) tag).intent;
				long container = ((ItemInfo2) tag).container;
				String title = (String) ((ItemInfo2) tag).title;

				System.out.println("tag---->" + item.getItemData());
				System.out.println("intent---->" + intent.toString());
				boolean installBaiduBrowser = this.settingsPreferences.getBoolean("install_baidu_browser", true);
				// A hotseat item titled as the browser string, with the preference on (default
				// true) and a network available, goes through FolderAppLauncher in place of a
				// direct launch.
				if (container == -101L && title.equals(getString(R.string.app_browser)) && installBaiduBrowser
						&& NetworkChecker.getInstance().isNetworkAvailable()) {
					FolderAppLauncher launcher = new FolderAppLauncher(this, tag, intent, container);
					// With launch interceptors registered, the launch runs at once; otherwise it
					// waits 500 ms.
					int delay = this.pageListeners != null && this.pageListeners.size() > 0 ? 0 : 500;
					this.handler.postDelayed(launcher, delay);
				} else if (this.pendingIntent == null) {
					this.pendingIntent = intent;
					DeferredLaunchRunnable launcher = new DeferredLaunchRunnable(this, item, intent, tag);
					this.handler.postDelayed(launcher,
							this.pageListeners != null
									&& this.pageListeners.size() > 0 ? 0 : 500);
				}
				break;
			}
		}
		else if (tag instanceof FolderInfo) {
			if (item instanceof Folder) {
				Folder folder = (Folder) item;
				if (folder.isSelectable()) {
					folder.toggleStatus();
				} else {
					layoutManager.getDragLayer().openFolder(folder);
				}
				this.createMenuHelper().showDockFlingTip();
			}
		}
	}

	public void removePageListener(LaunchInterceptor listener) {
		if (this.pageListeners != null) {
			this.pageListeners.remove(listener);
		}
	}

	public void removeBackHandler(BackKeyListener hander) {
		if (this.backHandlers != null && this.backHandlers.contains(hander)) {
			this.backHandlers.remove(hander);
		}
	}

	/**
	 * A deleted widget's hidden host view leaves the window and the redraw worker on the UI thread.
	 */
	public void removeAppWidget(LauncherAppWidgetInfo info) {
		runOnUiThread(new ViewRemovalRunnable(this, info));
	}

	public void postWidgetBind(LauncherAppWidgetInfo info) {
		handler.post(new WidgetBindRunnable(this, info));
	}

	public void removeBroadcastListener(LauncherCallback callback) {
		if (this.broadcastRegistry != null) {
			this.broadcastRegistry.removeListener(callback);
		}
	}

	public void removeLauncherCallback(ItemChangeListener callback) {
		if (this.launcherCallbacks != null) {
			this.launcherCallbacks.remove(callback);
		}
	}

	/**
	 * Copies the asset to temp.apk in the app's files dir and marks it readable by everyone,
	 * because the installer runs as another app and must read it.
	 */
	public void installApkFromAssets(String assetName) throws IOException {
		String apkPath = getFileStreamPath("temp.apk").getPath();
		copyAsset(assetName, apkPath);
		new File(apkPath).setReadable(true, false);
		installApk(apkPath);
	}

	@Override
	public void onAppsInserted(ArrayList<AppEntry> addApps) {
		SharedPreferences preferences = getInstance().getSharedPreferences(
				"firstrun_preferences", 0);
		preferences.edit().putBoolean("app_install_uninstall", true).commit();
		preferences.edit().putBoolean("install_or_uninstall", true).commit();
		if (preferences.getBoolean(FirstRunGuide.installDialogKey, false)
				&& addApps.get(0).componentName.getPackageName().equals(
						"com.jalvaza.navigate")) {
			preferences.edit().putBoolean(
					FirstRunGuide.installFromAssetKey, true).commit();
			preferences.edit().putBoolean(FirstRunGuide.installDialogKey, false).commit();
		}
		if (this.layoutManager != null && this.layoutManager.getAllAppsView() != null) {
			this.layoutManager.getAllAppsView().insertApps(addApps);

			String pkgName = addApps.get(0).componentName.getPackageName();
			System.out.println("add pkgName=" + pkgName);
			this.layoutManager.applyFilter(new ShortcutIconUpdater(this, pkgName));

			if (this.launcherCallbacks != null) {
				int size = this.launcherCallbacks.size();
				for (int i = 0; i < size; ++i) {
					this.launcherCallbacks.get(i).onItemsAdded(addApps);
				}
			}
		}
	}

	/**
	 * Sent as handler code 12581 with 1 or 0 in arg1; applySettings sends the hide-status-bar flag
	 * this way.
	 */
	public void postBooleanMessage(boolean m) {
		Message message = handler.obtainMessage(12581);
		message.arg1 = m ? 1 : 0;
		handler.sendMessage(message);
	}

	/**
	 * Any interceptor that returns true ends the call with false. ACTION_SHORTCUT intents launch
	 * their package if it is installed. Otherwise they open a local APK, or install or download
	 * it. These paths also return false. Only a successful startActivity of any other intent
	 * returns true, and a failure posts a toast.
	 */
	public boolean dispatchLaunch(GLView shape, Intent intent, Object tag) {
		boolean handled = false;
		if (this.pageListeners != null) {
			for (int i = 0; i < this.pageListeners.size(); ++i) {
				if (this.pageListeners.get(i).interceptLaunch(shape, intent)) {
					return handled;
				}
			}
		}

		if (Launcher.ACTION_SHORTCUT.equals(intent.getAction())) {
			final String pkgName = intent.getPackage();
			if (FileUtils.isAppInstalled(this, pkgName)) {
				try {
					launchPackage(pkgName);
				} catch (Exception ex) {
					handler.post(new LaunchFailureToast(Launcher.this));
					Log.e("Launcher", "Unable to launch. tag=" + tag
							+ " intent=" + intent, ex);
				}
			} else {
				// need install apk, first try external storage
				ItemInfo appItem = (ItemInfo) tag;
				// The APK file is named after the item's title, so a shortcut's title must match
				// its downloaded APK name.
				String appName = appItem.title.toString() + ".apk";
				File apkFile = new File(Environment
						.getExternalStorageDirectory().getPath()
						+ "/jalvaza_download/folderapp/" + appName);
				if (!apkFile.exists()) {
					// try internal
					apkFile = new File(getCacheDir().getParent() + "/"
							+ appName);
				}
				if (apkFile.exists()) {
					FileUtils.openApk(this, apkFile);
				} else {
					installOrDownload(pkgName, appItem.title.toString());
				}
			}
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
				handled = true;
			} catch (Exception e) {
				handler.post(new LaunchFailureToast(Launcher.this));
				Log.e("Launcher",
						"Launcher does not have the permission to launch "
								+ intent
								+ ". Make sure to create a MAIN intent-filter for the corresponding activity "
								+ "or use the exported attribute for this activity. "
								+ "tag=" + tag + " intent=" + intent, e);
			}
		}
		return handled;
	}

	/**
	 * Reads the settings preferences into the workspace, all-apps view and hotseat. Top-speed mode
	 * is applied last, so it overrides the overview indicator setting.
	 */
	public void applySettings() {
		this.postBooleanMessage(hideStatusBar);
		this.desktopSound = this.settingsPreferences.getBoolean(
				Launcher.DESKTOP_SOUND_KEY, true);
		if (this.workspace != null) {
			boolean autoHide = this.settingsPreferences.getBoolean(
					"autohidepageindicator", false);
			boolean indicator = this.settingsPreferences.getBoolean(
					"pageindicator", true);
			this.workspace.setAutoScrollEnabled(autoHide);
			this.workspace.setPageIndicatorVisible(indicator);
			this.workspace.resetSwipeState();
			this.workspace
					.setOverviewIndicatorVisible(settingsPreferences.getBoolean(
							"wallpaperscorll", false));
			this.workspace.setFlingEnabled(this.settingsPreferences
					.getBoolean("screenscorllquickly", false));
			if (autoHide) {
				this.layoutManager.getPageIndicator().setVisibility(2);
			}
		}

		if (this.layoutManager != null) {
			this.layoutManager.getAllAppsView().setSorterVisible(
					this.settingsPreferences.getBoolean(
							"contextmenupageindicator", true));
			this.layoutManager.getAllAppsView().setDragEnabled(
					this.settingsPreferences.getBoolean(
							"contextmenuautohidepageindicator", false));
			this.layoutManager.getAllAppsView().getGrid()
					.setIndicatorMode(
							this.settingsPreferences.getBoolean(
									"contextmenuscrollquickly", false));
			this.layoutManager.getHotseat().getPageGroup()
					.setRotateEnabled(
							!this.settingsPreferences.getBoolean(
									"scroll_dockcube", false));
		}

		boolean hidestereoeffect = this.settingsPreferences.getBoolean(
				"hidestereoeffect", true);
		boolean autoBack = this.settingsPreferences.getBoolean(
				"returntomainshortcutbar", true);
		this.layoutManager.getHotseat().getPageGroup().setAutoSpin(!hidestereoeffect);
		this.layoutManager.setResumed(autoBack);

		if (this.topSpeedMode) {
			this.workspace.setOverviewIndicatorVisible(false);
		}
	}

	/**
	 * Any failure to start, not only a missing activity, turns into a failure toast.
	 */
	public void startActivitySafely(Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (Exception ex) {
			handler.post(new LaunchFailureToast(this));
		}
	}

	@Override
	public void onAppWidgetBound(LauncherAppWidgetInfo info) {
		this.deferLoad();
		GLWorkspace workspace = this.workspace;
		int appWidgetId = info.appWidgetId;
		AppWidgetProviderInfo providerInfo = this.appWidgetManager
				.getAppWidgetInfo(appWidgetId);
		Log.d("Launcher", "bindAppWidget: id=" + info.appWidgetId
				+ " belongs to component " + providerInfo.provider);
		info.hostView = this.appWidgetHost.createView(this, appWidgetId,
				providerInfo);
		info.hostView.setVisibility(View.GONE);
		info.hostView.setAppWidget(appWidgetId, providerInfo);

		WidgetHostTouchView widget = this.createWidgetView(info);
		this.widgetSyncWorker.addWidget(info.hostView, widget);

		this.rootLayout.addView(info.hostView);
		widget.setTag(info);
		info.onAttached(this);
		workspace.addInScreen(widget, info.screen);
	}

	@Override
	public void onAppsChanged(ArrayList<AppEntry> apps) {
		this.layoutManager.getAllAppsView().updateApps(apps);
	}

	/**
	 * Builds a fresh MAIN and LAUNCHER intent for the package's resolved launch component. It
	 * returns false for an empty name, for a package with no launch intent, or when the activity
	 * is not found. Other exceptions reach the caller.
	 */
	public boolean launchPackage(String clsName) {
		if (clsName == null || clsName.length() == 0) {
			return false;
		}

		PackageManager packageManager = this.getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage(clsName);
		if (intent != null) {
			Intent mainIntent = new Intent();
			mainIntent.setComponent(new ComponentName(intent
					.getComponent().getPackageName(), intent
					.getComponent().getClassName()));
			mainIntent.setAction(Intent.ACTION_MAIN);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mainIntent.addFlags(0x00100000);
			if (intent != null) {
				try {
					startActivity(mainIntent);
					return true;
				} catch (ActivityNotFoundException ex) {
					ex.printStackTrace();
				}
			}
		}

		return false;
	}

	public GLWorkspace getWorkspace() {
		return workspace;
	}

	/**
	 * Blank messages are dropped; others go to the handler as code 12580 for display.
	 */
	public void showMessage(String message) {
		if (message == null || message.trim().length() == 0) {
			return;
		}
		Message msg = handler.obtainMessage(12580, message);
		handler.sendMessage(msg);
	}

	@Override
	public void onAppsUpdated(ArrayList<AppEntry> apps) {
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Keys reach the scene under the surface's lock, as touches do: a frame between the
		// steps of a page turn would leave the page scrolling for good.
		this.glView.lock();
		try {
			return handleKeyEvent(event);
		} finally {
			this.glView.unlock();
		}
	}

	/**
	 * Home, back and menu key-downs are consumed. On the key-up, back first offers the event to
	 * the pushed handlers and then scrolls the pages. Menu posts code 12600 when the workspace
	 * visibility is 0, then runs the layout manager's back action.
	 */
	private boolean handleKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			this.keyPressed = true;
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_HOME:
				return true;
			case KeyEvent.KEYCODE_BACK:
				return true;
			case KeyEvent.KEYCODE_MENU:
				return true;
			}
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			if (this.keyPressed) {
				this.keyPressed = false;
				switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_BACK:
					if (this.backHandlers != null) {
						while (!this.backHandlers.isEmpty()) {
							BackKeyListener backHander = this.backHandlers.pop();
							if (backHander.onBackPressed()) {
								return true;
							}
						}
					}

					if (this.layoutManager != null) {
						this.layoutManager.autoScrollPages();
						return true;
					}
					return true;
				case KeyEvent.KEYCODE_MENU:
					if (this.layoutManager != null) {
						if (this.workspace.getVisibility() == 0) {
							this.postMessage(12600);
						}
						this.layoutManager.handleBackAction();
						return true;
					}
					break;
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	public ExecutorManager getTaskQueue() {
		return this.taskQueue;
	}

	public DragHost getRenderEngine() {
		return this.renderEngine;
	}

	public BroadcastRegistry getBroadcastRegistry() {
		return this.broadcastRegistry;
	}

	@Override
	public SceneSurfaceView getSurfaceView() {
		return this.glView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_LAUNCHER_SETTINGS:
			if (resultCode == FLAG_SETTING_FINISH) {
				finish();
			} else if (resultCode == FLAG_SETTING_RESTART) {
				restartLauncher();
			}
			break;
		case 17000:
			this.initComponents();
			break;
		case REQUEST_CREATE_SHORTCUT:
			if (resultCode == RESULT_OK) {
				String name = data
						.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
				Intent cutIntent = (Intent) data
						.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
				Bitmap icon = (Bitmap) data
						.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);

				ItemInfo2 info = new ItemInfo2();
				info.setIcon(icon);
				info.container = -102L;
				info.itemType = 1;
				info.title = name;
				info.intent = cutIntent;
				info.icon = new Task(icon);
				info.fromIntent = true;

				// If the index was lost, it is taken from the last saved state bundle. The
				// shortcut is stored in the -102 container on screen 0, with the hotseat index as
				// its x cell.
				if (this.pendingContactsIndex == -1
						&& this.savedInstanceState != null) {
					this.pendingContactsIndex = this.savedInstanceState
							.getInt("launcher.pending_contacts_index", -1);
				}
				if (this.pendingContactsIndex != -1) {
					ItemAnimator.addItemToDatabase(this, info, -102L, 0,
							this.pendingContactsIndex, 0, false);

					this.layoutManager.getHotseat().addContactShortcut(info);

					this.pendingContactsIndex = -1;
				}
			}
			break;
		case REQUEST_PICK_SHORTCUT:
			if (resultCode == RESULT_OK) {
				ToastMessenger.cancelPending(true);
				// The picker returned the chosen app's create-shortcut intent, which is started as
				// the second step.
				startActivityForResult(data, REQUEST_PICK_CREATE_SHORTCUT);
			} else {
				ToastMessenger.cancelPending(false);
			}
			break;
		case REQUEST_PICK_CREATE_SHORTCUT:
			if (resultCode == RESULT_OK) {
				addShortcutFromIntent(data);
			}
			break;
		case REQUEST_PICK_APPWIDGET:
			if (resultCode == RESULT_OK) {
				onAppWidgetPicked(data);
				ToastMessenger.cancelToast(true);
			} else {
				if (data != null) {
					// A cancelled pick still holds the id allocated in pickAppWidget, so that id
					// is released on a background thread.
					int appWidgetId = data.getIntExtra("appWidgetId", -1);
					if (appWidgetId != -1) {
						new WidgetDeleteThread(this, "deleteAppWidgetId",
								appWidgetId).start();
					}
				}
				this.appWidgetFilter = null;
				ToastMessenger.cancelToast(false);
			}
			break;
		case REQUEST_CREATE_APPWIDGET:
			if (resultCode == RESULT_OK) {
				completeAddAppWidget(data, false);
			} else {
				System.out.println("request create appwidget failed.");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before initComponents, which calls setContentView; window features cannot be
		// requested after content is set.
		this.requestNoTitle();
		ServerConfig.init(this);

		if (savedInstanceState != null) {
			this.pendingContactsIndex = savedInstanceState.getInt(
					"launcher.pending_contacts_index", -1);
		}

		// check if it is the first running.
		checkFirstRun();

		initComponents();
	}

	@Override
	protected void onDestroy() {
		// Ends by killing its own process, so static state such as localeConfig, instanceRef and
		// the dimensions does not carry over into a new activity.
		super.onDestroy();
		System.out.println("Launcher.onDestroy");
		if (this.connectivityReceiver != null) {
			unregisterReceiver(this.connectivityReceiver);
		}
		if (this.broadcastRegistry != null) {
			this.broadcastRegistry.unregister(this);
		}
		if (this.screenObserver != null) {
			this.screenObserver.unregister(this);
		}

		getContentResolver().unregisterContentObserver(this.callLogObserver);
		getContentResolver().unregisterContentObserver(this.smsObserver);

		this.renderEngine.release();
		this.widgetSyncWorker.wakeAndStop();

		TextBitmapCache.getInstance().release();

		TransformBuilder.release();

		this.unbindService(serviceConnection);

		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A non-blank theme extra is applied before the intent is passed on, provided the layout
		// manager exists.
		final String theme = intent.getStringExtra("theme");
		if (!(theme == null || theme.trim().equals("") || layoutManager == null)) {
			layoutManager.applyTheme(theme);
		}
		if (layoutManager != null) {
			layoutManager.handleNewIntent(intent);
		}
	}

	@Override
	protected void onPause() {
		// The surface and the widget worker pause together. The paused flag makes later model
		// callbacks defer their load.
		super.onPause();
		this.paused = true;
		if (this.glView != null) {
			this.glView.onSurfaceDestroyed();
			this.widgetSyncWorker.pause();
		}
		ToastMessenger.removePendingToast();
	}

	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		this.pendingContactsIndex = state.getInt(
				"launcher.pending_contacts_index", -1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.glView != null) {
			this.glView.onSurfaceCreated();
			this.widgetSyncWorker.unpause();
			if (layoutManager != null && layoutManager.getSearchBar() != null) {
				layoutManager.getSearchBar().refreshMode();
			}

			this.paused = false;
			// Runs the load that deferLoad recorded while the activity was paused.
			if (this.loadOnResume) {
				this.resumeLoad = true;
				this.loader.startLoad(true);
				this.hasPendingLoad = false;
				this.loadOnResume = false;
			}
		}

		if (layoutManager != null) {
			layoutManager.startConfigRefresh();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("launcher.pending_contacts_index",
				this.pendingContactsIndex);
		// Kept so that onActivityResult can recover the pending contacts index.
		this.savedInstanceState = outState;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registers the connectivity receiver again each time the activity becomes visible.
		if (connectivityReceiver != null) {
			connectivityReceiver.register(this);
		}
		System.out.println("Launcher.onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("Launcher.onStop");
	}

	public StatisticsReporter getProjector() {
		return this.statisticsReporter;
	}

	public void refreshWidgetPanel() {
		this.widgetPanel.checkActivationOffline();
	}

	/**
	 * Expands the status bar through a reflected method on the status bar service; if the method
	 * is missing or fails, nothing happens.
	 */
	public void expandStatusBar() {
		try {
			Object statusBar = getSystemService("statusbar");
			if (statusBar != null) {
				Method expand = statusBar.getClass().getMethod("expand");
				expand.invoke(statusBar);
			}

		} catch (Exception ex) {
		}
	}

	/**
	 * Finishes this activity, starts a new launcher task and kills the current process, so the new
	 * activity starts with fresh static state.
	 */
	public void restartLauncher() {
		finish();

		Intent mainIntent = new Intent(Intent.ACTION_MAIN);
		mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		mainIntent.setClassName("com.jalvaza.launcher3d",
				"com.jalvaza.launcher3d.Launcher");
		startActivity(mainIntent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * The widget id is allocated before the picker opens; onActivityResult releases it if the pick
	 * is cancelled.
	 */
	public void pickAppWidget() {
		int appWidgetId = this.appWidgetHost.allocateAppWidgetId();
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
		intent.putExtra("appWidgetId", appWidgetId);
		startActivityForResult(intent, REQUEST_PICK_APPWIDGET);
		ToastMessenger.postToast();
	}

	/**
	 * Ignored while a picker toast is pending. The chosen activity comes back under
	 * REQUEST_PICK_SHORTCUT and then runs its create-shortcut step.
	 */
	public void pickShortcut() {
		if (ToastMessenger.isPending()) {
			return;
		}

		Intent shortcutIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);

		Intent intent = new Intent(Intent.ACTION_PICK_ACTIVITY);
		intent.putExtra(Intent.EXTRA_INTENT, shortcutIntent);
		intent.putExtra(Intent.EXTRA_TITLE, "添加快捷方式");

		startActivityForResult(intent, REQUEST_PICK_SHORTCUT);
		ToastMessenger.postDelayedMessage();
	}

	/**
	 * The first-run flag defaults to true, so a device with no stored preference shows the guide.
	 */
	public void checkFirstRun() {
		if (getSharedPreferences("firstrun_preferences", 0).getBoolean(
				"launcher_firstrun", true)) {
			new FirstRunGuide(this).show();
		}
	}

	private static final int REQUEST_LAUNCHER_SETTINGS = 15;

	private static final String DESKTOP_SOUND_KEY = "desktop_sound";

	private static final int REQUEST_CREATE_SHORTCUT = 17909;
	private static final int REQUEST_PICK_SHORTCUT = 17910;
	private static final int REQUEST_PICK_CREATE_SHORTCUT = 17911;
	private static final int REQUEST_PICK_APPWIDGET = 17912;
	private static final int REQUEST_CREATE_APPWIDGET = 17913;
	private static final String ACTION_SHORTCUT = "com.jalvaza.launcher3.ACTION_SHORTCUT";

	/**
	 * Result codes from the settings activity: one finishes the launcher, the other restarts it.
	 */
	private static final int FLAG_SETTING_FINISH = 3;
	private static final int FLAG_SETTING_RESTART = 4;

}
