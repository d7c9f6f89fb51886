/*
 * A stand-in for the SIL server, not the server itself: it answers the ICT service's JSON calls on
 * 127.0.0.1 so that ICTService can run end to end in tests and in the example. Modules, sources and
 * emergency sets come from a data file; SRs, documents and executions are kept in memory.
 */
package sil.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.GZIPOutputStream;

import sil.fw.GsonFactory;
import sil.ict.api.ICTSrCloseType;
import sil.ict.api.ICTSrStatus;
import sil.ict.api.ICTWfType;
import sil.ict.api.TIctBuildSet;
import sil.ict.api.TIctEmergSet;
import sil.ict.api.TIctExecOption;
import sil.ict.api.TIctModule;
import sil.ict.api.TIctSource;
import sil.ict.api.TIctSr;

public class SilStubServer {

	private static final Gson GSON = GsonFactory.getGson();

	/** An SR: its workflow group, status and documents by workflow type. */
	private static class Sr {
		int groupId;
		ICTSrStatus status = ICTSrStatus.Opened;
		Map<ICTWfType, List<TIctSource>> docs = new EnumMap<>(ICTWfType.class);
		Sr(int groupId) { this.groupId = groupId; }
	}

	/** One run of build sets under a WF_ID: the sets, a log text per set and a log item per source. */
	private static class Exec {
		TIctBuildSet[] buildSets;
		Map<String, String> logs = new HashMap<>();
		List<JsonObject> items = new ArrayList<>();
		Exec(TIctBuildSet[] buildSets) { this.buildSets = buildSets; }
	}

	/** A call the server turns down, answered with its status and an error body. */
	private static class Refusal extends RuntimeException {
		final int status;
		final String name;
		Refusal(int status, String name, String message) { super(message); this.status = status; this.name = name; }
	}

	private final String accessKey;
	private final HttpServer server;
	private final Map<TIctModule, List<String>> modules = new LinkedHashMap<>();
	private final List<TIctSource> sources = new ArrayList<>();
	private final Map<TIctEmergSet, List<Integer>> emergSets = new LinkedHashMap<>();
	private final Map<String, Sr> srs = new HashMap<>();
	private final Map<Integer, Exec> execs = new HashMap<>();
	private int lastId = 1000;

	public SilStubServer(int port, String accessKey, Path dataFile) throws IOException {
		this.accessKey = accessKey;
		JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement m : data.getAsJsonArray("Modules"))
			modules.put(GSON.fromJson(m, TIctModule.class), Arrays.asList(GSON.fromJson(m.getAsJsonObject().get("Developers"), String[].class)));
		sources.addAll(Arrays.asList(GSON.fromJson(data.get("Sources"), TIctSource[].class)));
		for (JsonElement e : data.getAsJsonArray("EmergSets"))
			emergSets.put(GSON.fromJson(e, TIctEmergSet.class), Arrays.asList(GSON.fromJson(e.getAsJsonObject().get("SourceIds"), Integer[].class)));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		JsonObject body = new JsonObject();
		body.addProperty("version", "1.1");
		try {
			if (!accessKey.equals(ex.getRequestHeaders().getFirst("x-sil-access-key")))
				throw new Refusal(403, "AccessDenied", "wrong or missing access key");
			if (!ex.getRequestURI().getPath().endsWith("/JSON"))
				throw new Refusal(404, "NotFound", "no JSON endpoint at " + ex.getRequestURI().getPath());
			JsonObject req = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
			JsonElement params = req.get("params");
			JsonObject result = new JsonObject();
			result.add("Result", GSON.toJsonTree(call(req.get("method").getAsString(), params != null && params.isJsonObject() ? params.getAsJsonObject() : new JsonObject())));
			body.addProperty("id", ++lastId);
			body.add("result", result);
		} catch (Refusal r) {
			status = r.status;
			body.add("error", error(r.name, r.status, r.getMessage()));
		} catch (RuntimeException e) {
			status = 500;
			body.add("error", error("ServerError", 500, e.toString()));
		}
		byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	private static JsonObject error(String name, int code, String message) {
		JsonObject error = new JsonObject();
		error.addProperty("name", name);
		error.addProperty("code", code);
		error.addProperty("message", message);
		return error;
	}

