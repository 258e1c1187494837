/*
 * Turns error codes and caught exceptions into SDK exceptions, either returning them (get methods)
 * or throwing them (handle methods). Code lookups read the custom, service and system multimaps
 * from ExceptionSingleton, and the private handleException picks one entry registered under the
 * code, falling back to an Unknown exception type when the code is absent. One lazily created
 * instance serves all callers, logToFile points AsdkLog output at a file in the app cache, and
 * getErrorDetails renders any Throwable as code and message text.
 */
package com.valsaro.exceptionhandlersdk.sdk;

import android.content.Context;

import com.google.common.collect.Multimap;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.exception.ExceptionSingleton;
import com.valsaro.exceptionhandlersdk.exception.SDKSystemException;
import com.valsaro.exceptionhandlersdk.exception.UnknownCustomException;
import com.valsaro.exceptionhandlersdk.exception.UnknownServiceException;
import com.valsaro.exceptionhandlersdk.exception.UnknownSystemException;
import com.valsaro.exceptionhandlersdk.exception.io.SDKIOException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

public final class ExceptionHandler {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, passed to AsdkLog.enableFileLogging as its size
     * argument.
     */
    private static final int DEF_LOG_FILE_SIZE = 10 * 1024 * 1024;

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static ExceptionHandler mInstance;

    private ExceptionHandler() {}

