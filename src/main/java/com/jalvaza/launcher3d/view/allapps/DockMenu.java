/*
 * Builds a vertical column of three image buttons that turn about Y and fade out, each on its own
 * stagger, as a progress value rises. A click on a button tells the host layout to show or hide
 * its sorter, switch the grid mode or open the settings activity. The host sets the slide through
 * applyProgress and adds or drops the menu as a back-key handler through register and unregister.
 */
package com.jalvaza.launcher3d.view.allapps;

import android.content.Intent;

import engine.math.MathUtils;

import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TextureManager;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.TransformParams;
import com.jalvaza.gl.anim.StaggeredInterpolator;
import com.jalvaza.gl.sprite.SpriteFactory;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.ShapeVisitor;
import com.jalvaza.layout.gravity.LinearLayout2;
import com.jalvaza.layout.gravity.LinearLayoutParams;
import com.jalvaza.launcher3d.BackKeyListener;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.config.AllAppsSettings;
import com.jalvaza.launcher3d.view.AlphaView;

public class DockMenu extends LinearLayout2 implements ShapeVisitor, BackKeyListener {

	/**
	 * Angle a button reaches at full progress: -120 degrees in radians, a third of a turn.
	 */
	static final float SLIDE_DISTANCE = MathUtils.toRadians(-120f);

	AllAppsLayout host;
	AlphaView appsButton;
	AlphaView workspaceButton;
	AlphaView settingsButton;

	StaggeredInterpolator interpolator;

	public DockMenu(AllAppsLayout host) {
		this.host = host;

		setOrientation(1);

		// applyProgress asks this interpolator for a value per child index, so each button follows
		// its own curve of the same progress.
		interpolator = new StaggeredInterpolator(0.5f, null, 3);

		buildButtons();

		setClickable(false);
		setLongClickable(false);
	}

	private AlphaView createButton(Task task, Mesh shape) {
		LinearLayoutParams params;
		AlphaView button;

		params = new LinearLayoutParams(-2, -2);
		params.topMargin = 150;

		button = new AlphaView(SpriteFactory.create(task, shape, Interpolators.getDefault()));
		// The pivot is minus half of the 0.75-wide mesh built in buildButtons, so a button turns
		// about a point offset from its origin rather than about the origin.
		button.setPivotX(-0.375f);
		button.setLayoutParams(params);
		button.setClickListener(this);

		return button;
	}

	private void buildButtons() {
		Mesh shape;
		Task appsTask;
		Task workspaceTask;
		Task settingsTask;

		// One mesh is shared by all three buttons; only their textures differ.
		shape = TransformBuilder.build(new TransformParams(0.75f, 0.3f, 0.0f, false));
		appsTask = TextureManager.getInstance().loadTexture(R.drawable.menu_app, false);
		workspaceTask = TextureManager.getInstance().loadTexture(R.drawable.menu_button, false);
		settingsTask = TextureManager.getInstance().loadTexture(R.drawable.menu_settings, false);

		appsButton = createButton(appsTask, shape);
		workspaceButton = createButton(workspaceTask, shape);
		settingsButton = createButton(settingsTask, shape);

		// Child order sets the stagger index used in applyProgress: apps is 0, workspace is 1 and
		// settings is 2.
		addChild(appsButton);
		addChild(workspaceButton);
		addChild(settingsButton);
	}

	public void applyProgress(float progress) {
		AlphaView button;
		float rot;
		int i;

		// Example: rot 0 leaves a button upright and opaque, rot 0.5 turns it -60 degrees at alpha
		// 0.5, and rot 1 turns it the full SLIDE_DISTANCE at alpha 0.
		for (i = 0; i < childCount; i++) {
			rot = interpolator.getValue(i, progress);
			button = (AlphaView) getChildAt(i);
			button.setRotationY(SLIDE_DISTANCE * rot);
			button.setAlpha(1 - rot);
			button.invalidate();
		}
	}

	public void register(Launcher launcher) {
		// Removing first means a repeated register still leaves the menu on the launcher's
		// back-handler stack only once.
		launcher.removeBackHandler(this);
		launcher.pushBackHandler(this);
	}

	@Override
	public void visit(GLView target) {
		// Targets are matched by identity against the three buttons; a click on any other view
		// does nothing.
		if (target == workspaceButton) {
			host.showSorter(false);
			host.dismissSorter();
		} else if (target == appsButton) {
			host.showSorter(true);
			host.getGrid().setMode(AppsMode.HIDING_APPS);
		} else if (target == settingsButton) {
			host.showSorter(true);
			Launcher launcher = host.getLauncher().getLauncher();
			Intent intent = new Intent(launcher, AllAppsSettings.class);
			intent.putExtra("preference_category", 1002);
			launcher.startActivitySafely(intent);
		}
	}

	public void unregister(Launcher launcher) {
		launcher.removeBackHandler(this);
	}

	@Override
	public boolean onBackPressed() {
		// Back always consumes the key and shows the sorter, as the apps and settings buttons also
		// do; the menu stays registered.
		host.showSorter(true);
		return true;
	}
}
