/*
 * Unchecked exception carrying only a message, so it needs no throws clause.
 */
package cn.com.pelribex.netcomm.ws;

/**
 * 中断异常类，用于流程中断
 */
public class BreakException extends RuntimeException {

    public BreakException(String message) {
        super(message);
    }

}
