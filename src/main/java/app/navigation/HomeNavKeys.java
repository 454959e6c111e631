package app.navigation;

public abstract class HomeNavKeys {
    /**
     * Created once when the class loads and shared by all readers.
     */
    public static final a0.b_2 homeKey;

    static {
        L1.b_2 navKey = L1.b_2.f;
        homeKey = new a0.b_2(127448943, navKey, false);
    }
}
