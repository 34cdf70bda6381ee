package net.ixvavel.common.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Main navigation: the default menu id plus the first and second menu lists in insertion order.
 */
public class JSMainNavigationResult implements Serializable {

  private static final long serialVersionUID = 1L;

  private String defaultMenu;

  private List<JSNavigationMenuEntry> firstMenuList = new ArrayList<JSNavigationMenuEntry>();

  private List<JSNavigationMenuEntry> secondMenuList = new ArrayList<JSNavigationMenuEntry>();

  public void setDefaultMenu(String defaultMenu) {
    this.defaultMenu = defaultMenu;
  }

  public void addFirstMenuList(JSNavigationMenuEntry entry) {
    this.firstMenuList.add(entry);
  }

  public void addSecondMenuList(JSNavigationMenuEntry entry) {
    this.secondMenuList.add(entry);
  }
}
