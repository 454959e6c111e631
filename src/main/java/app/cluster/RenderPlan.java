/*
 * Immutable value giving a render target's buffer width and height plus its density in dpi.
 * Equality, hashing and text form cover all three fields.
 */
package app.cluster;

public final class RenderPlan {
    public final int bufferWidth;
    public final int bufferHeight;
    public final int densityDpi;

    public RenderPlan(int bufferWidth, int bufferHeight, int densityDpi) {
        this.bufferWidth = bufferWidth;
        this.bufferHeight = bufferHeight;
        this.densityDpi = densityDpi;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RenderPlan)) {
            return false;
        }
        RenderPlan that = (RenderPlan) other;
        // Plans are equal only when width, height and density all match.
        return this.bufferWidth == that.bufferWidth
            && this.bufferHeight == that.bufferHeight
            && this.densityDpi == that.densityDpi;
    }

    @Override
    public final int hashCode() {
        // A base-31 fold of width, height and density: for 1920, 720 and 160 it gives (1920*31 +
        // 720)*31 + 160 = 1867600. Large values wrap in int arithmetic.
        return Integer.hashCode(this.densityDpi)
            + (Integer.hashCode(this.bufferHeight) + Integer.hashCode(this.bufferWidth) * 31) * 31;
    }

    @Override
    public final String toString() {
        return new StringBuilder("RenderPlan(bufferWidth=").append(this.bufferWidth)
            .append(", bufferHeight=").append(this.bufferHeight)
            .append(", densityDpi=").append(this.densityDpi).append(")").toString();
    }
}
