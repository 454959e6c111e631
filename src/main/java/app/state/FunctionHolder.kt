package app.state

/**
 * Holds a two-argument function of any parameter and result types.
 */
class FunctionHolder(val function: Function2<*, *, *>)
