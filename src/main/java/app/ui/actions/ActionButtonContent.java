/*
 * Supplies the content of a Compose call site. When invoked with a Composer and changed flags, it
 * draws a Material3 Button whose text is a shared TextStyles lambda and whose click action is a
 * RuleEditorCommand built over the stored ClickHandler. caseIndex 0 pairs command variant 9 with
 * bodyStyle, and any other index pairs variant 10 with captionStyle. The command is cached in the
 * composer's remembered slot, so recompositions reuse one instance until the handler changes.
 */
package app.ui.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.material3.ButtonKt;

public final class ActionButtonContent implements Function2 {
   public final int caseIndex;
   public final ClickHandler state;

   public ActionButtonContent(ClickHandler handler, int caseIndex) {
      this.caseIndex = caseIndex;
      this.state = handler;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedFlags) {
      // Only 0 has its own case; every other index, negative ones included, takes the default
      // branch.
      switch (caseIndex) {
         case 0:
            {
               Composer composer = (Composer) composerObject;
               // Skips the whole body only when the low two flag bits equal 2 and the composer
               // allows skipping. For example, flags 6 give 6 & 3 = 2 and may skip, while flags 1
               // give 1 and always redraw.
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  // Each branch opens a replace group with a different key from the other branch.
                  composer.startReplaceGroup(-1189949295);
                  ClickHandler handler = state;
                  boolean changed = composer.changed(handler);
                  Object remembered = composer.rememberedValue();
                  // Reuse the remembered click callback unless the handler changed
                  if (changed || remembered == Composer.Companion.getEmpty()) {
                     remembered = new RuleEditorCommand(handler, 9);
                     composer.updateRememberedValue(remembered);
                  }
                  Function0 onClick = (Function0) remembered;
                  // The group is closed before ButtonKt.Button, so only the remembered callback
                  // lives inside it.
                  composer.endReplaceGroup();
                  // Only onClick, the style lambda and the composer carry values here; the other
                  // positions are null or false.
                  ButtonKt.Button(onClick, null, false, null, null, null, null, null, null, TextStyles.bodyStyle, composer, 805306368, 510);
               }
               return Unit.INSTANCE;
            }
         default:
            {
               Composer composer = (Composer) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  composer.startReplaceGroup(-1189941744);
                  ClickHandler handler = state;
                  boolean changed = composer.changed(handler);
                  Object remembered = composer.rememberedValue();
                  if (changed || remembered == Composer.Companion.getEmpty()) {
                     // Uses variant 10 here against 9 in case 0, so both branches wrap the same
                     // handler but build different commands.
                     remembered = new RuleEditorCommand(handler, 10);
                     composer.updateRememberedValue(remembered);
                  }
                  Function0 onClick = (Function0) remembered;
                  composer.endReplaceGroup();
                  ButtonKt.Button(onClick, null, false, null, null, null, null, null, null, TextStyles.captionStyle, composer, 805306368, 510);
               }
               return Unit.INSTANCE;
            }
      }
   }
}
