/*
 * Defines a Binder interface for querying and controlling a conference from another process, in
 * the usual stub and proxy form. A caller wraps a remote IBinder in ConfServiceProxy. Each proxy
 * method writes the interface token and its arguments into a Parcel, calls transact with a fixed
 * code and reads back an exception header, plus an int standing for a boolean where the method
 * returns one. On the receiving side, ConfServiceStub.onTransact checks the token and reads
 * arguments in the same order. It then calls the interface method directly, or, for codes 2 and 4
 * to 9, posts a FutureTask to the host stub's handler and waits up to 300 ms. Codes and argument
 * order must match on both sides.
 */
package app.camera2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import us.zoom.androidlib.util.ZMLog;

/**
 * Codes 2 and 4 to 9 have no method here; the proxy never sends them, and the stub serves them
 * through callables run on its host's handler.
 */
public interface ConfService extends IInterface {

    /**
     * Server-side base. Attaching itself under the descriptor in the constructor lets a
     * same-process queryLocalInterface return this object instead of a proxy.
     */
    abstract class ConfServiceStub extends Binder implements ConfService {

        /**
         * Client-side wrapper that holds only the remote binder. Flags 0 make every call one
         * synchronous round trip that blocks until the other side replies.
         */
        public static final class ConfServiceProxy implements ConfService {

            public IBinder remote;

