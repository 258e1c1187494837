/*
 * Immutable pair of an AID string and its label, both set once in the constructor and read only
 * through getters.
 */
package com.valsaro.datsdk.helperlib.sit.icc;

public class IccAidInfo {
    private final String mAid;
    private final String mLabel;

    public IccAidInfo(String aid, String label) {
        mAid = aid;
        mLabel = label;
    }

    public String getAid() {
        return mAid;
    }

    public String getLabel() {
        return mLabel;
    }
}
