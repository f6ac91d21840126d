package app.chat.ui2;

import android.content.DialogInterface;

import com.belrozo.videobox.view.mm.MMContentAllFilesListView;

/**
 * click listener for menu items of file dialog
 */
public final class FileDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * the chat file list view
     */
    public final MMContentAllFilesListView listView;

    /**
     * the chat file item
     */
    public final ChatSessionItem file;

    /**
     * init params
     */
    public FileDialogClickListener(final MMContentAllFilesListView listView,
                                   final ChatSessionItem file) {
        this.listView = listView;
        this.file = file;
    }

    /**
     * hand the file item over to the list view
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        MMContentAllFilesListView listView = this.listView;
        ChatSessionItem file = this.file;
        int defaultFlag = MMContentAllFilesListView.p;
        // The clicked position is not used: every entry in the dialog hands the same file to the
        // list view.
        listView.k(file);
    }
}
