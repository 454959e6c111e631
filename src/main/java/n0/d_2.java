/*
 * Drawing interface whose static helpers fill in default arguments and forward to one of the
 * abstract draw methods. Each tested mask bit replaces one argument with a default: zero, 1.0F,
 * g_2.a, the s0 remainder or Q(). Untested bits are ignored, and the fixed trailing values, such
 * as a null filter and mode 3 or 0, are chosen per helper.
 */
package n0;

import androidx.compose.ui.graphics.drawscope.DrawContext;

import C0.I_2;

import W2.v_2;

import X0.k_2;

import l0.H_2;
import l0.S_2;
import l0.l_2;
import l0.o_2;

public interface d_2 extends X0.b_2 {
    static void A(d_2 target, long first, long second, long third, long fourth, e_2 style, int mask) {
        // Bit 2 zeroes second and bit 0x10 swaps style for g_2.a. K always gets factor 1.0F, a
        // null filter and mode 3, so mask 0x12 overrides both second and style.
        target.K(first, (mask & 2) != 0 ? 0L : second, third, fourth, (mask & 0x10) != 0 ? g_2.a : style, 1.0F, null, 3);
    }

    static void L(I_2 host, l0.f picture, l_2 filter) {
        g_2 defaultStyle = g_2.a;
        b_2 delegate = host.f_2;
        // Builds the last argument of t through the host's delegate, using g_2.a, factor 1.0F, the
        // given filter and the constants 3 and 1, and passes 0L as the second argument.
        delegate.f_2.c.t(picture, 0L, delegate.c(null, defaultStyle, 1.0F, filter, 3, 1));
    }

    static void S(d_2 target, l0.f picture, long first, long second, long third, float factor, l_2 filter, int level,
            int mask) {
        // Bit 2 zeroes first, bit 0x10 reuses second in third's slot, bit 0x20 forces factor 1.0F
        // and bit 0x200 forces level 1. For example, mask 0x212 forwards first as 0L, second twice
        // and level 1, while keeping factor.
        target.u0(picture, (mask & 2) != 0 ? 0L : first, second, 0L, (mask & 0x10) != 0 ? second : third,
                (mask & 0x20) != 0 ? 1.0F : factor, g_2.a, filter, 3, (mask & 0x200) != 0 ? 1 : level);
    }

    static void a0(d_2 target, H_2 outline, o_2 pattern, float factor, h_2 style, int mask) {
        // Unlike most helpers here, mode is 3 only when bit 0x20 is set and 0 otherwise. Bits 4
        // and 8 default factor and style.
        target.d0(outline, pattern, (mask & 4) != 0 ? 1.0F : factor, (mask & 8) != 0 ? g_2.a : style, null,
                (mask & 0x20) != 0 ? 3 : 0);
    }

    static void m0(d_2 target, long first, long second, long third, float factor, int mask) {
        // Order matters: second is zeroed first, and bit 4 then derives third from that zeroed
        // value through s0(target.e(), second). Bit 0x40 picks mode 3 instead of 0.
        if ((mask & 2) != 0) {
            second = 0L;
        }
        target.H(first, second, (mask & 4) != 0 ? s0(target.e(), second) : third, (mask & 8) != 0 ? 1.0F : factor,
                g_2.a, null, (mask & 0x40) != 0 ? 3 : 0);
    }

    static void o0(d_2 target, long first, float weight, long second, e_2 style, int mask) {
        // With bit 4, second comes from Q(), which reads the target's DrawContext on every call,
        // so this default can differ between draws.
        target.z(first, weight, (mask & 4) != 0 ? target.Q() : second, 1.0F, (mask & 0x10) != 0 ? g_2.a : style, null,
                3);
    }

    static void p(I_2 host, o_2 pattern, long first, long second, float factor, e_2 style, int mask) {
        // Same pattern as m0 but through the host: first is zeroed before bit 4 computes second as
        // host.f_2.e() less first. Bits 8 and 0x10 default factor and style.
        if ((mask & 2) != 0) {
            first = 0L;
        }
        host.d(pattern, first, (mask & 4) != 0 ? s0(host.f_2.e(), first) : second, (mask & 8) != 0 ? 1.0F : factor,
                (mask & 0x10) != 0 ? g_2.a : style, null, 3);
    }

    static void q0(d_2 target, long first, long second, long third, float weight, int kind, int mask) {
        // Only bit 0x10 is tested, and it sets kind to 0; factor 1.0F, a null filter and mode 3
        // are fixed.
        target.h0(first, second, third, weight, (mask & 0x10) != 0 ? 0 : kind, 1.0F, null, 3);
    }

    // Remaining extent: each component of the first value minus the matching component of the second.
    static long s0(long whole, long part) {
        return androidx.compose.ui.geometry.SizeKt.Size(k0.f.d(whole) - k0.c_2.d(part), k0.f.b(whole) - k0.c_2.e(part));
    }

    static void t0(d_2 target, H_2 outline, long first, h_2 style, int mask) {
        // Only bit 8 is tested, and it replaces style with g_2.a.
        target.D(outline, first, 1.0F, (mask & 8) != 0 ? g_2.a : style, null, 3);
    }

    static void y(I_2 host, S_2 source, long first, long second, long third, e_2 style, int mask) {
        // first is zeroed before bit 4 derives second from host.f_2.e() via s0; bit 0x20 defaults
        // style, and third always passes through unchanged.
        if ((mask & 2) != 0) {
            first = 0L;
        }
        host.f(source, first, (mask & 4) != 0 ? s0(host.f_2.e(), first) : second, third, 1.0F,
                (mask & 0x20) != 0 ? g_2.a : style, null, 3);
    }

    DrawContext B();

    void D(H_2 outline, long first, float factor, e_2 style, l_2 filter, int mode);

    void G(long first, float from, float extent, long second, long third, float factor, e_2 style, l_2 filter,
            int mode);

    void H(long first, long second, long third, float factor, e_2 style, l_2 filter, int mode);

    void K(long first, long second, long third, long fourth, e_2 style, float factor, l_2 filter, int mode);

    default long Q() {
        // Re-reads B().p() on each call, so o0's bit-4 default follows whatever B() currently
        // returns.
        return v_2.K(B().p());
    }

    void d0(H_2 outline, o_2 pattern, float factor, e_2 style, l_2 filter, int mode);

    default long e() {
        // m0 computes its bit-4 default from this value, so overriding e changes that default too.
        return B().p();
    }

    k_2 getLayoutDirection();

    void h0(long first, long second, long third, float weight, int kind, float factor, l_2 filter, int mode);

    void u0(l0.f picture, long first, long second, long third, long fourth, float factor, e_2 style, l_2 filter,
            int mode, int level);

    void z(long first, float weight, long second, float factor, e_2 style, l_2 filter, int mode);
}
