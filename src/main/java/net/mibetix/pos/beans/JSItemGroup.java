/*
 * Carries an item group to the client: toJsItemGroup copies six fields of a stored group through
 * the setters, and each field also has a public getter and setter, so a group can be built by hand
 * the same way. Every field is null until set.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.ItemGroup;

/**
 * JSON form of an item group.
 */
public class JSItemGroup {

  private String itemGroupCd;
  private String itemGroupNm;
  private String parentItemGroupCd;
  private String itemGroupSortNm;
  private String itemGroupStyle;
  /**
   * Boxed Boolean that stays null when the source group gives none; unboxing that null into a
   * boolean throws NullPointerException.
   */
  private Boolean sellable;

  public String getItemGroupCd() {
    return this.itemGroupCd;
  }

  public void setItemGroupCd(String itemGroupCd) {
    this.itemGroupCd = itemGroupCd;
  }

  public String getItemGroupNm() {
    return this.itemGroupNm;
  }

  public void setItemGroupNm(String itemGroupNm) {
    this.itemGroupNm = itemGroupNm;
  }

  public String getParentItemGroupCd() {
    return this.parentItemGroupCd;
  }

  public void setParentItemGroupCd(String parentItemGroupCd) {
    this.parentItemGroupCd = parentItemGroupCd;
  }

  public String getItemGroupSortNm() {
    return this.itemGroupSortNm;
  }

  public void setItemGroupSortNm(String itemGroupSortNm) {
    this.itemGroupSortNm = itemGroupSortNm;
  }

  public String getItemGroupStyle() {
    return this.itemGroupStyle;
  }

  public void setItemGroupStyle(String itemGroupStyle) {
    this.itemGroupStyle = itemGroupStyle;
  }

  public Boolean getSellable() {
    return this.sellable;
  }

  public void setSellable(Boolean sellable) {
    this.sellable = sellable;
  }

  /**
   * Makes a new instance on each call, so setting fields on the result leaves the source group
   * untouched; a null group throws NullPointerException. Strings are passed on as they are, which
   * is harmless because they cannot change.
   */
  public static JSItemGroup toJsItemGroup(ItemGroup itemGroup) {
    JSItemGroup g = new JSItemGroup();
    g.setItemGroupCd(itemGroup.getItemGroupCd());
    g.setItemGroupNm(itemGroup.getItemGroupNm());
    g.setParentItemGroupCd(itemGroup.getParentItemGroupCd());
    g.setItemGroupSortNm(itemGroup.getItemGroupSortNm());
    g.setItemGroupStyle(itemGroup.getItemGroupStyle());
    g.setSellable(itemGroup.getSellable());
    return g;
  }

}
