/*
 * Carries one session action as eight independent text fields, each read and written through its
 * own getter and setter with no validation, conversion or defaults, so every field stays null
 * until its setter runs.
 */
package com.valsaro.remmodule;

public class REMSessionAction {
    private String actionName;
    private String actionEventTime;
    private String actionApiName;
    /**
     * The lowercase k after Action is repeated in getActionkeepMeLoggedIn and
     * setActionkeepMeLoggedIn, so renaming this field alone leaves the accessor names out of step
     * with it.
     */
    private String actionkeepMeLoggedIn;
    private String actionErrorCode;
    private String actionErrorDescription;
    /**
     * Times, status codes and flags are all held as strings, so a value such as "200" is stored
     * and returned exactly as given and is never parsed or range-checked.
     */
    private String actionHttpStatusCode;
    private String actionValue;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionEventTime() {
        return actionEventTime;
    }

    public void setActionEventTime(String actionEventTime) {
        this.actionEventTime = actionEventTime;
    }

    public String getActionApiName() {
        return actionApiName;
    }

    public void setActionApiName(String actionApiName) {
        this.actionApiName = actionApiName;
    }

    public String getActionkeepMeLoggedIn() {
        return actionkeepMeLoggedIn;
    }

    public void setActionkeepMeLoggedIn(String actionkeepMeLoggedIn) {
        this.actionkeepMeLoggedIn = actionkeepMeLoggedIn;
    }

    public String getActionErrorCode() {
        return actionErrorCode;
    }

    public void setActionErrorCode(String actionErrorCode) {
        this.actionErrorCode = actionErrorCode;
    }

    public String getActionErrorDescription() {
        return actionErrorDescription;
    }

    public void setActionErrorDescription(String actionErrorDescription) {
        this.actionErrorDescription = actionErrorDescription;
    }

    public String getActionHttpStatusCode() {
        return actionHttpStatusCode;
    }

    public void setActionHttpStatusCode(String actionHttpStatusCode) {
        this.actionHttpStatusCode = actionHttpStatusCode;
    }

    public String getActionValue() {
        return actionValue;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }
}
