package unnamed;

import java.util.Vector;

/**
 * What the screens share: the font, the current screen and the dialog shown over it.
 */
public final class GameApp {
	public GameFont font;
	public Screen currentScreen;
	public Dialog dialog;
	private final Vector queue = new Vector();

	/** Shows the dialog; null closes the one shown and shows the next queued one, if any. */
	public void setDialog(Dialog dialog) {
		if (dialog == null && !queue.isEmpty()) {
			dialog = (Dialog) queue.elementAt(0);
			queue.removeElementAt(0);
		}
		this.dialog = dialog;
	}

	/** Shows the dialog once none is shown. */
	public void enqueueDialog(Dialog dialog) {
		if (this.dialog == null) this.dialog = dialog;
		else if (dialog != null) queue.addElement(dialog);
	}

	public boolean hasDialog() {
		return dialog != null;
	}
}
