/*
 * Writes a satellite's drawer day closures to the planet inside one transaction. Each closure goes
 * through upsertAll, so one already stored under its key is updated and a new one is inserted, and
 * sending the same list again leaves the planet rows unchanged.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.DrawerDayClosure;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;

/**
 * Stores on the planet the drawer day closures of a satellite.
 */
public class RepStoreDrawerDayClosures extends AbstractRepStore {

  private static final long serialVersionUID = 1L;

  private Vector<DrawerDayClosure> drawerDayClosures;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    // A null list stores nothing and null entries are skipped; both checks sit in upsertAll.
    upsertAll(c, cache, this.drawerDayClosures);
    return null;
  }

  public Vector<DrawerDayClosure> getDrawerDayClosures() {
    return this.drawerDayClosures;
  }

  public void setDrawerDayClosures(Vector<DrawerDayClosure> drawerDayClosures) {
    this.drawerDayClosures = drawerDayClosures;
  }

}
