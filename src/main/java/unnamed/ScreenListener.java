package unnamed;

/**
 * Told when a widget shown over a screen is closed by the player.
 */
public interface ScreenListener {
	void widgetClosed(Widget widget);
}