	private Object call(String method, JsonObject p) {
		switch (method) {
		case "ICTService.GetModuleList": {
			String userId = param(p, "UserId", String.class);
			return modules.keySet().stream().filter(m -> modules.get(m).contains(userId)).toArray(TIctModule[]::new);
		}
		case "ICTService.GetSourceList": {
			int moduleId = param(p, "ModuleId", int.class), type = param(p, "SourceType", int.class);
			String sccPath = param(p, "SccPath", String.class);
			boolean recursive = param(p, "Recursive", boolean.class);
			return encode(GSON.toJson(sources.stream().filter(s -> s.getModuleId() == moduleId && s.getSourceType().value() == type
					&& (recursive ? s.getSourcePath().startsWith(sccPath) : s.getSourcePath().equals(sccPath))).toArray(TIctSource[]::new)));
		}
		case "ICTService.FindSourceList": {
			int moduleId = param(p, "ModuleId", int.class);
			List<TIctSource> found = new ArrayList<>();
			List<String> notFound = new ArrayList<>();
			for (String path : param(p, "SourceInfoText", String.class).split(";")) {
				List<TIctSource> hits = sources.stream().filter(s -> (moduleId == -1 || s.getModuleId() == moduleId) && s.getFullPath().equals(path)).collect(Collectors.toList());
				if (hits.isEmpty() && !path.isEmpty())
					notFound.add(path);
				found.addAll(hits);
			}
			JsonObject result = new JsonObject();
			result.add("Found", GSON.toJsonTree(found));
			result.addProperty("NotFound", String.join(";", notFound));
			return result;
		}
		case "ICTService.OpenSr": {
			Sr sr = new Sr(++lastId);
			srs.put(param(p, "IctSr", TIctSr.class).getWrTaskCode(), sr);
			return docResult(sr);
		}
		case "ICTService.GetSrStatus": {
			Sr sr = srs.get(param(p, "WrTaskCode", String.class));
			return sr == null ? ICTSrStatus.NotRegistered : sr.status;
		}
		case "ICTService.CloseSr": {
			Sr sr = sr(p);
			sr.status = param(p, "CloseType", ICTSrCloseType.class) == ICTSrCloseType.Cancel ? ICTSrStatus.Cancled : ICTSrStatus.Closed;
			return docResult(sr);
		}
		case "ICTService.ReopenSr": {
			Sr sr = sr(p);
			sr.status = ICTSrStatus.Opened;
			return docResult(sr);
		}
		case "ICTService.CloseEmerg": {
			Sr sr = sr(p);
			sr.status = ICTSrStatus.Closed;
			return docResult(sr);
		}
		case "ICTService.CheckOut": {
			Sr sr = sr(p);
			String userId = param(p, "UserId", String.class);
			stored(p).forEach(s -> s.setCoUser(userId));
			return docResult(sr);
		}
		case "ICTService.ReportTestResult": {
			Sr sr = sr(p);
			Date now = new Date();
			List<TIctSource> docs = stored(p);
			docs.forEach(s -> s.setLastTestExecDate(now));
			sr.docs.put(ICTWfType.TestResult, docs);
			return docResult(sr);
		}
		case "ICTService.GetSrSourceList":
			return sr(p).docs.getOrDefault(param(p, "WfType", ICTWfType.class), Collections.emptyList());
		case "ICTService.GetSourceBuildSetList": {
			ICTWfType wfType = param(p, "WfType", ICTWfType.class);
			Map<Integer, List<TIctSource>> byModule = new LinkedHashMap<>();
			for (TIctSource s : param(p, "SourceList", TIctSource[].class))
				byModule.computeIfAbsent(s.getModuleId(), k -> new ArrayList<>()).add(s);
			List<TIctBuildSet> sets = new ArrayList<>();
			byModule.forEach((moduleId, list) -> {
				TIctBuildSet set = new TIctBuildSet();
				set.setId(wfType.value() + "-" + moduleId);
				set.setName(list.get(0).getModulePath());
				set.setSourceList(list.toArray(new TIctSource[0]));
				sets.add(set);
			});
			return sets;
		}
		case "ICTService.ExecSystem":
			return execute(sr(p), ICTWfType.SystemExec, p);
		case "ICTService.ExecEmerg": {
			String wrTaskCode = param(p, "IctSr", TIctSr.class).getWrTaskCode();
			if (!srs.containsKey(wrTaskCode))
				srs.put(wrTaskCode, new Sr(++lastId));
			return execute(srs.get(wrTaskCode), ICTWfType.EmergExec, p);
		}
		case "ICTService.GetExecBuildSetList":
			return exec(p).buildSets;
		case "ICTService.GetExecBuildSetLog": {
			String buildSetId = param(p, "BuildSetId", String.class);
			String log = exec(p).logs.get(buildSetId);
			if (log == null)
				throw new Refusal(404, "NotFound", "no build set " + buildSetId + " in this execution");
			return encode(log);
		}
		case "ICTService.GetExecLogItemList":
			return exec(p).items;
		case "ICTService.GetEmergSetList": {
			Date from = param(p, "SDate", Date.class), to = param(p, "EDate", Date.class);
			String userName = param(p, "UserName", String.class), sourceName = param(p, "SourceName", String.class);
			return emergSets.keySet().stream().filter(e -> !e.getCDate().before(from) && !e.getCDate().after(to)
					&& (userName == null || userName.equals(e.getUserName()))
					&& (sourceName == null || emergSources(e).stream().anyMatch(s -> sourceName.equals(s.getSourceName()))))
					.toArray(TIctEmergSet[]::new);
		}
		case "ICTService.GetEmergSetSourceList": {
			int id = param(p, "EmergSetId", int.class);
			return emergSources(emergSets.keySet().stream().filter(e -> e.getId() == id).findFirst()
					.orElseThrow(() -> new Refusal(404, "NotFound", "no emergency set " + id)));
		}
		default:
			throw new Refusal(404, "UnknownMethod", "unknown method: " + method);
		}
	}

