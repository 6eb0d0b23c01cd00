/*
 * Draws a framed text label that rises from below its BonusPanel's bottom edge over 700 ms, holds
 * for 3000 ms, then sinks back over 700 ms, after which isFinished reports true. Each paint call
 * first advances this state machine using the given time, then draws the frame and the text at the
 * current position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import pl.calmetix.diament2.DiamentGame;

final class FloatingLabel {
	private int state;
	private long startTime;
	private int x;
	private int y;
	private int height;
	private int width;
	private int textOffset;
	private int shownY;
	private String text;
	private final BonusPanel panel;

	public FloatingLabel(BonusPanel bonusPanel, String text) {
		this.panel = bonusPanel;

		this.state = 0;
		this.startTime = Long.MIN_VALUE;
		this.text = text;

		// The box is the text width plus padding on both sides, so textOffset works out to
		// padding: text 60 wide with padding 4 gives width 68 and offset 4.
		this.width = (bonusPanel.app.font.stringWidth(text) + (bonusPanel.padding << 1));
		this.height = (bonusPanel.app.font.lineHeight + bonusPanel.padding);

		this.textOffset = ((this.width - bonusPanel.app.font.stringWidth(text)) / 2);

		this.x = ((bonusPanel.width - this.width) / 2);

		this.shownY = (this.panel.height - this.height);
		// The label starts just below the panel's bottom edge, out of view; shownY is where the
		// box sits fully inside.
		this.y = this.panel.height;
	}

	public final boolean isFinished() {
		if (this.state == 3) {
			return true;
		}

		return false;
	}

	public final void paint(Graphics graphics, long drawTime) {
		switch (this.state) {
		case 0:
			// Long.MIN_VALUE marks a phase whose clock has not started, so the first paint in each
			// phase stamps its start time.
			if (this.startTime == Long.MIN_VALUE) {
				this.startTime = drawTime;
			}
			int elapsed;
			if ((elapsed = (int) (drawTime - this.startTime)) > 700) {
				this.y = this.shownY;
				this.startTime = Long.MIN_VALUE;
				this.state = 1;
				break;
			}
			// Elapsed 0..700 spans the whole table, and each entry is read as a fraction of height
			// over 1024.
			this.y = (this.panel.height - (DiamentGame.quarticTable[elapsed
					* (DiamentGame.quarticTable.length - 1) / 700]
					* this.height >> 10));
			break;
		case 1:
			if (this.startTime == Long.MIN_VALUE) {
				this.startTime = drawTime;
			}
			if (drawTime - this.startTime > 3000L) {
				this.state = 2;
				this.startTime = Long.MIN_VALUE;
			}
			break;
		case 2:
			if (this.startTime == Long.MIN_VALUE) {
				this.startTime = drawTime;
			}

			if ((elapsed = (int) (drawTime - this.startTime)) > 700) {
				this.y = this.panel.height;
				this.state = 3;
				break;
			}

			this.y = (this.panel.height
					- this.height + (DiamentGame.quarticTable[elapsed
							* (DiamentGame.quarticTable.length - 1) / 700]
							* this.height >> 10));
			break;
		default:
			break;
		}

		// The frame is drawn through the panel's own graphics at a translated origin, and its
		// state is restored before the text is drawn directly.
		BonusPanel.resetGraphics(this.panel);
		BonusPanel.getGraphics(this.panel).translate(this.x, this.y);
		BonusPanel.drawFrame(this.panel, BonusPanel.getFrame(this.panel), this.width,
				this.height + this.panel.padding);
		BonusPanel.restoreGraphics(this.panel);

		this.panel.app.font.drawString(graphics, this.text, this.x + this.textOffset,
				this.y + 11, 0);
	}
}
