package tools;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Generic version of KeyListener that has an auxiliary object as an attribute.
 */
public abstract class AuxiliaryKeyListener <A> implements KeyListener{
	/**
	 * All three key methods are abstract, so every subclass must implement each one, unlike
	 * KeyAdapter, which has empty defaults.
	 */
	protected A aux;

	/**
	 * Constructor.
	 * @param aux auxiliary object
	 */
	public AuxiliaryKeyListener(A aux){
		this.aux = aux;
	}

	/**
	 * Key pressed.
	 * @param e event
	 */
	public abstract void keyPressed(KeyEvent e);
	/**
	 * Key released.
	 * @param e event
	 */
	public abstract void keyReleased(KeyEvent e);
	/**
	 * Key typed.
	 * @param e event
	 */
	public abstract void keyTyped(KeyEvent e);
}
