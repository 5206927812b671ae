/*
 * Holds the configuration of one form field as plain properties, and turns three integer codes
 * into yes/no answers: applyMask picks a mask, inputMethod picks how input is captured, and
 * persistenceRules is compared with a FieldPersistenceRulesType constant. The shown text comes
 * from getDescription, which prefers labelOfSectionField over originalDescription, so
 * setDescription and setLabelOfSectionField together decide what is displayed. Instances are
 * Serializable and Cloneable, so a copy can be taken and changed through setters without touching
 * the original.
 */
package com.cyvavik.umovandroid.model;

import android.text.TextUtils;

import com.cyvavik.umovandroid.type.FieldPersistenceRulesType;
import com.cyvavik.umovandroid.type.FieldSingleValue;
import com.cyvavik.umovandroid.type.FieldStructuralFunctionsType;

import java.io.Serializable;

public class Field extends BaseEntity implements Serializable, Cloneable {

	/**
	 * Fixed stream version: serialized Field data can only be read back by a class declaring the
	 * same value, so change it only when older serialized forms must be rejected.
	 */
	private static final long serialVersionUID = 1L;

	private long sectionId;
	private int orderIndex;
	/**
	 * These String fields start as "", but financialSymbol, additionalSettings,
	 * fieldOrdinationOnGrid, labelOfSectionField, fontSizeLabelField and webOpeningMode below
	 * start as null, so readers of those must allow for null.
	 */
	private String originalDescription = "";
	private boolean visible;
	private boolean editable;
	private boolean acceptNull;
	/**
	 * Matched as a String in saveFileOnStorageWhenSaveFieldHistorical; a switch on a null String
	 * throws NullPointerException, so setting this to null breaks that method.
	 */
	private String fieldType = "";
	private int fieldSize;
	private int fieldSizeMinimum;
	private int decimalSize;
	private int page;
	/**
	 * Integer code read by the input-method predicates; the default 0 matches none of them, while
	 * some codes match several: 1 matches both isEmojiQualificationInputMethodType and
	 * isInputMethodWithOnlyBarcode, 7 matches isInputMethodWithOnlyBarcode and
	 * fieldWithSomeBarcodeScannerInputMethodButNoManualInput, and 8 matches
	 * inputMethodWithOnlyQRCode and that same no-manual check.
	 */
	private int inputMethod;
	private String listData = "";
	private String listType = "";
	private String trueBooleanValue = "";
	private String falseBooleanValue = "";
	private boolean fakeField;
	private int showAtItemList;
	private boolean dialingShortcut;
	/**
	 * Integer mask code: each value from 1 to 9 makes exactly one of the isApply*Mask,
	 * useMonetaryMask or useDecimalNumericMask predicates true, and the default 0 makes all of
	 * them false.
	 */
	private int applyMask;
	private int datasetColumnOrderOnListField;
	private String tip = "";
	private boolean showSingleValueValidationAsToast;
	private boolean openCameraWithScanApp;
	private long referenceSectionForSectionFieldType;
	private boolean validateOnlyIfVisible;
	private boolean hideIfWithoutContent;
	/**
	 * Compared with FieldPersistenceRulesType.PERSISTENCE_WITHOUT_MASK.getType() in
	 * isPersistenceRulesWithoutMask; any other value, including the default 0 unless it equals
	 * that type, counts as not without mask.
	 */
	private int persistenceRules;
	private String alternativeId = "";
	private String subType = "";
	/**
	 * Starts as NO_SINGLE_VALUE rather than null, so reading it without calling setSingleValue
	 * yields that constant; setSingleValue(null) would replace it with null.
	 */
	private FieldSingleValue singleValue = FieldSingleValue.NO_SINGLE_VALUE;
	private boolean shareField;
	private String financialSymbol;
	private String additionalSettings;
	private boolean showAsEditableOnItemsList;
	private String fieldOrdinationOnGrid;
	/**
	 * When non-empty, this replaces originalDescription in getDescription; null and "" both fall
	 * back to originalDescription.
	 */
	private String labelOfSectionField;
	private String fontSizeLabelField;
	private boolean executeExpressionsFromSectionFieldOnItemsList;
	/**
	 * Starts as WITHOUT_STRUCTURAL_FUNCTION, so both structural-function predicates are false
	 * until setStructuralFunction is called.
	 */
	private FieldStructuralFunctionsType structuralFunction = FieldStructuralFunctionsType.WITHOUT_STRUCTURAL_FUNCTION;
	private boolean mustSaveHistorical;
	private String webOpeningMode;
	private boolean hasEditPhoto;
	private int fontTypeLabelField;
	private boolean keepsLeadingZeros;
	private boolean roundingNumericField;
	private boolean showAtCheckData;
	private boolean shuffleListField;
	private boolean showNoneOfPreviousOption;
	private boolean showCheckIconOnNotEditableMultipleList;
	private boolean userMustWaitForGeopositionToLeaveFieldsScreen;
	private boolean lineBreak;
	/**
	 * Boxed Long, so "no connector" can be null, unlike the primitive ids, which default to 0.
	 */
	private Long connectorId;

