package com.jalvaza.launcher3d.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.jalvaza.gl.Task;
import com.jalvaza.gl.view.text.Alignment;

/**
 * A line of text on a quad of w by h world units. The text is drawn into the quad's texture,
 * textSize pixels high on a line lineHeight pixels high, left-aligned or centred; a new label or
 * colour redraws it. The alpha (setOffset) fades it like any AlphaImage.
 */
public class TextLabel extends AlphaImage {
	private final Alignment alignment;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Bitmap bitmap;
	private final Canvas canvas;
	private final Task texture;
	private String text;

	public TextLabel(float w, float h, String text, Alignment alignment, float textSize,
			float lineHeight) {
		this(w, h, text, alignment, textSize, lineHeight, newTexture(w, h, lineHeight));
	}

	private TextLabel(float w, float h, String text, Alignment alignment, float textSize,
			float lineHeight, Task texture) {
		super(w, h, texture);
		this.alignment = alignment;
		this.texture = texture;
		this.bitmap = texture.getBitmap();
		this.canvas = new Canvas(bitmap);
		paint.setTextSize(textSize);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(alignment == Alignment.CENTER ? Paint.Align.CENTER : Paint.Align.LEFT);
		setLabel(text);
	}

	/** A bitmap as high as the line and as wide as the quad's aspect gives. */
	private static Task newTexture(float w, float h, float lineHeight) {
		int height = Math.max(1, Math.round(lineHeight));
		int width = Math.max(1, Math.round(lineHeight * (h > 0 ? w / h : 1f)));
		Task task = new Task(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		// the bitmap is drawn into again on each label change
		task.setRecyclable(false);
		return task;
	}

	public void setLabel(String text) {
		this.text = text == null ? "" : text;
		redraw();
	}

	public void setTitle(String text) {
		setLabel(text);
	}

	public String getLabel() {
		return text;
	}

	/** Text colour, each part from 0 to 1. */
	public void setColor(float r, float g, float b, float a) {
		paint.setColor(Color.argb(Math.round(a * 255), Math.round(r * 255), Math.round(g * 255),
				Math.round(b * 255)));
		redraw();
	}

	public void setProgress(float alpha) {
		setOffset(alpha);
	}

	private void redraw() {
		bitmap.eraseColor(Color.TRANSPARENT);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// the baseline centres the text's ascent and descent on the line
		float baseline = (bitmap.getHeight() - fm.ascent - fm.descent) * 0.5f;
		float x = alignment == Alignment.CENTER ? bitmap.getWidth() * 0.5f : 0f;
		canvas.drawText(text, x, baseline, paint);
		texture.setDirty(true);
		requestRedraw();
	}
}
