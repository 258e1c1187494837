/*
 * Wraps a UAF client created through AppSDKFactory, initializes it once and hands it to an AppSDK2
 * wrapper that both request methods use. Callers must construct with an Activity, then call
 * init(), then initOperation or sendToClientV2Api; before a successful init mAppSDK2 is null.
 * Every request carries the starter Activity as its caller activity. A non-success status from the
 * client becomes an ASDKException through the shared ExceptionHandler.
 */
package com.valsaro.bassdk.dorrotro;

import android.app.Activity;
import android.content.Context;

import com.dorrotro.android.client.appsdk.AppSDK2;
import com.dorrotro.android.client.appsdk.AppSDKFactory;
import com.dorrotro.android.client.appsdk.IAppSDK;
import com.dorrotro.android.client.appsdk.ProtocolType;
import com.dorrotro.android.client.appsdk.ResultType;
import com.dorrotro.android.client.utils.Logger;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple facade wrapping Nok Nok client SDK.
 */
public class DorroTro {
	
	/**
	 * POLICY_CHECK is the only mode that sets the request's checkPolicy flag; WITH_RESPONSE also
	 * demands a non-null reply message, while the other two modes accept null.
	 */
	public enum CommandMode {
		WITH_RESPONSE,
		WITHOUT_RESPONSE,
		POLICY_CHECK
	}
	
    /**
     * Stays null until init succeeds, and then acts as the guard that turns further init calls
     * into no-ops.
     */
    private AppSDK2 mAppSDK2;
	/**
	 * Null when the factory returned nothing or when init got a failing result.
	 */
	private IAppSDK mAppSDK = null;
	private ProtocolType mProtocolType = null;
    private Activity mStarterActivity = null;
    private Context context;

    
    /**
     * A null factory result is only logged here; the failure surfaces later as an
     * IllegalStateException from init.
     */
    public DorroTro(Activity starterActivity) {
    	Logger.setLogEnabled(true);
    	mStarterActivity = starterActivity;
    	
    	this.context = starterActivity.getApplicationContext();
        mAppSDK = AppSDKFactory.createInstance(ProtocolType.UAF);
        if (mAppSDK == null) {
            AsdkLog.e("Client not available");
        }
    }
    
    public void init() {
    	init(ProtocolType.UAF);
    }
    
    private void init(ProtocolType protocolType) {
        if (mAppSDK2 != null)
            return;

        // Because a failed init clears mAppSDK, any retry on the same instance ends here rather
        // than calling init on the client again.
        if (null == mAppSDK)
            throw new IllegalStateException("Client not available");

        mProtocolType = protocolType;
        ResultType ir = mAppSDK.init(context);
        // On ALREADY_INITIALIZED the existing client is reused and wrapped below.
        if (ir == ResultType.ALREADY_INITIALIZED){
        	AsdkLog.i("Client already initialized");
        } else if (ir != ResultType.SUCCESS) {
            mAppSDK = null;
            AsdkLog.i("Init result: %s", ir.toString());
            throw new IllegalStateException("Could not initialize client");
        }

        mAppSDK2 = new AppSDK2(context).addAppSDK(mAppSDK);
        AsdkLog.i("V2 REST APIs will be used");
        
    }

    /**
     * Returns the client's message on SUCCESS without checking it for null; any other status is
     * raised as the custom server-down exception.
     */
    public String initOperation(AppSDK2.Operation operationType) throws ASDKException {

    	// Any other exception in this block, including one from a null mAppSDK2, reaches callers as
    	// NOK_NOK_LIBRARY_EXCEPTION with its fixed description.
    	try {
	        AppSDK2.RPData rpData = new AppSDK2.RPData();
	        rpData.callerActivity = mStarterActivity;
	        AppSDK2.ResponseData responseData = mAppSDK2.initOperation(operationType, rpData);
	        if(responseData.status != ResultType.SUCCESS) {
	        	throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.NOK_NOK_SERVER_DOWN,"initOperation failed with result status "+responseData.status);
	        }
	        String result = responseData.message;
	        AsdkLog.d("DORROTRO initOperation::"+result);
	        return result;
    	}
    	catch(ASDKException e){
    		throw e;
    	}
    	catch(Exception e){
    		throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.NOK_NOK_LIBRARY_EXCEPTION,
					ExceptionCode.NOK_NOK_LIBRARY_EXCEPTION.error_description);
    	}
    }
    /**
     * Builds a new map on each call holding four fixed keys, each mapped to null.
     */
    private Map<String, String> getChannelBindings(){        
        Map<String, String> channelBindings = new HashMap<>();
        channelBindings.put("serverEndPoint", null);
        channelBindings.put("tlsServerCertificate", null);
        channelBindings.put("cid_pubkey", null);
        channelBindings.put("tlsUnique", null);
        return channelBindings;
    }
   
    public String sendToClientV2Api(CommandMode commandMode, String message) throws ASDKException {
    	return sendToClientV2Api(commandMode, message, null);
    }
    
    /**
     * A caller-supplied rpData is modified in place: its caller activity, checkPolicy flag and
     * channel bindings are overwritten on every call.
     */
    String sendToClientV2Api(CommandMode commandMode, String message, AppSDK2.RPData rpData) throws ASDKException {
    	  if(rpData == null){
        	rpData = new AppSDK2.RPData();
        }
        rpData.callerActivity = mStarterActivity;
        rpData.checkPolicy = commandMode==CommandMode.POLICY_CHECK;
        rpData.channelBindings = getChannelBindings();
        // Unlike in initOperation, exceptions thrown here reach the caller unwrapped, including
        // the NullPointerException when init was never called.
        AppSDK2.ResponseData responseData = mAppSDK2.process(rpData, message);
        if(responseData.status != ResultType.SUCCESS) {
        	throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.NOK_NOK_SERVER_DOWN,"process failed with status: "+responseData.status);
        }else if(commandMode == CommandMode.WITH_RESPONSE && responseData.message == null) {
        	throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.NOK_NOK_SERVER_DOWN,"no response message from client");
        }
        
        String result  = responseData.message;
        AsdkLog.d("DORROTRO sendToClientV2Api::"+result);
		return result;
    }
}
