package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table professions: a profession that employee contracts name. */
public class Profession extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer professionNo;
  private String professionNm;

  public String getProfessionNm() {
    return this.professionNm;
  }

}
