/*
 * Three-way comparisons of longs and doubles, including comparing a double against a long without
 * losing precision. NaN sorts below every other value, and two NaNs compare equal.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public final class NumericCompare {
   public static int compareLongs(long lhs, long rhs) {
      return Long.compare(lhs, rhs);
   }

   public static int compareDoubleToLong(double lhs, long rhs) {
      if (Double.isNaN(lhs)) {
         return -1;
      }
      // Doubles outside the long range are decided here, before the cast, which would clamp them.
      if (lhs < Long.MIN_VALUE) {
         return -1;
      }
      if (lhs >= Long.MAX_VALUE) {
         return 1;
      }
      int result = compareLongs((long) lhs, rhs);
      // The cast truncates toward zero, so ties are broken on the doubles. Example: 2.5 vs 2 casts
      // to 2, ties, then compareDoubles(2.5, 2.0) returns 1.
      return result != 0 ? result : compareDoubles(lhs, (double) rhs);
   }

   public static int compareDoubles(double lhs, double rhs) {
      if (lhs < rhs) {
         return -1;
      } else if (lhs > rhs) {
         return 1;
      } else if (lhs == rhs) {
         return 0;
      } else if (!Double.isNaN(rhs)) {
         return -1;
      } else if (!Double.isNaN(lhs)) {
         return 1;
      } else {
         return 0;
      }
   }
}
