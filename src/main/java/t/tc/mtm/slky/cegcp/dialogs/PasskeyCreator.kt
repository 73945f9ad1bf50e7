package t.tc.mtm.slky.cegcp.dialogs

import android.os.Bundle
import android.os.CancellationSignal
import androidx.credentials.exceptions.CreateCredentialException
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import java.util.concurrent.Executor
import t.tc.mtm.slky.cegcp.dialogs.q01
import t.tc.mtm.slky.cegcp.dialogs.s01

/**
 * Binds s01 to the FIDO2 creation options and credential types, with CreateCredentialException as
 * the failure type.
 */
class PasskeyCreator :
    s01<Any, PublicKeyCredentialCreationOptions, PublicKeyCredential, Any, CreateCredentialException>() {

    companion object {
        @JvmStatic
        fun getCallback(creator: PasskeyCreator): q01 {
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

        @JvmStatic
        fun reportError(
            creator: PasskeyCreator,
            data: Bundle,
            onError: Function2<*, *, *>,
            executor: Executor,
            callback: q01,
            cancellationSignal: CancellationSignal
        ): Boolean {
            throw NullPointerException()
        }
    }
}
