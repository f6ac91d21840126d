/*
 * A background thread that replaces a "privateData" folder in the storage directory with a copy of
 * AppUtil.getDataPath(false, true), then shows a toast naming the destination. The owner
 * ChatsListContext's helpers do the clearing and copying off the main thread. The toast is posted
 * through the owner's handler because it touches the UI.
 */
package app.chat.input;

import com.belrozo.cmmlib.AppUtil;

import java.io.File;

import app.util2.FileUtils;
import app.camera2.AppContext2;
import app.ui.quicksearch.AppToast;

public final class CopyDataThread extends Thread {
    public final ChatsListContext owner;

    public CopyDataThread(ChatsListContext chatListcontext) {
        owner = chatListcontext;
    }

    @Override
    public final void run() {
        File copyFileTo = new File(FileUtils.getStorageDir(AppContext2.getContext()), "privateData");
        if (copyFileTo.exists()) {
            owner.clearDirectory(copyFileTo.getAbsolutePath());
        }
        copyFileTo.mkdirs();
        owner.copyDirectory(AppUtil.getDataPath(false, true), copyFileTo.getAbsolutePath());
        owner.handler.post(new Runnable() {
            @Override
            public final void run() {
                AppToast.show(owner.getActivity(), (new StringBuilder()).append("copied to ").append(copyFileTo.getAbsolutePath()).toString(), 1);
            }
        });
    }
}
