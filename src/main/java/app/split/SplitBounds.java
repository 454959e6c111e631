/*
 * An immutable rectangle of four int edges with value semantics. Bounds with the same edges
 * compare equal and hash alike, so they work as map keys or for change checks.
 */
package app.split;

import app.animation.HashUtil;
import strings.StringFormat;

public final class SplitBounds {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public SplitBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object other) {
        // Compares the edges in the order left, top, right, bottom and returns false at the first
        // difference; anything that is not a SplitBounds, null included, is unequal.
        if (this == other) {
            return true;
        }
        if (!(other instanceof SplitBounds)) {
            return false;
        }
        SplitBounds otherBounds = (SplitBounds) other;
        int otherLeft = otherBounds.left;
        if (this.left != otherLeft) {
            return false;
        }
        if (this.top != otherBounds.top) {
            return false;
        }
        if (this.right != otherBounds.right) {
            return false;
        }
        return this.bottom == otherBounds.bottom;
    }

    @Override
    public int hashCode() {
        // Starts from left * 31, folds top and right in through HashUtil.combine with 31, then
        // adds bottom; equal edges therefore always give equal hashes, as equals requires.
        int hash = Integer.hashCode(this.left) * 31;
        int hash2 = HashUtil.combine(this.top, hash, 31);
        int hash3 = HashUtil.combine(this.right, hash2, 31);
        return Integer.hashCode(this.bottom) + hash3;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SplitBounds(left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        // The text names all four edges, starting with "SplitBounds(left=", and appendValue
        // receives bottom along with the closing parenthesis.
        return StringFormat.appendValue(sb, this.bottom, ")");
    }
}
