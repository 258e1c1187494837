package com.valsaro.pets.model.request;

/**
 * No accessors, so the private field is reachable only by reflection.
 */
public class AccountStatusRequest {
    /**
     * Account status value. Required
     */
    private String accountStatus;
}
