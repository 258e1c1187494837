package com.dorrotro.android.client.asm.api.uaf.json;

import com.google.gson.annotations.Expose;
import com.dorrotro.android.client.utils.Logger;

/**
 * The Version dictionary specifies the "major" and "minor" versions
 * of a protocol message. If an implementation advertises support for
 * major version m and minor version n, it must implement the
 * specification for versions (m,p), for all 0 < p<= n.
 */
public class Version implements Comparable<Version> {
    private static final String TAG = Version.class.getSimpleName();
    /**
     * Major version.
     */
    @Expose
    public final Short major;

    /**
     * Minor version.
     */
    @Expose
    public final Short minor;

    /**
     * Default constructor (needed for Gson).
     */
    @SuppressWarnings("unused")
    public Version() {
        this.major = null;
        this.minor = null;
    }

    /**
     * Constructor.
     *
     * @param major the major version
     * @param minor the minor version
     */
    public Version(short major, short minor) {
        this.major = major;
        this.minor = minor;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other) {
        // Equality follows compareTo, so two versions are equal exactly when both major and minor
        // match.
        return (other instanceof Version) && this.compareTo((Version) other) == 0;
    }

    @Override
    public int hashCode() {
        // Hashing the "major.minor" text keeps hashCode consistent with equals, since equal
        // versions such as 1.0 and 1.0 print the same.
        return this.toString().hashCode();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "" + this.major + "." + this.minor;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(Version other) {
        // Minor is compared only when the majors match. The Short values unbox to int before
        // subtracting, so the difference cannot overflow: 1.2 against 1.0 gives 2.
        return this.major.equals(other.major) ?
                this.minor - other.minor :
                this.major - other.major;
    }

    /**
     * Gson builds instances through the no-argument constructor, which leaves both fields null;
     * compareTo unboxes them, so check this first.
     */
    public boolean isValid() {
        if (major == null || minor == null) {
            Logger.e(TAG, "Major or minor version is incorrect.");
            return false;
        }
        return true;
    }
}
