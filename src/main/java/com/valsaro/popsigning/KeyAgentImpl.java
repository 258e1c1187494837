/*
 * Checks caller input for key-pair operations and passes each call on to one shared KeyPairHelper.
 * When a context, alias, shared secret, encoding or algorithm is null or empty, it throws
 * exceptions built by ExceptionHandler. A single instance is created lazily through getInstance,
 * so every caller works through the same helper. The two encode methods fetch the stored pair
 * through this class's own getKeyPair with the global AsdkContextProvider context, then cast its
 * public key to a Diffie-Hellman key before the helper encodes it.
 */
package com.valsaro.popsigning;

import android.content.Context;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.security.KeyPair;

import javax.crypto.interfaces.DHPublicKey;

public class KeyAgentImpl implements KeyAgent {

  /**
   * Shared message texts, reused by every context check and every key-encoding check below.
   */
  private static final String CONTEXT_NEEDED = "Context is needed";
  private static final String KEY_ENCODING_NEEDED = "Key encoding is needed";

  private static KeyAgentImpl keyAgent;
  /**
   * Created once in the private constructor, so every call on the singleton goes through this same
   * helper.
   */
  private KeyPairHelper keyPairHelper;

  private KeyAgentImpl() {
    keyPairHelper = new KeyPairHelper();
  }

  /**
   * Synchronized so that two threads making the first call at the same time still create only one
   * instance; nothing shown here clears keyAgent afterwards.
   */
  public static synchronized KeyAgentImpl getInstance() {
    if (keyAgent == null) {
      keyAgent = new KeyAgentImpl();
    }
    return keyAgent;
  }

  @Override
  public KeyPair generateKeyPair(Context context) throws ASDKException {
    if (context == null) {
      throw ExceptionHandler.getInstance()
          .getSystemException(ExceptionCode.MISSING_APPLICATION_CONTEXT, CONTEXT_NEEDED);
    }
    return keyPairHelper.generateNewDeviceKeys(context);
  }

  @Override
  public KeyPair generateKeyPair(Context context, String alias, String sharedSecret)
      throws ASDKException {
    if (context == null) {
      throw ExceptionHandler.getInstance()
          .getSystemException(ExceptionCode.MISSING_APPLICATION_CONTEXT, CONTEXT_NEEDED);
    }
    // Alias and shared secret must both be non-empty; if either is null or "", the call fails with
    // MISSING_INPUT before the helper is reached.
    if (alias == null || alias.isEmpty() || sharedSecret == null || sharedSecret.isEmpty()) {
      throw ExceptionHandler.getInstance()
          .getSystemException(ExceptionCode.MISSING_INPUT, "Alias and shared secret are needed");
    }
    return keyPairHelper.generateNewDeviceKeys(context, alias, sharedSecret);
  }

  @Override
  public KeyPair getKeyPair(Context context) throws ASDKException {
    if (context == null) {
      throw ExceptionHandler.getInstance()
          .getSystemException(ExceptionCode.MISSING_APPLICATION_CONTEXT, CONTEXT_NEEDED);
    }
    return keyPairHelper.getKeyPair(context);
  }

  @Override
  public KeyPair getKeyPair(Context context, String alias) throws ASDKException {
    if (context == null) {
      throw ExceptionHandler.getInstance()
          .getSystemException(ExceptionCode.MISSING_APPLICATION_CONTEXT, CONTEXT_NEEDED);
    }
    // An empty alias is rejected just like a null one, so the helper only ever receives a
    // non-empty alias.
    if (alias == null || alias.isEmpty()) {
      throw ExceptionHandler.getInstance()
          .getSystemException(ExceptionCode.MISSING_INPUT, "Alias is needed");
    }
    return keyPairHelper.getKeyPair(context, alias);
  }

