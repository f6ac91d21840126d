/*
 * A LinearLayoutManager that uses the one-argument super constructor, so it lays out vertically.
 * Its default child layout params match the parent's width and wrap their content height.
 */
package app.chat.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.view.IMDirectoryRecyclerView;

public final class WrapContentLayoutManager extends LinearLayoutManager {
    public WrapContentLayoutManager(IMDirectoryRecyclerView recyclerView, Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }
}
