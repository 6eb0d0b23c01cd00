package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The engine's canvas: its thread loads the game while the splash shows, then paints frames until
 * stop() is called. Keys go to the dialog when one is shown, else to the current screen, whose
 * widget (a tutorial mascot) sees them first.
 */
public abstract class BaseCanvas extends Canvas implements Runnable {
	private static final Random random = new Random();

	public final GameApp app = new GameApp();
	public boolean hasRecordStore;
	public Image splashScreen;
	public int loadStep;
	/** The id of the current screen; 0 until initGame sets the first one. */
	public int screenId;
	public int textColor = 0x2B2F2D, highlightColor = 0x8A3B12;
	private Thread thread;

	protected BaseCanvas() {
		setFullScreenMode(true);
	}

	/** Loads the game; runs on the canvas thread before the first frame. */
	protected abstract void initGame();

	public abstract void closeDialog();

	protected abstract void forwardToScreen(int eventId, boolean yes);

	public static Image loadImage(String name) {
		try {
			return Image.createImage("/" + name + ".png");
		} catch (IOException e) {
			throw new IllegalArgumentException(name);
		}
	}

	/** 0 .. n - 1. */
	public static int randomInt(int n) {
		return random.nextInt(n);
	}

	/** Loads the splash and shows it at once, while the game goes on loading. */
	protected final Image loadSplash(String name) {
		splashScreen = loadImage(name);
		loadStep++;
		repaint();
		return splashScreen;
	}

	protected void initResources() {
		app.font = new GameFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		loadStep++;
	}

	public final void start() {
		thread = new Thread(this);
		thread.start();
	}

	/** Stops the thread and waits until onThreadStop has run. */
	public final void stop() {
		Thread running = thread;
		thread = null;
		if (running != null) try {
			running.join();
		} catch (InterruptedException e) {
		}
	}

	public final void run() {
		Thread current = Thread.currentThread();
		hasRecordStore = RecordStore.listRecordStores() != null;
		initGame();
		while (thread == current) {
			repaint();
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
			}
		}
		onThreadStop(current);
	}

	/** The stop is accepted once initGame has shown the first screen, so a save is never empty. */
	protected boolean onThreadStop(Thread thread) {
		return screenId != 0;
	}

	/**
	 * adjustState runs while screenId still names the screen being left and gives the id to go to.
	 * An id that createScreen does not know leaves the current screen as it is.
	 */
	public final void setScreen(int id) {
		id = adjustState(id);
		Object[] screen = createScreen(id);
		if (screen == null) return;
		app.currentScreen = (Screen) screen[0];
		screenId = ((Integer) screen[1]).intValue();
	}

	protected int adjustState(int state) {
		return state;
	}

	protected Object[] createScreen(int screenId) {
		return null;
	}

	protected synchronized void paint(Graphics g) {
		long time = System.currentTimeMillis();
		Screen screen = app.currentScreen;
		if (screen == null) {
			g.setColor(0);
			g.fillRect(0, 0, getWidth(), getHeight());
			if (splashScreen != null) g.drawImage(splashScreen, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
			return;
		}
		screen.paint(g, time);
		if (app.dialog != null) app.dialog.paint(g, time);
	}

	protected synchronized void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);
		Dialog dialog = app.dialog;
		Screen screen = app.currentScreen;
		if (dialog != null) {
			if (dialog.keyPressed(keyCode, action)) {
				closeDialog();
				forwardToScreen(dialog.id, dialog.selected == 0);
			}
		} else if (screen != null && (screen.widget == null || !screen.widget.acceptsInput(keyCode, action))) {
			screen.keyPressed(keyCode, action);
		}
	}

	/** True when a record store exists to load a game from. */
	public boolean loadGame() {
		hasRecordStore = RecordStore.listRecordStores() != null;
		return hasRecordStore;
	}

	public void handleError(Exception e) {
		e.printStackTrace();
	}

	private static byte[] getRecord(String recordName) throws RecordStoreException {
		RecordStore store = RecordStore.openRecordStore(recordName, false);
		try {
			return store.getRecord(1);
		} finally {
			store.closeRecordStore();
		}
	}

	/** Reads the store's one record, a version byte and then readState's data. */
	public final void loadRecord(String recordName) throws RecordStoreException {
		ByteArrayInputStream stream = new ByteArrayInputStream(getRecord(recordName));
		readState(recordName, stream.read(), stream);
	}

	/** As loadRecord, but an error goes to handleError. */
	public void readRecord(String recordName) {
		try {
			loadRecord(recordName);
		} catch (RecordStoreException e) {
			handleError(e);
		}
	}

	/** Puts the raw bytes of the record in data[0]. */
	public final void readRecordData(String recordName, byte[][] data) {
		try {
			data[0] = getRecord(recordName);
		} catch (RecordStoreException e) {
			handleError(e);
		}
	}

	public final void writeRecord(String recordName) throws RecordStoreException {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		stream.write(1);
		writeState(recordName, 1, stream);
		byte[] data = stream.toByteArray();
		RecordStore store = RecordStore.openRecordStore(recordName, true);
		try {
			if (store.getNumRecords() == 0) store.addRecord(data, 0, data.length);
			else store.setRecord(1, data, 0, data.length);
		} finally {
			store.closeRecordStore();
		}
	}

	protected void writeState(String recordName, int version, ByteArrayOutputStream stream) {
	}

	protected void readState(String recordName, int version, ByteArrayInputStream stream) {
	}

	/** Writes the low bytes of value, the highest first. */
	public static void writeValue(ByteArrayOutputStream stream, long value, int bytes) {
		while (--bytes >= 0) stream.write((int) (value >> (bytes << 3)));
	}

	public static long readValue(ByteArrayInputStream stream, int bytes) {
		long value = 0;
		while (--bytes >= 0) value = (value << 8) | (stream.read() & 0xFF);
		return value;
	}
}
