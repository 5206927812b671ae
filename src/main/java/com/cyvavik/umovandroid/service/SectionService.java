/*
 * Manages the sections of an activity while a task runs. It decides which section comes next and
 * whether the activity must be finalized, loads a section's item mix, runs value and validation
 * expressions over a section's items, and marks or unmarks sections as completed on the activity
 * historical. Execution state comes from a TaskExecutionManager. Some methods take it as a
 * parameter and others read the singleton directly, so both must describe the same current task,
 * activity task, activity historical and section list. Expression results are merged as
 * ExpressionsFlow values, and a flow of 3 stops any further per-item or per-chunk processing.
 */
package com.cyvavik.umovandroid.service;

import android.app.Activity;
import android.content.Context;

import com.cyvavik.alpharh.R;
import com.cyvavik.umovandroid.action.ActionShowSections;
import com.cyvavik.umovandroid.component.input.BarcodeScanner;
import com.cyvavik.umovandroid.component.input.ScanditScanner;
import com.cyvavik.umovandroid.component.input.cognex.CognexScanner;
import com.cyvavik.umovandroid.dao.FieldHistoricalDAO;
import com.cyvavik.umovandroid.dao.SectionDAO;
import com.cyvavik.umovandroid.db.DataBaseManager;
import com.cyvavik.umovandroid.lib.expressions.flow.ExpressionsFlow;
import com.cyvavik.umovandroid.lib.expressions.operand.function.CustomEntityMultipleFilterFunctionOperand;
import com.cyvavik.umovandroid.lib.type.CustomFieldEntityType;
import com.cyvavik.umovandroid.lib.vo.CustomField;
import com.cyvavik.umovandroid.lib.vo.CustomFieldValue;
import com.cyvavik.umovandroid.manager.TaskExecutionManager;
import com.cyvavik.umovandroid.model.ActivityHistorical;
import com.cyvavik.umovandroid.model.ActivityLocationMix;
import com.cyvavik.umovandroid.model.ActivityTask;
import com.cyvavik.umovandroid.model.DataResult;
import com.cyvavik.umovandroid.model.FeatureToggle;
import com.cyvavik.umovandroid.model.FieldHistorical;
import com.cyvavik.umovandroid.model.GeneralStatusAndMessage;
import com.cyvavik.umovandroid.model.Item;
import com.cyvavik.umovandroid.model.ItemGroup;
import com.cyvavik.umovandroid.model.MobileParameters;
import com.cyvavik.umovandroid.model.Section;
import com.cyvavik.umovandroid.model.SectionFieldAnswersOnListItems;
import com.cyvavik.umovandroid.model.Task;
import com.cyvavik.umovandroid.model.hidebyexpressionvalidation.EntityHideByValidationExpression;
import com.cyvavik.umovandroid.service.payment.PaymentService;
import com.cyvavik.umovandroid.service.retroalimentation.RetroalimentationService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Section-specific operations on top of the generic CRUD service; the DAO handed to super is a
 * SectionDAO, which is also kept below with its own type.
 */
public class SectionService extends CrudService<Section> {
	/**
	 * Read once in the constructor, so toggle changes made after this service is built are not
	 * seen by this instance.
	 */
	private final FeatureToggle featureToggle;
	private final SectionDAO sectionDao;

	public SectionService(Context context) {
		super(new SectionDAO(context));
		// Keeps a typed reference so SectionDAO-only queries such as retrieveAllIds and
		// retrieveSectionsFromActivityId can be called; getDAO must hand back the DAO given to
		// super for this cast to succeed.
		sectionDao = (SectionDAO) getDAO();
		
		featureToggle = new FeatureToggleService(context).getFeatureToggle();
	}
	
	/**
	 * Maps a section's link type to the entity type used to look up the structural mix custom
	 * field: 4 gives LOCATION, 6 gives PERSON, and any other value, 0 included, gives
	 * LOCATION_TYPE.
	 */
	private CustomFieldEntityType getCustomFieldEntityType(int typeLinkItems){
		if (typeLinkItems == 4){
			return CustomFieldEntityType.LOCATION;
		}
		else if (typeLinkItems == 6){
			return CustomFieldEntityType.PERSON;			
		}
		else{
			return CustomFieldEntityType.LOCATION_TYPE;						
		}
	}
	
	/**
	 * Returns the first section, in list order, whose exhibition order is strictly greater than
	 * the current one's; equal orders never count. In mandatory-only mode, sections with mandatory
	 * other than 1 are skipped. For example, with orders 1, 2, 3, mandatory flags 0, 0, 1 and
	 * current order 1, the result is order 3 in mandatory-only mode and order 2 otherwise. The
	 * result is the true next section only if the list is sorted by exhibition order. Returns null
	 * when nothing later exists.
	 */
	private Section getNextSection(Section currentSection, boolean considerJustMandatorySections, List<Section> currentSections){
		for(Section section : currentSections){
			if (section.getExhibitionOrder() > currentSection.getExhibitionOrder()){
				if (considerJustMandatorySections){
					if (section.getMandatory() == 1){
						return section;
					}					
				}
				else{
					return section;
				}
			}
		}
		
		return null;
	}
	
	private void loadMixFromRelationshipBetweenActivityTaskAndLocation(Section section, GeneralStatusAndMessage generalStatusAndMessage ){
		// Both the current task (with its location) and the current activity task must already be
		// set on the singleton, or these chained calls fail.
		long locationCentralId = TaskExecutionManager.getInstance().getCurrentTask().getLocation().getCentralId();
		long activityTaskId = TaskExecutionManager.getInstance().getCurrentActivityTask().getId();
		DataResult<ActivityLocationMix> activityLocationMixesDataResult = new ActivityLocationMixService(this.getContext()).retrieveByActivityTaskIdAndLocationId(activityTaskId, locationCentralId);
		List<ActivityLocationMix> activityLocationMixes = activityLocationMixesDataResult.getQueryResult();
		// Only the first matching relation is used, and a mix id of 0 is treated the same as
		// having no relation at all.
		if (activityLocationMixes.isEmpty() || activityLocationMixes.get(0).getMixId() == 0) {
			generalStatusAndMessage.setMessage(getContext().getResources().getString(R.string.withoutItemsMixRelationshipBetweenActivityTaskAndLocation));		
			generalStatusAndMessage.setOk(false);				
		}
		else{
			ActivityLocationMix activityLocationMix = activityLocationMixes.get(0);
			section.setMixId(activityLocationMix.getMixId());
			generalStatusAndMessage.setOk(true);
		}
	}
	
	private void loadMixFromSection(Section section, GeneralStatusAndMessage generalStatusAndMessage ){
		// The mix id is already stored on the section, so the only check is that it is not 0.
		if (section.getMixId() == 0){				
			generalStatusAndMessage.setMessage(getContext().getResources().getString(R.string.section_with_invalid_itemmix));
			generalStatusAndMessage.setOk(false);
		}				
		else{
			generalStatusAndMessage.setOk(true);
		}
	}
	
