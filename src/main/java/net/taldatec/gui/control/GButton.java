package net.taldatec.gui.control;

import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * A button that tells its owner when it is pressed, with its name as the action command.
 */
public class GButton extends JButton {

  private static final long serialVersionUID = 1L;

  public GButton(ActionListener owner, String name) {
    super(name);
    setName(name);
    setActionCommand(name);
    addActionListener(owner);
  }

}
