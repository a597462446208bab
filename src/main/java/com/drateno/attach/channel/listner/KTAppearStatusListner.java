/*
 * Declares two callbacks with no arguments, one for each visibility change.
 */
package com.drateno.attach.channel.listner;

/**
 * Told when the KTPlay view appears and disappears.
 */
public interface KTAppearStatusListner {
	void ktAppearLisnter();

	void ktDisappearLisnter();
}
