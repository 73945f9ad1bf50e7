/*
 * Defines a Binder callback interface for Custom Tabs events and an abstract Stub that turns
 * incoming transactions into calls on those methods. A caller in another process sends a Parcel
 * tagged with a transaction code. onTransact checks the interface token, reads the arguments in a
 * fixed order, calls the matching method and writes a no-exception header into the reply. For code
 * 7 the reply also carries a result Bundle. Subclasses of Stub supply the six callback bodies, and
 * codes the switch does not handle go to Binder's default handling.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CustomTabsCallback extends IInterface {
    /**
     * Receiving-side base class: a subclass that implements the callbacks can be passed across
     * processes as an IBinder.
     */
    abstract class Stub extends Binder implements CustomTabsCallback {

        @Override
        public IBinder asBinder() {
            // The local binder is the object itself, so callers in the same process reach this
            // instance without marshalling.
            return this;
        }

        public Stub() {
            // Registering the descriptor lets queryLocalInterface with the same descriptor return
            // this object directly instead of a proxy.
            attachInterface(this, "android.support.customtabs.ICustomTabsCallback");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Descriptor queries are answered by writing the descriptor string, with no token
                // check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("android.support.customtabs.ICustomTabsCallback");
                    return true;
                }
                case 2: {
                    // enforceInterface throws a SecurityException when the parcel's token differs
                    // from this descriptor, so a mismatched sender never reaches the callback.
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    int _arg0;
                    _arg0 = data.readInt();
                    Bundle _arg1;
                    // A nullable parcelable is sent as an int flag followed by its body: 0 means
                    // null, and any other value means a Bundle follows. Reads must keep the
                    // sender's order.
                    if ((0) != data.readInt()) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.onNavigationEvent(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    String _arg0;
                    _arg0 = data.readString();
                    Bundle _arg1;
                    if ((0) != data.readInt()) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.onExtraCallback(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    Bundle _arg0;
                    if ((0) != data.readInt()) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onMessageChannelReady(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    String _arg0;
                    _arg0 = data.readString();
                    Bundle _arg1;
                    if ((0) != data.readInt()) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.onPostMessage(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    int _arg0;
                    _arg0 = data.readInt();
                    Uri _arg1;
                    // For code 6 the parcel holds, in order: an int, a flag plus optional Uri, an
                    // int used as a boolean, and a flag plus optional Bundle.
                    if ((0) != data.readInt()) {
                        _arg1 = Uri.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    boolean _arg2;
                    // Booleans travel as ints, and any non-zero value reads as true.
                    _arg2 = (0) != data.readInt();
                    Bundle _arg3;
                    if ((0) != data.readInt()) {
                        _arg3 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg3 = null;
                    }
                    this.onRelationshipValidationResult(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    String _arg0;
                    _arg0 = data.readString();
                    Bundle _arg1;
                    if ((0) != data.readInt()) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    // This is the only transaction whose callback returns a value back to the
                    // caller.
                    Bundle _result = this.onExtraCallbackWithResult(_arg0, _arg1);
                    reply.writeNoException();
                    // The result uses the same flag convention, 1 then the Bundle or 0 for null,
                    // and is written after the exception header so the caller reads that header
                    // first.
                    if (_result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the Bundle as being written as a
                        // return value.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                default: {
                    // Other codes are left to Binder, which answers its built-in transactions and
                    // returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

    }

    void onNavigationEvent(int navigationEvent, Bundle extras) throws RemoteException;

    void onExtraCallback(String callbackName, Bundle args) throws RemoteException;

    /**
     * Reached through transaction code 7; the returned Bundle may be null, which is sent as a 0
     * flag.
     */
    Bundle onExtraCallbackWithResult(String callbackName, Bundle args) throws RemoteException;

    void onMessageChannelReady(Bundle extras) throws RemoteException;

    void onPostMessage(String message, Bundle extras) throws RemoteException;

    void onRelationshipValidationResult(int relation, Uri requestedOrigin, boolean result, Bundle extras) throws RemoteException;
}
