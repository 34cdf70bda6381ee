package net.mibetix.pos.beans;

import de.mibetix.pos.db.replication.RepRows;

import java.io.Serializable;
import java.sql.Connection;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Answers the planet's PosCustomerIds of one tenant and point of sale: the highest satellite
 * update counters that the planet's copies of that satellite's customer module hold.
 */
public class GetPosPlanetCustomerIds extends Transaction {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;

  private String posCd;

  private PosCustomerIds result;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    PosCustomerIds ids = new PosCustomerIds();
    ids.setContactsUpdateCnt(max(c, "planet_contacts"));
    ids.setCustomerGroupsUpdateCnt(max(c, "planet_main_customer_group_maps"));
    ids.setCustomerRolesUpdateCnt(max(c, "planet_customer_roles"));
    ids.setCustomerMasterUpdateCnt(max(c, "planet_customer_masters"));
    ids.setCustomerContractsUpdateCnt(max(c, "planet_customer_contracts"));
    ids.setCustomerContractConditionsUpdateCnt(max(c, "planet_customer_contract_conditions"));
    this.result = ids;
    return ids;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

  private Long max(Connection c, String table) throws TransactException {
    return RepRows.queryLong(c, "select max(update_cnt) from " + table + " where tenant_no = ? and pos_cd = ?",
        this.tenantNo, this.posCd);
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

}
