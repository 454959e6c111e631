// Stands in for androidx.work.impl.utils.futures.AbstractFuture.Waiter (i2.h_2), a package-private
// class. It is only named, as a parameter type, by the abstract AtomicHelper methods R8 merged into
// app/settings/CommandUtil.kt; nothing creates one.
package i2

class h_2
