package sil.ict.api;

import java.util.Date;

/**
 * Execution option; use the factory methods so Method and ExecDate are always set together.
 */
public class TIctExecOption {

	private ICTExecMethod Method;
	private Date ExecDate;
	
	/**
	 * generate a TIctExecOption object for instant build.
	 * @return
	 */
	public static TIctExecOption instant() {
		TIctExecOption opt = new TIctExecOption();
		
		opt.Method = ICTExecMethod.Instant;
		// ExecDate is the creation time, which is when the option was built, not when it is sent.
		opt.ExecDate = new Date(); 
		
		return opt;
	}
	
	/**
	 * generate a TIctExecOption object for scheduled execution.
	 * @param execDate
	 * @return
	 */
	public static TIctExecOption scheduled(Date execDate) {
		// Scheduled execution needs a date, so null is rejected here.
		if (execDate == null) throw new RuntimeException("scheduling date cannot be null");
		
		TIctExecOption opt = new TIctExecOption();
		
		opt.Method = ICTExecMethod.Scheduled;
		opt.ExecDate = execDate;
		
		return opt;
	}
	
	/**
	 * generate a TIctExecOption object for manual execution
	 * @return
	 */
	public static TIctExecOption manual() {
		TIctExecOption opt = new TIctExecOption();
		
		opt.Method = ICTExecMethod.Manual;
		// Also stamped with the creation time, for the same reason as instant().
		opt.ExecDate = new Date(); 
		
		return opt;
	}

	public ICTExecMethod getMethod() {
		return Method;
	}

	public void setMethod(ICTExecMethod method) {
		Method = method;
	}

	public Date getExecDate() {
		return ExecDate;
	}

	public void setExecDate(Date execDate) {
		ExecDate = execDate;
	}
	
}
