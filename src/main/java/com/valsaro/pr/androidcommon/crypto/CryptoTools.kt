/*
 * Encrypts strings with an RSA public key and decrypts them with the matching private key, passing
 * ciphertext around as Base64 text. Keys come either from asset files, read by readFileBytes, or
 * from strings passed in. Both routes strip PEM-style BEGIN/END delimiter lines and Base64-decode
 * the remaining body into an X.509 public or PKCS#8 private key spec. The public overloads check
 * for null input and then hand off to the private encryptString/decryptString overloads, which
 * build a fresh Cipher on each call. Caught crypto and key-parsing errors are logged through
 * CommonSdkLog and turned into a null result rather than thrown.
 */
package com.valsaro.pr.androidcommon.crypto

import android.content.Context
import android.content.res.AssetManager
import android.util.Base64
import com.valsaro.pr.androidcommon.log.CommonSdkLog
import java.io.BufferedInputStream
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import kotlin.text.Regex

object CryptoTools {

    /**
     * The same name goes to Cipher.getInstance and KeyFactory.getInstance, so it picks the cipher
     * and parses both key formats; no mode or padding is named, leaving both to the provider's
     * default for this transformation.
     */
    private const val ENCRYPT_METHOD: String = "RSA"
    /**
     * Chunk size for each asset read; each chunk is copied into the larger ByteBuffer.
     */
    private const val BUF_SIZE: Int = 16384
    /**
     * Total capacity for one key file; a file longer than 65536 bytes makes ByteBuffer.put throw,
     * and readFileBytes catches this, logs it and returns null.
     */
    private const val MAX_BUF_SIZE: Int = 65536
    /**
     * Matches a header made of dashes, BEGIN, any text, KEY and dashes, plus one optional newline;
     * the ^ anchor means only a header at the very start of the text is removed.
     */
    private const val BEGIN_KEY_DEL: String = "^-+BEGIN.*KEY-+\n?"
    /**
     * Matches a footer together with the newline before it; it is not anchored, so a matching
     * footer is removed wherever it appears.
     */
    private const val END_KEY_DEL: String = "\n?-+END.*KEY-+"

    /**
     * Loads the public key from the named asset and encrypts with it; a null context is logged and
     * gives null, and an unreadable key reaches the private overload as a null key.
     */
    @JvmStatic
    fun encryptString(context: Context?, strToBeEncrypted: String, publicKeyFileName: String): String? {
        if (context != null) {
            return encryptString(strToBeEncrypted, readPublicKey(context, publicKeyFileName))
        } else {
            CommonSdkLog.e("A valid context must be provided.")
        }
        return null
    }

    /**
     * Same steps as the string-key decrypt, but the key is loaded from an asset; the null checks
     * run in the order context, ciphertext, key, and each one logs its own message before null is
     * returned.
     */
    @JvmStatic
    fun decryptString(context: Context?, encryptedStr: String?, privateKeyFileName: String): String? {
        if (context != null) {
            if (encryptedStr != null) {
                val privateKey = readPrivateKey(context, privateKeyFileName)
                if (privateKey != null) {
                    try {
                        val cipher: Cipher = Cipher.getInstance(ENCRYPT_METHOD)
                        cipher.init(Cipher.DECRYPT_MODE, privateKey)

                        // Base64.decode throws IllegalArgumentException on malformed text, and
                        // that type is not among the catch clauses below, so it reaches the
                        // caller.
                        val encodedBytesToDecrypt: ByteArray = Base64.decode(encryptedStr, Base64.DEFAULT)
                        val decryptedBytes: ByteArray = cipher.doFinal(encodedBytesToDecrypt)

                        // Kotlin's String(ByteArray) decodes UTF-8, which matches the encoding
                        // used before encryption.
                        return String(bytes = decryptedBytes)
                    } catch (e: NoSuchAlgorithmException) {
                        CommonSdkLog.e(e)
                    } catch (e: InvalidKeyException) {
                        CommonSdkLog.e(e)
                    } catch (e: NoSuchPaddingException) {
                        CommonSdkLog.e(e)
                    } catch (e: BadPaddingException) {
                        CommonSdkLog.e(e)
                    } catch (e: IllegalBlockSizeException) {
                        CommonSdkLog.e(e)
                    }
                } else {
                    CommonSdkLog.e("Could not read private key: $privateKeyFileName")
                }
            } else {
                CommonSdkLog.e("Trying to decrypt a null string.")
            }
        } else {
            CommonSdkLog.e("A valid context must be provided.")
        }
        return null
    }

    /**
     * Accepts key text with or without PEM delimiter lines; both are stripped here, so a pasted
     * PEM block parses.
     */
    @JvmStatic
    fun encryptString(stringToBeEncrypted: String?, publicKeyStr: String?): String? {
        if (stringToBeEncrypted != null) {
            return if (publicKeyStr != null) {
                var publicKeyString = publicKeyStr.replace(BEGIN_KEY_DEL.toRegex(), "")
                publicKeyString = publicKeyString.replace(END_KEY_DEL.toRegex(), "")
                encryptString(stringToBeEncrypted, readPublicKey(publicKeyString))
            } else {
                CommonSdkLog.e("Public key is null")
                null
            }
        } else {
            CommonSdkLog.e("Trying to encrypt a null string.")
            return null
        }
    }

    @JvmStatic
    fun decryptString(encryptedStr: String?, privateKeyStr: String?): String? {
        if (encryptedStr != null) {
            return if (privateKeyStr != null) {
                var privateKeyString = privateKeyStr.replace(BEGIN_KEY_DEL.toRegex(), "")
                privateKeyString = privateKeyString.replace(END_KEY_DEL.toRegex(), "")
                return decryptString(encryptedStr, readPrivateKey(privateKeyString))
            } else {
                CommonSdkLog.e("Private key is null")
                null
            }
        } else {
            CommonSdkLog.e("Trying to decrypt a null string.")
            return null
        }
    }

