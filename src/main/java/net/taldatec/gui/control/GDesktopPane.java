package net.taldatec.gui.control;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JDesktopPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * The desktop that opens the forms. A form that is open under the same group and key is brought to
 * the front instead of opened twice.
 */
public class GDesktopPane extends JDesktopPane {

  private static final long serialVersionUID = 1L;

  private final Map<String, GInternalFrame> openForms = new HashMap<String, GInternalFrame>();

  /**
   * Opens the form of class formClassName with the parameter, below and right of the parent form.
   */
  public void openForm(GInternalFrame parent, String formClassName, Object parameter, String formKey,
      String formGroup, GBase base) {
    final String key = formGroup + ":" + formClassName + ":" + formKey;
    GInternalFrame form = this.openForms.get(key);
    try {
      if (form == null) {
        form = (GInternalFrame) Class.forName(formClassName).getDeclaredConstructor().newInstance();
        form.setParameter(parameter);
        form.setBase(base);
        form.load();
        form.updateLanguage(base.getCurrentLanguage());
        form.setDefaultCloseOperation(GInternalFrame.DISPOSE_ON_CLOSE);
        form.addInternalFrameListener(new InternalFrameAdapter() {
          @Override
          public void internalFrameClosed(InternalFrameEvent e) {
            GDesktopPane.this.openForms.remove(key);
            ((GInternalFrame) e.getInternalFrame()).cleanup();
          }
        });
        form.pack();
        if (parent != null) {
          form.setLocation(parent.getX() + 40, parent.getY() + 40);
        }
        add(form);
        this.openForms.put(key, form);
        form.setVisible(true);
      }
      form.setSelected(true);
    }
    catch (ReflectiveOperationException | java.beans.PropertyVetoException e) {
      throw new IllegalStateException("cannot open " + formClassName, e);
    }
  }

}
