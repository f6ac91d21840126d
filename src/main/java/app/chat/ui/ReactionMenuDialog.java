/*
 * Reaction context menu dialog that inflates its own layout and limits the content layout's width
 * on large screens. Everything else comes from ReactionMenuDialog2.
 */
package app.chat.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brivivel.zoom.R;

import app.util2.UiUtils;

public final class ReactionMenuDialog extends ReactionMenuDialog2 {
	public static final int DEFAULT_VALUE = 0;

	public ReactionMenuDialog() {
		super();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
	                         @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.zm_simple_reaction_context_menu_dialog, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ConstraintLayout contentLayout = view.findViewById(R.id.content_layout);
		// Caps the width at half the largest screen dimension, so 2560 px gives a maximum of 1280
		// px. Other screens keep the layout's own width.
		if (UiUtils.isLargeScreen(context)) {
			contentLayout.setMaxWidth(UiUtils.getMaxScreenDimension(context) / 2);
		}
	}

}
