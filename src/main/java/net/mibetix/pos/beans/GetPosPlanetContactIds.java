package net.mibetix.pos.beans;

import de.mibetix.pos.db.replication.RepRows;

import java.io.Serializable;
import java.sql.Connection;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Answers the planet's PosContactIds of one tenant and point of sale: the highest update counter
 * of the contact masters that the satellite can store, those with a contact number (one without
 * gets it from the satellite by the contact changes first).
 */
public class GetPosPlanetContactIds extends Transaction {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;

  private String posCd;

  private PosContactIds result;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    this.result = new PosContactIds();
    this.result.setContactMasterUpdateCnt(RepRows.queryLong(c, "select max(update_cnt) from planet_contact_masters"
        + " where tenant_no = ? and pos_cd = ? and contact_no is not null", this.tenantNo, this.posCd));
    return this.result;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

}
