/*
 * Creates a CardIdentity filled with four card values through the static builder method. The
 * private constructor leaves that method as the only way to get an instance.
 */
package com.valsaro.pr.analyticssdk.sdk.event.schemabuilders;

import com.valsaro.analytics.events.pojos.event.eventdata.analytics.CardIdentity;

/**
 * Builds the identity of a rendered card.
 */
public class CardIdentityBuilder extends CardIdentity {

    private CardIdentityBuilder() {
    }

    public static CardIdentityBuilder builder(String cardId, String cardRenderUuid, String variantId, String cardBackground) {
        CardIdentityBuilder builder = new CardIdentityBuilder();
        builder.withCardId(cardId).withCardRenderUuid(cardRenderUuid).withVariantId(variantId).withCardBackground(cardBackground);
        return builder;
    }
}
