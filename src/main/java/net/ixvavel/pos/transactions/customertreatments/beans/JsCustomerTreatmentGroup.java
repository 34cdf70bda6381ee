/*
 * Serializable transfer bean for one group of a customer treatment as received in a store request.
 * It holds the treatment and group ids, the group name, the employee and operating employee
 * numbers and names, a comment, and the group's field values. StoreCustomerTreatment walks the
 * field list of each group and stores every entry as a customer treatment group field.
 */
package net.ixvavel.pos.transactions.customertreatments.beans;

import java.io.Serializable;
import java.util.Vector;

public class JsCustomerTreatmentGroup implements Serializable {
	
	/**
	 * Set explicitly so that serialization does not depend on a hash computed from the class
	 * structure.
	 */
	private static final long serialVersionUID = 1L;

	private Integer treatmentId;
	/**
	 * BeanMapper.mapCustomerTreatmentGroup does not copy this value, so it is not written to the
	 * group row.
	 */
	private String treatmentGroupNm;
	private Integer treatmentGroupId;
	private Integer employeeNo;
	private String employeeNm;
	private Integer operatingEmployeeNo;
	private String operatingEmployeeNm;
	private String comment;
	/**
	 * Null until it is set or until the first addJsCustomerTreatmentGroupField call. The setter
	 * stores the given Vector reference itself.
	 */
	private Vector<JsCustomerTreatmentGroupField> jsCustomerTreatmentGroupFields;
	
	public String getTreatmentGroupNm() {
		return treatmentGroupNm;
	}
	public void setTreatmentGroupNm(String treatmentGroupNm) {
		this.treatmentGroupNm = treatmentGroupNm;
	}
	public Integer getTreatmentGroupId() {
		return treatmentGroupId;
	}
	public void setTreatmentGroupId(Integer treatmentGroupId) {
		this.treatmentGroupId = treatmentGroupId;
	}
	public Vector<JsCustomerTreatmentGroupField> getJsCustomerTreatmentGroupFields() {
		return jsCustomerTreatmentGroupFields;
	}
	public void setJsCustomerTreatmentGroupFields(Vector<JsCustomerTreatmentGroupField> jsCustomerTreatmentGroupFields) {
		this.jsCustomerTreatmentGroupFields = jsCustomerTreatmentGroupFields;
	}
	/**
	 * Creates the list on first use, so a bean that never received a field keeps a null list.
	 * Duplicate and null entries are appended as given.
	 */
	public void addJsCustomerTreatmentGroupField(JsCustomerTreatmentGroupField jsCustomerTreatmentGroupField) {
		if (jsCustomerTreatmentGroupFields == null) {
			jsCustomerTreatmentGroupFields = new Vector<JsCustomerTreatmentGroupField>();
		}
		jsCustomerTreatmentGroupFields.add(jsCustomerTreatmentGroupField);
	}
	public Integer getTreatmentId() {
		return treatmentId;
	}
	public void setTreatmentId(Integer treatmentId) {
		this.treatmentId = treatmentId;
	}
	public Integer getEmployeeNo() {
		return employeeNo;
	}
	public void setEmployeeNo(Integer employeeNo) {
		this.employeeNo = employeeNo;
	}
	public String getEmployeeNm() {
		return employeeNm;
	}
	public void setEmployeeNm(String employeeNm) {
		this.employeeNm = employeeNm;
	}
	public Integer getOperatingEmployeeNo() {
		return operatingEmployeeNo;
	}
	public void setOperatingEmployeeNo(Integer operatingEmployeeNo) {
		this.operatingEmployeeNo = operatingEmployeeNo;
	}
	public String getOperatingEmployeeNm() {
		return operatingEmployeeNm;
	}
	public void setOperatingEmployeeNm(String operatingEmployeeNm) {
		this.operatingEmployeeNm = operatingEmployeeNm;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	
}
