// Stands in for androidx.work.impl.utils.futures.AbstractFuture.AtomicHelper (t1.j), a private
// abstract class. R8 merged its abstract members into app/settings/CommandUtil.kt, which declares them
// itself and names t1.j without a constructor call; nothing else names it, so it stays an empty
// supertype.
package t1

interface j
