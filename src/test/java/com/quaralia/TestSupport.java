package com.quaralia;

import com.quaralia.frame.core.data.config.AppConfig;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Points the app at a server on this machine and waits for its background work. */
public class TestSupport {
	public static void useServer(String base) {
		AppConfig.setConfig("MOA_GXH_Address", base);
		AppConfig.setConfig("MOA_PLATFORM_ADDRESS", base);
	}

	/** Starts the stand-in server once per JVM and points the app at it. */
	public static void useStubServer() throws IOException {
		useServer(StubServer.start());
	}

	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out");
	}
}
