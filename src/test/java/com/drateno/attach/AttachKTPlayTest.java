/*
 * Exercises the KTPlay attach channel through the running main activity. KTPlay.startWithAppKey
 * must run once per key pair however many main activities resume. A background update loop must
 * run while an activity is resumed and stop on pause. The KTPlay and KTLite utils must pass
 * KTPlay's reports on to registered listeners and expose its showing and enabled state. Start
 * calls are counted by scanning KTPlay.calls, the loop is observed through KTPlay.updateCount and
 * the live thread set, and report() fires a fixed sequence of events that Heard records in order.
 */
package com.drateno.attach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.drateno.attach.channel.listner.KTAppearStatusListner;
import com.drateno.attach.channel.listner.KTLiteAppearStatusListner;
import com.drateno.attach.channel.listner.KTLiteNewStatusChangedListener;
import com.drateno.attach.channel.listner.KTLiteRewardsListener;
import com.drateno.attach.channel.listner.KTNewStatusChangedListener;
import com.drateno.attach.channel.listner.KTRewardsListener;
import com.drateno.attach.utils.Drateno4AttachKTLiteUtil;
import com.drateno.attach.utils.Drateno4AttachKTPlayUtil;
import com.drateno.sdk.game.Drateno4GameUnityActivity;
import com.ktplay.open.KTPlay;
import com.ktplay.open.KTRewardItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** KTPlay and KTLite in the running app: start once, update loop, listeners and state. */
@RunWith(RobolectricTestRunner.class)
public class AttachKTPlayTest {

	/** Writes down what KTPlay tells it, through either util's listener types. */
	static class Heard implements KTNewStatusChangedListener, KTRewardsListener, KTAppearStatusListner,
			KTLiteNewStatusChangedListener, KTLiteRewardsListener, KTLiteAppearStatusListner {
		/**
		 * Event names in arrival order; both listener tests expect the same five-step sequence.
		 */
		final List<String> events = new ArrayList<String>();
		/**
		 * Holds the list last passed to rewards, so tests can check its identity with assertSame.
		 */
		ArrayList<KTRewardItem> rewards;

		public void activityChanged() { events.add("changed"); }
		public void noChanged() { events.add("no change"); }
		public void rewards(ArrayList<KTRewardItem> list) { events.add("rewards"); rewards = list; }
		public void ktAppearLisnter() { events.add("appear"); }
		public void ktDisappearLisnter() { events.add("disappear"); }
	}

	/**
	 * Counts start calls made with a Drateno4GameUnityActivity whose recorded text ends with the
	 * given key pair; matching on the prefix ignores the instance part after @.
	 */
	private static int starts(String keys) {
		int n = 0;
		// Holding the list's lock keeps it from changing while the for-each iterator walks it,
		// which could otherwise throw ConcurrentModificationException.
		synchronized (KTPlay.calls) {
			for (String call : KTPlay.calls) {
				if (call.startsWith("startWithAppKey(" + Drateno4GameUnityActivity.class.getName() + "@") && call.endsWith(keys)) {
					n++;
				}
			}
		}
		return n;
	}

	@Test
	public void ktStartsOnceOnMainResumeAndPauseStopsTheUpdateLoop() throws Exception {
		// Two main activities plus an extra pause and resume make three resumes in all, yet each
		// key pair must be started exactly once.
		ActivityController<Drateno4GameUnityActivity> first = Robolectric.buildActivity(Drateno4GameUnityActivity.class).setup();
		first.pause().resume();
		ActivityController<Drateno4GameUnityActivity> second = Robolectric.buildActivity(Drateno4GameUnityActivity.class).setup();
		assertEquals(1, starts(", sampleKtplayKey, sampleKtplaySecret)"));
		assertEquals(1, starts(", sampleKtliteKey, sampleKtliteSecret)"));

		// updateCount must grow within 300 ms while an activity is resumed, which shows the loop
		// runs.
		int updates = KTPlay.updateCount;
		Thread.sleep(300);
		assertTrue(KTPlay.updateCount > updates);
		// With both activities paused, the first 300 ms sleep lets an iteration already under way
		// finish before the baseline is taken, so the final equality shows no further updates.
		first.pause();
		second.pause();
		Thread.sleep(300);
		updates = KTPlay.updateCount;
		Thread.sleep(300);
		assertEquals(updates, KTPlay.updateCount);
	}

