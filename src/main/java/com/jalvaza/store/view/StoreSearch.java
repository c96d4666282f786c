/*
 * A custom RelativeLayout for the store's search screen, set up once the layout XML has inflated
 * its children. Setup fixes the resource type, request code and base URL, binds the child views
 * and hands this view to separate click, scroll, item-click and handler helpers. It also registers
 * one broadcast receiver for package install and removal events and for download progress actions.
 * That receiver is tied to the window lifecycle: it is unregistered on detach and registered again
 * on the next attach.
 */
package com.jalvaza.store.view;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.launcher3d.R;
import com.jalvaza.store.config.StoragePaths;
import com.jalvaza.store.adapter.ResourceAdapter;
import com.jalvaza.store.model.Resource;

import java.util.ArrayList;
import java.util.List;

public class StoreSearch extends RelativeLayout {
	
	Context context;
	
	int requestCode;
	
    String storeUrl;
    SearchListView resultListView;
	Handler handler;
	
	ResourceAdapter adapter;
	
	List<Resource> resources = new ArrayList<Resource>();

    int    currentPage = 1;
    
    boolean isLoading = false;
    
    String searchKeyword;

    private SearchEventReceiver receiver;
     NotificationManager notificationManager;
    private String resourceType;

    private Button searchButton;
    EditText searchContent;
    
    LinearLayout loadingLayout;
    LinearLayout emptyLayout;
    TextView resultText;
    TextView noNetText;

	/**
	 * Only the context is stored here; child views cannot be bound yet, so all setup waits for
	 * onFinishInflate.
	 */
	public StoreSearch(Context context) {
		super(context);
		this.context=context;
	}

	public StoreSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		this.resourceType = "theme";
		this.requestCode = 50054;
		this.storeUrl=StoragePaths.BASE_URL;
		notificationManager=(NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		initViews();
		registerReceivers();
	}
	
	/**
	 * 感兴趣的IntentAction
	 */
	private void registerReceivers() {
        // Package broadcasts carry a package: data URI, so the filter must declare the "package"
        // scheme or it would match none of them.
        IntentFilter thifilter = new IntentFilter();
        thifilter.addAction(Intent.ACTION_PACKAGE_ADDED);  
        thifilter.addAction(Intent.ACTION_PACKAGE_REMOVED);     
        thifilter.addDataScheme("package");  
        IntentFilter downfilter = new IntentFilter();
        downfilter.addAction("com.jalvaza.launcher.action.DOWNLOAD_RUNNNING_THEME");
        downfilter.addAction("com.jalvaza.launcher.action.DOWNLOAD_END_THEME");
        downfilter.addAction("con.jalvaza.launcher.action.DOWNLOAD_THEME");
        downfilter.addAction("com.jalvaza.launcher.action.DOWNLOAD_CANCEL_THEME");
        // A single receiver instance serves both filters, so one unregisterReceiver call later
        // removes both registrations.
        receiver = new SearchEventReceiver(this);  
        context.registerReceiver(receiver, thifilter);
        context.registerReceiver(receiver, downfilter);

	}
	
	/**
	 *	初始化View 
	 */
	private void initViews() {
		resultListView=(SearchListView) findViewById(R.id.ListnewTheme);
	    searchContent=(EditText) findViewById(R.id.search_content);      
	    loadingLayout=(LinearLayout) findViewById(R.id.loading);  
	    emptyLayout=(LinearLayout) findViewById(R.id.layout_search_empty);
	    resultText=(TextView) findViewById(R.id.result);
	    noNetText=(TextView) findViewById(R.id.noNet);
        handler=new SearchHandler(StoreSearch.this);   
		// The loading indicator starts hidden until a search is under way.
		loadingLayout.setVisibility(View.GONE);
		searchButton=(Button) findViewById(R.id.search_button);
		searchButton.setOnClickListener(new SearchClickListener(StoreSearch.this));
        resultListView.setOnScrollListener(new SearchScrollListener(StoreSearch.this));
        resultListView.setOnItemClickListener(new SearchItemClickListener(StoreSearch.this));
		
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Setup runs here because initViews looks up the inflated children with findViewById; run
		// any earlier, those lookups find nothing and the listener wiring fails.
		init();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// init has already registered the receiver, so this check stops the first attach from
		// registering it twice; it only acts after a detach has cleared the field.
		if (receiver == null) {
			registerReceivers();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			// Clearing the field lets the next onAttachedToWindow register a fresh receiver.
			receiver = null;
		}
		super.onDetachedFromWindow();
	}


}
