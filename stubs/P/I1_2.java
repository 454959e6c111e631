// Stands in for the material3 members R8 gathered into P.I1_2, for the callers that can't call them
// as written: the Kotlin files (a Kotlin file can't pass a Composer to a @Composable function) and,
// for a, i and k, Java too (their JVM names are mangled; the bodies are in I1_2_k.kt). Java files
// call b, c, g and h under their real names.
//   a = AlertDialog (AndroidAlertDialog_androidKt.AlertDialog-Oix01E0), same parameters
//   b = ButtonKt.Button, g = ButtonKt.OutlinedButton, h = ButtonKt.TextButton, same parameters
//   c = CardKt.Card(modifier, shape, colors, elevation, border, content), same parameters
//   i(color, composer, changed) = CardDefaults.cardColors(containerColor = color): R8 dropped the
//       other three colors and the constant default mask 14
//   k(selected, unselected, composer) = RadioButtonDefaults.colors(selectedColor, unselectedColor):
//       R8 dropped the two disabled colors, $changed (passed as 0) and the default mask 12
package P;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.RadioButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.DialogProperties;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class I1_2 {
    private I1_2() {
    }

    public static void a(Function0 onDismissRequest, Function2 confirmButton, Modifier modifier, Function2 dismissButton,
            Function2 icon, Function2 title, Function2 text, Shape shape, long containerColor, long iconContentColor,
            long titleContentColor, long textContentColor, float tonalElevation, DialogProperties properties,
            Composer composer, int changed, int changed1, int defaults) {
        I1_2_k.alertDialog(onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text, shape,
                containerColor, iconContentColor, titleContentColor, textContentColor, tonalElevation, properties,
                composer, changed, changed1, defaults);
    }

    public static void b(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            ButtonElevation elevation, BorderStroke border, PaddingValues contentPadding,
            MutableInteractionSource interactionSource, Function3 content, Composer composer, int changed, int defaults) {
        ButtonKt.Button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource,
                content, composer, changed, defaults);
    }

    public static void c(Modifier modifier, Shape shape, CardColors colors, CardElevation elevation, BorderStroke border,
            Function3 content, Composer composer, int changed, int defaults) {
        CardKt.Card(modifier, shape, colors, elevation, border, content, composer, changed, defaults);
    }

    public static void g(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            ButtonElevation elevation, BorderStroke border, PaddingValues contentPadding,
            MutableInteractionSource interactionSource, Function3 content, Composer composer, int changed, int defaults) {
        ButtonKt.OutlinedButton(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding,
                interactionSource, content, composer, changed, defaults);
    }

    public static void h(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            ButtonElevation elevation, BorderStroke border, PaddingValues contentPadding,
            MutableInteractionSource interactionSource, Function3 content, Composer composer, int changed, int defaults) {
        ButtonKt.TextButton(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding,
                interactionSource, content, composer, changed, defaults);
    }

    public static CardColors i(long containerColor, Composer composer, int changed) {
        return I1_2_k.cardColors(containerColor, 0L, 0L, 0L, composer, changed, 14);
    }

    public static RadioButtonColors k(long selectedColor, long unselectedColor, Composer composer) {
        return I1_2_k.radioButtonColors(selectedColor, unselectedColor, 0L, 0L, composer, 0, 12);
    }
}
