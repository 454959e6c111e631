/*
 * PromptBuilder variant that carries only a rule id. Equals, hashCode and toString all derive from
 * ruleId, so two instances with the same id compare equal and hash alike, and an object of any
 * other class never matches.
 */
package app.voice;

public final class AutoRule implements PromptBuilder {

   public final long ruleId;

   public AutoRule(long ruleId) {
      this.ruleId = ruleId;
   }

   @Override
   public final String toString() {
      return "Auto(ruleId=" + this.ruleId + ")";
   }

   @Override
   public final int hashCode() {
      return Long.hashCode(this.ruleId);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AutoRule)) {
         return false;
      } else {
         AutoRule rule = (AutoRule) other;
         return this.ruleId == rule.ruleId;
      }
   }
}
