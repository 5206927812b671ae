package com.cyvavik.umovandroid.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The answers of an item's editable fields on the items list, as loaded and as edited (by field
 * id); they were changed when the two differ.
 */
public class SectionFieldAnswersOnListItems {
	private final Map<Long, String> loadedAnswers = new HashMap<Long, String>();
	private final Map<Long, String> editedAnswers = new HashMap<Long, String>();

	public void putLoadedAnswer(long fieldId, String answer) {
		loadedAnswers.put(fieldId, answer);
		// Setting the edited answer too keeps a loaded but untouched field from counting as
		// changed.
		editedAnswers.put(fieldId, answer);
	}

	public void putEditedAnswer(long fieldId, String answer) {
		editedAnswers.put(fieldId, answer);
	}

	public boolean editableFieldsAnswerWasChanged() {
		// A field that was edited but never loaded counts as changed.
		return !loadedAnswers.equals(editedAnswers);
	}
}
