/*
 * Drives a set of keyed frame containers on one dedicated thread at a fixed interval. Callers
 * register containers with addInitFrameCycleContainer before start, or later through queues that
 * run() drains at the top of each frame. Work for a container is routed by key, and the default
 * key is defaultFrameCycleContainerName. Each frame cycles every container, applies queued
 * container additions and removals, may invoke a callback, and then sleeps out the rest of
 * cycleInterval. run() depends on the queues that init() creates, so the thread is started through
 * init().
 */
package cn.com.pelribex.frame;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class FrameThread extends Thread
{
  private static org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(FrameThread.class);
  // Reflective handle to addFrameConsume(IFrameConsume)
  public static Method method;
  private Object callBackInstance;
  private Method callBackMethod;
  /**
   * Target frame length in milliseconds; init() rejects zero or negative values.
   */
  private int cycleInterval = 100;
  private int capacity = Integer.MAX_VALUE;
  /**
   * The routing methods read this from caller threads while run() writes to it; the default is a
   * synchronized wrapper.
   */
  private Map<String, IFrameCycleContainer> frameCycleContainerMap = Collections.synchronizedMap(new HashMap<>());
  private ArrayList<IFrameCycleContainer> addFrameCycleContainerArray = new ArrayList<>();
  private ArrayList<IFrameCycleContainer> removeFrameCycleContainerArray = new ArrayList<>();
  private LinkedBlockingQueue<IFrameCycleContainer> waitAddFrameCycleContainerQueue;
  private LinkedBlockingQueue<IFrameCycleContainer> waitRemoveFrameCycleContainerQueue;
  /**
   * Once init() sets this, addInitFrameCycleContainer refuses to write to the map directly.
   */
  private volatile boolean isStart = false;
  private String defaultFrameCycleContainerName;
  private String threadName;

  public boolean addFrameConsume(IFrameConsume consume)
  {
    return addFrameConsume(consume, this.defaultFrameCycleContainerName);
  }

  /**
   * Returns false without queuing anything when no container is registered under containerName.
   */
  public boolean addFrameConsume(IFrameConsume consume, String containerName)
  {
    IFrameCycleContainer container = this.frameCycleContainerMap.get(containerName);
    if (container != null)
      return container.addFrameConsume(consume);
    return false;
  }

  public boolean addFrameCycle(IFrameCycle cycle)
  {
    return addFrameCycle(cycle, this.defaultFrameCycleContainerName);
  }

  public boolean addFrameCycle(IFrameCycle cycle, String containerName)
  {
    IFrameCycleContainer container = this.frameCycleContainerMap.get(containerName);
    if (container != null)
      return container.addFrameCycle(cycle);
    return false;
  }

  public boolean addFrameCycleContainer(IFrameCycleContainer container)
  {
    try
    {
      this.waitAddFrameCycleContainerQueue.put(container);
      return true;
    }
    catch (Exception e)
    {
      logger.error("放入waitAddFrameCycleContainerQueue异常", e);
    }
    return false;
  }

  /**
   * Writes straight into the map, replacing any container with the same key, and does not call
   * onAdd.
   */
  public boolean addInitFrameCycleContainer(IFrameCycleContainer container)
  {
    if (this.isStart)
      return false;
    this.frameCycleContainerMap.put(container.getKey(), container);
    return true;
  }

  public ArrayList<IFrameCycleContainer> getAddFrameCycleContainerArray()
  {
    this.addFrameCycleContainerArray.clear();
    this.waitAddFrameCycleContainerQueue.drainTo(this.addFrameCycleContainerArray);
    return this.addFrameCycleContainerArray;
  }

  public int getCapacity()
  {
    return this.capacity;
  }

  public int getCycleInterval()
  {
    return this.cycleInterval;
  }

  public String getDefaultFrameCycleContainerName()
  {
    return this.defaultFrameCycleContainerName;
  }

  public Map<String, IFrameCycleContainer> getFrameCycleContainerMap()
  {
    return this.frameCycleContainerMap;
  }

  /**
   * run() calls this every frame outside any try block, so the default container must stay
   * registered in the map.
   */
  public BlockingQueue<IFrameConsume> getQueue()
  {
    return this.frameCycleContainerMap.get(this.defaultFrameCycleContainerName).getQueue();
  }

  public ArrayList<IFrameCycleContainer> getRemoveFrameCycleContainerArray()
  {
    this.removeFrameCycleContainerArray.clear();
    this.waitRemoveFrameCycleContainerQueue.drainTo(this.removeFrameCycleContainerArray);
    return this.removeFrameCycleContainerArray;
  }

  public String getThreadName()
  {
    return this.threadName;
  }

  public void init()
    throws Exception
  {
    if (this.cycleInterval <= 0)
      throw new Exception("轮训间隔不能小于等于0");
    // This is set before the queues exist and before start(), so from here on containers must go
    // through addFrameCycleContainer.
    this.isStart = true;
    if (this.capacity == Integer.MAX_VALUE || this.capacity <= 0)
    {
      this.waitAddFrameCycleContainerQueue = new LinkedBlockingQueue<>();
      this.waitRemoveFrameCycleContainerQueue = new LinkedBlockingQueue<>();
    }
    else
    {
      this.waitAddFrameCycleContainerQueue = new LinkedBlockingQueue<>(this.capacity);
      this.waitRemoveFrameCycleContainerQueue = new LinkedBlockingQueue<>(this.capacity);
    }
    if (this.threadName != null)
      setName(this.threadName);
    super.start();
  }

  public boolean removeFrameCycle(IFrameCycle cycle)
  {
    return removeFrameCycle(cycle, this.defaultFrameCycleContainerName);
  }

  public boolean removeFrameCycle(IFrameCycle cycle, String containerName)
  {
    IFrameCycleContainer container = this.frameCycleContainerMap.get(containerName);
    if (container != null)
      return container.removeFrameCycle(cycle);
    return false;
  }

  public boolean removeFrameCycleContainer(IFrameCycleContainer container)
  {
    try
    {
      this.waitRemoveFrameCycleContainerQueue.put(container);
      return true;
    }
    catch (Exception e)
    {
      logger.error("放入waitRemoveFrameCycleContainerQueue异常", e);
    }
    return false;
  }

  public void run()
  {
    while (!isInterrupted())
    {
      long start = System.currentTimeMillis();
      // Both container queues are drained before cycling, so a container queued during this frame
      // is applied on the next one.
      ArrayList<IFrameCycleContainer> addArray = getAddFrameCycleContainerArray();
      ArrayList<IFrameCycleContainer> removeArray = getRemoveFrameCycleContainerArray();
      // This is sampled before the containers cycle and drain their consume queues, so it counts
      // consumptions that were waiting at the start of the frame.
      int queueSize = getQueue().size();
      // A snapshot of the keys, so map changes made later in the frame do not affect this loop.
      Object[] keys = this.frameCycleContainerMap.keySet().toArray();
      int containerCount = this.frameCycleContainerMap.size();
      for (int i = 0; i < containerCount; i++)
      {
        IFrameCycle cycle = this.frameCycleContainerMap.get(String.valueOf(keys[i]));
        try
        {
          cycle.cycle();
        }
        catch (Exception e)
        {
          logger.error("异步线程异常ICycle cycle:" + cycle.getClass().getName(), e);
        }
      }
      int addCount = addArray.size();
      for (int i = 0; i < addCount; i++)
      {
        IFrameCycleContainer container = addArray.get(i);
        // The put is by key, so a container with an existing key replaces the old one, and the
        // replaced container gets no onRemove.
        this.frameCycleContainerMap.put(container.getKey(), container);
        try
        {
          container.onAdd();
        }
        catch (Exception e)
        {
          logger.error("异步线程异常ICycle onAdd:" + container.getClass().getName(), e);
        }
      }
      int removeCount = removeArray.size();
      for (int i = 0; i < removeCount; i++)
      {
        IFrameCycleContainer container = removeArray.get(i);
        // Removes whatever container is currently mapped to this key, then calls onRemove on the
        // queued instance.
        this.frameCycleContainerMap.remove(container.getKey());
        try
        {
          container.onRemove();
        }
        catch (Exception e)
        {
          logger.error("异步线程异常ICycle onRemove:" + container.getClass().getName(), e);
        }
      }
      // Notify the callback only when the default container had pending work this frame
      Method callBackMethod = this.callBackMethod;
      // Because the field was copied to a local, the null check and the invoke see the same
      // reference.
      if (callBackMethod != null && queueSize > 0)
      {
        try
        {
          callBackMethod.invoke(this.callBackInstance);
        }
        catch (Exception e)
        {
          logger.error("回调异常", e);
        }
      }
      long elapsed = System.currentTimeMillis() - start;
      // Read once, so the comparison and the sleep use the same value even if setCycleInterval
      // runs concurrently.
      int cycleInterval = this.cycleInterval;
      // Example: with the default 100 ms interval, a frame that takes 30 ms sleeps 70 ms, and one
      // that takes 120 ms starts the next frame at once.
      if (elapsed < cycleInterval)
      {
        try
        {
          Thread.sleep(cycleInterval - elapsed);
        }
        catch (InterruptedException e)
        {
          logger.error("异步线程睡眠异常", e);
          // Restoring the flag makes isInterrupted() true at the next loop check, which ends the
          // thread.
          Thread.currentThread().interrupt();
        }
      }
    }
  }

  /**
   * The method is invoked with no arguments on callBackInstance; passing null as the method turns
   * the callback off.
   */
  public void setCallBack(Method callBackMethod, Object callBackInstance)
  {
    this.callBackMethod = callBackMethod;
    this.callBackInstance = callBackInstance;
  }

  public void setCapacity(int capacity)
  {
    this.capacity = capacity;
  }

  public void setCycleInterval(int cycleInterval)
  {
    this.cycleInterval = cycleInterval;
  }

  public void setDefaultFrameCycleContainerName(String defaultFrameCycleContainerName)
  {
    this.defaultFrameCycleContainerName = defaultFrameCycleContainerName;
  }

  public void setFrameCycleContainerMap(Map<String, IFrameCycleContainer> frameCycleContainerMap)
  {
    this.frameCycleContainerMap = frameCycleContainerMap;
  }

  public void setThreadName(String threadName)
  {
    this.threadName = threadName;
  }

  /**
   * If the lookup fails, the error is printed and method stays null.
   */
  static
  {
    try
    {
      method = FrameThread.class.getMethod("addFrameConsume", IFrameConsume.class);
    }
    catch (Exception e)
    {
      System.out.println(e.toString());
    }
  }
}
