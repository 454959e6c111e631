package com.solmeto.app.cache

/** The same class as app.icons.IconCache (Java callers import that name). */
typealias IconCache = app.icons.IconCache
