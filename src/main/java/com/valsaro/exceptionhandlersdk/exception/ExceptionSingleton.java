/*
 * Builds lookup tables that map string error codes to prebuilt SDK exception objects, split into
 * service, custom and system groups. One shared instance is reached through getInstance, which
 * creates it lazily through a nested holder class. Each of the three getters builds a fresh Guava
 * ArrayListMultimap on every call and fills it with newly constructed exceptions whose own code
 * equals their key. Each getter returns the table as a raw Multimap, so callers must cast the
 * values they read. The instance keeps no fields, so the getters can be called in any order and
 * any number of times.
 */
package com.valsaro.exceptionhandlersdk.exception;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.valsaro.exceptionhandlersdk.exception.custom.AlreadyHaveDatException;
import com.valsaro.exceptionhandlersdk.exception.custom.BadDeviceException;
import com.valsaro.exceptionhandlersdk.exception.custom.BioAlreadyRegisteredException;
import com.valsaro.exceptionhandlersdk.exception.custom.BioNotEnabledException;
import com.valsaro.exceptionhandlersdk.exception.custom.BioNotEnrolledException;
import com.valsaro.exceptionhandlersdk.exception.custom.BioNotRegisteredException;
import com.valsaro.exceptionhandlersdk.exception.custom.CommunicationException;
import com.valsaro.exceptionhandlersdk.exception.custom.DatTokenMisMatchException;
import com.valsaro.exceptionhandlersdk.exception.custom.DuplicateNetworkOperationException;
import com.valsaro.exceptionhandlersdk.exception.custom.FcmTimeoutException;
import com.valsaro.exceptionhandlersdk.exception.custom.InvalidArgumentException;
import com.valsaro.exceptionhandlersdk.exception.custom.LoginInProgressException;
import com.valsaro.exceptionhandlersdk.exception.custom.MissingAppContextException;
import com.valsaro.exceptionhandlersdk.exception.custom.MissingInputException;
import com.valsaro.exceptionhandlersdk.exception.custom.NoAkaTokenException;
import com.valsaro.exceptionhandlersdk.exception.custom.NoCarrierPrivilegesException;
import com.valsaro.exceptionhandlersdk.exception.custom.NoDeviceAuthTokenException;
import com.valsaro.exceptionhandlersdk.exception.custom.NoFcmException;
import com.valsaro.exceptionhandlersdk.exception.custom.NoKeyFoundException;
import com.valsaro.exceptionhandlersdk.exception.custom.NoLteNetworkException;
import com.valsaro.exceptionhandlersdk.exception.custom.NoNetworkException;
import com.valsaro.exceptionhandlersdk.exception.custom.NoSessionException;
import com.valsaro.exceptionhandlersdk.exception.custom.NoWebViewException;
import com.valsaro.exceptionhandlersdk.exception.custom.DorroTroException;
import com.valsaro.exceptionhandlersdk.exception.custom.NotMeUserBioException;
import com.valsaro.exceptionhandlersdk.exception.custom.RequestCanceledException;
import com.valsaro.exceptionhandlersdk.exception.custom.SitMobileDataConnectionException;
import com.valsaro.exceptionhandlersdk.exception.custom.TMOErrorAgentNotInitialized;
import com.valsaro.exceptionhandlersdk.exception.custom.TMOErrorNetworkTimeOut;
import com.valsaro.exceptionhandlersdk.exception.custom.TMOErrorNoClientIdFound;
import com.valsaro.exceptionhandlersdk.exception.custom.TMOErrorNoEnvironmentSet;
import com.valsaro.exceptionhandlersdk.exception.custom.TMOErrorNoInternetConnection;
import com.valsaro.exceptionhandlersdk.exception.custom.TMOErrorNoTransactionIdFound;
import com.valsaro.exceptionhandlersdk.exception.custom.TMOErrorServerDown;
import com.valsaro.exceptionhandlersdk.exception.custom.TMOErrorServerError;
import com.valsaro.exceptionhandlersdk.exception.custom.TMOIDErrorDuplicateRequest;
import com.valsaro.exceptionhandlersdk.exception.custom.TMOIDErrorSystemClosedUI;
import com.valsaro.exceptionhandlersdk.exception.custom.TMOIDErrorUserClosedUI;
import com.valsaro.exceptionhandlersdk.exception.custom.TimeNotAvailableException;
import com.valsaro.exceptionhandlersdk.exception.custom.TooManyDatRequestException;
import com.valsaro.exceptionhandlersdk.exception.custom.UnSupportedSprintUserException;
import com.valsaro.exceptionhandlersdk.exception.custom.UnSupportedUserException;
import com.valsaro.exceptionhandlersdk.exception.custom.UnauthenticatedPaymentFlowException;
import com.valsaro.exceptionhandlersdk.exception.custom.WriterException;
import com.valsaro.exceptionhandlersdk.exception.service.BadRequest;
import com.valsaro.exceptionhandlersdk.exception.service.BadRequestException;
import com.valsaro.exceptionhandlersdk.exception.service.FallBackLoginException;
import com.valsaro.exceptionhandlersdk.exception.service.ForbiddenException;
import com.valsaro.exceptionhandlersdk.exception.service.IamAccountNotFoundException;
import com.valsaro.exceptionhandlersdk.exception.service.ServerActionsException;
import com.valsaro.exceptionhandlersdk.exception.system.ArrayIndexOutOfBoundException;
import com.valsaro.exceptionhandlersdk.exception.system.DNSLookupFailure;
import com.valsaro.exceptionhandlersdk.exception.system.NoSuchAlgorithmExistException;
import com.valsaro.exceptionhandlersdk.exception.system.DorroTroLibraryException;
import com.valsaro.exceptionhandlersdk.exception.system.NullPointer;
import com.valsaro.exceptionhandlersdk.exception.system.ParseException;
import com.valsaro.exceptionhandlersdk.exception.system.UnknownOperationFailure;

