/*
 * Checks the wire handling that every call shares: the shared Gson reads dates written with or
 * without milliseconds, keeps date round trips exact while two threads use it at once, and Base64
 * binary text that contains a CRLF line break still decodes to the original bytes.
 */
package sil.fw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class SilWireTest {

	@Test
	public void datesAreReadInBothLayouts() throws Exception {
		// The expected values are parsed in the JVM's default time zone, so these assertions pass
		// only if the Gson reader also reads zone-less text in that zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		assertEquals(sdf.parse("2024-01-02 03:04:05.000"), GsonFactory.getGson().fromJson("\"2024-01-02T03:04:05\"", Date.class));
		assertEquals(sdf.parse("2024-01-02 03:04:05.123"), GsonFactory.getGson().fromJson("\"2024-01-02T03:04:05.123\"", Date.class));
	}

	@Test
	public void datesAreReadAndWrittenByTwoThreadsAtOnce() throws Exception {
		Date[] dates = { new Date(1704164645123L), new Date(1735700000456L) };
		String[] json = { GsonFactory.getGson().toJson(dates[0]), GsonFactory.getGson().toJson(dates[1]) };
		ExecutorService pool = Executors.newFixedThreadPool(2);
		try {
			List<Future<?>> runs = new ArrayList<>();
			for (int t = 0; t < 2; t++) {
				int i = t;
				runs.add(pool.submit(() -> {
					// Each thread does 2000 parse and format rounds on its own date, giving the
					// two threads many chances to interleave inside the shared Gson; a single
					// wrong value fails the assertion.
					for (int n = 0; n < 2000; n++) {
						assertEquals(dates[i], GsonFactory.getGson().fromJson(json[i], Date.class));
						assertEquals(json[i], GsonFactory.getGson().toJson(dates[i]));
					}
				}));
			}
			// get() rethrows a worker's AssertionError wrapped in an ExecutionException, so a
			// failure in either thread fails the test instead of being lost in the pool.
			for (Future<?> run : runs) run.get();
		} finally {
			pool.shutdown();
		}
	}

	@Test
	public void binaryTextBrokenByCrlfIsDecoded() {
		// "SIL binary text" in Base64, broken in two by CRLF
		byte[] bytes = SilRoUtil.jsonBinaryToBytes("U0lMIGJpbmFy\r\neSB0ZXh0");
		assertArrayEquals("SIL binary text".getBytes(StandardCharsets.UTF_8), bytes);
	}

}
