package com.jalvaza.launcher3d.view.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.FavoritesContract;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.drag.DragEvent;
import com.jalvaza.launcher3d.model.AppEntry;
import com.jalvaza.launcher3d.model.FolderInfo;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.view.CellInfo;
import com.jalvaza.launcher3d.view.GLDragLayer;
import com.jalvaza.launcher3d.view.GLWorkspace;
import com.jalvaza.stubs.HomeScreenStart;

import engine.scene.node.bounds.TransformNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A folder made on the home screen the way the add-folder card makes it, then used. */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {
	private Launcher launcher;
	private GLDragLayer dragLayer;
	private Folder folder;
	private FolderInfo info;
	private ArrayList<AppEntry> apps;

	@Before
	public void createFolder() throws Exception {
		for (String app : new String[] { "Notes", "Maps", "Atlas" }) {
			HomeScreenStart.install("com.example." + app.toLowerCase(), app);
		}
		launcher = HomeScreenStart.launch();
		dragLayer = launcher.getLayoutManager().getDragLayer();
		apps = launcher.getTaskManager().getItems();
		GLWorkspace workspace = launcher.getWorkspace();
		// the add-folder card is in preview mode
		onGl(() -> workspace.enterPreviewMode(false));
		onGl(() -> {
			workspace.setActionType(2);
			workspace.setPendingName("Tools");
			workspace.onConfirm(null, items(2));
		});
		folder = find(workspace.getChildAt(workspace.getCurrentPage()));
		assertNotNull(folder);
		info = (FolderInfo) folder.getItemData();
		assertEquals("Tools", String.valueOf(info.title));
		assertEquals(2, info.contents.size());
	}

	@Test
	public void aFolderOpensAndCloses() throws Exception {
		onGl(() -> dragLayer.openFolder(folder));
		assertTrue(dragLayer.isFlyingBack());
		assertSame(folder, dragLayer.getFlyBackView().getFolder());

		// a close asked for while the opening zoom still runs is ignored, so ask until it is done
		for (int i = 0; i < 10 && dragLayer.isFlyingBack(); i++) {
			onGl(() -> dragLayer.flyBackToStart(true));
		}
		assertFalse(dragLayer.isFlyingBack());
	}

	@Test
	public void renamingKeepsANameOfEightCharactersAndRefusesALongerOne() throws Exception {
		onGl(() -> dragLayer.openFolder(folder));
		FolderDock dock = dragLayer.getFlyBackView();

		rename(dock, "Werkzeug!");
		assertEquals(launcher.getString(2131427550), ShadowToast.getTextOfLatestToast());
		assertEquals("Tools", String.valueOf(info.title));

		rename(dock, "Werkzeug");
		assertEquals("Werkzeug", String.valueOf(info.title));
	}

	@Test
	public void anIconDraggedOutLeavesTheFolderAndOneDroppedInJoinsIt() throws Exception {
		onGl(() -> dragLayer.openFolder(folder));
		GLView icon = folder.getChildAt(1).getChildAt(0);
		onGl(() -> {
			folder.accept(icon);
			DragEvent drop = new DragEvent();
			drop.originalView = icon;
			drop.dragView = launcher.getLayoutManager().getDragController().getDragView();
			folder.onDropCompleted(launcher.getWorkspace(), drop, false, true);
		});
		assertEquals(1, info.contents.size());

		onGl(() -> folder.addItem(items(3).get(2)));
		assertEquals(2, info.contents.size());
	}

	@Test
	public void appsAddedFromTheDialogReplaceTheContents() throws Exception {
		onGl(() -> dragLayer.openFolder(folder));
		onGl(() -> folder.onConfirm(launcher.getLayoutManager().getWidgetPanel(), items(3)));
		assertEquals(3, info.contents.size());
	}

	@Test
	public void anIconDraggedOverTheNextCellTakesItsPlaceAndTheNewOrderIsStored() throws Exception {
		onGl(() -> dragLayer.openFolder(folder));
		// the drop target takes the folder's place from the hit box of the zoom's frame before
		// last, and the host draws that zoom in uneven steps: draw the open folder once more and
		// let the drop target take its place again
		onGl(() -> {
			folder.invalidate();
			folder.requestRedraw();
		});
		onGl(() -> launcher.getLayoutManager().attachFolder(folder));
		GLView grid = folder.getChildAt(1);
		GLView first = grid.getChildAt(0);
		GLView second = grid.getChildAt(1);
		FolderDropTarget target = launcher.getLayoutManager().getWidgetManager();
		// the finger over the open folder's middle column, top row
		TransformNode box = (TransformNode) target.getHitTester();
		onGl(() -> {
			folder.accept(first);
			DragEvent over = new DragEvent();
			over.x = (box.getMin().getX() + box.getMax().getX()) / 2;
			over.y = box.getMax().getY() - box.getHeight() / 6;
			over.originalView = first;
			over.dragView = launcher.getLayoutManager().getDragController().getDragView();
			target.onDragOver(over);
			target.onDrop(over);
			folder.onDropCompleted(target, over, false, true);
		});
		assertEquals(1, ((CellInfo) first.getLayoutParams()).cellX);
		assertEquals(0, ((CellInfo) second.getLayoutParams()).cellX);
		Cursor row = launcher.getContentResolver().query(FavoritesContract.getFavoritesUri(
				((ItemInfo2) first.getItemData()).id, false), null, null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals(1, row.getInt(row.getColumnIndexOrThrow("cellX")));
		row.close();
	}

	/** Taps the title as the engine delivers taps (on its handler), then answers the dialog. */
	private void rename(FolderDock dock, String name) throws Exception {
		launcher.getRenderEngine().getHandler().post(() -> dock.titleView.dispatchClick());
		HomeScreenStart.settle(launcher);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText field = (EditText) org.robolectric.Shadows.shadowOf(dialog).getView();
		field.setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		HomeScreenStart.settle(launcher);
	}

	private ArrayList<ItemInfo2> items(int count) {
		ArrayList<ItemInfo2> items = new ArrayList<ItemInfo2>();
		for (int i = 0; i < count; i++) {
			items.add(new ItemInfo2(apps.get(i)));
		}
		return items;
	}

	private static Folder find(GLView view) {
		if (view instanceof Folder) {
			return (Folder) view;
		}
		for (int i = 0; i < view.getChildCount(); i++) {
			Folder found = find(view.getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private void onGl(Runnable task) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		launcher.getSurfaceView().queueEvent(() -> {
			task.run();
			done.countDown();
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
		HomeScreenStart.settle(launcher);
	}
}
