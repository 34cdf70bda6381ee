/*
 * Carries one audit log entry as a TRow: its tenant and point of sale, when it happened, which
 * employee acted, and the table name, table key, action and text of the change. Values go in
 * through setters only.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.taldatec.transaction.TRow;

/** Row bean of the table audit_logs: who did what to which row. */
public class AuditLogEntry extends TRow {

  /**
   * A fixed serial version keeps serialized rows matching this class when it changes.
   */
  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer auditLogId;
  private Date auditTs;
  private Integer employeeNo;
  private String employeeNm;
  private String tableNm;
  private String tableKey;
  private String action;
  private String auditText;

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

  public void setAuditLogId(Integer auditLogId) {
    this.auditLogId = auditLogId;
  }

  public void setAuditTs(Date auditTs) {
    this.auditTs = auditTs;
  }

  public void setEmployeeNo(Integer employeeNo) {
    this.employeeNo = employeeNo;
  }

  public void setEmployeeNm(String employeeNm) {
    this.employeeNm = employeeNm;
  }

  public void setTableNm(String tableNm) {
    this.tableNm = tableNm;
  }

  public void setTableKey(String tableKey) {
    this.tableKey = tableKey;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public void setAuditText(String auditText) {
    this.auditText = auditText;
  }

}
