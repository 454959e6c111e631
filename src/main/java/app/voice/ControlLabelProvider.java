/*
 * Function1 that maps an index chosen at construction to one constant label string; the call
 * argument is ignored, so an instance always yields the same label. Each branch reads the static
 * field ClusterProjection.items before returning, so the first call initializes ClusterProjection
 * if that has not happened yet.
 */
package app.voice;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ControlLabelProvider implements Function1 {

   /**
    * Selects the label. Values 0 through 28 pick their own case, and any other value, including
    * 29, negatives and larger numbers, lands in the default branch.
    */
   public final int index;

   public ControlLabelProvider(int index) {
      this.index = index;
   }

   /**
    * Returns a String literal typed as Object. The parameter p is never read, so null or any other
    * argument gives the same result.
    */
   @Override
   public final Object invoke(Object p) {
      // No case falls through, because each one returns. Renumbering the cases changes which label
      // an instance built with a given index produces, so callers that store indexes must be
      // updated together with this switch.
      switch (this.index) {
         case 0: {
            List items = ClusterProjection.items;
            return "\u526f\u9a7e\u5ea7\u6905\u901a\u98ce2\u6863";
         }
         case 1: {
            List items = ClusterProjection.items;
            return "\u526f\u9a7e\u5ea7\u6905\u901a\u98ce3\u6863";
         }
         case 2: {
            List items = ClusterProjection.items;
            return "\u526f\u9a7e\u5ea7\u6905\u901a\u98ce\u5173\u95ed";
         }
         case 3: {
            List items = ClusterProjection.items;
            return "\u540e\u89c6\u955c\u52a0\u70ed";
         }
         case 4: {
            List items = ClusterProjection.items;
            return "\u5173\u95ed\u540e\u89c6\u955c\u52a0\u70ed";
         }
         case 5: {
            List items = ClusterProjection.items;
            return "\u540e\u5de6\u6253\u5f00100";
         }
         case 6: {
            List items = ClusterProjection.items;
            return "\u6c1b\u56f4\u706f\u6253\u5f00";
         }
         case 7: {
            List items = ClusterProjection.items;
            return "\u6c1b\u56f4\u706f\u5173\u95ed";
         }
         case 8: {
            List items = ClusterProjection.items;
            return "\u6253\u5f00\u65e5\u884c\u706f";
         }
         case 9: {
            List items = ClusterProjection.items;
            return "\u5173\u95ed\u65e5\u884c\u706f";
         }
         case 10: {
            List items = ClusterProjection.items;
            return "\u524d\u6392\u8f66\u7a97\u5168\u5f00";
         }
         case 11: {
            List items = ClusterProjection.items;
            return "\u6253\u5f00\u8f66\u5185\u706f";
         }
         case 12: {
            List items = ClusterProjection.items;
            return "\u5173\u95ed\u8f66\u5185\u706f";
         }
         case 13: {
            List items = ClusterProjection.items;
            return "\u8f66\u95e8\u4e0a\u9501";
         }
         case 14: {
            List items = ClusterProjection.items;
            return "\u8f66\u95e8\u89e3\u9501";
         }
         case 15: {
            List items = ClusterProjection.items;
            return "\u5929\u7a97\u6253\u5f00100";
         }
         case 16: {
            List items = ClusterProjection.items;
            return "\u540e\u5de6\u6253\u5f000";
         }
         case 17: {
            List items = ClusterProjection.items;
            return "\u5929\u7a97\u6253\u5f0050";
         }
         case 18: {
            List items = ClusterProjection.items;
            return "\u524d\u6392\u8f66\u7a97\u5173\u95ed";
         }
         case 19: {
            List items = ClusterProjection.items;
            return "\u5929\u7a97\u6253\u5f000";
         }
         case 20: {
            List items = ClusterProjection.items;
            return "\u906e\u9633\u5e18\u6253\u5f00";
         }
         case 21: {
            List items = ClusterProjection.items;
            return "\u906e\u9633\u5e18\u5173\u95ed";
         }
         case 22: {
            List items = ClusterProjection.items;
            return "\u5f00\u540e\u5907\u7bb1";
         }
         case 23: {
            List items = ClusterProjection.items;
            return "\u5173\u540e\u5907\u7bb1";
         }
         case 24: {
            List items = ClusterProjection.items;
            return "\u540e\u6392\u8f66\u7a97\u5168\u5f00";
         }
         case 25: {
            List items = ClusterProjection.items;
            return "\u540e\u6392\u8f66\u7a97\u5173\u95ed";
         }
         case 26: {
            List items = ClusterProjection.items;
            return "\u4e3b\u9a7e\u6253\u5f00100";
         }
         case 27: {
            List items = ClusterProjection.items;
            return "\u540e\u53f3\u6253\u5f00100";
         }
         case 28: {
            List items = ClusterProjection.items;
            return "\u4e3b\u9a7e\u6253\u5f000";
         }
         // Reached for every index not matched above, so an out-of-range index silently yields
         // this label instead of failing.
         default: {
            List items = ClusterProjection.items;
            return "\u540e\u53f3\u6253\u5f000";
         }
      }
   }
}
