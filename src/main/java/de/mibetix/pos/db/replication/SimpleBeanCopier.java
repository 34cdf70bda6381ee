package de.mibetix.pos.db.replication;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Copies the properties of one bean into another bean of another class: each property that the
 * source can read and the target can write under the same name and a fitting type.
 */
public class SimpleBeanCopier {

  /**
   * @return target, with the properties of source that it has
   */
  public static Object copyBeanObject(Object source, Object target) throws IntrospectionException {
    Map<String, Method> getters = new HashMap<String, Method>();
    for (PropertyDescriptor pd : Introspector.getBeanInfo(source.getClass()).getPropertyDescriptors()) {
      if (pd.getReadMethod() != null) {
        getters.put(pd.getName(), pd.getReadMethod());
      }
    }
    for (PropertyDescriptor pd : Introspector.getBeanInfo(target.getClass()).getPropertyDescriptors()) {
      Method getter = getters.get(pd.getName());
      Method setter = pd.getWriteMethod();
      if (getter != null && setter != null && setter.getParameterTypes()[0].isAssignableFrom(getter.getReturnType())) {
        try {
          setter.invoke(target, getter.invoke(source));
        }
        catch (IllegalAccessException | InvocationTargetException e) {
          throw new IntrospectionException(pd.getName() + ": " + e);
        }
      }
    }
    return target;
  }

}
