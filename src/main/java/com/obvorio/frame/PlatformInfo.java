/*
 * Platform and distribution channel supplied by the host and read through GameApp's static
 * accessors.
 */
package com.obvorio.frame;

public interface PlatformInfo {

	public Platform getPlatform();
	
	public String getChannel();
	
}
