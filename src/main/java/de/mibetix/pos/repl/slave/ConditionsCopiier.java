/*
 * Supplies ScopeRowCopiier with the Condition row class and a name-only equality test. The
 * constructor forwards both clients and the key map unchanged.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.Condition;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's conditions equal to the planet's, for the key map's tenant_no.
 */
public class ConditionsCopiier extends ScopeRowCopiier {

  public ConditionsCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    Condition s = (Condition) satelliteRow;
    Condition p = (Condition) planetRow;
    // A condition whose name is the same on both sides counts as equal, whatever else differs; a
    // null name matches only another null.
    return Objects.equals(s.getConditionNm(), p.getConditionNm());
  }

  @Override
  protected Class<? extends TRow> getRowClass() {
    return Condition.class;
  }

}
