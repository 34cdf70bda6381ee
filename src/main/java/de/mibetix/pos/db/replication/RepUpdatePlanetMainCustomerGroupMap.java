/*
 * For each incoming group map row that the planet already holds, the row's main customer group
 * counter is copied into the stored row, and that row is updated. Rows the planet lacks are
 * skipped, not inserted, and both execute steps answer null.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.PlanetMainCustomerGroupMap;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Records on the planet the main customer group counters that a satellite took over, in its
 * group map rows.
 */
public class RepUpdatePlanetMainCustomerGroupMap extends Transaction {

  private static final long serialVersionUID = 1L;

  private Vector<PlanetMainCustomerGroupMap> mainCustomerGroupMapsToUpdate;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    CacheTable ct = cache.getCacheTable(PlanetMainCustomerGroupMap.class.getName());
    for (PlanetMainCustomerGroupMap taken : this.mainCustomerGroupMapsToUpdate) {
      // The incoming row serves as the key for the read. Only its counter is taken over, so every
      // other column keeps the planet's value.
      PlanetMainCustomerGroupMap stored = (PlanetMainCustomerGroupMap) RepRows.read(c, ct, taken);
      if (stored != null) {
        stored.setMainCustomerGroupUpdateCnt(taken.getMainCustomerGroupUpdateCnt());
        ct.update(c, stored, stored);
        // Notify is set only for rows actually updated, so a batch of unknown rows leaves it
        // untouched.
        setNotify(true);
      }
    }
    return null;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    // The cache step does no work here; all changes happen in executeSQL.
    return null;
  }

  public void setMainCustomerGroupMapsToUpdate(Vector<PlanetMainCustomerGroupMap> mainCustomerGroupMapsToUpdate) {
    this.mainCustomerGroupMapsToUpdate = mainCustomerGroupMapsToUpdate;
  }

}
