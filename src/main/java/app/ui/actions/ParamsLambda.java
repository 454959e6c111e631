/*
 * Keeps the arguments of one of two composables so Compose can call it again. Kind 0 re-runs
 * showDetailRow with five Strings, a callback and an AssistantMessage. Kind 1 re-runs
 * showBottomSheet with an EditingRule, a List and four callbacks. The constructor fixes the kind,
 * and invoke casts the shared slots back to the types that constructor stored.
 */
package app.ui.actions;

import callbacks.AssistantMessage;

import kotlin.Function;
import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ParamsLambda
implements Function2 {
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    /**
     * Typed as Function0 in both layouts, so it is passed on without a cast.
     */
    public final Function0 arg4;
    public final Object arg5;
    public final Object arg6;
    public final int flags;
    public final String text;

    public ParamsLambda(String string, String string2, String string3, String string4, String string5, Function0 function0, AssistantMessage assistantMessage, int n) {
        this.kind = 0;
        this.text = string;
        this.arg1 = string2;
        this.arg2 = string3;
        this.arg3 = string4;
        this.arg5 = string5;
        this.arg4 = function0;
        this.arg6 = assistantMessage;
        this.flags = n;
    }

    public ParamsLambda(EditingRule editingRule, List list, String string, Function1 function1, Function0 function0, Function1 function12, Function0 function02, int n) {
        this.kind = 1;
        this.arg1 = editingRule;
        this.arg2 = list;
        this.text = string;
        this.arg3 = function1;
        this.arg4 = function0;
        this.arg5 = function12;
        this.arg6 = function02;
        this.flags = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            // Kind 1 and every value other than 0 land here. Its Function1, Function0, Function1,
            // Function0 order mirrors the constructor.
            default: {
                ((Number)object2).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ActionItems.showBottomSheet((EditingRule)this.arg1, (List)this.arg2, this.text, (Function1)this.arg3, this.arg4, (Function1)this.arg5, (Function0)this.arg6, (Composer)object, n);
                return Unit.INSTANCE;
            }
            case 0: {
                ((Number)object2).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // arg5 is passed before arg4, which restores the constructor order: the fifth
                // String, then the callback.
                ActionItems.showDetailRow(this.text, (String)this.arg1, (String)this.arg2, (String)this.arg3, (String)this.arg5, this.arg4, (AssistantMessage)this.arg6, (Composer)object, n);
                return Unit.INSTANCE;
            }
        }
    }
}
