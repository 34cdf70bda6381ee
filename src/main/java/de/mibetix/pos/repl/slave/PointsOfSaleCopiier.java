/*
 * Compares point of sale rows on their location number alone and gives PointsOfSale as the row
 * class for ScopeRowCopiier, so a point of sale that moves to another location is seen as changed.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.PointsOfSale;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's points_of_sale equal to the planet's, for the key map's tenant_no and pos_cd.
 */
public class PointsOfSaleCopiier extends ScopeRowCopiier {

  public PointsOfSaleCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    PointsOfSale s = (PointsOfSale) satelliteRow;
    PointsOfSale p = (PointsOfSale) planetRow;
    // Other columns of a point of sale are not compared, and a null location number on both sides
    // counts as equal.
    return Objects.equals(s.getLocationNo(), p.getLocationNo());
  }

  /**
   * A constant that reads no field, as required by the call during super construction.
   */
  @Override
  protected Class<? extends TRow> getRowClass() {
    return PointsOfSale.class;
  }

}
