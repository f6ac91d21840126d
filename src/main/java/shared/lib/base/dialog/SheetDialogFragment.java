package shared.lib.base.dialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** A fragment shown as a bottom sheet (its dialog is a BottomSheetDialog of this package). */
public class SheetDialogFragment extends BottomSheetDialogFragment {
}
