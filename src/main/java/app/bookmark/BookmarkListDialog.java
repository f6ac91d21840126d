/*
 * Screen that lists saved bookmarks and hosts the add, edit and pick flows. Each resume reloads
 * the stored list into the view's adapter, then refreshState syncs the empty notice, the edit
 * button label and the add and done buttons with editMode. The add button opens BookmarkAddDialog
 * prefilled with this dialog's own title and URL arguments. BookmarkItemClickListener routes row
 * taps here, either opening the edit dialog or calling returnBookmark. editMode survives
 * recreation under the "bk_edit" saved-state key.
 */
package app.bookmark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.view.bookmark.BookmarkListView;

import java.util.ArrayList;

import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMDialogFragment;

public class BookmarkListDialog extends ZMDialogFragment implements View.OnClickListener, BookmarkListView.Listener {
    public static final int REQUEST_CODE = 0;
    public BookmarkListView bookmarkListView;
    public View addButton;
    public View doneButton;
    public View editButton;
    public View emptyView;
    public String titleArg;
    public String urlArg;
    /**
     * True while rows show their delete and edit icons; forced off when the list is empty.
     */
    public boolean editMode = false;

    public BookmarkListDialog() {
    }

    public final void returnBookmark(BookmarkItem bookmark) {
        // When shown as a dialog this calls the base dismiss directly and passes no URL back.
        // Otherwise the URL becomes the hosting activity's result and the activity finishes.
        if (getShowsDialog()) {
            super.dismiss();
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("bookmark_url", bookmark.getItemUrl());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void dismiss() {
        finishFragment(true);
    }

    public final void refreshState() {
        // An empty list shows the notice and hides edit, since there is nothing to edit.
        if (bookmarkListView.getItemCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
        }

        // Add and done are hidden while editing, leaving the edit button, now labelled done, as
        // the way out.
        if (!editMode) {
            ((Button) editButton).setText(R.string.zm_btn_edit);
            addButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
        } else {
            ((Button) editButton).setText(R.string.zm_btn_done);
            addButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
        }
        // Applied last so the rows follow the same mode as the buttons.
        bookmarkListView.setMode(editMode);
    }

    @Override
    public void onClick(View view) {
        if (view == addButton) {
            Bundle args = new Bundle();
            // Only non-empty values are passed; the add dialog turns missing ones into empty
            // fields.
            if (!AppUtils.isEmpty(titleArg)) {
                args.putString("bookmark_title", titleArg);
            }
            if (!AppUtils.isEmpty(urlArg)) {
                args.putString("bookmark_url", urlArg);
            }

            SimpleActivity.showFragment(this, BookmarkAddDialog.class.getName(), args, 0, 0);
            return;
        }
        if (view == doneButton) {
            dismiss();
            return;
        }

        if (view == editButton) {
            // With items the button toggles; with none it always ends editing.
            if (bookmarkListView.getItemCount() > 0) {
                editMode = !editMode;
            } else {
                editMode = false;
            }

            refreshState();
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            editMode = savedInstanceState.getBoolean("bk_edit", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.zm_bookmark_list_view, viewGroup, false);

        emptyView = rootView.findViewById(R.id.txtNoBookmark);
        addButton = rootView.findViewById(R.id.btnAdd);
        doneButton = rootView.findViewById(R.id.btnDone);
        editButton = rootView.findViewById(R.id.btnEdit);
        bookmarkListView = rootView.findViewById(R.id.bookmarkListView);

        emptyView.setVisibility(View.GONE);
        addButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        // This dialog becomes the view's listener, which the click listener casts back to
        // BookmarkListDialog.
        bookmarkListView.listener = this;

        Bundle arg = getArguments();
        if (arg != null) {
            titleArg = arg.getString("bookmark_title");
            urlArg = arg.getString("bookmark_url");
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // reload the stored bookmarks into the list
        bookmarkListView.adapter.items.clear();
        BookmarkStore store = bookmarkListView.bookmarkStore;
        // Cleared first because loadBookmarks leaves the list as it is when nothing, or an empty
        // list, is stored; without this, deleted entries would linger.
        store.bookmarks.clear();
        // Reloading on every resume picks up whatever the add or edit dialog's own store instance
        // has saved since.
        store.loadBookmarks();
        ArrayList<BookmarkItem> bookmarks = bookmarkListView.bookmarkStore.bookmarks;
        if (bookmarks != null) {
            // The adapter gets the very objects the store holds, which deletion by identity in
            // BookmarkItemView depends on.
            bookmarkListView.adapter.items.addAll(bookmarks);
        }
        bookmarkListView.refreshList();
        bookmarkListView.adapter.notifyDataSetChanged();
        // Runs last so the empty notice and the edit button reflect the reloaded count.
        refreshState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("bk_edit", editMode);
    }
}
