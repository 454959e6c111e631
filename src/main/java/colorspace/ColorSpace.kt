/*
 * Base type for a color space keyed by id, name and color model, all checked at construction;
 * subclasses supply component ranges, luminance and conversions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package colorspace

import androidx.compose.ui.graphics.colorspace.ColorModel

abstract class ColorSpace(val id: Int, val name: String, val modelId: Long) {

    init {
        if (name.length < 1) throw IllegalArgumentException("The name of a color space cannot be null and must contain at least 1 character")
        // Ids -1 and 63 are both accepted, while 64 or -2 throws IllegalArgumentException.
        if (id < -1 || id > 63) throw IllegalArgumentException("The id must be between -1 and 63")
    }

    open fun isWideGamut(): Boolean {
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes keeps instances of different subclasses unequal even when
        // their id, name and model match.
        if (other == null || javaClass != other.javaClass) return false
        val colorSpace = other as ColorSpace
        if (id != colorSpace.id) return false
        // Model ids are compared as ColorModel values rather than as plain Longs.
        return if (name != colorSpace.name) false else ColorModel(modelId) == ColorModel(colorSpace.modelId)
    }

    override fun hashCode(): Int {
        // The hash is built from the same three fields that equals checks, so equal spaces share a
        // hash.
        return (name.hashCode() * 31 + modelId.hashCode()) * 31 + id
    }

    final override fun toString(): String {
        return "$name (id=$id, model=${ColorModel(modelId)})"
    }

    abstract fun getMaxValue(component: Int): Float

    abstract fun convertTo(x: Float, y: Float, z: Float, alpha: Float, target: ColorSpace): Long
    abstract fun getMinValue(component: Int): Float

    abstract fun getLuminance(x: Float, y: Float, z: Float): Float
    abstract fun toXyzLong(x: Float, y: Float, z: Float): Long
}
