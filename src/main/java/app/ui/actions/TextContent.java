/*
 * Draws the stored string through P.W3_2.b when Compose invokes it with a Composer and changed
 * flags, choosing a fixed font size, FontWeight and color by caseIndex. Each branch passes the
 * text plus at most those three values, and every other slot gets null, 0L, 0 or false. The int
 * just after the composer follows which values are set: 0 with none, 3072 with size only, 196608
 * with weight only, and 199680 with size and weight. The last int falls from 131070 as more values
 * are set. Many branches repeat the same call, so several indexes share one style.
 */
package app.ui.actions;

import com.solmeto.app.ui.theme.AppColors;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

/**
 * Renders the stored text with one of several fixed Text (P.W3_2.b) configurations, chosen by
 * caseIndex.
 */
public final class TextContent implements Function2 {
   /**
    * Selects the branch in invoke. Indexes 0 through 17 have their own cases, and any other value
    * uses the default.
    */
   public final int caseIndex;
   public final String text;

   public TextContent(String text, int caseIndex) {
      this.caseIndex = caseIndex;
      this.text = text;
   }

   // Every case skips drawing when the composer reports that nothing changed.
   @Override
   public final Object invoke(Object composerObject, Object changedFlags) {
      // Indexes outside 0..17, including negatives, take the default branch and draw the text with
      // no size, weight or color.
      switch (caseIndex) {
         case 0:
            {
               // The Composer arrives as Object through Function2 and is cast in each branch, so
               // passing any other type throws ClassCastException.
               Composer composer = (Composer) composerObject;
               // Flags whose low two bits are 2, such as 2 or 6, skip only if the composer is
               // skipping; flags 0, 1 or 3 always draw. A flags value that is not a Number throws
               // ClassCastException.
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
                  // A skipped call returns Unit without calling P.W3_2.b.
                  composer.skipToGroupEnd();
               } else {
                  // Case 0 uses size 13 with MEDIUM weight. The font size is the int 13 packed
                  // into a long by TextUnitKt.getSp.
                  long fontSize = TextUnitKt.getSp(13);
                  FontWeight weight = FontWeight.Companion.getMedium();
                  // Makes the same call as case 11 but at 13 sp instead of 14; both pass MEDIUM
                  // weight and the 199680 mask.
                  P.W3_2.b(text, null, 0L, fontSize, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131030);
               }
               return Unit.INSTANCE;
            }
         case 1:
            {
               Composer composer = (Composer) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  // Case 1 is the only branch that sets a color, AppColors.SECONDARY_TEXT, and
                  // pairs it with 11 sp and SEMI_BOLD.
                  long fontSize = TextUnitKt.getSp(11);
                  FontWeight weight = FontWeight.Companion.getSemiBold();
                  long color = AppColors.SECONDARY_TEXT;
                  // The first mask matches case 0's 199680 even with the color set; only the last
                  // int differs, at 131026 against 131030.
                  P.W3_2.b(text, null, color, fontSize, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026);
               }
               return Unit.INSTANCE;
            }
         case 2:
            {
               Composer composer = (Composer) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  // Cases 2, 3, 7, 8 and 17 make this identical 13 sp call with the default weight
                  // and color.
                  long fontSize = TextUnitKt.getSp(13);
                  P.W3_2.b(text, null, 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
               }
               return Unit.INSTANCE;
            }
         case 3:
            {
               Composer composer = (Composer) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  long fontSize = TextUnitKt.getSp(13);
                  P.W3_2.b(text, null, 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
               }
               return Unit.INSTANCE;
            }
         case 4:
            {
               Composer composer = (Composer) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  // Case 4 is the only branch with a weight but no size, so it passes 0L as the
                  // font size and 196608 as the first mask.
                  FontWeight weight = FontWeight.Companion.getSemiBold();
                  P.W3_2.b(text, null, 0L, 0L, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038);
               }
               return Unit.INSTANCE;
            }
         case 5:
            {
               Composer composer = (Composer) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  // Cases 5, 6, 9, 10 and 16 make this identical 12 sp call.
                  long fontSize = TextUnitKt.getSp(12);
                  P.W3_2.b(text, null, 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
               }
               return Unit.INSTANCE;
            }
         case 6:
            {
               Composer composer = (Composer) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  long fontSize = TextUnitKt.getSp(12);
                  P.W3_2.b(text, null, 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
               }
               return Unit.INSTANCE;
            }
         case 7:
            {
               Composer composer = (Composer) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  long fontSize = TextUnitKt.getSp(13);
                  P.W3_2.b(text, null, 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
               }
               return Unit.INSTANCE;
            }
         case 8:
            {
               Composer composer = (Composer) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  long fontSize = TextUnitKt.getSp(13);
                  P.W3_2.b(text, null, 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
               }
               return Unit.INSTANCE;
            }
         case 9:
            {
               Composer composer = (Composer) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  long fontSize = TextUnitKt.getSp(12);
                  P.W3_2.b(text, null, 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
               }
               return Unit.INSTANCE;
            }
         case 10:
            {
               Composer composer = (Composer) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  long fontSize = TextUnitKt.getSp(12);
                  P.W3_2.b(text, null, 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
               }
               return Unit.INSTANCE;
            }
         case 11:
            {
               Composer composer = (Composer) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  // At 14 sp, this is the largest size any branch sets, paired with MEDIUM weight
                  // as in case 0.
                  long fontSize = TextUnitKt.getSp(14);
                  FontWeight weight = FontWeight.Companion.getMedium();
                  P.W3_2.b(text, null, 0L, fontSize, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131030);
               }
               return Unit.INSTANCE;
            }
         case 12:
            {
               Composer composer = (Composer) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  // Cases 12, 13, 14 and default pass no size, weight or color, so both masks are
                  // 0 and 131070.
                  P.W3_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
               }
               return Unit.INSTANCE;
            }
         case 13:
            {
               Composer composer = (Composer) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  P.W3_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
               }
               return Unit.INSTANCE;
            }
         case 14:
            {
               Composer composer = (Composer) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  P.W3_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
               }
               return Unit.INSTANCE;
            }
         case 15:
            {
               Composer composer = (Composer) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  // Case 15 shares case 1's 11 sp size but keeps the default weight and color, so
                  // its masks are the size-only 3072 and 131062.
                  long fontSize = TextUnitKt.getSp(11);
                  P.W3_2.b(text, null, 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
               }
               return Unit.INSTANCE;
            }
         case 16:
            {
               Composer composer = (Composer) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  long fontSize = TextUnitKt.getSp(12);
                  P.W3_2.b(text, null, 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
               }
               return Unit.INSTANCE;
            }
         case 17:
            {
               Composer composer = (Composer) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  long fontSize = TextUnitKt.getSp(13);
                  P.W3_2.b(text, null, 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
               }
               return Unit.INSTANCE;
            }
         default:
            {
               Composer composer = (Composer) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  // Reached for any index not handled above, and draws the same way as cases 12 to
                  // 14.
                  P.W3_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
               }
               return Unit.INSTANCE;
            }
      }
   }
}
