/*
 * Each test starts a fresh launcher and turns the dock by a vertical swipe on its current face. A
 * swipe down shows the dock menu and a swipe up opens the contact-slot grid. Taps are pressed at a
 * view's screen point through HomeScreenStart. Results are read from Robolectric shadows (the next
 * started activity and the latest toast) and from the favorites provider. start sets the two
 * fields before every test, and the swipe and tap helpers share them.
 */
package com.jalvaza.launcher3d.view.dock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.FavoritesContract;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.view.TextButton;
import com.jalvaza.stubs.HomeScreenStart;
import com.jalvaza.store.AllManageTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The dock cube's two sides, tipped open by a vertical swipe: the dock menu and the contact slots. */
@RunWith(RobolectricTestRunner.class)
public class DockTest {
	private Launcher launcher;
	private DockSpace dock;

	@Before
	public void start() throws Exception {
		launcher = HomeScreenStart.launch();
		dock = launcher.getLayoutManager().getHotseat();
	}

	/** A finger put on the dock, drawn 120 px down (or up) and lifted. */
	private void swipe(float dy) throws Exception {
		// The gesture begins where the dock's current face is shown, so it lands on the dock
		// whichever side faces the user.
		float[] from = HomeScreenStart.pointOf(launcher, dock.getPageGroup().getCurrentFace());
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_DOWN, from);
		// The drag is split into four equal steps with a settle after each; for dy = 120 the
		// finger passes y+30, y+60, y+90 and y+120 before lifting at y+120.
		for (int i = 1; i <= 4; i++) {
			HomeScreenStart.touch(launcher, MotionEvent.ACTION_MOVE, new float[] { from[0], from[1] + dy * i / 4 });
			HomeScreenStart.settle(launcher);
		}
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_UP, new float[] { from[0], from[1] + dy });
		HomeScreenStart.settle(launcher);
	}

	private void tap(GLView button) throws Exception {
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, button), 0);
	}

	@Test
	public void aSwipeDownShowsTheDockMenuWhoseCameraAndAppManagerStartTheirScreens() throws Exception {
		swipe(120);
		assertTrue(dock.isMenuShown());
		assertSame(dock.dockMenu, dock.getCurrentSpace());

		ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
		// Registering the camera component with a MAIN filter lets the started intent resolve once
		// checkActivities(true) makes Robolectric refuse intents that match no activity.
		shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(camera);
		shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(camera, new IntentFilter(Intent.ACTION_MAIN));
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(dock.dockMenu.getChildAt(0));
		assertEquals(camera, shadowOf(launcher).getNextStartedActivity().getComponent());
		// Starting a menu item also closes the menu, so a later step must swipe again to reach it.
		assertFalse(dock.isMenuShown());

		// its app manager opens the store's hub, whose wallpaper tab's More leads to the theme store
		swipe(120);
		tap(dock.dockMenu.findViewByLayoutId(R.drawable.dc_launcher_allapps));
		assertEquals(AllManageTab.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aMenuItemWithNoInstalledAppShowsItsMessageAndTheLauncherGoesOn() throws Exception {
		swipe(120);
		// No calculator activity is registered, so with checking on its start fails; the
		// assertions show the launcher answers with the app_not_found toast and closes the menu.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(dock.dockMenu.findViewByLayoutId(R.drawable.dc_launcher_calculator));
		assertEquals(launcher.getString(R.string.app_not_found), ShadowToast.getTextOfLatestToast());
		assertFalse(dock.isMenuShown());

		// the GL thread still draws and the dock still takes its swipe
		swipe(120);
		assertTrue(dock.isMenuShown());
	}

	@Test
	public void aPickedContactFillsTheTappedSlotATapStartsItAndBackClosesTheSlots() throws Exception {
		// A negative dy swipes up, which opens the contact slots rather than the menu.
		swipe(-120);
		assertTrue(dock.isMenuOpen());
		final DockGrid slots = dock.getMenuSpace();
		assertSame(slots, dock.getCurrentSpace());

		// A tap on an unfilled slot asks for a shortcut through ACTION_CREATE_SHORTCUT instead of
		// starting anything.
		tap(slots.getChildAt(4));
		Intent pick = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_CREATE_SHORTCUT, pick.getAction());
		Intent contact = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.contacts/contacts/7"));
		// The result carries the platform's shortcut extras (name, target intent and icon bitmap)
		// that the launcher turns into the slot's item.
		Intent result = new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Ann")
				.putExtra(Intent.EXTRA_SHORTCUT_INTENT, contact)
				.putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		// receiveResult delivers this answer as if the picker had returned RESULT_OK for the pick
		// intent.
		shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, result);
		HomeScreenStart.settle(launcher);

		TextButton slot = (TextButton) slots.getChildAt(4);
		ItemInfo2 info = (ItemInfo2) slot.getItemData();
		assertEquals("Ann", slot.getLabel().getLabel());
		assertSame(info.icon, slot.getTexture());
		// The row is read back from the provider by the new item's id, so the slot is proven to be
		// stored as well as shown: container -102 and cellX 4, the tapped slot's index.
		Cursor row = launcher.getContentResolver().query(FavoritesContract.getFavoritesUri(info.id, false),
				new String[] { "container", "cellX" }, null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals(-102, row.getInt(0));
		assertEquals(4, row.getInt(1));
		row.close();

		// Once the slot is filled, the same tap starts the stored contact intent instead of asking
		// again.
		tap(slots.getChildAt(4));
		assertEquals(contact.getData(), shadowOf(launcher).getNextStartedActivity().getData());

		// Back is sent as a down and up pair; after it the slots are closed and the dock has no
		// current space.
		launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		HomeScreenStart.settle(launcher);
		assertFalse(dock.isMenuOpen());
		assertNull(dock.getCurrentSpace());
	}
}
