package app.voice;

import I3.I_2;
import I3.N;
import I3.Y_2;
import j3.u_2;

public final class SessionState {
    public final Y_2 state = N.c(u_2.f);
    /**
     * readOnlyState is built from state, so both share one source.
     */
    public final I_2 readOnlyState = new I_2(state);
}
