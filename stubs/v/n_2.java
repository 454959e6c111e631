// Stands in for foundation's ContextMenuPopup(popupPositionProvider, onDismiss, modifier,
// contextMenuBuilderBlock) (androidx.compose.foundation.contextmenu.ContextMenuUi_androidKt
// .ContextMenuPopup), which R8 kept as v.n_2.c(provider, onDismiss, modifier, builder, composer,
// changed) (default mask dropped, passed as 0), for the Kotlin callers: it is @Composable and a Kotlin
// file can't pass it a Composer.
package v;

import androidx.compose.foundation.contextmenu.ContextMenuUi_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class n_2 {
    private n_2() {
    }

    public static void c(PopupPositionProvider popupPositionProvider, Function0 onDismiss, Modifier modifier,
            Function1 contextMenuBuilderBlock, Composer composer, int changed) {
        ContextMenuUi_androidKt.ContextMenuPopup(popupPositionProvider, onDismiss, modifier, contextMenuBuilderBlock,
                composer, changed, 0);
    }
}
