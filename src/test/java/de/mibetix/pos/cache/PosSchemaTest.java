/*
 * Checks against an in-memory Derby database that PosSchema.create builds tables every cache table
 * of PosCache can write to and read back, and that it can run twice on the same database. One test
 * round-trips a row through every table, and a second follows the stockable flag of Item through
 * insert, update and read.
 */
package de.mibetix.pos.cache;

import static org.junit.Assert.assertEquals;

import de.mibetix.pos.beans.Item;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.CacheTableColumn;
import net.taldatec.transaction.TRow;

import org.junit.Test;

public class PosSchemaTest {

  @Test
  public void everyTableTakesAndGivesBackARow() throws Exception {
    // The memory URL with create=true gives each test its own database, named schema here and bool
    // below, so the two tests share no tables.
    try (Connection c = DriverManager.getConnection("jdbc:derby:memory:schema;create=true")) {
      PosSchema.create(c);
      PosSchema.create(c); // a second start finds the tables and keeps them
      PosCache cache = new PosCache();
      for (CacheTable ct : cache.getCacheTables()) {
        // Rows are built by reflection from the class name each CacheTable reports, so every row
        // class needs a public no-argument constructor.
        TRow row = (TRow) Class.forName(ct.getRowClassName()).getDeclaredConstructor().newInstance();
        for (CacheTableColumn ctc : ct.getCacheTableColumns().values()) {
          // The text "1" goes to setValue for every column, so each column must accept it whatever
          // its type.
          ctc.setValue(row, "1");
        }
        ct.insert(c, row, false);
        TRow read = ct.read(c, row, (TRow) row.getClass().getDeclaredConstructor().newInstance());
        for (CacheTableColumn ctc : ct.getCacheTableColumns().values()) {
          // The message names table and column, so a failing round trip points at the column that
          // came back different.
          assertEquals(ct.getTableName() + "." + ctc.getColumnName(), ctc.getValue(row), ctc.getValue(read));
        }
      }
    }
  }

  @Test
  public void booleanIsStoredAsZeroOrOne() throws Exception {
    try (Connection c = DriverManager.getConnection("jdbc:derby:memory:bool;create=true")) {
      PosSchema.create(c);
      CacheTable ct = new PosCache().getCacheTable(Item.class.getName());
      Item item = new Item();
      for (CacheTableColumn ctc : ct.getCacheTableColumns().values()) {
        ctc.setValue(item, "1");
      }
      CacheTableColumn stockable = ct.getCacheTableColumns().get("stockable");
      // After all columns got "1", only stockable is set to false, so the first select must see 0.
      stockable.setValue(item, Boolean.FALSE);
      ct.insert(c, item, false);
      try (ResultSet rs = c.createStatement().executeQuery("SELECT stockable FROM items")) {
        rs.next();
        assertEquals(0, rs.getInt(1));
      }
      Item changed = (Item) item.clone();
      stockable.setValue(changed, Boolean.TRUE);
      ct.update(c, changed, item);
      // coalesce maps a null stockable to 0, so a row is found only when the update really wrote
      // 1.
      try (ResultSet rs = c.createStatement().executeQuery("SELECT stockable FROM items WHERE coalesce(stockable,0)=1")) {
        assertEquals(true, rs.next());
      }
      assertEquals(Boolean.TRUE, ((Item) ct.read(c, item, new Item())).getStockable());
    }
  }

}
