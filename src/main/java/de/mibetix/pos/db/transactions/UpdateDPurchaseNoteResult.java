package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DPurchaseInvPosition;

import java.io.Serializable;

import net.mibetix.pos.beans.VRDPurchaseInv;

/**
 * The draft purchase invoice after a position was stored, and that position with its id.
 */
public class UpdateDPurchaseNoteResult implements Serializable {

  private static final long serialVersionUID = 1L;

  private final VRDPurchaseInv vr;

  private final DPurchaseInvPosition sip;

  public UpdateDPurchaseNoteResult(VRDPurchaseInv vr, DPurchaseInvPosition sip) {
    this.vr = vr;
    this.sip = sip;
  }

  public VRDPurchaseInv getVr() {
    return this.vr;
  }

  public DPurchaseInvPosition getSip() {
    return this.sip;
  }

}