	/**
	 * Resolves the mix from a structural custom field. It finds the structural field with the
	 * item-mix function for the section's entity type, keeps the first one, reads its value for
	 * the current execution and parses that value's internal text as a long. For example, an
	 * internal value of "125" sets mix id 125.
	 */
	private void loadMixFromStructuralCustomField(Section section, GeneralStatusAndMessage generalStatusAndMessage ){
		DataResult<CustomField> customFieldsDataResult = new CustomFieldService(this.getContext()).retrieveStructuralAndStructuralItemMixFunction(getCustomFieldEntityType(section.getTypeLinkItems()));				
		// No structural field for this entity type means no mix can be resolved, so the status is
		// set to failed with a message and the section is left unchanged.
		if (customFieldsDataResult.getQueryResult().isEmpty()) {
			generalStatusAndMessage.setMessage(getContext().getResources().getString(R.string.structural_custom_field_not_localized));
			generalStatusAndMessage.setOk(false);
		}
		else{
			CustomField customField = customFieldsDataResult.getQueryResult().get(0);
			DataResult<CustomFieldValue>  customFieldValueDataResult = new CustomFieldValueService(this.getContext()).retrieveByCustomField(customField, TaskExecutionManager.getInstance());
			if (customFieldValueDataResult.getQueryResult().isEmpty()) {					
				generalStatusAndMessage.setMessage(LanguageService.getValue(this.getContext(), "items.mixNotFound"));
				generalStatusAndMessage.setOk(false);
			}
			else{
				CustomFieldValue customFieldValue = customFieldValueDataResult.getQueryResult().get(0);		
				long mixId = 0;
				// A value that is not a number, or a null internal value, makes parseLong throw;
				// both end up in the catch below as a mix-not-found failure.
				try{
					mixId = Long.parseLong(customFieldValue.getInternalValue()) ;					
				}
				catch(Exception e){
					e.printStackTrace();
					generalStatusAndMessage.setMessage(LanguageService.getValue(this.getContext(), "items.mixNotFound"));
					generalStatusAndMessage.setOk(false);
					// Returning here keeps the zero check below from running with mixId still 0
					// and replacing the mix-not-found message.
					return;
				}
				// A numeric value of 0 is rejected with its own message, separate from the
				// not-found case, and the section keeps its previous mix id.
				if (mixId == 0){				
					generalStatusAndMessage.setMessage(getContext().getResources().getString(R.string.structural_custom_field_with_invalid_value));
					generalStatusAndMessage.setOk(false);
				}				
				else{
					section.setMixId(mixId);
					generalStatusAndMessage.setOk(true);
				}
			}
		}				
	}
	
	/**
	 * Chooses the reader by feature toggle. The first enabled toggle wins, in the order shown, and
	 * the plain barcode scanner is the fallback when neither toggle is on. The code type is passed
	 * through unchanged.
	 */
	private void readByCodeType(Activity activity, int codeType) {
		if (featureToggle.isEnableScanditAsBarcodeReader()) {
			ScanditScanner scanditScanner = new ScanditScanner();
			scanditScanner.read((Activity) this.getContext(), null, codeType);
		} else if (featureToggle.isEnableCognexAsBarcodeReader()) {
			CognexScanner cognexScanner = new CognexScanner(activity);
			cognexScanner.read(null, codeType);
		} else {
			BarcodeScanner barcodeScanner = new BarcodeScanner(activity);
			barcodeScanner.read(codeType);
		}
	}
	
	/**
	 * Translates the mobile parameter into a code type: 2 reads with type 2, 3 with type 3, 5 with
	 * type 4, and any other value, 4 included, with type 1.
	 */
	private void readCodeByUserDefined(Activity activity, MobileParameters mobileParameters) {
		int additionalSearchTypeByItems = mobileParameters.getAdditionalSearchTypeByItems();
		
		switch (additionalSearchTypeByItems) {
		case 2:
			readByCodeType(activity, 2);
			break;
		case 3:
			readByCodeType(activity, 3);
			break;
		case 5:
			readByCodeType(activity, 4);
			break;
		default:
			readByCodeType(activity, 1);
			break;
		}
	}

