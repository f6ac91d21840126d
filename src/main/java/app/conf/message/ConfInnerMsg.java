/*
 * Pairs a ConfUiEvent tag, fixed at construction, with a payload that can be replaced later.
 */
package app.conf.message;

public final class ConfInnerMsg<T> {

    public final ConfUiEvent msgType;
    public T data;

    public ConfInnerMsg(ConfUiEvent msgType, T data) {
        this.msgType = msgType;

        this.data = data;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ZmInnerMsg{");
        builder.append("mMsgType=").append(msgType).append(", ");
        builder.append("mData=").append(data == null ? "mData" : data.toString()).append(", ");
        // The cast selects append(Object), which writes "null"; a bare null is ambiguous among the
        // append overloads and will not compile.
        builder.append("mUIGroupSession=").append((Object) null);
        builder.append('}');
        return builder.toString();
    }
}
