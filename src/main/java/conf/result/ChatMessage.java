package conf.result;

/**
 * One meeting chat message as the engine's chat batch hands it on: its id, who sent it to whom
 * (receiver 0 is everyone), the text and when.
 */
public final class ChatMessage {
    public final String mMsgID;
    public final long mSender;
    public final String mSenderDisplayName;
    public final long mReceiver;
    public final String mReceiverDisplayName;
    public final String mContent;
    public final long mTime;

    public ChatMessage(String msgID, long sender, String senderDisplayName, long receiver, String receiverDisplayName, String content, long time) {
        mMsgID = msgID;
        mSender = sender;
        mSenderDisplayName = senderDisplayName;
        mReceiver = receiver;
        mReceiverDisplayName = receiverDisplayName;
        mContent = content;
        mTime = time;
    }

    @Override
    public final String toString() {
        return "ZmChatMessage{mMsgID='" + mMsgID + "', mSender=" + mSender + ", mSenderDisplayName='" + mSenderDisplayName + "', mReceiver=" + mReceiver + ", mReceiverDisplayName='" + mReceiverDisplayName + "', mContent='" + mContent + "', mTime=" + mTime + '}';
    }
}
