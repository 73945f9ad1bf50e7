package t.tc.mtm.slky.cegcp.dialogs;

import java.util.Arrays;

/**
 * Range-coder probabilities of LzmaProbModel.
 */
public final class ProbabilityUtil {
    /** 11-bit probabilities start at one half, 0x400 of 0x800. */
    public static final short PROB_INIT = 0x400;

    private ProbabilityUtil() {
    }

    public static void initProbs(short[] probs) {
        Arrays.fill(probs, PROB_INIT);
    }
}
