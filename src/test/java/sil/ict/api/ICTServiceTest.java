/*
 * Runs ICTService calls over HTTP against SilStubServer loaded from stubs/sil-data.json, with a
 * new server and fresh in-memory state for each test. The expectations follow from the sample data
 * and from how SilStubServer answers: modules by developer, source browsing by path and type,
 * lookup by full path, the SR status cycle, check-out and test reports, and system and emergency
 * executions with their build sets, log items and logs. Refusals are expected to arrive as
 * SilServerException carrying the server's message.
 */
package sil.ict.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import sil.fw.SilClient;
import sil.fw.SilServerException;
import sil.stub.SilStubServer;

/**
 * Each public call of ICTService, run against the stand-in server on the sample data in stubs/sil-data.json.
 */
public class ICTServiceTest {

	/**
	 * Must match the key the server is built with, because SilStubServer refuses any request whose
	 * x-sil-access-key header differs.
	 */
	private static final String KEY = "test-key";

	private SilStubServer server;
	private ICTService ict;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the operating system pick a free port, which url() reads back through
		// getPort.
		server = new SilStubServer(0, KEY, Paths.get("stubs", "sil-data.json"));
		server.start();
		// Because a new server is built before every test, opened SRs, executions and the id
		// counter do not carry over from one test to the next.
		ict = new ICTService(new SilClient(url(), KEY));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private String url() {
		// The server answers only paths ending in /JSON, so these calls succeed only because the
		// client adds that segment after /SilSrv.
		return "http://127.0.0.1:" + server.getPort() + "/SilSrv";
	}

	private static String[] names(TIctSource[] sources) {
		return Arrays.stream(sources).map(TIctSource::getSourceName).toArray(String[]::new);
	}

	private static TIctSr sr(String wrTaskCode) {
		// The server stores an SR under its WR task code alone; the subject and developer only
		// fill out the request.
		TIctSr sr = new TIctSr();
		sr.setWrTaskCode(wrTaskCode);
		sr.setSubject("test " + wrTaskCode);
		sr.setDevUserId("kim");
		return sr;
	}

	private static Date date(String text) throws Exception {
		// Minute precision in the default time zone; emergencyFixes compares a returned date with
		// one built here, so both sides have to agree on the zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text);
	}

	@Test
	public void wrongKeyIsRefusedWithTheServersMessage() {
		ICTService wrongKey = new ICTService(new SilClient(url(), "wrong"));
		// A wrong key gets HTTP 403 with an error body, and the client is expected to pass on that
		// body's message unchanged.
		SilServerException e = assertThrows(SilServerException.class, () -> wrongKey.getModuleList("kim"));
		assertEquals("wrong or missing access key", e.getMessage());
	}

	@Test
	public void callNamingAnSrNeverOpenedIsRefused() {
		// closeSr goes through the server's SR lookup, which refuses an unknown WR code with
		// NotRegistered.
		SilServerException e = assertThrows(SilServerException.class, () -> ict.closeSr("WR-NEVER", "kim", ICTSrCloseType.Normal));
		assertEquals("SR WR-NEVER is not registered", e.getMessage());
	}

	@Test
	public void modulesOfADeveloper() {
		TIctModule[] modules = ict.getModuleList("kim");
		assertEquals(1, modules.length);
		assertEquals(10, modules[0].getModuleId());
		assertEquals("billing", modules[0].getModuleName());
	}

	@Test
	public void browseSources() {
		// Without recursion only sources whose path equals the given path are listed; with
		// recursion any path that starts with it counts, which adds daily. Results keep the data
		// file's order, and the array comparisons rely on that.
		assertArrayEquals(new String[] { "batch", "res" }, names(ict.getDirList("kim", 10, "/sil/billing/", false)));
		TIctSource[] dirs = ict.getDirList("kim", 10, "/sil/billing/", true);
		assertArrayEquals(new String[] { "batch", "daily", "res" }, names(dirs));
		assertTrue(dirs[1].isDir());
		TIctSource[] files = ict.getFileList("kim", 10, "/sil/billing/");
		assertArrayEquals(new String[] { "Invoice.sil", "Tax.sil" }, names(files));
		assertEquals(ICTSourceType.SilRes, files[0].getSourceType());
		assertArrayEquals(new String[] { "billing.ini", "logo.png" }, names(ict.getResList("kim", 10, "/sil/billing/", true)));
	}

	@Test
	public void findSourcesByFullPath() {
		TIctFindSourceResult inModule = ict.findSourceList("kim", 10, Arrays.asList("/sil/billing/Tax.sil", "/sil/payroll/Salary.sil"));
		// With module 10 the payroll path falls outside the module and so goes to NotFound;
		// not-found paths come back joined by semicolons, here just one.
		assertArrayEquals(new String[] { "Tax.sil" }, names(inModule.getFound()));
		assertEquals("/sil/payroll/Salary.sil", inModule.getNotFound());

		// Without a module id the lookup is expected to span every module, so Salary.sil is found
		// and only the unknown path remains.
		TIctFindSourceResult inAll = ict.findSourceList("kim", Arrays.asList("/sil/billing/Tax.sil", "/sil/payroll/Salary.sil", "/sil/none.sil"));
		assertArrayEquals(new String[] { "Tax.sil", "Salary.sil" }, names(inAll.getFound()));
		assertEquals("/sil/none.sil", inAll.getNotFound());
	}

