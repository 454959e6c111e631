package app.adb

import android.util.Log
import java.io.File
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

/** Loads (or makes once) the app's adb key pair and gives a new adb transport signed with it. */
class AdbKeyLoader(val payload: Any?) : () -> TextSource {
    override fun invoke(): TextSource = run { val client = payload as app.adb.AdbOnDeviceClient
            val store = client.keyStore
            // Locking the store makes concurrent callers load or generate the pair once, and every
            // later call reuses the cached store.keyPair.
            val keyPair = synchronized(store) {
                store.keyPair ?: run {
                    val keyDir = File(store.context.filesDir, "adb_keys")
                    val privateFile = File(keyDir, "adb_key.priv")
                    val publicFile = File(keyDir, "adb_key.pub")
                    var loaded: KeyPair? = null
                    // Both files must exist. If either is missing or fails to parse, a new pair is
                    // generated and overwrites both files.
                    if (privateFile.exists() && publicFile.exists()) {
                        try {
                            val factory = KeyFactory.getInstance("RSA")
                            val privateKey = factory.generatePrivate(PKCS8EncodedKeySpec(privateFile.readBytes()))
                            val publicKey = factory.generatePublic(X509EncodedKeySpec(publicFile.readBytes()))
                            loaded = KeyPair(publicKey, privateKey)
                        } catch (e: Exception) {
                            Log.w("AdbKeyStore", "Failed to load saved keypair, regenerating: $e")
                        }
                    }
                    val pair = loaded ?: run {
                        // No usable saved keys: create a fresh RSA pair and persist it
                        val generator = KeyPairGenerator.getInstance("RSA")
                        generator.initialize(2048)
                        val generated = generator.generateKeyPair()
                        // Creates the directory on first run so the writes below don't fail.
                        keyDir.mkdirs()
                        privateFile.writeBytes(generated.private.encoded)
                        publicFile.writeBytes(generated.public.encoded)
                        generated
                    }
                    store.keyPair = pair
                    pair
                }
            }
            app.adb.TextSource(keyPair)
        }
}
