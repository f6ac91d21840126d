/*
 * Pairs an integer type tag with a Parcelable payload for IPC; toString prints both fields, the
 * payload through its own toString.
 */
package app.ipc.data;

import android.os.Parcelable;

public final class IpcData<T extends Parcelable> {
    public int mType;
    public T mData;

    public IpcData(int type, T data) {
        this.mType = type;
        this.mData = data;
    }

    @Override
    public final String toString() {
        return "ZmIpcData{mType=" + this.mType + ", mData=" + this.mData + "}";
    }
}
