package app.places;

import a0.b_2;

/**
 * Built once at class load, so each content lambda is one shared instance for the whole process.
 */
public abstract class ComposableCache {
    public static final b_2 lambda0;
    public static final b_2 lambda1;
    public static final b_2 lambda2;
    public static final b_2 lambda3;
    public static final b_2 lambda4;

    static {
        PlaceIconLambda placeIconLambda = PlaceIconLambda.ICON_0;
        // Each entry pairs a fixed int with one shared lambda. lambda4 uses TextButtonContent
        // rather than a PlaceIconLambda.
        b_2 composableLambda = new b_2(352552143, placeIconLambda, false);
        lambda0 = composableLambda;
        lambda1 = new b_2(460941491, PlaceIconLambda.ICON_1, false);
        lambda2 = new b_2(-1770102678, PlaceIconLambda.ICON_2, false);
        lambda3 = new b_2(-2040539962, PlaceIconLambda.ICON_3, false);
        lambda4 = new b_2(-162037408, TextButtonContent.INSTANCE, false);
    }
}
