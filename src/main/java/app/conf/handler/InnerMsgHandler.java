/*
 * Single callback that takes a typed inner conference message and returns a boolean.
 */
package app.conf.handler;

import app.conf.message.ConfInnerMsg;

public interface InnerMsgHandler {
    <T> boolean handleInnerMsg(ConfInnerMsg<T> msg);
}