	public Field() {
	}

	/**
	 * Goes through the setters, so description lands in originalDescription and is shown only
	 * while labelOfSectionField is empty; every other property keeps its default.
	 */
	public Field(boolean fakeField, String description, boolean editable, int fieldSize, String fieldType) {
		this.setFakeField(fakeField);
		this.setDescription(description);
		this.setEditable(editable);
		this.setFieldSize(fieldSize);
		this.setFieldType(fieldType);
	}

	/**
	 * Same as the five-argument constructor, plus acceptNull; all other properties keep their
	 * defaults.
	 */
	public Field(boolean fakeField, String description, boolean editable, int fieldSize, String fieldType, boolean acceptNull) {
		this.setFakeField(fakeField);
		this.setDescription(description);
		this.setEditable(editable);
		this.setFieldSize(fieldSize);
		this.setFieldType(fieldType);
		this.setAcceptNull(acceptNull);
	}

	public boolean fieldWithSomeBarcodeScannerInputMethodButNoManualInput () {
		// True only for input-method codes 7, 8 and 9; getInputMethod is read once per comparison,
		// so a subclass overriding it is consulted each time.
		return this.getInputMethod () == 7 || this.getInputMethod () == 8 || this.getInputMethod () == 9;
	}

	public String getAdditionalSettings() {
		return additionalSettings;
	}

	public String getAlternativeId() {
		return alternativeId;
	}

	public int getApplyMask() {
		return applyMask;
	}

	public Long getConnectorId() {
		return connectorId;
	}

	public int getDatasetColumnOrderOnListField() {
		return datasetColumnOrderOnListField;
	}

	public int getDecimalSize() {
		return decimalSize;
	}

	public String getDescription() {
		// TextUtils.isEmpty treats null and "" alike: with originalDescription "Name" and label
		// null or "", the result is "Name"; with label "Customer", the result is "Customer"
		// whatever setDescription stored.
		if (TextUtils.isEmpty(this.getLabelOfSectionField ())) {
			return this.getOriginalDescription();
		}
		return this.getLabelOfSectionField ();
	}

	public String getFalseBooleanValue() {
		return falseBooleanValue;
	}

	public String getFieldOrdinationOnGrid() {
		return fieldOrdinationOnGrid;
	}

	public int getFieldSize() {
		return fieldSize;
	}

	public int getFieldSizeMinimum() {
		return fieldSizeMinimum;
	}

	public String getFieldType() {
		return fieldType;
	}

	public String getFinancialSymbol() {
		return financialSymbol;
	}

	public String getFontSizeLabelField () {
		return this.fontSizeLabelField;
	}

	public int getFontTypeLabelField() {
		return this.fontTypeLabelField;
	}

