/*
 * Maps the integer entity identifiers to enum constants, with UNKNOW returned for any number that
 * has no constant.
 */
package com.cyvavik.umovandroid.lib.type;

public enum CustomFieldEntityType {

    UNKNOW(0),
    PERSON(1),
    LOCATION(2),
    ITEM(3),
    TASK(4),
    TASK_ITEM(5),
    CUSTOM_ENTITY(6),
    /**
     * The identifiers are not consecutive: 7 and 9 to 14 have no constant, so parseByIdentifier(7)
     * returns UNKNOW.
     */
    LOCATION_TYPE(8),
    LOCATION_ITEM(15);

    private int identifier;

    CustomFieldEntityType(int pIdentifier) {
        identifier = pIdentifier;
    }

    /**
     * Scans every constant in declaration order; for example 15 matches LOCATION_ITEM.
     */
    public static CustomFieldEntityType parseByIdentifier(int identifier) {
        for (CustomFieldEntityType fieldType : values()) {
            if (fieldType.getIdentifier() == identifier)
                return fieldType;
        }
        return UNKNOW;
    }

    public int getIdentifier() {
        return identifier;
    }
}
