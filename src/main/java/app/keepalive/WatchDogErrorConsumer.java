/*
 * Error handler for an RxJava stream that prints each throwable's stack trace; the WatchDogService
 * argument is ignored.
 */
package app.keepalive;

import com.pelribex.operateplatform.keepalive.alive.WatchDogService;

import io.reactivex.functions.Consumer;

public class WatchDogErrorConsumer implements Consumer<Throwable> {

  public WatchDogErrorConsumer(WatchDogService watchDogService) {
  }

  @Override
  public void accept(Throwable throwable) throws Exception {

    throwable.printStackTrace();
  }
}
