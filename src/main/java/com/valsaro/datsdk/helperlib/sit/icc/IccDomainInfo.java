/*
 * Immutable holder for one domain string, set at construction and returned by getDomain.
 */
package com.valsaro.datsdk.helperlib.sit.icc;

public class IccDomainInfo {
    private final String mDomain;

    public IccDomainInfo(String domain) {
        mDomain = domain;
    }

    public String getDomain() {
        return mDomain;
    }

}