    public void logToFile(Context context) {
        synchronized(this) {
            // A null context leaves file logging as it was, without an error.
            if (context != null) {
                // getExternalCacheDir may return null, in which case the internal cache directory
                // is used.
                File logDir = context.getExternalCacheDir();
                if (logDir == null) logDir = context.getCacheDir();
                // The file name is fixed, so every call targets the same path inside whichever
                // cache directory was chosen.
                File fileLog = new File(logDir, "asdk_out.log");
                AsdkLog.enableFileLogging(fileLog.getPath(), DEF_LOG_FILE_SIZE, 3);
            }
        }
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static ExceptionHandler getInstance(){

        if(mInstance == null) {
            synchronized(ExceptionHandler.class) {
                if(mInstance == null){
                    mInstance = new ExceptionHandler();
                }
            }
        }
        return mInstance;
    }

    /**
     * Searches the custom map, then service, then system, and the first map holding the code wins,
     * so a code registered in two maps resolves from the earlier one. An unregistered code yields
     * UnknownCustomException whatever its kind, and the description is passed on without the
     * default substitution done by checkDescription.
     */
    @Deprecated
    public Exception handleException(String error_code, String error_description){
        Multimap<String, ASDKException> cMultiMap = ExceptionSingleton.getInstance().getCustomException();
        Multimap<String, ASDKException> sMultiMap = ExceptionSingleton.getInstance().getServiceException();
        Multimap<String, ASDKException> mMultiMap = ExceptionSingleton.getInstance().getSystemException();

        if(cMultiMap.containsKey(error_code)){
            return handleException(cMultiMap, error_code, error_description);
        }

        if(sMultiMap.containsKey(error_code)){
            return handleException(sMultiMap, error_code, error_description);
        }

        if(mMultiMap.containsKey(error_code)){
            return handleException(mMultiMap, error_code, error_description);
        }

        return new UnknownCustomException(error_code, error_description);
    }

    /**
     * A null or empty description falls back to the code's own text: passing "" returns
     * exceptionCode.error_description, while "timeout" is returned as given.
     */
    private String checkDescription(ExceptionCode exceptionCode, String error_description) {
        if (error_description == null || error_description.isEmpty()) {
            return exceptionCode.error_description;
        }
        return error_description;
    }

    /**
     * Never returns normally; whatever getCustomException builds, including an Unknown fallback,
     * is thrown.
     */
    public void handleCustomException(ExceptionCode error_code, String error_description) throws ASDKException{
        throw getCustomException(error_code, error_description);
    }

    public ASDKException getCustomException(final ExceptionCode error_code, final String error_description) {
        // With no code, the message is prefixed text plus the description, so a null description
        // gives "Error code is Null: null".
        if (null == error_code) return new UnknownCustomException("Error code is Null: " + error_description);

        String errorDescription = checkDescription(error_code, error_description);

        Multimap<String, ASDKException> cMultiMap = ExceptionSingleton.getInstance().getCustomException();

        // The lookup key is the code's string field, not the ExceptionCode object.
        if(cMultiMap.containsKey(error_code.error_code)){
            return handleException(cMultiMap, error_code.error_code, errorDescription);
        }

        return new UnknownCustomException(error_code.error_code, errorDescription);
    }    public void handleServiceException(ExceptionCode error_code, String error_description) throws ASDKException{
        // Always throws the exception built by getServiceException.
        throw getServiceException(error_code, error_description);
    }
    /**
     * Same steps as getCustomException, but against the service map and with
     * UnknownServiceException as the fallback.
     */
    public ASDKException getServiceException(final ExceptionCode error_code, final String error_description) {
        if (null == error_code) return new UnknownServiceException("Error code is Null: " + error_description);

        String errorDescription = checkDescription(error_code, error_description);

        Multimap<String, ASDKException> sMultiMap = ExceptionSingleton.getInstance().getServiceException();

        if(sMultiMap.containsKey(error_code.error_code)){
            return handleException(sMultiMap, error_code.error_code, errorDescription);
        }

        return new UnknownServiceException(error_code.error_code, errorDescription);
    }

    /**
     * Always throws, wrapping the caught exception without any map lookup.
     */
    public void handleSystemException(final Exception exception, final String error_description) throws ASDKException {
        throw getSystemException(exception, error_description);
    }

    /**
     * Neither the exception nor the description is checked or replaced here; both go straight to
     * SDKSystemException.
     */
    public ASDKException getSystemException(final Exception exception, final String error_description) {
        return new SDKSystemException(exception, error_description);
    }

    public void handleSystemException(final ExceptionCode error_code, final String error_description) throws ASDKException{
        throw getSystemException(error_code, error_description);
    }

    /**
     * Same steps as getCustomException, but against the system map with UnknownSystemException as
     * the fallback.
     */
    public ASDKException getSystemException(final ExceptionCode error_code, final String error_description) {
        if (null == error_code) return new UnknownSystemException("Error code is Null: " + error_description);
        String errorDescription = checkDescription(error_code, error_description);

        Multimap<String, ASDKException> mMultiMap = ExceptionSingleton.getInstance().getSystemException();

        if(mMultiMap.containsKey(error_code.error_code)){
            return handleException(mMultiMap, error_code.error_code, errorDescription);
        }

        return new UnknownSystemException(error_code.error_code, errorDescription);
    }

    /**
     * Returns an object taken from the collection, not a new exception, except when the collection
     * is empty. Example: entries with messages "A" and "B" under one code; description "B" returns
     * the second entry unchanged, while "C" returns the first with its message set to "C".
     */
    private ASDKException handleException(Multimap<String, ASDKException> multiMap, final String error_code, final String error_description){
        Collection<ASDKException> cSet = multiMap.get(error_code);

        // A single entry is returned with its message replaced by the description, even when that
        // description is null.
        if(cSet.size() == 1){
            ASDKException ehSDKException = cSet.iterator().next();
            ehSDKException.setMessage(error_description);
            return ehSDKException;
        }

        // With several entries, an exact message match is returned unchanged. A null description
        // matches none of them.
        for (ASDKException aCSet : cSet) {
            if (error_description != null && error_description.equals(aCSet.getMessage())) {
                return aCSet;
            }
        }

        // No message matched, so the first entry in iteration order is used with its message
        // overwritten.
        if(cSet.size() > 0){
            ASDKException ehSDKException = cSet.iterator().next();
            ehSDKException.setMessage(error_description);
            return ehSDKException;
        }

        // Guava's Multimap.get gives an empty collection for an absent key, so this builds a plain
        // exception for that case.
        return new ASDKException(error_code, error_description);
    }

    /**
     * Uses SDKIOException's default message "An error has occurred".
     */
    public void handleIOException(IOException exception) throws SDKIOException {
        throw new SDKIOException(exception);
    }

    public void handleIOException(IOException exception, String error_description) throws SDKIOException {
        throw new SDKIOException(exception, error_description);
    }

    public SDKIOException getIOException(IOException exception, String error_description) {
        return new SDKIOException(exception, error_description);
    }

    /**
     * SDK exceptions give two lines, code and message; any other Throwable also gets its cause and
     * stack trace, and its class simple name stands in for the code, e.g.
     * "code=FileNotFoundException".
     */
    public String getErrorDetails(Throwable t) {
        String errorMsg;
        if (t instanceof ASDKException) {
            ASDKException ex = (ASDKException) t;
            errorMsg = "code=" + ex.getCode() + "\n" + "msg=" + ex.getMessage();
        } else {
            // The Throwable is wrapped only so that ASDKException's getCause and getStacktrace
            // accessors can format it.
            ASDKException ex = new ASDKException(t, t.getMessage());
            errorMsg = "code=" + t.getClass().getSimpleName() + "\n"
                    + "msg=" + ex.getMessage() + "\n"
                    + "cause=" + ex.getCause() + "\n"
                    + "stack=\n" + ex.getStacktrace(ex);
        }

        return errorMsg;
    }
}
