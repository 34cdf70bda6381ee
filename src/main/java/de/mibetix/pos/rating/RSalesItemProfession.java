package de.mibetix.pos.rating;

import de.mibetix.pos.beans.SalesItemProfession;

import java.util.TreeSet;

/**
 * A sales item profession with the profession numbers of the employees who may do the work.
 */
public class RSalesItemProfession {

  private final SalesItemProfession salesItemProfession;

  private final TreeSet<Integer> professionNos = new TreeSet<Integer>();

  public RSalesItemProfession(SalesItemProfession salesItemProfession) {
    this.salesItemProfession = salesItemProfession;
  }

  public SalesItemProfession getSalesItemProfession() {
    return this.salesItemProfession;
  }

  public TreeSet<Integer> getProfessionNos() {
    return this.professionNos;
  }

}
