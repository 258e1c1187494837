// Stand-in for Google Play services Nearby Messages (com.google.android.gms.nearby), which no registry serves.
package com.google.android.gms.nearby.messages;

public final class MessagesOptions {
    /**
     * Permissions are stored but read by nothing, unlike the library, which limits Nearby to them.
     */
    public final int permissions;

    private MessagesOptions(int permissions) {
        this.permissions = permissions;
    }

    public static final class Builder {
        private int permissions = NearbyPermissions.DEFAULT;

        public Builder setPermissions(int permissions) {
            this.permissions = permissions;
            return this;
        }

        public MessagesOptions build() {
            return new MessagesOptions(permissions);
        }
    }
}
