/*
 * Stores a satellite's changed customer contracts as PlanetCustomerContract rows. Each contract's
 * properties are bean-copied into a new planet row, which then gets the sending point of sale's
 * code. The row is then upserted under its key, so resending a contract updates its planet row and
 * no duplicate is added.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.CustomerContract;
import de.mibetix.pos.beans.PlanetCustomerContract;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;

/**
 * Stores on the planet the customer contracts that a satellite changed, as that point of sale's planet
 * customer contracts.
 */
public class RepStorePlanetCustomerContracts extends AbstractRepStore {

  private static final long serialVersionUID = 1L;

  private String posCd;

  private Vector<CustomerContract> customerContracts;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    // A null list fails here, as nothing checks it first, and the whole call rolls back.
    for (CustomerContract row : this.customerContracts) {
      PlanetCustomerContract planetRow = RepRows.copy(row, new PlanetCustomerContract());
      // Setting the code after the copy lets setPosCd decide which point of sale the row belongs
      // to, even when the copy filled it.
      planetRow.setPosCd(this.posCd);
      upsert(c, cache, planetRow);
    }
    return null;
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

  public void setCustomerContracts(Vector<CustomerContract> customerContracts) {
    this.customerContracts = customerContracts;
  }

}
