/*
 * Runs CacheTable and the TRead and TView transactions against a notes table in an in-memory Derby
 * database, using a small Note row whose fields match the table's columns. Each test gets a fresh
 * table from setUp, and tearDown drops it again.
 */
package net.taldatec.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CacheTableTest {

  public static class Note extends TRow {
    private static final long serialVersionUID = 1L;
    private Integer tenantNo;
    private String noteCd;
    private Double amount;
    private Boolean printed;
  }

  private Connection c;

  private Cache cache;

  private CacheTable ct;

  @Before
  public void setUp() throws Exception {
    // A Derby in-memory database lives until the JVM ends, so tearDown must drop the table or the
    // next CREATE TABLE would fail.
    this.c = DriverManager.getConnection("jdbc:derby:memory:cachetable;create=true");
    this.c.createStatement().execute("CREATE TABLE notes (tenant_no INTEGER NOT NULL, note_cd VARCHAR(255) NOT NULL,"
        + " amount DOUBLE, printed SMALLINT, PRIMARY KEY (tenant_no, note_cd))");
    // The last two arguments name the same columns as the table's primary key.
    this.ct = new CacheTable(Note.class, "notes", "tenant_no", "note_cd");
    this.cache = new Cache();
    this.cache.addCacheTable(this.ct);
  }

  @After
  public void tearDown() throws Exception {
    this.c.createStatement().execute("DROP TABLE notes");
    this.c.close();
  }

  /**
   * Passing a null amount gives a probe that carries only the key fields for lookups; printed is
   * always TRUE.
   */
  private static Note note(int tenantNo, String cd, Double amount) {
    Note n = new Note();
    n.tenantNo = tenantNo;
    n.noteCd = cd;
    n.amount = amount;
    n.printed = Boolean.TRUE;
    return n;
  }

  @Test
  public void insertReadUpdateDelete() throws Exception {
    assertEquals("tenant_no, note_cd, amount, printed", this.ct.getColumnList(null));
    this.ct.insert(this.c, note(1, "A", 2.5), false);
    Note read = (Note) this.ct.read(this.c, note(1, "A", null), new Note());
    assertEquals(2.5, read.amount, 0.0);
    // printed is stored in a SMALLINT column and read back as Boolean.TRUE.
    assertEquals(Boolean.TRUE, read.printed);
    // The key is each key value followed by "|": tenant 1 and code "A" give "1|A|".
    assertEquals("1|A|", read.getKey());

    Note changed = (Note) read.clone();
    changed.amount = 7.0;
    changed.printed = null;
    this.ct.update(this.c, changed, read);
    read = (Note) this.ct.read(this.c, note(1, "A", null), new Note());
    assertEquals(7.0, read.amount, 0.0);
    assertNull(read.printed);

    this.ct.delete(this.c, read);
    // Reading a key that is not there throws a TransactException whose message contains "not
    // found".
    try {
      this.ct.read(this.c, note(1, "A", null), new Note());
      fail("a deleted row is read");
    }
    catch (TransactException e) {
      assertTrue(e.getMessage().contains("not found"));
    }
  }

  @Test
  public void missingKey() throws Exception {
    TRead tr = new TRead();
    tr.setKey(note(1, "X", null));
    tr.setRow(new Note());
    // A TRead for a missing key yields null from both the SQL and the cache path, where
    // CacheTable.read throws.
    assertNull(tr.executeSQL(this.c, this.cache));
    assertNull(tr.executeCache(this.cache));
    try {
      this.ct.update(this.c, note(1, "X", 1.0), note(1, "X", null));
      fail("an update of a missing row passes");
    }
    catch (TransactException e) {
      assertTrue(e.getMessage().contains("not found"));
    }
  }

  @Test
  public void viewWithFilter() throws Exception {
    // Tenant 1 gets C, A and B in that order, and tenant 2 gets one more row, A, which the where
    // clause must leave out.
    for (String cd : Arrays.asList("C", "A", "B")) {
      this.ct.insert(this.c, note(1, cd, 1.0), false);
    }
    this.ct.insert(this.c, note(2, "A", 1.0), false);
    final List<String> keys = new ArrayList<String>();
    // The instance initializer of this anonymous subclass sets the where clause and binds its one
    // "?" to 1.
    TView tv = new TView(Note.class.getName()) {
      private static final long serialVersionUID = 1L;
      {
        this.where = "tenant_no = ?";
        this.values.add(1);
      }
    };
    // The listener returns true after the second row. The expected list ["1|A|", "1|B|"] implies
    // that the rows come in key order and that delivery stops at true, so C, the third match, is
    // never added.
    tv.executeSQL(this.c, this.cache, new IAsyncResultListener() {
      @Override
      public boolean processResult(Serializable result) {
        keys.add(((TRow) result).getKey());
        return keys.size() == 2;
      }
    });
    assertEquals(Arrays.asList("1|A|", "1|B|"), keys);
  }

}
