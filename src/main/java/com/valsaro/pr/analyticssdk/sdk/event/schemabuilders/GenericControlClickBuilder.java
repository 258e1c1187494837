/*
 * Extends the ControlClick schema type so it can be filled through chained calls that return this.
 * A static factory sets element location and control name, and EventRestructuring then adds
 * optional fields depending on the click type. Component id and page and URL destinations go
 * through inherited setters. Alert, menu, icon, action and switch state values are stored in
 * private fields declared here. Card and page references come in as SDK-side builders and are
 * copied into new CardIdentity and PageViewReference schema objects.
 */
package com.valsaro.pr.analyticssdk.sdk.event.schemabuilders;

import com.valsaro.analytics.events.pojos.event.eventdata.analytics.CardIdentity;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.PageViewReference;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction.ControlClick;

/**
 * Each chained setter returns this instance so calls can be joined in one expression.
 */
public class GenericControlClickBuilder extends ControlClick {

    private String action;//action
    private String alertMessage;//alert click
    private String alertTitle;
    private String componentId;
    private String iconId;
    private String menuItemName;
    private String menuName;
    /**
     * Held as text: setState stores "true" or "false".
     */
    private String state;


    /**
     * Private, so instances come only from builder(), which always sets the two required fields.
     */
    private GenericControlClickBuilder(String elementLocation, String controlName) {
        setElementLocation(elementLocation);
        setControlName(controlName);
    }

    public static GenericControlClickBuilder builder(String elementLocation, String controlName) {
        return new GenericControlClickBuilder(elementLocation, controlName);
    }



    /**
     * Stores the value in the field named action, which getControlAction reads back.
     */
    public GenericControlClickBuilder action(String action) {
        setControlAction(action);
        return this;
    }



    public GenericControlClickBuilder alertMessage(String alertMessage) {
        setAlertMessage(alertMessage);
        return this;
    }

    public GenericControlClickBuilder alertTitle(String alertTitle) {
        setAlertTitle(alertTitle);
        return this;
    }



    public String getAlertMessage() {
        return alertMessage;
    }

    public String getAlertTitle() {
        return alertTitle;
    }


    public String getControlAction() {
        return action;
    }


    public String getIconId() {
        return iconId;
    }

    public String getMenuItemName() {
        return menuItemName;
    }

    public String getMenuName() {
        return menuName;
    }


    public String getState() {
        return state;
    }

    public GenericControlClickBuilder iconId(String iconId) {
        setIconId(iconId);
        return this;
    }

    public GenericControlClickBuilder menuItemName(String menuItemName) {
        setMenuItemName(menuItemName);
        return this;
    }

    public GenericControlClickBuilder menuName(String menuName) {
        setMenuName(menuName);
        return this;
    }


    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    /**
     * Package-private, for EventRestructuring. It builds a new CardIdentity from the four builder
     * values and needs a non-null builder.
     */
    void setCardIdentityBuilder(com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.CardIdentityBuilder builder) {
        this.setCardIdentity(new CardIdentity()
                .withCardId((builder.getCardId()))
                .withCardRenderUuid(builder.getCardRenderUuid())
                .withVariantId(builder.getVariantId())
                .withCardBackground(builder.getCardBackground()));
    }
    /**
     * Takes a boolean and hands it to the inherited setter, then returns this for chaining.
     */
    public GenericControlClickBuilder setComponentId(boolean componentId) {
        super.setComponentId(componentId);
        return this;
    }

    public void setControlAction(String action) {
        this.action = action;
    }


    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setMenuItemName(String menuItemName) {
        this.menuItemName = menuItemName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }


    /**
     * Wraps the inherited destination setter so it can be used in a chain.
     */
    public GenericControlClickBuilder setOptionalPageDestination(String pageDestination) {
        setPageDestination(pageDestination);
        return this;
    }

    public GenericControlClickBuilder setOptionalUrlDestination(String urlDestination) {
        setUrlDestination(urlDestination);
        return this;
    }

    /**
     * Builds a new PageViewReference from the builder's view, page and fetch UUIDs and its page id
     * and type; the builder must be non-null.
     */
    void setPageIdentityBuilder(PageViewReferenceBuilder builder) {
        this.setSourcePageViewReference((PageViewReference) new PageViewReference()
                .withViewUuid(builder.getViewUuid())
                .withPageUuid(builder.getPageUuid())
                .withPageId(builder.getPageId())
                .withFetchUuid(builder.getFetchUuid())
                .withPageType(builder.getPageType()));
    }

    /**
     * String.valueOf turns true into "true" and false into "false".
     */
    public void setState(boolean state) {
        this.state = String.valueOf(state);
    }


    public GenericControlClickBuilder switchState(boolean state) {
        setState(state);
        return this;
    }
}
