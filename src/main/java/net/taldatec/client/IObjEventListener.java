package net.taldatec.client;

/**
 * Receives the events of a login stream.
 */
public interface IObjEventListener {

  boolean hasInterestIn(ObjEvent e);

  void processObjEvent(ObjEvent e);

}
