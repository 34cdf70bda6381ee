package net.taldatec.gui.control;

import javax.swing.JInternalFrame;

/**
 * A form on a GDesktopPane. The pane creates it by class name, sets its parameter and base, calls
 * load() and then updateLanguage(); cleanup() runs when it is closed.
 */
public abstract class GInternalFrame extends JInternalFrame {

  private static final long serialVersionUID = 1L;

  private Object parameter;

  private GBase base;

  public GInternalFrame() {
    super("", true, true, true, true);
  }

  public abstract String getFormId();

  public abstract void updateLanguage(GLanguage language);

  public abstract void load();

  public abstract void cleanup();

  public Object getParameter() {
    return this.parameter;
  }

  void setParameter(Object parameter) {
    this.parameter = parameter;
  }

  public GBase getBase() {
    return this.base;
  }

  void setBase(GBase base) {
    this.base = base;
  }

}
