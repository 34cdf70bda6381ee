/*
 * Serializable transfer bean for one stored value of a treatment group field.
 * StoreCustomerTreatment finds its row by treatment id, group id and field id. BeanMapper copies
 * every value except the field name into a CustomerTreatmentGroupField.
 */
package net.ixvavel.pos.transactions.customertreatments.beans;

import java.io.Serializable;

public class JsCustomerTreatmentGroupField implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Before an existing row is updated, StoreCustomerTreatment overwrites this with the treatment
	 * id it resolved.
	 */
	private Integer treatmentId;
	private Integer treatmentGroupId;
	private String treatmentGroupFieldValue;
	private Integer treatmentGroupFieldId;
	private String treatmentGroupFieldNm;
	
	public String getTreatmentGroupFieldValue() {
		return treatmentGroupFieldValue;
	}
	public void setTreatmentGroupFieldValue(String treatmentGroupFieldValue) {
		this.treatmentGroupFieldValue = treatmentGroupFieldValue;
	}
	public Integer getTreatmentGroupFieldId() {
		return treatmentGroupFieldId;
	}
	public void setTreatmentGroupFieldId(Integer treatmentGroupFieldId) {
		this.treatmentGroupFieldId = treatmentGroupFieldId;
	}
	public String getTreatmentGroupFieldNm() {
		return treatmentGroupFieldNm;
	}
	public void setTreatmentGroupFieldNm(String treatmentGroupFieldNm) {
		this.treatmentGroupFieldNm = treatmentGroupFieldNm;
	}
	public Integer getTreatmentId() {
		return treatmentId;
	}
	public void setTreatmentId(Integer treatmentId) {
		this.treatmentId = treatmentId;
	}
	public Integer getTreatmentGroupId() {
		return treatmentGroupId;
	}
	public void setTreatmentGroupId(Integer treatmentGroupId) {
		this.treatmentGroupId = treatmentGroupId;
	}

}
