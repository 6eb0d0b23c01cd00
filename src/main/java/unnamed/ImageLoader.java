/*
 * Loads a numbered series of PNG images; one that fails to load throws IllegalArgumentException
 * with its name.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
	/** Loads name0 .. name(n - 1). */
	public static Image[] loadImages(String name, int n) {
		Image[] images = new Image[n];
		for (int i = 0; i < n; i++) images[i] = BaseCanvas.loadImage(name + i);
		return images;
	}
}
