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

  private Integer tenantNo;

  private PosCustomerIds result;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    PosCustomerIds ids = new PosCustomerIds();
    ids.setContactsUpdateCnt(max(c, "contacts"));
    ids.setCustomerGroupsUpdateCnt(max(c, "customer_groups"));
    ids.setCustomerRolesUpdateCnt(max(c, "customer_roles"));
    ids.setCustomerMasterUpdateCnt(max(c, "customer_masters"));
    ids.setCustomerContractsUpdateCnt(max(c, "customer_contracts"));
    ids.setCustomerContractConditionsUpdateCnt(max(c, "customer_contract_conditions"));
    this.result = ids;
    return ids;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

  private Long max(Connection c, String table) throws TransactException {
    return RepRows.queryLong(c, "select max(update_cnt) from " + table + " where tenant_no = ?", this.tenantNo);
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

}
