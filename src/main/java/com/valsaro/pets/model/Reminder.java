/*
 * Holds one pet-care reminder whose type, repeat rule and icon are stored as strings and turned
 * into enums only when read. getIcon chooses an icon resource through IconFactory.
 */
package com.valsaro.pets.model;

import com.valsaro.pets.util.IconFactory;

import java.util.Date;

public class Reminder {
    private int id;
    private String reminderId;
    private Owner assignedTo;
    private String description;
    private String name;
    private long activityAmount;
    private Date startDate;
    private Date endDate;
    private Date reminderDate;
    private String repeatingType;
    private String reminderType;
    private Boolean allPets;

    private String iconType;

    public ReminderType getType() {
        return ReminderType.valueOf(reminderType);
    }

    public RepeatType getRepeatType() {
        return RepeatType.valueOf(repeatingType);
    }

    /**
     * A FREE_FORM reminder with a stored iconType uses that kind: for example, FREE_FORM with
     * "VET" gets the VET icon. Every other case uses the reminder type's icon.
     */
    public int getIcon() {
        if (getType() == ReminderType.FREE_FORM && iconType != null)
            return IconFactory.getIcon(getIconTypeValue());
        else
            return IconFactory.getIcon(getType());
    }

    /**
     * Unknown iconType strings give FREE_FORM instead of throwing.
     */
    private IconType getIconTypeValue() {
        try {
            return IconType.valueOf(iconType);
        } catch (IllegalArgumentException e) {
            return IconType.FREE_FORM;
        }
    }
}
