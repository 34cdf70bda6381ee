package de.mibetix.pos.repl.slave;

import java.util.LinkedHashMap;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TDelete;
import net.taldatec.transaction.TInsert;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TUpdate;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite rows for one set of key values match the planet rows. All the work happens
 * inside the constructor.
 */
public abstract class AbstractRowCopiier {

  private boolean activity = false;

  /**
   * will copy all rows with the same keyValues of the satellite from the planet to the
   * satellite. Can be an insert, delete or change.
   * 
   * a concrete row copier has to implement isEqual to decide, wether a row has to be changed or
   * not. It has also to create two instances of a row reader, subclasses of AbstractRowReader, for
   * the satellite and plant. We need to specialize it in every concrete row copier this way because
   * Java isn't able to create Instances of parametrised types at runtime.
   * 
   * @param satellite the satellite database
   * @param planet the planet database
   * @param keyValues the key values we want to copy
   * @throws TransactException if something went wrong
   */
  public AbstractRowCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    // This runs before subclass fields are initialised, so isEqual and both reader factories must
    // not rely on subclass instance state.
    copy(satellite, planet, keyValues);
  }

  public void copy(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {

    AbstractRowReader planetReader = this.createPlanetReader(planet, keyValues);
    AbstractRowReader satelliteReader = this.createSatelliteReader(satellite, keyValues);

    // Rows are matched by getKey(). A failed update, insert or delete is printed, the loop goes on
    // with the next row, and the last failure is thrown when all rows are done.
    TransactException failure = null;
    for (TRow pRow : planetReader.getRows()) {
      boolean exists = false;
      int pos = 0;
      for (TRow sRow : satelliteReader.getRows()) {
        // This is incremented before the key test, so pos - 1 is the index of sRow.
        pos++;
        if (sRow.getKey().equals(pRow.getKey())) {
          if (!this.isEqual(sRow, pRow)) {
            TUpdate tu = new TUpdate();
            tu.setOldRow(sRow);
            tu.setRow(pRow);
            try {
              satellite.execute(satellite.getUrl(), tu);
              this.activity = true;
            }
            catch (TransactException ex) {
              ex.printStackTrace();
              failure = ex;
            }
          }
          // matched satellite rows are removed, the remaining ones get deleted below
          satelliteReader.getRows().remove(pos - 1);
          exists = true;
          break;
        }
      }
      // A second planet row with an already matched key also ends up here, because its satellite
      // row was removed.
      if (!exists) {
        TInsert ti = new TInsert();
        ti.setRow(pRow);
        try {
          satellite.execute(satellite.getUrl(), ti);
          this.activity = true;
        }
        catch (TransactException ex) {
          ex.printStackTrace();
          failure = ex;
        }
      }
    }

    // What is left are satellite rows whose key no planet row has.
    for (TRow sRow : satelliteReader.getRows()) {
      TDelete td = new TDelete();
      td.setKey(sRow);
      try {
        satellite.execute(satellite.getUrl(), td);
        this.activity = true;
      }
      catch (TransactException ex) {
        ex.printStackTrace();
        failure = ex;
      }
    }
    if (failure != null) {
      throw failure;
    }

  }

  /**
   * decide, if two different rows (sRow and pRow) of the same key values are an equal row or not.
   * If they are equal or not is given by comparing the attributes of the satellite with the
   * attributes of the planet.
   * 
   * @param satelliteRow the row from the satellite
   * @param planetRow the row from the planet
   * @return true, if the rows are equal and need no update
   */
  protected abstract boolean isEqual(TRow satelliteRow, TRow planetRow);

  /**
   * creates the concrete row reader (subclass of AbstractRowReader) for the planet. The reading
   * will be performed within the constructor.
   * 
   * @param planet the planet database
   * @param keyValues the key values we want to copy
   * @return a filled row reader with all rows
   * @throws TransactException if something goes wrong
   */
  protected abstract AbstractRowReader createPlanetReader(HttpObjClient planet,
      LinkedHashMap<String, Object> keyValues) throws TransactException;

  /**
   * creates the concrete row reader (subclass of AbstractRowReader) for the satellite. The reading
   * will be performed within the constructor.
   * 
   * @param satellite the satellite database
   * @param keyValues the key values we want to copy
   * @return a filled row reader with all rows
   * @throws TransactException if something goes wrong
   */
  protected abstract AbstractRowReader createSatelliteReader(HttpObjClient satellite,
      LinkedHashMap<String, Object> keyValues) throws TransactException;

  /**
   * this attribute give us all information if we have changed something or not.
   * 
   * @return true, if the planet and the satellite was different or false, if they where equal.
   */
  public boolean getActivity() {
    return this.activity;
  }

}
