package de.mibetix.pos.rating;

/**
 * A responder that hands JSON transactions the rating engine of its business unit.
 */
public interface IRatingEngineProvider {

  /**
   * @return the engine of the business unit the server works for, or null when there is none
   */
  PosRatingEngine getRatingEngine();

}
