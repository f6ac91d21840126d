/*
 * Inner-message handler that holds a target of type V weakly; setTarget clears the old reference
 * before replacing it.
 */
package app.conf.handler;

import app.conf.message.ConfInnerMsg;

import java.lang.ref.WeakReference;

public class WeakInnerMsgHandler<V> implements InnerMsgHandler {

    public WeakReference<V> mRef;

    public WeakInnerMsgHandler(V v) {
        mRef = new WeakReference<>(v);
    }

    public void setTarget(V v) {
        if (mRef != null) {
            mRef.clear();
        }
        mRef = new WeakReference<>(v);
    }

    @Override
    public <T> boolean handleInnerMsg(ConfInnerMsg<T> msg) {
        throw null;
    }
}
