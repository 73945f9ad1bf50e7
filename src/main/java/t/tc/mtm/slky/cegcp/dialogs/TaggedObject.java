package t.tc.mtm.slky.cegcp.dialogs;

/**
 * An ASN.1 tagged value: tag class and number around content, tagged explicitly (the content
 * keeps its own identifier) or implicitly (the tag replaces it).
 */
public abstract class TaggedObject extends Primitive {
    public static final int DECLARED_EXPLICIT = 1;
    public static final int DECLARED_IMPLICIT = 2;
    public static final int PARSED_EXPLICIT = 3;
    public static final int PARSED_IMPLICIT = 4;
    public static final int CONTEXT_SPECIFIC = 0x80;

    public final int explicitness;
    public final int tagClass;
    public final int tagNumber;
    public final Encodable content;

    public TaggedObject(int explicitness, int tagClass, int tagNumber, Encodable content) {
        if (content == null) {
            throw new NullPointerException("'content' cannot be null");
        }
        this.explicitness = explicitness;
        this.tagClass = tagClass;
        this.tagNumber = tagNumber;
        this.content = content;
    }

    /** A context-specific tag, declared explicit or implicit. */
    public TaggedObject(boolean explicit, int tagNumber, Encodable content) {
        this(explicit ? DECLARED_EXPLICIT : DECLARED_IMPLICIT, CONTEXT_SPECIFIC, tagNumber, content);
    }

    public boolean isExplicit() {
        return explicitness == DECLARED_EXPLICIT || explicitness == PARSED_EXPLICIT;
    }

    /** The content, when it is constructed, as the SEQUENCE it stands for. */
    public abstract SequenceValue rebuildConstructed(Primitive primitive);
}
