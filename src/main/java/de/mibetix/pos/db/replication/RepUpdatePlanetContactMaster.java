package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.PlanetContactMaster;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Objects;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;
import net.taldatec.util.Utils;

/**
 * Records on the planet what a satellite took over: with update type 1 (contact changes) the main
 * contact counter of each contact master, with update type 2 (role changes) its main role counter.
 * A contact master that gets its contact number from the satellite here (the satellite made the
 * contact) also gets the point of sale's next update counter, so that it goes to the satellite
 * as its contact master.
 */
public class RepUpdatePlanetContactMaster extends Transaction {

  private static final long serialVersionUID = 1L;

  private int updateType;

  private Vector<PlanetContactMaster> contactMastersToUpdate;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    CacheTable ct = cache.getCacheTable(PlanetContactMaster.class.getName());
    for (PlanetContactMaster taken : this.contactMastersToUpdate) {
      PlanetContactMaster stored = (PlanetContactMaster) RepRows.read(c, ct, taken);
      if (stored == null) {
        continue;
      }
      if (this.updateType == 1) {
        stored.setMainContactUpdateCnt(taken.getMainContactUpdateCnt());
        if (taken.getContactNo() != null && !Objects.equals(taken.getContactNo(), stored.getContactNo())) {
          stored.setContactNo(taken.getContactNo());
          stored.setUpdateCnt(Utils.coalesce(RepRows.queryLong(c, "select max(update_cnt) from "
              + ct.getTableName() + " where tenant_no = ? and pos_cd = ?", stored.getTenantNo(), stored.getPosCd()), 0L)
              + 1);
        }
      }
      else if (this.updateType == 2) {
        stored.setMainCustomerRoleUpdateCnt(taken.getMainCustomerRoleUpdateCnt());
      }
      ct.update(c, stored, stored);
      setNotify(true);
    }
    return null;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return null;
  }

  public void setUpdateType(int updateType) {
    this.updateType = updateType;
  }

  public void setContactMastersToUpdate(Vector<PlanetContactMaster> contactMastersToUpdate) {
    this.contactMastersToUpdate = contactMastersToUpdate;
  }

}
