/*
 * Copies values between the treatment beans from de.mibetix.pos.beans and the Js* transfer beans
 * of this package, and builds the row objects that StoreCustomerTreatment inserts or updates. The
 * four plain mappers copy onto a target, create that target when it is null, and return it as
 * given when the source is null. The customer-treatment mappers write to the object returned by
 * clone(). StoreCustomerTreatment hands that object to TUpdate as the new row and the stored row
 * as the old row.
 */
package net.ixvavel.pos.transactions.customertreatments.beans;

import de.mibetix.pos.beans.CustomerTreatment;
import de.mibetix.pos.beans.CustomerTreatmentGroup;
import de.mibetix.pos.beans.CustomerTreatmentGroupField;
import de.mibetix.pos.beans.TreatmentGroup;
import de.mibetix.pos.beans.TreatmentGroupField;

import java.util.Date;

import net.taldatec.transaction.TransactException;

public class BeanMapper {

	/**
	 * Fills jsTreatmentGroup from treatmentGroup and creates it when it is null. With a null
	 * source nothing is copied, and the given target comes back as is, even when it is null. Only
	 * the id and the name are copied.
	 */
	public static JsTreatmentGroup mapJsTreatmentGroup(JsTreatmentGroup jsTreatmentGroup, TreatmentGroup treatmentGroup) {
		JsTreatmentGroup tg = jsTreatmentGroup;
		if (treatmentGroup != null) {
			if (tg == null) {
				tg = new JsTreatmentGroup();
			}
			tg.setTreatmentGroupId(treatmentGroup.getTreatmentGroupId());
			tg.setTreatmentGroupNm(treatmentGroup.getTreatmentGroupNm());
		}
		return tg;
	}

	/**
	 * Reverse of mapJsTreatmentGroup with the same null rules: the id and name go from the
	 * transfer bean onto treatmentGroup or onto a new TreatmentGroup.
	 */
	public static TreatmentGroup mapTreatmentGroup(JsTreatmentGroup jsTreatmentGroup, TreatmentGroup treatmentGroup) {
		TreatmentGroup tg = treatmentGroup;
		if (jsTreatmentGroup != null) {
			if (tg == null) {
				tg = new TreatmentGroup();
			}
			tg.setTreatmentGroupId(jsTreatmentGroup.getTreatmentGroupId());
			tg.setTreatmentGroupNm(jsTreatmentGroup.getTreatmentGroupNm());
		}
		return tg;
	}

	/**
	 * Copies the group id, field id and field name from the stored field definition onto the
	 * transfer bean, creating the bean when it is null. A null source returns the target
	 * unchanged.
	 */
	public static JsTreatmentGroupField mapJsTreatmentGroupField(
			JsTreatmentGroupField jsTreatmentGroupField, TreatmentGroupField treatmentGroupField) {
		JsTreatmentGroupField tg = jsTreatmentGroupField;
		if (treatmentGroupField != null) {
			if (tg == null) {
				tg = new JsTreatmentGroupField();
			}
			tg.setTreatmentGroupId(treatmentGroupField.getTreatmentGroupId());
			tg.setTreatmentGroupFieldId(treatmentGroupField.getTreatmentGroupFieldId());
			tg.setTreatmentGroupFieldNm(treatmentGroupField.getTreatmentGroupFieldNm());
		}
		return tg;
	}

	/**
	 * Reverse of mapJsTreatmentGroupField under the same null rules.
	 */
	public static TreatmentGroupField mapTreatmentGroupField(
			JsTreatmentGroupField jsTreatmentGroupField, TreatmentGroupField treatmentGroupField) {
		TreatmentGroupField tg = treatmentGroupField;
		if (jsTreatmentGroupField != null) {
			if (tg == null) {
				tg = new TreatmentGroupField();
			}
			tg.setTreatmentGroupId(jsTreatmentGroupField.getTreatmentGroupId());
			tg.setTreatmentGroupFieldId(jsTreatmentGroupField.getTreatmentGroupFieldId());
			tg.setTreatmentGroupFieldNm(jsTreatmentGroupField.getTreatmentGroupFieldNm());
		}
		return tg;
	}

