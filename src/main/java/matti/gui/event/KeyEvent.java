/*
 * The constants are AWT key codes, so the codes MApplet copies from AWT events compare directly
 * with them.
 */
package matti.gui.event;

/**
 * A key press: the AWT key code and the character it types.
 */
public class KeyEvent {
	public static final int BACKSPACE = java.awt.event.KeyEvent.VK_BACK_SPACE;
	public static final int DELETE = java.awt.event.KeyEvent.VK_DELETE;
	public static final int LEFT = java.awt.event.KeyEvent.VK_LEFT;
	public static final int RIGHT = java.awt.event.KeyEvent.VK_RIGHT;
	public static final int ENTER = java.awt.event.KeyEvent.VK_ENTER;

	public int code;
	public char character;

	/**
	 * False for CHAR_UNDEFINED, as arrow keys send, and for control characters such as backspace,
	 * Enter and delete (127).
	 */
	public boolean isPrintable() {
		return character != java.awt.event.KeyEvent.CHAR_UNDEFINED
			&& !Character.isISOControl(character);
	}

	public KeyEvent(int code, char character) {
		this.code = code;
		this.character = character;
	}
}
