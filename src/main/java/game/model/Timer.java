/*
 * Measures elapsed game time from a start mark against an optional total. It reads the context's
 * accumulated clock, so it only moves when updateFrame runs.
 */
package game.model;

public class Timer {
	private long _startNano = 0;
	private AbstractContext _context;
	private long _total;

	public Timer(AbstractContext context) {
		_context = context;
		_startNano = _context.getGameNanoTime();
	}

	public void recount() {
		_startNano = _context.getGameNanoTime();
	}

	public long getTimePass() {
		// Converts nanoseconds to milliseconds by dividing by 1,000,000, truncating.
		return (_context.getGameNanoTime() - _startNano) / 1000000;
	}

	public long getTimeLeft() {
		return _total - getTimePass();
	}

	public long getNanoTimePass() {
		return _context.getGameNanoTime() - _startNano;
	}

	public long getTotal() {
		return _total;
	}

	public void setTotal(long total) {
		this._total = total;
	}

	public void setTotalInSecond(int total) {
		// The total is kept in milliseconds, so 3 seconds is stored as 3000.
		this._total = total * 1000;
	}
}
