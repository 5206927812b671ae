/*
 * Converts the structural function codes stored as strings into enum constants, returning UNKNOW
 * when no code matches.
 */
package com.cyvavik.umovandroid.lib.type;

public enum CustomFieldStructuralFunctionType {

    UNKNOW(""),
    ITEM_MIX("mix"),
    EXECUTION_TIME_EXCEEDED("execucao_tempo_exced"),
    EXECUTION_RADIUS("execucao_raio"),
    EXECUTION_RADIUS_LEAVE("execucao_raio_saida"),
    SPLIT_VALUE("split_value"),
    SPLIT_TYPE("split_type"),
    DOWNTIME("downtime");

    private final String identifier;

    CustomFieldStructuralFunctionType(String pIdentifier) {
        this.identifier = pIdentifier;
    }

    public static CustomFieldStructuralFunctionType parseByIdentifier(String identifier) {
        for (CustomFieldStructuralFunctionType fieldType : values()) {
            // The match is exact and case-sensitive, so "MIX" returns UNKNOW while "mix" returns
            // ITEM_MIX. Because equals is called on the constant's own string, a null argument
            // returns UNKNOW rather than throwing.
            if (fieldType.getIdentifier().equals(identifier))
                return fieldType;
        }
        return UNKNOW;
    }

    public String getIdentifier() {
        return identifier;
    }
}
