/*
 * Compares pos drawer rows on the drawer name, printer name and printer type, and gives PosDrawer
 * as the row class that both ScopeRowReaders read for the key map's scope.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.PosDrawer;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's pos_drawers equal to the planet's, for the key map's tenant_no and pos_cd.
 */
public class PosDrawersCopiier extends ScopeRowCopiier {

  public PosDrawersCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    PosDrawer s = (PosDrawer) satelliteRow;
    PosDrawer p = (PosDrawer) planetRow;
    // Any one of the three columns differing makes the rows unequal, and a column that is null on
    // both sides counts as equal.
    return Objects.equals(s.getDrawerNm(), p.getDrawerNm())
        && Objects.equals(s.getPrinterNm(), p.getPrinterNm())
        && Objects.equals(s.getPrinterType(), p.getPrinterType());
  }

  /**
   * A constant that reads no field, since it is called while the super constructor runs.
   */
  @Override
  protected Class<? extends TRow> getRowClass() {
    return PosDrawer.class;
  }

}
