// Stands in for androidx.concurrent.futures.AbstractResolvableFuture.Waiter (c1.f), a package-private
// class. It is only named, as a parameter type, by the abstract AtomicHelper methods R8 merged into
// app/settings/AppHelpers.kt; nothing creates one.
package c1

class f
