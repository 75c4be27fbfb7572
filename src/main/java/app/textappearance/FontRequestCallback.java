/*
 * Receives font load results for a collapsing text layout and sets the layout's typeface, using
 * the typeface given at construction when the load fails. Once pending is set, further results are
 * ignored.
 */
package app.textappearance;

import android.graphics.Typeface;

import collapsing.CollapsingTextLayout;
import collapsing.TypefaceApplier;
import common.TextFontCallback;

public final class FontRequestCallback extends TextFontCallback {

	public final Typeface typeface;

	public final Owner owner;

	public boolean pending;

	public FontRequestCallback(Owner owner, Typeface typeface) {
		super(1);
		this.typeface = typeface;
		this.owner = owner;
	}

	@Override
	public void onFontRetrievalFailed(int reason) {
		update(typeface);
	}

	@Override
	public void onFontRetrieved(Typeface typeface, boolean fontResolved) {
		update(typeface);
	}

	/**
	 * Acts only while pending is false. It marks the layout's current fontCallback pending, which
	 * stops later updates from that callback, this one included if it is the same object. Owner
	 * must be a TypefaceApplier for the cast to succeed. Assignment and recalculate happen only
	 * when the typeface differs.
	 */
	public final void update(Typeface typeface) {
		if (!pending) {
			CollapsingTextLayout layout = ((TypefaceApplier) owner).layout;
			FontRequestCallback prevCallback = layout.fontCallback;
			if (prevCallback != null) {
				prevCallback.pending = true;
			}
			boolean applyUpdate = layout.typeface != typeface;
			if (applyUpdate) {
				layout.typeface = typeface;
			}
			if (applyUpdate) {
				layout.recalculate();
			}
		}
	}

	public interface Owner {
	}
}