	public String getFormattedCurrencySymbol () {
		String currencySymbol = this.getFinancialSymbol ();

		// Null or "" gives "" with no trailing space; otherwise the symbol is trimmed and one
		// space is appended, so "  $ " becomes "$ ". A whitespace-only symbol is not empty for
		// TextUtils, so "  " trims to "" and returns a single space.
		if (TextUtils.isEmpty(currencySymbol)) {
			currencySymbol = "";
		} else {
			// Insere um espaço entre o símbolo da moeda e o valor
			currencySymbol = currencySymbol.trim() + " ";
		}

		return currencySymbol;
	}

	public int getInputMethod() {
		return inputMethod;
	}

	public String getLabelOfSectionField() {
		return labelOfSectionField;
	}

	public String getListData() {
		return listData;
	}

	public String getListType() {
		return listType;
	}

	public int getOrderIndex() {
		return orderIndex;
	}

	public String getOriginalDescription() {
		return originalDescription;
	}

	public int getPage() {
		return page;
	}

	public int getPersistenceRules() {
		return persistenceRules;
	}

	public long getReferenceSectionForSectionFieldType() {
		return referenceSectionForSectionFieldType;
	}

	public long getSectionId() {
		return sectionId;
	}

	public int getShowAtItemList() {
		return showAtItemList;
	}

	public FieldSingleValue getSingleValue() {
		return singleValue;
	}

	public FieldStructuralFunctionsType getStructuralFunction() {
		return structuralFunction;
	}

	public String getSubType() {
		return this.subType;
	}

	public String getTip() {
		return tip;
	}

	public String getTrueBooleanValue() {
		return trueBooleanValue;
	}

	public String getWebOpeningMode() {
		return webOpeningMode;
	}

	public boolean hasDecimalSize() {
		// Only a strictly positive decimalSize counts, so 0 and negative values both report no
		// decimal part.
		return decimalSize > 0;
	}

	public boolean inputMethodWithOnlyQRCode () {
		// True for input-method codes 2 and 8; code 8 also satisfies
		// fieldWithSomeBarcodeScannerInputMethodButNoManualInput.
		return this.getInputMethod () == 2 || this.getInputMethod () == 8;
	}

	public boolean isAcceptNull() {
		return acceptNull;
	}

	public boolean isApplyAnyMask () {
		// Covers only mask codes 3, 2 and 4; the password, currency, decimal, uppercase and
		// lowercase codes make this false.
		return this.isApplyCNPJMask() || this.isApplyCPFMask() || this.isApplyPhoneMask();
	}

	/**
	 * Retorna true se este campo está preparado para utilizar uma máscara de CNPJ
	 * @return
	 */
	public boolean isApplyCNPJMask() {
		return this.getApplyMask() == 3;
	}

	public boolean isApplyCPFMask() {
		return this.getApplyMask() == 2;
	}

	public boolean isApplyLowercaseMask() {
		return this.getApplyMask() == 9;
	}

	public boolean isApplyMaskUSCurrency () {
		return this.getApplyMask() == 6;
	}

	public boolean isApplyPasswordMask () {
		return this.getApplyMask() == 1;
	}

	public boolean isApplyPhoneMask() {
		return this.getApplyMask() == 4;
	}

	public boolean isApplyUppercaseMask() {
		return this.getApplyMask() == 8;
	}

	public boolean isDialingShortcut() {
		return dialingShortcut;
	}

	public boolean isEditable() {
		return editable;
	}

	public boolean isEmojiQualificationInputMethodType() {
		// Code 1 also satisfies isInputMethodWithOnlyBarcode, so callers that test both get true
		// from each for the same field.
		return this.getInputMethod() == 1;
	}

	/**
	 * Retorna true se este campo possui a opção configurada para executar as expressões do cabeçalho da seção na grade
	 * @return
	 */
	public boolean isExecuteExpressionsFromSectionFieldOnItemsList() {
		return executeExpressionsFromSectionFieldOnItemsList;
	}

