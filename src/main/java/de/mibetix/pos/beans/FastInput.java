package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table fast_inputs: a fast input key of a point of sale and the item it books. */
public class FastInput extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer fastInputNo;
  private String fastInputNm;
  private String itemCd;

  public String getFastInputNm() {
    return this.fastInputNm;
  }

  public String getItemCd() {
    return this.itemCd;
  }

}
