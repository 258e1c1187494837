package com.valsaro.popsigning;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.net.HttpURLConnection;
import java.security.PrivateKey;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds PoP JWTs for HTTP calls. ehts lists the names of the signed parts joined by ';', and
 * md5Source concatenates their values in the same order. The hash of md5Source plus ehts and the
 * TTL go into DatPop, which produces the token.
 */
public class IAMHttpUtils {

  private static final String JWT_LOG = "jwt : %s";

  /**
   * Passed to DatPop unchanged. 86400 is 24 × 60 × 60.
   */
  private long popTokenTTL = 86400;

  public IAMHttpUtils() {

  }

  /**
   * popToken time to live.
   *
   * @param popTokenTTL of the jwt token
   */
  public IAMHttpUtils(long popTokenTTL) {

    this.popTokenTTL = popTokenTTL;

  }

  /**
   * build ehts from the given header map.
   *
   * @param headers for generate POP
   */
  public String buildEhts(Map<String, String> headers) {
    StringBuilder ehtsBuilder = new StringBuilder();
    boolean firstEht = true;
    // A null map yields an empty string, and so does an empty map.
    if (headers != null) {
      // Key order comes from the map's iteration order, and buildMd5Source walks the same map for
      // values. Both calls must see the same unmodified map, or the names and values will not line
      // up. For example, keys Content-Type then Authorization with values a and b give
      // "content-type;authorization" here and "ab" there.
      for (String key : headers.keySet()) {
        if (!firstEht) {
          ehtsBuilder.append(';');
        }
        ehtsBuilder.append(key.toLowerCase(Locale.ROOT));
        firstEht = false;
      }
    }
    return ehtsBuilder.toString();
  }

  /**
   * build md5source string.
   *
   * @param headers for generate POP
   */
  public String buildMd5Source(Map<String, String> headers) {

    StringBuilder md5SourceBuilder = new StringBuilder();
    if (headers != null) {
      for (Map.Entry<String, String> entry : headers.entrySet()) {
        // Values are joined with no separator. A null value appends the text "null".
        md5SourceBuilder.append(entry.getValue());
      }
    }
    return md5SourceBuilder.toString();

  }

  /**
   * build String with body.
   *
   * @param ehts       of the http request
   * @param md5Source  of the http request
   * @param postBody   of the http post
   * @param forBase64  to know if its for base64 or with out base64
   */
  private Pair<String, String> parsePostBody(final String ehts, String md5Source, final String postBody,
                                             final boolean forBase64) {

    String parsedEhts = ehts;
    // A null body leaves both strings unchanged. An empty body still adds ";body" and appends
    // nothing to md5Source.
    if (postBody != null) {
      String updated = postBody;
      // The non-base64 path strips every backslash before hashing, so {"a":"x\/y"} is signed as
      // {"a":"x/y"}. The base64 path signs the body exactly as given.
      if (!forBase64) {
        updated = postBody.replace("\\", "");
      }
      md5Source += updated;
      parsedEhts += ";body";
      AsdkLog.d("ehts : " + parsedEhts);
      AsdkLog.d("md5Source : " + md5Source);
    }
    return new Pair<>(parsedEhts, md5Source);

  }

  /**
   * build String with url.
   *
   * @param ehts       of the http request
   * @param md5Source  of the http request
   * @param targetUrl  of the http request
   */
  private Pair<String, String> parseUrl(final String ehts, final String md5Source, final String targetUrl) {

    String urlString = null;
    String parsedEhts = ehts;
    String parsedMd5Source = md5Source;
    if (targetUrl != null) {
      Uri uri = Uri.parse(targetUrl);
      urlString = uri.getEncodedQuery();
    }
    if (urlString != null) {
      parsedMd5Source += urlString;
      parsedEhts += ";query";
    }
    AsdkLog.d("ehts : " + parsedEhts);
    AsdkLog.d("md5Source : " + parsedMd5Source);
    return new Pair<>(parsedEhts, parsedMd5Source);
  }

  /**
   * build PoP for Http Post request.
   *
   * @param headers  in the post request.
   * @param postBody of Http Post.
   * @param context  of the android application.
   * @return String the jwt (PoP)
   * @throws Exception if any exception occurs.
   */
  public String buildPopForPost(final Map<String, String> headers, final String postBody,
                                final Context context)
      throws Exception {
    if (context == null) {
      AsdkLog.d("buildPopForPost: Context is missing");
      // The passed context is null here, so the message is read through
      // AsdkContextProvider.context instead.
      throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_APPLICATION_CONTEXT,
          AsdkContextProvider.context.getString(R.string.context_should_not_be_null));
    }

    String ehts = buildEhts(headers);
    String md5Source = buildMd5Source(headers);
    // The body is appended after the header values, matching the order of ";body" after the header
    // names in ehts.
    final Pair<String, String> bodyPair = parsePostBody(ehts, md5Source, postBody, false);
    ehts = bodyPair.first;
    md5Source = bodyPair.second;

