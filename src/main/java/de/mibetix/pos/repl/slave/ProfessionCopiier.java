/*
 * Compares profession rows on their name alone and gives Profession as the row class that
 * ScopeRowCopiier reads with the key map's values on planet and satellite.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.Profession;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's professions equal to the planet's, for the key map's tenant_no.
 */
public class ProfessionCopiier extends ScopeRowCopiier {

  public ProfessionCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    Profession s = (Profession) satelliteRow;
    Profession p = (Profession) planetRow;
    // Two null names count as equal, and a name against null counts as different.
    return Objects.equals(s.getProfessionNm(), p.getProfessionNm());
  }

  /**
   * A constant that reads no field, as the super constructor calls it.
   */
  @Override
  protected Class<? extends TRow> getRowClass() {
    return Profession.class;
  }

}
