/*
 * Holds a customer's contact data in flat fields: name and salutation, postal address, phone
 * numbers, then tenant, grouping, birthday and status values. Every field is a reference type that
 * starts null, and the first eleven have both a getter and a setter.
 */
package net.mibetix.pos.beans;

import java.util.Date;

/**
 * A customer as sent to the booking service by XMLOnlineClient.xmlStoreLinkedCustomer. A null
 * crsCustomerId is sent as the text "null".
 */
public class JSLinkedContact {

	/**
	 * Boxed, so an unlinked customer can carry null; this class does not reject it.
	 */
	private Integer crsCustomerId;

	private String firstNm;

	private String lastNm;

	private String title;

	private String salutation;

	private String street;

	private String city;

	private String postalCd;

	private String countryCd;

	private String phone;

	private String mobile;

	/**
	 * From here on the fields have getters but no setters, so code can't fill them through this
	 * class and they read null unless something writes the fields directly.
	 */
	private Integer tenantNo;

	private String masterCd;

	private Integer customerGroupNo;

	/**
	 * getBirthday hands out this Date itself, so a caller that changes the returned Date changes
	 * this contact's value as well.
	 */
	private Date birthday;

	private String comment;

	/**
	 * Boxed flags: null means not given, and unboxing them without a check throws
	 * NullPointerException.
	 */
	private Boolean imported;

	private Boolean unselectable;

	private String notes;

	public Integer getCrsCustomerId() {
		return crsCustomerId;
	}

	public void setCrsCustomerId(Integer crsCustomerId) {
		this.crsCustomerId = crsCustomerId;
	}

	public String getFirstNm() {
		return firstNm;
	}

	public void setFirstNm(String firstNm) {
		this.firstNm = firstNm;
	}

	public String getLastNm() {
		return lastNm;
	}

	public void setLastNm(String lastNm) {
		this.lastNm = lastNm;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSalutation() {
		return salutation;
	}

	public void setSalutation(String salutation) {
		this.salutation = salutation;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPostalCd() {
		return postalCd;
	}

	public void setPostalCd(String postalCd) {
		this.postalCd = postalCd;
	}

	public String getCountryCd() {
		return countryCd;
	}

	public void setCountryCd(String countryCd) {
		this.countryCd = countryCd;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Integer getTenantNo() {
		return tenantNo;
	}

	public String getMasterCd() {
		return masterCd;
	}

	public Integer getCustomerGroupNo() {
		return customerGroupNo;
	}

	public Date getBirthday() {
		return birthday;
	}

	public String getComment() {
		return comment;
	}

	public Boolean getImported() {
		return imported;
	}

	public Boolean getUnselectable() {
		return unselectable;
	}

	public String getNotes() {
		return notes;
	}
}
