/*
 * Lets the user pick or enter a value for one tracking field passed in the arguments as a
 * TrackingFieldInfo. onViewCreated splits the field's allowed values into TrackValueItem rows for
 * TrackValueAdapter and marks the row equal to the current value. A current value outside the list
 * appears in a separate custom-value panel. Entering a value in showEditDialog, or tapping the
 * panel, makes it selectedValue and deselects every list row. The back button returns
 * selectedValue to ConfActivity2 as RESULT_SELECT_TRACK_FIELD_ITEM and finishes that activity.
 */
package app.chat.input;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.TrackValueItem;

import java.util.ArrayList;
import java.util.List;

import app.camera2.ConfActivity2;
import app.meeting.settings.ui.TrackValueAdapter;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class TrackFieldValueFragment extends ZMDialogFragment implements View.OnClickListener, TrackValueAdapter.TrackValueListener {

    public TrackValueAdapter adapter;
    /**
     * Rows built from the allowed values; the same list instance is handed to the adapter and
     * checked by the edit dialog for duplicates.
     */
    public List<TrackValueItem> trackValues = new ArrayList<>();

    public View btnAddValue;
    public View inputValuePanel;
    public ImageView imgSelected;
    public TextView txtTrackValue;
    public TextView btnEdit;

    /**
     * Current choice, starting as the field's current value; it is what the back button returns.
     */
    public String selectedValue;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_track_field_value_item_option, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            // Without arguments or a field item, no views are bound and no listeners are set.
            return;
        }
        TrackingFieldInfo selectTrackFieldItem = bundle.getParcelable("ARG_SELECT_TRACK_FIELD_ITEM");
        if (selectTrackFieldItem == null) {
            return;
        }

        btnAddValue = view.findViewById(R.id.txtAddValue);
        inputValuePanel = view.findViewById(R.id.zmInputValuePanel);
        imgSelected = view.findViewById(R.id.imgSelected);
        txtTrackValue = view.findViewById(R.id.txtTrackValue);
        btnEdit = view.findViewById(R.id.btnEdit);

        String trackingValue = selectTrackFieldItem.getTrackingValue();
        String trackingMtValue = selectTrackFieldItem.getTrackingMtValue();
        selectedValue = trackingMtValue;

        int trackValuesSize = 0;
        boolean hasSelectedItem = false;
        if (!AppUtils.isEmpty(trackingValue)) {
            // The caret is a regex anchor, so each one is escaped; "A^^^B^^^C" yields three rows,
            // and trailing empty pieces are dropped by split.
            String[] trackValuesArr = trackingValue.split("\\^\\^\\^");
            trackValuesSize = trackValuesArr.length;
            if (trackValuesArr.length > 0) {

                for (int i = 0; i < trackValuesArr.length; i++) {
                    TrackValueItem trackValueItem = new TrackValueItem();
                    trackValueItem.setmTrackValue(trackValuesArr[i]);
                    // With current value "B" and values A, B, C only the second row is marked
                    // selected.
                    if (!AppUtils.isEmpty(trackingMtValue) && trackingMtValue.equals(trackValuesArr[i])) {
                        hasSelectedItem = true;
                        trackValueItem.setmSelect(true);
                    } else {
                        trackValueItem.setmSelect(false);
                    }
                    trackValues.add(trackValueItem);
                }
            }
        }

        // Check whether there are values outside of the list
        if (!hasSelectedItem && !AppUtils.isEmpty(trackingMtValue)) {
            setValueState(true, trackingMtValue);
        } else if (trackValuesSize < 100) {
            // With 100 or more values and no custom value, setValueState is not called and the
            // layout's default visibility stands.
            setValueState(false, "");
        }

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        ImageButton btnBack = view.findViewById(R.id.btnBack);
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        TextView txtTrackField = view.findViewById(R.id.txtTrackField);

        String trackingField = selectTrackFieldItem.getTrackingField();
        if (trackingField == null) {
            trackingField = "";
        }
        if (txtTitle != null) {
            txtTitle.setText(trackingField);
        }
        if (txtTrackField != null) {
            txtTrackField.setText(trackingField);
        }

        btnBack.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        inputValuePanel.setOnClickListener(this);
        btnAddValue.setOnClickListener(this);

        // Use LinearLayoutManager to configure the Recycler View
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        boolean isAccessibilityServiceActive = AndroidUtils.isAccessibilityServiceActive(getContext());

        adapter = new TrackValueAdapter(isAccessibilityServiceActive);
        // With an accessibility service active, the item animator is removed and stable IDs are
        // turned on.
        if (isAccessibilityServiceActive) {
            recyclerView.setItemAnimator(null);
            adapter.setHasStableIds(true);
        }

        recyclerView.setAdapter(adapter);
        adapter.listener = this;
        // The adapter shares this list, so setmSelect changes made later show up after
        // notifyDataSetChanged.
        adapter.values = trackValues;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        if (v.getId() == R.id.btnBack) {
            // The result is returned only when hosted by ConfActivity2; in any other host the back
            // button does nothing.
            if (activity instanceof ConfActivity2) {
                ConfActivity2 confActivity2 = (ConfActivity2) activity;
                Intent intent = new Intent();
                intent.putExtra("RESULT_SELECT_TRACK_FIELD_ITEM", selectedValue);
                confActivity2.setResult(Activity.RESULT_OK, intent);
                confActivity2.finish();
            }
        } else if (v.getId() == R.id.btnEdit) {
            showEditDialog(txtTrackValue.getText().toString());
        } else if (v.getId() == R.id.zmInputValuePanel) {
            // The panel is selected only if it is not already the selection, and every list row is
            // then deselected.
            if (AppUtils.isEmpty(selectedValue) || !selectedValue.equals(txtTrackValue.getText().toString())) {
                imgSelected.setVisibility(View.VISIBLE);
                selectedValue = txtTrackValue.getText().toString();
                for (TrackValueItem valueItem : trackValues) {
                    valueItem.setmSelect(false);
                }
                adapter.values = trackValues;
                adapter.notifyDataSetChanged();
                updateContentDescription(true);
            }
        } else if (v.getId() == R.id.txtAddValue) {
            showEditDialog("");
        }
    }

    /**
     * Prefixes the panel text with a selected or unselected label and announces it only when
     * selecting while an accessibility service is active.
     */
    public final void updateContentDescription(boolean isSelected) {
        if (txtTrackValue == null || inputValuePanel == null) {
            return;
        }
        String contentDescription = (isSelected ?
                getString(R.string.zm_accessibility_icon_item_selected_19247) :
                getString(R.string.zm_accessibility_icon_item_unselected_151495))
                + txtTrackValue.getText().toString();
        inputValuePanel.setContentDescription(contentDescription);
        Context context = getContext();
        if (isSelected && AndroidUtils.isAccessibilityServiceActive(context)) {
            AndroidUtils.sendAccessibilityAnnouncement(inputValuePanel, contentDescription, true);
        }
    }

    /**
     * True shows the panel, check mark and edit button and hides the add button; false reverses
     * this and leaves the previous text in place.
     */
    public final void setValueState(boolean hasValue, String value) {
        btnAddValue.setVisibility(hasValue ? View.GONE : View.VISIBLE);
        inputValuePanel.setVisibility(hasValue ? View.VISIBLE : View.GONE);
        imgSelected.setVisibility(hasValue ? View.VISIBLE : View.GONE);
        if (hasValue) {
            txtTrackValue.setText(value);
        }
        btnEdit.setVisibility(hasValue ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens a dialog prefilled with the given value and with the cursor at its end; "Done" applies
     * the text as the custom selection.
     */
    public final void showEditDialog(String value) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.zm_add_value_layout, null, false);
        EditText editText = view.findViewById(R.id.edtValue);
        editText.setText(value);
        editText.setSelection(editText.getText().toString().length());

        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
        alertDialogBuilder.contentView = view;
        alertDialogBuilder.style = 5;
        alertDialogBuilder.keepOpen = false;
        alertDialogBuilder.negativeText = alertDialogBuilder.context.getString(R.string.zm_btn_cancel);
        // Cancel only hides the soft keyboard and changes no state.
        alertDialogBuilder.negativeListener = (alertDialog, which) -> {
            FragmentActivity activity1 = getActivity();
            if (activity1 != null) {
                AndroidUtils.hideSoftInput(activity1, editText, 0);
            }
        };
        alertDialogBuilder.positiveListener = (alertDialog, which) -> {
            FragmentActivity activity2 = getActivity();
            if (activity2 != null) {
                AndroidUtils.hideSoftInput(activity2, editText, 0);

                String valueInput = editText.getText().toString();
                // Same effect as tapping the panel: the typed text becomes selectedValue and every
                // list row is deselected.
                setValueState(true, valueInput);
                selectedValue = valueInput;
                for (TrackValueItem valueItem : trackValues) {
                    valueItem.setmSelect(false);
                }
                adapter.values = trackValues;
                adapter.notifyDataSetChanged();
                updateContentDescription(true);
            }
        };
        alertDialogBuilder.positiveText = alertDialogBuilder.context.getString(R.string.zm_btn_done);

        // Create the dialog from the builder's settings
        ZMAlertDialog addValueDialog = new ZMAlertDialog(alertDialogBuilder, alertDialogBuilder.theme);
        alertDialogBuilder.dialog = addValueDialog;
        addValueDialog.setCancelable(alertDialogBuilder.cancelable);
        DialogInterface.OnDismissListener onDismissListener = alertDialogBuilder.dismissListener;
        if (onDismissListener != null) {
            addValueDialog.setOnDismissListener(onDismissListener);
        }
        addValueDialog.show();

        Button doneButton = addValueDialog.b(DialogInterface.BUTTON_POSITIVE);
        if (doneButton != null) {
            // doneButton starts enabled only when the prefilled value is non-empty, before any
            // typing.
            doneButton.setEnabled(!AppUtils.isEmpty(value));
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input always disables doneButton.
                if (s == null || AppUtils.isEmpty(s.toString())) {
                    if (doneButton != null) {
                        doneButton.setEnabled(false);
                    }
                    return;
                }

                boolean hasValue = false;
                // An exact, case-sensitive match with a listed value disables doneButton, so a
                // custom value never duplicates a list row; with A and B listed, "B" disables it
                // and "b" enables it.
                for (TrackValueItem valueItem : trackValues) {
                    if (valueItem.getmTrackValue().equals(s.toString())) {
                        hasValue = true;
                        break;
                    }
                }
                if (doneButton != null) {
                    if (hasValue) {
                        doneButton.setEnabled(false);
                    } else {
                        doneButton.setEnabled(true);
                    }
                }
            }
        });
    }
}