	/** A pause right after a resume stops the loop, and a quick pause and resume leave one loop. */
	@Test
	public void quickPauseOrResumeLeavesAtMostOneUpdateLoop() throws Exception {
		// The activity ends paused, so its loop is stopped before the adapter's own onResume and
		// onPause are called directly.
		ActivityController<Drateno4GameUnityActivity> main = Robolectric.buildActivity(Drateno4GameUnityActivity.class).setup().pause();
		YgAttachChannelAdapterKTPlay kt = YgAttachChannelAdapterKTPlay.getInstance();
		// A resume followed at once by a pause must leave no loop thread after 300 ms.
		kt.onResume(main.get());
		kt.onPause(main.get());
		Thread.sleep(300);
		assertEquals(0, ktUpdateLoops());
		// A pause and resume back to back must leave exactly one loop thread alive.
		kt.onResume(main.get());
		Thread.sleep(300);
		kt.onPause(main.get());
		kt.onResume(main.get());
		Thread.sleep(300);
		for (Thread t : Thread.getAllStackTraces().keySet()) System.out.println("THR " + t + " " + t.getClass() + " " + t.getClass().getEnclosingClass());
		assertEquals(1, ktUpdateLoops());
		// The final pause stops the loop so it does not keep running into later tests.
		kt.onPause(main.get());
	}

	/**
	 * Counts live threads whose class is declared inside YgAttachChannelAdapterKTPlay; a plain
	 * Thread running a nested Runnable would not be counted.
	 */
	private static int ktUpdateLoops() {
		int n = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getEnclosingClass() == YgAttachChannelAdapterKTPlay.class) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void ktPlayListenersAndStateFollowKTPlay() {
		// Setting up the main activity starts the KTPlay channel, as the first test checks, before
		// the listeners are registered.
		Robolectric.buildActivity(Drateno4GameUnityActivity.class).setup();
		Heard heard = new Heard();
		// Heard implements both families' interfaces, so the casts make explicit which listener
		// type each setter receives.
		Drateno4AttachKTPlayUtil.setKTNewStatusListner((KTNewStatusChangedListener) heard);
		Drateno4AttachKTPlayUtil.setKTRewardListner((KTRewardsListener) heard);
		Drateno4AttachKTPlayUtil.setKTAppearStatusLisner((KTAppearStatusListner) heard);
		// report() sends status true then false, which must arrive as activityChanged then
		// noChanged, followed by rewards, appear and disappear.
		ArrayList<KTRewardItem> items = report();
		assertSame(items, heard.rewards);
		assertEquals(List.of("changed", "no change", "rewards", "appear", "disappear"), heard.events);

		// isShowing follows the latest appear or disappear report.
		KTPlay.reportAppear();
		assertTrue(Drateno4AttachKTPlayUtil.isShowing());
		KTPlay.reportDisappear();
		assertFalse(Drateno4AttachKTPlayUtil.isShowing());
		// Enabled is set through KTPlay and read through both utils, and the finally restores
		// false so later tests start disabled.
		KTPlay.reportEnabled(true);
		try {
			assertTrue(Drateno4AttachKTPlayUtil.isEnabled());
			assertTrue(Drateno4AttachKTLiteUtil.isEnabled());
		} finally {
			KTPlay.reportEnabled(false);
		}
		assertFalse(Drateno4AttachKTPlayUtil.isEnabled());
	}

	@Test
	public void ktLiteListenersFireWhenKTPlayReports() {
		Robolectric.buildActivity(Drateno4GameUnityActivity.class).setup();
		Heard heard = new Heard();
		// KTLite listeners are fed by the same KTPlay reports, so the expected sequence matches
		// the KTPlay test.
		Drateno4AttachKTLiteUtil.setKTNewStatusListner((KTLiteNewStatusChangedListener) heard);
		Drateno4AttachKTLiteUtil.setKTRewardListner((KTLiteRewardsListener) heard);
		Drateno4AttachKTLiteUtil.setKTAppearStatusLisner((KTLiteAppearStatusListner) heard);
		ArrayList<KTRewardItem> items = report();
		assertSame(items, heard.rewards);
		assertEquals(List.of("changed", "no change", "rewards", "appear", "disappear"), heard.events);
	}

	/** KTPlay reports a status change both ways, rewards, and its view appearing and going. */
	private static ArrayList<KTRewardItem> report() {
		// A single new KTRewardItem is enough, since only the list's identity is checked.
		ArrayList<KTRewardItem> items = new ArrayList<KTRewardItem>(List.of(new KTRewardItem()));
		KTPlay.reportActivityStatus(true);
		KTPlay.reportActivityStatus(false);
		KTPlay.reportRewards(items);
		KTPlay.reportAppear();
		KTPlay.reportDisappear();
		return items;
	}
}
