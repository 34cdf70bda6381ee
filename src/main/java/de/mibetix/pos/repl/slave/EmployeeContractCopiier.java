/*
 * Plugs the EmployeeContract row class and an eight-field equality test into ScopeRowCopiier. The
 * constructor forwards both clients and the key map as given.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.EmployeeContract;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's employee_contracts equal to the planet's, for the key map's tenant_no,
 * company_no, department_no and businessunit_no.
 */
public class EmployeeContractCopiier extends ScopeRowCopiier {

  public EmployeeContractCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    EmployeeContract s = (EmployeeContract) satelliteRow;
    EmployeeContract p = (EmployeeContract) planetRow;
    // All eight fields must match under Objects.equals. validTo is among them, so a contract whose
    // end date changed on the planet differs even when nothing else did. A field not listed here
    // never makes two contracts differ.
    return Objects.equals(s.getEmployeeCd(), p.getEmployeeCd())
        && Objects.equals(s.getInsuranceCd(), p.getInsuranceCd())
        && Objects.equals(s.getPlanedMonthWorkingDays(), p.getPlanedMonthWorkingDays())
        && Objects.equals(s.getPlanedWeekWorkingHours(), p.getPlanedWeekWorkingHours())
        && Objects.equals(s.getProfessionNo(), p.getProfessionNo())
        && Objects.equals(s.getTargetRevenueProduct(), p.getTargetRevenueProduct())
        && Objects.equals(s.getTargetRevenueService(), p.getTargetRevenueService())
        && Objects.equals(s.getValidTo(), p.getValidTo());
  }

  @Override
  protected Class<? extends TRow> getRowClass() {
    return EmployeeContract.class;
  }

}
