// Stands in for the minified library interface app.insets.T_2 (not identified: R8 merged it into
// app/settings/AppHelpers.kt, which overrides its two no-argument methods b() and c() with empty
// bodies). Nothing calls them.
package app.insets

interface T_2 {
    fun b()
    fun c()
}
