/*
 * Resolves an elliptic-curve name to Bouncy Castle X9ECParameters. It queries the named-curve
 * tables in a fixed order: X9.62, SEC, NIST, TeleTrusT, ANSSI, GOST 34.10, then GM. Only the first
 * non-null result is kept. A name known to several tables therefore resolves to the earliest one,
 * and reordering the checks can change which parameters a name maps to. The result is null when no
 * table knows the name.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X962NamedCurves;
import org.bouncycastle.asn1.sec.SECNamedCurves;
import org.bouncycastle.asn1.nist.NISTNamedCurves;
import org.bouncycastle.asn1.teletrust.TeleTrusTNamedCurves;
import org.bouncycastle.asn1.anssi.ANSSINamedCurves;
import org.bouncycastle.asn1.cryptopro.ECGOST3410NamedCurves;
import org.bouncycastle.asn1.gm.GMNamedCurves;

public class ProductLookup {

    // Tries each registry in turn and returns the first match; the last one is the fallback.
    public static X9ECParameters lookupByName(String name) {
        X9ECParameters product = X962NamedCurves.getByName(name);

        if (product == null) {
            product = SECNamedCurves.getByName(name);
        }

        if (product == null) {
            product = NISTNamedCurves.getByName(name);
        }

        if (product == null) {
            product = TeleTrusTNamedCurves.getByName(name);
        }

        if (product == null) {
            product = ANSSINamedCurves.getByName(name);
        }

        if (product == null) {
            // The GOST table uses getByNameX9 so that its result has the same X9ECParameters type
            // as the others.
            product = ECGOST3410NamedCurves.getByNameX9(name);
        }

        if (product == null) {
            product = GMNamedCurves.getByName(name);
        }

        return product;
    }
}
