// Stands in for two private functions of foundation's CoreTextField.kt that R8 gathered into G.Y_2
// (the legacy text field's input-session handling), for callers outside that file, which can't call
// them as written (private; javac and Kotlin don't see their synthetic public accessors):
//   i(state) = CoreTextFieldKt.endInputSession(state)
//   m(textInputService, state, value, imeOptions, offsetMapping) = CoreTextFieldKt.startInputSession
// Each hands on to the library's own function through its accessor (CoreTextFieldKt.access$...),
// looked up by name. G.Y_2.n is TextDelegateKt.ceilToIntPx, called under its real name.
package G;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.ui.text.input.ImeOptions;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.TextInputService;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Y_2 {
    private Y_2() {
    }

    private static void call(String name, Class<?>[] types, Object... args) {
        try {
            Method method = CoreTextFieldKt.class.getMethod(name, types);
            method.invoke(null, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void i(LegacyTextFieldState state) {
        call("access$endInputSession", new Class<?>[] {LegacyTextFieldState.class}, state);
    }

    public static void m(TextInputService textInputService, LegacyTextFieldState state, TextFieldValue value,
            ImeOptions imeOptions, OffsetMapping offsetMapping) {
        call("access$startInputSession", new Class<?>[] {TextInputService.class, LegacyTextFieldState.class,
                TextFieldValue.class, ImeOptions.class, OffsetMapping.class}, textInputService, state, value, imeOptions,
                offsetMapping);
    }
}
