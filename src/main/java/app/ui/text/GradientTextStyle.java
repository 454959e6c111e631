/*
 * Text span that paints characters with a shader from a Compose ShaderBrush at a given alpha.
 * shaderSpec is snapshot state, and shader is a derivedStateOf value built from i0_2.
 */
package app.ui.text;

import S.i0_2;

import androidx.compose.ui.graphics.ShaderBrush;
import androidx.compose.ui.text.platform.AndroidTextPaint_androidKt;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

public final class GradientTextStyle extends CharacterStyle implements UpdateAppearance {
    public final ShaderBrush brush;
    public final float alpha;
    public final MutableState shaderSpec;
    public final State shader;

    public GradientTextStyle(ShaderBrush n, float f) {
        this.brush = n;
        this.alpha = f;
        this.shaderSpec = SnapshotStateKt.mutableStateOf(k0.f.box(9205357640488583168L), SnapshotStateKt.structuralEqualityPolicy());
        // derivedStateOf caches its result, so reading shader returns the stored value until
        // snapshot state read while computing it changes.
        this.shader = SnapshotStateKt.derivedStateOf(new i0_2(2, this));
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        // Alpha and shader are applied on every draw pass. Implementing UpdateAppearance marks the
        // span as changing only appearance, not layout.
        AndroidTextPaint_androidKt.setAlpha(textPaint, this.alpha);
        textPaint.setShader((Shader) this.shader.getValue());
    }
}