/**
 * Description : This class is used to create Singleton object of Multimap exceptions.
 */

public class ExceptionSingleton {

    //Return Instance of ExceptionSingleton class
    public static ExceptionSingleton getInstance() {
        // Reading the holder's field is what triggers loading of InnerClass, so the instance is
        // created on the first call rather than when ExceptionSingleton itself is loaded.
        return InnerClass.INSTANCE;
    }

    //static to make ExceptionSingleton thread safe
    private static class InnerClass {
        /**
         * The JVM runs this initializer once, under its class-initialization lock, so concurrent
         * first calls to getInstance all receive the same object without explicit synchronization.
         */
        private static ExceptionSingleton INSTANCE = new ExceptionSingleton();
    }

    /**
     * Service exceptions objects will be created here
     *
     * @return Service exceptions multimap object
     */
    public Multimap getServiceException() {
        // Unlike a plain map, an ArrayListMultimap keeps every value put under a key, so a
        // repeated code adds a second entry instead of replacing the first. The map and its
        // exceptions are new on each call, so changes a caller makes to them do not show up in
        // later calls.
        Multimap mMultGotValues = ArrayListMultimap.create();
        mMultGotValues.put("200", new ServerActionsException("200", "server actions"));
        // Code 400 is put twice, so get("400") returns a list of two exceptions in put order: this
        // BadRequestException first, then the BadRequest below. A caller that takes only the first
        // element gets BadRequestException.
        mMultGotValues.put("400", new BadRequestException("400", "bad request exception"));
        mMultGotValues.put("400", new BadRequest("400", "bad request"));
        // Both 401 and 500 map to FallBackLoginException, as separate instances carrying their own
        // code and message, so the exception class alone does not tell which code produced it.
        mMultGotValues.put("401", new FallBackLoginException("401", "fall back login"));
        mMultGotValues.put("500", new FallBackLoginException("500", "no lock"));
        mMultGotValues.put("403", new ForbiddenException("403", "forbidden request"));
        mMultGotValues.put("404", new IamAccountNotFoundException("404", "IAM Account is not found for the given userId"));
        // The raw Multimap return type makes get return an untyped Collection, so each element has
        // to be cast to its exception class before use.
        return mMultGotValues;
    }

