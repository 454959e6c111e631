/*
 * Draws one editable setting of an EditingRule inside a Compose composer and sends each edit to
 * the onChange callback given at construction. invoke first checks whether Compose allows it to
 * skip. Otherwise it reads the current field from the rule, fetches or creates a ValueForwarder in
 * the composer's remembered slots, and gives it to an OutlinedTextField or a Switch as the change
 * listener. Each forwarder carries a per-field code, so the same onChange can serve all five rows.
 */
package app.ui.actions;

import P.A2_2;
import P.W3_2;

import kotlin.jvm.functions.Function1;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.OutlinedTextFieldDefaults;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.SwitchKt;
import androidx.compose.material3.TextFieldColors;

/**
 * Renders one field of an EditingRule. Index 0 is the cooldownSeconds text input with a hint below it.
 * Indexes 1 to 3 and the default are switches for requirePark, confirmBeforeExecute,
 * fireOncePerTrip and playSound. Edits go out through a ValueForwarder whose first argument, 1 to
 * 5, selects the field.
 */
public final class SettingsRowComposable implements Function2 {
    /**
     * rule is read on every invoke, so each recomposition shows its current values. This class
     * only calls its getters and never writes to it.
     */
    public SettingsRowComposable(EditingRule rule, Function1 onChange, int index) {
        this.index = index;
        this.settings = rule;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // unit is returned by every branch, whether it skipped or drew. empty is the composer's
        // marker for a remembered slot that has not been filled.
        Unit unit = Unit.INSTANCE;
        Object empty = Composer.Companion.getEmpty();
        Function1 function1 = this.onChange;
        EditingRule rule = this.settings;
        switch (this.index) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    // Nothing changed and the composer may skip: keep the previous output.
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // cooldownSeconds is shown as decimal text, so a cooldown of 0 appears as "0".
                        String label = String.valueOf(rule.getCooldownSeconds());
                        Modifier.Companion companion = Modifier.Companion;
                        Modifier modifier = androidx.compose.foundation.layout.c_2.t(companion, 70);
                        OutlinedTextFieldDefaults defaults = OutlinedTextFieldDefaults.INSTANCE;
                        // textPrimary is passed as the first two colours, accent as the fourth and
                        // fifth, and border as the sixth. The remaining colour slots receive 0L.
                        long accent = com.solmeto.app.ui.theme.AppColors.accent;
                        long border = com.solmeto.app.ui.theme.AppColors.border;
                        long focusedText;
                        long unfocusedText = focusedText = com.solmeto.app.ui.theme.AppColors.textPrimary;
                        TextFieldColors colors = A2_2.c(focusedText, unfocusedText, 0L, accent, accent, border, 0L, 0L, 0L, 0L, 0L, composer, 2147477244);
                        KeyboardOptions keyboardOptions = G.a0_2.create(null, 3, 0, 123);
                        TextStyle textStyle = L0.K_2.create(0L, androidx.compose.ui.unit.TextUnitKt.getSp(13), null, 0L, 3, 0L, 16744445);
                        // Each branch opens its own group key with composer.startReplaceGroup and
                        // closes it with composer.endReplaceGroup(). Keep the pair around the
                        // remembered block when moving code.
                        composer.startReplaceGroup(-647166800);
                        // Reuse the remembered callback unless onChange changed.
                        boolean changed = composer.changed(function1);
                        Object remembered = composer.rememberedValue();
                        // remembered equals empty when nothing is stored yet. A fresh
                        // ValueForwarder is then saved with updateRememberedValue, and later passes
                        // reuse it until onChange differs.
                        if (changed || remembered == empty) {
                            // The forwarder captures the current onChange. Code 1 marks edits from
                            // this text field, while the switch branches use codes 2 to 5.
                            remembered = new ValueForwarder(1, function1);
                            composer.updateRememberedValue(remembered);
                        }
                        // The cast holds because this branch writes only ValueForwarder instances
                        // into this remembered slot.
                        Function1 onValueChange = (Function1) remembered;
                        composer.endReplaceGroup();
                        // The field shows label, which is derived from the rule. Typing reaches
                        // onChange through the forwarder, and the displayed text only changes once
                        // the rule holds a new cooldown and this row recomposes.
                        OutlinedTextFieldKt.OutlinedTextField(label, onValueChange, modifier, false, false, textStyle, null, null, null, null, null, null, null, false, null,
                                keyboardOptions, null, true, 0, 0, null, null, colors, composer, 384, 12779520, 0, 4030424);
                        SpacerKt.Spacer(androidx.compose.foundation.layout.c_2.t(companion, 4), composer, 0);
                        // The hint is looked up as a string resource through the composer, so it
                        // follows the current resource configuration.
                        String hint = androidx.compose.ui.res.StringResources_androidKt.stringResource(2131558778, composer, 0);
                        long fontSize = androidx.compose.ui.unit.TextUnitKt.getSp(12);
                        W3_2.b(hint, null, com.solmeto.app.ui.theme.AppColors.textSecondary, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                                composer, 3072, 0, 131058);
                    }
                    return unit;
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    // Same skip rule as case 0. When the low two bits equal 2 and
                    // composer.getSkipping() is true, composer.skipToGroupEnd() replays the
                    // previous output instead of redrawing.
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The switch state is read from the rule on each pass. A toggle calls
                        // onChange with code 2, and the switch flips only once the rule reflects
                        // the new value.
                        boolean requirePark = rule.getRequirePark();
                        // Each branch uses its own group key, which keeps the remembered
                        // forwarders of different rows apart in the slot table.
                        composer.startReplaceGroup(-647123218);
                        // changed also records function1 in the composer. The comparison with the
                        // previous pass is only correct if this call runs on every pass that is
                        // not skipped.
                        boolean changed = composer.changed(function1);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == empty) {
                            remembered = new ValueForwarder(2, function1);
                            composer.updateRememberedValue(remembered);
                        }
                        Function1 onCheckedChange = (Function1) remembered;
                        composer.endReplaceGroup();
                        SwitchKt.Switch(requirePark, onCheckedChange, null, null, false, controls.AppSwitchColorsKt.appSwitchColors(composer, 0), null, composer, 0, 92);
                    }
                    return unit;
                }
            case 2:
                {
                    Composer composer = (Composer) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        boolean confirmBeforeExecute = rule.getConfirmBeforeExecute();
                        composer.startReplaceGroup(-647109289);
                        boolean changed = composer.changed(function1);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == empty) {
                            // Code 3 routes confirmBeforeExecute edits. The forwarder remembered
                            // here is separate from the one in the requirePark branch.
                            remembered = new ValueForwarder(3, function1);
                            composer.updateRememberedValue(remembered);
                        }
                        Function1 onCheckedChange = (Function1) remembered;
                        composer.endReplaceGroup();
                        // All four switches take their colours from the same app helper, so they
                        // share one look.
                        SwitchKt.Switch(confirmBeforeExecute, onCheckedChange, null, null, false, controls.AppSwitchColorsKt.appSwitchColors(composer, 0), null, composer, 0, 92);
                    }
                    return unit;
                }
            case 3:
                {
                    Composer composer = (Composer) composerArg;
                    // The operands are swapped compared with the other branches, but 3 & x equals
                    // x & 3, so the skip test is the same.
                    if ((3 & ((Number) changedArg).intValue()) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        boolean fireOncePerTrip = rule.getFireOncePerTrip();
                        composer.startReplaceGroup(-647095406);
                        boolean changed = composer.changed(function1);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == empty) {
                            // Code 4 tags fireOncePerTrip toggles.
                            remembered = new ValueForwarder(4, function1);
                            composer.updateRememberedValue(remembered);
                        }
                        Function1 onCheckedChange = (Function1) remembered;
                        composer.endReplaceGroup();
                        SwitchKt.Switch(fireOncePerTrip, onCheckedChange, null, null, false, controls.AppSwitchColorsKt.appSwitchColors(composer, 0), null, composer, 0, 92);
                    }
                    return unit;
                }
            default:
                {
                    // Any index outside 0 to 3 draws the playSound switch, so a wrong index shows
                    // playSound instead of failing.
                    Composer composer = (Composer) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        boolean playSound = rule.getPlaySound();
                        composer.startReplaceGroup(-647081428);
                        boolean changed = composer.changed(function1);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == empty) {
                            // Code 5 tags playSound toggles and is the last of the five forwarder
                            // codes.
                            remembered = new ValueForwarder(5, function1);
                            composer.updateRememberedValue(remembered);
                        }
                        Function1 onCheckedChange = (Function1) remembered;
                        composer.endReplaceGroup();
                        SwitchKt.Switch(playSound, onCheckedChange, null, null, false, controls.AppSwitchColorsKt.appSwitchColors(composer, 0), null, composer, 0, 92);
                    }
                    return unit;
                }
        }
    }

    public final Function1 onChange;
    public final int index;
    /**
     * Holds the EditingRule whose getters supply the current value for every row.
     */
    public final EditingRule settings;

}