	private static <T> T param(JsonObject p, String name, Class<T> type) {
		return GSON.fromJson(p.get(name), type);
	}

	/** The SR named by WrTaskCode; one that was never opened is refused. */
	private Sr sr(JsonObject p) {
		String wrTaskCode = param(p, "WrTaskCode", String.class);
		Sr sr = srs.get(wrTaskCode);
		if (sr == null)
			throw new Refusal(404, "NotRegistered", "SR " + wrTaskCode + " is not registered");
		return sr;
	}

	private Exec exec(JsonObject p) {
		int wfId = param(p, "WF_ID", int.class);
		Exec exec = execs.get(wfId);
		if (exec == null)
			throw new Refusal(404, "NotFound", "no execution " + wfId);
		return exec;
	}

	private JsonObject docResult(Sr sr) {
		JsonObject result = new JsonObject();
		result.addProperty("WF_G_ID", sr.groupId);
		result.addProperty("WF_ID", ++lastId);
		return result;
	}

	/** The kept sources that the SourceList param names by SourceId. */
	private List<TIctSource> stored(JsonObject p) {
		List<TIctSource> list = new ArrayList<>();
		for (TIctSource given : param(p, "SourceList", TIctSource[].class))
			sources.stream().filter(s -> s.getSourceId() == given.getSourceId()).forEach(list::add);
		return list;
	}

	private List<TIctSource> emergSources(TIctEmergSet set) {
		return sources.stream().filter(s -> emergSets.get(set).contains(s.getSourceId())).collect(Collectors.toList());
	}

	/** Keeps the sets' sources as the SR's documents of wfType and runs the sets at once under a new WF_ID. */
	private JsonObject execute(Sr sr, ICTWfType wfType, JsonObject p) {
		TIctBuildSet[] sets = param(p, "BuildSetList", TIctBuildSet[].class);
		TIctExecOption option = param(p, "ExecOption", TIctExecOption.class);
		Exec exec = new Exec(sets);
		List<TIctSource> docs = new ArrayList<>();
		for (TIctBuildSet set : sets) {
			StringBuilder log = new StringBuilder();
			for (TIctSource s : set.getSourceList()) {
				docs.add(s);
				log.append(s.getFullPath()).append('\n');
				JsonObject item = new JsonObject();
				item.addProperty("BsId", set.getId());
				item.addProperty("BsName", set.getName());
				item.addProperty("SourceId", s.getSourceId());
				item.addProperty("SourceName", s.getSourceName());
				item.addProperty("GroupId", s.getGroupId());
				item.add("StCDate", GSON.toJsonTree(option.getExecDate()));
				exec.items.add(item);
			}
			exec.logs.put(set.getId(), log.toString());
		}
		sr.docs.put(wfType, docs);
		JsonObject result = docResult(sr);
		execs.put(result.get("WF_ID").getAsInt(), exec);
		return result;
	}

	/** Gzips the text and writes it as Base64 broken by CRLF, as list and log texts travel. */
	private static String encode(String text) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
			gz.write(text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return Base64.getMimeEncoder().encodeToString(bytes.toByteArray());
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 3) {
			System.err.println("usage: SilStubServer <port> <access-key> <data-file>");
			System.exit(2);
		}
		SilStubServer server = new SilStubServer(Integer.parseInt(args[0]), args[1], Paths.get(args[2]));
		server.start();
		System.out.println("SIL stand-in server listening on http://127.0.0.1:" + server.getPort() + "/");
	}

}
