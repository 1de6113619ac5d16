/*
 * Runs a fixed set of frame worker threads and routes periodic tasks (IFrameCycle) and data
 * consumers (IFrameConsume) to one of them by numeric id. Settings stay in fields until init().
 * init() copies them into each FrameThread, gives each thread its own default frame cycle
 * container, stores the threads in threadMap under ids 1 to threadNum and then initializes them.
 * The add and remove methods look a thread up in threadMap and delegate to it, so they succeed
 * only after init(). The two-argument forms use the default container name. shutdown() interrupts
 * every thread that init() created.
 */
package cn.com.pelribex.frame;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述  帧线程管理类，用于创建子线程、引入IFrameCycle（需要周期执行的任务）、引入IFrameConsume（数据消费）、销毁IFrameCycle<br>
 * ClassName: FrameThreadManager 
 */
public class FrameThreadManager {

	private static Logger logger = LoggerFactory.getLogger(FrameThreadManager.class);
	/** 线程名称前缀，name应该是前缀+自增数 */
	private String namePrefix = "FrameThread_";
	/** 父容器名字，默认default */
	private String defaultFrameCycleContainerName = "default";
	/** 线程数，至少一个 */ 
	private int threadNum = 1;

	/** 周期时间 */
	private int cycleInterval = 100;
	/** 存放初始化的子线程 */
	private HashMap<Integer,FrameThread> threadMap = new HashMap<>();
	/** 父容器（帧数据容器）容量 */
	private int capacity = Integer.MAX_VALUE;
	/** 线程的isDaemon属性 */
	private boolean isDaemon = false;
	
	//事件回调方法
	private Method callBackMethod;
	/** 回调实例 */
	private Object callBackInstance;
	/** addFrameConsume(IFrameConsume,int) 的反射句柄 */
	public static Method method;

	/** 
	 * 随机返回一个线程id（1 ~ threadNum）
	 *
	 * @return 线程id
	 */
	public int getRandomThread() {
	    // Math.random() is in [0,1), so the value before the cast is in [1, threadNum+1) and the
	    // result is 1 to threadNum, the same ids init() uses as threadMap keys; with threadNum 4,
	    // a draw of 0.99 gives 4.96 and then 4, and 0.0 gives 1.
	    return (int)(Math.random()*threadNum+1);
	  }

	static{
		//静态获取addFrameConsume方法
		try {
			// The lookup runs once when the class loads; if it throws, the exception text is
			// printed and the static method field stays null.
			method = FrameThreadManager.class.getMethod("addFrameConsume",new Class[]{IFrameConsume.class,int.class});
		} catch (Exception e) {
			System.out.println(e.toString());
		} 
	}
	/** 
	 * 添加被消费数据
	 * @param consume 消费处理方法接口
	 * @param threadId 线程ID
	 */
	public boolean addFrameConsume(IFrameConsume consume,int threadId){
		return addFrameConsume(consume,threadId,defaultFrameCycleContainerName);
	}
	/** 
	 * 添加桢处理周期（需要周期执行的任务） 
	 *
	 * @param cycle
	 * @param threadId 线程ID
	 */
	public boolean addFrameCycle(IFrameCycle cycle,int threadId){
		return addFrameCycle(cycle,threadId,defaultFrameCycleContainerName);
	}
	/** 
	 * 父容器（帧数据容器）容量
	 */
	public int getCapacity() {
		return capacity;
	}

	/** 
	 * 周期时间
	 */
	public int getCycleInterval() {
		return cycleInterval;
	}
	
	/** 
	 * 父容器名字，默认default
	 */
	public String getDefaultFrameCycleContainerName() {
		return defaultFrameCycleContainerName;
	}

	/** 
	 * 线程名称前缀,name应该是前缀+自增数
	 */
	public String getNamePrefix() {
		return namePrefix;
	}

	/** 
	 * 线程数量，至少有一个
	 */
	public int getThreadNum() {
		return threadNum;
	}

	/** 
	 * 初始化 
	 *
	 * @throws Exception
	 */
	public void init() throws Exception {
		// Checked before any thread is built, so a failed init() leaves threadMap unchanged.
		if(threadNum < 1){
			logger.warn("线程数量至少有一个");
			throw new Exception("线程数量至少有一个");
		}
		//根据线程数量初始化线程
		for(int i = 1; i <= threadNum; i++){
			// Each setting is copied into the new thread here, so setter calls made after init()
			// change only this manager's fields, not threads that already exist.
			FrameThread thread = new FrameThread();
			//设置周期
			thread.setCycleInterval(cycleInterval);
			//线程名字
			thread.setThreadName(namePrefix+ "-" + i);
			//父容器
			thread.setCapacity(capacity);
			//父容器名字
			thread.setDefaultFrameCycleContainerName(defaultFrameCycleContainerName);
			//设置isDaemon
			thread.setDaemon(isDaemon);
			//事件回调方法
			thread.setCallBack(callBackMethod,callBackInstance);
			//初始化父容器
			FrameCycleContainerImpl impl = new FrameCycleContainerImpl(defaultFrameCycleContainerName,capacity);
			// Every thread gets a separate container instance with the same name and capacity,
			// initialized before the thread receives it.
			impl.init();
			//将容器加入到线程中
			thread.addInitFrameCycleContainer(impl);			
			//添加到列表
			threadMap.put(i, thread);
		}
		
		//线程启动
		for(int i = 1; i <= threadNum; i++){
			// Initialization happens in a second pass, so every thread is already built and
			// registered in threadMap before any of them is initialized.
			FrameThread thread = this.threadMap.get(i);
			//线程启动
			thread.init();
		}
	}
	/** Stops every frame thread after its current frame. */
	public void shutdown() {
		// Before init() the map is empty and this loop does nothing.
		for (FrameThread thread : threadMap.values()) {
			thread.interrupt();
		}
	}