	public boolean isFakeField() {
		return fakeField;
	}

	public boolean isHasEditPhoto () {
		return hasEditPhoto;
	}

	public boolean isInputMethodWithDraw () {
		// True only for input-method code 3, which no other input-method predicate here accepts.
		return this.getInputMethod() == 3;
	}

	public boolean isInputMethodWithOnlyBarcode () {
		// Codes 1 and 7; code 7 is also part of the no-manual-input barcode check.
		return this.getInputMethod() == 1 || this.getInputMethod () == 7;
	}

	public boolean isKeepsLeadingZeros() {
		return keepsLeadingZeros;
	}

	public boolean isLineBreak() {
		return lineBreak;
	}

	/**
	 * Retorna se este campo possui a configuração para salvar tbm o histórico de campos
	 * @return
	 */
	public boolean isMustSaveHistorical() {
		return mustSaveHistorical;
	}

	public boolean isOpenCameraWithScanApp() {
		return openCameraWithScanApp;
	}

	public boolean isPersistenceRulesWithoutMask() {
		// Compares the stored int with the enum's getType() value, so the int must hold the same
		// numbering as FieldPersistenceRulesType.
		return this.getPersistenceRules() == FieldPersistenceRulesType.PERSISTENCE_WITHOUT_MASK.getType();
	}

	public boolean isRoundingNumericField() {
		return roundingNumericField;
	}

	public boolean isShareField() {
		return shareField;
	}

	public boolean isShowAsEditableOnItemsList() {
		return showAsEditableOnItemsList;
	}

	public boolean isShowAtCheckData() {
		return this.showAtCheckData;
	}

	public boolean isShowCheckIconOnNotEditableMultipleList() {
		return showCheckIconOnNotEditableMultipleList;
	}

	public boolean isShowNoneOfPreviousOption() {
		return showNoneOfPreviousOption;
	}

	public boolean isShowSingleValueValidationAsToast() {
		return showSingleValueValidationAsToast;
	}

	public boolean isShuffleListField() {
		return shuffleListField;
	}

	/**
	 * Retorna true se este campo é o campo da função estrutural de split de pagamento
	 * @return
	 */
	public boolean isStructuralFunctionPaymentSplit () {
		// Enum constants are single instances, so == compares them by identity; a null
		// structuralFunction simply yields false here.
		return this.getStructuralFunction() == FieldStructuralFunctionsType.PAYMENT_SPLIT_STRUCTURAL_FUNCTION;
	}

