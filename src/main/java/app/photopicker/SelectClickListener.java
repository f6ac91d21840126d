/*
 * Handles taps on a cell's selection mask. It refuses an item that conflicts with the adapter's
 * selection mode or, unless permission checks are skipped, one that fails
 * ChatUtils.checkFileUriSendable, and a refused item has both its mask and thumbnail set
 * unselected.
 */
package app.photopicker;

import android.view.View;

import app.util.AppUtils.AndroidUtils;
import app.im.util.ChatUtils;
import app.photopicker.item.PhotoItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import us.zoom.androidlib.app.ZMActivity;

public final class SelectClickListener implements View.OnClickListener {
    public final PhotoPickerAdapter adapter;
    public final PhotoItem item;
    public final PhotoPickerAdapter.PhotoViewHolder2 holder;

    public SelectClickListener(PhotoPickerAdapter adapter, PhotoItem item, PhotoPickerAdapter.PhotoViewHolder2 holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Images and videos cannot be mixed in one selection.
        if (adapter.selectionMode == 1 && item.isVideo || adapter.selectionMode == 2 && !item.isVideo) {
            holder.selectedMask.setSelected(false);
            holder.thumbnail.setSelected(false);
            return;
        }
        int adapterPosition = holder.getAdapterPosition();

        if (!adapter.skipPermission) {
            // The file is checked by its content-URI string on API 29 and later when a URI exists,
            // otherwise by path, the same key the adapter uses for selection. The adapter's
            // context must be a ZMActivity for this cast.
            if (!ChatUtils.checkFileUriSendable((ZMActivity) adapter.context,
                                                AndroidUtils.isApiAtLeast29()
                                                        && item.uri != null ? item.uri.toString() : item.path)) {
                holder.selectedMask.setSelected(false);
                holder.thumbnail.setSelected(false);
                return;
            }
        }

        if (adapter.disposables != null) {
            Disposable disposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {

                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) throws Exception {

                        }
                    });

            adapter.disposables.add(disposable);
        }
    }
}
