// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEvent;

/** An item chosen from a menu. */
public class MenuSelection extends AnalyticsEvent {
    @SerializedName("item_name")
    private String itemName;
    @SerializedName("menu_name")
    private String menuName;

    public MenuSelection withItemName(String itemName) { this.itemName = itemName; return this; }
    public MenuSelection withMenuName(String menuName) { this.menuName = menuName; return this; }
}
