/*
 * Receives a rank request's outcome: a success flag, the server's error code text and the reply
 * data.
 */
package com.obvorio.net;

public interface ResultCallback{
	
	public void onResult(boolean success,String value,String data);
	
}
