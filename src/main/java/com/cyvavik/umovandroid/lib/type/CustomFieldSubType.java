/*
 * Turns a string subtype code into its enum constant, returning NO_SUBTYPE when no code matches.
 */
package com.cyvavik.umovandroid.lib.type;

public enum CustomFieldSubType {

    /**
     * The fallback is this constant rather than an UNKNOW one, so callers cannot tell an unmatched
     * code apart from a field that has no subtype.
     */
    NO_SUBTYPE(""),
    MULTIMEDIA_XML("0"),
    MULTIMEDIA_IMAGE("1"),
    MULTIMEDIA_URL("2"),
    /**
     * Codes do not follow declaration order ("5", "6", "7" come before "3", "4"), so lookup must
     * go by identifier, never by ordinal.
     */
    MULTIMEDIA_PDF("5"),
    MULTIMEDIA_AUDIO("6"),
    MULTIMEDIA_VIDEO("7"),
    LIST_SINGLE("3"),
    LIST_MULTIPLE("4");

    private String identifier;

    CustomFieldSubType(String pIdentifier) {
        identifier = pIdentifier;
    }

    /**
     * Compares the codes as strings: "4" gives LIST_MULTIPLE, and "04" or null gives NO_SUBTYPE.
     */
    public static CustomFieldSubType parseByIdentifier(String identifier) {
        for (CustomFieldSubType fieldSubType : values()) {
            if (fieldSubType.getIdentifier().equals(identifier))
                return fieldSubType;
        }
        return NO_SUBTYPE;
    }

    public String getIdentifier() {
        return identifier;
    }
}
