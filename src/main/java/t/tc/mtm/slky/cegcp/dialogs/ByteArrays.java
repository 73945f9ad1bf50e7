/*
 * Returns a clone of a byte array and maps null to an empty array.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public final class ByteArrays {

    public static byte[] copyOf(byte[] original) {
        if (original == null) {

            return new byte[0];
        }
        return original.clone();
    }
}
