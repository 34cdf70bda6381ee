/*
 * Holds one employee contract as a serializable bean that mirrors EmployeeContract field for field
 * and adds four string companions for the Double targets and planned hours. toJsEmployeeContract
 * and setEmployeeContractValues copy the fourteen shared fields in from an EmployeeContract, and
 * toEmployeeContract copies the same fourteen back out; none of the three touches the Desc
 * strings. doubleToString fills the Desc strings from the Double values, and stringToDouble parses
 * them back. Text edits therefore reach an EmployeeContract only if stringToDouble runs before
 * toEmployeeContract.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.EmployeeContract;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSEmployeeContract implements Serializable {

	private final static long	serialVersionUID	= 1L;
	/**
	 * The five numbers tenantNo to businessunitNo, together with validFrom, are what getKey joins
	 * to identify a contract.
	 */
	private Integer						tenantNo;
	private Integer						companyNo;
	private Integer						employeeNo;
	private Integer						departmentNo;
	private Integer						businessunitNo;
	/**
	 * The getters and setters for validFrom and validTo pass the Date reference itself, so a
	 * caller that mutates a returned Date changes this bean too.
	 */
	private Date							validFrom;
	private Date							validTo;
	private Integer						professionNo;
	/**
	 * These four Double values each have a matching Desc string further down; the pair is kept in
	 * step only by explicit calls to doubleToString or stringToDouble.
	 */
	private Double							targetRevenueProduct;
	private Double							targetRevenueService;
	private Double							planedWeekWorkingHours;
	private Double							planedMonthWorkingDays;
	private String							insuranceCd;
	private String							employeeCd;
	/**
	 * Text forms of the four Double fields, set only through their setters or doubleToString and
	 * read back by stringToDouble; they stay null after any of the copy methods.
	 */
	private String							targetRevenueProductDesc;
	private String							targetRevenueServiceDesc;
	private String							planedWeekWorkingHoursDesc;
	private String							planedMonthWorkingDaysDesc;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public Integer getCompanyNo() {
		return this.companyNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public Integer getEmployeeNo() {
		return this.employeeNo;
	}

	public void setEmployeeNo(Integer employeeNo) {
		this.employeeNo = employeeNo;
	}

	public Integer getDepartmentNo() {
		return this.departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	public Integer getBusinessunitNo() {
		return this.businessunitNo;
	}

	public void setBusinessunitNo(Integer businessunitNo) {
		this.businessunitNo = businessunitNo;
	}

	public Date getValidFrom() {
		return this.validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	public Date getValidTo() {
		return this.validTo;
	}

	public void setValidTo(Date validTo) {
		this.validTo = validTo;
	}

	public Integer getProfessionNo() {
		return professionNo;
	}

	public void setProfessionNo(Integer professionNo) {
		this.professionNo = professionNo;
	}

	public Double getTargetRevenueProduct() {
		return targetRevenueProduct;
	}

	public void setTargetRevenueProduct(Double targetRevenueProduct) {
		this.targetRevenueProduct = targetRevenueProduct;
	}

	public String getTargetRevenueProductDesc() {
		return targetRevenueProductDesc;
	}

	public void setTargetRevenueProductDesc(String targetRevenueProductDesc) {
		this.targetRevenueProductDesc = targetRevenueProductDesc;
	}

	public Double getTargetRevenueService() {
		return targetRevenueService;
	}

	public void setTargetRevenueService(Double targetRevenueService) {
		this.targetRevenueService = targetRevenueService;
	}

	public String getTargetRevenueServiceDesc() {
		return targetRevenueServiceDesc;
	}

	public void setTargetRevenueServiceDesc(String targetRevenueServiceDesc) {
		this.targetRevenueServiceDesc = targetRevenueServiceDesc;
	}

	public Double getPlanedWeekWorkingHours() {
		return planedWeekWorkingHours;
	}

	public void setPlanedWeekWorkingHours(Double planedWeekWorkingHours) {
		this.planedWeekWorkingHours = planedWeekWorkingHours;
	}

	public String getPlanedWeekWorkingHoursDesc() {
		return planedWeekWorkingHoursDesc;
	}

	public void setPlanedWeekWorkingHoursDesc(String planedWeekWorkingHoursDesc) {
		this.planedWeekWorkingHoursDesc = planedWeekWorkingHoursDesc;
	}

	public Double getPlanedMonthWorkingDays() {
		return planedMonthWorkingDays;
	}

	public void setPlanedMonthWorkingDays(Double planedMonthWorkingDays) {
		this.planedMonthWorkingDays = planedMonthWorkingDays;
	}

	public String getPlanedMonthWorkingDaysDesc() {
		return planedMonthWorkingDaysDesc;
	}

	public void setPlanedMonthWorkingDaysDesc(String planedMonthWorkingDaysDesc) {
		this.planedMonthWorkingDaysDesc = planedMonthWorkingDaysDesc;
	}

	public String getInsuranceCd() {
		return insuranceCd;
	}

	public void setInsuranceCd(String insuranceCd) {
		this.insuranceCd = insuranceCd;
	}

	public String getEmployeeCd() {
		return employeeCd;
	}

	public void setEmployeeCd(String employeeCd) {
		this.employeeCd = employeeCd;
	}

	/**
	 * Concatenates tenant, company, employee, department, business unit and validFrom with ";"
	 * between them, e.g. 1;2;3;4;5 followed by the Date's toString text; a null part appears as
	 * the text "null". validTo, professionNo and the other values are left out, so two contracts
	 * that differ only there get the same key.
	 */
	public String getKey() {
		String s = "";
		s += getTenantNo();
		s += ";" + getCompanyNo();
		s += ";" + getEmployeeNo();
		s += ";" + getDepartmentNo();
		s += ";" + getBusinessunitNo();
		s += ";" + getValidFrom();
		return s;
	}

	/**
	 * Static factory that returns a fresh bean, so the caller owns the result; a null argument
	 * throws a NullPointerException at the first getter.
	 */
	public static GJSEmployeeContract toJsEmployeeContract(EmployeeContract employeeContract) {

		GJSEmployeeContract jsEmployeeContract = new GJSEmployeeContract();

		jsEmployeeContract.setTenantNo(employeeContract.getTenantNo());
		jsEmployeeContract.setCompanyNo(employeeContract.getCompanyNo());
		jsEmployeeContract.setEmployeeNo(employeeContract.getEmployeeNo());
		jsEmployeeContract.setDepartmentNo(employeeContract.getDepartmentNo());
		jsEmployeeContract.setBusinessunitNo(employeeContract.getBusinessunitNo());
		jsEmployeeContract.setValidFrom(employeeContract.getValidFrom());
		jsEmployeeContract.setValidTo(employeeContract.getValidTo());
		jsEmployeeContract.setProfessionNo(employeeContract.getProfessionNo());
		jsEmployeeContract.setTargetRevenueProduct(employeeContract.getTargetRevenueProduct());
		jsEmployeeContract.setTargetRevenueService(employeeContract.getTargetRevenueService());
		jsEmployeeContract.setPlanedWeekWorkingHours(employeeContract.getPlanedWeekWorkingHours());
		jsEmployeeContract.setPlanedMonthWorkingDays(employeeContract.getPlanedMonthWorkingDays());
		jsEmployeeContract.setInsuranceCd(employeeContract.getInsuranceCd());
		jsEmployeeContract.setEmployeeCd(employeeContract.getEmployeeCd());
		return jsEmployeeContract;

	}

	/**
	 * Overwrites the same fourteen fields of this instance in place, while the Desc strings keep
	 * whatever they held before, so call doubleToString afterwards if the strings must match the
	 * new numbers.
	 */
	public void setEmployeeContractValues(EmployeeContract employeeContract) {
		this.setTenantNo(employeeContract.getTenantNo());
		this.setCompanyNo(employeeContract.getCompanyNo());
		this.setEmployeeNo(employeeContract.getEmployeeNo());
		this.setDepartmentNo(employeeContract.getDepartmentNo());
		this.setBusinessunitNo(employeeContract.getBusinessunitNo());
		this.setValidFrom(employeeContract.getValidFrom());
		this.setValidTo(employeeContract.getValidTo());
		this.setProfessionNo(employeeContract.getProfessionNo());
		this.setTargetRevenueProduct(employeeContract.getTargetRevenueProduct());
		this.setTargetRevenueService(employeeContract.getTargetRevenueService());
		this.setPlanedWeekWorkingHours(employeeContract.getPlanedWeekWorkingHours());
		this.setPlanedMonthWorkingDays(employeeContract.getPlanedMonthWorkingDays());
		this.setInsuranceCd(employeeContract.getInsuranceCd());
		this.setEmployeeCd(employeeContract.getEmployeeCd());
	}

	/**
	 * Builds a new EmployeeContract from the Double fields only; text typed into the Desc strings
	 * is lost unless stringToDouble has run first.
	 */
	public EmployeeContract toEmployeeContract() {
		EmployeeContract employeeContract = new EmployeeContract();
		employeeContract.setTenantNo(getTenantNo());
		employeeContract.setCompanyNo(getCompanyNo());
		employeeContract.setEmployeeNo(getEmployeeNo());
		employeeContract.setDepartmentNo(getDepartmentNo());
		employeeContract.setBusinessunitNo(getBusinessunitNo());
		employeeContract.setValidFrom(getValidFrom());
		employeeContract.setValidTo(getValidTo());
		employeeContract.setProfessionNo(getProfessionNo());
		employeeContract.setTargetRevenueProduct(getTargetRevenueProduct());
		employeeContract.setTargetRevenueService(getTargetRevenueService());
		employeeContract.setPlanedWeekWorkingHours(getPlanedWeekWorkingHours());
		employeeContract.setPlanedMonthWorkingDays(getPlanedMonthWorkingDays());
		employeeContract.setInsuranceCd(getInsuranceCd());
		employeeContract.setEmployeeCd(getEmployeeCd());
		return employeeContract;
	}

	/**
	 * Passes each Double together with the fallback text "0,00" to DoubleUtils.defaultIfNull and
	 * stores the returned string in the matching Desc field.
	 */
	public void doubleToString() {
		this.setTargetRevenueProductDesc(DoubleUtils.defaultIfNull(getTargetRevenueProduct(), "0,00"));
		this.setTargetRevenueServiceDesc(DoubleUtils.defaultIfNull(getTargetRevenueService(), "0,00"));
		this.setPlanedWeekWorkingHoursDesc(DoubleUtils.defaultIfNull(getPlanedWeekWorkingHours(), "0,00"));
		this.setPlanedMonthWorkingDaysDesc(DoubleUtils.defaultIfNull(getPlanedMonthWorkingDays(), "0,00"));
	}

	/**
	 * Passes each Desc string with the fallback Double 0.0 to DoubleUtils.defaultIfNull and stores
	 * the result. The four steps run in order and a ParseException stops the rest: if the service
	 * text fails, the product value has already been replaced while the two working-time values
	 * keep their old numbers.
	 */
	public void stringToDouble() throws ParseException {
		this.setTargetRevenueProduct(DoubleUtils.defaultIfNull(getTargetRevenueProductDesc(), Double.valueOf(0.0)));
		this.setTargetRevenueService(DoubleUtils.defaultIfNull(getTargetRevenueServiceDesc(), Double.valueOf(0.0)));
		this.setPlanedWeekWorkingHours(DoubleUtils.defaultIfNull(getPlanedWeekWorkingHoursDesc(), Double.valueOf(0.0)));
		this.setPlanedMonthWorkingDays(DoubleUtils.defaultIfNull(getPlanedMonthWorkingDaysDesc(), Double.valueOf(0.0)));
	}
}
