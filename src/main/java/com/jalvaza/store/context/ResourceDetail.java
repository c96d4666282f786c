/*
 * Detail screen for one store resource. onCreate binds the views and copies a nonzero
 * cacheResourceId extra into AppConfig.selectedResourceId. It labels the resource type and, for
 * soft, rebuilds AppConfig's archive and installed-package sets. It then registers a
 * PackageAndDownloadReceiver and starts LoadDetailAndListTask on a thread. reloadComments empties
 * the comment views and list and then starts LoadCommentsTask. The helper handler, listeners and
 * tasks each receive this activity, which gives them access to its package-visible views and
 * lists. onDestroy dismisses the loading dialog, clears lists and unregisters the receiver.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.launcher3d.R;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.config.StoragePaths;
import com.jalvaza.store.download.ImageLoadTask;
import com.jalvaza.store.manager.DownloadManager;
import com.jalvaza.store.model.Comment;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.view.CommentDialog;
import com.jalvaza.store.view.DetailPanel;
import com.jalvaza.store.view.LoadingDialog;
import com.jalvaza.store.view.OnRefreshListener;
import com.jalvaza.store.view.PreviewPager;
import com.jalvaza.store.view.ThemePreviewGallery;
import com.jalvaza.store.view.ThemeScrollLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ResourceDetail extends Activity implements OnRefreshListener {
	/**
	 * Filled in onCreate as an array of pageSize slots, so it holds at most ten image tasks.
	 */
	ImageLoadTask[] itemCache;
	Handler handler;
	Button downloadButton;
	Button applyButton;
	LinearLayout tabLayout;
	RelativeLayout infoLayout, bottomLayout;
	LinearLayout commentsContainer;
	ThemePreviewGallery previewGallery;
	PreviewAdapter previewAdapter;
	ThemeScrollLayout scrollLayout;
	PreviewPager previewPager;
	TextView typeText;
	View loadingView;
	DetailPanel detailPanel;
	LinearLayout bottomBar;
	TextView nameText, reviewText, titleText;
	private ImageView iconView;
	List<Resource> resources;
	private final int pageSize = 10;
	private final int pageLimit = 4;
	ProgressBar progressBar;
	ImageButton prevButton, nextButton;
	private PackageAndDownloadReceiver themeReceiver;
	Resource resource;
	DownloadManager loader;

	/**
	 * Replaced by loadInstalledPackages with the list returned by the package manager. The initial
	 * empty list remains only when type is not soft.
	 */
	public List<PackageInfo> installedPackages = new ArrayList<PackageInfo>();
	/**
	 * Holds the class's simple name, for use as a log tag.
	 */
	private String tag = ResourceDetail.class.getSimpleName();

	public PackageManager packageManager;
	NotificationManager notificationManager;

	LoadingDialog loadingDialog;
	CommentDialog scroller;
	private String type = null;
	ArrayList<Comment> comments = new ArrayList<Comment>();

	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resource_detail);
		loader = DownloadManager.getInstance();
		loadingDialog = new LoadingDialog(this,
				R.style.CustomDialog);

		// The array length comes from pageSize, so changing pageSize changes how many image slots
		// exist.
		itemCache = new ImageLoadTask[pageSize];
		handler = new ResourceDetailHandler(this);
		resources = new ArrayList<Resource>();
		previewGallery = (ThemePreviewGallery) findViewById(R.id.previewContainer);
		scrollLayout = (ThemeScrollLayout) findViewById(R.id.previewScroller);
		packageManager = getPackageManager();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		previewPager = (PreviewPager) findViewById(R.id.previewPager);
		commentsContainer = (LinearLayout) findViewById(R.id.commentsContainer);
		tabLayout = (LinearLayout) findViewById(R.id.tabLayout);
		bottomBar = (LinearLayout) findViewById(R.id.loadingLayout);
		infoLayout = (RelativeLayout) findViewById(R.id.infoLayout);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout2);
		nameText = (TextView) findViewById(R.id.nameText);
		reviewText = (TextView) findViewById(R.id.reviewText);
		titleText = (TextView) findViewById(R.id.titleText);
		typeText = (TextView) findViewById(R.id.typeText);
		loadingView = findViewById(R.id.loadingView);
		prevButton = (ImageButton) findViewById(R.id.prevButton);
		nextButton = (ImageButton) findViewById(R.id.nextButton);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		downloadButton = (Button) findViewById(R.id.downloadButton);
		applyButton = (Button) findViewById(R.id.applyButton);
		infoLayout.setVisibility(View.GONE);
		Intent intent = this.getIntent();

		// A zero or missing extra leaves AppConfig.selectedResourceId at whatever earlier screens
		// set, so the detail loads that resource.
		if (intent.getIntExtra("cacheResourceId", 0) != 0) {
			AppConfig.selectedResourceId = intent.getIntExtra("cacheResourceId", 0);

		}
		// The trailing slash lets callers append a file name directly to build a cache path.
		AppConfig.internalDir = getCacheDir() + "/";
		type = intent.getStringExtra("type");
		// A null or unmatched type leaves typeText as the layout defines it and skips package
		// loading.
		if (type != null) {
			if (type.equals("soft")) {
				typeText.setText(R.string.res_detail_type_soft);
				// Only soft resources rebuild the archive and installed-package sets, and both run
				// on the main thread before the load thread starts.
				loadArchivePackages(this);
				loadInstalledPackages(this);
			} else if (type.equals("game")) {
				typeText.setText(R.string.res_detail_type_game);
			} else if (type.equals("plug")) {
				typeText.setText(R.string.res_detail_type_plug);
			} else if (type.equals("trends")) {
				typeText.setText(R.string.res_detail_type_trends);
			} else if (type.equals("lock")) {
				typeText.setText(R.string.res_detail_type_lock);
			}
		}

		iconView = (ImageView) findViewById(R.id.imageView1);
		iconView.setOnClickListener(new BackClickListener(this));
		reviewText.setOnClickListener(new OpenCommentsListener(this));
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addAction("android.intent.action.PACKAGE_REMOVED");
		filter.addDataScheme("package");

		IntentFilter intentfilter = new IntentFilter();
		intentfilter
				.addAction("con.jalvaza.launcher.action.DOWNLOAD_THEME");
		intentfilter
				.addAction("com.jalvaza.launcher.action.DOWNLOAD_CANCEL_THEME");
		intentfilter
				.addAction("com.jalvaza.launcher.action.DOWNLOAD_RUNNNING_THEME");
		// One receiver is registered under both filters below. The package filter needs its data
		// scheme to match package: URIs, and the action-only filter matches the download actions.
		themeReceiver = new PackageAndDownloadReceiver(this);
		registerReceiver(themeReceiver, filter);
		registerReceiver(themeReceiver, intentfilter);

		// The detail and list load runs off the main thread; the handler created above lets
		// results return to the UI.
		new Thread(new LoadDetailAndListTask(this)).start();
	}

	/**
	 * This field is initialized during construction, before onCreate. The listener therefore holds
	 * this activity before any view is bound.
	 */
	public AdapterView.OnItemClickListener itemClickListener = new ResourceItemClickListener(
			this);

	protected void onDestroy() {
		super.onDestroy();
		// Nulling after dismiss means a later null check does not reuse the dismissed dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		installedPackages.clear();
		comments.clear();
		resource = null;
		unregisterReceiver(themeReceiver);
	}

	/**
	 * Rebuilds AppConfig.archivePackages from the otherDir directory alone, mapping package name
	 * to file name.
	 */
	private void loadArchivePackages(Context context) {
		File pathFile = new File(StoragePaths.otherDir);
		File[] files = pathFile.listFiles(new ApkFileFilter2(this));
		// The clear happens before the empty check, so an empty or missing directory leaves the
		// map empty, including entries other screens put there.
		AppConfig.archivePackages.clear();
		if (files == null || files.length == 0)
			return;
		int len = files.length;
		for (int i = 0; i < len; i++) {
			PackageInfo localPackageInfo = packageManager
					.getPackageArchiveInfo(files[i].getPath(), 1);
			// Files that do not parse as packages give null and are skipped. Unlike MainTheme,
			// exceptions here are not caught.
			if (localPackageInfo == null)
				continue;
			AppConfig.archivePackages.put(localPackageInfo.packageName, files[i].getName());
		}
		return;
	}

	// 清理掉原来的评论，重新加载评论
	@Override
	public void reloadComments() {
		// Views and list are emptied before the thread starts, so newly loaded comments are not
		// appended after old ones.
		commentsContainer.removeAllViews();
		comments.clear();
		new Thread(new LoadCommentsTask(this)).start();
	}

	public void loadInstalledPackages(Context paramContext) {
		// The clear comes first, so the set reflects only the packages installed right now.
		AppConfig.installedPackages.clear();
		installedPackages = packageManager.getInstalledPackages(0);
		for (int i = 0; i < installedPackages.size(); i++) {
			AppConfig.installedPackages.add(installedPackages.get(i).packageName);
		}
	}

}
