package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.CustomerGroup;
import de.mibetix.pos.beans.PlanetMainCustomerGroupMap;
import de.mibetix.pos.db.replication.bean.RepCustomerGroup;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;
import net.taldatec.util.Utils;

/**
 * Takes over on the satellite the customer group changes of the planet: a group whose update
 * counter is still the one that the planet holds gets the planet's name and the next update
 * counter; a group it lacks is inserted. A group changed here since the last upload is left as it
 * is. The answer is the planet's group map rows of the groups taken over, with the main group
 * counter that the point of sale now holds.
 */
public class RepStoreSatelliteCustomerGroupChanges extends Transaction {

  private static final long serialVersionUID = 1L;

  private Vector<RepCustomerGroup> customerGroups;

  private Vector<PlanetMainCustomerGroupMap> result;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    this.result = new Vector<PlanetMainCustomerGroupMap>();
    CacheTable ct = cache.getCacheTable(CustomerGroup.class.getName());
    for (RepCustomerGroup change : this.customerGroups) {
      CustomerGroup group = new CustomerGroup();
      group.setTenantNo(change.getTenantNo());
      group.setCompanyNo(change.getCompanyNo());
      group.setCustomerGroupNo(change.getCustomerGroupNo());
      CustomerGroup stored = (CustomerGroup) RepRows.read(c, ct, group);
      if (stored != null && Utils.coalesce(stored.getUpdateCnt(), 0L).longValue()
          != Utils.coalesce(change.getPlanetUpdateCnt(), 0L).longValue()) {
        continue;
      }
      group.setCustomerGroupNm(change.getCustomerGroupNm());
      group.setUpdateCnt(RepRows.nextUpdateCnt(c, ct, change.getTenantNo()));
      if (stored == null) {
        ct.insert(c, group, false);
      }
      else {
        ct.update(c, group, stored);
      }
      setNotify(true);
      PlanetMainCustomerGroupMap map = new PlanetMainCustomerGroupMap();
      map.setTenantNo(change.getTenantNo());
      map.setPosCd(change.getPosCd());
      map.setCompanyNo(change.getCompanyNo());
      map.setCustomerGroupNo(change.getCustomerGroupNo());
      map.setMainCustomerGroupUpdateCnt(change.getPlanetMainCustomerGroupUpdateCnt());
      this.result.add(map);
    }
    return this.result;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

  public void setCustomerGroups(Vector<RepCustomerGroup> customerGroups) {
    this.customerGroups = customerGroups;
  }

}
