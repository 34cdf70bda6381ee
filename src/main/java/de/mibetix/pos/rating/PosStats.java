package de.mibetix.pos.rating;

/**
 * The statistics of a PosRatingEngine; they see the engine's tenant, till and organisation.
 */
public class PosStats extends AbstractStats {

  public PosStats(PosRatingEngine engine) {
    super(engine);
  }

}
