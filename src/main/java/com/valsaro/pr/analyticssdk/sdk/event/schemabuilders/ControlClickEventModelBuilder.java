/*
 * Holds the data of one click on a control and sends it. A TmoAnalytics factory method creates the
 * Builder with the event type, control name, element location and page id. It may set extra values
 * directly, and callers chain the optional setters. build() copies every builder value into a new,
 * final-field model and passes it, with the event type, to EventRestructuring.controlClickEvent.
 */
package com.valsaro.pr.analyticssdk.sdk.event.schemabuilders;

/**
 * The data of a click on a control (button, icon, switch, alert, card). Built with {@link Builder},
 * whose build() sends it as the builder's event type.
 */
public class ControlClickEventModelBuilder {
    private final String elementLocation;
    private final String controlName;
    private final String pageId;
    private final String componentId;
    private final String alertMessage;
    private final String alertTitle;
    private final String menuName;
    private final String menuItemName;
    private final boolean state;
    private final String action;
    private final String iconId;
    private final String cardId;
    private final String cardRenderUuid;
    private final String variantId;
    private final String cardBackground;
    private final String pageDestination;
    private final String urlDestination;

    /**
     * Copies all seventeen values from the builder. Because every field is final, the model cannot
     * change after build().
     */
    ControlClickEventModelBuilder(Builder builder) {
        elementLocation = builder.elementLocation;
        controlName = builder.controlName;
        pageId = builder.pageId;
        componentId = builder.componentId;
        alertMessage = builder.alertMessage;
        alertTitle = builder.alertTitle;
        menuName = builder.menuName;
        menuItemName = builder.menuItemName;
        state = builder.state;
        action = builder.action;
        iconId = builder.iconId;
        cardId = builder.cardId;
        cardRenderUuid = builder.cardRenderUuid;
        variantId = builder.variantId;
        cardBackground = builder.cardBackground;
        pageDestination = builder.pageDestination;
        urlDestination = builder.urlDestination;
    }

    public String getElementLocation() { return elementLocation; }
    public String getControlName() { return controlName; }
    public String getPageId() { return pageId; }
    public String getComponentId() { return componentId; }
    public String getAlertMessage() { return alertMessage; }
    public String getAlertTitle() { return alertTitle; }
    public String getMenuName() { return menuName; }
    public String getMenuItemName() { return menuItemName; }
    /**
     * A primitive boolean, so this is false for every click whose builder never set it. Only
     * switchClickEvent sets it.
     */
    public boolean getState() { return state; }
    public String getAction() { return action; }
    public String getIconId() { return iconId; }
    public String getCardId() { return cardId; }
    public String getCardRenderUuid() { return cardRenderUuid; }
    public String getVariantId() { return variantId; }
    public String getCardBackground() { return cardBackground; }
    public String getPageDestination() { return pageDestination; }
    public String getUrlDestination() { return urlDestination; }

    /**
     * Builder fields that have no setter method, such as alertTitle and state, are
     * package-private. Same-package factories assign them directly; alertClickEvent and
     * switchClickEvent do this.
     */
    public static class Builder {
        /**
         * Private, and not copied into the model. It reaches EventRestructuring only as the first
         * argument of controlClickEvent.
         */
        private final String eventType;
        String elementLocation;
        String controlName;
        String pageId;
        String componentId;
        String alertMessage;
        String alertTitle;
        String menuName;
        String menuItemName;
        boolean state;
        String action;
        String iconId;
        String cardId;
        String cardRenderUuid;
        String variantId;
        String cardBackground;
        String pageDestination;
        String urlDestination;

        /**
         * Package-private, so these four values are always supplied by same-package code.
         * cardClickEvent passes null as the control name.
         */
        Builder(String eventType, String controlName, String elementLocation, String pageId) {
            this.eventType = eventType;
            this.controlName = controlName;
            this.elementLocation = elementLocation;
            this.pageId = pageId;
        }

        public Builder componentId(String componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        /**
         * Replaces the control name given to the constructor. A card click, which starts with a
         * null control name, can get one through this setter.
         */
        public Builder controlName(String controlName) {
            this.controlName = controlName;
            return this;
        }

        public Builder iconId(String iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder urlDestination(String urlDestination) {
            this.urlDestination = urlDestination;
            return this;
        }

        public Builder pageDestination(String pageDestination) {
            this.pageDestination = pageDestination;
            return this;
        }

        public Builder cardId(String cardId) {
            this.cardId = cardId;
            return this;
        }

        public Builder cardRenderUuid(String cardRenderUuid) {
            this.cardRenderUuid = cardRenderUuid;
            return this;
        }

        public Builder variantId(String variantId) {
            this.variantId = variantId;
            return this;
        }

        /**
         * Each call builds a new model from the current builder values and sends it, so a second
         * call sends a second event.
         */
        public void build() {
            EventRestructuring.getInstance().controlClickEvent(eventType, new ControlClickEventModelBuilder(this));
        }
    }
}
