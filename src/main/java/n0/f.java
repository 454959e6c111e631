/*
 * Implements each q_2 method it defines by throwing UnsupportedOperationException, so an instance
 * satisfies the q_2 type but fails on the first call made through it.
 */
package n0;

import l0.H_2;
import l0.q_2;

public final class f implements q_2 {
    @Override
    public final void a(float x, float y) {
        // The exception carries no message, so a caller sees only its type and stack trace.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void b(float value, long position, l0.g_2 style) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void c(float left, float top, float right, float bottom, int mode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void d(float x, float y) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void e() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void f(float left, float top, float right, float bottom, l0.g_2 style) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void g(l0.f picture, long first, long second, long third, long fourth, l0.g_2 style) {
        // The throw comes before any argument is read, so a null picture or style still yields
        // this same exception.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void h() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void i() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void j(float left, float top, float right, float bottom, float first, float second, l0.g_2 style) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void k() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void l(float left, float top, float right, float bottom, float first, float second, l0.g_2 style) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void m(long start, long end, l0.g_2 style) {
        // start and end are never examined, so no range check happens before the throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void n(H_2 outline, int mode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void p(float[] values) {
        // The array is never read or kept, so a null or short array ends in the same
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void q() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void r(H_2 outline, l0.g_2 style) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void s(k0.d_2 bounds, l0.g_2 style) {
        // bounds is never dereferenced, so passing null does not turn this into a
        // NullPointerException.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void t(l0.f picture, long position, l0.g_2 style) {
        throw new UnsupportedOperationException();
    }
}
