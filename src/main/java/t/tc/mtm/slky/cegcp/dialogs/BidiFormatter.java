/*
 * Adds Unicode direction marks and embeddings around a string so that text of one direction shows
 * correctly inside a paragraph of the other. A formatter holds the context direction, a flag word
 * whose bit 2 enables the leading mark, and the heuristic that decides the string's own direction.
 * Builder takes the context from the default locale and hands back one of two shared instances
 * when nothing differs from the defaults. unicodeWrap asks the heuristic for the overall
 * direction, then uses DirectionalityEstimator to see how the text starts and ends and whether
 * marks are needed at those edges. DirectionalityEstimator walks the characters forward or
 * backward while counting embedding levels.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;
import androidx.core.text.TextUtilsCompat;

import android.text.SpannableStringBuilder;

import java.util.Locale;

public final class BidiFormatter {

    private static final String EMPTY_STRING = "";

    /**
     * Left-to-right mark, U+200E: an invisible strong left-to-right character.
     */
    public static final String LRM_STRING =
            Character.toString((char) 0x200E);

    /**
     * Right-to-left mark, U+200F: the invisible strong right-to-left counterpart.
     */
    public static final String RLM_STRING =
            Character.toString((char) 0x200F);

    /**
     * The first strong character decides; text with none counts as left-to-right.
     */
    public static final TextDirectionHeuristicCompat
            DEFAULT_TEXT_DIRECTION_HEURISTIC = TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;

    /**
     * Direction of the surrounding text; it decides when wrapped text needs embedding or marks.
     */
    public final boolean isRtlContext;
    public final int flags;
    public final TextDirectionHeuristicCompat textDirectionHeuristic;

    public BidiFormatter(boolean isRtlContext, int flags,
            TextDirectionHeuristicCompat heuristic) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.textDirectionHeuristic = heuristic;
    }

    public static boolean isRtlLocale(Locale locale) {
        // Layout direction 1 is right-to-left.
        return (TextUtilsCompat.getLayoutDirectionFromLocale(locale)
                == 1);
    }

    // Flag bit 2 enables the stereo reset marks.
    public boolean isStereoResetNeeded() {
        return (flags & 2) != 0;
    }

    /**
     * Shared formatters that Builder.build returns for default settings, so common callers
     * allocate no new formatter.
     */
    public static final BidiFormatter DEFAULT_LTR_INSTANCE =
            new BidiFormatter(false /* LTR context */,
                    2,
                    DEFAULT_TEXT_DIRECTION_HEURISTIC);
    public static final BidiFormatter DEFAULT_RTL_INSTANCE =
            new BidiFormatter(true /* RTL context */,
                    2,
                    DEFAULT_TEXT_DIRECTION_HEURISTIC);

    public static BidiFormatter getDefaultInstance() {
        // A new Builder reads the default locale on every call, so a locale change is picked up,
        // while build still returns one of the shared instances.
        return new Builder().build();
    }

    public static final class Builder {
        public boolean isRtlContext;
        public int flags;
        public TextDirectionHeuristicCompat textDirectionHeuristic;

        public Builder() {
            initialize(isRtlLocale(Locale.getDefault()));
        }

        public final void initialize(boolean isRtlContext) {
            this.isRtlContext = isRtlContext;
            textDirectionHeuristic = DEFAULT_TEXT_DIRECTION_HEURISTIC;
            flags = 2;
        }

        public static BidiFormatter getDefaultInstanceFromContext(
                boolean isRtlContext) {
            return isRtlContext ? DEFAULT_RTL_INSTANCE : DEFAULT_LTR_INSTANCE;
        }

        public BidiFormatter build() {
            // The heuristic is compared by identity, so only the exact default constant leads to a
            // shared instance.
            if ((flags == 2) &&
                    (textDirectionHeuristic == DEFAULT_TEXT_DIRECTION_HEURISTIC)) {
                return getDefaultInstanceFromContext(isRtlContext);
            }
            return new BidiFormatter(isRtlContext, flags, textDirectionHeuristic);
        }
    }

    public static int getEntryDirection(CharSequence str) {
        return new DirectionalityEstimator(str, false).getEntryDirection();
    }

    public static int getExitDirection(CharSequence str) {
        return new DirectionalityEstimator(str, false).getExitDirection();
    }

    public final String getTrailingMark(CharSequence str, TextDirectionHeuristicCompat heuristic) {
        final boolean isRtl = heuristic.isRtl(str, 0, str.length());
        // In a left-to-right context a mark is needed when the text is right-to-left overall or
        // ends right-to-left. For example, an English label ending in Arabic letters gets LRM so
        // the next left-to-right text is not drawn into the Arabic run. The right-to-left context
        // mirrors this with RLM.
        if (!isRtlContext && (isRtl || getExitDirection(str) == 1)) {
            return LRM_STRING;
        }
        if (isRtlContext && (!isRtl || getExitDirection(str) == -1)) {
            return RLM_STRING;
        }
        return EMPTY_STRING;
    }

    public final String getLeadingMark(CharSequence str, TextDirectionHeuristicCompat heuristic) {
        final boolean isRtl = heuristic.isRtl(str, 0, str.length());
        // Same rule as the trailing mark, but it checks how the text starts rather than how it
        // ends.
        if (!isRtlContext && (isRtl || getEntryDirection(str) == 1)) {
            return LRM_STRING;
        }
        if (isRtlContext && (!isRtl || getEntryDirection(str) == -1)) {
            return RLM_STRING;
        }
        return EMPTY_STRING;
    }

    public CharSequence unicodeWrap(CharSequence str) {
        return unicodeWrap(str, textDirectionHeuristic, true);
    }

    public CharSequence unicodeWrap(CharSequence str, TextDirectionHeuristicCompat heuristic, boolean isolate) {
        if (str == null) {
            return null;
        }
        // Direction is computed once, and the marks are asked for with the fixed RTL or LTR
        // heuristic matching it, so they agree with the embedding choice.
        final boolean isRtl = heuristic.isRtl(str, 0, str.length());
        SpannableStringBuilder result = new SpannableStringBuilder();
        // The leading mark needs both isolate and flag bit 2, while the trailing mark below
        // depends on isolate alone.
        if (isStereoResetNeeded() && isolate) {
            result.append(getLeadingMark(str, isRtl ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR));
        }
        // Text whose direction matches the context is appended without embedding characters.
        if (isRtl != isRtlContext) {
            // Embed the text with RLE or LRE and close it with PDF.
            result.append(isRtl ? '\u202b' : '\u202a');
            result.append(str);
            result.append('\u202c');
        } else {
            result.append(str);
        }
        if (isolate) {
            result.append(getTrailingMark(str, isRtl ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR));
        }
        return result;
    }

    public String unicodeWrap(String str) {
        return unicodeWrap(str, textDirectionHeuristic, true);
    }

    public String unicodeWrap(String str, TextDirectionHeuristicCompat heuristic, boolean isolate) {
        if (str == null) {
            return null;
        }
        // Delegates to the CharSequence overload and flattens the result to a plain String.
        return unicodeWrap((CharSequence) str, heuristic, isolate).toString();
    }

    public static class DirectionalityEstimator {

        /**
         * Characters below this value read their type from the table built once at class load;
         * higher ones call Character.getDirectionality each time.
         */
        private static final int DIR_TYPE_CACHE_SIZE = 1792;

        public static final byte[] DIR_TYPE_CACHE;
        static {
            DIR_TYPE_CACHE = new byte[DIR_TYPE_CACHE_SIZE];
            for (int i = 0; i < DIR_TYPE_CACHE_SIZE; i++) {
                DIR_TYPE_CACHE[i] = Character.getDirectionality(i);
            }
        }

        public final CharSequence text;
        public final boolean isHtml;
        public final int length;
        /**
         * Scan cursor shared by the forward and backward steps; the two direction methods reset it
         * before scanning.
         */
        public int pos;
        /**
         * Last character read, updated by every step and by the tag and entity skippers.
         */
        public char lastChar;

        public DirectionalityEstimator(CharSequence text, boolean isHtml) {
            this.text = text;
            this.isHtml = isHtml;
            length = text.length();
        }

        /**
         * Steps back one character, or two when pos ends on a surrogate pair; in that case the
         * whole code point's type is returned without cache or HTML handling. A lone low surrogate
         * moves back one position.
         */
        public byte dirTypeBackward() {
            lastChar = text.charAt(pos - 1);
            if (Character.isLowSurrogate(lastChar)) {
                int codePoint = Character.codePointBefore(text, pos);
                pos -= Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            }
            pos--;
            byte dirType = getCachedDirectionality(lastChar);
            // With isHtml set, a closing '>' or ';' hands off to the skippers, which may move pos
            // further back over a whole tag or entity.
            if (isHtml) {
                // Process tags and entities
                if (lastChar == '>') {
                    dirType = skipTagBackward();
                } else if (lastChar == ';') {
                    dirType = skipEntityBackward();
                }
            }
            return dirType;
        }

        /**
         * Forward twin of dirTypeBackward: a high surrogate at pos moves the cursor past the full
         * code point, and '<' or '&' starts a tag or entity skip when isHtml is set.
         */
        public byte dirTypeForward() {
            lastChar = text.charAt(pos);
            if (Character.isHighSurrogate(lastChar)) {
                int codePoint = Character.codePointAt(text, pos);
                pos += Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            }
            pos++;
            byte dirType = getCachedDirectionality(lastChar);
            if (isHtml) {
                // Process tags and entities
                if (lastChar == '<') {
                    dirType = skipTagForward();
                } else if (lastChar == '&') {
                    dirType = skipEntityForward();
                }
            }
            return dirType;
        }

        /**
         * Returns -1 if the text starts left-to-right, 1 if it starts right-to-left and 0 if
         * no direction can be found.
         */
        public int getEntryDirection() {
            pos = 0;
            int embeddingLevel = 0;
            int embeddingLevelDir = 0;
            int firstNonEmptyEmbeddingLevel = 0;
            // The loop ends at the first character that fixes a direction; embeddingLevel counts
            // the open LRE, LRO, RLE and RLO characters minus the PDFs seen so far.
            while (pos < length && firstNonEmptyEmbeddingLevel == 0) {
                switch (dirTypeForward()) {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                        if (embeddingLevel == 0) {
                            return -1;
                        }
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                    case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                        break;
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        embeddingLevel++;
                        embeddingLevelDir = -1;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        embeddingLevel++;
                        embeddingLevelDir = 1;
                        break;
                    case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                        embeddingLevel--;
                        embeddingLevelDir = 0;
                        break;
                    // Any other type records the current level. At level 0 that leaves the counter
                    // at 0, so digits, spaces and other neutrals outside embeddings are skipped,
                    // while inside an embedding they end the loop.
                    default:
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                }
            }
            // Reached when the text holds no strong character outside embeddings and nothing
            // inside one either, such as "123" or an empty string.
            if (firstNonEmptyEmbeddingLevel == 0) {
                return 0;
            }
            // A nonzero value means the last formatting character seen was an opener, so that
            // innermost opener's direction applies; for example RLE followed by '5' returns 1.
            if (embeddingLevelDir != 0) {
                return embeddingLevelDir;
            }

            // Walk back to find the embedding that opened the first strong character's level.
            while (pos > 0) {
                // Going backward, a PDF reopens a closed level and an opener closes one, so the
                // opener met while the counter equals the recorded level is the one enclosing the
                // first directional character. For LRE, RLE, PDF, 'a' that is the LRE, giving -1.
                switch (dirTypeBackward()) {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                            return -1;
                        }
                        embeddingLevel--;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                            return 1;
                        }
                        embeddingLevel--;
                        break;
                    case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                        embeddingLevel++;
                        break;
                    default:
                        break;
                }
            }
            return 0;
        }

        /**
         * Returns -1 if the text ends left-to-right, 1 if it ends right-to-left and 0 if
         * no direction can be found.
         */
        public int getExitDirection() {
            // Scans from the end; at level 0 the first strong character decides at once, and
            // neutrals there are skipped because recording level 0 changes nothing.
            pos = length;
            int embeddingLevel = 0;
            int lastNonEmptyEmbeddingLevel = 0;

            while (pos > 0) {
                switch (dirTypeBackward()) {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                        if (embeddingLevel == 0) {
                            return -1;
                        }
                        // Inside an embedding only the level of the last directional character is
                        // kept; the opener that closes that level, when reached backward, supplies
                        // the answer.
                        if (lastNonEmptyEmbeddingLevel == 0) {
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                        }
                        break;
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                            return -1;
                        }
                        embeddingLevel--;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                        if (lastNonEmptyEmbeddingLevel == 0) {
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                        }
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                            return 1;
                        }
                        embeddingLevel--;
                        break;
                    case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                        // Walking backward, a PDF enters an embedding. For example, with "abc" +
                        // RLE + "123" + PDF, the PDF raises the level to 1, '3' records level 1,
                        // and the RLE at level 1 returns 1.
                        embeddingLevel++;
                        break;
                    case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                        break;
                    default:
                        if (lastNonEmptyEmbeddingLevel == 0) {
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                        }
                        break;
                }
            }
            return 0;
        }

        public final byte skipEntityBackward() {
            // Called with pos on the ';' just read; scans back for the '&' that opens the entity
            // and leaves pos on it, so the whole entity counts as one whitespace step.
            int savedPos = pos;
            while (pos > 0) {
                lastChar = text.charAt(--pos);
                if (lastChar == '&') {
                    return Character.DIRECTIONALITY_WHITESPACE;  // Treat the entity as whitespace
                }
                if (lastChar == ';') {
                    break;
                }
            }

            // Reaching another ';' or the start means no entity, so the cursor returns to the ';'
            // and only that character is consumed.
            pos = savedPos;
            lastChar = ';';
            return Character.DIRECTIONALITY_OTHER_NEUTRALS;  // This entity is not an entity, just treat the ";" as
                            // an other neutral
        }

        /**
         * Advances to the first character after the next ";" (or to the end of the text) and
         * returns the whitespace directionality.
         */
        public final byte skipEntityForward() {
            while (pos < length && (lastChar = text.charAt(pos++)) != ';') {}
            return Character.DIRECTIONALITY_WHITESPACE;  // Treat the entity as whitespace
        }

        public final byte skipTagBackward() {
            int savedPos = pos;
            // Scans back from the '>' for the '<' that opens the tag, leaving pos on it when
            // found.
            while (pos > 0) {
                lastChar = text.charAt(--pos);
                if (lastChar == '<') {
                    return Character.DIRECTIONALITY_WHITESPACE;  // Treat the tag as whitespace
                }
                if (lastChar == '>') {
                    break;
                }
                if (lastChar == '"' || lastChar == '\'') {  // Found a quote, skip to its match
                    // Quoted attribute text is skipped whole, so a '<' or '>' inside quotes does
                    // not end the tag.
                    char quote = lastChar;
                    do {
                        if (pos <= 0) {
                            // A quote without a match, so it's not a quote, reset and break out
                            pos = savedPos;
                            lastChar = '>';
                            return Character.DIRECTIONALITY_OTHER_NEUTRALS;
                        }
                        lastChar = text.charAt(--pos);
                    } while (lastChar != quote);
                }
            }

            // Another '>' or the start of the text before any '<' means no tag, so only the '>' is
            // consumed.
            pos = savedPos;
            lastChar = '>';
            return Character.DIRECTIONALITY_OTHER_NEUTRALS;  // This tag is not a tag, just treat the ">" as an other neutral
        }

        public final byte skipTagForward() {
            // Scans on from the '<' for the closing '>', skipping quoted attribute text; pos is
            // left just past the '>'.
            int savedPos = pos;
            while (pos < length) {
                lastChar = text.charAt(pos++);
                if (lastChar == '>') {
                    return Character.DIRECTIONALITY_WHITESPACE;  // Treat the tag as whitespace
                }
                if (lastChar == '"' || lastChar == '\'') {  // Found a quote, skip to its match
                    char quote = lastChar;
                    do {
                        if (pos >= length) {
                            // A quote without a match, so it's not a quote, reset and break out
                            pos = savedPos;
                            lastChar = '<';
                            return Character.DIRECTIONALITY_OTHER_NEUTRALS;
                        }
                        lastChar = text.charAt(pos++);
                    } while (lastChar != quote);
                }
            }

            // Hit the end of the text without finding the ">", so the "<" we saw was not a tag
            pos = savedPos;
            lastChar = '<';
            return Character.DIRECTIONALITY_OTHER_NEUTRALS;  // This tag is not a tag, just treat the "<" as an other neutral
        }

        /**
         * Return the cached directionality type for char c, if c is in the cached range, and compute
         * and return the directionality type normally if it isn't.
         */
        public static byte getCachedDirectionality(char c) {
            return c < DIR_TYPE_CACHE_SIZE ? DIR_TYPE_CACHE[c] : Character.getDirectionality(c);
        }
    }

}
