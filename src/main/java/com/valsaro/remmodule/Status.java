/*
 * Holds two status strings and an empty annotation whose source retention keeps it out of class
 * files.
 */
package com.valsaro.remmodule;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Status {
    public static final String SUCCESS="success" ;
    public static final String FAILED="failed" ;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AnnotationStatus{

    }
}
