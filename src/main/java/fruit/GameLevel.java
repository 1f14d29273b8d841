/*
 * Counts down a millisecond total. start stamps the clock, running works out the time left from
 * that stamp, and stop keeps the remainder minus 50 as the new total for a later start.
 */
package fruit;

public class GameLevel {
	private long startTime = 0;
	private long timeLeft = 0;
	private long totaletime = 0;
	
	public GameLevel(long totaletime)
	{
		this.totaletime = totaletime;
		this.timeLeft = totaletime;
	}
	
	/**
	 * 这个方法从系统当前时间计算。
	 */
	public void running()
	{
		timeLeft = totaletime - (System.currentTimeMillis() - startTime);
	}
	
	public long getTimeLeft()
	{
		return timeLeft;
	}
	
	public void stop()
	{
		this.totaletime = timeLeft - 50;
	}
	
	public void start()
	{
		this.startTime = System.currentTimeMillis();
	}
}
