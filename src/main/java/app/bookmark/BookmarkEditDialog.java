/*
 * Dialog for changing one stored bookmark, chosen by the "bookmark_pos" index in its arguments. It
 * looks that index up in its own freshly loaded BookmarkStore and prefills the title and URL
 * fields from that item. Text watchers track edits. On save it replaces the entry at the same
 * index with a new BookmarkItem and rewrites the whole list. Save is enabled only while the
 * trimmed URL is non-empty, and both buttons close the dialog.
 */
package app.bookmark;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brivivel.zoom.R;

import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMDialogFragment;

public class BookmarkEditDialog extends ZMDialogFragment implements View.OnClickListener {

    public View backButton;
    public View saveButton;
    public EditText titleEdit;
    public EditText urlEdit;

    public String titleText;
    public String urlText;
    /**
     * Stays -1 when the arguments carry no index; any value outside the list makes save close
     * without writing.
     */
    public int position = -1;
    /**
     * Loads on construction, so the index is read against the stored order at that moment; if that
     * order changed after the index was taken, a different entry is replaced.
     */
    public BookmarkStore bookmarkStore = new BookmarkStore();

    public BookmarkEditDialog() {
    }

    @Override
    public void dismiss() {
        AndroidUtils.hideSoftInput(getActivity(), getView(), 0);
        finishFragment(true);
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            dismiss();
        } else if (view == saveButton) {
            // Bounds are rechecked at save time against this dialog's own copy of the list.
            if (!AppUtils.isEmpty(urlText) && position >= 0 && position < bookmarkStore.bookmarks.size()) {
                BookmarkItem item = new BookmarkItem(titleText, urlText);
                // The old item object is swapped out, not mutated, and the bookmark keeps its
                // index in the list.
                bookmarkStore.bookmarks.set(position, item);
                bookmarkStore.saveBookmarks();
            }
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View contentView = layoutInflater.inflate(R.layout.zm_bookmark_edit_view, viewGroup, false);
        backButton = contentView.findViewById(R.id.btnBack);
        saveButton = contentView.findViewById(R.id.btnSave);
        titleEdit = contentView.findViewById(R.id.edtTitle);
        urlEdit = contentView.findViewById(R.id.txtURL);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        Bundle arg = getArguments();
        if (arg != null) {
            position = arg.getInt("bookmark_pos", -1);
            // The range check keeps get from throwing; for example, position 5 with 3 stored
            // bookmarks leaves item null and both fields empty.
            BookmarkItem item = position >= 0 && position < bookmarkStore.bookmarks.size()
                    ? bookmarkStore.bookmarks.get(position) : null;

            if (position >= 0 && item != null) {
                titleText = item.getItemName();
                urlText = item.getItemUrl();
            }
        }

        if (AppUtils.isEmpty(urlText)) {
            urlText = "";
        }

        // The URL field is filled before the watchers are attached, so this initial text does not
        // pass through trimming.
        urlEdit.setText(urlText);
        if (AppUtils.isEmpty(titleText)) {
            titleText = "";
        }

        titleEdit.setText(titleText);
        saveButton.setEnabled(!AppUtils.isEmpty(urlText));

        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }

                // Trimmed before storing, so spaces alone leave the title empty and the row falls
                // back to showing the URL.
                String val = editable.toString().trim();
                if (AppUtils.isEmpty(val)) {
                    titleText = "";
                } else {
                    titleText = val;
                }
            }
        });

        urlEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }

                String val = editable.toString().trim();
                if (AppUtils.isEmpty(val)) {
                    urlText = "";
                } else {
                    urlText = val;
                }

                // Re-evaluated on each edit, so clearing the URL disables save at once.
                saveButton.setEnabled(!AppUtils.isEmpty(urlText));
            }
        });

        return contentView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
