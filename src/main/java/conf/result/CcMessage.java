/*
 * Field-less type whose toString prints fixed null and zero values.
 */
package conf.result;

public final class CcMessage {
    @Override
    public final String toString() {
        return "ZmCcMessage{mMsgID='" + "null" + "', mContent='" + "null" + "', mTime=" + 0L + '}';
    }
}
