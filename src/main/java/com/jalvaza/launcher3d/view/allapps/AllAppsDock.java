/*
 * Builds the dock row of the all-apps screen from three gravity-placed children: a settings button
 * on the left, a search button on the right and a home button in the centre. The dock is the click
 * listener for all three, so one visit method decides what to do from which view was clicked. Each
 * branch ends by handing the clicked button to the launcher controller as the drag source.
 */
package com.jalvaza.launcher3d.view.allapps;

import android.view.Gravity;

import com.jalvaza.gl.Task;
import com.jalvaza.gl.TextureManager;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.ShapeVisitor;
import com.jalvaza.gl.view.ViewportInfo;
import com.jalvaza.launcher3d.R;
import com.jalvaza.layout.gravity.GravityLayout;
import com.jalvaza.layout.gravity.GravityParams;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.BackKeyListener;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.view.DragOffsetView;

public class AllAppsDock extends GravityLayout implements ShapeVisitor {

	/**
	 * Owning layout. It supplies the grid, the launcher controller and the hide and sorter
	 * actions, and it is passed on to the home button.
	 */
	AllAppsLayout host;
	DragOffsetView settingsButton;
	DragOffsetView searchButton;
	HomeButton homeButton;
	
	public AllAppsDock(AllAppsLayout parent) {
		super("GLAllAppsDock");
		this.host = parent;
		// Must run after host is assigned, because the home button is created with host and keeps
		// that reference.
		initButtons();
		setClickable(false);
		setLongClickable(false);
	}

	private void initButtons() {
		Task texture = TextureManager.getInstance().loadTexture(R.drawable.allapps_dock_menu_setting,false);
		texture.setName("SettingTexture");
		settingsButton = new DragOffsetView(0.4f,0.4f,texture);
		GravityParams params = new GravityParams(-2, -2);
		params.leftMargin = 200;
		params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		settingsButton.setLayoutParams(params);
		settingsButton.setClickListener((ShapeVisitor) this);
		settingsButton.setOffsetX(0.2f);
		settingsButton.setOffsetY(0.2f);
		addChild(settingsButton);
		
		texture = TextureManager.getInstance().loadTexture(R.drawable.allapps_dock_menu_search,false);
		searchButton = new DragOffsetView(0.4f,0.4f,texture);
		params = new GravityParams(-2, -2);
		params.rightMargin = 200;
		params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		searchButton.setLayoutParams(params);
		searchButton.setClickListener((ShapeVisitor) this);
		searchButton.setOffsetX(0.2f);
		searchButton.setOffsetY(0.2f);
		addChild(searchButton);	
		
		homeButton = new HomeButton(host);
		params = new GravityParams(MeasureSpecs.toFixedPoint(1.0f), MeasureSpecs.toFixedPoint(1.2f));
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		homeButton.setLayoutParams(params);
		homeButton.setClickListener((ShapeVisitor) this);
		homeButton.setTranslateY(-0.4f);
		addChild(homeButton);	
	}
	
	@Override
	public void visit(GLView view) {

		// HomeButton.setClickListener forwards the listener to its inner icon, so a home click
		// arrives with homeIcon rather than homeButton.
		if (homeButton.homeIcon == view) {
			AppGrid grid = host.getGrid();
			// With a grid selection open, the press only backs out of it and drops the grid's back
			// handler. Otherwise it hides the screen after a delay and starts a drag from the home
			// button.
			if (grid.getSelection() != null) {
				grid.onBackPressed();
				host.getLauncher().getLauncher().removeBackHandler((BackKeyListener) grid);
			} else {
				host.hideDelayed();
				host.getLauncher().setDragSource((ViewportInfo) homeButton);
			}
		} else if (searchButton == view) {
			
			// The search activity is not started here: LaunchSearchTabTask starts it as the
			// callback of this drag source.
			host.getLauncher().setDragSourceWithCallback(searchButton, new LaunchSearchTabTask(this));
			
		} else if (settingsButton == view) {
			Launcher launcher = Launcher.getInstance();
			launcher.createMenuHelper().show();
			host.openSorter();
			host.getLauncher().setDragSource((ViewportInfo) settingsButton);
		}
	}
}
