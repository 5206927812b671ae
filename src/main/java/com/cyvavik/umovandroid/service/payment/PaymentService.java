/*
 * Checks the section list given at construction; sections without the payment structural function
 * are skipped.
 */
package com.cyvavik.umovandroid.service.payment;

import android.content.Context;

import com.cyvavik.umovandroid.dao.FieldDAO;
import com.cyvavik.umovandroid.db.Criteria;
import com.cyvavik.umovandroid.model.Field;
import com.cyvavik.umovandroid.model.Section;

import java.util.List;

public class PaymentService {
	private final Context context;
	private final List<Section> sections;

	public PaymentService(Context context, List<Section> sections) {
		this.context = context;
		this.sections = sections;
	}

	/**
	 * Every payment section has a field with the payment split function.
	 */
	public boolean verifyMandatoryPaymentSectionFields() {
		FieldDAO fieldDao = new FieldDAO(context);
		for (Section section : sections) {
			if (section.isPaymentStructuralFunction()) {
				boolean hasPaymentSplitField = false;
				// Reads all fields of the section and ORs their payment split flags; the loop goes
				// on reading after a match.
				for (Field field : fieldDao.retrieve(new Criteria("sectionId", section.getId())).getQueryResult()) {
					hasPaymentSplitField = hasPaymentSplitField || field.isStructuralFunctionPaymentSplit();
				}
				if (!hasPaymentSplitField) {
					// The first failing section ends the check; an empty list, or one with no
					// payment section, gives true.
					return false;
				}
			}
		}
		return true;
	}
}
