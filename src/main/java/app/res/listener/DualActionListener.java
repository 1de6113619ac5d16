/*
 * Contract with two calls, start and stop, for implementers to fill in.
 */
package app.res.listener;

public interface DualActionListener {
    void start();

    void stop();
}
