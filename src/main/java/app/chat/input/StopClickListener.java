package app.chat.input;

import android.content.DialogInterface;
import android.view.View;

import com.belrozo.videobox.util.av;

public final class StopClickListener implements DialogInterface.OnClickListener {

    public final SearchFragment owner;

    public StopClickListener(SearchFragment searchFragment){
        owner = searchFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        av.a().d();
        owner.recentSearchPanel.setVisibility(View.GONE);
    }
}
