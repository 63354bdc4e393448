/*
 * Defines a Binder interface whose methods exchange Bundles, an int and a Binder across processes,
 * plus a Stub that a service subclasses to receive them. The Stub registers itself under a fixed
 * descriptor and answers descriptor queries with that string. It maps each transaction code to one
 * method. For each call it checks the caller's descriptor, unpacks any Bundle argument, calls the
 * method and writes the reply. Codes it does not handle fall through to Binder's default
 * processing.
 */
package pelvovio;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PelvoVioActivityService extends IInterface {

    /**
     * Reached through transaction 3; the reply carries no value.
     */
    void deliverBundle(Bundle bundle) throws RemoteException;

    /**
     * Reached through transaction 9, after a string and an optional Bundle are skipped.
     */
    void registerBinder(IBinder binder) throws RemoteException;

    /**
     * Reached through transaction 5.
     */
    Bundle fetchBundle() throws RemoteException;

    /**
     * Reached through transaction 7.
     */
    Bundle queryBundle() throws RemoteException;

    /**
     * Reached through transaction 2.
     */
    Bundle transactWithBundle(Bundle bundle) throws RemoteException;

    /**
     * Reached through transaction 4; the reply holds just this int.
     */
    int getStatusCode() throws RemoteException;

    /**
     * Reached through transaction 6.
     */
    Bundle sendBundleRequest(Bundle bundle) throws RemoteException;

    /**
     * Binder stub that dispatches incoming transactions to the interface methods.
     */
    abstract class Stub extends Binder implements PelvoVioActivityService {

        public Stub() {
            // Ties this object to the descriptor, so a caller in the same process gets it directly
            // from queryLocalInterface instead of a proxy. Every branch below checks that same
            // string.
            attachInterface(this, "android.support.customtabs.trusted.IPelvoVioActivityService");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is the interface descriptor query
            if (code != 1598968902) {
                Bundle onParcelArray = null;
                switch (code) {
                    default:
                        return super.onTransact(code, data, reply, flags);
                    case 7:
                        data.enforceInterface("android.support.customtabs.trusted.IPelvoVioActivityService");
                        onParcelArray = queryBundle();

                        reply.writeNoException();
                        // The 1 written before the Bundle is the non-null marker the calling side
                        // reads before unmarshalling it. The method's result must therefore be
                        // non-null, since it is written unconditionally.
                        reply.writeInt(1);
                        onParcelArray.writeToParcel(reply, 1);
                        return true;
                    case 6:
                        data.enforceInterface("android.support.customtabs.trusted.IPelvoVioActivityService");
                        // An incoming Bundle is preceded by an int flag; 0 means none was sent,
                        // and the method then receives null.
                        if (data.readInt() != 0) {
                            onParcelArray = (Bundle)Bundle.CREATOR.createFromParcel(data);
                        }

                        onParcelArray = sendBundleRequest(onParcelArray);
                        reply.writeNoException();
                        reply.writeInt(1);
                        onParcelArray.writeToParcel(reply, 1);
                        return true;
                    case 5:
                        data.enforceInterface("android.support.customtabs.trusted.IPelvoVioActivityService");

                        onParcelArray = fetchBundle();
                        reply.writeNoException();
                        reply.writeInt(1);
                        onParcelArray.writeToParcel(reply, 1);
                        return true;
                    case 4:
                        data.enforceInterface("android.support.customtabs.trusted.IPelvoVioActivityService");

                        int statusCode = getStatusCode();
                        reply.writeNoException();
                        reply.writeInt(statusCode);
                        return true;
                    case 3:
                        data.enforceInterface("android.support.customtabs.trusted.IPelvoVioActivityService");
                        if (data.readInt() != 0) {
                            onParcelArray = (Bundle)Bundle.CREATOR.createFromParcel(data);
                        }

                        // Only the exception header is written, so the caller reads no value back.
                        deliverBundle(onParcelArray);
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("android.support.customtabs.trusted.IPelvoVioActivityService");
                        if (data.readInt() != 0) {
                            onParcelArray = (Bundle)Bundle.CREATOR.createFromParcel(data);
                        }

                        onParcelArray = transactWithBundle(onParcelArray);
                        reply.writeNoException();
                        reply.writeInt(1);
                        onParcelArray.writeToParcel(reply, 1);
                        return true;
                    case 9:
                        // Code 9 leaves the switch and is handled after it.
                        break;
                }

                data.enforceInterface("android.support.customtabs.trusted.IPelvoVioActivityService");
                // The leading string argument is read only to move the parcel position past it.
                data.readString();
                // The optional bundle is read to advance the parcel but not used
                if (data.readInt() != 0) {
                    Bundle.CREATOR.createFromParcel(data);
                }

                // Hands the caller's binder to the implementation, then replies with 0 after the
                // exception header.
                registerBinder(data.readStrongBinder());
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            }

            // A descriptor query gets the interface name alone, with no exception header before
            // it.
            reply.writeString("android.support.customtabs.trusted.IPelvoVioActivityService");
            return true;
        }
    }

}
