package app.voice;

import W0.r_2;
import i3.o_2;
import n3.c_2;
import p3.i_2;
import w3.d_2;

/**
 * Returns the negation of the boolean it was given. Each invoke goes through h, so the value sits
 * in a fresh instance and this one is left as is.
 */
public final class FlagNegateLambda extends i_2 implements d_2 {
    public boolean value;

    public FlagNegateLambda(int arity, c_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final c_2 h(Object obj, c_2 continuation) {
        FlagNegateLambda flagNegateLambda = new FlagNegateLambda(2, continuation);
        flagNegateLambda.value = ((Boolean) obj).booleanValue();
        return flagNegateLambda;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        Boolean bool = (Boolean) obj;
        bool.booleanValue();
        return ((FlagNegateLambda) h(bool, (c_2) continuation)).k(o_2.a);
    }

    @Override
    public final Object k(Object obj) {
        r_2.V(obj);
        return Boolean.valueOf(!this.value);
    }
}
