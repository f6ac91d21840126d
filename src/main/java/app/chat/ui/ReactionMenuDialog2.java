/*
 * Abstract bottom-sheet fragment that shows a list of menu entries from a supplied adapter, with
 * an optional extra view in a slot, and reports taps to a listener. Callers must set context,
 * adapter, listener, showDivider and extraInfoView before showDialog, because onCreateDialog and
 * onViewCreated read them. showDialog replaces any menu already shown under the same tag and puts
 * the transaction on the back stack. An item tap, a background or cancel tap, swiping the sheet
 * hidden, or the fragment pausing each lead to dismiss.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.meeting.settings.ui.ContextMenuAdapter;
import app.util2.UiUtils;
import app.ui.quicksearch.MenuItem2;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

import com.brivivel.zoom.R;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.recyclerview.ZMRecyclerView;

public abstract class ReactionMenuDialog2 extends BottomSheetDialogFragment implements View.OnClickListener, BaseRecyclerAdapter.ItemClickListener {
    /**
     * Passed straight to BottomSheetDialog in onCreateDialog and to the divider, so it must be set
     * before the dialog is created.
     */
    public Context context;
    public boolean showDivider;

    /**
     * Must be set before onViewCreated, which registers this fragment as its click listener and
     * attaches it to the list.
     */
    public ContextMenuAdapter<? extends MenuItem2> adapter;
    /**
     * Optional; when non-null it is moved into the extra info slot.
     */
    public View extraInfoView;

    public OnMenuItemClickListener listener;
    public View dialogView;
    public View cancelButton;
    public ZMRecyclerView menuList;
    public FrameLayout extraInfoSlot;

    public final void showDialog(FragmentManager fm) {
        // Committing a transaction after state is saved would throw, so the call returns without
        // showing anything.
        if (fm == null || fm.isStateSaved()) {
            return;
        }

        FragmentTransaction transaction = fm.beginTransaction();
        // Removing the old fragment in the same transaction makes a repeated call replace the
        // shown menu instead of stacking a second one.
        Fragment fragment = fm.findFragmentByTag("BaseReactionContextMenuDialog");
        if (fragment != null)
            transaction.remove(fragment);

        transaction.addToBackStack(null);
        try {
            // Any exception from show is swallowed, so a failed show leaves no dialog and reports
            // nothing.
            show(transaction, "BaseReactionContextMenuDialog");
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void dismiss() {
        if (!isAdded() || isStateSaved()) {
            return;
        }

        try {
            // Allowing state loss avoids the exception a plain dismiss can raise during lifecycle
            // transitions.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            ZMLog.b("BaseReactionContextMenuDialog", e, "dismissAllowingStateLoss exception");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the outer dialog view and the cancel button are wired to this handler in
        // onViewCreated; other ids are ignored.
        if (v.getId() == R.id.dialog_view || v.getId() == R.id.btnCancel) {
            dismiss();
        }
    }

    @androidx.annotation.NonNull
    @Override
    public Dialog onCreateDialog(@androidx.annotation.Nullable Bundle savedInstanceState) {
        Dialog dialog = new BottomSheetDialog(context, R.style.ZMDialog_Material_Transparent);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface dialogInterface) {
                try {
                    final BottomSheetDialog reactionDialog = (BottomSheetDialog) dialogInterface;
                    final BottomSheetBehavior<?> behavior = reactionDialog.getBehavior();
                    // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully expanded.
                    behavior.setState(3);
                    behavior.setHideable(true);
                    // With skipCollapsed false, dragging down stops at the collapsed state before
                    // the sheet can hide.
                    behavior.setSkipCollapsed(false);
                    BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetBehavior.BottomSheetCallback() {
                        @Override
                        public final void onSlide(View bottomSheet, float slideOffset) {
                            onSheetSlide(slideOffset);
                        }

                        @Override
                        public final void onStateChanged(View bottomSheet, int status) {
                            // 5 is BottomSheetBehavior.STATE_HIDDEN; closing the dialog here stops
                            // it lingering with an invisible sheet.
                            if (status == 5) {
                                reactionDialog.dismiss();
                            }
                        }
                    };
                    // register the callback only once
                    behavior.addBottomSheetCallback(callback);
                } catch (Exception e) {
                    // On failure the sheet keeps its default behavior and the error is only
                    // logged.
                    ZMLog.f("BaseReactionContextMenuDialog", "onShow exception : %s", e.toString());
                }
            }
        });
        return dialog;
    }

    /**
     * Empty hook that subclasses override; offset comes straight from BottomSheetCallback.onSlide.
     */
    public void onSheetSlide(float offset) {
    }

    @Override
    public void onItemClick(View v, int position) {
        // The listener is optional; the menu is dismissed after a tap either way.
        if (this.listener != null) {
            this.listener.onContextMenuClick(v, position);
        }
        dismiss();
    }

    @Override
    public boolean onItemLongClick(View v, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }


    @Override
    public void onPause() {
        // Dismissing before super keeps the menu from outliving the host's foreground time.
        dismiss();
        super.onPause();
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.setOnRecyclerViewListener(this);
        dialogView = view.findViewById(R.id.dialog_view);
        dialogView.setOnClickListener(this);
        cancelButton = view.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);

        extraInfoSlot = view.findViewById(R.id.extra_info_slot);
        menuList = view.findViewById(R.id.menu_list);
        // The layout manager is set before the adapter so the list can lay out its items.
        menuList.setLayoutManager(new LinearLayoutManager(getContext()));
        menuList.setAdapter(adapter);
        if (menuList != null) {
            UiUtils.setRoundedCorners(menuList, UiUtils.dpToPx(getContext(), 16.0F));
        }
        if (showDivider) {
            DividerItemDecoration divider = new DividerItemDecoration(context,
                    DividerItemDecoration.VERTICAL);
            divider.setDrawable(getResources().getDrawable(R.drawable.zm_divider_line_decoration));
            menuList.addItemDecoration(divider);
        }

        if (this.extraInfoView != null) {
            // Full width, height wrapping the extra view's content.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            extraInfoSlot.setVisibility(View.VISIBLE);
            // A view can have only one parent, so addView would throw if it were still attached
            // elsewhere.
            if (extraInfoView.getParent() != null) {
                ((ViewGroup) extraInfoView.getParent()).removeView(extraInfoView);
            }
            extraInfoSlot.addView(extraInfoView, layoutParams);
        } else {
            // GONE rather than INVISIBLE so the empty slot takes no space.
            extraInfoSlot.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the clicked view and its adapter position.
     */
    public interface OnMenuItemClickListener {
        void onContextMenuClick(View v, int pos);
    }
}
