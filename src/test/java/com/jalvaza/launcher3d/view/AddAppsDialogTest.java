package com.jalvaza.launcher3d.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.model.FolderInfo;
import com.jalvaza.stubs.HomeScreenStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The add-apps dialog as the preview's add-folder card uses it: pick apps, OK makes a folder. */
@RunWith(RobolectricTestRunner.class)
public class AddAppsDialogTest {

	@Test
	public void theAppsTickedInTheDialogBecomeANewFolder() throws Exception {
		HomeScreenStart.install("com.example.notes", "Notes");
		HomeScreenStart.install("com.example.maps", "Maps");
		Launcher launcher = HomeScreenStart.launch();
		GLWorkspace workspace = launcher.getWorkspace();
		AddAppsDialog dialog = launcher.getLayoutManager().getWidgetPanel();
		// the add-folder card is in preview mode
		HomeScreenStart.onGlThread(launcher, () -> workspace.enterPreviewMode(false));
		HomeScreenStart.onGlThread(launcher, () -> {
			workspace.setActionType(2);
			workspace.setPendingName("Tools");
			dialog.show(launcher.getTaskManager(), workspace, null).open();
		});
		assertTrue(dialog.appGrid.getChildCount() >= 2);

		HomeScreenStart.onGlThread(launcher, () -> {
			dialog.appGrid.getChildAt(0).dispatchClick();
			dialog.appGrid.getChildAt(1).dispatchClick();
		});
		assertEquals(2, dialog.selectedApps.size());
		HomeScreenStart.onGlThread(launcher, () -> dialog.findViewByLayoutId(1).dispatchClick());

		GLView page = workspace.getChildAt(workspace.getCurrentPage());
		FolderInfo folder = null;
		for (int i = 0; i < page.getChildCount() && folder == null; i++) {
			folder = find(page.getChildAt(i));
		}
		assertEquals("Tools", String.valueOf(folder.title));
		assertEquals(2, folder.contents.size());
		assertEquals(0, dialog.appGrid.getChildCount());
	}

	private static FolderInfo find(GLView view) {
		if (view.getItemData() instanceof FolderInfo) {
			return (FolderInfo) view.getItemData();
		}
		for (int i = 0; i < view.getChildCount(); i++) {
			FolderInfo found = find(view.getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
