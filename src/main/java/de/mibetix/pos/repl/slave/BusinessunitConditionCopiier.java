package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.BusinessunitCondition;

import java.util.LinkedHashMap;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's businessunit_conditions equal to the planet's, for the key map's tenant_no,
 * company_no, department_no and businessunit_no.
 */
public class BusinessunitConditionCopiier extends ScopeRowCopiier {

  public BusinessunitConditionCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    // the row is its key and nothing else
    return true;
  }

  @Override
  protected Class<? extends TRow> getRowClass() {
    return BusinessunitCondition.class;
  }

}
