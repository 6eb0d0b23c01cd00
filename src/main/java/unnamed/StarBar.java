/*
 * Animates a row of five star slots, lighting one more every 200 ms until maxStars are lit. draw
 * returns true while the count is still climbing, so the caller keeps redrawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StarBar extends Screen {
	private Image[] starImages;
	private long lastTickTime;
	private int starWidth;
	private int maxStars;
	private int filledStars;
	private int spacing;
	
	public StarBar(GameApp parentApp, int width, int maxStars) {
		super(parentApp, 320, 240);
		// -1 means no tick yet, so the first draw takes the current time as its starting point.
		this.lastTickTime = -1L;
		this.filledStars = 0;
		this.starImages = ImageLoader.loadImages("stars", 2);
		this.starWidth = this.starImages[0].getWidth();
		// Stars are drawn 5 pixels down, which leaves a 5-pixel margin above and below them.
		this.height = this.starImages[0].getHeight() + 10;
		this.width = width;
		// Five stars get six equal gaps, counting both ends: width 240 with stars 30 wide gives a
		// spacing of 15.
		this.spacing = (this.width - 5 * this.starWidth) / 6;
		this.maxStars = maxStars;
	}

	public final boolean draw() {
		int i = 0;
		int x = this.spacing;

		if (this.lastTickTime == -1L) {
			this.lastTickTime = this.currentTime;
		}

		// one more star lights up every 200 ms until maxStars is reached
		if (this.currentTime - this.lastTickTime > 200L) {
			this.lastTickTime = this.currentTime;
			if (++this.filledStars > this.maxStars) {
				this.filledStars = this.maxStars;
			}
		}

		for (i = 0; i < 5; i++) {
			// Image 1 is drawn under every slot and image 0 over the filled ones.
			this.graphics.drawImage(this.starImages[1], x, 5, Graphics.TOP | Graphics.LEFT);

			if (i < this.filledStars) {
				this.graphics.drawImage(this.starImages[0], x, 5, Graphics.TOP | Graphics.LEFT);
			}

			x += this.starWidth + this.spacing;
		}

		this.animating = (filledStars != maxStars);
		return this.animating;
	}
}
