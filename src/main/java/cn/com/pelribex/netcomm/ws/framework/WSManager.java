/*
 * Routes WSPacket objects to listeners by wsCode and owns the text codec, which is JSON by
 * default. dispatchWS looks up the code's WSMapping. With no thread list it calls handleWS on the
 * caller's thread; otherwise it queues a FrameConsumeImpl carrying a reflective handle to handleWS
 * on a FrameThreadManager worker. init must run before dispatching, because it builds the worker
 * pool when none was injected and parses each mapping's thread list.
 */
package cn.com.pelribex.netcomm.ws.framework;

import cn.com.pelribex.frame.FrameConsumeImpl;
import cn.com.pelribex.frame.FrameThreadManager;
import cn.com.pelribex.netcomm.ws.framework.codec.IWSDecode;
import cn.com.pelribex.netcomm.ws.framework.codec.IWSEncode;
import cn.com.pelribex.netcomm.ws.framework.codec.JsonWSDecode;
import cn.com.pelribex.netcomm.ws.framework.codec.JsonWSEncode;

import io.netty.channel.Channel;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * @desc websocket接口
 *
 */
public class WSManager {
	
	private static final Logger logger = LoggerFactory.getLogger(WSManager.class);
	/**
	 * Reflective handle to handleWS, passed with each queued packet. If the lookup fails it stays
	 * null, and only the exception text is printed.
	 */
	private static Method method = null;
	static {
		try {
			method = WSManager.class.getMethod("handleWS", new Class[] { WSPacket.class });
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}
	
	/********** 线程配置 ***********/
	public FrameThreadManager frameThreadManager;////生产者消费者
	/**
	 * These three settings apply only when init builds its own FrameThreadManager; changing them
	 * after init has no effect.
	 */
	private int nThreads = 10;
	private String namePrefix = "FrameThread_";
	private int cycleInterval = 500;
	
	public Map<String, WSMapping> wsMappingMap = new HashMap<String, WSMapping>();
	
	private IWSDecode wsDecode = new JsonWSDecode();
	private IWSEncode wsEncode = new JsonWSEncode();
	
	public WSPacket decode(String text,Channel session){
		return this.wsDecode.decode(text,session);
	}
	
	public boolean dispatchWS(WSPacket wsPacket){

		if(wsPacket == null){
			logger.warn("派发ws包为空");
			return false;
		}
		
		if(this.wsMappingMap.containsKey(wsPacket.getWsCode())){
			
			WSMapping mapping = this.wsMappingMap.get(wsPacket.getWsCode());
			// An empty list means the listener runs synchronously on the calling thread, which for
			// the handlers here is the thread that read the frame.
			if(mapping.getThreadList().size()==0){
				return this.handleWS(wsPacket);
			}else{
				int selectThreadIndex = randomThreadList(mapping.getThreadList());
				// A picked index of 0 or below falls back to a random worker. Thread string "0"
				// always means any worker, while "2,3" queues on worker 2 or 3.
				if(selectThreadIndex <= 0){
					selectThreadIndex = this.frameThreadManager.getRandomThread();
				}
				FrameConsumeImpl fci = new FrameConsumeImpl(wsPacket, WSManager.method, this);
				return this.frameThreadManager.addFrameConsume(fci, selectThreadIndex);
			}
		}else{
			// Unmapped codes, including framework events nobody registered, are logged and return
			// false.
			logger.warn("WsPacket，code为："+wsPacket.getWsCode()+"未找到处理函数");
		}
		return false;
	}
	
	/**
	 * Skips the mapping lookup and queues straight to threadIndex; handleWS still needs a mapping
	 * for the code when it runs.
	 */
	public boolean dispatchWSFixedThread(WSPacket wsPacket,int threadIndex){
		if(wsPacket == null){
			logger.warn("派发ws包为空");
			return false;
		}
		
		FrameConsumeImpl fci = new FrameConsumeImpl(wsPacket, WSManager.method, this);
		
		return this.frameThreadManager.addFrameConsume(fci, threadIndex);
	}
	
	public String encode(WSPacket wsPacket){
		return this.wsEncode.encode(wsPacket);
	}

	public int getCycleInterval() {
		return cycleInterval;
	}

	public FrameThreadManager getFrameThreadManager() {
		return frameThreadManager;
	}

	public String getNamePrefix() {
		return namePrefix;
	}
	
	public IWSDecode getWsDecode() {
		return wsDecode;
	}

	public IWSEncode getWsEncode() {
		return wsEncode;
	}

	public Map<String, WSMapping> getWsMappingMap() {
		return wsMappingMap;
	}

	public int getnThreads() {
		return nThreads;
	}
	
	public boolean handleWS(WSPacket wsPacket){
		
		WSMapping map = wsMappingMap.get(wsPacket.getWsCode());
		try{
			map.getIwsListener().handler(wsPacket);
		}catch(Exception e){
			IWSListener listener = map == null ? null : map.getIwsListener();
			String listenerName = listener == null ? "null" : listener.getClass().getName();
			logger.error("WsPacket,code为："+wsPacket.getWsCode()+"，IWSListener为："+listenerName+"处理失败",e);
		}
		// Returns true even when the listener throws or no mapping exists. A missing mapping
		// surfaces as a caught NullPointerException, logged with listener "null".
		return true;
	}

	public void init() throws Exception{
		
		if(frameThreadManager==null){
			this.frameThreadManager=new FrameThreadManager();
			this.frameThreadManager.setThreadNum(nThreads);
			this.frameThreadManager.setNamePrefix(namePrefix);
			this.frameThreadManager.setCycleInterval(cycleInterval);
			this.frameThreadManager.init();
		}
		
		
		// Only mappings present now get their thread list parsed, and dispatchWS needs that list
		// to be non-null.
		Object [] keys = wsMappingMap.keySet().toArray();
		for(int i=0;i<keys.length;i++){
			String wsCode = String.valueOf(keys[i]);
			wsMappingMap.get(wsCode).init();
		}
		
	}

	public Integer randomThreadList(List<Integer> threadList){
		// Math.random() is in [0,1), so the index is 0..size-1. With three entries, 0.7 gives 2.1,
		// which truncates to 2.
		return threadList.get((int) (Math.random() * threadList.size()));
	}
	
	
	public void setCycleInterval(int cycleInterval) {
		this.cycleInterval = cycleInterval;
	}

	public void setFrameThreadManager(
			FrameThreadManager frameThreadManager) {
		this.frameThreadManager = frameThreadManager;
	}
	public void setNamePrefix(String namePrefix) {
		this.namePrefix = namePrefix;
	}
	
	public void setWsDecode(IWSDecode wsDecode) {
		this.wsDecode = wsDecode;
	}

	public void setWsEncode(IWSEncode wsEncode) {
		this.wsEncode = wsEncode;
	}

	public void setWsMappingMap(Map<String, WSMapping> wsMappingMap) {
		this.wsMappingMap = wsMappingMap;
	}

	public void setnThreads(int nThreads) {
		this.nThreads = nThreads;
	}
	
}