	/**
	 * customerTreatment must be non-null, since clone() is called on it directly. Every value
	 * except the timestamp comes from the stored row, so an update built from the result changes
	 * at most the timestamp.
	 */
	public static CustomerTreatment mapCustomerTreatment(Date treatmentTs, CustomerTreatment customerTreatment) throws TransactException {
		try {
			CustomerTreatment ct = (CustomerTreatment) customerTreatment.clone();
			// without a new time the stored one stays
			if (treatmentTs != null) {
				ct.setTreatmentTs(treatmentTs);
			}
			return ct;
		} catch (CloneNotSupportedException e) {
			throw new TransactException(14, "", e);
		}
	}

	public static CustomerTreatmentGroup mapCustomerTreatmentGroup(
			JsCustomerTreatmentGroup jsCustomerTreatmentGroup, CustomerTreatmentGroup customerTreatmentGroup) 
	throws TransactException {
		CustomerTreatmentGroup tg;
		// Starts from a clone of the stored row when there is one, or else from an empty
		// CustomerTreatmentGroup. Tenant, POS code and company are not carried by the transfer
		// bean: they stay from the stored row on update and are left for the caller to set on
		// insert.
		if (customerTreatmentGroup == null) {
			tg = new CustomerTreatmentGroup();
		} else {
			try {
				tg = (CustomerTreatmentGroup) customerTreatmentGroup.clone();
			} catch (CloneNotSupportedException e) {
				throw new TransactException(14, "", e);
			}
		}
		// A null transfer bean leaves the clone or the empty row as is. Otherwise the treatment
		// id, group id, comment and both employee number and name pairs are overlaid; the bean's
		// group name and field list are not copied.
		if (jsCustomerTreatmentGroup != null) {
			if (tg == null) {
				tg = new CustomerTreatmentGroup();
			}
			tg.setTreatmentId(jsCustomerTreatmentGroup.getTreatmentId());
			tg.setTreatmentGroupId(jsCustomerTreatmentGroup.getTreatmentGroupId());
			tg.setComment(jsCustomerTreatmentGroup.getComment());
			tg.setEmployeeNo(jsCustomerTreatmentGroup.getEmployeeNo());
			tg.setEmployeeNm(jsCustomerTreatmentGroup.getEmployeeNm());
			tg.setOperatingEmployeeNo(jsCustomerTreatmentGroup.getOperatingEmployeeNo());
			tg.setOperatingEmployeeNm(jsCustomerTreatmentGroup.getOperatingEmployeeNm());
		}
		return tg;
	}

	/**
	 * Same pattern as mapCustomerTreatmentGroup, for one field value: a clone of the stored row or
	 * a new row, overlaid with the treatment id, group id, field id and value from the transfer
	 * bean.
	 */
	public static CustomerTreatmentGroupField mapCustomerTreatmentGroupField(
			JsCustomerTreatmentGroupField jsCustomerTreatmentGroupField, CustomerTreatmentGroupField customerTreatmentGroupField) 
	throws TransactException {
		CustomerTreatmentGroupField tg; 
		if (customerTreatmentGroupField == null) {
			tg = new CustomerTreatmentGroupField();
		} else {
			try {
				tg = (CustomerTreatmentGroupField) customerTreatmentGroupField.clone();
			} catch (CloneNotSupportedException e) {
				throw new TransactException(14, "", e);
			}
		}
		if (jsCustomerTreatmentGroupField != null) {
			if (tg == null) {
				tg = new CustomerTreatmentGroupField();
			}
			tg.setTreatmentId(jsCustomerTreatmentGroupField.getTreatmentId());
			tg.setTreatmentGroupId(jsCustomerTreatmentGroupField.getTreatmentGroupId());
			tg.setTreatmentGroupFieldId(jsCustomerTreatmentGroupField.getTreatmentGroupFieldId());
			tg.setTreatmentGroupFieldValue(jsCustomerTreatmentGroupField.getTreatmentGroupFieldValue());
		}
		return tg;
	}

}
