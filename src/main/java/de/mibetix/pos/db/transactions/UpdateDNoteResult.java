package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DSalesInvPosition;

import java.io.Serializable;

import net.mibetix.pos.beans.VRDSalesInv;

/**
 * The draft sales invoice after a position was stored, and that position with its id.
 */
public class UpdateDNoteResult implements Serializable {

  private static final long serialVersionUID = 1L;

  private final VRDSalesInv vr;

  private final DSalesInvPosition sip;

  public UpdateDNoteResult(VRDSalesInv vr, DSalesInvPosition sip) {
    this.vr = vr;
    this.sip = sip;
  }

  public VRDSalesInv getVr() {
    return this.vr;
  }

  public DSalesInvPosition getSip() {
    return this.sip;
  }

}
