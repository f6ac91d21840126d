/*
 * Static wrappers that forward sign-in, audio, login, favorite-list, URL and chat-option queries
 * to the IConfService held in the confService field of AppContext2. Each call fetches the
 * AppContext2 instance and its service again, so nothing is cached between calls. A missing
 * AppContext2 raises ZMIllegalStateException in every wrapper except isInFront, which returns
 * false instead. When the service field is null, the two sign-in queries throw, while the others
 * skip the call and return a fixed fallback value. Most wrappers turn an IllegalStateException
 * carrying the IPC timeout message into a checked TimeoutException and let RemoteException
 * propagate.
 */
package com.belrozo.videobox.util;

import android.os.RemoteException;

import app.camera2.AppContext2;
import app.camera2.AppHandlers;
import app.camera2.IConfService;

import java.util.concurrent.TimeoutException;

import us.zoom.androidlib.util.ZMLog;

/**
 * Apart from getInstance, every method is static and the class has no instance fields, so the
 * object returned by getInstance carries no state of its own.
 */
public final class PtIpcHelper {

  private static final String logTag = "PTIPCHelper";
  private static PtIpcHelper instance;

  private PtIpcHelper() {
  }

  /**
   * Creates the single instance lazily. The method is synchronized so that two threads calling at
   * once cannot both see null and each build an instance.
   */
  public synchronized static PtIpcHelper getInstance() {
    if (instance == null) {
      instance = new PtIpcHelper();
    }
    return instance;
  }

  /**
   * Declares no checked exceptions, unlike isSignedInStrict. Every Throwable raised inside leaves
   * through sneakyThrow with its original type, including RemoteException from the service and
   * ZMIllegalStateException for a missing context or service. An IllegalStateException carrying
   * the IPC timeout message is not converted to TimeoutException here.
   */
  public static boolean isSignedIn() {
    try {
      AppContext2 zmApp = AppContext2.getInstance();
      if (zmApp == null) {
        throw new ZMIllegalStateException("VideoBoxApplication is null");
      }

      IConfService ptService = zmApp.confService;
      // A null service is an error for this query, whereas most wrappers below return a fallback
      // value instead.
      if (ptService == null) {
        ZMLog.a(logTag, "isSignedIn failed for IConfService is null");
        throw new ZMIllegalStateException("IConfService is null");
      }

      boolean result = false;
      try {
        result = ptService.isSignedIn();
      } catch (RemoteException e) {
        throw e;
      }
      return result;
    } catch (Throwable t) {
      // sneakyThrow never returns normally. The throw keyword only tells the compiler that this
      // path ends here.
      throw sneakyThrow(t);
    }
  }

