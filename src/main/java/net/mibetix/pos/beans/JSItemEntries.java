package net.mibetix.pos.beans;

import java.util.Vector;

/**
 * One view of the item directory: the entries, the path of the group shown, or the item whose EAN matched.
 */
public class JSItemEntries {

  private String perfectMatchItemCd;
  private Vector<JSEntry> elements = new Vector<JSEntry>();
  private Vector<JSEntry> path = new Vector<JSEntry>();

  public String getPerfectMatchItemCd() {
    return this.perfectMatchItemCd;
  }

  public void setPerfectMatchItemCd(String perfectMatchItemCd) {
    this.perfectMatchItemCd = perfectMatchItemCd;
  }

  public Vector<JSEntry> getElements() {
    return this.elements;
  }

  public void setElements(Vector<JSEntry> elements) {
    this.elements = elements;
  }

  public Vector<JSEntry> getPath() {
    return this.path;
  }

  public void setPath(Vector<JSEntry> path) {
    this.path = path;
  }

  public void addToElements(JSEntry entry) {
    this.elements.add(entry);
  }

  public void addToPath(JSEntry entry) {
    this.path.add(entry);
  }

}
