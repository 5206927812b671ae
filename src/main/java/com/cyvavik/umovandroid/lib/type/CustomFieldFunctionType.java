/*
 * Maps string function codes to enum constants, returning UNKNOW for any code that matches no
 * constant.
 */
package com.cyvavik.umovandroid.lib.type;

public enum CustomFieldFunctionType {

    UNKNOW(""),
    CURRENT_DATE("0"),
    CURRENT_TIME("1");

    private String identifier;

    CustomFieldFunctionType(String pIdentifier) {
        identifier = pIdentifier;
    }

    public static CustomFieldFunctionType parseByIdentifier(String identifier) {
        for (CustomFieldFunctionType fieldFunctionType : values()) {
            // equals is called on the constant's identifier, not on the argument, so a null
            // argument returns UNKNOW instead of throwing.
            if (fieldFunctionType.getIdentifier().equals(identifier))
                return fieldFunctionType;

        }
        return UNKNOW;
    }

    public String getIdentifier() {
        return identifier;
    }
}
