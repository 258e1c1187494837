package com.valsaro.popsigning;

import android.content.Context;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

import java.security.KeyPair;

import javax.crypto.interfaces.DHPublicKey;

/**
 * Generates, fetches, encodes and clears device key pairs. Overloads without an alias act on the
 * default key pair. KeyAgentImpl rejects a null context, or a null or empty alias, secret,
 * encoding or key string, with an ASDKException before delegating.
 */
public interface KeyAgent {

  /**
   * @param context Android Context for accessing KeyStore
   * @return KeyPair Generated asymmetric key pair
   */
  KeyPair generateKeyPair(Context context) throws ASDKException;

  /**
   * @param context      Android Context for accessing KeyStore
   * @param alias        key alias
   * @param sharedSecret shared secret
   * @return KeyPair Generated asymmetric key pair
   */
  KeyPair generateKeyPair(Context context, String alias, String sharedSecret) throws ASDKException;

  /**
   * @param context Android Context for accessing KeyStore
   * @return KeyPair Retrieved asymmetric key pair
   */
  KeyPair getKeyPair(Context context) throws ASDKException;

  /**
   * @param context Android Context for accessing KeyStore
   * @param alias   Key to be retrieved
   * @return KeyPair Retrieved asymmetric key pair
   */
  KeyPair getKeyPair(Context context, String alias) throws ASDKException;

  /**
   * @param keyEncoding Encryption and Decryption algorithm type
   * @return string public key
   */
  String encodeDHPublicKey(String keyEncoding) throws ASDKException;

  /**
   * @param alias Alias of the key to be fetched
   * @param keyEncoding Encryption and Decryption algorithm type
   * @return string public key
   */
  String encodeDHPublicKey(String alias, String keyEncoding) throws ASDKException;

  /**
   * @param encodedKeyString Public key to be decoded
   * @param keyEncoding Encryption and Decryption algorithm type
   * @return DHPublicKey public key decoded
   */
  DHPublicKey decodeDHPublicKey(String encodedKeyString, String keyEncoding) throws ASDKException;

  /**
   * @param keyAlgorithm    - Algorithm used for key generation
   * @return Integer Key size in number of bits
   */
  int keyBitSizeByAlgo(String keyAlgorithm) throws ASDKException;


  /**
   * @param context Android Context for accessing KeyStore
   */
  void clearAllKeyPair(Context context) throws ASDKException;
}