	/**
	 * Returns true as soon as any key in the section's current in-memory historicals differs from
	 * the key built from the current item's id and grouping duplicate id. That covers historicals
	 * of another item and of another duplicate of the same item. A null map, or a map holding only
	 * this item's key, gives false.
	 */
	private boolean thereIsHistoricalsFromAnotherItem(Section section, Item currentItem, TaskExecutionManager taskExecutionManager) {
		
		Map<String, Map<Long, FieldHistorical>> fieldHistoricalsFromSection = FieldHistoricalService
				.retrieveCurrentFieldHistoricalsFromSection(section.getId(), taskExecutionManager);
		
		if (fieldHistoricalsFromSection != null) {
			Set<String> keys = fieldHistoricalsFromSection.keySet();
			for (String key : keys) {
				// The key is rebuilt on each pass but depends only on the current item, so it is
				// the same every time.
				String currentKey = FieldHistoricalService.getKeyForItemIdAndGroupingDuplicateItemId(currentItem.getId(), currentItem.getGroupingDuplicateItemId());
				
				if (!key.equals(currentKey)) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Deletes the persisted field historicals for the current activity historical and this
	 * section, and returns the delete's own result.
	 */
	public DataResult<FieldHistorical> cancelCurrentSectionHistoricals (Section section, TaskExecutionManager taskExecutionManager) {
		 
		FieldHistoricalService fieldHistoricalService = (FieldHistoricalService) getServiceProvider().getService(FieldHistoricalService.class);
		DataResult<FieldHistorical> dataResult = fieldHistoricalService.deleteByActivityHistoricalAndSection(taskExecutionManager.getCurrentActivityHistorical().getId(),
				section.getId());
		
		// The in-memory historicals are cleared only after a successful delete, so memory never
		// drops data that is still stored.
		if (dataResult.isOk()) {
			// If the historicals persistence was successful then clear the sectionHistoricals on the TaskExecutionManager

			fieldHistoricalService.removeCurrentFieldHistoricalsFromSection(section, taskExecutionManager);
		}
		
		return dataResult;
	}
	
	/**
	 * Undoes a section in four steps: historicals, the completed mark on the activity historical,
	 * saved incomplete section/subgroup/item state, and retroalimentation effects for this
	 * activity historical and section. The delete result is not checked, so the later steps run
	 * even when the delete fails.
	 */
	public void cancelSection(Section section, TaskExecutionManager taskExecutionManager) {
		cancelCurrentSectionHistoricals(section, taskExecutionManager);
		
		ActivityHistoricalService activityHistoricalService = new ActivityHistoricalService(getContext());
		activityHistoricalService.removeCompletedSectionFromActivityHistorical(section, taskExecutionManager);
		
		ExecutionStateService executionStateService = new ExecutionStateService(getContext());
		executionStateService.clearIncompleteSectionSubgroupAndItemInformation();
		
		RetroalimentationRollbackService retroalimentationRollbackService = new RetroalimentationRollbackService(getContext());
		retroalimentationRollbackService.doRollbackOnCancelSection(taskExecutionManager.getCurrentActivityHistorical().getId(), section.getId());
	}
	
	/**
	 * A section with link type 0 and no items gets a default item holding only the default item id
	 * from the system parameters. Sections that do not match are left untouched; usesDefaultItem
	 * is never reset to false here.
	 */
	public void checkSectionUsingDefaultItem(Section section) {
		
		if (sectionUsesDefaultItem(section)) {
			
			SystemParametersService systemParametersService = (SystemParametersService) getServiceProvider().getService(SystemParametersService.class);
			Item defaultItem = new Item();
			defaultItem.setId(systemParametersService.getSystemParameters().getDefaultItemId());
			
			section.setUsesDefaultItem(true);
			section.setDefaultItem(defaultItem);
		}
	}
	
	/**
	 * Starts from flow 1 with an empty message as the neutral value for merging.
	 */
	public ExpressionsFlow executeExpressionsForSection(Section section, Task task, ActivityHistorical activityHistorical, TaskExecutionManager taskExecutionManager) {
		
		ExpressionsFlow expressionsFlow = new ExpressionsFlow((byte) 1, "");
		
		// Value expressions run only when the section has some. They go per item, or once through
		// the default-item path when the section uses the default item, and after either path the
		// completion status is recomputed.
		if (thereIsValueExpressionsForSection(section)) {
			if (!section.isUsesDefaultItem()) {
				expressionsFlow = executeValueExpressionsFromSection(section, task, taskExecutionManager);
			} else {
				expressionsFlow = executeValueExpressionsForDefaultItemOfSection(section, taskExecutionManager);
			}
			manageSectionStatus(task, section, activityHistorical, taskExecutionManager);
		}
		
		// A value flow of 3 skips validation; otherwise the validation flow is merged into the
		// value flow.
		if (expressionsFlow.getFlow() != 3) {
			ExpressionsFlow validationFlow = executeValidationExpressionsForSection(section, taskExecutionManager);
			expressionsFlow = ExpressionsFlow.mergeExpressionsFlow(expressionsFlow, validationFlow);
		}
		
		return expressionsFlow;
	}
	
	public ExpressionsFlow executeValidationExpressionsForSection(Section section, TaskExecutionManager taskExecutionManager) {
		
		return taskExecutionManager.getExpressionsController().executePreSectionValidationExpressions(section.getId(), taskExecutionManager);
	}
	
	public ExpressionsFlow executeValueExpressionsForDefaultItemOfSection(Section section, TaskExecutionManager taskExecutionManager) {
		
		return taskExecutionManager.getExpressionsController().executePreSectionValueExpressions(section.getId(), taskExecutionManager);
	}
	
	/**
	 * Runs pre-section value expressions for each item of the section inside one database
	 * transaction. Items are read in pages of 100 at offset page index times 100, so the third
	 * page starts at 200. Paging stops on an empty page or a flow of 3. The item groups touched
	 * are collected and then checked for completion.
	 */
	public ExpressionsFlow executeValueExpressionsFromSection(Section section, Task task, TaskExecutionManager taskExecutionManager) {
		
		int itemsChunkOffset = 0;
		List<Item> items;
		final int ITEMS_CHUNCK_LIMIT = 100;
		ItemService itemService = (ItemService) getServiceProvider().getService(ItemService.class);
		HashSet<ItemGroup> itemsGroups = new HashSet<ItemGroup>();
		ExpressionsFlow expressionsFlow = new ExpressionsFlow((byte) 1, "");
		
		try {		
			DataBaseManager.getInstance(getContext()).beginDatabaseTransaction();
			
			// With the custom-rules toggle on, alternative ids matching CUSTOMRULES1 or
			// CUSTOMRULES2 (case-insensitive) load all their items in one query, keyed by the
			// activity historical id or the task id respectively, without paging.
			if (this.featureToggle.isEnableDarcyPachecoRules() && section.getAlternativeId().equalsIgnoreCase("CUSTOMRULES1")){
				DataResult<Item> dataResult = itemService.retrieveItemsForRunSectionValueExpressionsDarcyPacheco1(taskExecutionManager.getCurrentActivityHistorical().getId());
				items = dataResult.getQueryResult();
				expressionsFlow = executeValueExpressionsFromSectionByItemsChunck(items, expressionsFlow, section, itemsGroups, taskExecutionManager);
			}
			else if (this.featureToggle.isEnableDarcyPachecoRules() && section.getAlternativeId().equalsIgnoreCase("CUSTOMRULES2")){
				DataResult<Item> dataResult = itemService.retrieveItemsForRunSectionValueExpressionsDarcyPacheco2(task.getId());
				items = dataResult.getQueryResult();
				expressionsFlow = executeValueExpressionsFromSectionByItemsChunck(items, expressionsFlow, section, itemsGroups, taskExecutionManager);
			} else {
			
				while (true) {
					DataResult<Item> dataResult =
							itemService.retrieveItemsFromSectionFilteredByItemsTaskForRunSectionValueExpressions(section, task, itemsChunkOffset * ITEMS_CHUNCK_LIMIT, ITEMS_CHUNCK_LIMIT);
					items = dataResult.getQueryResult();
					
					// An empty page is the only normal way out of this loop, so the item query
					// must eventually return nothing for later offsets.
					if (items.isEmpty()) {
						break;
					} else {
						expressionsFlow = executeValueExpressionsFromSectionByItemsChunck(items, expressionsFlow, section, itemsGroups, taskExecutionManager);
						
						// A flow of 3 ends paging early; later pages are never processed, but
						// group verification and the commit below still run.
						if (expressionsFlow.getFlow() == 3) {
							break;
						} else {
							itemsChunkOffset++;
						}
					}
				}
			}
			
			// Runs over only the groups collected so far, so an early stop verifies just the
			// groups of items already processed.
			verifyItemGroupsAndMasterGroupsAsCompleted(taskExecutionManager.getCurrentTask(), getContext(), taskExecutionManager.getCurrentActivityHistorical(), section, itemsGroups, taskExecutionManager);
			
			// Reached only when nothing above threw, so an exception leaves the transaction
			// without this mark and the end call in finally does not commit it.
			DataBaseManager.getInstance(getContext()).setTransactionSuccessful();
			
		} finally {
			// Runs on every exit, so no item stays set for expressions after this method, even on
			// failure.
			taskExecutionManager.clearCurrentItemForExpression();
			DataBaseManager.getInstance(getContext()).endDataBaseTransaction();
		}
		
		return expressionsFlow;
	}
	
	/**
	 * {@link #executeValueExpressionsFromSection(Section, Task, TaskExecutionManager)}
	 * */
	public ExpressionsFlow executeValueExpressionsFromSectionByItemsChunck(List<Item> items, ExpressionsFlow expressionsFlow, Section section,
																	Set<ItemGroup> itemsGroups, 
																	TaskExecutionManager taskExecutionManager) {
		
		// The custom-rules handling applies only when the toggle is on, the alternative id matches
		// CUSTOMRULES1 and the section allows duplicate items. In that case the operand's shared
		// field-and-index state is cleared before and after the loop, so it cannot carry over
		// between chunks.
		boolean isDarcyPachecoRules = this.featureToggle.isEnableDarcyPachecoRules() && section.getAlternativeId().equalsIgnoreCase("CUSTOMRULES1") && section.isAllowDuplicateItems();

		//Antes de iterar os itens, se devem ser duplicados também, limpamos a lista de campos atuais
		if (isDarcyPachecoRules){
			CustomEntityMultipleFilterFunctionOperand.clearDarcyPachecoFieldItemAndIndex();
		}
		
		// The duplicate-item decisions below read the section held by the execution manager, not
		// the section parameter, so the two must refer to the same section.
		Section currentSectionFromTaskExecutionManager = taskExecutionManager.getCurrentSection();
		
		FieldHistoricalService fieldHistoricalService = new FieldHistoricalService(getContext());

		RetroalimentationService retroalimentationService = new RetroalimentationService(getContext());
		// The flag is set on this new instance, which is the one used for every retroalimentation
		// run in the loop below.
		retroalimentationService.setRunningFromSectionValueExpressions(true);
		
		for (Item item : items) {
			
			// When duplicates are allowed, each item gets a fresh grouping id and so becomes a new
			// duplicate. The exception is an already complete section where the item already has a
			// historical: that item is skipped entirely.
			if (currentSectionFromTaskExecutionManager.isAllowDuplicateItems()) {
				
				if (!currentSectionFromTaskExecutionManager.isComplete() || 
					!fieldHistoricalService.thereIsFieldHistoricalFromItemBySection(
										   currentSectionFromTaskExecutionManager.getId(), 
										   item.getId(), 
										   taskExecutionManager)) {
					// The grouping id is the high 64 bits of a random UUID, which can be negative
					// before the mask below.
					long newGroupingId = UUID.randomUUID().getMostSignificantBits();
					
					// Regra. Mudar o GroupId para o 63 positivo.
					newGroupingId = newGroupingId & Long.MAX_VALUE;
					
					// Masking with Long.MAX_VALUE clears only the sign bit; for example, a draw of
					// -5 becomes 9223372036854775803.
					item.setGroupingDuplicateItemId(newGroupingId);
				} else {
					continue;
				}
			}
			
			// The item must be current before the expressions run, because they receive this same
			// manager.
			taskExecutionManager.setCurrentItemForExpression(item);
			
			// Merged into the running flow, so one flow carries the result of every item processed
			// so far, across chunks too, because the caller passes the previous flow back in.
			expressionsFlow = ExpressionsFlow.mergeExpressionsFlow(expressionsFlow, taskExecutionManager.getExpressionsController().executePreSectionValueExpressions(section.getId(), taskExecutionManager));
	
			// The group is recorded even when this item yields flow 3, so it still takes part in
			// the later completion check.
			ItemGroup itemGroup = new ItemGroup(item.getItemGroupId());
			itemGroup.setMasterGroupId(item.getMasterGroupId());
			
			itemsGroups.add(itemGroup);
			
			// On flow 3 the loop stops before retroalimentation for this item; otherwise
			// retroalimentation runs with mode 2, and the item is cleared either way.
			if (expressionsFlow.getFlow() == 3) {
				taskExecutionManager.clearCurrentItemForExpression();
				break;
			} else {
				retroalimentationService.executeRetroalimentations(taskExecutionManager.getCurrentActivityTask(), 
																   taskExecutionManager.getCurrentActivityHistorical(), 
																   2, 
																   taskExecutionManager);
				taskExecutionManager.clearCurrentItemForExpression();
			}
		}
		
		//Após iterar os itens, se devem ser duplicados também, limpamos a lista de campos atuais
		if (isDarcyPachecoRules){
			CustomEntityMultipleFilterFunctionOperand.clearDarcyPachecoFieldItemAndIndex();
		}
		
		return expressionsFlow;
	}
	
	/**
	 * Builds the message for a section that completed sections depend on. It joins part 1, the
	 * quoted description, part 2, then each completed section whose previous section id is this
	 * one, quoted and separated by ", ", then part 3. For example, dependents A and B give
	 * ...part2 "A", "B". part3.
	 */
	public String getMessageForCompletedDependentSection(Section section) {
		StringBuilder msgBuilder = new StringBuilder();
		
		msgBuilder.append(getContext().getString(R.string.dependentSectionPart1));
		msgBuilder.append(" \"").append(section.getDescription()).append("\" ");
		msgBuilder.append(getContext().getString(R.string.dependentSectionPart2));
		msgBuilder.append(" ");
		
		TaskExecutionManager taskExecutionManager = TaskExecutionManager.getInstance();
		List<Section> sections = taskExecutionManager.getCurrentSections();
		
		for (Section currentSection : sections) {
			if (currentSection.getId() != section.getId()) {
				if (currentSection.getPreviousSectionId() == section.getId() &&
					currentSection.isComplete()) {
					
					msgBuilder.append("\"" + currentSection.getDescription() + "\"");
					msgBuilder.append(", ");
				}
			}
		}
		
		// Cuts the trailing ", " after the last dependent. This relies on at least one match: with
		// none, it removes the space added after part 2 and the last character of part 2.
		int msgBuilderLength = msgBuilder.length();
		msgBuilder.delete(msgBuilderLength - 2, msgBuilderLength);
		msgBuilder.append(". ");
		msgBuilder.append(getContext().getString(R.string.dependentSectionPart3));
		
		return msgBuilder.toString();
	}
	
	/**
	 * Same search as hasNextSection, but sections whose mandatory value is not 1 are skipped.
	 */
	public Section getNextMandatorySection(Section section, List<Section> currentSections){

		return getNextSection(section, true, currentSections);
	}
	
	/**
	 * Returns the first section, in list order, flagged to run automatically, or null when there
	 * is none.
	 */
	public Section getSectionMustExecuteAutomatically(List<Section> currentSections) {
		for (Section currentSection: currentSections) {
			if (currentSection.isMustExecuteAutomatically()) {
				return currentSection;
			}
		}
		
		return null;
	}
	
	/**
	 * Works by list position, not exhibition order. It returns the element right after the section
	 * with the same id, or null when that section is last or not in the current sections at all.
	 */
	public Section getSectionToBeExecutedAfterSection(final Section currentSection, TaskExecutionManager taskExecutionManager) {
		for (int sectionIndex = 0; sectionIndex < taskExecutionManager.getCurrentSections().size(); sectionIndex++) {
			Section section = taskExecutionManager.getCurrentSections().get(sectionIndex);
			
			if (currentSection.getId() == section.getId()) {
				sectionIndex++;
				
				if (sectionIndex < taskExecutionManager.getCurrentSections().size()){
					return taskExecutionManager.getCurrentSections().get(sectionIndex);
				}
				
				return null;
			}
		}
		
		return null;
	}
	
	/**
	 * Builds a new list, so the input list is not changed; an empty input gives an empty list.
	 */
	public List<Section> getVisibleSections(List<Section> sections) {
		List<Section> visibleSections = new ArrayList<Section>();
		for (Section section : sections) {
			if (!section.isHidden()) {
				visibleSections.add(section);
			}
		}
		
		return visibleSections;
	}

	public void gotSectionsAndConferenceOnStructuralFunctionErrorOrBack(Activity activity) {
		// Opens the sections screen on the calling thread and sets it to show the list even when
		// there is only one entry.
		ActionShowSections action = new ActionShowSections(activity);
		action.setShowSectionsListWithOnlyOneRegister(true);
		action.executeOnCurrentThread();
	}
	
	/**
	 * True only when the query succeeds and finds no mandatory or incomplete items. A failed query
	 * gives false, the same as when pending items exist.
	 */
	public boolean hasAllMandatoryItemsWithFieldsFilled(Section section, Task task, TaskExecutionManager taskExecutionManager) {
		ItemService itemService = new ItemService(getContext());
		
		//Retrieve mandatory items from section
		DataResult<Item> retrieveMandatoryItemsAndIncompleteItemsFromSectionFilteredByItemsTask = 
				itemService.retrieveMandatoryItemsAndIncompleteItemsFromSectionFilteredByItemsTask(section, task, taskExecutionManager);
		if (retrieveMandatoryItemsAndIncompleteItemsFromSectionFilteredByItemsTask.isOk()
				&& retrieveMandatoryItemsAndIncompleteItemsFromSectionFilteredByItemsTask.getQueryResult().isEmpty()) {
			return true;	
		}

		// Either one mandatory item does not have all mandatory fields filled or occur some error
		return false;
	}

	// Validate if a predecessor section was completed
	public boolean hasCompletedPredecessorSection(Section selectedSection) {
		// With this toggle on, the method always answers false without looking at any section.
		boolean isDisablePredecessorSectionValidation = featureToggle.isDisableValidationOfDeleteOrInsertSectionWithDependSection();
		
		if (isDisablePredecessorSectionValidation) {
			return false;
		}
		
		// The section status is updated in the memory when it is completed so it is necessary to check on taskExecutionManager
		if (selectedSection.isComplete()) {
			
			// Looks for another completed section whose previous section id is the selected one,
			// so the true result means a completed section depends on the selected section.
			List<Section> sections = TaskExecutionManager.getInstance().getCurrentSections();
			
			for (Section section : sections) {
				
				if (section.getId() != selectedSection.getId() &&
					section.getPreviousSectionId() == selectedSection.getId() &&
					section.isComplete()) {
					
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * Null and empty lists both give false.
	 */
	public boolean hasCreateTaskForSchedulingStructuralFunction(List<Section> currentSections) {
		if (currentSections == null || currentSections.isEmpty()) {
			return false;
		}
		
		for (Section s : currentSections) {
			
			if (s.isCreateTaskForSchedulingStructuralFunction()) {
				
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * True when some section in the list has a greater exhibition order, with no mandatory filter.
	 */
	public boolean hasNextSection(Section currentSection, List<Section> currentSections){
		
		return getNextSection(currentSection, false, currentSections) != null;
	}
	
	/**
	 * Pending answers are keyed by item id. The result is true only when an entry exists, is not
	 * null and reports a changed editable answer; an empty map gives false.
	 */
	public boolean hasPendingEditions() {
		if (!TaskExecutionManager.getInstance().getEditableSectionFieldsAnswersOnListItemsNotAppliedYetByItemId().isEmpty()) {

			Collection<SectionFieldAnswersOnListItems> values = 
					TaskExecutionManager.getInstance().getEditableSectionFieldsAnswersOnListItemsNotAppliedYetByItemId().values();
			
			for (SectionFieldAnswersOnListItems fieldAnswersOnListItems : values) {
				
				if (fieldAnswersOnListItems != null &&
					fieldAnswersOnListItems.editableFieldsAnswerWasChanged()) {
					
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * True only when the section has a predecessor and no in-memory historicals exist for that
	 * predecessor. A section without a predecessor, or one whose predecessor has historicals,
	 * gives false.
	 */
	public boolean hasPredecessorSection(Section section, TaskExecutionManager taskExecutionManager) {
		boolean hasPredecessorSection = section.hasPreviousSection();
		
		if (hasPredecessorSection) {
			Map<String, Map<Long, FieldHistorical>> predecessorSectionFieldsHistoricals = 
					FieldHistoricalService.retrieveCurrentFieldHistoricalsFromSection(section.getPreviousSectionId(), taskExecutionManager);
			
			// The predecessor section was not executed
			if (predecessorSectionFieldsHistoricals == null) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * True when the current section finishes the activity while some other section with mandatory
	 * 1 is still incomplete; non-finisher sections always give false.
	 */
	public boolean isActivityFinisherSectionWithoutAllOthersMandatorySectionsExecuted(Section currentSection, List<Section> currentSections) {
		if (currentSection.isActivityFinisher()) {
			
			for (Section section : currentSections) {
				if (section.getId() != currentSection.getId() &&
					section.getMandatory() == 1 && 
					!section.isComplete()) {
						return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Sections not linked by mix get mix id 0 and an ok status. Mix-linked sections resolve by
	 * link type: 3 uses the section's own mix id, 7 uses the relation between the activity task
	 * and the location, and anything else uses the structural custom field.
	 */
	public GeneralStatusAndMessage loadItemMix(Section section ){
		GeneralStatusAndMessage generalStatusAndMessage = new GeneralStatusAndMessage(); 
		if (!section.isTypeLinkItemsByMix()){
			section.setMixId(0);
			generalStatusAndMessage.setOk(true);
		}
		else{
			switch(section.getTypeLinkItems()) {
				case 3:
					loadMixFromSection(section, generalStatusAndMessage);
					break;
				case 7:
					loadMixFromRelationshipBetweenActivityTaskAndLocation(section, generalStatusAndMessage);
					break;
				default:
					loadMixFromStructuralCustomField(section, generalStatusAndMessage);
			}				
		}

		return generalStatusAndMessage;
	}
	
	/**
	 * Decides completion from the item completion mode. Mode 0 needs at least one stored
	 * historical for the section and activity historical, plus all mandatory items filled. Mode 1
	 * needs any stored historical. Mode 2 needs every item executed. Other modes never mark. This
	 * method only adds the completed mark and never removes it.
	 */
	public void manageSectionStatus(Task task, Section section, ActivityHistorical activityHistorical, TaskExecutionManager taskExecutionManager)  {
		ItemService  itemService = new ItemService(this.getContext());
		SectionService sectionService = new SectionService(this.getContext());
		FieldHistoricalDAO fieldHistoricalDAO = new FieldHistoricalDAO(this.getContext());
		
		boolean markSectionAsCompleted = false;
		
		switch(section.getItemCompletionMode()){
			case 0:
				int fieldHistoricalCount = fieldHistoricalDAO.getRecordsCountBySectionAndActivityHistorical(section.getId(), activityHistorical.getId());
					
				// With no stored historicals, mode 0 stays incomplete without running the
				// mandatory-items query.
				if (fieldHistoricalCount == 0){
					markSectionAsCompleted = false;
				}				
				else{
					markSectionAsCompleted = sectionService.hasAllMandatoryItemsWithFieldsFilled(section, task, taskExecutionManager);	
				}
				break;
			case 1:
				fieldHistoricalCount = fieldHistoricalDAO.getRecordsCountBySectionAndActivityHistorical(section.getId(), activityHistorical.getId());
					
				if (fieldHistoricalCount > 0){
					markSectionAsCompleted = true;
				}				
				break;	
			case 2:
				markSectionAsCompleted = itemService.allItemsWereExecuted(task, section, taskExecutionManager);
				break;	
		}
		
		if (markSectionAsCompleted){
			updateCompletedSectionOnActivityHistorical(activityHistorical, section);			
		}
		
	}
	
	/**
	 * Answers false only when there is exactly one visible section and that section is a
	 * consultation section or the activity task does not ask for the sections screen with a single
	 * section. Zero visible sections, or two or more, give true.
	 */
	public boolean mustBackToSectionsAndConference() {
		List<Section> visibleSections = getVisibleSections(TaskExecutionManager.getInstance().getCurrentSections());
		if (visibleSections.size() == 1) {
			if (visibleSections.get(0).isConsultationSection()) {
				return false;
			}
			else {
				if (TaskExecutionManager.getInstance().getCurrentActivityTask().isShowSectionsAndConferenceScreenWhenActivityTaskHasOnlyOneSection()) {
					return true;
				}
				else
					return false;
			}
		}
		else {
			return true;
		}
	}
	
	/**
	 * Starts as a not-ok result with no list. It becomes ok, carrying the activity's search
	 * section, only when the current section's execute-item mode is 1 or 2, a search section
	 * exists, and it is neither the current section nor the next one. nextSection may be null.
	 */
	public DataResult<Section> mustExecuteSearchSectionBeforeNextSection(Section currentSection, Section nextSection, ActivityTask currentActivityTask) {
		DataResult<Section> dataResult = new DataResult<Section>(false, "", null);
		
		// The current search section may to be the current section or the next section
		if (currentSection.getModeExecuteItem() == 2 ||
			currentSection.getModeExecuteItem() == 1) {

			// Get the search section of the activity, if there is one
			Section searchSection = retrieveSearchSection(currentActivityTask);
			
			if (searchSection != null) {
				boolean currentSectionIsSearchSection = searchSection.getId() == currentSection.getId();
				boolean nextSectionIsSearchSection = nextSection != null && searchSection.getId() == nextSection.getId();
				
				if (!currentSectionIsSearchSection && !nextSectionIsSearchSection) {
					dataResult = new DataResult<Section>(true, "", Arrays.asList(searchSection));
				}
			}
		}
		
		return dataResult;
	}
	
	/**
	 * With the interface toggle on and the activity task set to show the sections screen for a
	 * single section, the answer is always false.
	 */
	public boolean mustFinalizeActivityAfterFillAnItemOnSection(Section section, TaskExecutionManager taskExecutionManager) {
		boolean enableLaRepublicaInterface = featureToggle.isEnableLaRepublicaInterface();
		
		if(enableLaRepublicaInterface) {
			if(TaskExecutionManager.getInstance().getCurrentActivityTask().isShowSectionsAndConferenceScreenWhenActivityTaskHasOnlyOneSection()) {
				return false;				
			}
		}
		
		boolean mustGoToNextSectionOrFinalizeActivityAfterFillAnItemOnSection = mustGoToNextSectionOrFinalizeActivityAfterFillAnItemOnSection(section, taskExecutionManager);
		Section sectionToBeExecutedAfterSection = getSectionToBeExecutedAfterSection(section, taskExecutionManager);
		
		// The result is true when any of three conditions holds: the section goes forward after a
		// fill and nothing follows it by position; no section, item, group or master-group list is
		// in use; or the completion mode is 1 and the section list is not in use. For example,
		// mode 1 with only the item list in use gives true even when a next section exists.
		boolean mustFinalizeActivityAfterFillAnItemOnSection = mustGoToNextSectionOrFinalizeActivityAfterFillAnItemOnSection && sectionToBeExecutedAfterSection == null;
		
		boolean currentSectionReferencedOnSectionList = taskExecutionManager.isUsingSectionList() ||
				taskExecutionManager.isUsingItemList()||
				taskExecutionManager.isUsingGroupList() ||
				taskExecutionManager.isUsingMasterGroupList();
		
		mustFinalizeActivityAfterFillAnItemOnSection = mustFinalizeActivityAfterFillAnItemOnSection || !currentSectionReferencedOnSectionList;
		
		boolean currentSectionWithJustOneExecution = section.getItemCompletionMode() == 1;
		
		mustFinalizeActivityAfterFillAnItemOnSection = mustFinalizeActivityAfterFillAnItemOnSection 
				|| (
						currentSectionWithJustOneExecution
						&&
						!taskExecutionManager.isUsingSectionList()
				);
		
		return mustFinalizeActivityAfterFillAnItemOnSection;
	}
	
	/**
	 * True when the section finishes the activity, when the activity is accelerated and no section
	 * follows by position, when the section list is not in use, or when the section goes forward
	 * after completion and nothing follows.
	 */
	public boolean mustFinalizeActivityAfterFinalizeSection(Section section, TaskExecutionManager taskExecutionManager) {
		boolean isAcceleratedActivity = taskExecutionManager.getCurrentActivityTask().isAccelerated();
		boolean isActivityFinisher = section.isActivityFinisher();
		boolean mustCurrentSectionListBeTraversed = taskExecutionManager.isUsingSectionList();
		boolean mustGoForwardAfterCompleted = section.mustGoForwardAfterCompleted();
		Section nextSection = getSectionToBeExecutedAfterSection(section, taskExecutionManager);
		
		boolean mustFinalizeActivityAfterFinalizeSection = isActivityFinisher || 
													       (isAcceleratedActivity && nextSection == null) ||
													       !mustCurrentSectionListBeTraversed ||
													       (mustGoForwardAfterCompleted && nextSection == null);
		
		return mustFinalizeActivityAfterFinalizeSection;
	}
	
	/**
	 * True when the section executes items by search or by select-with-focus, or only by search,
	 * and the activity has no dedicated search section. The search-section lookup reruns
	 * show-section validation for every section, so it also resets and refills the hidden-section
	 * holder.
	 */
	public boolean mustFocusSearchTextFieldWhenStartSection(Section section, ActivityTask currentActivityTask) {
		return (section.isExecuteItemBySearchOrSelectWithFocus() || section.isExecuteItemOnlyBySearch()) && 
			   retrieveSearchSection(currentActivityTask) == null;
	}

	/**
	 * Same forward condition as the finalize check, but true only when a section follows by
	 * position.
	 */
	public boolean mustGoToNextSectionAfterFillAnItemOnSection(Section section, TaskExecutionManager taskExecutionManager){
		boolean mustGoToNextSectionOrFinalizeActivityAfterFillAnItemOnSection = mustGoToNextSectionOrFinalizeActivityAfterFillAnItemOnSection(section, taskExecutionManager);
		Section sectionToBeExecutedAfterSection = getSectionToBeExecutedAfterSection(section, taskExecutionManager);		
		
		return mustGoToNextSectionOrFinalizeActivityAfterFillAnItemOnSection && sectionToBeExecutedAfterSection != null;				
		
	}
	
	/**
	 * Goes forward only when the section is set to do so after completion and a section follows by
	 * list position.
	 */
	public boolean mustGoToNextSectionAfterFinalizeSection(Section section, TaskExecutionManager taskExecutionManager){
		boolean mustGoForwardAfterCompleted = section.mustGoForwardAfterCompleted();
		Section sectionToBeExecutedAfterSection = getSectionToBeExecutedAfterSection(section, taskExecutionManager);		
		
		return mustGoForwardAfterCompleted && sectionToBeExecutedAfterSection != null;				
		
	}
	
	/**
	 * A single item fill counts as finishing the section only when the section goes forward after
	 * completion and either uses the default item or has completion mode 1.
	 */
	public boolean mustGoToNextSectionOrFinalizeActivityAfterFillAnItemOnSection(Section section, TaskExecutionManager taskExecutionManager){
		boolean mustGoForwardAfterCompleted = section.mustGoForwardAfterCompleted();
		boolean usesDefaultItem = section.isUsesDefaultItem();		
		
		boolean currentSectionWithJustOneExecution = section.getItemCompletionMode() == 1;
		
		return mustGoForwardAfterCompleted && (usesDefaultItem || currentSectionWithJustOneExecution ) ;				
		
	}
	
	/**
	 * Called when an item becomes incomplete, and it acts only if the section is currently marked
	 * completed on the activity historical. Modes 1 and 2 always lose the mark. Mode 0 keeps it
	 * only for a non-mandatory item when historicals of another item or duplicate remain. Any
	 * other mode keeps it.
	 */
	public void onItemIncompleted(Item item, TaskExecutionManager taskExecutionManager, Section section) {
		ActivityHistorical activityHistorical = taskExecutionManager.getCurrentActivityHistorical();
		ActivityHistoricalService activityHistoricalService = new ActivityHistoricalService(this.getContext());
		if (activityHistorical.containsCompletedSectionId(section.getId()) ) {
			
			// The section stays completed only when its completion mode does not depend on this item
			boolean sectionMustBeCompleted = section.getItemCompletionMode() != 2
					&& section.getItemCompletionMode() != 1
					&& 
					(
						section.getItemCompletionMode() != 0 
						|| 
						(!item.isMandatory() && thereIsHistoricalsFromAnotherItem(section, item, taskExecutionManager))
					);

			// Removing the mark is persisted right away through an update of the activity
			// historical.
			if (!sectionMustBeCompleted){
				activityHistorical.removeCompletedSectionId(section.getId());
				activityHistoricalService.update(activityHistorical);
			}
			
		}
	}

	/**
	 * Starts a scan only for sections set to execute items by barcode focus, and returns whether a
	 * scan was started. Setting 0 defers to the mobile parameters, 2, 3 and 4 pass through, and
	 * any other value uses code type 1. Unlike the mobile-parameter mapping, 4 here reads with
	 * type 4 and 5 falls back to 1.
	 */
	public boolean readBarcodeWhenExecuteItemBarcodeFocus(Activity activity, Section section) {
		if (section.isExecuteItemByBarcodeFocus()) {
			
			int additionalItemsSearch = section.getAdditionalItemsSearch();
			switch (additionalItemsSearch) {
			case 0:
				MobileParametersService mobileParametersService = new MobileParametersService(activity);
				
				readCodeByUserDefined(activity, mobileParametersService.getMobileParameters());
				break;
			case 2:
				readByCodeType(activity, 2);
				break;
			case 3:
				readByCodeType(activity, 3);
				break;
			case 4:
				readByCodeType(activity, 4);
				break;
			default:
				readByCodeType(activity, 1);
				break;
			}
			
			return true;
		} else {
			return false;
		}
	}
	
	public HashSet<Long> retrieveAllIds() {
		// Collects the values of the id column of every section row into a set.
		return sectionDao.retrieveAllIds("id");
	}
	
	/**
	 * Searches only the sections left visible by show-section validation and returns the first one
	 * with both the structural function flag and the search-items flag, or null when none matches.
	 */
	public Section retrieveSearchSection(ActivityTask activityTask){
		DataResult<Section> dataResult = retrieveSectionsFromActivity(activityTask, TaskExecutionManager.getInstance());
	 
		List<Section> sections = dataResult.getQueryResult();
		for(Section section : sections){
			if(section.isSectionStructuralFunction() && section.isSearchItemsStructuralFunction()){
				return section;
			}
		}
		
		return null;		
	}

	public DataResult<Section> retrieveSectionsFromActivity(ActivityTask activityTask, TaskExecutionManager taskExecutionManager) {
		
		// Cleared first so that only sections hidden in this pass are recorded.
		EntityHideByValidationExpression.getInstance().setSectionHiddenByValidationExpression(null);
		
		DataResult<Section> dataResult = retrieveSectionsFromActivityId(activityTask.getId());
		
		List<Section> sections = retrieveSectionsFromActivityId(activityTask.getId()).getQueryResult();
		
		// An empty list goes back as the first DAO result, which is already a failure with the
		// no-section message.
		if (sections.isEmpty()) {
			return dataResult;
		} else {
			List<Section> showedSections = new ArrayList<Section>();
			
			// Each section is made current for expressions only while its show-section validation
			// runs. A flow of 7 hides it and hands it to the hidden-section holder, one section
			// after another, while all other sections are kept in their original order.
			for (Section section : sections) {
				taskExecutionManager.setCurrentSectionForExpression(section);
				ExpressionsFlow expressionsFlow = taskExecutionManager.getExpressionsController().executeShowSectionsValidationExpressions(section.getId(), taskExecutionManager);
				taskExecutionManager.setCurrentSectionForExpression(null);
				
				if (expressionsFlow.getFlow() == 7) {
					EntityHideByValidationExpression.getInstance().setSectionHiddenByValidationExpression(section);
				} else {
					showedSections.add(section);
				}
			}
			
			return new DataResult<Section>(true, "", showedSections);
		}
	}

	/**
	 * DAO failures are passed through unchanged. A successful but empty result becomes a failure
	 * with the localized no-section message and a null list, so callers that need sections have to
	 * check isOk before using the list.
	 */
	public DataResult<Section> retrieveSectionsFromActivityId(long activityId) {
		DataResult<Section> dataResult = sectionDao.retrieveSectionsFromActivityId(activityId);
		
		if (!dataResult.isOk()) {
			return dataResult;
		}
		
		List<Section> sections = dataResult.getQueryResult();
		if (sections.isEmpty()) {
			String message = LanguageService.getValue(getContext(), "message.noSectionForSelectedActivity"); 
			return new DataResult<Section>(false, message, null);
		} else {
			return dataResult;
		}
	}
	
	/**
	 * True when in-memory historicals exist for the section but the activity historical does not
	 * yet list it as completed.
	 */
	public boolean sectionHasFieldHistoricalsAndIsIncompleted(Section section, TaskExecutionManager taskExecutionManager) {
		boolean thereAreFieldsHistoricalsFromSection = thereAreFieldsHistoricalsFromSection(section, taskExecutionManager);
		boolean sectionIsMarkedAsComplete = taskExecutionManager.getCurrentActivityHistorical().containsCompletedSectionId(section.getId());
		
		return thereAreFieldsHistoricalsFromSection && !sectionIsMarkedAsComplete;
	}
	
	/**
	 * Uses the default item only when the section's link type is 0 and it has no items of its own.
	 */
	public boolean sectionUsesDefaultItem(Section section) {	
		ItemService itemService = (ItemService) getServiceProvider().getService(ItemService.class);
		boolean thereAreNotItemsOnSection = itemService.thereAreNotItemsOnSection(section);
		
		return section.getTypeLinkItems() == 0 && thereAreNotItemsOnSection;
	}
	
	public boolean thereAreFieldsHistoricalsFromSection(Section section, TaskExecutionManager taskExecutionManager) {
		Map<String, Map<Long, FieldHistorical>> fieldsHistoricals = FieldHistoricalService.retrieveCurrentFieldHistoricalsFromSection(section.getId(), taskExecutionManager);
		
		// Any non-null map counts, so an empty map still reports that historicals exist.
		if (fieldsHistoricals != null) {
			return true;
		}
		
		return false;
	}
	
	public boolean thereAreMoreThanOneVisibleSection() {
		// More than one non-hidden section among the execution manager's current sections.
		List<Section> sections = TaskExecutionManager.getInstance().getCurrentSections();
		List<Section> visibleSections = getVisibleSections(sections);
		
		return visibleSections.size() > 1;
	}
			
	public boolean thereIsOnlyOneSectionAndItemCompletionIsJustOne(List<Section> sections) {
		// True for exactly one section with completion mode 1; an empty list gives false because
		// the size check runs first.
		return sections.size() == 1 && sections.get(0).getItemCompletionMode() == 1;
	}
		
	/**
	 * A null list gives false; otherwise true as soon as any section has the payment structural
	 * function.
	 */
	public boolean thereIsPaymentSection(List<Section> sections) {
		
		if (sections != null) {
			for (Section section : sections) {
				if (section.isPaymentStructuralFunction()) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean thereIsValueExpressionsForSection(Section section) {
		
		ValueExpressionService valueExpressionService = new ValueExpressionService(getContext());
		
		return valueExpressionService.thereIsValueExpressionsForSection(section);
	}
	
	/**
	 * Mark the section as completed on current ActivityHistorical.
	 * 
	 * @param activityHistorical The current activity historical.
	 * @param section The section being executed.
	 */
	public void updateCompletedSectionOnActivityHistorical(ActivityHistorical activityHistorical, Section section) {
		// The completed id is added in memory and persisted at once with an update.
		activityHistorical.addCompletedSectionId(section.getId());
		ActivityHistoricalService activityHistoricalService = new ActivityHistoricalService(getContext());
		activityHistoricalService.update(activityHistorical);
	}

	protected void verifyItemGroupsAndMasterGroupsAsCompleted(Task task, Context context, ActivityHistorical activityHistorical, Section section,
			Set<ItemGroup> itemsGroups, TaskExecutionManager taskExecutionManager) {
		
		// Uses the context passed in rather than this service's own context to build the group
		// service.
		ItemGroupService itemGroupService = new ItemGroupService(context);
		itemGroupService.verifyItemGroupIsCompleted(task, activityHistorical, section, itemsGroups, taskExecutionManager);
	}
	
	/**
	 * Without a payment section the status is ok. Otherwise the payment service checks the
	 * mandatory payment fields, and a failure sets a fixed message instead of a localized
	 * resource.
	 */
	public GeneralStatusAndMessage verifyPaymentStructuralFunction(List<Section> sections) {
		GeneralStatusAndMessage generalStatusAndMessage = new GeneralStatusAndMessage();
		
		if (thereIsPaymentSection(sections)) {
			PaymentService paymentService = new PaymentService(getContext(), sections);
			boolean verifyMandatoryPaymentSectionFields = paymentService.verifyMandatoryPaymentSectionFields();
			
			if (verifyMandatoryPaymentSectionFields) {
				generalStatusAndMessage.setOk(true);
			} else {
				generalStatusAndMessage.setOk(false);
				generalStatusAndMessage.setMessage("N\u00e3o foram encontrados os campos estruturais obrigat\u00f3rios para a se\u00e7\u00e3o de pagamento.");
			}
		} else {
			generalStatusAndMessage.setOk(true);
		}
		
		return generalStatusAndMessage;
	}
}
