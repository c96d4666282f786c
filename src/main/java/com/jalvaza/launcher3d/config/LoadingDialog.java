/*
 * Wraps an AlertDialog around an inflated dialog_loading layout that holds a progress bar, an
 * icon, detail and description text and two buttons. The constructor builds the builder and the
 * content view once. Callers fill them through setAppInfo and the button getters, then call show,
 * which creates a new Dialog each time. dismiss cancels the most recently created dialog, and
 * showDescription swaps the progress bar for the description.
 */
package com.jalvaza.launcher3d.config;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;

public class LoadingDialog {

	AlertDialog.Builder builder;
    LinearLayout contentView;
    ProgressBar progressBar;
    TextView descriptionView;
    TextView detailView;
    ImageView iconView;
    Context context;
    Button positiveButton;
    Button negativeButton;
    Dialog dialog;
  
  
	public LoadingDialog(Context context) {
		this.context = context;

		builder = new AlertDialog.Builder(context);

		LayoutInflater inflate = LayoutInflater.from(context);

		contentView = (LinearLayout) inflate.inflate(R.layout.dialog_loading,
				null);

		bindViews();

		builder.setView(contentView);
	}

	/**
	 * Same setup as the one-argument constructor, with the negative button labelled from
	 * R.string.jump.
	 */
	public LoadingDialog(Context context, long dialogId) {

		this.context = context;

		builder = new AlertDialog.Builder(context);

		LayoutInflater inflate = LayoutInflater.from(context);

		contentView = (LinearLayout) inflate.inflate(R.layout.dialog_loading,
				null);

		bindViews();
		negativeButton.setText(R.string.jump);
		builder.setView(contentView);
	}

	/**
	 * 
	 * 绑定视图
	 */

	private void bindViews() {

		progressBar = (ProgressBar) contentView
				.findViewById(R.id.app_download_dialog_progress_bar);

		descriptionView = (TextView) contentView
				.findViewById(R.id.app_download_dialog_description);

		detailView = (TextView) contentView
				.findViewById(R.id.app_download_dialog_detail);

		iconView = (ImageView) contentView
				.findViewById(R.id.app_download_dialog_icon);

		positiveButton = (Button) contentView
				.findViewById(R.id.app_download_dialog_positive_button);

		negativeButton = (Button) contentView
				.findViewById(R.id.app_download_dialog_negative_button);

	}

	public Button getPositiveButton() {
		return positiveButton;
	}

	public void setAppInfo(String title, String packageName, String version,
			Drawable drawable, String description) {

		iconView.setImageDrawable(drawable);
		// The detail text has three lines, each a localized label from the Launcher instance, a
		// space and a value: the title, then the version, then the package name.
		detailView.setText(Launcher.getInstance()
				.getString(R.string.cantact_app)
				+ " "
				+ title
				+ "\n"
				+ Launcher.getInstance().getString(R.string.app_version)
				+ " "
				+ version
				+ "\n"
				+ Launcher.getInstance().getString(R.string.app_package_name)
				+ " " + packageName);

		// 只有文本在不完全显示情况下能显示滚动
		descriptionView.setMovementMethod(ScrollingMovementMethod.getInstance());

		// 设置描述文字颜色
		descriptionView.setTextColor(Color.WHITE);
		descriptionView.setText(description);

	}

	public Button getNegativeButton() {
		return negativeButton;
	}

	public void showDescription() {
		progressBar.setVisibility(View.GONE);
		descriptionView.setVisibility(View.VISIBLE);

	}

	public void show() {
		// The same contentView goes into every created dialog, so it is detached from the previous
		// dialog's window first; a view can have only one parent.
		if (contentView.getParent() != null) {
			((ViewGroup) contentView.getParent()).removeView(contentView);
		}
		dialog = builder.create();
		dialog.show();
	}

	public void dismiss() {
		// Acts on the dialog from the latest show; called before any show, dialog is still null.
		dialog.cancel();
	}
	
	
}
