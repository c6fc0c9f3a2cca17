/*
 * Binder interface with one one-way call that sends a string array. Stub.asInterface returns the
 * object itself when the binder lives in this process. Otherwise it returns a Proxy that writes
 * the interface token and the array into a Parcel and sends transaction code 1 without waiting for
 * a reply.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface StringArrayService extends IInterface {


  void sendStrings(String[] array) throws RemoteException;

  abstract class Stub extends Binder implements StringArrayService {
    private static final String DESCRIPTOR = "ug";

    public static StringArrayService asInterface(IBinder obj) {
      // A null binder gives a null interface.
      if (obj == null) {
        return null;
      }
      IInterface iin =
          obj.queryLocalInterface(DESCRIPTOR);
      // queryLocalInterface finds an object only for a binder in the same process, and in that
      // case the call goes straight to it without a Parcel.
      if (iin != null && iin instanceof StringArrayService) {
        return (StringArrayService) iin;
      }
      return new StringArrayService.Stub.Proxy(obj);
    }

    public static class Proxy implements StringArrayService {
      public IBinder remote;

      public Proxy(IBinder binder) {
        remote = binder;
      }

      @Override
      public void sendStrings(String[] array) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeStringArray(array);
          // FLAG_ONEWAY with a null reply parcel means transact returns without waiting for the
          // receiver, and no result or remote exception comes back.
          remote.transact(1, data, null,
              FLAG_ONEWAY);
        } finally {
          // The request parcel goes back to the pool whether or not transact throws.
          data.recycle();
        }
      }

      @Override
      public IBinder asBinder() {
        // Hands back the binder the proxy was built with.
        return remote;
      }
    }
  }
}