    // Despite its name, md5Sum holds a SHA-256 hash of md5Source.
    final String md5Sum = ShieldSignature.getHash(ShieldSignature.HashAlgorithm.SHA256, md5Source);
    final DatPop datPop = new DatPop(ehts, md5Sum, popTokenTTL);
    final String jwt = datPop.getJwt(context);
    AsdkLog.d(JWT_LOG, jwt);
    return jwt;
  }

  /**
   * build PoP for Http Post request.
   *
   * @param headers  in the post request.
   * @param postBody of Http Post.
   * @param context  of the android application.
   * @param privateKey of client
   * @return String the jwt (PoP)
   * @throws Exception if any exception occurs.
   */
  public String buildPopForPost(final Map<String, String> headers, final String postBody,
                                final Context context, final PrivateKey privateKey)
      throws Exception {
    if (context == null) {
      AsdkLog.d("buildPopForPost: Context is missing");
      throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_APPLICATION_CONTEXT,
          AsdkContextProvider.context.getString(R.string.context_should_not_be_null));
    }

    // This overload signs with the caller's key, so a missing key fails here, before any hashing
    // is done.
    if (privateKey == null) {
      AsdkLog.d("buildPopForPost: client private key is missing");
      throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT,
          context.getString(R.string.private_key_mandatory));
    }

    String ehts = buildEhts(headers);
    String md5Source = buildMd5Source(headers);
    final Pair<String, String> bodyPair = parsePostBody(ehts, md5Source, postBody, false);
    ehts = bodyPair.first;
    md5Source = bodyPair.second;

    final String md5Sum = ShieldSignature.getHash(ShieldSignature.HashAlgorithm.SHA256, md5Source);
    final DatPop datPop = new DatPop(ehts, md5Sum, popTokenTTL);
    final String jwt = datPop.getJwt(context, privateKey);
    AsdkLog.d(JWT_LOG, jwt);
    return jwt;
  }

  /**
   * build jwt with PoP for Http Post with base64.
   *
   * @param headers  in the post request.
   * @param postBody of Http Post.
   * @param context  of the android application.
   * @return String the jwt (PoP)
   * @throws Exception if any exception occurs.
   */
  public String buildPopWithBase64(final Map<String, String> headers, final String postBody,
                                   final Context context)
      throws Exception {
    if (context == null) {
      AsdkLog.v("buildPopWithBase64: Context is missing");
      throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_APPLICATION_CONTEXT,
          AsdkContextProvider.context.getString(R.string.context_should_not_be_null));
    }
    // The base64 variants keep backslashes in the body and use getHashWithBase64 and getJwtBase64.
    // They do not use getHash and getJwt.
    String ehts = buildEhts(headers);
    String md5Source = buildMd5Source(headers);
    if (postBody != null) {
      final Pair<String, String> bodyPair = parsePostBody(ehts, md5Source, postBody, true);
      ehts = bodyPair.first;
      md5Source = bodyPair.second;
    }
    AsdkLog.d("ehts : " + ehts);
    AsdkLog.d("md5Source : " + md5Source);
    final String md5Sum = ShieldSignature.getHashWithBase64(ShieldSignature.HashAlgorithm.SHA256, md5Source);
    final DatPop datPop = new DatPop(ehts, md5Sum, popTokenTTL);
    final String jwt = datPop.getJwtBase64(context);
    AsdkLog.v(JWT_LOG, jwt);
    return jwt;

  }

  /**
   * build jwt with PoP for Http Post with base64.
   *
   * @param headers  in the post request.
   * @param postBody of Http Post.
   * @param context  of the android application.
   * @param privateKey of client
   * @return String the jwt (PoP)
   * @throws Exception if any exception occurs.
   */
  public String buildPopForPostWithBase64(final Map<String, String> headers, final String postBody,
                                          final Context context, final PrivateKey privateKey)
      throws Exception {
    if (context == null) {
      AsdkLog.v("buildPopForPostWithBase64: Context is missing");
      throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_APPLICATION_CONTEXT,
          AsdkContextProvider.context.getString(R.string.context_should_not_be_null));
    }

    String ehts = buildEhts(headers);
    String md5Source = buildMd5Source(headers);
    final Pair<String, String> bodyPair = parsePostBody(ehts, md5Source, postBody, true);
    ehts = bodyPair.first;
    md5Source = bodyPair.second;

    final String md5Sum = ShieldSignature.getHashWithBase64(ShieldSignature.HashAlgorithm.SHA256, md5Source);
    final DatPop datPop = new DatPop(ehts, md5Sum, popTokenTTL);
    final String jwt = datPop.getJwtBase64(context, privateKey);
    AsdkLog.v(JWT_LOG, jwt);
    return jwt;

  }

  /**
   * build PoP for Http Get request.
   *
   * @param targetUrl of the http request.
   * @param headers   in the get request.
   * @param context   of the android application.
   * @return String the jwt (PoP)
   * @throws Exception if any exception occurs.
   */
  public String buildPopForGet(final String targetUrl, final Map<String, String> headers, final Context context)
      throws Exception {
    if (context == null) {
      AsdkLog.d("buildPopForGet: Context is missing");
      throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_APPLICATION_CONTEXT,
          AsdkContextProvider.context.getString(R.string.context_should_not_be_null));
    }

    return popForGet(targetUrl, headers, context, null);

  }

  /**
   * build PoP for Http Get request.
   *
   * @param targetUrl  of the http request.
   * @param headers    in the get request.
   * @param context    of the android application.
   * @param privateKey of client
   * @return String the jwt (PoP)
   * @throws Exception if any exception occurs.
   */
  public String buildPopForGet(final String targetUrl, final Map<String, String> headers, final Context context,
                               final PrivateKey privateKey)
      throws Exception {
    if (context == null) {
      AsdkLog.d("buildPopForGet: Context is missing");
      throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_APPLICATION_CONTEXT,
          AsdkContextProvider.context.getString(R.string.context_should_not_be_null));
    }

    if (privateKey == null) {
      AsdkLog.d("buildPopForGet: client private key is missing");
      throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT,
          context.getString(R.string.private_key_mandatory));
    }

    return popForGet(targetUrl, headers, context, privateKey);
  }

  /**
   * This is shared by both GET overloads. A null privateKey selects getJwt(context), and a
   * non-null one signs with that key. The query string takes the place a body has in the POST
   * variants.
   */
  private String popForGet(final String targetUrl, final Map<String, String> headers,
                           final Context context, final PrivateKey privateKey) throws Exception {
    String ehts = buildEhts(headers);
    String md5Source = buildMd5Source(headers);

    // GET requests sign the URL query after the headers. There is no body part.
    final Pair<String, String> urlPair = parseUrl(ehts, md5Source, targetUrl);
    ehts = urlPair.first;
    md5Source = urlPair.second;

    final String md5Sum = ShieldSignature.getHash(ShieldSignature.HashAlgorithm.SHA256, md5Source);

    String jwt;
    if (privateKey == null) {
      jwt = new DatPop(ehts, md5Sum, popTokenTTL).getJwt(context);
    } else {
      jwt = new DatPop(ehts, md5Sum, popTokenTTL).getJwt(context, privateKey);
    }
    AsdkLog.d(JWT_LOG, jwt);
    return jwt;
  }


  /**
   * build PoP for Http Get request.
   *
   * @param targetUrl  of the http request.
   * @param headers    in the get request.
   * @param context    of the android application.
   * @param privateKey of client
   * @return String the jwt (PoP)
   * @throws Exception if any exception occurs.
   */
  public String buildPopForGetWithBase64(final String targetUrl, final Map<String, String> headers,
                                         final Context context,
                                         final PrivateKey privateKey)
      throws Exception {
    if (context == null) {
      AsdkLog.d("buildPopForGetWithBase64: Context is missing");
      throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_APPLICATION_CONTEXT,
          AsdkContextProvider.context.getString(R.string.context_should_not_be_null));
    }

    if (privateKey == null) {
      AsdkLog.d("buildPopForGetWithBase64: client private key is missing");
      throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.MISSING_INPUT,
          context.getString(R.string.private_key_mandatory));
    }

    String ehts = buildEhts(headers);
    String md5Source = buildMd5Source(headers);

    final Pair<String, String> urlPair = parseUrl(ehts, md5Source, targetUrl);
    ehts = urlPair.first;
    md5Source = urlPair.second;

    final String md5Sum = ShieldSignature.getHashWithBase64(ShieldSignature.HashAlgorithm.SHA256, md5Source);

    final DatPop datPop = new DatPop(ehts, md5Sum, popTokenTTL);
    final String jwt = datPop.getJwtBase64(context, privateKey);
    AsdkLog.d(JWT_LOG, jwt);
    return jwt;

  }


  /**
   * Add headers for the http request.
   *
   * @param client  http client object.
   * @param headers map for the post request.
   */
  Map<String, String> addHeaders(final HttpURLConnection client, final Map<String, String> headers) {

    // A null map becomes a new empty map, so the caller always gets a non-null map back. Otherwise
    // the same map instance is returned.
    Map<String, String> postHeaders;
    if (headers == null) {
      postHeaders = new HashMap<>();
    } else {
      postHeaders = headers;
    }
    for (Map.Entry<String, String> entry : postHeaders.entrySet()) {
      // Header names are sent lowercased, the same way buildEhts lowercases them for ehts.
      client.setRequestProperty(entry.getKey().toLowerCase(Locale.ROOT), entry.getValue());
    }
    return postHeaders;

  }

}
