/*
 * Pairs a listener with an optional comma-separated list of worker indexes. init parses that
 * string into threadList, which WSManager.dispatchWS uses to choose between synchronous and queued
 * handling.
 */
package cn.com.pelribex.netcomm.ws.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @desc code与处理者的映射
 *
 */
public class WSMapping {

	private String threadString;
	
	private IWSListener iwsListener;

	private Map<String, String> extendParam = new HashMap<String, String>();
	
	private List<Integer> threadList;
	
	public WSMapping() {
		super();
	}

	public WSMapping(String threadString, IWSListener iwsListener) {
		super();
		this.threadString = threadString;
		this.iwsListener = iwsListener;
	}

	public Map<String, String> getExtendParam() {
		return extendParam;
	}

	public IWSListener getIwsListener() {
		return iwsListener;
	}

	public List<Integer> getThreadList() {
		return threadList;
	}

	public String getThreadString() {
		return threadString;
	}
	
	public void init() {
		
		// Each call rebuilds the list from threadString, so init can follow setThreadString.
		this.threadList = new ArrayList<Integer>();
		
		// A null or empty string leaves the list empty, which makes dispatch synchronous.
		if (this.threadString != null && !this.threadString.equals("")) {
			String []threads = this.threadString.split(",");
			for(int i=0;i < threads.length;i++){
				// Integer.valueOf does not trim, so "1, 2" throws NumberFormatException on " 2";
				// write "1,2".
				this.threadList.add(Integer.valueOf(threads[i]));
			}
		}
		
	}
	
	public void setExtendParam(Map<String, String> extendParam) {
		this.extendParam = extendParam;
	}

	public void setIwsListener(IWSListener iwsListener) {
		this.iwsListener = iwsListener;
	}

	public void setThreadString(String threadString) {
		this.threadString = threadString;
	}
	
}
