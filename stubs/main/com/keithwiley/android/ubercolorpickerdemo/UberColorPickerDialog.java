/*
 * Stand-in for the outside colour picker dialog, which can't be had here: a small working picker
 * written from its callers. Four bars (alpha, red, green, blue) start at the given colour; a swatch
 * shows the choice, and OK hands it to the listener.
 */
package com.keithwiley.android.ubercolorpickerdemo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class UberColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private final SeekBar[] bars = new SeekBar[4];
	private final View swatch;

	public UberColorPickerDialog(Context context, final OnColorChangedListener listener, int color,
			boolean showTitle) {
		super(context);
		if (showTitle) {
			setTitle("Pick a colour");
		}
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		swatch = new View(context);
		layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 60));
		int[] start = { Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color) };
		for (int i = 0; i < bars.length; i++) {
			bars[i] = new SeekBar(context);
			bars[i].setMax(255);
			bars[i].setProgress(start[i]);
			layout.addView(bars[i]);
		}
		for (SeekBar bar : bars) {
			bar.setOnSeekBarChangeListener(this);
		}
		swatch.setBackgroundColor(getColor());
		setView(layout);
		setButton(BUTTON_POSITIVE, "OK", new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				listener.colorChanged(getColor());
			}
		});
		setButton(BUTTON_NEGATIVE, "Cancel", (OnClickListener) null);
	}

	/**
	 * The colour the bars make
	 */
	public int getColor() {
		return Color.argb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress(),
				bars[3].getProgress());
	}

	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		swatch.setBackgroundColor(getColor());
	}

	public void onStartTrackingTouch(SeekBar bar) {
	}

	public void onStopTrackingTouch(SeekBar bar) {
	}
}
