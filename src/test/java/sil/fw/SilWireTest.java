package sil.fw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class SilWireTest {

	@Test
	public void datesAreReadInBothLayouts() throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		assertEquals(sdf.parse("2024-01-02 03:04:05.000"), GsonFactory.getGson().fromJson("\"2024-01-02T03:04:05\"", Date.class));
		assertEquals(sdf.parse("2024-01-02 03:04:05.123"), GsonFactory.getGson().fromJson("\"2024-01-02T03:04:05.123\"", Date.class));
	}

	@Test
	public void binaryTextBrokenByCrlfIsDecoded() {
		// "SIL binary text" in Base64, broken in two by CRLF
		byte[] bytes = SilRoUtil.jsonBinaryToBytes("U0lMIGJpbmFy\r\neSB0ZXh0");
		assertArrayEquals("SIL binary text".getBytes(StandardCharsets.UTF_8), bytes);
	}

}
