package net.mibetix.tools;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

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
}
