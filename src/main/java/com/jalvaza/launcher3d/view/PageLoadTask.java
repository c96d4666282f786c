/*
 * Builds the checkable cells for an add-apps dialog on a four-column grid. Items already in the
 * folder come first: they are pre-checked and added to selectedApps. Apps not yet added follow.
 * Cells are posted to the handler in batches so they appear over time, then a refresh task is
 * posted after the last batch. Both loops stop early once the owner reports hasLoaded.
 */
package com.jalvaza.launcher3d.view;

import android.os.Handler;

import com.jalvaza.launcher3d.drag.CheckStatus;
import com.jalvaza.launcher3d.model.AppEntry;
import com.jalvaza.launcher3d.model.ItemInfo2;

import java.util.ArrayList;

class PageLoadTask implements Runnable {

    final AddAppsDialog owner;
    private final float startX, startY;
    private final Handler handler;

    PageLoadTask(final AddAppsDialog owner, final float startX, final float startY, final Handler handler) {
        this.owner = owner;
        this.startX = startX;
        this.startY = startY;
        this.handler = handler;
    }

    @Override
    public void run() {
        int count = 0;
        int offset = 0;
        int totalSize = owner.existingItems.size();
        int currentOffset = 0;

        // Cells are created in batches of 20 and posted 100 ms apart
        for (int i = offset; i < totalSize && !owner.hasLoaded; ) {
            ArrayList<CheckableCell> batch = new ArrayList<CheckableCell>();

            int j = 0;
            while (j < 20 && i < totalSize) {
                // count runs on across both lists, so the second list continues the same grid.
                // Example: count 21 gives cellX 1 and cellY 5.
                int cellX = count % 4;
                int cellY = count / 4;
                ItemInfo2 entry = (ItemInfo2) owner.existingItems.get(i);
                FolderCellParams params = new FolderCellParams(cellX, cellY, 1, 1);
                CheckableCell cell = new CheckableCell(startX, startY, entry.title.toString(), entry.icon);
                cell.setLayoutParams(params);
                cell.setTag(entry);
                cell.setClickListener(owner);
                cell.setStatus(CheckStatus.STATUS_CHECKED);
                cell.setInteractive(false);
                batch.add(cell);

                owner.selectedApps.add(entry);
                count++;
                i++;
                j++;
            }

            // Delays run 0, 100, 200 ms and so on, so batches arrive in order.
            handler.postDelayed(new ItemRelayoutTask(owner, batch), currentOffset);
            currentOffset += 100;

        }

        offset = 0;
        totalSize = owner.appList.size();
        for (int i = offset; i < totalSize && !owner.hasLoaded; ) {
            ArrayList<CheckableCell> batch = new ArrayList<CheckableCell>();

            int j = 0;
            while (j < 20 && i < totalSize) {
                int cellX = count % 4;
                int cellY = count / 4;
                AppEntry entry = (AppEntry) owner.appList.get(i);
                FolderCellParams params = new FolderCellParams(cellX, cellY, 1, 1);
                CheckableCell cell = new CheckableCell(startX, startY, entry.title.toString(), entry.icon);
                cell.setLayoutParams(params);
                cell.setTag(entry.getInfo());
                cell.setClickListener(owner);
                cell.setInteractive(false);
                // Apps already added are skipped but still use a batch slot, so a batch can hold
                // fewer than 20 cells or none.
                if (!owner.isAppAdded(entry)) {
                    batch.add(cell);
                    count++;
                }
                i++;
                j++;
            }

            handler.postDelayed(new ItemRelayoutTask(owner, batch), currentOffset);
            currentOffset += 100;
        }

        // Lands 100 ms after the last batch. finishLoading runs right away, before the posted
        // batches execute.
        handler.postDelayed(new RefreshTask(this), currentOffset);
        owner.finishLoading();
        System.out.println("------------->加载完成");

    }
}
