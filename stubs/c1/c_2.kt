// Stands in for androidx.concurrent.futures.AbstractResolvableFuture.Listener (c1.c_2), a
// package-private class. It is only named, as a parameter type, by the abstract AtomicHelper methods
// R8 merged into app/settings/AppHelpers.kt; nothing creates one.
package c1

class c_2
