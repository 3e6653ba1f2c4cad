package com.garrelia.ptv;

/**
 * Handles entire utilities for media player
 * */
public class Utilities {
	/**
	 * Function to convert milliseconds time to Timer Format
	 * Hours:Minutes:Seconds
	 * */
	public String milliSecondsToTimer(long milliseconds){
		String finalTimerString = "";
		String secondsString = "";
 
		// Convert total duration into time
		int hours = (int)( milliseconds / (1000*60*60));
		// The cast applies before the division, so values far beyond the int range wrap around.
		// Example: 3725000 ms gives 1 hour, 2 minutes, 5 seconds, shown as "1:02:05".
		int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
		int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
		// Add hours if there
		if(hours > 0){
			finalTimerString = hours + ":" + (minutes < 10 ? "0" : "");
		}
 
		// Prepending 0 to seconds if it is one digit
		if(seconds < 10){ 
			secondsString = "0" + seconds;
		}else{
			secondsString = "" + seconds;}
 
		// Minutes are zero-padded only after hours: 65000 ms gives "1:05".
		finalTimerString = finalTimerString + minutes + ":" + secondsString;
 
		// return timer string
		return finalTimerString;
	}
	
	/**
	 * Works in whole seconds. A totalDuration under 1000 divides by zero, giving NaN or Infinity,
	 * which intValue turns into 0 or Integer.MAX_VALUE.
	 */
	public int getProgressPercentage(long currentDuration, long totalDuration){
		Double percentage = 0d;
		
		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);
		
		
		// calculating percentage
		percentage =(((double)currentSeconds)/totalSeconds)*100;
		
		
		// return percentage
		return percentage.intValue();
	}
	
	public int progressToTimer(int progress, int totalDuration) {
		int currentDuration = 0;
		totalDuration = totalDuration / 1000;
		// Progress is a percentage. Example: 50 on 125000 ms gives 62.5 s, truncated to 62, so the
		// result is 62000 ms.
		currentDuration = (int) ((((double)progress) / 100) * totalDuration);
 
		// return current duration in milliseconds
		return currentDuration * 1000;
	}
}
