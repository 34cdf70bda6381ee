/*
 * Gives ScopeRowCopiier the EmployeeGroup row class and a name-only equality test; the constructor
 * passes both clients and the key map through unchanged.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.EmployeeGroup;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's employee_groups equal to the planet's, for the key map's tenant_no and
 * company_no.
 */
public class EmployeeGroupCopiier extends ScopeRowCopiier {

  public EmployeeGroupCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    EmployeeGroup s = (EmployeeGroup) satelliteRow;
    EmployeeGroup p = (EmployeeGroup) planetRow;
    // Only the group name decides equality, so groups that differ in any other field count as
    // equal.
    return Objects.equals(s.getGroupNm(), p.getGroupNm());
  }

  @Override
  protected Class<? extends TRow> getRowClass() {
    return EmployeeGroup.class;
  }

}
