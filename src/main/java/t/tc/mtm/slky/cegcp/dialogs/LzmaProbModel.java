/*
 * Holds the probability tables and rep distances for an LZMA coder. Flags are indexed by 12 states
 * and up to 16 position states. There are distance slot trees per length state, extra distance bit
 * trees, align bits, and nested literal and length coders. Java starts every table at zero; reset
 * fills them through ProbabilityUtil.initProbs and clears reps and bitTreeState. So reset has to
 * run before the tables are used, and again whenever the model restarts.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public abstract class LzmaProbModel {

    public abstract class LiteralCoder {

        /**
         * Probabilities of one literal subcoder.
         *
         */
        public abstract class LiteralProbs {

            /**
             * 0x300 is 768 probabilities per subcoder.
             */
            public final short[] probs = new short[0x300];  // Number of elements in a literal subcoder.

            public void reset() {
                ProbabilityUtil.initProbs(this.probs);
            }
        }

        // Number of previous-byte bits (lc) and mask of position bits (lp) used to select a literal subcoder.
        public final int lc;
        public final int lpMask;


        public LiteralCoder(int lc, int lp) {

            this.lc = lc;
            // For example, lp = 2 gives mask 3, so only the low two position bits choose a
            // subcoder.
            lpMask = (1 << lp) - 1;
        }

        public final int getSubcoderIndex(int prevByte, int pos) {

            final int bits = (pos & lpMask) << lc;

            // The top lc bits of the previous byte are added to the masked position shifted by lc.
            // With lc = 3, lp = 2, prevByte 0xE5 and pos 5: (5 & 3) << 3 = 8, and 229 >> 5 = 7, so
            // the index is 15.
            return bits + (prevByte >> (8 - lc));
        }

    }

    public abstract class LenDecoder {

        public final short[] choice = new short[2];
        public final short[][] low;
        public final short[][] mid;
        public final short[] high;

        public LenDecoder() {

            // Low and mid each have 16 rows of 8 entries; high is one table of 256.
            this.low = new short[16][8];
            this.mid = new short[16][8];
            this.high = new short[256];
        }

        public void reset() {

            ProbabilityUtil.initProbs(this.choice);
            for (int i = 0; i < this.low.length; i++) {
                ProbabilityUtil.initProbs(this.low[i]);
            }
            // low and mid both have 16 rows, so looping over low.length covers every mid row.
            for (int i = 0; i < this.low.length; i++) {
                ProbabilityUtil.initProbs(this.mid[i]);
            }
            ProbabilityUtil.initProbs(this.high);
        }
    }

    public final int posMask;

    public final short[][] isMatch = new short[12][16];
    public final short[] isRep = new short[12];
    public final short[] isRepG0 = new short[12];
    public final short[] isRepG1 = new short[12];
    public final short[] isRepG2 = new short[12];
    public final short[][] isRep0Long = new short[12][16];

    /**
     * Four rows, chosen by getLenToPosState.
     */
    public final short[][] posSlot = new short[4][64];
    // Probability trees for the extra distance bits of the lower position slots.
    public final short[][] posDecoders = new short[10][];
    public final short[] align = new short[16];

    public final int[] reps = new int[4];

    public final BitTreeState bitTreeState = new BitTreeState();

    public LzmaProbModel(int posBits) {

        // Trees come in pairs that double in size: 2, 2, 4, 4, up to 32, 32. Every entry is
        // allocated here, so reset never meets a null row.
        this.posDecoders[0] = new short[1 << 1];
        this.posDecoders[1] = new short[1 << 1];
        this.posDecoders[2] = new short[1 << 2];
        this.posDecoders[3] = new short[1 << 2];
        this.posDecoders[4] = new short[1 << 3];
        this.posDecoders[5] = new short[1 << 3];
        this.posDecoders[6] = new short[1 << 4];
        this.posDecoders[7] = new short[1 << 4];
        this.posDecoders[8] = new short[1 << 5];
        this.posDecoders[9] = new short[1 << 5];

        // posBits 2 gives mask 3, which picks columns 0 to 3 of isMatch and isRep0Long.
        this.posMask = (1 << posBits) - 1;
    }

    /**
     * Lengths 2 to 5 map to rows 0 to 3. Any length of 6 or more shares row 3.
     */
    public static final int getLenToPosState(int len) {

        if (len < 6) {
            return len - 2;
        }
        return 3;
    }

    public void reset() {

        // Rep distances start at zero on every reset.
        reps[0] = 0;
        reps[1] = 0;
        reps[2] = 0;
        reps[3] = 0;

        bitTreeState.reset();

        for (int i = 0; i < isMatch.length; i++) {
            ProbabilityUtil.initProbs(isMatch[i]);
        }
        ProbabilityUtil.initProbs(isRep);
        ProbabilityUtil.initProbs(isRepG0);
        ProbabilityUtil.initProbs(isRepG1);
        ProbabilityUtil.initProbs(isRepG2);
        for (int i = 0; i < isRep0Long.length; i++) {
            ProbabilityUtil.initProbs(isRep0Long[i]);
        }

        for (int i = 0; i < posSlot.length; i++) {
            ProbabilityUtil.initProbs(posSlot[i]);
        }
        for (int i = 0; i < posDecoders.length; i++) {
            ProbabilityUtil.initProbs(posDecoders[i]);
        }

        ProbabilityUtil.initProbs(align);
    }
}
