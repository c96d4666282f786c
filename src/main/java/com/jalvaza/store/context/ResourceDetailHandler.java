/*
 * Main-thread handler that turns the loaders' result codes into detail-screen state; every message
 * first dismisses the loading dialog. arg1 1 renders the loaded resource: the title, the button
 * state chosen from the shared installed, archive and download-task collections, and the preview
 * gallery, then starts comment loading. arg1 2 shows the error layout with a reload button, and
 * arg1 4 redraws the comment rows. arg1 5 builds the pages of related resources and then sends
 * arg1 1 to itself.
 */
package com.jalvaza.store.context;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.adapter.ResourcePageAdapter;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.Comment;

import java.util.ArrayList;
import java.util.List;

class ResourceDetailHandler extends Handler {
	final ResourceDetail detail;

	ResourceDetailHandler(final ResourceDetail detail) {
		this.detail = detail;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (detail.loadingDialog != null) {
			detail.loadingDialog.dismiss();
		}
		if (msg.arg1 == 1) {
			detail.bottomBar.setVisibility(View.GONE);
			detail.infoLayout.setVisibility(View.VISIBLE);
			detail.typeText.setText(detail.resource.resourceName);

			// These listeners read detail.resource only when clicked, so they act on whichever
			// resource was loaded last.
			detail.prevButton.setOnClickListener(new PauseResumeClickListener(this));
			detail.nextButton.setOnClickListener(new CancelDownloadClickListener(this));
			detail.loadingView.setOnClickListener(new ShareClickListener(this));

			detail.applyButton.setTag(detail.resource.resourceId);
			// 如果已经安装，按钮置灰并禁用
			if (AppConfig.installedPackages.contains(detail.resource.packageName)) {
				// Installed state is checked first, so an installed package shows the disabled
				// label even if an archive or a task also exists.
				detail.applyButton.setVisibility(View.VISIBLE);
				detail.bottomLayout.setVisibility(View.GONE);
				detail.applyButton.setTextColor(Color.rgb(120, 120, 120));
				detail.applyButton.setText(R.string.resource_downloaded);
				detail.applyButton.setEnabled(false);
			}
			// 如果已经下载完并且未安装
			else if (AppConfig.archivePackages.containsKey(detail.resource.packageName)
					&& !AppConfig.installedPackages.contains(detail.resource.packageName)
					&& !AppConfig.downloadTasks.containsKey(new Integer(detail.resource.resourceId))) {
				// This branch needs an archive name in archivePackages, because
				// InstallClickListener builds the file path from it; an active task for the id
				// moves control to the next branch.
				detail.applyButton.setVisibility(View.VISIBLE);
				detail.bottomLayout.setVisibility(View.GONE);
				detail.applyButton.setEnabled(true);
				detail.applyButton.setTextColor(detail.getResources().getColor(
						R.color.white));
				detail.applyButton.setText(R.string.resource_download_install);
				detail.applyButton.setOnClickListener(new InstallClickListener(this));
			}
			// 如果正在下载中
			else if (AppConfig.downloadTasks.containsKey(detail.resource.resourceId)) {
				// While a task exists, the progress bar replaces the apply button; both cases show
				// the task's progress (42 gives "42%" and bar position 42) and differ only in the
				// prevButton image.
				detail.applyButton.setVisibility(View.GONE);
				detail.bottomLayout.setVisibility(View.VISIBLE);
				if (AppConfig.downloadTasks.get(detail.resource.resourceId).isPaused()) {
					detail.titleText.setText(AppConfig.downloadTasks.get(
							detail.resource.resourceId).getProgress()
							+ "%");
					detail.progressBar.setProgress(AppConfig.downloadTasks.get(
							detail.resource.resourceId).getProgress());
					detail.prevButton.setImageResource(R.drawable.pause);
				}
				else {
					detail.titleText.setText(AppConfig.downloadTasks.get(
							detail.resource.resourceId).getProgress()
							+ "%");
					detail.progressBar.setProgress(AppConfig.downloadTasks.get(
							detail.resource.resourceId).getProgress());
					detail.prevButton.setImageResource(R.drawable.next_but_selector);
				}
			}
			else {
				// A price string of exactly "0.00" is treated as free and wired to
				// DownloadButtonListener.
				detail.applyButton.setEnabled(true);
				detail.applyButton.setTextColor(detail.getResources().getColor(
						R.color.white));
				detail.applyButton.setVisibility(View.VISIBLE);
				detail.bottomLayout.setVisibility(View.GONE);
				if (detail.resource.price.equals("0.00")) {
					detail.applyButton.setText(R.string.btn_download);
					detail.applyButton.setOnClickListener(new DownloadButtonListener(this));
				}
			}

			// 预览图片显示为左右胶卷效果
			if (detail.resource.multiplePic != null
					&& detail.resource.multiplePic.length != 0) {
				// The marker string "infomation" takes gallery slot 0 ahead of the picture URLs,
				// so setSelection(1) opens on the first picture.
				final List<String> imgUrls = new ArrayList<String>();
				imgUrls.add("infomation");
				for (final String s : detail.resource.multiplePic) {
					imgUrls.add(s);
				}
				detail.previewAdapter = new PreviewAdapter(detail, detail, imgUrls);
				detail.previewGallery.setAdapter(detail.previewAdapter);
				// With this set, selection callbacks fire during a fling as well as at rest.
				detail.previewGallery.setCallbackDuringFling(true);
				detail.previewGallery.setOnItemClickListener(new PreviewItemClickListener(this));
				detail.previewGallery.setSelection(1);
				detail.previewPager.attach(detail.previewGallery);
			}

			detail.nameText.setOnClickListener(new ShowDialogClickListener(this));

			detail.previewAdapter.notifyDataSetChanged();

			// Comment loading starts on a new thread once the detail views are filled in.
			new Thread(new CommentLoader(this)).start();

		}
		else if (msg.arg1 == 2) {
			detail.bottomBar.setVisibility(View.GONE);
			detail.infoLayout.setVisibility(View.GONE);
			detail.tabLayout.setVisibility(View.VISIBLE);
			detail.downloadButton.setOnClickListener(new ReloadClickListener(this));
		}
		else if (msg.arg1 == 4) {
			// The review link appears once 3 or more comments are held, the same size as the first
			// page LoadCommentsTask requests.
			if (detail.comments.size() >= 3) {
				detail.reviewText.setVisibility(View.VISIBLE);
			}
			// Old rows are removed first, so repeated arg1 4 messages do not stack duplicate rows
			// on screen.
			detail.commentsContainer.removeAllViews();

			for (int i = 0; i < detail.comments.size(); i++) {
				final View commentLayout = LayoutInflater.from(detail).inflate(
						R.layout.comment_item, null);

				final Comment comment = (Comment) detail.comments.get(i);
				final TextView mNameView = (TextView) commentLayout
						.findViewById(R.id.comment_user);
				final TextView mTimeView = (TextView) commentLayout
						.findViewById(R.id.comment_date);
				final TextView mContentView = (TextView) commentLayout
						.findViewById(R.id.comment_info);

				mNameView.setText(comment.getUserName());
				mTimeView.setText(comment.getCreateTime());
				mContentView.setText(comment.getMessage());

				detail.commentsContainer.addView(commentLayout);
			}
		}

		else if (msg.arg1 == 5) {
			int pageCount;
			// Pages hold 4 resources each, rounded up: 9 resources give 9/4 + 1 = 3 pages, 8 give
			// exactly 2, and 0 give none.
			if (detail.resources.size() % 4 == 0) {
				pageCount = detail.resources.size() / 4;
			}
			else {
				pageCount = detail.resources.size() / 4 + 1;
			}
			for (int i = 0; i < pageCount; i++) {
				final GridView grid = new GridView(detail);
				grid.setSelector(R.color.list_selector_holo_dark);
				// Every page's adapter gets the whole list and its own index i; 4 columns match
				// the page size of 4.
				grid.setAdapter(new ResourcePageAdapter(detail, detail.resources, i));
				grid.setVerticalSpacing(0);
				grid.setVerticalFadingEdgeEnabled(false);
				grid.setHorizontalSpacing(15);
				grid.setHorizontalFadingEdgeEnabled(false);
				grid.setNumColumns(4);
				System.out.println("set listener !!!");
				grid.setOnItemClickListener(detail.itemClickListener);
				detail.scrollLayout.addView(grid);
			}
			// Once the pages are built, arg1 1 is sent to render the resource, so the initial load
			// runs arg1 5 and then arg1 1.
			final Message sMsg = new Message();
			sMsg.arg1 = 1;
			detail.handler.sendMessage(sMsg);
		}
	}

}
