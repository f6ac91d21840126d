/*
 * Dialog for adding one bookmark. It prefills title and URL from the "bookmark_title" and
 * "bookmark_url" arguments and keeps titleText and urlText in step with the fields through text
 * watchers. On save it appends a new BookmarkItem to its own BookmarkStore and writes the whole
 * list back. The save button is enabled only while the trimmed URL is non-empty, and both buttons
 * close the dialog after acting.
 */
package app.bookmark;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivel.zoom.R;

import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMDialogFragment;

public class BookmarkAddDialog extends ZMDialogFragment implements View.OnClickListener {
    public View backButton;
    public View saveButton;
    public EditText titleEdit;
    public TextView urlEdit;
    public String titleText;
    public String urlText;

    /**
     * Created with the fragment, so it loads the saved bookmarks at that point and the new item is
     * appended to that snapshot.
     */
    public BookmarkStore bookmarkStore = new BookmarkStore();

    public BookmarkAddDialog() {
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the fragment finishes, while its activity and view are
        // still reachable.
        AndroidUtils.hideSoftInput(getActivity(), getView(), 0);
        finishFragment(true);
    }

    @Override
    public void onClick(View view) {
        if (view == saveButton) {
            // An empty URL skips saving and just closes, on top of the button's enabled state.
            if (!AppUtils.isEmpty(urlText)) {
                BookmarkItem item = new BookmarkItem(titleText, urlText);
                // Appends only while the list holds 128 or fewer items, so with 129 already stored
                // the click closes without saving; save runs only when add reports a change.
                if (bookmarkStore.bookmarks.size() <= 128 && bookmarkStore.bookmarks.add(item)) {
                    bookmarkStore.saveBookmarks();
                }
            }
            dismiss();
        } else if (view == backButton) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View contentView = layoutInflater.inflate(R.layout.zm_bookmark_add_view, viewGroup, false);

        backButton = contentView.findViewById(R.id.btnBack);
        saveButton = contentView.findViewById(R.id.btnStore);
        titleEdit = (EditText) contentView.findViewById(R.id.edtTitle);
        urlEdit = (TextView) contentView.findViewById(R.id.txtURL);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        Bundle arg = getArguments();
        if (arg != null) {
            titleText = arg.getString("bookmark_title");
            urlText = arg.getString("bookmark_url");
        }

        // Missing arguments leave these null; they become empty strings so setText and the save
        // check see a defined value.
        if (titleText == null) {
            titleText = "";
        }
        if (urlText == null) {
            urlText = "";
        }

        titleEdit.setText(titleText);
        urlEdit.setText(urlText);
        // Prefilled values are used untrimmed until the user edits a field, when the watcher trims
        // them.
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

                // Stored trimmed, so whitespace-only input counts as empty, and an empty title is
                // later shown as the URL in the list.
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
                // Recomputed on every edit, which keeps save disabled whenever the trimmed URL is
                // empty.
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
