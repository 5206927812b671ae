/*
 * Four plain constants with no stored identifier, so only their names and ordinals tell them
 * apart.
 */
package com.cyvavik.umovandroid.type;

public enum FieldStructuralFunctionsType {
	WITHOUT_STRUCTURAL_FUNCTION,
	PAYMENT_SPLIT_STRUCTURAL_FUNCTION,
	SEND_WHATSAPP_RECIPIENT,
	SEND_WHATSAPP_CONTENT
}
