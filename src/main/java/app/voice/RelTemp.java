/*
 * PromptBuilder variant holding a single int sign. Equals and hashCode use only sign, and toString
 * is assembled by StringFormat.appendValue from a fixed prefix, the sign and a closing
 * parenthesis.
 */
package app.voice;

import strings.StringFormat;

public final class RelTemp implements PromptBuilder {
   public final int sign;

   public RelTemp(int sign) {
      this.sign = sign;
   }

   @Override
   public final String toString() {
      return StringFormat.appendValue(new StringBuilder("RelTemp(sign="), this.sign, ")");
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.sign);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RelTemp)) {
         return false;
      } else {
         RelTemp temp = (RelTemp) other;
         return this.sign == temp.sign;
      }
   }
}