	/**
	 * isDaemon
	 */
	public boolean isDaemon() {
		return isDaemon;
	}
	/** 
	 * 删除桢周期 
	 * 
	 * @param cycle
	 * @param threadId 线程ID
	 */
	public boolean removeFrameCycle(IFrameCycle cycle,int threadId) {
		return removeFrameCycle(cycle,threadId,defaultFrameCycleContainerName);
	}
	/** 
	 * 设置回调
	 *
	 * @param callBackMethod
	 * @param callBackInstance
	 */
	public void setCallBack(Method callBackMethod,Object callBackInstance){
		this.callBackMethod = callBackMethod;
		this.callBackInstance = callBackInstance;

	}
	
	/** 
	 * 父容器（帧数据容器）容量
	 *
	 * @param capacity 容量
	 */
	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}
	
	/** 
	 * 周期时间
	 *
	 * @param cycleInterval 时间
	 */
	public void setCycleInterval(int cycleInterval) {
		this.cycleInterval = cycleInterval;
	}
	
	/** 
	 * 设置isDaemon
	 *
	 * @param isDaemon
	 */
	public void setDaemon(boolean isDaemon) {
		this.isDaemon = isDaemon;
	}

	/** 
	 * 父容器名字，默认default
	 *
	 * @param defaultFrameCycleContainerName 名字
	 */
	public void setDefaultFrameCycleContainerName(
			String defaultFrameCycleContainerName) {
		this.defaultFrameCycleContainerName = defaultFrameCycleContainerName;
	}
	
	/** 
	 * 线程名称前缀,name应该是前缀+自增数
	 *
	 * @param namePrefix
	 */
	public void setNamePrefix(String namePrefix) {
		this.namePrefix = namePrefix;
	}
	
	/** 
	 * 线程数量，至少有一个
	 *
	 * @param threadNum
	 */
	public void setThreadNum(int threadNum) {
		this.threadNum = threadNum;
	}
	
	/** 
	 * 添加被消费数据
	 *
	 * @param consume 消费处理方法接口
	 * @param threadId 线程ID
	 * @param parentContainerName 父容器名字
	 */
	public boolean addFrameConsume(IFrameConsume consume,int threadId,String parentContainerName){
		// Checks run in order: a null consumer, then an id absent from threadMap (outside 1 to
		// threadNum, or init() not yet run). Each failing check logs a warning and returns false;
		// otherwise the thread's own result is returned.
		if(consume == null){
			logger.warn("handle为空");
			return false;
	    }
		FrameThread thread = this.threadMap.get(threadId);
		if(thread == null){
			logger.warn("不存在线程id："+threadId);
			return false;
		}
	  	return thread.addFrameConsume(consume,parentContainerName);
	}
	/** 
	 * 添加ICycle
	 *
	 * @param consume
	 * @param threadId
	 * @param parentContainerName
	 */
	public boolean addFrameCycle(IFrameCycle consume,int threadId,String parentContainerName){
		// Same checks as addFrameConsume: null task or unknown thread id gives false, otherwise
		// the thread decides.
		if(consume == null){
			logger.warn("ICycle为空");
			return false;
	    }
		FrameThread thread = this.threadMap.get(threadId);
		if(thread == null){
			logger.warn("不存在线程id："+threadId);
			return false;
		}
		return thread.addFrameCycle(consume, parentContainerName);
	}
	/** 
	 * 删除桢周期
	 *
	 * @param cycle
	 * @param threadId
	 * @param containerName
	 */
	public boolean removeFrameCycle(IFrameCycle cycle, int threadId,
			String containerName) {
		// Removal is looked up on the given thread only; passing another thread's id returns false
		// or that thread's result, never a search across threads.
		if(cycle == null){
			logger.warn("ICycle为空");
			return false;
	    }
		FrameThread thread = this.threadMap.get(threadId);
		if(thread == null){
			logger.warn("不存在线程id："+threadId);
			return false;
		}
		return thread.removeFrameCycle(cycle, containerName);
	}

}
