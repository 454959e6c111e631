/*
 * Holds a context and a nullable key pair, volatile so that writes are seen across threads.
 */
package app.adb

import android.content.Context
import java.security.KeyPair

class KeyStore(val context: Context) {
    @Volatile
    var keyPair: KeyPair? = null
}
