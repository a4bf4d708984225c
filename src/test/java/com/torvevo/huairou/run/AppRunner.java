package com.torvevo.huairou.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The program's start outside the tests: runs {@link LaunchApp} (the launcher activity under Robolectric, the host
 * stand-in serving {@code stubs/hosts/}) and exits 0 when it ran through. See README, "Start".
 */
public class AppRunner {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(LaunchApp.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
