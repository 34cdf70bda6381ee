package net.ixvavel.common.beans;

import java.io.Serializable;

/**
 * One entry of the main navigation menu: label, Font Awesome icon name, keepable flag and id.
 */
public class JSNavigationMenuEntry implements Serializable {

  private static final long serialVersionUID = 1L;

  private String displayNm;

  private String icon;

  private boolean keepable;

  private String menuEntryId;

  public void setDisplayNm(String displayNm) {
    this.displayNm = displayNm;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setKeepable(boolean keepable) {
    this.keepable = keepable;
  }

  public void setMenuEntryId(String menuEntryId) {
    this.menuEntryId = menuEntryId;
  }
}
