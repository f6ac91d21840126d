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
 * Binder interface for conference queries across processes. Each method's transaction code must
 * match between the proxy and onTransact, or calls reach the wrong case.
 */
public interface ConfService extends IInterface {

    abstract class ConfServiceStub extends Binder implements ConfService {

        /**
         * Client-side proxy. Every call writes the interface token first, then the arguments in a
         * fixed order, and reads the exception header before any result.
         */
        public static final class ConfServiceProxy implements ConfService {

            public IBinder remote;

            public ConfServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // app.camera2.ConfService
            public final void sendPayload(byte[] bArr) throws RemoteException {
                // Both parcels are recycled in finally, so they go back to the pool even when
                // transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // Must equal the descriptor that the stub's enforceInterface checks, or the
                    // call throws SecurityException on the stub side.
                    obtain.writeInterfaceToken("com.belrozo.videobox.IConfService");
                    obtain.writeByteArray(bArr);
                    // Code 1 maps to case 1 in onTransact. Flags 0 make the call synchronous, so
                    // it waits for the reply.
                    this.remote.transact(1, obtain, obtain2, 0);
                    // Rethrows on this side any exception the stub reported in the reply header.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // app.camera2.ConfService
            public final boolean isLocked() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.belrozo.videobox.IConfService");
                    boolean z = false;
                    // Code 14 maps to case 14.
                    this.remote.transact(14, obtain, obtain2, 0);
                    obtain2.readException();
                    // Booleans travel as ints, and any nonzero value reads as true.
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // app.camera2.ConfService
            public final boolean hasActiveConf() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.belrozo.videobox.IConfService");
                    boolean z = false;
                    // Code 3 maps to case 3.
                    this.remote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // app.camera2.ConfService
            public final boolean isVideoOn() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.belrozo.videobox.IConfService");
                    boolean z = false;
                    // Code 10 maps to case 10.
                    this.remote.transact(10, obtain, obtain2, 0);
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // app.camera2.ConfService
            public final boolean isRecording() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.belrozo.videobox.IConfService");
                    boolean z = false;
                    // Code 13 maps to case 13.
                    this.remote.transact(13, obtain, obtain2, 0);
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // app.camera2.ConfService
            public final boolean joinConference(String str, String str2, String str3, boolean z, String str4) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.belrozo.videobox.IConfService");
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeString(str3);
                    // Starts true and is cleared only when the reply int is 0, so the result is
                    // the same as the other methods' nonzero test.
                    boolean z2 = true;
                    // The boolean is sent as 1 or 0; case 11 decodes it with a nonzero test.
                    obtain.writeInt(z ? 1 : 0);
                    obtain.writeString(str4);
                    // Code 11 maps to case 11.
                    this.remote.transact(11, obtain, obtain2, 0);
                    obtain2.readException();
                    if (obtain2.readInt() == 0) {
                        z2 = false;
                    }
                    return z2;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // app.camera2.ConfService
            public final boolean hasPermission(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.belrozo.videobox.IConfService");
                    obtain.writeString(str);
                    boolean z = false;
                    // Code 12 maps to case 12.
                    this.remote.transact(12, obtain, obtain2, 0);
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                // The proxy hands back the remote binder, not itself.
                return this.remote;
            }
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            // The stub is its own binder.
            return this;
        }

