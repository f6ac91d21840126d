/*
 * Binder IPC contract for reading and driving a pose service: state and connection queries, pitch
 * and yaw readings, a pose object, and setters for resolution, position and rotation. Stub is the
 * receiving side. Its onTransact checks the interface token, reads arguments in a fixed order,
 * calls the matching abstract method, then writes a no-exception header and the result. Proxy is
 * the calling side. Each of its methods writes the token and arguments into pooled Parcels, sends
 * them with a numeric code from 1 to 12, reads the exception header and the result, and recycles
 * both Parcels. Codes, argument order and value encodings must match between the two classes; for
 * example setRotation is code 11 and carries three floats in x, y, z order.
 */
package app.cylabex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.belrozo.videobox.kubi.KubiPose;

/**
 * Each method crosses a process boundary when called through Proxy, so RemoteException can come
 * from the transport or from an exception reported by the remote implementation.
 */
public interface IKubiService extends IInterface {
    int getState() throws RemoteException;

    boolean isConnected() throws RemoteException;

    boolean isLocked() throws RemoteException;

    void reset() throws RemoteException;

    KubiPose getPose() throws RemoteException;

    float getPitch() throws RemoteException;

    float getYaw() throws RemoteException;

    /**
     * The pose may be null; it is sent with a leading int flag, either 1 followed by the pose
     * fields or 0 alone.
     */
    void setPose(KubiPose pose) throws RemoteException;

    void setResolution(int width, int height) throws RemoteException;

    void setPosition(int x, int y) throws RemoteException;

    void setRotation(float x, float y, float z) throws RemoteException;

    boolean isEnabled() throws RemoteException;

    /**
     * Base class for the service side: a subclass implements the interface methods, and Binder
     * delivers incoming calls to onTransact.
     */
    abstract class Stub extends Binder implements IKubiService {
        // Only read when a transaction reports failure; the value is not used.
        public static final int NO_FLAGS = 0;

        public Stub() {
            // Registers this object under the descriptor, which must equal the token Proxy writes
            // and the string onTransact enforces, or calls are rejected.
            this.attachInterface(this, "com.belrozo.videobox.kubi.IKubiService");
        }

