package app.keepalive;

import com.pelribex.operateplatform.keepalive.alive.WatchDogService;

import g.a.a0.g_2;

public class WatchDogTickConsumer implements g_2<Long> {

  public WatchDogTickConsumer(WatchDogService watchDogService) {
  }

  /**
   * Each tick restarts serviceClass and rebinds it unless a connection is recorded. Nothing
   * happens while enabled is false.
   */
  @Override
  public void accept(Long aLong) throws Exception {

    KeepAliveHelper.bindService(KeepAliveHelper.serviceClass);
  }
}
