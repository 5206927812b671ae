/*
 * Records one answer given to a field: the answer text in value, list selections in
 * listIndexesValue and jsonValue, media details, and many properties mirroring the field, section
 * and item, each filled through its setter. List answers are stored as a JSON array string:
 * setListValue serializes SimpleModel objects into jsonValue and getListValue parses a fresh list
 * back, with an empty list stored as "". Mask checks read the stored applyMask code directly,
 * using the same numbers as Field. toString returns the stored toStringOfHistoricalsDuplicates
 * text.
 */
package com.cyvavik.umovandroid.model;

import android.text.TextUtils;

import com.cyvavik.umovandroid.lib.vo.SimpleModel;
import com.cyvavik.umovandroid.model.interfaces.AutoIncrementIndex;
import com.cyvavik.umovandroid.type.FieldSingleValue;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FieldHistorical extends BaseEntity implements AutoIncrementIndex, Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Optional reference to the full Field; nothing here keeps it in sync with the fieldId,
	 * fieldType, applyMask and other copies stored alongside it.
	 */
	private Field field;
	private long activityHistoricalId;
	private boolean mediaAnswer;
	private String value = "";
	private String listIndexesValue = "";
	private String externalValue = "";
	private String lastValueSettedByValueExpressions = "";
	private String mediaIdentifier = "";
	private long itemGroupId;
	private long sectionId;
	private long fieldId;
	private String fieldDescription = "";
	private long itemId;
	private String itemDescription = "";
	private String itemAlternativeId = "";
	private String sectionDescription = "";
	private String sectionAlternativeId = "";
	private String fieldAlternativeId = "";
	/**
	 * Plain copy of a field type code; unlike Field, nothing in this class switches on it.
	 */
	private String fieldType = "";
	private boolean fieldVisible;
	private long syncCounter;
	private long groupingDuplicateItem;
	private int exhibitionOrderSection;
	private boolean fieldShowAtCheckData;
	private long lastModificationTimestamp;

	/**
	 * String JSON de uma lista de SimpleModel
	 */
	private String jsonValue = "";
	private String fieldFinancialSymbol;
	private String fieldListType;

	/**
	 * Starts as NO_SINGLE_VALUE rather than null, matching Field's default.
	 */
	private FieldSingleValue fieldSingleValue = FieldSingleValue.NO_SINGLE_VALUE;
	private int fieldDecimalSize;
	/**
	 * Null until set, and returned as-is by toString, so toString yields null for a fresh
	 * instance.
	 */
	private String toStringOfHistoricalsDuplicates;
	private boolean mustSaveHistorical;
	private boolean sectionAllowsMultipleSameItemExecutions;
	private long dateTimeOnInsertOrUpdateItem;
	private boolean fieldShowAtItemsList;
	private long masterGroupId;
	private String formattedListElementsWithAnswer;
	private String mediaAnswerFileNameWithPath;
	private long customEntityId;
	/**
	 * Same numbering as Field.applyMask: 5, 6 and 7 are read by the mask predicates below, and the
	 * default 0 matches none.
	 */
	private int applyMask;
	private String subType = "";

	public FieldHistorical () {
	}

	public long getActivityHistoricalId () {
		return activityHistoricalId;
	}

	public int getApplyMask () {
		return applyMask;
	}

	/**
	 * Identificador da customEntity associada
	 * @return
	 */
	public long getCustomEntityId () {
		return customEntityId;
	}

	public long getDateTimeOnInsertOrUpdateItem () {
		return dateTimeOnInsertOrUpdateItem;
	}

	public int getExhibitionOrderSection () {
		return exhibitionOrderSection;
	}

	public String getExternalValue () {
		return externalValue;
	}

	public Field getField () {
		return field;
	}

	public String getFieldAlternativeId () {
		return fieldAlternativeId;
	}

	public int getFieldDecimalSize () {
		return fieldDecimalSize;
	}

	public String getFieldDescription () {
		return fieldDescription;
	}

	public String getFieldFinancialSymbol () {
		return fieldFinancialSymbol;
	}

	public long getFieldId () {
		return fieldId;
	}

	public String getFieldListType () {
		return fieldListType;
	}

	public FieldSingleValue getFieldSingleValue () {
		return fieldSingleValue;
	}

	public String getFieldType () {
		return fieldType;
	}

	public String getFormattedListElementsWithAnswer() {
		return formattedListElementsWithAnswer;
	}

	public long getGroupingDuplicateItem () {
		return groupingDuplicateItem;
	}

	public String getItemAlternativeId () {
		return itemAlternativeId;
	}

	public String getItemDescription () {
		return itemDescription;
	}

	public long getItemGroupId () {
		return itemGroupId;
	}

	public long getItemId () {
		return itemId;
	}

	public String getJsonValue () {
		return jsonValue;
	}

	public long getLastModificationTimestamp () {
		return lastModificationTimestamp;
	}

	public String getLastValueSettedByValueExpressions () {
		return lastValueSettedByValueExpressions;
	}

	public String getListIndexesValue () {
		return listIndexesValue;
	}

	/**
	 * Retorna a lista de SimpleModel lida do jsonValue (vazia se não houver)
	 * @return
	 */
	public List<SimpleModel> getListValue () {
		// A new list is built on every call, so changing it does not alter jsonValue; call
		// setListValue to store changes.
		List<SimpleModel> listValue = new ArrayList<SimpleModel>();

		// Null and "" both skip parsing and return an empty list, which is also what setListValue
		// stores for an empty list.
		if (!TextUtils.isEmpty(this.jsonValue)) {
			// Any exception during parsing ends the loop and is swallowed; elements added before
			// it are kept, so "[{...},5]" returns one element, and "not json" returns an empty
			// list.
			try {
				JSONArray jsonArray = new JSONArray (this.jsonValue);
				for (int i = 0; i < jsonArray.length (); i++) {
					// getJSONObject throws when element i is not an object, which ends parsing
					// through the catch below.
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					SimpleModel simpleModel = new SimpleModel ();
					simpleModel.fromJsonObject(jsonObject);
					listValue.add (simpleModel);
				}
			} catch (Exception ex) {
			}

		}
		return listValue;
	}

	public long getMasterGroupId () {
		return masterGroupId;
	}

	public String getMediaAnswerFileNameWithPath() {
		return mediaAnswerFileNameWithPath;
	}

	public String getMediaIdentifier () {
		return mediaIdentifier;
	}

	public String getSectionAlternativeId () {
		return sectionAlternativeId;
	}

	public String getSectionDescription () {
		return sectionDescription;
	}

	public long getSectionId () {
		return sectionId;
	}

	public String getSubType() {
		return subType;
	}

	public long getSyncCounter () {
		return syncCounter;
	}

	public String getToStringOfHistoricalsDuplicates() {
		return toStringOfHistoricalsDuplicates;
	}

	public String getValue () {
		return value;
	}

	public boolean isApplyCurrencyOrDecimalMask () {
		// Mask codes 5, 6 and 7, the same set as Field.useMonetaryOrDecimalMask; each is also
		// tested separately by the three predicates that follow.
		return this.applyMask == 5 || this.applyMask == 6 || this.applyMask == 7;
	}

	public boolean isApplyDecimalMask() {
		return this.applyMask == 7;
	}

	public boolean isApplyMaskUsCurrency() {
		return this.applyMask == 6;
	}

	public boolean isApplyMonetaryMask() {
		return this.applyMask == 5;
	}

	public boolean isFieldShowAtCheckData () {
		return fieldShowAtCheckData;
	}

	public boolean isFieldShowAtItemsList() {
		return fieldShowAtItemsList;
	}

	public boolean isFieldVisible () {
		return fieldVisible;
	}

	public boolean isMediaAnswer () {
		return mediaAnswer;
	}

	public boolean isMustSaveHistorical() {
		return mustSaveHistorical;
	}

	public boolean isSectionAllowsMultipleSameItemExecutions() {
		return sectionAllowsMultipleSameItemExecutions;
	}

	/**
	 * Seta o identificador do histórico do activity
	 * @param activityHistoricalId
	 */
	public void setActivityHistoricalId(long activityHistoricalId) {
		this.activityHistoricalId = activityHistoricalId;
	}

	public void setApplyMask(int applyMask) {
		this.applyMask = applyMask;
	}

	public void setCustomEntityId(long customEntityId) {
		this.customEntityId = customEntityId;
	}

	public void setDateTimeOnInsertOrUpdateItem(long dateTimeOnInsertOrUpdateItem) {
		this.dateTimeOnInsertOrUpdateItem = dateTimeOnInsertOrUpdateItem;
	}

	public void setExhibitionOrderSection(int exhibitionOrderSection) {
		this.exhibitionOrderSection = exhibitionOrderSection;
	}

	/**
	 * Seta um valor externo para este campo
	 * @param externalValue
	 */
	public void setExternalValue(String externalValue) {
		this.externalValue = externalValue;
	}

	public void setField (Field field) {
		this.field = field;
	}

	public void setFieldAlternativeId(String fieldAlternativeId) {
		this.fieldAlternativeId = fieldAlternativeId;
	}

	public void setFieldDecimalSize(int fieldDecimalSize) {
		this.fieldDecimalSize = fieldDecimalSize;
	}

	public void setFieldDescription (String fieldDescription) {
		this.fieldDescription = fieldDescription;
	}

	public void setFieldFinancialSymbol(String fieldFinancialSymbol) {
		this.fieldFinancialSymbol = fieldFinancialSymbol;
	}

	public void setFieldId(long fieldId) {
		this.fieldId = fieldId;
	}

	public void setFieldListType(String fieldListType) {
		this.fieldListType = fieldListType;
	}

	public void setFieldShowAtCheckData(boolean fieldShowAtCheckData) {
		this.fieldShowAtCheckData = fieldShowAtCheckData;
	}

	public void setFieldShowAtItemsList(boolean fieldShowAtItemsList) {
		this.fieldShowAtItemsList = fieldShowAtItemsList;
	}

	public void setFieldSingleValue(FieldSingleValue fieldSingleValue) {
		this.fieldSingleValue = fieldSingleValue;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public void setFieldVisible(boolean fieldVisible) {
		this.fieldVisible = fieldVisible;
	}

	/**
	 * Seta o valor do campo que será utilizado em exibições formatadas de todos os elementos da lista com as respostas marcadas
	 * @param formattedListElementsWithAnswer
	 */
	public void setFormattedListElementsWithAnswer(String formattedListElementsWithAnswer) {
		this.formattedListElementsWithAnswer = formattedListElementsWithAnswer;
	}

	public void setGroupingDuplicateItem(long groupingDuplicateItem) {
		this.groupingDuplicateItem = groupingDuplicateItem;
	}

	public void setItemAlternativeId (String itemAlternativeId) {
		this.itemAlternativeId = itemAlternativeId;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	public void setItemGroupId (long itemGroupId) {
		this.itemGroupId = itemGroupId;
	}

	public void setItemId (long itemId) {
		this.itemId = itemId;
	}

	public void setJsonValue(String jsonValue) {
		this.jsonValue = jsonValue;
	}

	public void setLastModificationTimestamp(long lastModificationTimestamp) {
		this.lastModificationTimestamp = lastModificationTimestamp;
	}

	public void setLastValueSettedByValueExpressions(String lastValueSettedByValueExpressions) {
		this.lastValueSettedByValueExpressions = lastValueSettedByValueExpressions;
	}

	public void setListIndexesValue(String listIndexesValue) {
		this.listIndexesValue = listIndexesValue;
	}

	public void setListValue(List<SimpleModel> listValue) {
		// Each SimpleModel is converted in list order; a null list throws NullPointerException
		// from the for-each before jsonValue changes.
		JSONArray jsonArray = new JSONArray ();
		for (SimpleModel simpleModel: listValue) {
			jsonArray.put(simpleModel.toJsonObject());
		}
		String valueJson = jsonArray.toString();
		// An empty list serializes to "[]", which is stored as "" so that jsonValue keeps its
		// empty default and getListValue skips parsing.
		if (valueJson.equals("[]")) {
			valueJson = "";
		}
		this.jsonValue = valueJson;
	}

	public void setMasterGroupId(long masterGroupId) {
		this.masterGroupId = masterGroupId;
	}

	/**
	 * Seta se este histórico é de uma resposta com mídia
	 * @param mediaAnswer
	 */
	public void setMediaAnswer(boolean mediaAnswer) {
		this.mediaAnswer = mediaAnswer;
	}

	public void setMediaAnswerFileNameWithPath(String mediaAnswerFileNameWithPath) {
		this.mediaAnswerFileNameWithPath = mediaAnswerFileNameWithPath;
	}

	public void setMediaIdentifier(String mediaIdentifier) {
		this.mediaIdentifier = mediaIdentifier;
	}

	public void setMustSaveHistorical(boolean mustSaveHistorical) {
		this.mustSaveHistorical = mustSaveHistorical;
	}

	/**
	 * Seta se a seção deste campo histórico, permitiu múltiplas execuções do mesmo item
	 * @param sectionAllowsMultipleSameItemExecutions
	 */
	public void setSectionAllowsMultipleSameItemExecutions(
			boolean sectionAllowsMultipleSameItemExecutions) {
		this.sectionAllowsMultipleSameItemExecutions = sectionAllowsMultipleSameItemExecutions;
	}

	public void setSectionAlternativeId (String sectionAlternativeId) {
		this.sectionAlternativeId = sectionAlternativeId;
	}

	public void setSectionDescription(String sectionDescription) {
		this.sectionDescription = sectionDescription;
	}

	public void setSectionId (long sectionId) {
		this.sectionId = sectionId;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public void setSyncCounter(long syncCounter) {
		this.syncCounter = syncCounter;
	}

	public void setToStringOfHistoricalsDuplicates(
			String toStringOfHistoricalsDuplicates) {
		this.toStringOfHistoricalsDuplicates = toStringOfHistoricalsDuplicates;
	}

	public void setValue (String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Returns the stored duplicates text rather than building one from the fields, so it
		// reflects only the last setToStringOfHistoricalsDuplicates call.
		return this.getToStringOfHistoricalsDuplicates();
	}

	@Override
	public FieldHistorical clone() throws CloneNotSupportedException {
		// In a field-by-field copy as made by Object.clone, the clone shares the same Field object
		// with the original, so changes made through getField().set... show up in both.
		return (FieldHistorical) super.clone();
	}
}
