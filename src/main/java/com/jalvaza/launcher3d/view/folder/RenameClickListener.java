/*
 * Positive-button handler for the folder rename dialog. An empty name or one longer than eight
 * characters only shows a toast. Otherwise the title is set on the FolderInfo and stored in the
 * database, the dialog is cancelled and the dock asks for a new render.
 */
package com.jalvaza.launcher3d.view.folder;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvaza.launcher3d.ItemAnimator;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.model.FolderInfo;

class RenameClickListener implements DialogInterface.OnClickListener {
    final FolderDock dock;

    private final Context context;

    private final FolderInfo folderInfo;

    private final EditText nameField;

    RenameClickListener(FolderDock dock, EditText nameField, Context context, FolderInfo folderInfo) {
        this.nameField = nameField;
        this.context = context;
        this.folderInfo = folderInfo;
        this.dock = dock;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = this.nameField.getText().toString();
        if ((name != null) && (!name.equals(""))) {
            // The limit counts UTF-16 chars: an eight-char name is saved and a nine-char name only
            // triggers the toast.
            if (name.length() > 8) {
                Toast.makeText(this.context, R.string.folder_name_too_long, Toast.LENGTH_SHORT).show();
            } else {
                this.folderInfo.setTitle(name);
                // The new title is written to the FolderInfo before it is saved to the database.
                ItemAnimator.updateItemInDatabase(this.context, this.folderInfo);
                dialog.cancel();
                this.dock.requestRender();
            }
        } else {
            Toast.makeText(this.context, R.string.folder_name_cannot_null, Toast.LENGTH_SHORT).show();
        }
    }
}