        /**
         * Dispatches one incoming call by its code and returns true when it was handled; the reply
         * layout for each code is exactly what the matching Proxy method reads.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is IBinder.INTERFACE_TRANSACTION: answer with the descriptor.
            if (code != 1598968902) {
                // Locals shared across the cases below; each case assigns only the ones it needs.
                KubiPose pose;
                float pitch;
                float yaw;
                int value;
                boolean result;
                switch (code) {
                    case 1:
                        // Consumes the interface token Proxy wrote first and throws
                        // SecurityException if it names another interface, so arguments are read
                        // only after this check.
                        data.enforceInterface("com.belrozo.videobox.kubi.IKubiService");
                        value = this.getState();
                        // The no-exception header must come before the result, because Proxy calls
                        // readException before reading any value.
                        reply.writeNoException();
                        reply.writeInt(value);
                        return true;
                    case 2:
                        data.enforceInterface("com.belrozo.videobox.kubi.IKubiService");
                        result = this.isConnected();
                        reply.writeNoException();
                        // Booleans travel as int 1 or 0; Proxy maps any nonzero value to true.
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    case 3:
                        data.enforceInterface("com.belrozo.videobox.kubi.IKubiService");
                        result = this.isLocked();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    case 4:
                        data.enforceInterface("com.belrozo.videobox.kubi.IKubiService");
                        this.reset();
                        reply.writeNoException();
                        return true;
                    case 5:
                        data.enforceInterface("com.belrozo.videobox.kubi.IKubiService");
                        // Leading flag: nonzero means a pose follows and is rebuilt through its
                        // CREATOR, zero means the caller passed null.
                        if (data.readInt() != 0) {
                            pose = KubiPose.CREATOR.createFromParcel(data);
                        } else {
                            pose = null;
                        }

                        // A zero flag passes null through, so implementations of setPose can
                        // receive null.
                        this.setPose(pose);
                        reply.writeNoException();
                        return true;
                    case 6:
                        data.enforceInterface("com.belrozo.videobox.kubi.IKubiService");
                        // getPose runs first; its result decides which flag is written after the
                        // header.
                        pose = this.getPose();
                        reply.writeNoException();
                        // Same presence flag as in setPose, so a null pose comes back to the
                        // caller as null.
                        if (pose != null) {
                            reply.writeInt(1);
                            // Writes the pose fields directly rather than through the pose's own
                            // writer; Proxy.getPose rebuilds the pose with KubiPose.CREATOR from
                            // what follows the flag.
                            reply.writeParcelable(pose.data, 0);
                            reply.writeInt(pose.code);
                        } else {
                            reply.writeInt(0);
                        }

                        return true;
                    case 7:
                        data.enforceInterface("com.belrozo.videobox.kubi.IKubiService");
                        pitch = this.getPitch();
                        reply.writeNoException();
                        reply.writeFloat(pitch);
                        return true;
                    case 8:
                        data.enforceInterface("com.belrozo.videobox.kubi.IKubiService");
                        yaw = this.getYaw();
                        reply.writeNoException();
                        reply.writeFloat(yaw);
                        return true;
                    case 9:
                        data.enforceInterface("com.belrozo.videobox.kubi.IKubiService");
                        // Reads width then height, the order Proxy.setResolution writes them;
                        // value is reused here as the width.
                        value = data.readInt();
                        int height = data.readInt();
                        this.setResolution(value, height);
                        reply.writeNoException();
                        return true;
                    case 10:
                        data.enforceInterface("com.belrozo.videobox.kubi.IKubiService");
                        // Same pattern for position: the first int is x and the second is y.
                        value = data.readInt();
                        int y = data.readInt();
                        this.setPosition(value, y);
                        reply.writeNoException();
                        return true;
                    case 11:
                        data.enforceInterface("com.belrozo.videobox.kubi.IKubiService");
                        // Floats are read in the x, y, z order that Proxy.setRotation writes and
                        // are passed on by position; the local names do not change that mapping.
                        yaw = data.readFloat();
                        pitch = data.readFloat();
                        float roll = data.readFloat();
                        this.setRotation(yaw, pitch, roll);
                        reply.writeNoException();
                        return true;
                    case 12:
                        data.enforceInterface("com.belrozo.videobox.kubi.IKubiService");
                        // Same boolean encoding as codes 2 and 3.
                        result = this.isEnabled();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    default:
                        // Unknown codes go to Binder's default handling, which returns false for
                        // codes it does not recognize.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("com.belrozo.videobox.kubi.IKubiService");
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            // Returns itself, so a local caller holding the stub uses it directly as the binder.
            return this;
        }

        /**
         * Calling side: wraps a remote IBinder and turns each interface method into one
         * synchronous transaction.
         */
        public static final class Proxy implements IKubiService {
            /**
             * Target binder for every transact; asBinder exposes it unchanged.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final void setRotation(float x, float y, float z) throws RemoteException {
                // Both Parcels come from the system pool and are returned in the finally block, on
                // success and on any exception.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // The token must come first because the stub's enforceInterface reads it
                    // before any argument.
                    data.writeInterfaceToken("com.belrozo.videobox.kubi.IKubiService");
                    data.writeFloat(x);
                    data.writeFloat(y);
                    data.writeFloat(z);
                    // Flags 0 makes this a blocking two-way call, so the reply is filled when
                    // transact returns.
                    if (!this.remote.transact(11, data, reply, 0)) {
                        int flags = NO_FLAGS;
                    }

                    // Rethrows any exception the remote side reported in place of the no-exception
                    // header.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public final void setPose(KubiPose pose) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.belrozo.videobox.kubi.IKubiService");
                    // Writes 1 plus the pose's data parcelable and code, or 0 alone for null; the
                    // stub reads this flag before it reads the pose.
                    if (pose != null) {
                        data.writeInt(1);
                        data.writeParcelable(pose.data, 0);
                        data.writeInt(pose.code);
                    } else {
                        data.writeInt(0);
                    }

                    if (!this.remote.transact(5, data, reply, 0)) {
                        int flags = NO_FLAGS;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public final int getState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.belrozo.videobox.kubi.IKubiService");
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int flags = NO_FLAGS;
                    }

                    reply.readException();
                    // Read after readException, so a reported error surfaces as an exception
                    // instead of a bogus state value.
                    int state = reply.readInt();
                    return state;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the wrapped remote binder, so passing this proxy to another binder call
             * sends the original reference.
             */
            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final boolean isConnected() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int value;
                boolean connected;
                try {
                    data.writeInterfaceToken("com.belrozo.videobox.kubi.IKubiService");
                    IBinder binder = this.remote;
                    boolean fallback = false;
                    if (!binder.transact(2, data, reply, 0)) {
                        value = NO_FLAGS;
                    }

                    reply.readException();
                    value = reply.readInt();
                    // Starts from false and becomes true for any nonzero reply value; for example
                    // 1 gives true and 0 gives false.
                    connected = fallback;
                    if (value != 0) {
                        connected = true;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return connected;
            }

            @Override
            public final boolean isLocked() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int value;
                boolean locked;
                try {
                    data.writeInterfaceToken("com.belrozo.videobox.kubi.IKubiService");
                    boolean sent = this.remote.transact(3, data, reply, 0);
                    if (!sent) {
                        value = NO_FLAGS;
                    }

                    reply.readException();
                    value = reply.readInt();
                    locked = false;
                    // Same 1/0 decoding as isConnected.
                    if (value != 0) {
                        locked = true;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return locked;
            }

            @Override
            public final void reset() throws RemoteException {
                // Sends only the token; the reply carries just the exception header.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.belrozo.videobox.kubi.IKubiService");
                    if (!this.remote.transact(4, data, reply, 0)) {
                        int flags = NO_FLAGS;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public final KubiPose getPose() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.belrozo.videobox.kubi.IKubiService");
                    if (!this.remote.transact(6, data, reply, 0)) {
                        int flags = NO_FLAGS;
                    }

                    reply.readException();
                    KubiPose pose;
                    // Flag 0 yields null; a nonzero flag rebuilds the pose from the rest of the
                    // reply through its CREATOR.
                    if (reply.readInt() != 0) {
                        pose = KubiPose.CREATOR.createFromParcel(reply);
                    } else {
                        pose = null;
                    }

                    return pose;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final float getPitch() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.belrozo.videobox.kubi.IKubiService");
                    if (!this.remote.transact(7, data, reply, 0)) {
                        int flags = NO_FLAGS;
                    }

                    reply.readException();
                    // Pitch is a single float immediately after the exception header.
                    float pitch = reply.readFloat();
                    return pitch;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final float getYaw() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.belrozo.videobox.kubi.IKubiService");
                    if (!this.remote.transact(8, data, reply, 0)) {
                        int flags = NO_FLAGS;
                    }

                    reply.readException();
                    // Same layout as getPitch, under code 8.
                    float yaw = reply.readFloat();
                    return yaw;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean isEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int value;
                boolean enabled;
                try {
                    data.writeInterfaceToken("com.belrozo.videobox.kubi.IKubiService");
                    boolean sent = this.remote.transact(12, data, reply, 0);
                    if (!sent) {
                        value = NO_FLAGS;
                    }

                    reply.readException();
                    value = reply.readInt();
                    enabled = false;
                    // Same nonzero-means-true decoding as isConnected.
                    if (value != 0) {
                        enabled = true;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return enabled;
            }

            @Override
            public final void setPosition(int x, int y) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.belrozo.videobox.kubi.IKubiService");
                    // x then y, matching the reads in the stub's code 10 case.
                    data.writeInt(x);
                    data.writeInt(y);
                    if (!this.remote.transact(10, data, reply, 0)) {
                        int flags = NO_FLAGS;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public final void setResolution(int width, int height) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.belrozo.videobox.kubi.IKubiService");
                    // Width then height, matching the stub's code 9 case.
                    data.writeInt(width);
                    data.writeInt(height);
                    if (!this.remote.transact(9, data, reply, 0)) {
                        int flags = NO_FLAGS;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
