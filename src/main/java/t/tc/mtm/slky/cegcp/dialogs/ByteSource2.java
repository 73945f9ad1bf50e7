/*
 * ByteSource subclass that passes both constructor arguments unchanged to its parent.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public class ByteSource2 extends ByteSource {
    public ByteSource2(byte[] byteArray, boolean largeCache) {
        super(byteArray, largeCache);
    }
}
