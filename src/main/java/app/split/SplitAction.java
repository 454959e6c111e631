/*
 * Five split-screen actions: mirror, swap, pick left, pick right, or exit.
 */
package app.split;

public enum SplitAction {
    MIRROR,
    SWAP,
    PICK_LEFT,
    PICK_RIGHT,
    EXIT;

    private SplitAction() {}
}
