package t.tc.mtm.slky.cegcp.dialogs;

/**
 * One step of an encoding, chained to the step before it; appendTo writes this step's bits (e.g. a
 * ShiftSegment writes a run of raw bytes).
 */
public abstract class EncodingToken {
    public final EncodingToken previous;

    public EncodingToken(EncodingToken previous) {
        this.previous = previous;
    }

    public abstract void appendTo(BitBuffer bits, byte[] text);
}
