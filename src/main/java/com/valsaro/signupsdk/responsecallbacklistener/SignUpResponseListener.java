package com.valsaro.signupsdk.responsecallbacklistener;

import com.valsaro.ras.web.ResponseListener;
import com.valsaro.signupsdk.model.SignUpError;

/**
 * Receives the outcome of the sign up page: the result, the error the page returned, or an
 * exception.
 */
public interface SignUpResponseListener extends ResponseListener {

    void onError(SignUpError error);
}
