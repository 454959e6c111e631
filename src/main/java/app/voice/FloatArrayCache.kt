/*
 * Maps strings to float arrays and caps itself at 32 entries by dropping the eldest entry.
 */
package app.voice

class FloatArrayCache : LinkedHashMap<String, FloatArray> {
    constructor(initialCapacity: Int, loadFactor: Float, accessOrder: Boolean)
        : super(initialCapacity, loadFactor, accessOrder)
    
    /**
     * A put that raises the size to 33 evicts one entry; when accessOrder is true, the eldest is
     * the least recently accessed.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, FloatArray>): Boolean {
        return this.size > 32
    }
}
