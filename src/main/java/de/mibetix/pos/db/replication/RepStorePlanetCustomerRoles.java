/*
 * Each customer role sent by a point of sale is copied into a new planet customer role row,
 * stamped with that point of sale's code and passed to the inherited upsert. Both setters must run
 * before executeSQL, which reads both fields. The transaction answers null.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.beans.PlanetCustomerRole;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;

/**
 * Stores on the planet the customer roles that a satellite changed, as that point of sale's planet
 * customer roles.
 */
public class RepStorePlanetCustomerRoles extends AbstractRepStore {

  private static final long serialVersionUID = 1L;

  private String posCd;

  private Vector<CustomerRole> customerRoles;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    for (CustomerRole row : this.customerRoles) {
      PlanetCustomerRole planetRow = RepRows.copy(row, new PlanetCustomerRole());
      // The code is set after the copy, so the row always carries this transaction's point of sale
      // code, whatever the copy wrote.
      planetRow.setPosCd(this.posCd);
      upsert(c, cache, planetRow);
    }
    return null;
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

  public void setCustomerRoles(Vector<CustomerRole> customerRoles) {
    this.customerRoles = customerRoles;
  }

}
