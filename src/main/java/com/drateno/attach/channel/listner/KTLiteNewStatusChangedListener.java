package com.drateno.attach.channel.listner;

/**
 * Told when KTPlay reports a change of its activity status.
 */
public interface KTLiteNewStatusChangedListener {
	/** KTPlay reported new activity. */
	void activityChanged();

	/** KTPlay reported no new activity. */
	void noChanged();
}
