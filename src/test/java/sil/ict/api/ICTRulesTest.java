/*
 * Checks rules that need no server. The five ICT enums go over the wire as bare integer codes and
 * refuse the code 3. Execution options serialise their method code first, and a scheduled option
 * needs a date. The server's null date is recognised to the minute. A build-set log request with a
 * null destination fails with its own message.
 */
package sil.ict.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.Test;

import com.google.gson.Gson;

import sil.fw.GsonFactory;
import sil.fw.SilClient;

public class ICTRulesTest {

	private static final Gson GSON = GsonFactory.getGson();

	@Test
	public void enumsGoOverTheWireAsTheirCodes() {
		for (ICTSourceType e : ICTSourceType.values()) assertRoundTrip(e, e.value());
		for (ICTWfType e : ICTWfType.values()) assertRoundTrip(e, e.value());
		for (ICTSrStatus e : ICTSrStatus.values()) assertRoundTrip(e, e.value());
		for (ICTExecMethod e : ICTExecMethod.values()) assertRoundTrip(e, e.value());
		for (ICTSrCloseType e : ICTSrCloseType.values()) assertRoundTrip(e, e.value());
	}

	private static void assertRoundTrip(Enum<?> e, int code) {
		// Both directions are checked: the constant is written as its bare code, so a constant
		// whose value is 2 becomes the JSON text 2, and that text reads back as the same constant.
		assertEquals(String.valueOf(code), GSON.toJson(e));
		assertEquals(e, GSON.fromJson(String.valueOf(code), e.getClass()));
	}

	@Test
	public void unknownCodesAreRefused() {
		// The code 3 is expected to be outside all five enums, so adding a constant with code 3 to
		// any of them would break this test.
		for (Class<?> c : new Class<?>[] { ICTSourceType.class, ICTWfType.class, ICTSrStatus.class, ICTExecMethod.class, ICTSrCloseType.class })
			assertThrows(RuntimeException.class, () -> GSON.fromJson("3", c));
	}

	@Test
	public void execOptionsCarryTheirMethodAndScheduledOnesNeedADate() {
		// Only the prefix is compared, so the ExecDate value that follows is left unchecked;
		// Method must come first and carry 0 for instant and 2 for manual.
		assertTrue(GSON.toJson(TIctExecOption.instant()).startsWith("{\"Method\":0,\"ExecDate\":"));
		assertTrue(GSON.toJson(TIctExecOption.manual()).startsWith("{\"Method\":2,\"ExecDate\":"));
		assertThrows(RuntimeException.class, () -> TIctExecOption.scheduled(null));
	}

	@Test
	public void serversNullDateIsRecognised() throws Exception {
		SimpleDateFormat seoul = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Pinning the parse to GMT+09:00 keeps the expected instant independent of the machine's
		// zone; the next assertion shows that one minute later no longer counts as the null date.
		seoul.setTimeZone(TimeZone.getTimeZone("GMT+09:00"));
		assertTrue(SilServiceUtil.isNullDate(seoul.parse("1899-12-30 00:00")));
		assertFalse(SilServiceUtil.isNullDate(seoul.parse("1899-12-30 00:01")));
	}

	@Test
	public void buildSetLogNeedsADestinationBeforeAnyRequest() {
		ICTService service = new ICTService(new SilClient("http://localhost:9/", "key"));
		// The cast selects the File overload of getExecBuildSetLog, and the exact message ties the
		// test to that argument check.
		RuntimeException e = assertThrows(RuntimeException.class, () -> service.getExecBuildSetLog(1, "bs", (File)null));
		assertEquals("no dest File specified", e.getMessage());
	}

}