  /**
   * Does the same lookup as isSignedIn but calls the strict check on the service. Failures surface
   * as declared exceptions: RemoteException passes through unchanged, and the IPC timeout becomes
   * TimeoutException.
   */
  public static boolean isSignedInStrict()
      throws RemoteException, ZMIllegalStateException, TimeoutException {
    AppContext2 zmApp = AppContext2.getInstance();
    if (zmApp == null) {
      throw new ZMIllegalStateException("VideoBoxApplication is null");
    }

    IConfService ptService = zmApp.confService;
    if (ptService == null) {
      ZMLog.a(logTag, "isSignedIn failed for IConfService is null");
      throw new ZMIllegalStateException("IConfService is null");
    }

    boolean result = false;
    try {
      result = ptService.isSignedInStrict();
    } catch (RemoteException e) {
      throw e;
    } catch (IllegalStateException e) {
      // The match is exact and case-sensitive. An IllegalStateException with any other message, or
      // with a null message, is rethrown unchanged rather than converted.
      if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
        throw new TimeoutException("IPC Time out");
      } else {
        throw e;
      }
    }
    return result;
  }

  /**
   * Only a missing context is an error here. With no service bound, the call is skipped and the
   * method reports true. A RemoteException from the service is not caught and reaches the caller.
   */
  public static boolean disablePhoneAudio()
      throws RemoteException, ZMIllegalStateException, TimeoutException {
    AppContext2 zmApp = AppContext2.getInstance();
    if (zmApp == null) {
      throw new ZMIllegalStateException("VideoBoxApplication is null");
    }

    IConfService ptService = zmApp.confService;
    if (ptService != null) {
      ZMLog.f(logTag, "disablePhoneAudio, call PTService");
      try {
        return ptService.disablePhoneAudio();
      } catch (IllegalStateException e) {
        if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
          throw new TimeoutException("IPC Time out");
        } else {
          throw e;
        }
      }
    }
    // Fallback used when the confService field is null, so no IPC call is made.
    return true;
  }

  /**
   * Returns the login type from the service, or the fixed value 102 when no service is bound,
   * without making any IPC call in that case.
   */
  public static int getPTLoginType()
      throws RemoteException, ZMIllegalStateException, TimeoutException {
    AppContext2 zmApp = AppContext2.getInstance();
    if (zmApp == null) {
      throw new ZMIllegalStateException("VideoBoxApplication is null");
    }

    IConfService ptService = zmApp.confService;
    if (ptService != null) {
      ZMLog.f(logTag, "getPTLoginType, call PTService");
      try {
        return ptService.getPTLoginType();
      } catch (IllegalStateException e) {
        if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
          throw new TimeoutException("IPC Time out");
        } else {
          throw e;
        }
      }
    }
    return 102;
  }

  /**
   * Follows the same pattern as disablePhoneAudio, but a missing service yields false.
   */
  public static boolean isTaiWanZH()
      throws RemoteException, ZMIllegalStateException, TimeoutException {
    AppContext2 zmApp = AppContext2.getInstance();
    if (zmApp == null) {
      throw new ZMIllegalStateException("VideoBoxApplication is null");
    }

    IConfService ptService = zmApp.confService;
    if (ptService != null) {
      ZMLog.f(logTag, "isTaiWanZH, call PTService");
      try {
        return ptService.isTaiWanZH();
      } catch (IllegalStateException e) {
        if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
          throw new TimeoutException("IPC Time out");
        } else {
          throw e;
        }
      }
    }
    return false;
  }

  /**
   * A missing service yields false. A RemoteException propagates, and the timeout message becomes
   * TimeoutException.
   */
  public static boolean isPairedZR()
      throws RemoteException, ZMIllegalStateException, TimeoutException {
    AppContext2 zmApp = AppContext2.getInstance();
    if (zmApp == null) {
      throw new ZMIllegalStateException("VideoBoxApplication is null");
    }

    IConfService ptService = zmApp.confService;
    if (ptService != null) {
      ZMLog.f(logTag, "isPairedZR, call PTService");
      try {
        return ptService.isPairedZR();
      } catch (IllegalStateException e) {
        if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
          throw new TimeoutException("IPC Time out");
        } else {
          throw e;
        }
      }
    }
    return false;
  }

  /**
   * Follows the same pattern as the other boolean queries, with false as the fallback.
   */
  public static boolean canControlZRMeeting()
      throws RemoteException, ZMIllegalStateException, TimeoutException {
    AppContext2 zmApp = AppContext2.getInstance();
    if (zmApp == null) {
      throw new ZMIllegalStateException("VideoBoxApplication is null");
    }

    IConfService ptService = zmApp.confService;
    if (ptService != null) {
      ZMLog.f(logTag, "canControlZRMeeting, call PTService");
      try {
        return ptService.canControlZRMeeting();
      } catch (IllegalStateException e) {
        if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
          throw new TimeoutException("IPC Time out");
        } else {
          throw e;
        }
      }
    }
    return false;
  }

  /**
   * With no service bound, reports false without asking the service.
   */
  public static boolean hasActivePhoneCall()
      throws RemoteException, ZMIllegalStateException, TimeoutException {
    AppContext2 zmApp = AppContext2.getInstance();
    if (zmApp == null) {
      throw new ZMIllegalStateException("VideoBoxApplication is null");
    }

    IConfService ptService = zmApp.confService;
    if (ptService != null) {
      ZMLog.f(logTag, "hasActivePhoneCall, call PTService");
      try {
        return ptService.hasActivePhoneCall();
      } catch (IllegalStateException e) {
        if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
          throw new TimeoutException("IPC Time out");
        } else {
          throw e;
        }
      }
    }
    return false;
  }

  /**
   * Follows the same pattern as the other boolean queries, with false as the fallback.
   */
  public static boolean isZoomPhoneSupported()
      throws RemoteException, ZMIllegalStateException, TimeoutException {
    AppContext2 zmApp = AppContext2.getInstance();
    if (zmApp == null) {
      throw new ZMIllegalStateException("VideoBoxApplication is null");
    }

    IConfService ptService = zmApp.confService;
    if (ptService != null) {
      ZMLog.f(logTag, "isZoomPhoneSupported, call PTService");
      try {
        return ptService.isZoomPhoneSupported();
      } catch (IllegalStateException e) {
        if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
          throw new TimeoutException("IPC Time out");
        } else {
          throw e;
        }
      }
    }
    return false;
  }

  /**
   * The only wrapper that never throws for a missing context. It returns false in three cases: no
   * context, a null service, or a RemoteException, which is logged first. An IllegalStateException
   * from the service, including the timeout one, is not caught and propagates unchanged.
   */
  public static boolean isInFront() {
    AppContext2 zmApp = AppContext2.getInstance();
    if (zmApp == null) {
      return false;
    }

    IConfService ptService = zmApp.confService;
    if (ptService != null) {
      try {
        return ptService.isInFront();
      } catch (RemoteException e) {
        ZMLog.b(logTag, e, "isInFront failed");
      }
    } else {
      ZMLog.a(logTag, "isInFront ptService is null");
    }
    return false;
  }

  /**
   * Passes all six arguments through unchanged and returns the int from the service. It returns -1
   * when no service is bound.
   */
  public static int invokeConfService(String[] pbData, String[] dataPath, String identity, long data, String filePrefix, int fileType)
      throws RemoteException, ZMIllegalStateException, TimeoutException{
    AppContext2 zmApp = AppContext2.getInstance();
    if (zmApp == null) {
      throw new ZMIllegalStateException("VideoBoxApplication is null");
    }

    IConfService ptService = zmApp.confService;
    if (ptService != null) {
      try {
        return ptService.invokeConfService(pbData, dataPath, identity, data, filePrefix, fileType);
      } catch (IllegalStateException e) {
        if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
          throw new TimeoutException("IPC Time out");
        } else {
          throw e;
        }
      }
    }
    return -1;
  }

  /**
   * Returns the byte array from the service, or null when no service is bound, so callers must
   * handle a null result.
   */
  public static byte[] getFavoriteListWithFilter(String filter) throws RemoteException, ZMIllegalStateException, TimeoutException {
    AppContext2 zmApp = AppContext2.getInstance();
    if (zmApp == null) {
      throw new ZMIllegalStateException("VideoBoxApplication is null");
    }

    IConfService ptService = zmApp.confService;
    if (ptService != null) {
      ZMLog.f(logTag, "FavoriteMgr_getFavoriteListWithFilter, call PTService");
      try {
        return ptService.getFavoriteListWithFilter(filter);
      } catch (IllegalStateException e) {
        if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
          throw new TimeoutException("IPC Time out");
        } else {
          throw e;
        }
      }
    }
    return null;
  }

  /**
   * Returns null when no service is bound.
   */
  public static String getLocalPicturePath(String jid) throws RemoteException, ZMIllegalStateException, TimeoutException {
    AppContext2 zmApp = AppContext2.getInstance();
    if (zmApp == null) {
      throw new ZMIllegalStateException("VideoBoxApplication is null");
    }

    IConfService ptService = zmApp.confService;
    if (ptService != null) {
      ZMLog.f(logTag, "FavoriteMgr_getLocalPicturePath, call PTService");
      try {
        return ptService.getLocalPicturePath(jid);
      } catch (IllegalStateException e) {
        if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
          throw new TimeoutException("IPC Time out");
        } else {
          throw e;
        }
      }
    }
    return null;
  }

  /**
   * With no service bound, returns an empty string rather than null. Note that the service method
   * being called is named getURLByType.
   */
  public static String getUrlByType(int type) throws RemoteException, ZMIllegalStateException, TimeoutException {
    AppContext2 zmApp = AppContext2.getInstance();
    if (zmApp == null) {
      throw new ZMIllegalStateException("VideoBoxApplication is null");
    }

    IConfService ptService = zmApp.confService;
    if (ptService != null) {
      ZMLog.f(logTag, "getURLByType, call PTService");
      try {
        return ptService.getURLByType(type);
      } catch (IllegalStateException e) {
        if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
          throw new TimeoutException("IPC Time out");
        } else {
          throw e;
        }
      }
    }
    return "";
  }

  /**
   * Forwards pbData and size unchanged. With no service bound, returns an empty string rather than
   * null.
   */
  public static String syncConfChatOption(String pbData, int size) throws RemoteException, ZMIllegalStateException, TimeoutException {
    AppContext2 zmApp = AppContext2.getInstance();
    if (zmApp == null) {
      throw new ZMIllegalStateException("VideoBoxApplication is null");
    }

    IConfService ptService = zmApp.confService;
    if (ptService != null) {
      ZMLog.f(logTag, "syncConfChatOption, call PTService");
      try {
        return ptService.syncConfChatOption(pbData, size);
      } catch (IllegalStateException e) {
        if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
          throw new TimeoutException("IPC Time out");
        } else {
          throw e;
        }
      }
    }
    return "";
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Because of erasure, the cast to T is not checked at run time, so the original throwable is
    // thrown as is. At the call in isSignedIn, T is inferred as RuntimeException, so that method
    // needs no throws clause.
    throw (T) thrown;
  }

}