  @Override
  public String encodeDHPublicKey(String alias, String keyEncoding) throws ASDKException {
    if (alias == null || alias.isEmpty()) {
      throw ExceptionHandler.getInstance()
          .getSystemException(ExceptionCode.MISSING_INPUT, "Alias is needed");
    }
    if (keyEncoding == null || keyEncoding.isEmpty()) {
      throw ExceptionHandler.getInstance()
          .getSystemException(ExceptionCode.MISSING_INPUT, KEY_ENCODING_NEEDED);
    }
    // No context parameter exists here, so the global context is used; calling the public
    // getKeyPair also runs its context and alias checks again.
    KeyPair keyPair = this.getKeyPair(AsdkContextProvider.context, alias);
    // A missing stored pair is reported as MISSING_INPUT instead of letting a null reach
    // getPublic.
    if (keyPair == null) {
      throw ExceptionHandler.getInstance()
          .getSystemException(ExceptionCode.MISSING_INPUT,
              "key not found");
    }

    // If the stored public key is not a DHPublicKey, the cast throws; the catch reports
    // UN_SUPPORTED_OPERATION through handleSystemException, and if that returns, the method ends
    // by returning an empty string.
    try {
      return keyPairHelper.encodeDHPublicKey((DHPublicKey) keyPair.getPublic(), keyEncoding);
    } catch (ClassCastException ce) {
      ExceptionHandler.getInstance().handleSystemException(ExceptionCode.UN_SUPPORTED_OPERATION,
          "Public Key is not of type Diffie-Hellman");
    }
    return "";
  }

  @Override
  public String encodeDHPublicKey(String keyEncoding) throws ASDKException {
    if (keyEncoding == null || keyEncoding.isEmpty()) {
      throw ExceptionHandler.getInstance()
          .getSystemException(ExceptionCode.MISSING_INPUT, KEY_ENCODING_NEEDED);
    }
    // Same lookup as the alias form, but the helper's default pair is read with the global
    // context.
    KeyPair keyPair = this.getKeyPair(AsdkContextProvider.context);
    if (keyPair == null) {
      throw ExceptionHandler.getInstance()
          .getSystemException(ExceptionCode.MISSING_INPUT,
              "key not found");
    }

    try {
      return keyPairHelper.encodeDHPublicKey((DHPublicKey) keyPair.getPublic(), keyEncoding);
    } catch (ClassCastException ce) {
      ExceptionHandler.getInstance().handleSystemException(ExceptionCode.UN_SUPPORTED_OPERATION,
          "Public Key is not of type Diffie-Hellman");
    }
    return "";
  }

  @Override
  public DHPublicKey decodeDHPublicKey(String encodedKeyString, String keyEncoding)
      throws ASDKException {
    if (encodedKeyString == null || encodedKeyString.isEmpty()) {
      AsdkLog.e("KeyAgent decodeDHPublicKey KeyString is missing");
      throw ExceptionHandler.getInstance()
          .getSystemException(ExceptionCode.MISSING_INPUT, "Encoded key is needed");
    }
    if (keyEncoding == null || keyEncoding.isEmpty()) {
      AsdkLog.e("KeyAgent decodeDHPublicKey keyEncoding is missing");

      throw ExceptionHandler.getInstance()
          .getSystemException(ExceptionCode.MISSING_INPUT, KEY_ENCODING_NEEDED);
    }
    // The helper does the actual decoding; this method only ensures both strings are non-empty
    // first.
    DHPublicKey parsedKey = keyPairHelper.decodeDHPublicKey(encodedKeyString, keyEncoding);
    AsdkLog.d("KeyAgent decodeDHPublicKey %s", parsedKey.toString());

    return parsedKey;
  }

  @Override
  public int keyBitSizeByAlgo(String keyAlgorithm) throws ASDKException {
    if (keyAlgorithm == null || keyAlgorithm.isEmpty()) {
      AsdkLog.e("KeyAgent keyBitSizeByAlgo: algorithm is missing");
      throw ExceptionHandler.getInstance()
          .getSystemException(ExceptionCode.MISSING_INPUT, "Algorithm is needed");
    }
    // The helper maps the algorithm name to a size; only null or empty names are rejected here.
    return keyPairHelper.keyBitSizeByAlgo(keyAlgorithm);
  }

  @Override
  public void clearAllKeyPair(Context context) throws ASDKException {
    // Unlike the other methods, the context is passed to the helper without a null check here.
    keyPairHelper.clearAllKeyPair(context);
  }

  /**
   * Hands teardown to the helper's destroy; the keyAgent and keyPairHelper fields keep their
   * references.
   */
  public void releaseLeaks() {
    keyPairHelper.destroy();
  }
}
