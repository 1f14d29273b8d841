/*
 * Two-state toggle for any View. Each click flips the state, switches the background between the
 * on and off drawable resources, and reports the new state to the listener. setStatus sets the
 * state and background without notifying the listener. The state starts false, but no background
 * is set until setStatus or a click.
 */
package game;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 辅助类(切换开关)
 * 
 */
public class StatusButton implements OnClickListener {

	private int _on;
	private int _off;
	private View _button;
	private boolean _isOn;
	private StatusButtonListener _listener;

	public StatusButton(View button, int on, int off,
			StatusButtonListener _listener) {
		super();
		this._button = button;
		this._on = on;
		this._off = off;
		this._listener = _listener;
		button.setOnClickListener(this);
	}

	public void setStatus(boolean isOn) {
		_isOn = isOn;
		synStatus();
	}

	public void synStatus() {
		if (_isOn)
			_button.setBackgroundResource(_on);
		else
			_button.setBackgroundResource(_off);
	}

	public void onClick(View v) {
		_isOn = !_isOn;
		synStatus();
		// The listener must be non-null, or a click throws a NullPointerException after the state
		// has already changed.
		_listener.onChange(_button, _isOn);
	}

	public interface StatusButtonListener {
		void onChange(View button, boolean isOn);
	}
}
