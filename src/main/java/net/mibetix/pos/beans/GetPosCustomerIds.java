package net.mibetix.pos.beans;

import de.mibetix.pos.db.replication.RepRows;

import java.io.Serializable;
import java.sql.Connection;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Answers the satellite's PosCustomerIds of one tenant: the highest update counters of its
 * customer module tables.
 */
public class GetPosCustomerIds extends Transaction {

  private static final long serialVersionUID = 1L;

  protected Integer tenantNo;

  private PosCustomerIds result;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    String[] t = getTables();
    PosCustomerIds ids = new PosCustomerIds();
    ids.setContactsUpdateCnt(max(c, t[0]));
    ids.setCustomerGroupsUpdateCnt(max(c, t[1]));
    ids.setCustomerRolesUpdateCnt(max(c, t[2]));
    ids.setCustomerMasterUpdateCnt(max(c, t[3]));
    ids.setCustomerContractsUpdateCnt(max(c, t[4]));
    ids.setCustomerContractConditionsUpdateCnt(max(c, t[5]));
    this.result = ids;
    return ids;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

  /** the tables of the contacts, customer groups, roles, masters, contracts and contract conditions */
  protected String[] getTables() {
    return new String[] {"contacts", "customer_groups", "customer_roles", "customer_masters", "customer_contracts",
        "customer_contract_conditions"};
  }

  /** the highest update counter of the rows of table */
  protected Long max(Connection c, String table) throws TransactException {
    return RepRows.queryLong(c, "select max(update_cnt) from " + table + " where tenant_no = ?", this.tenantNo);
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

}
