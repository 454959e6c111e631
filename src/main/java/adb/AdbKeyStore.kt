package adb

/** The adb key store stands under this name in the wiring: one class, app.adb.KeyStore. */
typealias AdbKeyStore = app.adb.KeyStore
