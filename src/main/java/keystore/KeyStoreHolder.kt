package keystore

/** The adb key store under the name switch id 87 builds: one class, app.adb.KeyStore. */
typealias KeyStoreHolder = app.adb.KeyStore
