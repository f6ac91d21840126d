/*
 * Pairs a ConfNativeMsgType tag, fixed at construction, with a replaceable payload; the
 * one-argument constructor leaves data null.
 */
package app.conf.message;

public final class ConfNativeMsg<T> {

    public final ConfNativeMsgType type;

    public T data;

    public ConfNativeMsg(ConfNativeMsgType type) {
        this.type = type;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ZmConfNativeMsg{");
        // A null type throws NullPointerException here, while a null payload prints as empty: new
        // ConfNativeMsg<>(CALL_TIME_OUT) gives ZmConfNativeMsg{mZmConfNativeMsgType=CALL_TIME_OUT,
        // mData=}.
        builder.append("mZmConfNativeMsgType=").append(this.type.toString()).append(", ");
        builder.append("mData=").append(this.data == null ? "" : this.data.toString());
        builder.append('}');
        return builder.toString();
    }

    public ConfNativeMsg(ConfNativeMsgType type, T data) {
        this.type = type;
        this.data = data;
    }
}