	public boolean isUserMustWaitForGeopositionToLeaveFieldsScreen() {
		return userMustWaitForGeopositionToLeaveFieldsScreen;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Retorna true se este campo é um campo definido para envio de whatsapp
	 * @return
	 */
	public boolean isWhatsAppStructuralFunctionField () {
		// True for either of the two WhatsApp structural functions, recipient or content; null or
		// any other constant yields false.
		return this.getStructuralFunction() == FieldStructuralFunctionsType.SEND_WHATSAPP_RECIPIENT || this.getStructuralFunction() == FieldStructuralFunctionsType.SEND_WHATSAPP_CONTENT;
	}

	public boolean mustHideIfWithoutContent() {
		return this.hideIfWithoutContent;
	}

	public boolean mustValidateOnlyIfVisible() {
		return this.validateOnlyIfVisible;
	}

	/**
	 * Retorna true se, ao ser salvo o histórico deste campo, o arquivo de mídia deve ser salvo no storage
	 * @return
	 */
	public boolean saveFileOnStorageWhenSaveFieldHistorical() {
		// Only the three exact, case-sensitive type codes "I", "AR" and "DC" return true; "",
		// lowercase variants and every other type return false.
		switch (this.fieldType) {
			case "I" :
			case "AR" :
			case "DC" :
				return true;
			default :
				return false;
		}
	}

	public void setAcceptNull(boolean acceptNull) {
		this.acceptNull = acceptNull;
	}

	public void setAdditionalSettings(String additionalSettings) {
		this.additionalSettings = additionalSettings;
	}

	public void setAlternativeId(String alternativeId) {
		this.alternativeId = alternativeId;
	}

	public void setApplyMask(int applyMask) {
		this.applyMask = applyMask;
	}

	public void setConnectorId(Long connectorId) {
		this.connectorId = connectorId;
	}

	public void setDatasetColumnOrderOnListField(int datasetColumnOrderOnListField) {
		this.datasetColumnOrderOnListField = datasetColumnOrderOnListField;
	}

	public void setDecimalSize(int decimalSize) {
		this.decimalSize = decimalSize;
	}

	public void setDescription(String description) {
		// Writes originalDescription, exactly like setOriginalDescription, and not
		// labelOfSectionField; if a label is set, getDescription keeps returning the label after
		// this call.
		this.originalDescription = description;
	}

	public void setDialingShortcut(boolean dialingShortcut) {
		this.dialingShortcut = dialingShortcut;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * Seta se este campo deve executar as expressões do cabeçalho da seção, caso seja um campo de seção
	 * @param executeExpressionsFromSectionFieldOnItemsList
	 */
	public void setExecuteExpressionsFromSectionFieldOnItemsList (
			boolean executeExpressionsFromSectionFieldOnItemsList) {
		this.executeExpressionsFromSectionFieldOnItemsList = executeExpressionsFromSectionFieldOnItemsList;
	}

	public void setFakeField(boolean fakeField) {
		this.fakeField = fakeField;
	}

	public void setFalseBooleanValue(String falseBooleanValue) {
		this.falseBooleanValue = falseBooleanValue;
	}

	public void setFieldOrdinationOnGrid(String fieldOrdinationOnGrid) {
		this.fieldOrdinationOnGrid = fieldOrdinationOnGrid;
	}

	public void setFieldSize(int fieldSize) {
		this.fieldSize = fieldSize;
	}

	public void setFieldSizeMinimum(int fieldSizeMinimum) {
		this.fieldSizeMinimum = fieldSizeMinimum;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public void setFinancialSymbol(String financialSymbol) {
		this.financialSymbol = financialSymbol;
	}

	public void setFontSizeLabelField(String fontSizeLabelField) {
		this.fontSizeLabelField = fontSizeLabelField;
	}

	public void setFontTypeLabelField(int fontTypeLabelField) {
		this.fontTypeLabelField = fontTypeLabelField;
	}

	public void setHasEditPhoto(boolean hasEditPhoto) {
		this.hasEditPhoto = hasEditPhoto;
	}

	public void setHideIfWithoutContent(boolean hideIfWithoutContent) {
		this.hideIfWithoutContent = hideIfWithoutContent;
	}

	public void setInputMethod(int inputMethod) {
		this.inputMethod = inputMethod;
	}

	public void setKeepsLeadingZeros(boolean keepsLeadingZeros) {
		this.keepsLeadingZeros = keepsLeadingZeros;
	}

	/**
	 * A non-empty label takes precedence over originalDescription in getDescription; passing null
	 * or "" restores the original text.
	 */
	public void setLabelOfSectionField(String labelOfSectionField) {
		this.labelOfSectionField = labelOfSectionField;
	}

	public void setLineBreak(boolean lineBreak) {
		this.lineBreak = lineBreak;
	}

	public void setListData(String listData) {
		this.listData = listData;
	}

	public void setListType(String listType) {
		this.listType = listType;
	}

	/**
	 * Seta se este campo deve salvar o histórico de execuções também
	 * @param mustSaveHistorical
	 */
	public void setMustSaveHistorical(boolean mustSaveHistorical) {
		this.mustSaveHistorical = mustSaveHistorical;
	}

	public void setOpenCameraWithScanApp(boolean openCameraWithScanApp) {
		this.openCameraWithScanApp = openCameraWithScanApp;
	}

	public void setOrderIndex(int order) {
		// Stores the position used for ordering fields; no check is made on its range.
		this.orderIndex = order;
	}

	public void setOriginalDescription(String originalDescription) {
		this.originalDescription = originalDescription;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPersistenceRules(int persistenceRules) {
		this.persistenceRules = persistenceRules;
	}

	public void setReferenceSectionForSectionFieldType(long referenceSectionForSectionFieldType) {
		this.referenceSectionForSectionFieldType = referenceSectionForSectionFieldType;
	}

	public void setRoundingNumericField(boolean roundingNumericField) {
		this.roundingNumericField = roundingNumericField;
	}

	public void setSectionId(long sectionId) {
		this.sectionId = sectionId;
	}

	public void setShareField(boolean shareField) {
		this.shareField = shareField;
	}

	public void setShowAsEditableOnItemsList(boolean showAsEditableOnItemsList) {
		this.showAsEditableOnItemsList = showAsEditableOnItemsList;
	}

	public void setShowAtCheckData(boolean showAtCheckData) {
		this.showAtCheckData = showAtCheckData;
	}

	/**
	 * Stored as an int code, not a boolean; the value is kept unchanged.
	 */
	public void setShowAtItemList(int showOnGrid) {
		this.showAtItemList = showOnGrid;
	}

	public void setShowCheckIconOnNotEditableMultipleList(boolean showCheckIconOnNotEditableMultipleList) {
		this.showCheckIconOnNotEditableMultipleList = showCheckIconOnNotEditableMultipleList;
	}

	public void setShowNoneOfPreviousOption(boolean showNoneOfPreviousOption) {
		this.showNoneOfPreviousOption = showNoneOfPreviousOption;
	}

	public void setShowSingleValueValidationAsToast(boolean showSingleValueValidationAsToast) {
		this.showSingleValueValidationAsToast = showSingleValueValidationAsToast;
	}

	public void setShuffleListField(boolean shuffleListField) {
		this.shuffleListField = shuffleListField;
	}

	public void setSingleValue(FieldSingleValue singleValue) {
		this.singleValue = singleValue;
	}

	public void setStructuralFunction(FieldStructuralFunctionsType structuralFunction) {
		this.structuralFunction = structuralFunction;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public void setTrueBooleanValue(String trueBooleanValue) {
		this.trueBooleanValue = trueBooleanValue;
	}

	public void setUserMustWaitForGeopositionToLeaveFieldsScreen(boolean userMustWaitForGeopositionToLeaveFieldsScreen) {
		this.userMustWaitForGeopositionToLeaveFieldsScreen = userMustWaitForGeopositionToLeaveFieldsScreen;
	}

	public void setValidateOnlyIfVisible(boolean validateOnlyIfVisible) {
		this.validateOnlyIfVisible = validateOnlyIfVisible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setWebOpeningMode(String webOpeningMode) {
		this.webOpeningMode = webOpeningMode;
	}

	public boolean useDecimalNumericMask() {
		// Mask code 7; also counted by useMonetaryOrDecimalMask.
		return this.getApplyMask() == 7;
	}

	public boolean useMonetaryMask () {
		// Mask code 5; also counted by useMonetaryOrDecimalMask.
		return this.getApplyMask() == 5;
	}

	public boolean useMonetaryOrDecimalMask() {
		// Mask codes 5, 6 and 7, the same set that FieldHistorical.isApplyCurrencyOrDecimalMask
		// tests on its copied applyMask.
		return this.useMonetaryMask() || this.isApplyMaskUSCurrency() || this.useDecimalNumericMask();
	}

	@Override
	public Field clone() throws CloneNotSupportedException {
		// The result of super.clone() is cast to Field; in a field-by-field copy as made by
		// Object.clone, the copy shares only Strings, enum constants and a Long, none of which
		// setters mutate, so changing the copy leaves the original intact.
		return (Field) super.clone();
	}
}
