package net.mibetix.pos.beans;

import de.mibetix.pos.db.replication.RepRows;

import java.sql.Connection;

import net.taldatec.transaction.TransactException;

/**
 * Answers the planet's PosCustomerIds of one tenant and point of sale: the highest satellite
 * update counters that the planet's copies of that satellite's customer module hold.
 */
public class GetPosPlanetCustomerIds extends GetPosCustomerIds {

  private static final long serialVersionUID = 1L;

  private String posCd;

  @Override
  protected String[] getTables() {
    return new String[] {"planet_contacts", "planet_main_customer_group_maps", "planet_customer_roles",
        "planet_customer_masters", "planet_customer_contracts", "planet_customer_contract_conditions"};
  }

  @Override
  protected Long max(Connection c, String table) throws TransactException {
    return RepRows.queryLong(c, "select max(update_cnt) from " + table + " where tenant_no = ? and pos_cd = ?",
        this.tenantNo, this.posCd);
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

}
