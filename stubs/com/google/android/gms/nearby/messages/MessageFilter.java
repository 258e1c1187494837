// Stand-in for Google Play services Nearby Messages (com.google.android.gms.nearby), which no registry serves.
// Which messages a subscription reports: all, or iBeacons of one proximity UUID (and major/minor when given).
package com.google.android.gms.nearby.messages;

import java.nio.ByteBuffer;
import java.util.UUID;

public final class MessageFilter {
    public static final MessageFilter INCLUDE_ALL_MY_TYPES = new MessageFilter(null, null, null);

    private final UUID proximityUuid;
    private final Short major;
    private final Short minor;

    private MessageFilter(UUID proximityUuid, Short major, Short minor) {
        this.proximityUuid = proximityUuid;
        this.major = major;
        this.minor = minor;
    }

    boolean matches(Message message) {
        if (proximityUuid == null) return true;
        if (!Message.MESSAGE_TYPE_I_BEACON_ID.equals(message.getType()) || message.getContent().length != 20) return false;
        ByteBuffer content = ByteBuffer.wrap(message.getContent());
        UUID uuid = new UUID(content.getLong(), content.getLong());
        short messageMajor = content.getShort();
        short messageMinor = content.getShort();
        return uuid.equals(proximityUuid)
                && (major == null || major == messageMajor)
                && (minor == null || minor == messageMinor);
    }

    public static final class Builder {
        private UUID proximityUuid;
        private Short major;
        private Short minor;

        /**
         * Each call replaces the previous iBeacon filter, while the library's builder adds every
         * filter given to the set it accepts.
         */
        public Builder includeIBeaconIds(UUID proximityUuid, Short major, Short minor) {
            this.proximityUuid = proximityUuid;
            this.major = major;
            this.minor = minor;
            return this;
        }

        public MessageFilter build() {
            return new MessageFilter(proximityUuid, major, minor);
        }
    }
}
