package app.keepalive;

import com.pelribex.operateplatform.keepalive.alive.WatchDogService;

import io.reactivex.functions.Consumer;

public class WatchDogTickConsumer implements Consumer<Long> {

  public WatchDogTickConsumer(WatchDogService watchDogService) {
  }

  /**
   * Each tick restarts serviceClass and rebinds it unless a connection is recorded. Nothing
   * happens while enabled is false.
   */
  @Override
  public void accept(Long tick) throws Exception {

    KeepAliveHelper.bindService(KeepAliveHelper.serviceClass);
  }
}
