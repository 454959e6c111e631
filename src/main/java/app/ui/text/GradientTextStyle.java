package app.ui.text;

import S.D_2;
import S.T_2;
import S.d_2;
import S.g0_2;
import S.i0_2;

import T0.i_2;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import k0.f;

import l0.N;

/**
 * Span that applies alpha and a shader to the paint on every draw-state update.
 */
public final class GradientTextStyle extends CharacterStyle implements UpdateAppearance {
    public final N brush;
    public final float alpha;
    public final g0_2 shaderSpec;
    public final D_2 shader;

    public GradientTextStyle(N n, float f) {
        this.brush = n;
        this.alpha = f;
        this.shaderSpec = d_2.N(new f(9205357640488583168L), T_2.k);
        this.shader = d_2.F(new i0_2(2, this));
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        i_2.b(textPaint, this.alpha);
        // The shader value is fetched on each update instead of being cached in this span.
        textPaint.setShader((Shader) this.shader.getValue());
    }
}
