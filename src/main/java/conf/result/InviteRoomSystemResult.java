/*
 * Field-less result whose toString always prints fixed false, null and zero values for every
 * invitation field.
 */
package conf.result;

public final class InviteRoomSystemResult {
    @Override
    public final String toString() {
        return "ZmInviteRoomSystemResult{result=" + "false" + ", name='" + "null" + "', ip='" + "null" + "', e164num='" + "null" + "', type=" + "0"  + ", encrypted_type=" + "0" + '}';
    }

}