    /**
     * Custom exceptions objects will be created here
     *
     * @return Custom exceptions multimap object
     */
    public Multimap getCustomException() {
        // Every key put in this map is distinct, so looking up a listed code yields a one-element
        // list. A code that is not listed, such as "101", yields an empty list rather than null,
        // which is how Guava multimaps report an absent key.
        Multimap mMultGotValues = ArrayListMultimap.create();
        // Keys are strings, so get(3002) with an int boxes to an Integer and matches nothing;
        // callers must pass the code as text, as in get("3002").
        mMultGotValues.put("3002", new TMOErrorNoInternetConnection("3002", "No internet connection"));
        mMultGotValues.put("3001", new TMOErrorAgentNotInitialized("3001", "Agent is not initialized"));
        mMultGotValues.put("130", new UnauthenticatedPaymentFlowException("130", "Unauthenticated payment low"));
        mMultGotValues.put("131", new DatTokenMisMatchException("131", "dat token is not match"));
        mMultGotValues.put("110", new NoFcmException("110", "no fcm push"));
        mMultGotValues.put("111", new FcmTimeoutException("111", "fcm timeout"));
        mMultGotValues.put("112", new NoDeviceAuthTokenException("112", "no device auth token"));
        mMultGotValues.put("113", new SitMobileDataConnectionException("113", "sit mobile connection"));
        mMultGotValues.put("114", new CommunicationException("114", "remote agent"));
        mMultGotValues.put("115", new InvalidArgumentException("115", "invalid arguments"));
        mMultGotValues.put("116", new NotMeUserBioException("116", "bio not me registered"));
        mMultGotValues.put("117", new TooManyDatRequestException("117", "too may dat calls"));
        mMultGotValues.put("118", new AlreadyHaveDatException("118", "already have dat"));
        mMultGotValues.put("119", new UnSupportedUserException("119", "unsupported user"));
        // The codes here fall between 100 and 131, 1001 and 1002, 3001 and 3013, plus 4000, and
        // are put out of numeric order. Lookups go by key, so the order of these puts does not
        // change what get returns.
        mMultGotValues.put("4000", new TMOIDErrorDuplicateRequest("4000", "Request is already in progress"));
        mMultGotValues.put("3013", new TMOIDErrorSystemClosedUI("3013", "System closed the SDK UI"));
        mMultGotValues.put("3011", new TMOIDErrorUserClosedUI("3011", "User closed the SDK UI"));
        mMultGotValues.put("120", new LoginInProgressException("120", "wait for task to finish"));
        mMultGotValues.put("121", new NoCarrierPrivilegesException("121", "no carrier privileges"));
        mMultGotValues.put("100", new NoNetworkException("100", "No Network Connections! Try again later."));
        mMultGotValues.put("122", new NoAkaTokenException("122", "no carrier token"));
        mMultGotValues.put("3009", new TMOErrorServerError("3009", "Invalid response from server"));
        mMultGotValues.put("123", new NoWebViewException("123", "webview not installed"));
        mMultGotValues.put("102", new RequestCanceledException("102", "User closed UI"));
        mMultGotValues.put("124", new NoKeyFoundException("124", "No Key Found"));
        mMultGotValues.put("3007", new TMOErrorNoEnvironmentSet("3007", "Environment not set or is invalid."));
        mMultGotValues.put("103", new DorroTroException("103", "server down"));
        mMultGotValues.put("125", new TimeNotAvailableException("125", "Time not available"));
        mMultGotValues.put("3006", new TMOErrorNoTransactionIdFound("3006", "Transaction ID not found"));
        mMultGotValues.put("104", new BadDeviceException("104", "bad device"));
        mMultGotValues.put("126", new NoLteNetworkException("126", "LTE network unavailable"));
        mMultGotValues.put("3005", new TMOErrorNoClientIdFound("3005", "Client ID not found"));
        mMultGotValues.put("1002", new MissingAppContextException("1002", "Requires Application Context"));
        mMultGotValues.put("105", new NoSessionException("105", "no session"));
        mMultGotValues.put("127", new WriterException("127", "QR Code Writer Exception"));
        mMultGotValues.put("3004", new TMOErrorServerDown("3004", "Server down"));
        mMultGotValues.put("1001", new MissingInputException("1001", "Missing USER_ID"));
        mMultGotValues.put("106", new BioNotEnabledException("106", "bio not enabled"));
        mMultGotValues.put("128", new UnSupportedSprintUserException("128", "Sprint user login"));
        mMultGotValues.put("3003", new TMOErrorNetworkTimeOut("3003", "Request timed out"));
        mMultGotValues.put("107", new BioAlreadyRegisteredException("107", "bio already registered"));
        mMultGotValues.put("129", new DuplicateNetworkOperationException("129", "Duplicate Network Operation"));
        mMultGotValues.put("108", new BioNotEnrolledException("108", "bio not enrolled"));
        // The code passed to each constructor repeats its key. Keeping the two identical is what
        // lets a caller that looks up a code read the same code back from the exception it
        // receives.
        mMultGotValues.put("109", new BioNotRegisteredException("109", "bio not registered"));
        return mMultGotValues;
    }

    /**
     * System exceptions objects will be created here
     *
     * @return System exceptions multimap object
     */
    public Multimap getSystemException() {
        // Holds codes 2001 through 2010 with one exception each, so every code in that range
        // resolves to exactly one entry.
        Multimap mMultGotValues = ArrayListMultimap.create();
        mMultGotValues.put("2001", new NullPointer("2001", "Null value Exception"));
        mMultGotValues.put("2010", new UnknownOperationFailure("2010", "An error occured while perform an operation"));
        mMultGotValues.put("2009", new DNSLookupFailure("2009", "DNS Lookup error exception"));
        mMultGotValues.put("2008", new DorroTroLibraryException("2008", "Nok Nok library exception"));
        mMultGotValues.put("2007", new NoSuchAlgorithmExistException("2007", "No such algorithm exist"));
        // This entry and the IllegalStateException and SecurityException entries are written fully
        // qualified. Their bare names would resolve to the implicitly imported java.lang classes,
        // which do not take a code and message pair.
        mMultGotValues.put("2006", new com.valsaro.exceptionhandlersdk.exception.system.UnsupportedOperationException("2006", "Unsupported operation Exception"));
        mMultGotValues.put("2005", new com.valsaro.exceptionhandlersdk.exception.system.IllegalStateException("2005", "Illegal State Exception"));
        mMultGotValues.put("2004", new ParseException("2004", "Parse Exception"));
        mMultGotValues.put("2003", new com.valsaro.exceptionhandlersdk.exception.system.SecurityException("2003", "Security Exception"));
        mMultGotValues.put("2002", new ArrayIndexOutOfBoundException("2002", "Array Index Out Of Bound Exception"));
        return mMultGotValues;
    }
}
