@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")
package t.tc.mtm.slky.cegcp.dialogs

import androidx.window.core.SpecificationComputer

/**
 * QUIET reports a failed specification check by returning no value, without logging or throwing.
 */
object WindowSpecConfig {

   /**
    * Strategy for handling unmatched constraints when returning window specifications.
    */
   val verificationMode: SpecificationComputer.VerificationMode = SpecificationComputer.VerificationMode.QUIET
}
