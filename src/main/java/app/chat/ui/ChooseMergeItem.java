/*
 * Participant row for the merge audio-or-video chooser. inflateView passes the name
 * "ChooseMergeAudioOrVideoItem" to BaseUserItem.getView and adds nothing of its own.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;

public final class ChooseMergeItem extends BaseUserItem {
    public ChooseMergeItem(@Nullable CmmUser user) {
        super(user);
    }

    @NonNull
    public final View inflateView(@NonNull Context ctx, @Nullable View contentView) {
        return super.getView(ctx, contentView, "ChooseMergeAudioOrVideoItem");
    }
}
