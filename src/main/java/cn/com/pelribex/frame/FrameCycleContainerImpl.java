/*
 * Keeps a list of frame cycles and a batch of waiting consumptions, and advances them once per
 * cycle() call. Other threads only enqueue work through addFrameCycle, removeFrameCycle and
 * addFrameConsume, which put it into blocking queues. cycle() drains those queues into reused
 * helper lists and applies them on the calling thread, so frameCycleArray is changed only there.
 * init() must run before anything is enqueued, because it creates the three queues.
 */
package cn.com.pelribex.frame;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class FrameCycleContainerImpl
  implements IFrameCycleContainer
{
  private static org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(FrameCycleContainerImpl.class);
  /**
   * These scratch lists are refilled by the getter methods on every call, so a returned list is
   * valid only until the next call of the same getter.
   */
  private ArrayList<IFrameConsume> helpFrameConsumeArray = new ArrayList<>();
  private ArrayList<IFrameCycle> frameCycleArray = new ArrayList<>();
  private ArrayList<IFrameCycle> helpAddFrameCycleArray = new ArrayList<>();
  private ArrayList<IFrameCycle> helpRemoveFrameCycleArray = new ArrayList<>();
  /**
   * Only init() reads this, so changing it afterwards does not resize queues that already exist.
   */
  private int capacity = Integer.MAX_VALUE;
  private String key;
  private LinkedBlockingQueue<IFrameConsume> waitFrameConsumeQueue;
  private LinkedBlockingQueue<IFrameCycle> waitAddFrameCycleQueue;
  private LinkedBlockingQueue<IFrameCycle> waitRemoveFrameCycleQueue;

  public FrameCycleContainerImpl()
  {
  }

  public FrameCycleContainerImpl(String key, int capacity)
  {
    this.key = key;
    this.capacity = capacity;
  }

  /**
   * Before init() the queue is null, so put throws, the error is logged and false is returned.
   * When the queue is bounded, put blocks while it is full.
   */
  public boolean addFrameConsume(IFrameConsume consume)
  {
    try
    {
      this.waitFrameConsumeQueue.put(consume);
      return true;
    }
    catch (Exception e)
    {
      logger.error("放入waitFrameConsumeQueue异常", e);
    }
    return false;
  }

  public boolean addFrameCycle(IFrameCycle cycle)
  {
    try
    {
      this.waitAddFrameCycleQueue.put(cycle);
      return true;
    }
    catch (Exception e)
    {
      logger.error("放入waitAddFrameCycleQueue异常", e);
    }
    return false;
  }

  /**
   * All three queues are drained up front, so anything enqueued while this runs waits for the next
   * call. Existing cycles run first, then additions, removals and consumptions. A cycle added in
   * this call gets its first cycle() on the next call, and one added and removed in the same batch
   * sees onAdd and then onRemove. An exception from one element is logged and the loop moves on.
   */
  public void cycle()
    throws Exception
  {
    ArrayList<IFrameCycle> addFrameCycleArray = getAddFrameCycleArray();
    ArrayList<IFrameCycle> removeFrameCycleArray = getRemoveFrameCycleArray();
    ArrayList<IFrameConsume> frameConsumeArray = getFrameConsumeArray();

    int cycleCount = this.frameCycleArray.size();
    for (int i = 0; i < cycleCount; i++)
    {
      IFrameCycle cycle = this.frameCycleArray.get(i);
      try
      {
        cycle.cycle();
      }
      catch (Exception e)
      {
        logger.error("异步线程异常IFrameCycle cycle:" + cycle.getClass().getName(), e);
      }
    }

    int addCount = addFrameCycleArray.size();
    for (int i = 0; i < addCount; i++)
    {
      IFrameCycle cycle = addFrameCycleArray.get(i);
      this.frameCycleArray.add(cycle);
      try
      {
        cycle.onAdd();
      }
      catch (Exception e)
      {
        logger.error("异步线程异常IFrameCycle onAdd:" + cycle.getClass().getName(), e);
      }
    }

    int removeCount = removeFrameCycleArray.size();
    for (int i = 0; i < removeCount; i++)
    {
      IFrameCycle cycle = removeFrameCycleArray.get(i);
      // Removes the first equal element, if there is one; onRemove is still called when the cycle
      // was not in the list.
      this.frameCycleArray.remove(cycle);
      try
      {
        cycle.onRemove();
      }
      catch (Exception e)
      {
        logger.error("异步线程异常IFrameCycle onRemove:" + cycle.getClass().getName(), e);
      }
    }

    int consumeCount = frameConsumeArray.size();
    for (int i = 0; i < consumeCount; i++)
    {
      IFrameConsume consume = frameConsumeArray.get(i);
      try
      {
        // A null packet selects the no-argument form of the method; otherwise the packet is passed
        // as its single argument.
        if (consume.getPacket() == null)
          consume.getMethod().invoke(consume.getInstance());
        else
          consume.getMethod().invoke(consume.getInstance(), consume.getPacket());
      }
      catch (Exception e)
      {
        logger.error("异步线程异常帧消费:", e);
      }
    }
  }

  /**
   * Each call drains the pending queue, so calling this outside cycle() takes those entries away
   * from the next cycle.
   */
  public ArrayList<IFrameCycle> getAddFrameCycleArray()
  {
    this.helpAddFrameCycleArray.clear();
    this.waitAddFrameCycleQueue.drainTo(this.helpAddFrameCycleArray);
    return this.helpAddFrameCycleArray;
  }

  public int getCapacity()
  {
    return this.capacity;
  }

  public ArrayList<IFrameConsume> getFrameConsumeArray()
  {
    this.helpFrameConsumeArray.clear();
    this.waitFrameConsumeQueue.drainTo(this.helpFrameConsumeArray);
    return this.helpFrameConsumeArray;
  }

  public ArrayList<IFrameCycle> getFrameCycleArray()
  {
    return this.frameCycleArray;
  }

  public String getKey()
  {
    return this.key;
  }

  public BlockingQueue<IFrameConsume> getQueue()
  {
    return this.waitFrameConsumeQueue;
  }

  public ArrayList<IFrameCycle> getRemoveFrameCycleArray()
  {
    this.helpRemoveFrameCycleArray.clear();
    this.waitRemoveFrameCycleQueue.drainTo(this.helpRemoveFrameCycleArray);
    return this.helpRemoveFrameCycleArray;
  }

  public void init()
  {
    // Example: a capacity of 0 or the default Integer.MAX_VALUE gives unbounded queues, while a
    // capacity of 500 gives three queues of 500 entries each.
    if (this.capacity == Integer.MAX_VALUE || this.capacity <= 0)
    {
      this.waitFrameConsumeQueue = new LinkedBlockingQueue<>();
      this.waitAddFrameCycleQueue = new LinkedBlockingQueue<>();
      this.waitRemoveFrameCycleQueue = new LinkedBlockingQueue<>();
      return;
    }
    this.waitFrameConsumeQueue = new LinkedBlockingQueue<>(this.capacity);
    this.waitAddFrameCycleQueue = new LinkedBlockingQueue<>(this.capacity);
    this.waitRemoveFrameCycleQueue = new LinkedBlockingQueue<>(this.capacity);
  }

  /**
   * FrameThread calls this hook after placing the container in its map at runtime; it does nothing
   * here.
   */
  public void onAdd()
    throws Exception
  {
  }

  public void onRemove()
    throws Exception
  {
  }

  public boolean removeFrameCycle(IFrameCycle cycle)
  {
    try
    {
      this.waitRemoveFrameCycleQueue.put(cycle);
      return true;
    }
    catch (Exception e)
    {
      logger.error("放入waitRemoveFrameCycleQueue异常", e);
    }
    return false;
  }

  public void setCapacity(int capacity)
  {
    this.capacity = capacity;
  }

  public void setFrameCycleArray(ArrayList<IFrameCycle> frameCycleArray)
  {
    this.frameCycleArray = frameCycleArray;
  }

  public void setKey(String key)
  {
    this.key = key;
  }
}
