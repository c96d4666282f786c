/*
 * Drives the theme store screens against StubServer: the recommended, newest and ranked lists with
 * paging and a category filter, item buttons, covers, search, retries after failed requests,
 * comments, downloads and a purchase. Screens are reached as a user would reach them: each click
 * is checked through the next started activity, which is then built from that intent, and
 * MainTheme hosts DeskTheme in tab "0" through TabChildren. Results arrive asynchronously, so
 * tests poll with waitFor or step with runTasksUntil. Failed requests come from pointing the JVM's
 * HTTP proxy properties at the local machine; finally blocks clear those properties again.
 */
package com.jalvaza.store.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalvaza.store.AllManageTab;
import com.jalvaza.store.R;
import com.jalvaza.store.TabChildren;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.config.StoragePaths;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.theme.model.ThemeInfo;
import com.jalvaza.stubs.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {

	@Before
	public void startServer() throws Exception {
		// Every screen here loads from the server, so it is started before each test.
		StubServer.start();
		// The themes folder outlives a test on the host; each test starts with none downloaded.
		File[] downloaded = new File(StoragePaths.themesDir).listFiles();
		// listFiles gives null when the folder doesn't exist yet, and the loop checks for that
		// before indexing.
		for (int i = 0; downloaded != null && i < downloaded.length; i++) {
			downloaded[i].delete();
		}
	}

	/**
	 * Polls up to 1000 times with 20 ms sleeps, about twenty seconds, idling the main looper
	 * between tries so that posted results run. The final call turns a timeout into a failed
	 * assertion. It is package-private so that the wallpaper screen tests can share it.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1000 && !done.call(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.call());
	}

	/** The store as the launcher's theme-store item opens it, with the theme list it hosts. */
	static DeskTheme openStore() throws Exception {
		final MainTheme main = Robolectric.buildActivity(MainTheme.class).setup().get();
		waitFor(() -> main.initialized);
		// DeskTheme runs with MainTheme as its parent, as it would under a real tab host.
		return TabChildren.start(main, main.tabHost, "0", DeskTheme.class);
	}

	static Intent nextStarted() {
		// Each call takes the next entry from the application's queue of started activities, so
		// the calls must follow the clicks in order.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * The detail page of the recommended item with the given id, opened from the grid (both of
	 * its pages), once it shows the item and its newest comments.
	 */
	static ResourceDetail openDetail(final DeskTheme store, int resourceId, final int comments) throws Exception {
		waitFor(() -> store.secondPageAdapter != null && store.secondPageAdapter.getCount() >= 15);
		// If only the first 15 of the 22 items are in, the scroll listener is called as if all 15
		// rows were in view (first 0, 15 visible, 15 in total). That call asks for the remaining
		// 7.
		if (store.secondPageAdapter.getCount() < 22) {
			new FeaturedScrollListener(store).onScroll(store.secondPageGrid, 0, 15, 15);
		}
		waitFor(() -> store.secondPageAdapter.getCount() == 22);
		int position = 0;
		// A linear search by id: an id that is not among the 22 runs past the end and throws.
		while (store.resourceList2.get(position).resourceId != resourceId) {
			position++;
		}
		store.secondPageGrid.performItemClick(null, position, position);
		final ResourceDetail detail = Robolectric.buildActivity(ResourceDetail.class, nextStarted()).setup().get();
		// The wait ends when the detail's info layout is visible and exactly the given number of
		// comments is shown, so callers must pass the count their item has.
		waitFor(() -> detail.infoLayout.getVisibility() == View.VISIBLE && detail.commentsContainer.getChildCount() == comments);
		return detail;
	}

	static String commentText(View row) {
		return ((TextView) row.findViewById(R.id.comment_info)).getText().toString();
	}

	@Test
	public void listsLoadPageAndRankByPeriod() throws Exception {
		final DeskTheme store = openStore();
		// The pager opens on the recommended page: 15 of the 22 themes, the rest on scrolling
		// (the grid itself asks for them when all its rows are in view).
		waitFor(() -> store.secondPageAdapter != null && store.secondPageAdapter.getCount() >= 15);
		assertEquals(22, store.loadedCount2);
		if (store.secondPageAdapter.getCount() < 22) {
			new FeaturedScrollListener(store).onScroll(store.secondPageGrid, 0, 15, 15);
		}
		waitFor(() -> store.secondPageAdapter.getCount() == 22);

		// One page to the right of the start page is the ranked list, whose first period tab fills
		// thirdPageAdapter0.
		store.pager.setCurrentItem(store.startPage + 1);
		waitFor(() -> store.thirdPageAdapter0 != null && store.thirdPageAdapter0.getCount() >= 15);
		// The tab listener is called directly with tag "1", which switches the ranking period and
		// fills thirdPageAdapter1.
		new DownsTabChangeListener(store).onTabChanged("1");
		waitFor(() -> store.thirdPageAdapter1 != null && store.thirdPageAdapter1.getCount() >= 15);

		// A category from the title's popup reloads the shown list with that category only.
		store.findViewById(R.id.desk_theme_list_title).performClick();
		waitFor(() -> store.classPopup != null && store.classPopup.isShowing());
		// Finds the index of category 102 in the popup's list; the test relies on that category
		// being there.
		int cartoon = 0;
		while (!"102".equals(store.subclasses.get(cartoon).getClassId())) {
			cartoon++;
		}
		// The listener is called directly with that index as both position and id. The list then
		// reloads to the six themes of that category, and the title shows the category's name.
		new ClassItemClickListener(store).onItemClick(null, null, cartoon, cartoon);
		waitFor(() -> store.thirdPageAdapter1.getCount() == 6);
		assertEquals("Cartoon", store.titleText.getText().toString());
	}

	@Test
	public void itemButtonFollowsDownloadAndInstall() throws Exception {
		final DeskTheme store = openStore();
		waitFor(() -> store.secondPageAdapter != null && store.secondPageAdapter.getCount() >= 15);
		final Resource first = store.resourceList2.get(0);
		// The item's button carries its resource id plus "abc" as a tag. The row may not be laid
		// out yet, so the test waits for it.
		waitFor(() -> store.secondPageGrid.findViewWithTag(first.resourceId + "abc") != null);
		Button button = (Button) store.secondPageGrid.findViewWithTag(first.resourceId + "abc");
		assertEquals(store.getString(R.string.view_theme_free), button.getText().toString());

		// A package-added broadcast for the item's package, with a package: URI as the platform
		// sends it.
		Intent installed = new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + first.packageName));
		store.sendBroadcast(installed);
		// Idling delivers the broadcast, after which the button reads as installed and is
		// disabled.
		ShadowLooper.idleMainLooper();
		assertEquals(store.getString(R.string.theme_have_installed), button.getText().toString());
		assertFalse(button.isEnabled());
	}

	@Test
	public void moreOpensTheStoreWhoseTopTabLabelsSwitchTheLists() throws Exception {
		AllManageTab hub = Robolectric.buildActivity(AllManageTab.class).setup().get();
		// Tab "1" of the bottom tab host is the wallpaper tab, started with the hub as its parent.
		WallpaperTab wallpapers = TabChildren.start(hub, (TabHost) hub.findViewById(R.id.bottom_tab_host), "1",
				WallpaperTab.class);
		wallpapers.findViewById(R.id.btn_down_more).performClick();
		final MainTheme main = Robolectric.buildActivity(MainTheme.class, nextStarted()).setup().get();
		waitFor(() -> main.initialized);
		assertEquals("0", main.tabHost.getCurrentTabTag());
		final DeskTheme store = TabChildren.start(main, main.tabHost, "0", DeskTheme.class);

		// Each top tab label sets currentTab at once and loads its own list: 0 is the newest, 2
		// the ranked and 1 the recommended list.
		store.findViewById(R.id.top_tab_0).performClick();
		assertEquals(0, store.currentTab);
		waitFor(() -> store.firstPageAdapter != null && store.firstPageAdapter.getCount() >= 15);
		assertEquals("Robot Theme", store.resourceList1.get(0).resourceName);
		store.findViewById(R.id.top_tab_2).performClick();
		assertEquals(2, store.currentTab);
		waitFor(() -> store.thirdPageAdapter0 != null && store.thirdPageAdapter0.getCount() >= 15);
		store.findViewById(R.id.top_tab_1).performClick();
		assertEquals(1, store.currentTab);
		waitFor(() -> store.secondPageAdapter != null && store.secondPageAdapter.getCount() >= 15);
	}

	@Test
	public void eachListShowsItsOwnCovers() throws Exception {
		final DeskTheme store = openStore();
		waitFor(() -> store.secondPageAdapter != null && store.secondPageAdapter.getCount() >= 15);
		// The cover starts as a default image; the wait lasts until a loaded bitmap replaces it.
		waitFor(() -> coverBitmap(store.secondPageGrid) != null);
		final Bitmap recommended = coverBitmap(store.secondPageGrid);

		// The newest list's first item is another theme, with a cover of its own.
		store.findViewById(R.id.top_tab_0).performClick();
		waitFor(() -> store.firstPageAdapter != null && store.firstPageAdapter.getCount() >= 15);
		// The two lists open on different themes, so their first covers must be different bitmap
		// objects, compared by identity.
		assertTrue(store.resourceList1.get(0).resourceId != store.resourceList2.get(0).resourceId);
		waitFor(() -> coverBitmap(store.firstPageGrid) != null);
		assertNotSame(recommended, coverBitmap(store.firstPageGrid));
	}

	/** The search screen, as the store's search button opens it. */
	static ResSearch openSearch() throws Exception {
		// Opens a fresh store and clicks its search button; the search screen is built from the
		// intent that click started.
		openStore().findViewById(R.id.desk_theme_list_title_button).performClick();
		return Robolectric.buildActivity(ResSearch.class, nextStarted()).setup().get();
	}

	/** Types the word and submits it. */
	static void search(ResSearch screen, String word) {
		screen.searchInput.setText(word);
		screen.findViewById(R.id.searchButton).performClick();
	}

	/** The loaded cover of a list's first item, or null while it shows the default image. */
	static Bitmap coverBitmap(View grid) {
		ImageView cover = (ImageView) grid.findViewWithTag("cover0");
		// Returns null in three cases: no view tagged cover0 exists yet, the drawable is not a
		// bitmap, or the drawable was created from either default resource.
		if (cover == null || !(cover.getDrawable() instanceof BitmapDrawable)
				|| shadowOf(cover.getDrawable()).getCreatedFromResId() == R.drawable.default_preview
				|| shadowOf(cover.getDrawable()).getCreatedFromResId() == R.drawable.default_icon) {
			return null;
		}
		return ((BitmapDrawable) cover.getDrawable()).getBitmap();
	}

	@Test
	public void failedLoadShowsTheRetryBar() throws Exception {
		// No route to the store: every request fails.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		final DeskTheme store;
		// The properties are cleared in finally so that a failed wait can't leave later tests
		// without the network.
		try {
			store = openStore();
			waitFor(() -> store.secondPageBar.getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, store.secondPageGrid.getVisibility());
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		// With the properties gone, the arrow on the retry bar loads the list again and the bar
		// hides.
		store.secondPageArrow.performClick();
		waitFor(() -> store.secondPageAdapter != null && store.secondPageAdapter.getCount() >= 15);
		assertEquals(View.GONE, store.secondPageBar.getVisibility());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void searchKeepsTheFreeMatches() throws Exception {
		final ResSearch search = openSearch();
		// 19 of the 22 themes that hold "theme" are free: 12 on the first page of 15, 7 on the second,
		// which the list asks for at once, its tenth row being in view on this display.
		search(search, "theme");
		waitFor(() -> search.resultList.getCount() == 19);
		assertEquals(3, search.pageIndex);

		search(search, "canyon");
		waitFor(() -> search.resultList.getCount() == 1);
		assertEquals("Canyon Theme", search.resources.get(0).resourceName);

		// When nothing matches, the list is hidden and the status text quotes the word.
		search(search, "zebra");
		waitFor(() -> search.resultList.getVisibility() == View.GONE);
		assertEquals("Nothing found for \"zebra\" in the store", search.statusText.getText().toString());
	}

	@Test
	public void aSearchOpenedAgainShowsItsOwnCovers() throws Exception {
		DeskTheme store = openStore();
		store.findViewById(R.id.desk_theme_list_title_button).performClick();
		// The first search is held by its controller so that it can be driven through pause, stop
		// and destroy before the second search opens.
		ActivityController<ResSearch> first = Robolectric.buildActivity(ResSearch.class, nextStarted()).setup();
		final ResSearch canyon = first.get();
		search(canyon, "canyon");
		waitFor(() -> coverBitmap(canyon.resultList) != null);
		Bitmap canyonCover = coverBitmap(canyon.resultList);
		first.pause().stop().destroy();

		// The search opened again lists another theme in its first row, with that theme's cover.
		store.findViewById(R.id.desk_theme_list_title_button).performClick();
		final ResSearch ocean = Robolectric.buildActivity(ResSearch.class, nextStarted()).setup().get();
		search(ocean, "ocean");
		waitFor(() -> coverBitmap(ocean.resultList) != null);
		assertEquals("Ocean Theme", ocean.resources.get(0).resourceName);
		assertNotSame(canyonCover, coverBitmap(ocean.resultList));
	}

	@Test
	public void aSecondSearchInTheSameScreenShowsItsOwnCovers() throws Exception {
		final ResSearch search = openSearch();
		search(search, "canyon");
		waitFor(() -> coverBitmap(search.resultList) != null);
		Bitmap canyonCover = coverBitmap(search.resultList);

		// A second search in the same screen must swap the first row's cover along with its item.
		search(search, "ocean");
		waitFor(() -> !search.resources.isEmpty() && coverBitmap(search.resultList) != null);
		assertEquals("Ocean Theme", search.resources.get(0).resourceName);
		assertNotSame(canyonCover, coverBitmap(search.resultList));
	}

	/** Runs the main looper's tasks one at a time until done, so a test can act between two. */
	static void runTasksUntil(Callable<Boolean> done) throws Exception {
		ShadowLooper main = ShadowLooper.shadowMainLooper();
		// Unlike waitFor, this runs tasks one at a time and sleeps only when the looper is idle.
		// It can therefore stop between a page showing and the next request being answered. It
		// asserts nothing when its 1000 tries run out.
		for (int i = 0; i < 1000 && !done.call(); i++) {
			if (main.isIdle()) {
				Thread.sleep(20);
			} else {
				main.runOneTask();
			}
		}
	}

	/** A finger drags the list up from near its bottom. */
	static void dragUp(View list) {
		// Starts 10 px above the bottom in the middle and moves 40 px up every 10 ms for ten
		// steps, then lifts 400 px higher at 110 ms. On an 800 px list that drag runs from 790 to
		// 390.
		float x = list.getWidth() / 2f;
		float y = list.getHeight() - 10;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, y - 400, 0));
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void aSearchSubmittedWhileTheNextPageLoadsShowsItsOwnResults() throws Exception {
		final ResSearch search = openSearch();
		search(search, "theme");
		// The first page shows and the list asks for the second, whose answer is on its way.
		runTasksUntil(() -> search.resources.size() == 12 && search.pageIndex == 3);

		// This search is submitted while the second page for "theme" is still on its way; that
		// late answer must not end up in the canyon results.
		search(search, "canyon");
		waitFor(() -> search.resources.size() == 1 && !search.loading);
		assertEquals("Canyon Theme", search.resources.get(0).resourceName);
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void aSearchWithNoMatchLeavesNoRowOfTheLastSearchToScroll() throws Exception {
		final ResSearch search = openSearch();
		search(search, "theme");
		waitFor(() -> search.resultList.getCount() == 19);

		// A finger drags the list up while the search for a word with no match is on its way.
		search(search, "zebra");
		// The drag comes at once after submitting, before the empty answer arrives.
		dragUp(search.resultList);
		waitFor(() -> search.resultList.getVisibility() == View.GONE);
		// No row of the earlier 19 may remain as a child of the hidden list.
		assertEquals(0, search.resultList.getChildCount());
	}

	@Test
	public void aRetryAfterAFailedNextPageLeavesNoRowOfTheFirstToScroll() throws Exception {
		final DeskTheme store = openStore();
		waitFor(() -> store.secondPageAdapter != null && store.secondPageAdapter.getCount() == 22);
		// The newest list opens; once its first page is in, no route to the store: the second fails.
		store.findViewById(R.id.top_tab_0).performClick();
		// Steps tasks until the first 15 newest items are in. The proxy set next then makes the
		// second page fail while the first page stays.
		runTasksUntil(() -> store.resourceList1.size() == 15);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		try {
			waitFor(() -> store.firstPageBar.getVisibility() == View.VISIBLE);
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}

		// A finger drags the grid up while the retry's first page is on its way.
		store.firstPageArrow.performClick();
		dragUp(store.firstPageGrid);
		waitFor(() -> store.firstPageAdapter.getCount() == 22);
	}

	@Test
	public void detailShowsTheNewestCommentsAndPagesAllOfThem() throws Exception {
		ResourceDetail detail = openDetail(openStore(), 1001, 3);
		assertEquals("Ocean Theme", detail.typeText.getText().toString());
		assertTrue(detail.scrollLayout.getChildCount() > 0);
		assertEquals(View.VISIBLE, detail.reviewText.getVisibility());

		detail.reviewText.performClick();
		final AllCommentsActivity all = Robolectric.buildActivity(AllCommentsActivity.class, nextStarted()).setup().get();
		waitFor(() -> all.comments.size() == 20);
		// The detail shows the newest comments, so its first row matches the first of all
		// comments.
		assertEquals(commentText(detail.commentsContainer.getChildAt(0)), all.comments.get(0).getMessage());
		// Scrolling with rows 15 to 19 of 20 in view reaches the end and asks for the next page.
		// Loading then runs until totalCount, which must exceed one page of 20.
		new ScrollListener(all).onScroll(all.commentList, 15, 5, 20);
		waitFor(() -> all.comments.size() == all.totalCount && all.totalCount > 20);
	}

	@Test
	public void aFailedCommentPageLoadsOnTheNextScroll() throws Exception {
		ResourceDetail detail = openDetail(openStore(), 1001, 3);
		detail.reviewText.performClick();
		final AllCommentsActivity all = Robolectric.buildActivity(AllCommentsActivity.class, nextStarted()).setup().get();
		waitFor(() -> all.comments.size() == 20);
		// No route to the store while the second page is asked for.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		try {
			new ScrollListener(all).onScroll(all.commentList, 15, 5, 20);
			// The test waits on loading rather than on a count, because a failed page adds
			// nothing.
			waitFor(() -> !all.loading);
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		assertEquals(20, all.comments.size());
		// The same scroll after the failure asks for the second page again.
		new ScrollListener(all).onScroll(all.commentList, 15, 5, 20);
		waitFor(() -> all.comments.size() == all.totalCount && all.totalCount > 20);
	}

	@Test
	public void writtenCommentShowsFirst() throws Exception {
		final ResourceDetail detail = openDetail(openStore(), 1002, 3);
		detail.nameText.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.reply_txt)).setText("Calm colours");
		dialog.findViewById(R.id.btn_okreply).performClick();
		// The new comment must lead the list while the shown count stays at three.
		waitFor(() -> detail.commentsContainer.getChildCount() == 3
				&& "Calm colours".equals(commentText(detail.commentsContainer.getChildAt(0))));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void downloadShowsItsProgressOnTheBarAndEndsWithTheInstallButton() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Item 1003 has no comments, so the detail counts as ready with none shown.
		final ResourceDetail detail = openDetail(openStore(), 1003, 0);
		assertEquals(detail.getString(R.string.btn_download), detail.applyButton.getText().toString());
		detail.applyButton.performClick();
		// The wait ends once the button turns from download to apply.
		waitFor(() -> detail.getString(R.string.resource_detail_apply).equals(detail.applyButton.getText().toString()));
		assertTrue(new File(StoragePaths.themesDir, detail.resource.resourceName + ".apk").isFile());
		// The title shows the bar's progress as a percentage; for example, a progress of 40 reads
		// "40%".
		assertEquals(detail.titleText.getText().toString(), detail.progressBar.getProgress() + "%");
	}

	@Test
	public void aDownloadedThemeShowsInTheNotInstalledManagerWithItsPreviewsAndInstallsFromThere() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final ResourceDetail detail = openDetail(openStore(), 1001, 3);
		detail.applyButton.performClick();
		waitFor(() -> detail.getString(R.string.resource_detail_apply).equals(detail.applyButton.getText().toString()));

		ThemeTabActivity tabs = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
		final ThemeNotinsListActivity list = TabChildren.start(tabs, tabs.getTabHost(), "tab2", ThemeNotinsListActivity.class);
		// The themes folder was emptied in startServer, so the manager must list exactly this one
		// download.
		waitFor(() -> list.themeAdapter.getCount() == 1);
		ThemeInfo theme = list.themeAdapter.getItem(0);
		assertEquals("com.jalvaza.theme.ocean", theme.getPackageName());
		assertEquals("Ocean Theme", theme.getTitle());
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		list.gridView.performItemClick(null, 0, 0);
		ThemeNotinsPreviewer previewer = Robolectric.buildActivity(ThemeNotinsPreviewer.class, nextStarted()).setup().get();
		assertEquals(2, ((Gallery) previewer.findViewById(R.id.gallery)).getAdapter().getCount());

		// Installing hands the apk to the system as a view intent whose data path is the apk's
		// path.
		previewer.findViewById(R.id.set_theme).performClick();
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(theme.getApkPath(), install.getData().getPath());
	}

	@Test
	public void purchaseIsAnsweredUnpaid() throws Exception {
		final ResSearch search = openSearch();
		search(search, "panda");
		waitFor(() -> search.adapter != null);
		// The search keeps free items only; the priced one is put in the list as a paid row.
		Resource panda = new Resource();
		panda.resourceId = 1011;
		panda.resourceName = "Panda Theme";
		panda.packageName = "com.jalvaza.theme.panda";
		panda.price = "2.00";
		search.resources.add(panda);
		AppConfig.userName = "reader";
		AppConfig.loginKey = "key";
		AppConfig.sessionId = "session";

		// Row 0 is the added panda, which means the search for "panda" left the list empty.
		View row = search.adapter.getView(0, null, new FrameLayout(search));
		Button price = (Button) row.findViewById(R.id.plug_price);
		// The price button shows a currency sign, a space and then the price field.
		assertEquals("\uffe5 2.00", price.getText().toString());
		price.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The purchase is answered as unpaid: the failure toast shows, no download task is kept,
		// and the button stays usable.
		waitFor(() -> search.getString(R.string.payment_failed).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(AppConfig.downloadTasks.containsKey(0));
		assertTrue(price.isEnabled());
	}
}
