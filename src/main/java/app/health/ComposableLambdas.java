package app.health;

/**
 * The two label lambdas are built once when the class loads and are then shared.
 */
public abstract class ComposableLambdas {
    public static final a0.b_2 firstContent = new a0.b_2(-644472954, ComposableContentLambda.FIRST, false);
    public static final a0.b_2 secondContent = new a0.b_2(-1220756817, ComposableContentLambda.SECOND, false);
}
