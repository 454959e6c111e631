// Stands in for kotlinx.coroutines.channels.ProducerCoroutine.trySend (H3.t_2.m) where Java code
// sends into a callbackFlow's ProducerScope: trySend returns ChannelResult, a value class, so its
// JVM name (trySend-JP2dKIU) can't be written in Java. m() hands the element to scope.trySend and
// drops the result, as the Java caller did.
@file:JvmName("t_2")

package H3

import kotlinx.coroutines.channels.ProducerScope

fun m(scope: ProducerScope<Any?>, element: Any?) {
    scope.trySend(element)
}