            public ConfServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // app.camera2.ConfService
            public final void sendPayload(byte[] payload) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.belrozo.videobox.IConfService");
                    data.writeByteArray(payload);
                    this.remote.transact(1, data, reply, 0);
                    // Without this read, an exception written by the remote side would go
                    // unnoticed.
                    reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.camera2.ConfService
            public final boolean isLocked() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.belrozo.videobox.IConfService");
                    boolean result = false;
                    this.remote.transact(14, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.camera2.ConfService
            public final boolean hasActiveConf() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.belrozo.videobox.IConfService");
                    boolean result = false;
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.camera2.ConfService
            public final boolean isVideoOn() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.belrozo.videobox.IConfService");
                    boolean result = false;
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.camera2.ConfService
            public final boolean isRecording() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.belrozo.videobox.IConfService");
                    boolean result = false;
                    this.remote.transact(13, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.camera2.ConfService
            public final boolean joinConference(String confNumber, String screenName, String password, boolean noAudio, String urlAction) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.belrozo.videobox.IConfService");
                    data.writeString(confNumber);
                    data.writeString(screenName);
                    data.writeString(password);
                    boolean result = true;
                    data.writeInt(noAudio ? 1 : 0);
                    data.writeString(urlAction);
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                    // The default here is true and only an explicit 0 flips it, which gives the
                    // same mapping as the other calls: nonzero means true.
                    if (reply.readInt() == 0) {
                        result = false;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.camera2.ConfService
            public final boolean hasPermission(String permission) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.belrozo.videobox.IConfService");
                    data.writeString(permission);
                    boolean result = false;
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public ConfServiceStub() {
            attachInterface(this, "com.belrozo.videobox.IConfService");
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "com.belrozo.videobox.IConfService";
            String logTag = "ConfService";
            String logMessage = "";
            // Serves as the int written for false, and in case 7 as the result slot. So case 7
            // replies 0 when its task fails for any reason other than a timeout.
            int defaultCode = 0;
            // INTERFACE_TRANSACTION is answered in the else branch below.
            if (code != INTERFACE_TRANSACTION) {
                boolean result = false;
                switch (code) {
                    case 1:
                        data.enforceInterface(descriptor);
                        sendPayload(data.createByteArray());
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface(descriptor);
                        // The cast requires the concrete subclass to be
                        // ConfServiceHost.ServiceStub; any other subclass makes these cases throw
                        // ClassCastException.
                        ConfServiceHost.ServiceStub stub = (ConfServiceHost.ServiceStub) this;
                        FutureTask futureTask = new FutureTask(new LockedStatusCallable(stub));
                        // The callable runs on the stub's handler thread, not on the binder thread
                        // that is waiting here.
                        stub.handler.post(futureTask);
                        try {
                            // get waits at most 300 ms. A timeout becomes an IllegalStateException
                            // that leaves onTransact before any reply is written. Any other
                            // failure, such as interruption or an exception from the callable, is
                            // logged and result stays false, so the caller gets 0.
                            result = ((Boolean) futureTask.get(300, TimeUnit.MILLISECONDS)).booleanValue();
                        } catch (TimeoutException unused) {
                            throw new IllegalStateException("IPC_TIME_OUT_EXCEPTION in ipc call");
                        } catch (Exception e) {
                            ZMLog.b(logTag, e, logMessage);
                        }
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : defaultCode);
                        return true;
                    case 3:
                        data.enforceInterface(descriptor);
                        boolean hasActiveConf = hasActiveConf();
                        reply.writeNoException();
                        reply.writeInt(hasActiveConf ? 1 : defaultCode);
                        return true;
                    case 4:
                        data.enforceInterface(descriptor);
                        // The number string is read before posting and handed to the callable,
                        // because the Parcel must not be read from the handler thread after this
                        // call returns.
                        String number = data.readString();
                        ConfServiceHost.ServiceStub stub2 = (ConfServiceHost.ServiceStub) this;
                        // Same post-and-wait pattern as case 2, with the number passed in.
                        FutureTask futureTask2 = new FutureTask(new CallOutCallable(stub2, number));
                        stub2.handler.post(futureTask2);
                        try {
                            result = ((Boolean) futureTask2.get(300, TimeUnit.MILLISECONDS)).booleanValue();
                        } catch (TimeoutException unused2) {
                            throw new IllegalStateException("IPC_TIME_OUT_EXCEPTION in ipc call");
                        } catch (Exception e2) {
                            ZMLog.b(logTag, e2, logMessage);
                        }
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : defaultCode);
                        return true;
                    case 5:
                        data.enforceInterface(descriptor);
                        ConfServiceHost.ServiceStub stub3 = (ConfServiceHost.ServiceStub) this;
                        // Same post-and-wait pattern as case 2.
                        FutureTask futureTask3 = new FutureTask(new ConfStatusCallable(stub3));
                        stub3.handler.post(futureTask3);
                        try {
                            result = ((Boolean) futureTask3.get(300, TimeUnit.MILLISECONDS)).booleanValue();
                        } catch (TimeoutException unused3) {
                            throw new IllegalStateException("IPC_TIME_OUT_EXCEPTION in ipc call");
                        } catch (Exception e3) {
                            ZMLog.b(logTag, e3, logMessage);
                        }
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : defaultCode);
                        return true;
                    case 6:
                        data.enforceInterface(descriptor);
                        ConfServiceHost.ServiceStub stub4 = (ConfServiceHost.ServiceStub) this;
                        // Same post-and-wait pattern as case 2.
                        FutureTask futureTask4 = new FutureTask(new CallOutCheckTask(stub4));
                        stub4.handler.post(futureTask4);
                        try {
                            result = ((Boolean) futureTask4.get(300, TimeUnit.MILLISECONDS)).booleanValue();
                        } catch (TimeoutException unused4) {
                            throw new IllegalStateException("IPC_TIME_OUT_EXCEPTION in ipc call");
                        } catch (Exception e4) {
                            ZMLog.b(logTag, e4, logMessage);
                        }
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : defaultCode);
                        return true;
                    case 7:
                        data.enforceInterface(descriptor);
                        ConfServiceHost.ServiceStub stub5 = (ConfServiceHost.ServiceStub) this;
                        // Unlike the boolean cases, this callable yields an Integer that is
                        // written unchanged. For example, a result of 3 is sent as 3, and a
                        // non-timeout failure sends 0.
                        FutureTask futureTask5 = new FutureTask(new CallMeStatusCallable(stub5));
                        stub5.handler.post(futureTask5);
                        try {
                            defaultCode = ((Integer) futureTask5.get(300, TimeUnit.MILLISECONDS)).intValue();
                        } catch (TimeoutException unused5) {
                            throw new IllegalStateException("IPC_TIME_OUT_EXCEPTION in ipc call");
                        } catch (Exception e5) {
                            ZMLog.b(logTag, e5, logMessage);
                        }
                        reply.writeNoException();
                        reply.writeInt(defaultCode);
                        return true;
                    case 8:
                        data.enforceInterface(descriptor);
                        ConfServiceHost.ServiceStub stub6 = (ConfServiceHost.ServiceStub) this;
                        // Same post-and-wait pattern as case 2.
                        FutureTask futureTask6 = new FutureTask(new CallOutSupportedCallable(stub6));
                        stub6.handler.post(futureTask6);
                        try {
                            result = ((Boolean) futureTask6.get(300, TimeUnit.MILLISECONDS)).booleanValue();
                        } catch (TimeoutException unused6) {
                            throw new IllegalStateException("IPC_TIME_OUT_EXCEPTION in ipc call");
                        } catch (Exception e6) {
                            ZMLog.b(logTag, e6, logMessage);
                        }
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : defaultCode);
                        return true;
                    case 9:
                        data.enforceInterface(descriptor);
                        ConfServiceHost.ServiceStub stub7 = (ConfServiceHost.ServiceStub) this;
                        // Same post-and-wait pattern as case 2.
                        FutureTask futureTask7 = new FutureTask(new AudioConnectedCallable(stub7));
                        stub7.handler.post(futureTask7);
                        try {
                            result = ((Boolean) futureTask7.get(300, TimeUnit.MILLISECONDS)).booleanValue();
                        } catch (TimeoutException unused7) {
                            throw new IllegalStateException("IPC_TIME_OUT_EXCEPTION in ipc call");
                        } catch (Exception e7) {
                            ZMLog.b(logTag, e7, logMessage);
                        }
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : defaultCode);
                        return true;
                    case 10:
                        data.enforceInterface(descriptor);
                        // Called directly on the binder thread, not through the handler.
                        boolean isVideoOn = isVideoOn();
                        reply.writeNoException();
                        reply.writeInt(isVideoOn ? 1 : defaultCode);
                        return true;
                    case 11:
                        data.enforceInterface(descriptor);
                        // Java evaluates the arguments left to right, so the reads match the
                        // proxy's write order: three strings, an int flag where nonzero means
                        // true, then one more string.
                        boolean joinConference = joinConference(data.readString(), data.readString(), data.readString(), data.readInt() != 0, data.readString());
                        reply.writeNoException();
                        reply.writeInt(joinConference ? 1 : defaultCode);
                        return true;
                    case 12:
                        data.enforceInterface(descriptor);
                        // One string argument, read after the token check.
                        boolean hasPermission = hasPermission(data.readString());
                        reply.writeNoException();
                        reply.writeInt(hasPermission ? 1 : defaultCode);
                        return true;
                    case 13:
                        data.enforceInterface(descriptor);
                        boolean isRecording = isRecording();
                        reply.writeNoException();
                        reply.writeInt(isRecording ? 1 : defaultCode);
                        return true;
                    case 14:
                        data.enforceInterface(descriptor);
                        boolean isLocked = isLocked();
                        reply.writeNoException();
                        reply.writeInt(isLocked ? 1 : defaultCode);
                        return true;
                    default:
                        // Unknown codes go to Binder, which handles its own system transactions
                        // and returns false for the rest.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                // Answers only with the descriptor string, with no exception header, because that
                // is the form Binder's interface query expects.
                reply.writeString("com.belrozo.videobox.IConfService");
                return true;
            }
        }
    }

    boolean hasActiveConf() throws RemoteException;

    boolean hasPermission(String permission) throws RemoteException;

    boolean isLocked() throws RemoteException;

    boolean isRecording() throws RemoteException;

    boolean isVideoOn() throws RemoteException;

    boolean joinConference(String confNumber, String screenName, String password, boolean noAudio, String urlAction) throws RemoteException;

    /**
     * Sent as transaction code 1; the remote side returns no value.
     */
    void sendPayload(byte[] payload) throws RemoteException;
}
