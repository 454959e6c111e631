// Stands in for kotlin.text.MatcherMatchResult (E3.h_2), the MatchResult that Regex.find builds
// around a java.util.regex.Matcher: the stdlib class is private to Regex.kt, so h_2(matcher, input)
// reaches its constructor by reflection and returns the library's own object.
@file:JvmName("h_2Kt")

package E3

import java.util.regex.Matcher

private val matcherMatchResult =
    Class.forName("kotlin.text.MatcherMatchResult")
        .getDeclaredConstructor(Matcher::class.java, CharSequence::class.java)
        .apply { isAccessible = true }

fun h_2(matcher: Matcher, input: CharSequence): MatchResult =
    matcherMatchResult.newInstance(matcher, input) as MatchResult
