package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.CustomerGroup;
import de.mibetix.pos.beans.PlanetMainCustomerGroup;
import de.mibetix.pos.beans.PlanetMainCustomerGroupMap;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.taldatec.util.Utils;

/**
 * Stores on the planet the customer groups that a satellite changed, as the point of sale's group
 * map rows with the satellite's update counter. A group new to the planet also becomes a main
 * customer group, and a new map row starts at the main group's counter, so that the group does not
 * come back to the satellite as a change.
 */
public class RepStorePlanetCustomerGroups extends AbstractRepStore {

  private static final long serialVersionUID = 1L;

  private String posCd;

  private Vector<CustomerGroup> customerGroups;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    for (CustomerGroup group : this.customerGroups) {
      PlanetMainCustomerGroupMap map = new PlanetMainCustomerGroupMap();
      map.setTenantNo(group.getTenantNo());
      map.setPosCd(this.posCd);
      map.setCompanyNo(group.getCompanyNo());
      map.setCustomerGroupNo(group.getCustomerGroupNo());
      PlanetMainCustomerGroupMap stored = (PlanetMainCustomerGroupMap) RepRows.read(c,
          cache.getCacheTable(PlanetMainCustomerGroupMap.class.getName()), map);
      map.setMainCustomerGroupUpdateCnt(stored != null ? stored.getMainCustomerGroupUpdateCnt()
          : Utils.coalesce(mainGroup(c, cache, group).getUpdateCnt(), 0L));
      map.setUpdateCnt(group.getUpdateCnt());
      upsert(c, cache, map);
    }
    return null;
  }

  /** the main customer group of the group's number, made from the group when there is none */
  private PlanetMainCustomerGroup mainGroup(Connection c, Cache cache, CustomerGroup group) throws TransactException {
    PlanetMainCustomerGroup main = new PlanetMainCustomerGroup();
    main.setTenantNo(group.getTenantNo());
    main.setCustomerGroupNo(group.getCustomerGroupNo());
    PlanetMainCustomerGroup stored = (PlanetMainCustomerGroup) RepRows.read(c,
        cache.getCacheTable(PlanetMainCustomerGroup.class.getName()), main);
    if (stored != null) {
      return stored;
    }
    main.setCustomerGroupNm(group.getCustomerGroupNm());
    main.setUpdateCnt(0L);
    upsert(c, cache, main);
    return main;
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

  public void setCustomerGroups(Vector<CustomerGroup> customerGroups) {
    this.customerGroups = customerGroups;
  }

}
