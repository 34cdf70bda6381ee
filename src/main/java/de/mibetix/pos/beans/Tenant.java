package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table tenants: a tenant of the installation. */
public class Tenant extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String tenantNm;

  public String getTenantNm() {
    return this.tenantNm;
  }

}
