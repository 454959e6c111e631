// Stand-in for the head unit's activity task manager, window manager and display-area organizer:
// the system services the helper daemon calls to list, launch, raise, resize and close other
// apps' tasks (Robolectric has no shadow for tasks of other packages). Holds the tasks it was asked
// to make, in z-order (last = top), and the two split-37 display areas; also the global settings
// the helper writes (`settings put global`).
package standin

import android.graphics.Rect

object TaskHost {
    class Task(val id: Int, val pkg: String, var freeform: Boolean, val bounds: Rect, var display: Int) {
        var areaId = -1
        val activityCount get() = 1
        val pid get() = 10000 + id
        /** Activities of the task still starting (none: a launch here resumes at once). */
        val starting get() = 0
    }

    /** One split-37 display area: its id and the limits of its extent. */
    class Area(val id: Int, var min: Int, var max: Int)

    private val tasks = ArrayList<Task>()
    private var nextId = 100
    val top = Area(1, 0, 540)
    val bottom = Area(2, 540, 1080)
    @Volatile var swapped = false
    val globals = HashMap<String, Int>()
    /** False on firmware without freeform windows: a freeform launch opens the app fullscreen. */
    @Volatile var freeformSupported = true
    /** Packages whose activities can't be resized into a pane. */
    val unresizeable = HashSet<String>()

    @Synchronized fun reset() { tasks.clear(); nextId = 100; swapped = false; unresizeable.clear(); globals.clear(); freeformSupported = true }

    @Synchronized fun taskFor(pkg: String): Task? = tasks.lastOrNull { it.pkg == pkg }

    @Synchronized fun task(id: Int): Task? = tasks.firstOrNull { it.id == id }

    @Synchronized fun topTask(): Task? = tasks.lastOrNull()

    /** Starts (or brings back) the package's task in the given mode and bounds; it goes on top. */
    @Synchronized fun launch(pkg: String, freeform: Boolean, bounds: Rect, display: Int): Task {
        val t = taskFor(pkg) ?: Task(nextId++, pkg, freeform, Rect(bounds), display)
        tasks.remove(t); tasks.add(t)
        t.freeform = freeform; t.bounds.set(bounds); t.display = display
        return t
    }

    @Synchronized fun toFront(id: Int): Boolean {
        val t = task(id) ?: return false
        tasks.remove(t); tasks.add(t); return true
    }

    @Synchronized fun setBounds(id: Int, r: Rect): Boolean {
        val t = task(id) ?: return false
        t.bounds.set(r); return true
    }

    @Synchronized fun setMode(id: Int, freeform: Boolean, display: Int): Boolean {
        val t = task(id) ?: return false
        t.freeform = freeform; t.display = display; return true
    }

    @Synchronized fun remove(id: Int): Boolean = tasks.removeAll { it.id == id }

    @Synchronized fun forceStop(pkg: String): Boolean = tasks.removeAll { it.pkg == pkg }

    @Synchronized fun area(id: Int): Area? = listOf(top, bottom).firstOrNull { it.id == id }
}
