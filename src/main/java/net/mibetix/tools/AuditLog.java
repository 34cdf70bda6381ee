package net.mibetix.tools;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import de.mibetix.pos.beans.AuditLogEntry;
import net.rl.obj.json.transaction.Session;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;

/**
 * Audit and trace helpers.
 */
public final class AuditLog {

  private AuditLog() {
  }

  /**
   * Prints the bean's class name and each readable property as "name = value" to System.err, for
   * tracing. A null bean prints "null"; a failing getter prints its exception instead of a value.
   */
  public static void dumpBean(Object bean) {
    if (bean == null) {
      System.err.println("null");
      return;
    }
    StringBuilder sb = new StringBuilder(bean.getClass().getName());
    try {
      BeanInfo info = Introspector.getBeanInfo(bean.getClass(), Object.class);
      for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
        Method getter = pd.getReadMethod();
        if (getter == null) {
          continue;
        }
        sb.append(System.lineSeparator()).append("  ").append(pd.getName()).append(" = ");
        try {
          sb.append(getter.invoke(bean));
        } catch (InvocationTargetException ex) {
          sb.append("<").append(ex.getCause()).append(">");
        } catch (Exception ex) {
          sb.append("<").append(ex).append(">");
        }
      }
    } catch (IntrospectionException ex) {
      sb.append(System.lineSeparator()).append("  <").append(ex).append(">");
    }
    System.err.println(sb);
  }

  /**
   * Writes who (the session's employee, if any) did what (action and text) to which row (table and
   * key) of tenant and POS into audit_logs, on the caller's connection.
   *
   * @param level unused, kept for the callers
   * @param category unused, kept for the callers
   */
  public static void writeAuditLog(Session session, Cache cache, Connection connection, Integer tenantNo,
      String posCd, int level, int category, String tableName, String key, String action, String text)
      throws TransactException {
    CacheTable ct = cache.getCacheTable(AuditLogEntry.class.getName());
    AuditLogEntry entry = new AuditLogEntry();
    entry.setTenantNo(tenantNo);
    entry.setPosCd(posCd);
    try (PreparedStatement ps = connection.prepareStatement(
        "SELECT max(audit_log_id) FROM " + ct.getTableName() + " WHERE tenant_no = ? AND pos_cd = ?")) {
      ps.setObject(1, tenantNo);
      ps.setString(2, posCd);
      try (ResultSet r = ps.executeQuery()) {
        r.next();
        entry.setAuditLogId(r.getInt(1) + 1);
      }
    } catch (SQLException e) {
      throw new TransactException(8, e);
    }
    entry.setAuditTs(new Date());
    if (session != null) {
      entry.setEmployeeNo(session.getEmployeeId());
      entry.setEmployeeNm(session.getEmployeeNm());
    }
    entry.setTableNm(tableName);
    entry.setTableKey(key);
    entry.setAction(action);
    entry.setAuditText(text);
    ct.insert(connection, entry, false);
  }
}
