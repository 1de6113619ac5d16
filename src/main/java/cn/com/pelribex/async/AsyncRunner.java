package cn.com.pelribex.async;

/**
 * Runs updatable.update() on this thread each time awaken() is called. Several awaken() calls
 * during one update() collapse into a single extra run. An interrupt while waiting ends the loop.
 */
public class AsyncRunner
  implements Runnable
{
  private static org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(AsyncRunner.class);
  private boolean isNotice = false;
  private Updatable updatable;

  public AsyncRunner(Updatable updatable)
  {
    this.updatable = updatable;
  }

  public void awaken()
  {
    synchronized (this)
    {
      notify();
      // The flag keeps a wake-up that arrives while update() is running, so the next loop skips
      // wait() and updates again.
      this.isNotice = true;
    }
  }

  public void run()
  {
    while (true)
    {
      // Wait until awaken() has been called since the last update
      synchronized (this)
      {
        try
        {
          if (!this.isNotice)
            wait();
          this.isNotice = false;
        }
        catch (InterruptedException e)
        {
          log.error("wait等待异常", e);
          Thread.currentThread().interrupt();
          return;
        }
      }
      try
      {
        long start = System.currentTimeMillis();
        this.updatable.update();
        long seconds = (System.currentTimeMillis() - start) / 1000L;
        // The division truncates, so only runs of 11 s or more are logged.
        if (seconds > 10L)
          log.info("AsyncRunner update too long {}", seconds);
      }
      catch (Throwable e)
      {
        log.error("执行update异常", e);
      }
    }
  }
}
