/*
 * Same two no-argument callbacks as KTAppearStatusListner, as a separate type.
 */
package com.drateno.attach.channel.listner;

/**
 * Told when the KTPlay view appears and disappears.
 */
public interface KTLiteAppearStatusListner {
	void ktAppearLisnter();

	void ktDisappearLisnter();
}
