/*
 * Pairs a passkey-creation result type with companion helpers. By their signatures, these take a
 * PasskeyCreator and deal with its Credential Manager callback, cancellation signal, executor and
 * error reporting.
 */
package t.tc.mtm.slky.cegcp.dialogs

import androidx.credentials.CredentialManagerCallback

import android.os.Bundle
import android.os.CancellationSignal
import androidx.credentials.exceptions.CreateCredentialException
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import java.util.concurrent.Executor

/**
 * Binds BaseResult to the FIDO2 creation options and credential types, with CreateCredentialException as
 * the failure type.
 */
class PasskeyCreator :
    BaseResult<Any, PublicKeyCredentialCreationOptions, PublicKeyCredential, Any, CreateCredentialException>() {

    companion object {
        @JvmStatic
        fun getCallback(creator: PasskeyCreator): CredentialManagerCallback<*, *> {
            throw NullPointerException()
        }

        @JvmStatic
        fun getCancellationSignal(creator: PasskeyCreator): CancellationSignal {
            throw NullPointerException()
        }

        @JvmStatic
        fun getExecutor(creator: PasskeyCreator): Executor {
            throw NullPointerException()
        }

        /**
         * Takes the error data as a Bundle, together with the onError function, executor, callback
         * and cancellation signal, and declares a Boolean return type.
         */
        @JvmStatic
        fun reportError(
            creator: PasskeyCreator,
            data: Bundle,
            onError: Function2<*, *, *>,
            executor: Executor,
            callback: CredentialManagerCallback<*, *>,
            cancellationSignal: CancellationSignal
        ): Boolean {
            throw NullPointerException()
        }
    }
}
