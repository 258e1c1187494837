// Stand-in for Google Play services Nearby Messages (com.google.android.gms.nearby), which no registry serves.
package com.google.android.gms.nearby.messages;

public final class SubscribeOptions {
    public final Strategy strategy;
    public final MessageFilter filter;

    private SubscribeOptions(Strategy strategy, MessageFilter filter) {
        this.strategy = strategy;
        this.filter = filter;
    }

    public static final class Builder {
        /**
         * The strategy defaults to BLE_ONLY, where the library defaults to Strategy.DEFAULT.
         */
        private Strategy strategy = Strategy.BLE_ONLY;
        private MessageFilter filter = MessageFilter.INCLUDE_ALL_MY_TYPES;

        public Builder setStrategy(Strategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder setFilter(MessageFilter filter) {
            this.filter = filter;
            return this;
        }

        public SubscribeOptions build() {
            return new SubscribeOptions(strategy, filter);
        }
    }
}
