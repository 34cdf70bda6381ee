package net.ixvavel.common.beans;

import java.io.Serializable;

/**
 * Answer of a store request: the action asked for, whether it was stored, the stored object and a
 * message code such as "-exists".
 */
public class JSStoreResult implements Serializable {

  private static final long serialVersionUID = 1L;

  private Integer action;

  private Boolean stored;

  private Object storedObject;

  private String messageCd;

  public void setAction(Integer action) {
    this.action = action;
  }

  public void setStored(Boolean stored) {
    this.stored = stored;
  }

  public void setStoredObject(Object storedObject) {
    this.storedObject = storedObject;
  }

  public void setMessageCd(String messageCd) {
    this.messageCd = messageCd;
  }
}
