/*
 * TempSetting value holding a single int sign, with equals and hashCode based on sign alone.
 * Because equals checks for RelativeTemp, a RelTemp with the same sign is never equal to it.
 */
package app.voice;

import strings.StringFormat;

public final class RelativeTemp implements TempSetting {

   public final int sign;

   public RelativeTemp(int sign) {
      this.sign = sign;
   }

   @Override
   public final String toString() {
      return StringFormat.appendValue(new StringBuilder("RelativeTemp(sign="), this.sign, ")");
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.sign);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RelativeTemp)) {
         return false;
      } else {
         RelativeTemp temp = (RelativeTemp) other;
         return this.sign == temp.sign;
      }
   }
}
