package app.state

object MaxFunction {
    /**
     * A tie returns left, so MAX(3, 7) and MAX(7, 3) are both 7.
     */
    val MAX: (Int, Int) -> Int = { left, right -> if (left < right) right else left }
}
