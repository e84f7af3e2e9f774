/*
 * Runtime platforms the game tells apart: desktop and Android.
 */
package com.obvorio.frame;

public enum Platform {
	Desktop, Android;
}
