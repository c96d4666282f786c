/*
 * Shows a paged grid of store resources for one category. onCreate reads the filter values from
 * the launching intent, binds the views and their listeners, registers one receiver for package
 * install and removal and for download-status broadcasts, then starts loading the first page on a
 * background thread. The resources list, pageNumber and the loading and running flags are
 * package-visible and sit on this activity, which is passed to the handler, listeners and load
 * task. onDestroy clears the list and unregisters the receiver.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.launcher3d.R;
import com.jalvaza.store.adapter.ThemeListAdapter;
import com.jalvaza.store.model.Resource;

import java.util.ArrayList;
import java.util.List;

public class CategoryListActivity extends Activity {

    int pageIndex = 0;
    String classTwo;
    String order;
    String orderType;
    int payType;
    ProgressBar loadingBar;
    /**
     * Starts at 1, and loadData sets it back to 1 each time, so every fresh load begins from the
     * first page.
     */
    int pageNumber = 1;
    GridView gridView;
    List<Resource> resources = new ArrayList<Resource>();
    ThemeListAdapter adapter;
    LinearLayout loadingLayout;
    TextView emptyView;
    LinearLayout falseLayout;
    ImageView reflashButton;

    private RelativeLayout newThemeLayout;

    private RelativeLayout topLayout;
    private ImageView backButton;
    private TextView titleView;

    /**
     * Together with running, this guards loadData. A load starts only when both are false, and it
     * sets both to true, so further calls do nothing until something clears them.
     */
    boolean loading = false;
    private LayoutInflater inflater;

    private String categoryName;
    private DownloadStatusReceiver receiver;
    private boolean running = false;

    String type = "themeslist";

    Handler handler;

    /**
     * A string extra that is absent comes back as null. payType falls back to 0 when it is
     * missing.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        classTwo = intent.getStringExtra("classTwo");
        order = intent.getStringExtra("order");
        orderType = intent.getStringExtra("orderType");
        payType = intent.getIntExtra("payType", 0);
        categoryName = intent.getStringExtra("categoryName");
    }

    /**
     * The grid, loading, empty and failure views are looked up inside rl_new_theme, so that layout
     * must contain them. The title uses categoryName, so readIntentExtras has to run first.
     */
    private void initViews() {
        handler = new CategoryHandler(this);
        inflater = getLayoutInflater();
        newThemeLayout = (RelativeLayout) findViewById(R.id.rl_new_theme);
        loadingBar = (ProgressBar) newThemeLayout.findViewById(R.id.pb_new_loading);
        gridView = (GridView) newThemeLayout.findViewById(R.id.Grid_New_Theme);
        loadingLayout = (LinearLayout) newThemeLayout.findViewById(R.id.new_loading);
        emptyView = (TextView) newThemeLayout.findViewById(R.id.new_empty);
        falseLayout = (LinearLayout) newThemeLayout.findViewById(R.id.new_false);
        reflashButton = (ImageView) newThemeLayout.findViewById(R.id.new_reflash);
        topLayout = (RelativeLayout) findViewById(R.id.category_top);
        topLayout.setVisibility(View.VISIBLE);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new BackClickListener(this));
        titleView = (TextView) findViewById(R.id.tv_resource_title);
        titleView.setText(categoryName);

        gridView.setOnItemClickListener(new ItemClickListener(this));
        gridView.setOnScrollListener(new CategoryListScrollListener(this));
    }

    /**
     * register receiver for app manipulation and download
     */
    private void registerReceivers() {
        // Package added and removed broadcasts carry package: data URIs. Without the "package"
        // data scheme this filter would match none of them.
        IntentFilter filteApp = new IntentFilter();
        filteApp.addAction(Intent.ACTION_PACKAGE_ADDED);
        filteApp.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filteApp.addDataScheme("package");

        IntentFilter filterDownload = new IntentFilter();
        filterDownload.addAction("con.jalvaza.launcher.action.DOWNLOAD_THEME");
        filterDownload.addAction("com.jalvaza.launcher.action.DOWNLOAD_CANCEL_THEME");
        filterDownload.addAction("com.jalvaza.launcher.action.DOWNLOAD_RUNNNING_THEME");

        // The same receiver instance is registered with both filters, so the single
        // unregisterReceiver call in onDestroy removes both registrations.
        receiver = new DownloadStatusReceiver(this);
        registerReceiver(receiver, filteApp);
        registerReceiver(receiver, filterDownload);
    }

    private void loadData() {
        if (!running && !loading) {
            // The old results are dropped before the first page is fetched again, so items from an
            // earlier load do not stay in the grid.
            resources.clear();
            loading = true;
            pageNumber = 1;
            loadingLayout.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
            falseLayout.setVisibility(View.GONE);

            // The fetch runs off the UI thread. It gets this activity so it can fill resources and
            // report back.
            new Thread(new CategoryLoadTask(this)).start();
            running = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before setContentView installs the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_theme);

        // The order matters. The extras provide the title used in initViews, and loadData touches
        // loadingLayout, gridView and falseLayout, which initViews assigns.
        readIntentExtras();
        initViews();
        registerReceivers();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resources.clear();
        // The receiver is always registered in onCreate, so it is unregistered here to end both
        // registrations.
        unregisterReceiver(receiver);
    }

}
