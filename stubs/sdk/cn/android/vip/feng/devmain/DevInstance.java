package cn.android.vip.feng.devmain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Plain stand-in for the app-offer ("integral wall") ad SDK, whose library is not available.
 * It keeps the settings the launcher's banner tile gives it; with no ad service behind it,
 * opening the recommended-apps list shows the list's name and that no offers are available.
 */
public class DevInstance {
	private static DevInstance instance;

	private Context context;
	private String listName = "";
	private String listSkin;
	private boolean testMode;
	private boolean integralWall;
	private boolean scoreRemind;
	private boolean openByAnyClick;
	private int progressStyle;
	private int notificationIcon;
	private boolean loaded;

	public static synchronized DevInstance getInstance() {
		if (instance == null) {
			instance = new DevInstance();
		}
		return instance;
	}

	public void initialize(Context context, String appId, String appToken) {
		this.context = context.getApplicationContext();
	}

	public void setDownProgressStyle(int style) {
		progressStyle = style;
	}

	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	public void setNotificationIcon(int resId) {
		notificationIcon = resId;
	}

	public void setOpenIntegralWall(boolean open) {
		integralWall = open;
	}

	public void setScoreRemind(boolean remind) {
		scoreRemind = remind;
	}

	public void openFunsByAnyClick(boolean open) {
		openByAnyClick = open;
	}

	/** Prepares the offer list; there is no ad service, so it stays empty. */
	public void loadP() {
		if (context == null) {
			throw new IllegalStateException("initialize first");
		}
		loaded = true;
	}

	public void setListName(String name) {
		listName = name;
	}

	public void setListSkin(String skin) {
		listSkin = skin;
	}

	/**
	 * Opens the recommended-apps list: here, a notice that it holds no offers. It may be called
	 * from any thread; the notice is shown on the main one.
	 */
	public void loadFuns() {
		if (!loaded) {
			loadP();
		}
		final String text = listName + ": 0";
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
