package tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Generic version of ActionListener that has an auxiliary object as an attribute.
 */
public abstract class AuxiliaryActionListener <A> implements ActionListener{
	/**
	 * Shared state for subclasses. The constructor stores it exactly as passed, including null.
	 */
	protected A aux;

	/**
	 * Constructor.
	 * @param aux auxiliary object
	 */
	public AuxiliaryActionListener(A aux){
		this.aux = aux;
	}

	/**
	 * Perform action.
	 * @param e event
	 */
	public abstract void actionPerformed(ActionEvent e);
}
