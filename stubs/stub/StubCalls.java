/*
 * Not a stand-in itself: the call log that the SDK stand-ins in stubs/ share. Each stand-in keeps
 * its own list of calls; record writes one call as "name(args)" to that list and to the log.
 */
package stub;

import android.util.Log;

import java.util.List;

public class StubCalls {

	public static void record(List<String> calls, String tag, String name, Object... args) {
		String call = call(name, args);
		calls.add(call);
		Log.i(tag, call);
	}

	/**
	 * One call as the stand-ins write it down: "name(arg1, arg2)".
	 */
	public static String call(String name, Object... args) {
		StringBuilder sb = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			sb.append(i == 0 ? "" : ", ").append(args[i]);
		}
		return sb.append(')').toString();
	}
}