        public ConfServiceStub() {
            // Registers this object under the descriptor, so a caller in the same process gets
            // this object back instead of a proxy.
            attachInterface(this, "com.belrozo.videobox.IConfService");
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String str = "com.belrozo.videobox.IConfService";
            String str2 = "ConfService";
            String str3 = "";
            // Doubles as the encoding of false and as the result case 7 returns when its task
            // fails.
            int defaultCode = 0;
            // This one code is answered with the descriptor string alone, with no exception
            // header.
            if (i != 1598968902) {
                boolean z = false;
                switch (i) {
                    case 1:
                        parcel.enforceInterface(str);
                        sendPayload(parcel.createByteArray());
                        parcel2.writeNoException();
                        return true;
                    case 2:
                        parcel.enforceInterface(str);
                        // Codes 2 and 4 to 9 have no method in this interface. They assume this
                        // stub is a ConfServiceHost.ServiceStub, and the cast fails otherwise. The
                        // work runs on its handler's thread while the binder thread waits.
                        ConfServiceHost.ServiceStub stub = (ConfServiceHost.ServiceStub) this;
                        FutureTask futureTask = new FutureTask(new LockedStatusCallable(stub));
                        stub.handler.post(futureTask);
                        try {
                            // The wait is capped at 300 ms. A timeout escapes onTransact as
                            // IllegalStateException. Any other failure is logged and answered as
                            // false.
                            z = ((Boolean) futureTask.get(300, TimeUnit.MILLISECONDS)).booleanValue();
                        } catch (TimeoutException unused) {
                            throw new IllegalStateException("IPC_TIME_OUT_EXCEPTION in ipc call");
                        } catch (Exception e) {
                            ZMLog.b(str2, e, str3);
                        }
                        parcel2.writeNoException();
                        parcel2.writeInt(z ? 1 : defaultCode);
                        return true;
                    case 3:
                        parcel.enforceInterface(str);
                        boolean hasActiveConf = hasActiveConf();
                        parcel2.writeNoException();
                        parcel2.writeInt(hasActiveConf ? 1 : defaultCode);
                        return true;
                    case 4:
                        parcel.enforceInterface(str);
                        String number = parcel.readString();
                        ConfServiceHost.ServiceStub stub2 = (ConfServiceHost.ServiceStub) this;
                        // The number is read from the parcel before posting, so the callable never
                        // touches the parcel.
                        FutureTask futureTask2 = new FutureTask(new CallOutCallable(stub2, number));
                        stub2.handler.post(futureTask2);
                        try {
                            z = ((Boolean) futureTask2.get(300, TimeUnit.MILLISECONDS)).booleanValue();
                        } catch (TimeoutException unused2) {
                            throw new IllegalStateException("IPC_TIME_OUT_EXCEPTION in ipc call");
                        } catch (Exception e2) {
                            ZMLog.b(str2, e2, str3);
                        }
                        parcel2.writeNoException();
                        parcel2.writeInt(z ? 1 : defaultCode);
                        return true;
                    case 5:
                        parcel.enforceInterface(str);
                        ConfServiceHost.ServiceStub stub3 = (ConfServiceHost.ServiceStub) this;
                        FutureTask futureTask3 = new FutureTask(new ConfStatusCallable(stub3));
                        stub3.handler.post(futureTask3);
                        try {
                            z = ((Boolean) futureTask3.get(300, TimeUnit.MILLISECONDS)).booleanValue();
                        } catch (TimeoutException unused3) {
                            throw new IllegalStateException("IPC_TIME_OUT_EXCEPTION in ipc call");
                        } catch (Exception e3) {
                            ZMLog.b(str2, e3, str3);
                        }
                        parcel2.writeNoException();
                        parcel2.writeInt(z ? 1 : defaultCode);
                        return true;
                    case 6:
                        parcel.enforceInterface(str);
                        ConfServiceHost.ServiceStub stub4 = (ConfServiceHost.ServiceStub) this;
                        FutureTask futureTask4 = new FutureTask(new CallOutCheckTask(stub4));
                        stub4.handler.post(futureTask4);
                        try {
                            z = ((Boolean) futureTask4.get(300, TimeUnit.MILLISECONDS)).booleanValue();
                        } catch (TimeoutException unused4) {
                            throw new IllegalStateException("IPC_TIME_OUT_EXCEPTION in ipc call");
                        } catch (Exception e4) {
                            ZMLog.b(str2, e4, str3);
                        }
                        parcel2.writeNoException();
                        parcel2.writeInt(z ? 1 : defaultCode);
                        return true;
                    case 7:
                        parcel.enforceInterface(str);
                        ConfServiceHost.ServiceStub stub5 = (ConfServiceHost.ServiceStub) this;
                        FutureTask futureTask5 = new FutureTask(new CallMeStatusCallable(stub5));
                        stub5.handler.post(futureTask5);
                        try {
                            // Unlike the other posted cases, this one replies with a raw int,
                            // which is 0 when the task fails.
                            defaultCode = ((Integer) futureTask5.get(300, TimeUnit.MILLISECONDS)).intValue();
                        } catch (TimeoutException unused5) {
                            throw new IllegalStateException("IPC_TIME_OUT_EXCEPTION in ipc call");
                        } catch (Exception e5) {
                            ZMLog.b(str2, e5, str3);
                        }
                        parcel2.writeNoException();
                        parcel2.writeInt(defaultCode);
                        return true;
                    case 8:
                        parcel.enforceInterface(str);
                        ConfServiceHost.ServiceStub stub6 = (ConfServiceHost.ServiceStub) this;
                        FutureTask futureTask6 = new FutureTask(new CallOutSupportedCallable(stub6));
                        stub6.handler.post(futureTask6);
                        try {
                            z = ((Boolean) futureTask6.get(300, TimeUnit.MILLISECONDS)).booleanValue();
                        } catch (TimeoutException unused6) {
                            throw new IllegalStateException("IPC_TIME_OUT_EXCEPTION in ipc call");
                        } catch (Exception e6) {
                            ZMLog.b(str2, e6, str3);
                        }
                        parcel2.writeNoException();
                        parcel2.writeInt(z ? 1 : defaultCode);
                        return true;
                    case 9:
                        parcel.enforceInterface(str);
                        ConfServiceHost.ServiceStub stub7 = (ConfServiceHost.ServiceStub) this;
                        FutureTask futureTask7 = new FutureTask(new ConfStatusCallable2(stub7));
                        stub7.handler.post(futureTask7);
                        try {
                            z = ((Boolean) futureTask7.get(300, TimeUnit.MILLISECONDS)).booleanValue();
                        } catch (TimeoutException unused7) {
                            throw new IllegalStateException("IPC_TIME_OUT_EXCEPTION in ipc call");
                        } catch (Exception e7) {
                            ZMLog.b(str2, e7, str3);
                        }
                        parcel2.writeNoException();
                        parcel2.writeInt(z ? 1 : defaultCode);
                        return true;
                    case 10:
                        parcel.enforceInterface(str);
                        boolean isVideoOn = isVideoOn();
                        parcel2.writeNoException();
                        parcel2.writeInt(isVideoOn ? 1 : defaultCode);
                        return true;
                    case 11:
                        parcel.enforceInterface(str);
                        // Java evaluates the arguments left to right, so the reads follow the
                        // proxy's write order.
                        boolean joinConference = joinConference(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readString());
                        parcel2.writeNoException();
                        parcel2.writeInt(joinConference ? 1 : defaultCode);
                        return true;
                    case 12:
                        parcel.enforceInterface(str);
                        boolean hasPermission = hasPermission(parcel.readString());
                        parcel2.writeNoException();
                        parcel2.writeInt(hasPermission ? 1 : defaultCode);
                        return true;
                    case 13:
                        parcel.enforceInterface(str);
                        boolean isRecording = isRecording();
                        parcel2.writeNoException();
                        parcel2.writeInt(isRecording ? 1 : defaultCode);
                        return true;
                    case 14:
                        parcel.enforceInterface(str);
                        boolean isLocked = isLocked();
                        parcel2.writeNoException();
                        parcel2.writeInt(isLocked ? 1 : defaultCode);
                        return true;
                    default:
                        // Unknown codes fall through to Binder's default handling.
                        return super.onTransact(i, parcel, parcel2, i2);
                }
            } else {
                parcel2.writeString("com.belrozo.videobox.IConfService");
                return true;
            }
        }
    }

    boolean hasActiveConf() throws RemoteException;

    boolean hasPermission(String str) throws RemoteException;

    boolean isLocked() throws RemoteException;

    boolean isRecording() throws RemoteException;

    boolean isVideoOn() throws RemoteException;

    boolean joinConference(String str, String str2, String str3, boolean z, String str4) throws RemoteException;

    void sendPayload(byte[] bArr) throws RemoteException;
}
