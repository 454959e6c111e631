/*
 * Immutable pair of an int triggersHash and a matched flag, compared field by field.
 */
package app.network;

public final class EvalState {
   public final int triggersHash;
   public final boolean matched;

   public EvalState(int triggersHash, boolean matched) {
      this.triggersHash = triggersHash;
      this.matched = matched;
   }

   @Override
   public final String toString() {
      return "EvalState(triggersHash=" + this.triggersHash + ", matched=" + this.matched + ")";
   }

   @Override
   public final int hashCode() {
      // Example: triggersHash 5 with matched true gives 5 * 31 + 1231 = 1386, and with false gives
      // 5 * 31 + 1237 = 1392. Large hashes wrap on int overflow.
      int hash = Integer.hashCode(this.triggersHash);
      return (hash * 31 + Boolean.hashCode(this.matched));
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof EvalState)) {
         return false;
      } else {
         EvalState other = (EvalState) obj;
         if (this.triggersHash != other.triggersHash) {
            return false;
         } else {
            return this.matched == other.matched;
         }
      }
   }
}
