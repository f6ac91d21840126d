package conf.result;

/**
 * No fields. toString always prints null for every text value and 0 for ids and time.
 */
public final class ChatMessage {

    @Override
    public final String toString() {
        return "ZmChatMessage{mMsgID='" + "null" + "', mSender=" + 0L + ", mSenderDisplayName='" + "null" + "', mReceiver=" + 0L + ", mReceiverDisplayName='" + "null" + "', mContent='" + "null" + "', mTime=" + 0L + '}';
    }
}
