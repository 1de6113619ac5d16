package app.keepalive;

import com.pelribex.operateplatform.keepalive.alive.WatchDogService;

import g.a.a0.g_2;

public class WatchDogErrorConsumer implements g_2<Throwable> {

  public WatchDogErrorConsumer(WatchDogService watchDogService) {
  }

  /**
   * The error is only printed and is not rethrown.
   */
  @Override
  public void accept(Throwable throwable) throws Exception {

    throwable.printStackTrace();
  }
}
