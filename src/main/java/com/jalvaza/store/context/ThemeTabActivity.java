/*
 * Hosts two tabs, each of which launches an activity by intent and uses an inflated tab_item text
 * view as its label. The first tab is ThemeInsListActivity, labelled R.string.shop, and the second
 * is ThemeNotinsListActivity. The first tab is selected at start, and the back button's clicks go
 * to ThemeTabMainClickListener.
 */
package com.jalvaza.store.context;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalvaza.store.R;

public class ThemeTabActivity extends TabActivity {
	private TabHost tabHost;
	
	private Button backButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_tab);
        
        tabHost = getTabHost();
		Intent intent = new Intent();
		intent.setClass(this, ThemeInsListActivity.class);
		LayoutInflater inflater = getLayoutInflater();
		// Each tab needs its own indicator view, so tab_item is inflated again for the second tab
		// instead of reusing this one.
		TextView textView = (TextView)inflater.inflate(R.layout.tab_item, null);
		textView.setText(R.string.shop);
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("tab1").setIndicator(textView).setContent(intent);
		tabHost.addTab(tabSpec);
		
		textView = (TextView)inflater.inflate(R.layout.tab_item, null);
		textView.setText(R.string.unstall_theme);
		// A fresh Intent keeps the first tab's content pointing at ThemeInsListActivity.
		intent = new Intent();
		intent.setClass(this, ThemeNotinsListActivity.class);

		tabSpec = tabHost.newTabSpec("tab2").setIndicator(textView).setContent(intent);
		tabHost.addTab(tabSpec);
		// Selected after both tabs are added, so the first tab's activity is the one shown at
		// start.
		tabHost.setCurrentTab(0);
		backButton = (Button)findViewById(R.id.backButton);
		backButton.setOnClickListener(new ThemeTabMainClickListener(this));
    }
    
    
}
