/*
 * Shows a list of downloads. On creation it inflates the download manager layout, takes the shared
 * Launcher instance and gives the list view a DownloadListAdapter built with this activity. The
 * three integer-keyed maps hold a progress bar, a name and a text view for each entry.
 */
package com.jalvaza.launcher3d.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;

import java.util.HashMap;

public class DownloadManagerActivity extends Activity {
    TextView statusText;
    ProgressBar progressBar;
    Launcher launcher;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_manager);
        launcher = Launcher.getInstance();

        // downloadList is a field declared further down the class, so it can be assigned here.
        downloadList = (ListView) findViewById(R.id.download_list);
        downloadList.setAdapter(new DownloadListAdapter(this, this));
    }

    ListView downloadList;
    private HashMap<Integer, ProgressBar> progressBars = new HashMap<Integer, ProgressBar>();
    private HashMap<Integer, String> names = new HashMap<Integer, String>();;
    private HashMap<Integer, TextView> textViews = new HashMap<Integer, TextView>();;
}
