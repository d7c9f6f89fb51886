package sil.ict.api;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import sil.fw.AbstractSilService;
import sil.fw.Assert;
import sil.fw.GsonFactory;
import sil.fw.SilClient;
import sil.fw.SilResponse;
import sil.fw.SilRoUtil;

/**
 * ICTService
 */
public class ICTService extends AbstractSilService {
	
	@Override
	protected String getServiceName() {
		return "ICTService";
	}

	public ICTService(SilClient client) {
		super(client);
	}

	/**
	 * 이 사용자가 개발자로 등록된 모듈 목록을 구한다.

	 * @param userId
	 * @return
	 */
	public TIctModule[] getModuleList(String userId) {
		Map<String, Object> param = new HashMap<>();
		param.put("UserId", userId);
		
		// The private Result subclass fixes the generic result type so Gson can build the array.
		return (TIctModule[])Invoke("GetModuleList", param, GetModuleListResult.class);
	}
	private class GetModuleListResult extends SilResponse<TIctModule[]> {};
	
	
	
	/**
	 * 폴더목록을 읽는다.
	 * 
	 * @param userId
	 * @param moduleId
	 * @param sccPath
	 * @param recursive
	 * @return
	 */
	public TIctSource[] getDirList(String userId, int moduleId, String sccPath, boolean recursive) {
		return getSourceList(userId, moduleId, sccPath, ICTSourceType.Dir.value(), recursive);
	}
	/**
	 * 파일(SIL) 목록을 읽는다.
	 * 
	 * @param userId
	 * @param moduleId
	 * @param sccPath
	 * @return
	 */
	public TIctSource[] getFileList(String userId, int moduleId, String sccPath) {
		// SIL source files are never listed recursively.
		return getSourceList(userId, moduleId, sccPath, ICTSourceType.SilRes.value(), false);
	}
	/**
	 * 리소스 목록을 읽는다.
	 * 
	 * @param userId
	 * @param moduleId
	 * @param sccPath
	 * @param recursive
	 * @return
	 */
	public TIctSource[] getResList(String userId, int moduleId, String sccPath, boolean recursive) {
		return getSourceList(userId, moduleId, sccPath, ICTSourceType.PFRes.value(), recursive);
	}
	
