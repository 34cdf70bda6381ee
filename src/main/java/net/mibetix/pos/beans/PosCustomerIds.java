/*
 * A serializable bean holding six independent Long counters, one per kind of customer data, each
 * with a plain getter and setter. The class compares and checks nothing, and each counter can be
 * set or left null on its own.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

/**
 * What one server holds of the customer module: the highest update counter of the contacts,
 * customer groups, roles, masters, contracts and contract conditions. A null means none.
 */
public class PosCustomerIds implements Serializable {

  /**
   * Fixed at 1, so Java serialization accepts a stream from another build of this class only while
   * this number is unchanged. A field change that breaks the stored form needs a new number.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Long rather than Integer, so counters beyond 2147483647 still fit, and null and 0 stay
   * distinct.
   */
  private Long contactsUpdateCnt;

  private Long customerGroupsUpdateCnt;

  private Long customerRolesUpdateCnt;

  private Long customerMasterUpdateCnt;

  private Long customerContractsUpdateCnt;

  private Long customerContractConditionsUpdateCnt;

  public Long getContactsUpdateCnt() {
    return this.contactsUpdateCnt;
  }

  public void setContactsUpdateCnt(Long contactsUpdateCnt) {
    this.contactsUpdateCnt = contactsUpdateCnt;
  }

  public Long getCustomerGroupsUpdateCnt() {
    return this.customerGroupsUpdateCnt;
  }

  public void setCustomerGroupsUpdateCnt(Long customerGroupsUpdateCnt) {
    this.customerGroupsUpdateCnt = customerGroupsUpdateCnt;
  }

  public Long getCustomerRolesUpdateCnt() {
    return this.customerRolesUpdateCnt;
  }

  public void setCustomerRolesUpdateCnt(Long customerRolesUpdateCnt) {
    this.customerRolesUpdateCnt = customerRolesUpdateCnt;
  }

  public Long getCustomerMasterUpdateCnt() {
    return this.customerMasterUpdateCnt;
  }

  public void setCustomerMasterUpdateCnt(Long customerMasterUpdateCnt) {
    this.customerMasterUpdateCnt = customerMasterUpdateCnt;
  }

  public Long getCustomerContractsUpdateCnt() {
    return this.customerContractsUpdateCnt;
  }

  public void setCustomerContractsUpdateCnt(Long customerContractsUpdateCnt) {
    this.customerContractsUpdateCnt = customerContractsUpdateCnt;
  }

  public Long getCustomerContractConditionsUpdateCnt() {
    return this.customerContractConditionsUpdateCnt;
  }

  public void setCustomerContractConditionsUpdateCnt(Long customerContractConditionsUpdateCnt) {
    this.customerContractConditionsUpdateCnt = customerContractConditionsUpdateCnt;
  }

}