	@Test
	public void srLife() {
		TIctDocResult opened = ict.openSr(sr("WR-1"));
		assertEquals(ICTSrStatus.Opened, ict.getSrStatus("WR-1"));
		TIctDocResult cancelled = ict.closeSr("WR-1", "kim", ICTSrCloseType.Cancel);
		// Every document call on an SR keeps its workflow group id but takes a new WF_ID from the
		// server's shared counter, so the ids differ.
		assertEquals(opened.getWfGId(), cancelled.getWfGId());
		assertTrue(cancelled.getfId() != opened.getfId());
		assertEquals(ICTSrStatus.Cancled, ict.getSrStatus("WR-1"));
		ict.reopenSr("WR-1", "kim");
		assertEquals(ICTSrStatus.Opened, ict.getSrStatus("WR-1"));
		ict.closeSr("WR-1", "kim", ICTSrCloseType.Normal);
		assertEquals(ICTSrStatus.Closed, ict.getSrStatus("WR-1"));
		// An unknown WR code gives NotRegistered as a status, where the close call above fails
		// instead.
		assertEquals(ICTSrStatus.NotRegistered, ict.getSrStatus("WR-UNKNOWN"));
	}

	@Test
	public void checkOutAndReportTests() {
		ict.openSr(sr("WR-2"));
		TIctSource[] files = ict.getFileList("kim", 10, "/sil/billing/");
		// checkOut sets the check-out user on the stored sources; reportTestResult stamps them
		// with the current time and records them as the SR's TestResult documents, which
		// getSrSourceList returns in the same order.
		ict.checkOut("WR-2", "kim", files);
		ict.reportTestResult("WR-2", "kim", files);
		TIctSource[] tested = ict.getSrSourceList("WR-2", ICTWfType.TestResult);
		assertArrayEquals(names(files), names(tested));
		assertEquals("kim", tested[0].getCoUser());
		assertNotNull(tested[1].getLastTestExecDate());
	}

	@Test
	public void systemExecution() throws Exception {
		ict.openSr(sr("WR-3"));
		TIctSource[] sources = ict.findSourceList("kim", Arrays.asList("/sil/billing/batch/Close.scl", "/sil/payroll/Salary.sil")).getFound();
		// Sources from two modules give two build sets, one per module in first-seen order, each
		// named after its module path.
		TIctBuildSet[] sets = ict.getSystemExecBuildSetList(sources);
		assertEquals(2, sets.length);
		assertEquals("/sil/billing", sets[0].getName());

		// The WF_ID of the returned document result identifies the execution in the later
		// build-set, log-item and log calls.
		int wfId = ict.execSystem("WR-3", "kim", sets, TIctExecOption.instant()).getfId();
		assertEquals(sets[1].getId(), ict.getExecBuildSetList(wfId)[1].getId());
		// Log items follow build-set order and then source order, so item 1 is the first source of
		// the second set, the payroll file.
		TIctExecLogItem[] items = ict.getExecLogItemList(wfId);
		assertEquals("Salary.sil", items[1].getSourceName());
		assertEquals(sets[1].getId(), items[1].getBsId());

		// The decoded log is written into this file; the server's log for a set lists each
		// source's full path on its own line.
		File log = File.createTempFile("buildset", ".log");
		log.deleteOnExit();
		ict.getExecBuildSetLog(wfId, sets[0].getId(), log);
		assertEquals(Arrays.asList("/sil/billing/batch/Close.scl"), Files.readAllLines(log.toPath()));
	}

	@Test
	public void emergencyFixes() throws Exception {
		// Sets are filtered by creation date with both ends included, then optionally by user name
		// and by containing a source of the given name; a null argument leaves that filter off.
		TIctEmergSet[] inSpring = ict.getEmergSetList(date("2026-01-01 00:00"), date("2026-04-01 00:00"));
		assertEquals(1, inSpring.length);
		TIctEmergSet[] byKim = ict.getEmergSetList(date("2026-01-01 00:00"), date("2026-12-31 00:00"), "Kim Minsu");
		assertEquals(1, byKim.length);
		assertEquals(1, byKim[0].getId());
		TIctEmergSet[] withBonus = ict.getEmergSetList(date("2026-01-01 00:00"), date("2026-12-31 00:00"), null, "Bonus.sil");
		assertEquals(1, withBonus.length);
		assertEquals(2, withBonus[0].getId());

		TIctSource[] sources = ict.getEmergSetSourceList(1);
		assertArrayEquals(new String[] { "Invoice.sil", "Tax.sil" }, names(sources));
		TIctBuildSet[] sets = ict.getEmergExecBuildSetList(sources);
		Date at = date("2026-06-01 22:00");
		// execEmerg registers the SR itself when its WR code is unknown, which is why no openSr
		// call comes first, and the SR starts out Opened.
		int wfId = ict.execEmerg(sr("WR-E"), inSpring, sets, TIctExecOption.scheduled(at)).getfId();
		TIctExecLogItem[] items = ict.getExecLogItemList(wfId);
		assertEquals(2, items.length);
		// Each log item carries the option's execution date as StCDate, so the scheduled time
		// comes back unchanged.
		assertEquals(at, items[0].getStCDate());
		assertEquals(ICTSrStatus.Opened, ict.getSrStatus("WR-E"));
		ict.closeEmerg("WR-E", "kim");
		assertEquals(ICTSrStatus.Closed, ict.getSrStatus("WR-E"));
	}

}
