/*
 * Participant row for the remove-participant chooser. It keeps a selected flag and shows the check
 * image only while the flag is set. Two items are equal when their users' GUIDs are equal and
 * non-empty. hashCode hashes the GUID with null treated as empty, so equal items always share a
 * hash.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmUser;

import java.util.Objects;

public final class ChooseRemoveItem extends BaseUserItem {

    public boolean selected  = false;

    public ChooseRemoveItem(@Nullable CmmUser user) {
        super(user);
    }

    @NonNull
    public final View inflateView(@NonNull Context ctx, @Nullable View contentView) {
        contentView = super.getView(ctx, contentView, "ChooseRemoveParticipantItem");
        // The layout may not contain imgSelected, so the view is only changed when it is found.
        View cbk = contentView.findViewById(R.id.imgSelected);
        if(cbk != null) {
            cbk.setVisibility(selected ? View.VISIBLE : View.GONE);
        }

        return contentView;
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof ChooseRemoveItem)) return false;

        ChooseRemoveItem that = (ChooseRemoveItem) o;
        return AppUtils.areNonEmptyEqual(that.getCmmUser().getUserGUID(), getCmmUser().getUserGUID());
    }

    @Override
    public final int hashCode() {
        String guid = getCmmUser().getUserGUID();
        if(guid == null) {
            guid = "";
        }

        return Objects.hash(guid);
    }
}
