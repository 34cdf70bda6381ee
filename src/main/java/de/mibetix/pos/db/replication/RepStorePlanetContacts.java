/*
 * Turns each contact that a satellite changed into a PlanetContact by copying its bean properties,
 * stamps it with the sending point of sale's code, and upserts it. One call stores every contact
 * or, on failure, none.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.PlanetContact;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;

/**
 * Stores on the planet the contacts that a satellite changed, as that point of sale's planet contacts.
 */
public class RepStorePlanetContacts extends AbstractRepStore {

  private static final long serialVersionUID = 1L;

  private String posCd;

  private Vector<Contact> contacts;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    // setContacts must be called before execution: unlike upsertAll, this loop does not check the
    // list for null.
    for (Contact row : this.contacts) {
      PlanetContact planetRow = RepRows.copy(row, new PlanetContact());
      // The code is set after the copy, so the value given through setPosCd replaces any copied
      // one.
      planetRow.setPosCd(this.posCd);
      upsert(c, cache, planetRow);
    }
    return null;
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

  public void setContacts(Vector<Contact> contacts) {
    this.contacts = contacts;
  }

}
