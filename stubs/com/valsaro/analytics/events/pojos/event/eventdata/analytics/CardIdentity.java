// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics;

import com.google.gson.annotations.SerializedName;

/** Identifies a rendered card. */
public class CardIdentity {
    @SerializedName("card_id")
    private String cardId;
    @SerializedName("card_render_uuid")
    private String cardRenderUuid;
    @SerializedName("variant_id")
    private String variantId;
    @SerializedName("card_background")
    private String cardBackground;

    public String getCardId() { return cardId; }
    public String getCardRenderUuid() { return cardRenderUuid; }
    public String getVariantId() { return variantId; }
    public String getCardBackground() { return cardBackground; }
    public CardIdentity withCardId(String cardId) { this.cardId = cardId; return this; }
    public CardIdentity withCardRenderUuid(String cardRenderUuid) { this.cardRenderUuid = cardRenderUuid; return this; }
    public CardIdentity withVariantId(String variantId) { this.variantId = variantId; return this; }
    public CardIdentity withCardBackground(String cardBackground) { this.cardBackground = cardBackground; return this; }
}
