package com.jalvaza.launcher3d.view.shortcut.popup;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.jalvaza.gl.TextureManager;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.ShapeVisitor;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.view.AlphaImage;
import com.jalvaza.launcher3d.view.DragOffsetView;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

/**
 * The switch panel of the one-key switch tile: Wi-Fi, Bluetooth, GPS and screen brightness, each
 * a button lit while its setting is on. A tap turns Wi-Fi or Bluetooth on or off, steps the
 * brightness through automatic, low, half and full, and opens the location settings for GPS,
 * which apps may not switch themselves. A tap outside the panel closes it.
 */
public class ShortcutPopup extends AlphaImage implements ShapeVisitor {

	private static final float BUTTON = 0.4f;
	private static final float GAP = 0.1f;
	/** Brightness levels stepped through after automatic. */
	private static final int[] LEVELS = { 30, 128, 255 };

	private final WorkspaceController launcher;
	private final GLView content;
	private final DragOffsetView wifiButton, bluetoothButton, gpsButton, brightnessButton;

	public ShortcutPopup(WorkspaceController launcher, ShortcutCellView cell) {
		super(4 * BUTTON + 5 * GAP, BUTTON + 2 * GAP, TextureManager.getInstance().loadTexture(
				R.drawable.more_switcher_bg, false));
		this.launcher = launcher;
		content = new GLView("SwitchRow");
		wifiButton = addButton(0);
		bluetoothButton = addButton(1);
		gpsButton = addButton(2);
		brightnessButton = addButton(3);
		addChild(content);
		setVisibility(1);
		setWorldBoundsEnabledRecursive(true, true);
	}

	private DragOffsetView addButton(int index) {
		DragOffsetView button = new DragOffsetView(BUTTON, BUTTON, null);
		button.setLocalTranslation(GAP + index * (BUTTON + GAP), GAP, 0.01f);
		button.setOffsetX(BUTTON * 0.5f);
		button.setOffsetY(BUTTON * 0.5f);
		button.setClickListener(this);
		content.addChild(button);
		return button;
	}

	/** The row of switch buttons. */
	public GLView getContentView() {
		return content;
	}

	/**
	 * Opens the panel at x, y with every button showing the current setting. An app icon's panel
	 * opens above the icon, the tile's over the tile.
	 */
	public void showAt(float x, float y, boolean aboveItem) {
		setLocalTranslation(x, aboveItem ? y + BUTTON + 2 * GAP : y, 0.1f);
		refresh();
		setVisibility(0);
		requestRedraw();
	}

	/** Closes the panel (a tap on its tile or elsewhere, or its tile going away). */
	public void dismiss() {
		setVisibility(1);
		requestRedraw();
	}

	/** Reads each setting and lights its button when it is on. */
	void refresh() {
		Context context = launcher.getLauncher();
		TextureManager textures = TextureManager.getInstance();
		wifiButton.setTexture(textures.loadTexture(wifiManager(context).isWifiEnabled()
				? R.drawable.wifi_light : R.drawable.wifi_nomal, false));
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		bluetoothButton.setTexture(textures.loadTexture(adapter != null && adapter.isEnabled()
				? R.drawable.bluetooth_light : R.drawable.bluetooth_nomal, false));
		LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		gpsButton.setTexture(textures.loadTexture(location.isProviderEnabled(LocationManager.GPS_PROVIDER)
				? R.drawable.gps_light : R.drawable.gps_nomal, false));
		int icon;
		ContentResolver resolver = context.getContentResolver();
		if (Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0)
				== Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			icon = R.drawable.brightness_auto;
		} else {
			int level = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128);
			icon = level >= 255 ? R.drawable.brightness_all
					: level >= 128 ? R.drawable.brightness_half : R.drawable.brightness_no;
		}
		brightnessButton.setTexture(textures.loadTexture(icon, false));
	}

	private static WifiManager wifiManager(Context context) {
		return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	@Override
	public void visit(GLView view) {
		Launcher context = launcher.getLauncher();
		if (view == wifiButton) {
			WifiManager wifi = wifiManager(context);
			boolean on = !wifi.isWifiEnabled();
			if (wifi.setWifiEnabled(on)) {
				wifiButton.setTexture(TextureManager.getInstance().loadTexture(on
						? R.drawable.wifi_light : R.drawable.wifi_nomal, false));
			}
			requestRedraw();
			return;
		} else if (view == bluetoothButton) {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter == null) {
				return;
			}
			boolean on = !adapter.isEnabled();
			if (on ? adapter.enable() : adapter.disable()) {
				bluetoothButton.setTexture(TextureManager.getInstance().loadTexture(on
						? R.drawable.bluetooth_light : R.drawable.bluetooth_nomal, false));
			}
			requestRedraw();
			return;
		} else if (view == gpsButton) {
			context.startActivitySafely(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		} else if (view == brightnessButton) {
			stepBrightness(context.getContentResolver());
		}
		refresh();
		requestRedraw();
	}

	/**
	 * Automatic goes to the lowest level, each level to the next, and full back to automatic.
	 */
	private static void stepBrightness(ContentResolver resolver) {
		if (Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0)
				== Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, LEVELS[0]);
			return;
		}
		int level = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128);
		for (int next : LEVELS) {
			if (next > level) {
				Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, next);
				return;
			}
		}
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}
}