    /**
     * The input's UTF-8 bytes are encrypted in a single doFinal call, so their length is bounded
     * by what one RSA block allows for the key size.
     */
    private fun encryptString(stringToBeEncrypted: String, publicKey: PublicKey?): String? {
        if (publicKey != null) {
            try {
                val cipher: Cipher = Cipher.getInstance(ENCRYPT_METHOD)
                cipher.init(Cipher.ENCRYPT_MODE, publicKey)
                val encryptedBytes = cipher
                        .doFinal(stringToBeEncrypted.toByteArray(StandardCharsets.UTF_8))

                // The same Base64.DEFAULT flag is used when decoding, so line breaks written here
                // are accepted on the way back.
                return Base64.encodeToString(encryptedBytes, 0, encryptedBytes.size, Base64.DEFAULT)
            } catch (e: NoSuchAlgorithmException) {
                CommonSdkLog.e(e)
            } catch (e: InvalidKeyException) {
                CommonSdkLog.e(e)
            } catch (e: NoSuchPaddingException) {
                CommonSdkLog.e(e)
            } catch (e: BadPaddingException) {
                CommonSdkLog.e(e)
            } catch (e: IllegalBlockSizeException) {
                CommonSdkLog.e(e)
            }
        } else {
            CommonSdkLog.e("Public key is null")
        }
        return null
    }

    private fun decryptString(encryptedStr: String, privateKey: PrivateKey?): String? {
        if (privateKey != null) {
            try {
                val cipher: Cipher = Cipher.getInstance(ENCRYPT_METHOD)
                cipher.init(Cipher.DECRYPT_MODE, privateKey)

                val encodedBytesToDecrypt: ByteArray = Base64.decode(encryptedStr, Base64.DEFAULT)
                val decryptedBytes: ByteArray = cipher.doFinal(encodedBytesToDecrypt)

                return String(bytes = decryptedBytes)
            } catch (e: NoSuchAlgorithmException) {
                CommonSdkLog.e(e)
            } catch (e: InvalidKeyException) {
                CommonSdkLog.e(e)
            } catch (e: NoSuchPaddingException) {
                CommonSdkLog.e(e)
            } catch (e: BadPaddingException) {
                CommonSdkLog.e(e)
            } catch (e: IllegalBlockSizeException) {
                CommonSdkLog.e(e)
            }

            return null
        } else {
            CommonSdkLog.e("Private key is null")
            return null
        }
    }

    /**
     * readFileBytes has already removed the delimiters; null from a failed read passes straight
     * through and gives a null key.
     */
    private fun readPublicKey(context: Context?, filename: String): PublicKey? {
        val publicKeyString: String? = readFileBytes(context, filename)
        return readPublicKey(publicKeyString)
    }

    private fun readPrivateKey(context: Context?, fileName: String): PrivateKey? {
        val privateKeyStr: String? = readFileBytes(context, fileName)
        return readPrivateKey(privateKeyStr)
    }

    /**
     * The broad catch turns bad Base64 or a body that is not X.509 SubjectPublicKeyInfo into a
     * logged null.
     */
    private fun readPublicKey(publicKeyStr: String?): PublicKey? {
        if (publicKeyStr != null) {
            try {
                val encodedPublicKey: ByteArray = Base64.decode(publicKeyStr, Base64.DEFAULT)

                val publicKeySpec = X509EncodedKeySpec(encodedPublicKey)
                val kf: KeyFactory = KeyFactory.getInstance(ENCRYPT_METHOD)

                return kf.generatePublic(publicKeySpec)
            } catch (e: Exception) {
                CommonSdkLog.e(e)
            }

        }

        return null
    }

    /**
     * The body must be PKCS#8; any parse failure is logged and gives null.
     */
    private fun readPrivateKey(privateKey: String?): PrivateKey? {
        if (privateKey != null) {
            try {
                val res: ByteArray = Base64.decode(privateKey, Base64.DEFAULT)
                val spec = PKCS8EncodedKeySpec(res)
                val kf: KeyFactory = KeyFactory.getInstance(ENCRYPT_METHOD)

                return kf.generatePrivate(spec)
            } catch (e: Exception) {
                CommonSdkLog.e(e)
            }

        }

        return null
    }


    /**
     * Reads an asset into one String and strips the PEM header and footer; any I/O or buffer error
     * is logged and null is returned.
     */
    private fun readFileBytes(context: Context?, fileName: String): String? {
        if (context != null) {
            val aMgr: AssetManager? = context.assets
            if (aMgr != null) {
                val buf = ByteArray(BUF_SIZE)
                val bbuf: ByteBuffer = ByteBuffer.allocate(MAX_BUF_SIZE)
                try {
                    BufferedInputStream(aMgr.open(fileName)).use { bis ->
                        var len: Int

                        // read returns -1 at end of stream, which ends the loop; each pass appends
                        // exactly the len bytes just read, so a 1,200-byte file goes in as one
                        // 1,200-byte put.
                        while (bis.read(buf, 0, BUF_SIZE).also { len = it } >= 0) {
                            bbuf.put(buf, 0, len)
                        }

                        val filestr = String(bbuf.array())
                        val uncommented = filestr.replace(Regex(BEGIN_KEY_DEL), "")
                        return uncommented.replace(Regex(END_KEY_DEL), "")
                    }
                } catch (e: Exception) {
                    CommonSdkLog.e(e)
                }

            } else {
                CommonSdkLog.e("Could not obtain AssetManager.")
            }
        } else {
            CommonSdkLog.e("Conext must be provided.")
        }

        return null
    }
}