	/**
	 * source(resource, folder, sil) 목록을 구할 때 이를 처리하는 기본 메소드
	 * 
	 * @param userId
	 * @param moduleId
	 * @param sccPath
	 * @param sourceType
	 * @param recursive
	 * @return
	 */
	private TIctSource[] getSourceList(String userId, int moduleId, String sccPath, int sourceType, boolean recursive) {
		Map<String, Object> param = new HashMap<>();
		param.put("UserId", userId);
		param.put("ModuleId", moduleId);
		param.put("SccPath", sccPath);
		param.put("SourceType", sourceType);
		param.put("Recursive", recursive);
		
		// 목록은 gzip 압축된 json 을 base64 문자열로 받음
		String encodedList = (String)Invoke("GetSourceList", param, GetSourceListResult.class);
		byte[] gzippedBytes = SilRoUtil.jsonBinaryToBytes(encodedList);
		
		// json to object
		try (BufferedReader br = new BufferedReader(
				new InputStreamReader(
						new GZIPInputStream(new ByteArrayInputStream(gzippedBytes)), "UTF-8"))) {
			
			return GsonFactory.getGson().fromJson(br, TIctSource[].class);
			
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
        
	}
	private class GetSourceListResult extends SilResponse<String> {} ;
	
		
	
	/**
	 * 지정한 소스 경로 목록을 찾는다. 
	 * 지정한 모듈의 범위 내에서만 찾는다.   

	 * @param userId
	 * @param moduleId
	 * @param sourceFullPathList
	 * @return
	 */
	public TIctFindSourceResult findSourceList(String userId, int moduleId, List<String> sourceFullPathList) {
		// Paths are sent as a single ";"-separated string, so a path containing ";" would be split
		// by the receiver. An empty list sends "".
		return findSourceList(userId, moduleId, String.join(";", sourceFullPathList));
	}
	
	/**
	 * 지정한 소스 경로 목에록 해당하는 소스를 전체 모듈에서 찾는다.   

	 * @param userId
	 * @param projectSourceFullPathList
	 * @return
	 */
	public TIctFindSourceResult findSourceList(String userId, List<String> projectSourceFullPathList) {
		// A module id of -1 is what distinguishes a search across all modules from the
		// module-scoped overload.
		return findSourceList(userId, -1, String.join(";", projectSourceFullPathList));
	}
	
	private TIctFindSourceResult findSourceList(String userId, int moduleId, String sourceInfoText) {
		Map<String, Object> param = new HashMap<>();
		param.put("UserId", userId);
		param.put("ModuleId", moduleId);
		param.put("SourceInfoText", sourceInfoText);
		return (TIctFindSourceResult)Invoke("FindSourceList", param, FindSourceListResult.class);
	}
	private class FindSourceListResult extends SilResponse<TIctFindSourceResult> {}
	
	
	public TIctDocResult openSr(TIctSr ictSr) {
		Map<String, Object> param = new HashMap<>();
		param.put("IctSr", ictSr);
		return (TIctDocResult)Invoke("OpenSr", param, OpenSrResult.class);
	}
	private class OpenSrResult extends SilResponse<TIctDocResult> {}


	/**
	 * 지정된 파일 목록을 체크아웃한다.
	 * 
	 * @param wrTaskCode
	 * @param userId
	 * @param sourceList
	 * @return
	 */
	public TIctDocResult checkOut(String wrTaskCode, String userId, TIctSource[] sourceList) {
		Map<String, Object> param = new HashMap<>();
		param.put("WrTaskCode", wrTaskCode);
		param.put("UserId", userId);
		// A null list is sent as an empty JSON array rather than null.
		param.put("SourceList", (sourceList == null) ? new TIctSource[0] : sourceList);
		return (TIctDocResult)Invoke("CheckOut", param, CheckOutResult.class);
	}
	private class CheckOutResult extends SilResponse<TIctDocResult> {}

	
	
	/**
	 * SR내의 문서들 중에서 작업한 대로 파일목록을 메모리에서 SIL Source 객체로 만들어낸다.
	 * 즉 문서작업 목록을 기준으로 주어진 객체를 채운다.
	 * 문서 목록 하나하나에 대해 Source 정보를 채워주므로 문서 개수만큼의 결과가 생성되게 된다. 
	 * 
	 * @param wrTaskCode
	 * @param wfType
	 * @return
	 */
	public TIctSource[] getSrSourceList(String wrTaskCode, ICTWfType wfType) {
		Map<String, Object> param = new HashMap<>();
		param.put("WrTaskCode", wrTaskCode);
		// Serialized through ICTWfTypeSerializer registered in GsonFactory.
		param.put("WfType", wfType);
		
		return (TIctSource[])Invoke("GetSrSourceList", param, GetSrSourceListResult.class);
	}
	private class GetSrSourceListResult extends SilResponse<TIctSource[]> {}
	
	
	
	/**
	 * 단위테스트 실행 후 그 결과를 보고한다.
	 * 문서 변경 이력(일자, 메시지)가 추가된다.
	 * 
	 * @param wrTaskCode
	 * @param userId
	 * @param sourceList
	 * @return
	 */
	public TIctDocResult reportTestResult(String wrTaskCode, String userId, TIctSource[] sourceList) {
		Map<String, Object> param = new HashMap<>();
		param.put("WrTaskCode", wrTaskCode);
		param.put("UserId", userId);
		param.put("SourceList", (sourceList == null) ? new TIctSource[0] : sourceList);
		return (TIctDocResult)Invoke("ReportTestResult", param, ReportTestResultResult.class);
	}
	private class ReportTestResultResult extends SilResponse<TIctDocResult> {}

	

	/**
	 * SR(작업건)의 상태를 조회한다.
	 * SIL 시스템 개발 SR 인 경우는 작업 전 위치도 알 수 있다.
	 * 
	 * @param wrTaskCode
	 * @return
	 */
	public ICTSrStatus getSrStatus(String wrTaskCode) {
		Map<String, Object> param = new HashMap<>();
		param.put("WrTaskCode", wrTaskCode);
		return (ICTSrStatus)Invoke("GetSrStatus", param, GetSrStatusResult.class);
	}
	private class GetSrStatusResult extends SilResponse<ICTSrStatus> {}
	

	
	/**
	 * 시스템 작업(*.scl, *.eic) 소스들로부터 실행대상 정보(snp파일과 path정보 등)를 리턴한다.
	 * 문서 단위가 아니라 전체 빌드 대상이 하나라면 관계없지만 여러개라면 buildsetId 항목이 유효하다.
	 * 시스템 개발 SR을 실행하기 위한 tBuildSet 객체 생성을 위해 사용한다. 
	 * 특정 문서를 실행하기 위해 동일 SR의 시스템 문서들 중 buildSetId가 동일한 항목을 모두 넣어준다.
	 * 
	 * @param sourceList
	 * @return
	 */
	public TIctBuildSet[] getSystemExecBuildSetList(TIctSource[] sourceList) {
		return getSourceBuildSetList(ICTWfType.SystemExec, sourceList);
	}
	
	/**
	 * 긴급 수정(*.emg) 소스들로부터 실행대상 정보(snp파일과 path정보 등)를 리턴한다.
	 * 동일하게 wr_task_code 기준이 아니라 전체 빌드 대상이 하나라면 관계없지만 여러개라면 buildsetId 항목이 유효하다.
	 * 
	 * @param sourceList
	 * @return
	 */
	public TIctBuildSet[] getEmergExecBuildSetList(TIctSource[] sourceList) {
		return getSourceBuildSetList(ICTWfType.EmergExec, sourceList);
	}
	
	
	/**
	 * 지정한 작업 종류의 소스들로부터 실행대상 정보(snp파일과 path정보 등)를 리턴한다.
	 * 문서 단위가 아니라 전체 빌드 대상이 하나라면 관계없지만 여러개라면 buildsetId 항목이 유효하다.
	 * 
	 * @param wfType
	 * @param sourceList
	 * @return
	 */
	private TIctBuildSet[] getSourceBuildSetList(ICTWfType wfType, TIctSource[] sourceList) {
		Map<String, Object> param = new HashMap<>();
		param.put("WfType", wfType);
		param.put("SourceList", (sourceList == null) ? new TIctSource[0] : sourceList);
		return (TIctBuildSet[])Invoke("GetSourceBuildSetList", param, GetSourceBuildSetListResult.class);
	}
	private class GetSourceBuildSetListResult extends SilResponse<TIctBuildSet[]> {}

	
	/**
	 * 작업한 문서(시스템 작업건) 를 실행설정으로 표시한다.
	 * wr_source 테이블의 RefWfId 에 이 워크플로의 tb_workflow.id 값이 갱신된다.
	 * 
	 * 즉시 또는 예약 실행 된다.
	 * 실행 후 문서 변경 이력(일자, 메시지)가 추가된다.
	 * 
	 * @param wrTaskCode
	 * @param userId
	 * @param buildSetList
	 * @param execOption
	 * @return
	 */
	public TIctDocResult execSystem(String wrTaskCode, String userId, TIctBuildSet[] buildSetList, TIctExecOption execOption) {
		Map<String, Object> param = new HashMap<>();
		param.put("WrTaskCode", wrTaskCode);
		param.put("UserId", userId);
		// Unlike the source lists, null buildSetList and execOption are passed through unchanged.
		param.put("BuildSetList", buildSetList);
		param.put("ExecOption", execOption);
		
		return (TIctDocResult)Invoke("ExecSystem", param, ExecSystemResult.class);
	}
	private class ExecSystemResult extends SilResponse<TIctDocResult> {};
	
	

	/**
	 * 개발 SR(작업건) 을 종료한다.
	 * ICTSrCloseType.Success 의 경우 tbSystemDiff 결과로 생성된 문서들을 빌드하는 등의 작업이 추가된다.
	 * 
	 * 종료 처리 후 문서 변경이력이 추가되고 ReportClose == 1 로 설정된다.
	 * 
	 * @param wrTaskCode
	 * @param userId
	 * @param closeType
	 * @return
	 */
	public TIctDocResult closeSr(String wrTaskCode, String userId, ICTSrCloseType closeType) {
		Map<String, Object> param = new HashMap<>();
		param.put("WrTaskCode", wrTaskCode);
		param.put("UserId", userId);
		// Sent as its numeric code through the registered serializer.
		param.put("CloseType", closeType);
		
		return (TIctDocResult)Invoke("CloseSr", param, CloseSrResult.class);
	}
	private class CloseSrResult extends SilResponse<TIctDocResult> {}
	

	
	/**
	 * 개발 SR(작업건) 을 종료 과정에서 트랜재션이 발생하고 이 때 부분 실패하는 경우
	 * 종료를 다시 시도하는 기능
	 * 
	 * @param wrTaskCode
	 * @param userId
	 * @return
	 */
	public TIctDocResult reopenSr(String wrTaskCode, String userId) {
		Map<String, Object> param = new HashMap<>();
		param.put("WrTaskCode", wrTaskCode);
		param.put("UserId", userId);
		
		return (TIctDocResult)Invoke("ReopenSr", param, ReopenSrResult.class);
	}
	private class ReopenSrResult extends SilResponse<TIctDocResult> {}
	

	
	/**
	 * 작업실행 후 빌드 작업 목록을 구한다.
	 * 
	 * @param wfId
	 * @return
	 */
	public TIctBuildSet[] getExecBuildSetList(int wfId) {
		Map<String, Object> param = new HashMap<>();
		param.put("WF_ID", wfId);
		return (TIctBuildSet[])Invoke("GetExecBuildSetList", param, GetExecBuildSetListResult.class);
	}
	private class GetExecBuildSetListResult extends SilResponse<TIctBuildSet[]> {}
	
	
	
	/**
	 * 빌드세트의 실행 로그를 지정한 파일로 저장한다.
	 * 
	 * @param wfId 작업실행ID
	 * @param buildSetId 빌드세트ID
	 * @param dest 로그를 저장할 파일
	 */
	public void getExecBuildSetLog(int wfId, String buildSetId, File dest) {
		// Checked before any request, so a missing destination never triggers a server call.
		Assert.notNull(dest, "no dest File specified");

		Map<String, Object> param = new HashMap<>();
		param.put("WF_ID", wfId);
		param.put("BuildSetId", buildSetId);
		// The log comes back in the same Base64 gzip form as the source list.
		String encodedLog = (String)Invoke("GetExecBuildSetLog", param, GetExecBuildSetLogResult.class);

		byte[] gzippedBytes = SilRoUtil.jsonBinaryToBytes(encodedLog);
		
		// gzip 
		try (InputStream is = new GZIPInputStream(new ByteArrayInputStream(gzippedBytes))) {
			
			// Overwrites dest; a failure partway through leaves a partially written file.
			try (FileOutputStream fos = new FileOutputStream(dest)) {
				
				// The log is streamed to disk in 1024-byte chunks instead of being decompressed
				// into memory first.
				byte[] buf = new byte[1024];
				int len = 0;
				while ((len = is.read(buf)) != -1) {
					fos.write(buf, 0, len);
				}
				
			}
			
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
	}
	private class GetExecBuildSetLogResult extends SilResponse<String> {}
	

	
	/**
	 * 작업실행 내 실제 빌드 목록의 상태 및 로그 목록을 구한다.
	 * 
	 * @param wfId 작업실행ID
	 * @return
	 */
	public TIctExecLogItem[] getExecLogItemList(int wfId) {
		Map<String, Object> param = new HashMap<>();
		param.put("WF_ID", wfId);
		return (TIctExecLogItem[])Invoke("GetExecLogItemList", param, GetExecLogItemListResult.class);
	}
	private class GetExecLogItemListResult extends SilResponse<TIctExecLogItem[]> {}
	
	
	
	
	/**
	 * 지정한 기간의 긴급수정 목록을 읽는다.
	 * 
	 * @param sDate
	 * @param eDate
	 * @param userName
	 * @param sourceName
	 * @return
	 */
	public TIctEmergSet[] getEmergSetList(Date sDate, Date eDate, String userName, String sourceName) {
		Map<String, Object> param = new HashMap<>();
		// Dates are written in the "yyyy-MM-dd'T'HH:mm:ss.SSS" form by SilDateDeserializer.
		param.put("SDate", sDate);
		param.put("EDate", eDate);
		param.put("UserName", userName);
		param.put("SourceName", sourceName);
		return (TIctEmergSet[])Invoke("GetEmergSetList", param, GetEmergSetListResult.class);
	}
	private class GetEmergSetListResult extends SilResponse<TIctEmergSet[]> {}

	public TIctEmergSet[] getEmergSetList(Date sDate, Date eDate) {
		// Null filters are still put in the map and sent as JSON null.
		return getEmergSetList(sDate, eDate, null, null);
	}
	public TIctEmergSet[] getEmergSetList(Date sDate, Date eDate, String userName) {
		return getEmergSetList(sDate,  eDate, userName, null);
	}
	
	
	/**
	 * 지정한 긴급수정의 소스 목록을 읽는다.
	 * 
	 * @param emergSetId
	 * @return
	 */
	public TIctSource[] getEmergSetSourceList(int emergSetId) {
		Map<String, Object> param = new HashMap<>();
		param.put("EmergSetId", emergSetId);
		return (TIctSource[])Invoke("GetEmergSetSourceList", param, GetEmergSetSourceListResult.class);
	}
	private class GetEmergSetSourceListResult extends SilResponse<TIctSource[]> {}
	

	/**
	 * 작업한 긴급수정(*.emg, *.eic, *.dxl 등) 들을 실행한다.
	 * 
	 * @param ictSr 실행 SR
	 * @param emergSetList 긴급수정 목록
	 * @param buildSetList 긴급수정 실행 목록 (*.eic, *.dxl) 등
	 * @param execOption 실행 종류 및 옵션 지정
	 * @return
	 */
	public TIctDocResult execEmerg(TIctSr ictSr, TIctEmergSet[] emergSetList, TIctBuildSet[] buildSetList, TIctExecOption execOption) {
		Map<String, Object> param = new HashMap<>();
		param.put("IctSr", ictSr);
		param.put("EmergSetList", emergSetList);
		param.put("BuildSetList", buildSetList);
		param.put("ExecOption", execOption);
		
		return (TIctDocResult)Invoke("ExecEmerg", param, ExecEmergResult.class);
	}
	private class ExecEmergResult extends SilResponse<TIctDocResult> {}
	

	/**
	 * 긴급수정작업을 종료한다.
	 * 
	 * @param wrTaskCode 실행 SR
	 * @param userId
	 * @return
	 */
	public TIctDocResult closeEmerg(String wrTaskCode, String userId) {
		Map<String, Object> param = new HashMap<>();
		param.put("WrTaskCode", wrTaskCode);
		param.put("UserId", userId);
		return (TIctDocResult)Invoke("CloseEmerg", param, CloseEmergResult.class);
	}
	private class CloseEmergResult extends SilResponse<TIctDocResult> {}
	
	
}
